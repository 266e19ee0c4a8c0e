/*
 * Builds agile-encrypted copies of generated Office packages with Apache POI, opens them with
 * DocumentOpenTest.open, and answers the password dialog to check that the right password loads
 * the document and a wrong one brings an alert and then a new prompt. The encrypted helper writes
 * the plain package through an encryptor into a fresh POIFS container and saves that container
 * beside the original in the temporary folder. The enter helper finds the latest dialog, requires
 * it to be a showing NewPasswordDialog, types into its first field, presses the neutral button and
 * then pumps the paused main looper. Each call to enter must therefore follow a step that has put
 * a password prompt on screen.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;
import emo.main.NewPasswordDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A password-protected document: the right password opens it, a wrong one is refused and asked again. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocumentPasswordTest {
    /**
     * A new temporary folder is made for each test and removed after it, so plain and locked files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The package encrypted with the password, as an office suite saves it. */
    private File encrypted(File plain, String password) throws Exception {
        // The "locked-" prefix keeps the encrypted copy from overwriting the plain package in the
        // same folder.
        File file = new File(dir.getRoot(), "locked-" + plain.getName());
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
            // The password must be confirmed before getDataStream, because the stream encrypts
            // under the key set here.
            encryptor.confirmPassword(password);
            // Closing the data stream writes the encrypted package and its encryption info into
            // fs, so this block must end before writeFilesystem saves fs.
            try (OutputStream out = encryptor.getDataStream(fs)) {
                Files.copy(plain.toPath(), out);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                fs.writeFilesystem(out);
            }
        }
        return file;
    }

    /** Types the password into the password dialog shown and presses its OK. */
    private static void enter(String password) throws InterruptedException {
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked instanceof NewPasswordDialog && asked.isShowing());
        // The password field is reached by position: the custom frame's first child, then that
        // group's first child, then its first child. A change in the dialog's layout order breaks
        // this path.
        ViewGroup body = (ViewGroup) ((ViewGroup) asked.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) ((ViewGroup) body.getChildAt(0)).getChildAt(0)).setText(password);
        // The neutral button is the one pressed to confirm the password.
        asked.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // With the looper paused, work that finishes off the main thread only takes effect when
        // the looper is idled; 60 rounds of 20 ms give it about 1.2 s.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rightPasswordOpensEncryptedDocuments() throws Exception {
        AppFrameActivity frame = DocumentOpenTest.open(encrypted(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")), "Tulip7"));
        enter("Tulip7");
        DocumentFrameTest.waitForDocument();
        frame.performAction(60, new Object[] {false, false, "Anna", true});
        assertEquals(1, frame.getActionValue(60));

        DocumentOpenTest.open(encrypted(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")), "Tulip7"));
        enter("Tulip7");
        DocumentFrameTest.waitForDocument();
        // Cell (0,0) of the first sheet can only read "Apples" if the workbook was decrypted and
        // parsed.
        assertEquals("Apples", MainApp.getInstance().getActiveBinder().getBook().getSheet(0).getCellValue(0, 0));
    }

    @Test
    public void wrongPasswordShowsTheAlertAndAsksAgain() throws Exception {
        DocumentOpenTest.open(encrypted(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")), "Tulip7"));
        // The first prompt is kept so the test can later prove that a new dialog object was shown.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        enter("tulip");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's message must equal the string resource a0000_e10053; getMessage returns a
        // CharSequence, so it is turned into a String for the comparison.
        assertEquals(alert.getContext().getString(R.string.a0000_e10053), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different latest dialog shows that OK on the alert created a new prompt instead of
        // leaving the old one current.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // The correct password on the second prompt still opens the deck, so one wrong try does
        // not block the file.
        enter("Tulip7");
        DocumentFrameTest.waitForDocument();
    }
}
