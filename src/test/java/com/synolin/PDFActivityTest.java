/*
 * Checks PDFActivity against its bundled pdf.js page without running any JavaScript: the WebView
 * shadow gives the loaded URL and the last evaluated script, and the activity's bridge methods are
 * called directly in the order the page would call them. One test follows the password prompt and
 * the quoted string sent back, one the error dialog that leads back to the prompt, and one sharing
 * a PDF opened by ACTION_VIEW with an installed mail package. The last test scans viewer.html so
 * that every call('name' in it has a matching public method with @JavascriptInterface; findEdit
 * digs the first EditText out of a dialog's views.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.synolin.tools.EncryptUtils;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** PDF reader: the WebView gets the app's pdf.js page with the file; the page's calls to the `android` bridge are made as it would make them. */
@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    @Test
    public void viewerPageAndBridge() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "secret.pdf");
        // A header and an end marker are enough, as no page script runs to parse the file here.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("File_Name", pdf.getPath());
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wb_pdf);
        // The path is appended to the query without encoding, so the expected URL is built the
        // same way.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + pdf.getPath(), shadowOf(web).getLastLoadedUrl());

        // the page asks for a password; the typed one goes back to it through sendPwd
        activity.inputPwd();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText password = findEdit(dialog.getWindow().getDecorView());
        // The password holds a double quote to prove it is escaped before being put into a
        // JavaScript string.
        password.setText("sec\"ret");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The script expected is sendPwd("sec\"ret"); the doubled backslash in the Java literal
        // stands for the single backslash placed before the inner quote.
        assertEquals("sendPwd(\"sec\\\"ret\");", shadowOf(web).getLastEvaluatedJavascript());

        // once open, the page reports its first page
        activity.cancleLoadingDialog();
        // The page string "1/3" goes to the page label unchanged.
        activity.showPage("1/3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.page_number)).getText().toString());
    }

    @Test
    public void wrongPasswordIsToldAndAskedAgain() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "locked.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("File_Name", pdf.getPath());
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();

        // the page rejects the password: the app says so, and OK brings the password prompt back
        activity.trypwd();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The message is read from a text_content view of a custom layout, not from an AlertDialog
        // message.
        assertEquals(activity.getString(R.string.a0000_e10053),
                ((TextView) error.findViewById(R.id.text_content)).getText().toString());
        // btn_right is the button that confirms the error; it both dismisses it and brings back
        // the prompt.
        error.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!error.isShowing());
        // Once the error is dismissed, the latest dialog is the new password prompt.
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(findEdit(prompt.getWindow().getDecorView()) != null);
    }

    @Test
    public void aPdfHandedInByAnotherAppIsSharedByItsPath() throws Exception {
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        android.content.pm.PackageInfo mail = new android.content.pm.PackageInfo();
        mail.packageName = "com.android.email";
        mail.applicationInfo = new android.content.pm.ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        // With a package named com.android.email installed, the email share entry has a package to
        // send to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mail);
        // This file reaches the activity only as a file URI in an ACTION_VIEW intent, not through
        // the File_Name extra used in the other tests.
        File pdf = new File(android.os.Environment.getExternalStorageDirectory(), "mailed.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(pdf), "application/pdf");
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, view).setup().get();

        activity.findViewById(R.id.tab_share).performClick();
        // The share choices come up in a dialog, and its email entry is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_email_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent must name the mail package explicitly and carry the PDF MIME type.
        assertEquals("com.android.email", sent.getPackage());
        assertEquals("application/pdf", sent.getType());
    }

    @Test
    public void everyCallOfThePageIsABridgeMethod() throws Exception {
        // The asset is read from the source tree by a relative path, so the test needs the module
        // directory as its working directory.
        String html = new String(Files.readAllBytes(new File("src/main/assets/pdfjs/web/viewer.html").toPath()), "UTF-8");
        // Captures the word-character name after each call(' in the page.
        Matcher m = Pattern.compile("call\\('(\\w+)'").matcher(html);
        int calls = 0;
        while (m.find()) {
            boolean found = false;
            for (java.lang.reflect.Method method : PDFActivity.class.getMethods()) {
                // getMethods lists public methods, inherited ones included; the annotation is
                // required because a WebView exposes only annotated methods to the page.
                found |= method.getName().equals(m.group(1)) && method.isAnnotationPresent(JavascriptInterface.class);
            }
            assertTrue(m.group(1), found);
            calls++;
        }
        // Requiring at least five calls stops the check from passing when the pattern no longer
        // matches anything in the page.
        assertTrue(calls >= 5);
        // The page must define sendPwd, since the activity calls it by evaluating a script.
        assertTrue(html.contains("function sendPwd("));
    }

    /**
     * Depth-first search over the view tree: returns the first EditText in child order, or null if
     * there is none.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
