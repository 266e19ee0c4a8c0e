package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** J21: Word's paragraph indent, text boxes' text and font, voice input's Delete, the keyboard and Read mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class WordEditTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void indentMovesTheParagraphAStepEachWayDrawnUndoneSavedAndReadBack() throws Exception {
        File file = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        WordView view = DocumentFrameTest.wordView();
        view.select(20, 20);
        DocumentPanelsTest.expand(frame);
        View list = frame.findViewById(R.id.yozo_ui_wp_option_id_para_indent);
        int left = textLeft(view, 20);
        // Indent + twice moves the caret's paragraph right, two steps of half an inch
        for (int i = 0; i < 2; i++) {
            ((View) DocumentPanelsTest.find(list, "Indent +").getParent()).performClick();
        }
        assertEquals(1440, view.getDocument().getAttribute(20, WPDocument.INDENT));
        assertNull(view.getDocument().getAttribute(0, WPDocument.INDENT));
        assertEquals(left + 96 * view.getZoom(), textLeft(view, 20), 3);
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        assertEquals(720, view.getDocument().getAttribute(20, WPDocument.INDENT));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        assertTrue(DocumentFrameTest.parts(file).get("word/document.xml").contains("<w:p><w:pPr><w:ind w:left=\"720\"/></w:pPr>"
                + "<w:r><w:t xml:space=\"preserve\">Please"));
        frame = DocumentPanelsTest.openForEditing(file);
        view = DocumentFrameTest.wordView();
        view.select(20, 20);
        DocumentPanelsTest.expand(frame);
        list = frame.findViewById(R.id.yozo_ui_wp_option_id_para_indent);
        // Indent − twice: back at the margin, not past it
        for (int i = 0; i < 2; i++) {
            ((View) DocumentPanelsTest.find(list, "Indent \u2212").getParent()).performClick();
        }
        assertEquals(0, view.getDocument().getAttribute(20, WPDocument.INDENT));
        assertEquals(left, textLeft(view, 20), 3);
    }

    @Test
    public void voiceInputDeleteTakesTheCharacterBeforeTheCaret() throws Exception {
        File file = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        WordView view = DocumentFrameTest.wordView();
        view.select(4, 4);
        frame.findViewById(R.id.yozo_ui_quick_option_id_sound_input).performClick();
        DocumentPanelsTest.idle(100);
        View page = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        page.findViewById(R.id.btn_comma).performClick();
        page.findViewById(R.id.btn_dot).performClick();
        assertTrue(view.getText().startsWith("Memo\uFF0C. to"));
        page.findViewById(R.id.btn_delete).performClick();
        page.findViewById(R.id.btn_delete).performClick();
        page.findViewById(R.id.btn_delete).performClick();
        assertTrue(view.getText().startsWith("Mem to"));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        assertTrue(DocumentFrameTest.parts(file).get("word/document.xml").contains(">Mem to the team<"));
    }

    @Test
    public void softInputFocusesThePageAndAsksForTheKeyboard() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        assertTrue(DocumentFrameTest.wordView().isFocused());
        assertTrue(shadowOf((InputMethodManager) frame.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void readModeLetsGoOfTheSelectedObject() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        WordView view = DocumentFrameTest.wordView();
        view.getMediator().addNewShape(2, 9, 0);
        DocumentPanelsTest.idle(300);
        assertTrue(view.getSelectedObject() != null);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        DocumentPanelsTest.idle(300);
        assertNull(view.getSelectedObject());
    }

    @Test
    public void stylesListDrawsEachLabelInItsStylesSizeAndWeight() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        DocumentPanelsTest.expand(frame);
        frame.findViewById(R.id.yozo_ui_wp_option_id_text_style).performClick();
        DocumentPanelsTest.idle(100);
        View container = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        float sp = frame.getResources().getDisplayMetrics().scaledDensity;
        String[] names = {"Normal", "Title", "Heading 1"};
        float[] sizes = {12, 26, 16};
        for (int i = 0; i < names.length; i++) {
            android.widget.TextView label = (android.widget.TextView) DocumentPanelsTest.find(container, names[i]);
            assertEquals(sizes[i] * sp, label.getTextSize(), 0.5f);
            assertEquals(i == 2, label.getPaint().isFakeBoldText());
        }
    }

    /** Where the first dark pixel of the line holding the offset is drawn, from the view's left. */
    private static int textLeft(WordView view, long offset) {
        android.graphics.Bitmap shot = DocumentFrameTest.shown(view);
        int top = view.getOffsetY(offset) - view.getScrollY();
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = Math.max(0, top); y < Math.min(shot.getHeight(), top + 10 * view.getZoom()); y++) {
                if (android.graphics.Color.red(shot.getPixel(x, y)) < 100) {
                    return x;
                }
            }
        }
        return -1;
    }
}
