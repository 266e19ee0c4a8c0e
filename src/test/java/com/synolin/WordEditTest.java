/*
 * Drives the Word editor, and for text boxes also a sheet and a slide, on Robolectric with native
 * graphics and a paused looper. Each change is checked in the model, in rendered pixels, in the
 * saved XML and after reopening. Documents come from the DocumentOpenTest builders or from
 * boxMemo, which wraps a text box in minimal Word XML. Panel buttons are found by label through
 * DocumentPanelsTest and pressed, and text arrives through the view's input connection. tap turns
 * content coordinates into touch events, and textLeft finds where a line's text starts on the
 * drawn page so positions can be compared before and after a change.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import android.graphics.Color;

import emo.graphics.shape.DrawingObject;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.ss1.RowMetrics;
import emo.presentation.view.PageView;
import emo.wp.control.WordObjects;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Word's paragraph indent, text boxes' text and font, voice input's Delete, the keyboard and Read mode. */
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
        // A caret at offset 20 sits in the paragraph the indent buttons act on; offset 0 is in
        // another paragraph, which stays unindented.
        view.select(20, 20);
        DocumentPanelsTest.expand(frame);
        View list = frame.findViewById(R.id.yozo_ui_wp_option_id_para_indent);
        // The text's left edge before any indent, the baseline for both pixel comparisons.
        int left = textLeft(view, 20);
        // Indent + twice moves the caret's paragraph right, two steps of half an inch
        for (int i = 0; i < 2; i++) {
            ((View) DocumentPanelsTest.find(list, "Indent +").getParent()).performClick();
        }
        // Two steps of 720 twips make 1440, one inch.
        assertEquals(1440, view.getDocument().getAttribute(20, WPDocument.INDENT));
        assertNull(view.getDocument().getAttribute(0, WPDocument.INDENT));
        // 1440 twips is one inch, or 96 px at zoom 1, so the text must move 96 times the zoom,
        // within 3 px; at zoom 1.5 that is 144 px.
        assertEquals(left + 96 * view.getZoom(), textLeft(view, 20), 3);
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // Undo takes back only the second step, leaving 720.
        assertEquals(720, view.getDocument().getAttribute(20, WPDocument.INDENT));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        // The saved paragraph starting Please carries the one remaining step as w:left 720.
        assertTrue(DocumentFrameTest.parts(file).get("word/document.xml").contains("<w:p><w:pPr><w:ind w:left=\"720\"/></w:pPr>"
                + "<w:r><w:t xml:space=\"preserve\">Please"));
        // The second half starts from the 720 indent read back from the saved file.
        frame = DocumentPanelsTest.openForEditing(file);
        view = DocumentFrameTest.wordView();
        view.select(20, 20);
        DocumentPanelsTest.expand(frame);
        list = frame.findViewById(R.id.yozo_ui_wp_option_id_para_indent);
        // Indent − twice: back at the margin, not past it
        for (int i = 0; i < 2; i++) {
            ((View) DocumentPanelsTest.find(list, "Indent \u2212").getParent()).performClick();
        }
        // From 720 the first press reaches 0, and the second is held there, giving 0 rather than
        // -720.
        assertEquals(0, view.getDocument().getAttribute(20, WPDocument.INDENT));
        // The text returns to its original left edge, within 3 px.
        assertEquals(left, textLeft(view, 20), 3);
    }

    @Test
    public void voiceInputDeleteTakesTheCharacterBeforeTheCaret() throws Exception {
        File file = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        WordView view = DocumentFrameTest.wordView();
        // A caret at offset 4 sits right after Memo.
        view.select(4, 4);
        // Opens the voice input page, whose punctuation and delete buttons are then found in the
        // option container.
        frame.findViewById(R.id.yozo_ui_quick_option_id_sound_input).performClick();
        DocumentPanelsTest.idle(100);
        View page = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        page.findViewById(R.id.btn_comma).performClick();
        page.findViewById(R.id.btn_dot).performClick();
        // The comma button inserts the full-width comma U+FF0C and the dot button an ASCII full
        // stop, both before the space.
        assertTrue(view.getText().startsWith("Memo\uFF0C. to"));
        // Three deletes remove characters backwards from the caret: the full stop, the comma, then
        // the o of Memo, leaving Mem to.
        page.findViewById(R.id.btn_delete).performClick();
        page.findViewById(R.id.btn_delete).performClick();
        page.findViewById(R.id.btn_delete).performClick();
        assertTrue(view.getText().startsWith("Mem to"));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        // The edited first run is saved as Mem to the team.
        assertTrue(DocumentFrameTest.parts(file).get("word/document.xml").contains(">Mem to the team<"));
    }

    @Test
    public void softInputFocusesThePageAndAsksForTheKeyboard() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        // The quick option button must both focus the page view and ask the input method manager
        // to show the keyboard.
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        assertTrue(DocumentFrameTest.wordView().isFocused());
        assertTrue(shadowOf((InputMethodManager) frame.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void readModeLetsGoOfTheSelectedObject() throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        WordView view = DocumentFrameTest.wordView();
        // Adds a shape through the mediator with these numeric arguments as given; afterwards the
        // view has a selected object.
        view.getMediator().addNewShape(2, 9, 0);
        DocumentPanelsTest.idle(300);
        assertTrue(view.getSelectedObject() != null);
        // Changing mode with the toolbar button clears that selection.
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
        // Sizes are in sp, so each expected pixel size is the sp value times scaledDensity; at
        // 2.0, Title would be 52 px.
        float sp = frame.getResources().getDisplayMetrics().scaledDensity;
        String[] names = {"Normal", "Title", "Heading 1"};
        float[] sizes = {12, 26, 16};
        for (int i = 0; i < names.length; i++) {
            android.widget.TextView label = (android.widget.TextView) DocumentPanelsTest.find(container, names[i]);
            assertEquals(sizes[i] * sp, label.getTextSize(), 0.5f);
            // Only Heading 1, index 2, uses fake bold; Normal and Title must not.
            assertEquals(i == 2, label.getPaint().isFakeBoldText());
        }
    }

    @Test
    public void wordTextBoxTextIsReadDrawnTypedIntoSavedAndReopened() throws Exception {
        // The box sits in the first paragraph, with the paragraph Memo after it.
        File file = boxMemo(new File(dir.getRoot(), "box.docx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        WordView view = DocumentFrameTest.wordView();
        DrawingObject box = WordObjects.objectAt(view.getDocument(), 0);
        // align and anchor both read as 1, from the XML's centre justification and its ctr anchor.
        assertEquals(List.of("Hello box", 1, 1), List.of(box.text, box.align, box.anchor));
        // drawn inside it, in the middle of the box
        android.graphics.RectF at = view.getObjectBounds(0);
        android.graphics.Bitmap shot = DocumentFrameTest.shown(view);
        // Object bounds are in content coordinates; subtracting the scroll gives positions in the
        // screenshot.
        int left = (int) at.left - view.getScrollX(), right = (int) at.right - view.getScrollX(), middle = (int) at.centerY() - view.getScrollY();
        // An 8 px band through the box's middle, inset 4 px from each side, must hold more than
        // ten pixels whose red is below 200, which is the box's text.
        assertTrue(DocumentFrameTest.pixels(shot, left + 4, middle - 4, right - 4, middle + 4, c -> Color.red(c) < 200) > 10);
        // The upper half, from 4 px below the box's top to 8 px above its middle, must have none,
        // so the text sits in the middle and not at the top.
        assertEquals(0, DocumentFrameTest.pixels(shot, left + 4, middle - (int) at.height() / 2 + 4, right - 4, middle - 8, c -> Color.red(c) < 200));
        // a tap after its text puts the caret there; the keyboard types into the box
        tap(view, at.right - 10, middle);
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("!", 1);
        // The ! lands in the box's own text, while the body still begins with the object
        // replacement character U+FFFC and a newline before Memo.
        assertEquals("Hello box!", WordObjects.objectAt(view.getDocument(), 0).text);
        assertTrue(view.getText().startsWith("\uFFFC\nMemo"));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        // The saved box keeps its centre justification and holds the new text.
        assertTrue(DocumentFrameTest.parts(file).get("word/document.xml").contains("<w:txbxContent><w:p><w:pPr><w:jc w:val=\"center\"/></w:pPr>"
                + "<w:r><w:t xml:space=\"preserve\">Hello box!</w:t></w:r></w:p></w:txbxContent>"));
        // Read again from disk, the box holds the edited text.
        DocumentOpenTest.open(file);
        assertEquals("Hello box!", WordObjects.objectAt(DocumentFrameTest.wordView().getDocument(), 0).text);
    }

    @Test
    public void fontActionsFormatTheWholeTextOfTheSelectedBox() throws Exception {
        File file = boxMemo(new File(dir.getRoot(), "box.docx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        WordView view = DocumentFrameTest.wordView();
        android.graphics.RectF at = view.getObjectBounds(0);
        // A tap on the box's centre selects it, so the actions below format the box and not the
        // body.
        tap(view, at.centerX(), at.centerY());
        // Bold, Italic, Underline, Strike, a colour, a font, a size and line spacing, as the Edit panel sends them
        Object[][] actions = {{47, null}, {48, true}, {51, null}, {50, true}, {52, 0xFFFF0000}, {54, "DejaVu Sans"}, {115, 20f}, {67, 1.5f}};
        for (Object[] a : actions) {
            // Each pair is an action id and its value, sent through the view controller in this
            // order; the order matters because the undo below takes back only the last one.
            frame.getViewController().performAction((Integer) a[0], a[1]);
        }
        DrawingObject box = WordObjects.objectAt(view.getDocument(), 0);
        // A TreeMap sorts the keys, so the string does not depend on the map's order; the colour
        // 0xFFFF0000 prints as the signed int -65536.
        assertEquals("{bold=true, color=-65536, font=DejaVu Sans, italic=true, lineSpace=1.5, size=20.0, strike=true, underline=true}",
                new java.util.TreeMap<>(box.font).toString());
        // More than 20 pixels with red above 200 and green below 100 show that the red colour is
        // drawn.
        assertTrue(DocumentFrameTest.pixels(DocumentFrameTest.shown(view), 0, 0, view.getWidth(), view.getHeight(), c -> Color.red(c) > 200
                && Color.green(c) < 100) > 20);
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // Undo removes the line spacing, the last action sent, and keeps the rest.
        assertNull(WordObjects.objectAt(view.getDocument(), 0).font.get(WPDocument.LINE_SPACE));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        // Size 20 is saved as w:sz 40 because that value counts half-points, and the font name is
        // written for the ascii, hAnsi and eastAsia slots.
        assertTrue(DocumentFrameTest.parts(file).get("word/document.xml").contains("<w:r><w:rPr><w:rFonts w:ascii=\"DejaVu Sans\" "
                + "w:hAnsi=\"DejaVu Sans\" w:eastAsia=\"DejaVu Sans\"/><w:b/><w:i/><w:strike/><w:color w:val=\"FF0000\"/><w:sz w:val=\"40\"/>"
                + "<w:u w:val=\"single\"/></w:rPr><w:t xml:space=\"preserve\">Hello box</w:t>"));
        // opened again, the panel reads the box's font back
        frame = DocumentPanelsTest.openForEditing(file);
        view = DocumentFrameTest.wordView();
        tap(view, view.getObjectBounds(0).centerX(), view.getObjectBounds(0).centerY());
        // The value for id 46 is an array: index 0 is the size as an int, and index 3 follows
        // bold, as the sheet case below shows with only bold set.
        Object[] font = (Object[]) frame.getActionValue(46);
        assertEquals(List.of(20, true, true), List.of(font[0], font[3], font[4]));

        // a sheet's text box: the same, through the sheet's handler
        File book = DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx"));
        frame = DocumentObjectsTest.insertPanel(book);
        // The actions below reach the newly inserted box without a tap, as the font value read
        // back shows.
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Text box"));
        DocumentPanelsTest.idle(400);
        frame.getViewController().performAction(47, true);
        frame.getViewController().performAction(115, 18f);
        font = (Object[]) frame.getActionValue(46);
        // Bold is set and size 18 reads back as an int, while index 4 stays false.
        assertEquals(List.of(18, true, false), List.of(font[0], font[3], font[4]));
        // Undo takes back the size, so only bold is saved.
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        // The drawing part stores bold as b=1 on the end paragraph properties.
        assertTrue(DocumentFrameTest.parts(book).get("xl/drawings/sheet1_drawing.xml").contains("<a:endParaRPr b=\"1\"></a:endParaRPr>"));
        DocumentOpenTest.open(book);
        DrawingObject sheetBox = ((RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet()).getObjects().get(0);
        // After reopening, the box's font map holds bold alone, so the undone size did not come
        // back.
        assertEquals(java.util.Map.of(WPDocument.BOLD, true), sheetBox.font);
    }

    @Test
    public void slideTextBoxInsertedTakesTheCaretAndTheTextTypedSavedAndReopened() throws Exception {
        File file = DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx"));
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(file);
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Text box"));
        DocumentPanelsTest.idle(400);
        PageView page = (PageView) MainApp.getInstance().getActiveMediator().getView();
        DrawingObject box = PageModel.getCurrent().getSelectedObject();
        float scale = (float) page.getViewScale();
        // The slide is drawn at the view scale and centred, each offset being half the unused
        // space and never below 0; for a view 1000 px wide and a page 720 units wide at scale 1,
        // left is 140.
        float left = Math.max(0, (page.getWidth() - PageModel.getCurrent().getPageWidth() * scale) / 2);
        float top = Math.max(0, (page.getHeight() - PageModel.getCurrent().getPageHeight() * scale) / 2);
        // Taps the box's centre, its model coordinates scaled and shifted by those offsets.
        tap(page, left + (box.x + box.width / 2) * scale, top + (box.y + box.height / 2) * scale);
        page.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Quarter", 1);
        assertEquals("Quarter", box.text);
        // The typing is recorded as an edit, so undo becomes available.
        assertTrue(frame.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled());
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        // The typed text closes the text body of the new box in slide1.
        assertTrue(DocumentFrameTest.parts(file).get("ppt/slides/slide1.xml").contains("<a:t>Quarter</a:t></a:r></a:p></p:txBody>"));
        DocumentOpenTest.open(file);
        // After reopening, the first slide's paragraphs include Quarter.
        assertTrue(PageModel.getCurrent().getSlide(0).getParagraphs().contains("Quarter"));
    }

    /** A Word document whose first paragraph holds a text box of "Hello box", centred in the middle. */
    static File boxMemo(File file) throws Exception {
        // Passes a cNvSpPr with txBox set, so the shape is read as a text box.
        return boxMemo(file, "<wps:cNvSpPr txBox=\"1\"/>");
    }

    /** The same with a box whose shape properties are the given ones (a plain shape without txBox). */
    static File boxMemo(File file, String shape) throws Exception {
        String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
        // The extent is 1905000 by 952500 EMU, twice as wide as tall; jc center and anchor ctr
        // centre the text, and the plain paragraph Memo follows the box.
        return DocumentOpenTest.ooxml(file, "word/document.xml", "<w:document " + w + "><w:body><w:p><w:r><w:drawing><wp:inline>"
                + "<wp:extent cx=\"1905000\" cy=\"952500\"/><a:graphic><a:graphicData><wps:wsp>" + shape + "<wps:spPr>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></wps:spPr><wps:txbx><w:txbxContent><w:p><w:pPr><w:jc w:val=\"center\"/>"
                + "</w:pPr><w:r><w:t>Hello box</w:t></w:r></w:p></w:txbxContent></wps:txbx><wps:bodyPr anchor=\"ctr\"/></wps:wsp>"
                + "</a:graphicData></a:graphic></wp:inline></w:drawing></w:r></w:p><w:p><w:r><w:t>Memo</w:t></w:r></w:p></w:body></w:document>");
    }

    @Test
    public void aShapesOwnTextIsDrawnAndKeptAsAShapeOnSaving() throws Exception {
        // The same document with an empty cNvSpPr and no txBox flag.
        File file = boxMemo(new File(dir.getRoot(), "shape.docx"), "<wps:cNvSpPr/>");
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        WordView view = DocumentFrameTest.wordView();
        android.graphics.RectF at = view.getObjectBounds(0);
        int left = (int) at.left - view.getScrollX(), right = (int) at.right - view.getScrollX(), middle = (int) at.centerY() - view.getScrollY();
        // The shape's own text is drawn across its middle, as for a text box.
        assertTrue(DocumentFrameTest.pixels(DocumentFrameTest.shown(view), left + 4, middle - 4, right - 4, middle + 4, c -> Color.red(c) < 200) > 10);
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        // Typing goes in after the page is focused, and the save that follows must not turn the
        // shape into a text box.
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Hi ", 1);
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        DocumentPanelsTest.idle(100);
        String xml = DocumentFrameTest.parts(file).get("word/document.xml");
        // The saved shape keeps its empty cNvSpPr and its text stays Hello box, so the typing did
        // not enter it.
        assertTrue(xml, xml.contains("<wps:cNvSpPr/>") && xml.contains("<w:t xml:space=\"preserve\">Hello box</w:t></w:r></w:p></w:txbxContent>"));
    }

    /** A finger put down and lifted at the point of the view's content. */
    static void tap(View view, float x, float y) throws Exception {
        long down = android.os.SystemClock.uptimeMillis();
        // Callers pass content coordinates; subtracting the scroll gives the view-relative point a
        // touch event needs.
        x -= view.getScrollX();
        y -= view.getScrollY();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down event's down time and comes 50 ms later, closing the same
        // gesture at the same point.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The looper is paused, so the tap's effects are run here before the caller checks them.
        DocumentPanelsTest.idle(400);
    }

    /** Where the first dark pixel of the line holding the offset is drawn, from the view's left. */
    private static int textLeft(WordView view, long offset) {
        android.graphics.Bitmap shot = DocumentFrameTest.shown(view);
        // The band starts at the line's top in view pixels, then is clamped to the bitmap.
        int top = view.getOffsetY(offset) - view.getScrollY();
        for (int x = 0; x < shot.getWidth(); x++) {
            // Columns are scanned from the left and each checks a band 10 px times the zoom tall,
            // so the first column holding a pixel with red below 100 is the text's left edge.
            for (int y = Math.max(0, top); y < Math.min(shot.getHeight(), top + 10 * view.getZoom()); y++) {
                if (android.graphics.Color.red(shot.getPixel(x, y)) < 100) {
                    return x;
                }
            }
        }
        // -1 means no dark pixel was found in the band.
        return -1;
    }
}
