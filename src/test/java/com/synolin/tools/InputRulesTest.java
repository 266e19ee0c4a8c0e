/*
 * Feedback is checked by calling FeedbackPresenter.validate on a built request and comparing the
 * returned string, either "VALIDATE_OK" or a message. The password is checked by filling the
 * ChangePwdActivity form and clicking its confirm button. For each rejected password the test
 * reads the latest toast and checks that no wait dialog appeared. A valid password is checked
 * directly with InputCheckUtil.CheckPwd.
 */
package com.synolin.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.home.my.ChangePwdActivity;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.net.model.request.CommitFeedbackRequest;
import com.synolin.page.feedback.presenter.FeedbackPresenter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the user types is checked before anything is sent: the feedback contact, the new account
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {

    /**
     * Only the content and the contact vary; the other request fields stay fixed, so a result
     * depends on those two alone.
     */
    private static String validate(String content, String contact) {
        return new FeedbackPresenter().validate(
                new CommitFeedbackRequest("1", content, new ArrayList<>(), contact, "3.0.2499.6", "tengxun"));
    }

    @Test
    public void feedbackContactIsAnEmailOrAMobileNumber() {
        String contactError = BaseApplication.getContext().getString(R.string.yozo_warning_feedback_contact_error);
        assertEquals("VALIDATE_OK", validate("The viewer froze", "reader@mail.example"));
        assertEquals("VALIDATE_OK", validate("The viewer froze", "13912345678"));
        // The rejected contacts are a five-digit number, an address with no dot after the @, and
        // one with a space where the @ belongs.
        assertEquals(contactError, validate("The viewer froze", "12345"));
        assertEquals(contactError, validate("The viewer froze", "reader@mail"));
        assertEquals(contactError, validate("The viewer froze", "reader mail.example"));
        // Empty content with a valid contact gets the content message.
        assertEquals(BaseApplication.getContext().getString(R.string.yozo_warning_pls_edit_feedback_content),
                validate("", "reader@mail.example"));
    }

    private static void submitNewPassword(ChangePwdActivity activity, String oldPwd, String newPwd) {
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.et_pwd_1)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.et_pwd_2)).setText(newPwd);
        activity.findViewById(R.id.btn_true).performClick();
    }

    @Test
    public void newPasswordMixesLettersAndDigitsSixToTwelveLong() {
        // create() alone is enough to find the form views and click the button.
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).create().get();
        String rule = activity.getString(R.string.yozo_ui_warning_pls_reenter_pwd_with_pwd_rule);

        // The rejected passwords are letters only, digits only, four characters, thirteen
        // characters, and one containing a hyphen.
        for (String weak : new String[]{"abcdefg", "1234567", "ab12", "abcdef1234567", "abc-123"}) {
            submitNewPassword(activity, "old111", weak);
            // The password is the assertion message, so a failure names the value that got
            // through.
            assertEquals(weak, rule, ShadowToast.getTextOfLatestToast());
            // The latest dialog is not a WaitShowDialog, so no wait dialog was shown for the
            // rejected password.
            assertFalse(ShadowDialog.getLatestDialog() instanceof WaitShowDialog);
        }

        // A password keeping the rule passes (the screen would send it to the account server).
        assertEquals("", InputCheckUtil.CheckPwd("new222x"));
    }
}
