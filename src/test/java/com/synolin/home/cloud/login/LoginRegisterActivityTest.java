/*
 * Exercises the phone registration screen in two cases. The first case fills in the account,
 * password and consent and moves to the code step. It answers the captcha that the helper reports
 * as printed, types the SMS code reported the same way, and after the success toast proves the
 * account with a direct login post. The second case checks two refusals that must stop the flow
 * before the code step: a password that breaks the rule gives a toast, and unchecked consent
 * raises a dialog.
 */
package com.synolin.home.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.url.Cloud;
import com.synolin.url.OKHttpUtil;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering by phone through the register screen: captcha, SMS code and password make an account that can log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {
    @Test
    public void registersWithTheCodesTheServerGave() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Cloud.logOut(home);
        LoginRegisterActivity reg = Robolectric.buildActivity(LoginRegisterActivity.class,
                new Intent(home, LoginRegisterActivity.class).putExtra("isLoginout", false)).setup().get();
        // the screen's own captcha is shown (an earlier test's code may still be the last printed before)
        Cloud.await(() -> ((android.widget.ImageView) reg.findViewById(R.id.iv_figure_code)).getDrawable() != null);
        ((EditText) reg.findViewById(R.id.et_account)).setText("13700000004");
        ((EditText) reg.findViewById(R.id.et_password)).setText("secret4");
        ((CheckBox) reg.findViewById(R.id.checkbox_privacy)).setChecked(true);
        // The same button is clicked twice in this test: here it passes the password and consent
        // checks, and further down it submits the SMS code.
        reg.findViewById(R.id.btn_register).performClick();

        // a refused captcha shows a new one (now and then in the whole suite): it is typed again
        for (int tries = 0; tries < 3 && Cloud.printed("SMS code for 13700000004:") == null; tries++) {
            String captcha = Cloud.printed("captcha code:");
            ((EditText) reg.findViewById(R.id.et_figure_code)).setText(captcha);
            reg.findViewById(R.id.btn_verifycode).performClick();
            // captcha is captured per round so the wait can tell a fresh captcha from the one just
            // typed.
            Cloud.await(() -> Cloud.printed("SMS code for 13700000004:") != null || !captcha.equals(Cloud.printed("captcha code:")));
        }
        ((EditText) reg.findViewById(R.id.et_pwd)).setText(Cloud.printed("SMS code for 13700000004:"));
        reg.findViewById(R.id.btn_register).performClick();
        String done = reg.getString(R.string.yozo_ui_register_success);
        Cloud.await(() -> done.equals(ShadowToast.getTextOfLatestToast()));

        // The cookie store is cleared so the login post below cannot use a session left by the
        // registration; a null fail then means the server accepted exactly these credentials.
        OKHttpUtil.cookieStore.clear();
        assertNull(Cloud.post(home, "/api/account/login", new FormBody.Builder().add("app", "appoffice")
                .add("id", "13700000004").add("password", "secret4").add("captcha", "").add("code", "").build()).fail);
    }

    @Test
    public void refusesAPasswordAgainstTheRuleAndRegisteringWithoutConsent() throws Exception {
        Cloud.start();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRegisterActivity reg = Robolectric.buildActivity(LoginRegisterActivity.class,
                new Intent(home, LoginRegisterActivity.class).putExtra("isLoginout", false)).setup().get();
        android.widget.Button next = reg.findViewById(R.id.btn_register);
        ((EditText) reg.findViewById(R.id.et_account)).setText("13700000005");
        ((EditText) reg.findViewById(R.id.et_password)).setText("abcdefg");
        ((CheckBox) reg.findViewById(R.id.checkbox_privacy)).setChecked(true);
        next.performClick();
        // Asserted straight after the click with no wait, so this refusal must show its toast on
        // the same pass through the click handler.
        assertEquals(reg.getString(R.string.yozo_ui_warning_pls_reenter_pwd_with_pwd_rule), ShadowToast.getTextOfLatestToast());

        ((EditText) reg.findViewById(R.id.et_password)).setText("secret5");
        ((CheckBox) reg.findViewById(R.id.checkbox_privacy)).setChecked(false);
        next.performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // neither refusal reaches the code step
        assertEquals(View.GONE, reg.findViewById(R.id.ll_code).getVisibility());
        assertEquals(reg.getString(R.string.yozo_ui_login1), next.getText().toString());
    }
}
