/*
 * Drives slide edits through the app frame's panels, dialogs, action codes and touch events under
 * Robolectric with a paused main looper. Each test then saves and checks the written slide or
 * document XML, and several also check values read back after reopening. plan writes a one-slide
 * deck whose shapes sit at known slide pixels, at 9525 EMU to a pixel on a 1280 by 720 slide.
 * frameBox, longPress and tapSlide all address points in those pixels. Each save is followed by an
 * idle of the main looper so the file is written before it is read.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.main.MainApp;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** Slide edits from the frame's panels: paragraphs, a text box's size and margins, gradients, transitions, paste. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SlideEditTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paragraphAlignmentBulletAndIndentAtTheCaretAreDrawnUndoneSavedAndReadBack() throws Exception {
        File file = DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx"));
        AppFrameActivity frame = editText(file);
        View page = MainApp.getInstance().getPptSlideView();
        DocumentPanelsTest.expand(frame);
        // A bitmap of the page before the edits; comparing it with sameAs afterwards shows that
        // the drawing changed.
        Bitmap before = DocumentFrameTest.shown(page);
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_pg_option_id_edit_para_hor_align), "Center"));
        ((android.view.ViewGroup) frame.findViewById(R.id.yozo_ui_pg_option_id_edit_item_bullets_numbers)).getChildAt(0).performClick();
        // Action 353 is applied twice and one step is then undone. The saved marL of 457200 EMU,
        // half an inch, is what remains.
        frame.performAction(353, null);
        frame.performAction(353, null);
        assertFalse(before.sameAs(DocumentFrameTest.shown(page)));
        // Undo takes one indent step back
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // Element 7 of action 46's array and action 53's value are both expected to be 1 after the
        // undo.
        assertEquals(List.of(1, 1), List.of(((Object[]) frame.getActionValue(46))[7], frame.getActionValue(53)));

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved first paragraph must carry centre alignment, the left margin and the bullet
        // character, all in its pPr.
        assertTrue(DocumentFrameTest.part(file, "ppt/slides/slide1.xml").contains("<a:p><a:pPr algn=\"ctr\" marL=\"457200\"><a:buChar char=\"\u2022\"/></a:pPr>"));
        frame = editText(file);
        // Reopened, the same two values and the first slide's font entry under indent must all be
        // 1.
        assertEquals(List.of(1, 1, 1), List.of(((Object[]) frame.getActionValue(46))[7], frame.getActionValue(53),
                emo.pg.model.PageModel.getCurrent().getSlide(0).getFont(0).get("indent")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textBoxSelectedByItsFrameOpensSizeWithItsSizeTakesANewOneAndReachesMargins() throws Exception {
        File file = plan(new File(dir.getRoot(), "plan.pptx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        // Gives the slide view time to load and lay out before taps are placed in slide pixels.
        DocumentPanelsTest.idle(300);
        View page = MainApp.getInstance().getPptSlideView();
        frameBox(page);
        DocumentPanelsTest.expand(frame);
        View functions = frame.findViewById(R.id.yozo_ui_pg_option_id_shape_quick_function);
        DocumentObjectsTest.click(DocumentPanelsTest.find(functions, "Size"));
        android.app.Dialog size = ShadowDialog.getLatestDialog();
        // The dialog shows centimetres: 9525000 / 360000 = 26.458 shows as 26.46, and 1428750 /
        // 360000 = 3.969 shows as 3.97.
        assertEquals(List.of("26.46", "3.97"), List.of(text(size, R.id.shape_width), text(size, R.id.shape_height)));
        Bitmap before = DocumentFrameTest.shown(page);
        ((com.synolin.ui.widget.ClearableEditText) size.findViewById(R.id.shape_width)).setText("5.08");
        size.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        assertFalse(before.sameAs(DocumentFrameTest.shown(page)));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String xml = DocumentFrameTest.part(file, "ppt/slides/slide1.xml");
        // The message argument prints the whole part if the check fails.
        assertTrue(xml, xml.contains("<a:ext cx=\"1828800\" cy="));
        DocumentObjectsTest.click(DocumentPanelsTest.find(functions, "Margins"));
        // 0.13 is DrawingML's default top inset of 45720 EMU, 0.127 cm, rounded; the box's bodyPr
        // sets none.
        assertEquals("0.13", text(ShadowDialog.getLatestDialog(), R.id.margin_top));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientChosenFillsTheShapeOfASlideOrAPageIsReadBackAndSavedAsGradFill() throws Exception {
        File file = plan(new File(dir.getRoot(), "plan.pptx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        DocumentPanelsTest.idle(300);
        View page = MainApp.getInstance().getPptSlideView();
        // (730, 440) is inside the oval, which spans 630 to 830 across and 367 to 517 down in
        // slide pixels.
        DocumentFrameTest.tapSlide(page, 730, 440);
        Bitmap green = DocumentFrameTest.shown(page);
        // Action 78 takes an array whose first element, 2, is the value read back from the same
        // action after reopening.
        frame.performAction(78, new Object[] {2, null, null});
        assertFalse(green.sameAs(DocumentFrameTest.shown(page)));
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The saved fill is a gradient whose first stop, at position 0, has the colour 90CAF9.
        assertTrue(DocumentFrameTest.part(file, "ppt/slides/slide1.xml").contains("<a:gradFill><a:gsLst><a:gs pos=\"0\"><a:srgbClr val=\"90CAF9\"/>"));
        frame = DocumentPanelsTest.openForEditing(file);
        DocumentPanelsTest.idle(300);
        DocumentFrameTest.tapSlide(MainApp.getInstance().getPptSlideView(), 730, 440);
        assertEquals(2, ((Object[]) frame.getActionValue(78))[0]);

        // a page's shape takes it from the same page
        File memo = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        frame = DocumentObjectsTest.insertPanel(memo);
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Rectangle"));
        DocumentPanelsTest.idle(400);
        // The same action with a first element of 4. The Word shape's saved gradient must end with
        // a linear angle of 5400000, which is 90 degrees in DrawingML's 60000ths.
        frame.performAction(78, new Object[] {4, null, null});
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DocumentFrameTest.part(memo, "word/document.xml").contains("<a:lin ang=\"5400000\" scaled=\"0\"/></a:gradFill>"));
    }

    @Test
    public void textMarginsOfAPageSlideAndSheetBoxShowInTheDialogAndAreSaved() throws Exception {
        File memo = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(memo);
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Text box"));
        DocumentPanelsTest.idle(400);
        margins(frame, R.id.margin_left);
        String xml = DocumentFrameTest.part(memo, "word/document.xml");
        // 2.54 cm, one inch, is saved as lIns of 914400 EMU on the Word text box.
        assertTrue(xml, xml.contains("<wps:bodyPr anchor=\"t\" lIns=\"914400\" tIns="));

        File deck = plan(new File(dir.getRoot(), "plan.pptx"));
        frame = DocumentPanelsTest.openForEditing(deck);
        DocumentPanelsTest.idle(300);
        View page = MainApp.getInstance().getPptSlideView();
        // The deck's box is selected by its frame and the Shape panel expanded before Margins is
        // chosen.
        frameBox(page);
        DocumentPanelsTest.expand(frame);
        margins(frame, R.id.margin_top);
        xml = DocumentFrameTest.part(deck, "ppt/slides/slide1.xml");
        assertTrue(xml, xml.contains("tIns=\"914400\""));

        File book = DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx"));
        frame = DocumentObjectsTest.insertPanel(book);
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Text box"));
        DocumentPanelsTest.idle(400);
        margins(frame, R.id.margin_right);
        // For the workbook, the inset is read from the sheet's drawing part.
        xml = DocumentFrameTest.part(book, "xl/drawings/sheet1_drawing.xml");
        assertTrue(xml, xml.contains("rIns=\"914400\""));
    }

    /** The Shape panel's Margins: the dialog shows the default insets, the field is set to an inch, then saved. */
    private static void margins(AppFrameActivity frame, int field) {
        // Margins is found by its text in the option container of whichever panel is shown.
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Margins"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Bottom and right must show 0.13 and 0.25, which are 45720 and 91440 EMU in centimetres,
        // rounded.
        assertEquals(List.of("0.13", "0.25"), List.of(text(dialog, R.id.margin_bottom), text(dialog, R.id.margin_right)));
        ((com.synolin.ui.widget.ClearableEditText) dialog.findViewById(field)).setText("2.54");
        dialog.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void transitionIsKeptPerSlideOrForAllSavedAndReadBack() throws Exception {
        File file = DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        DocumentPanelsTest.idle(300);
        DocumentPanelsTest.choose(frame, "Transition");
        DocumentPanelsTest.expand(frame);
        View grid = frame.findViewById(R.id.yozo_ui_pg_option_id_transition);
        // Fade is chosen first; after action 551 with 1, action 58 must read 0.
        DocumentObjectsTest.click(DocumentPanelsTest.find(grid, "Fade"));
        frame.performAction(551, 1);
        assertEquals(0, frame.getActionValue(58));
        DocumentObjectsTest.click(DocumentPanelsTest.find(grid, "Push left"));
        // Push left is applied to all slides, after which the first slide's master flag must read
        // 21.
        frame.findViewById(R.id.yozo_ui_pg_option_id_transition_apply_all).performClick();
        assertEquals(21, emo.pg.model.PageModel.getCurrent().getSlide(0).getMasterFlag());
        // Undo takes "all" back: the first slide fades again
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the undo, slide 2 still saves the push transition.
        assertTrue(DocumentFrameTest.part(file, "ppt/slides/slide2.xml").contains("<p:transition><p:push dir=\"l\"/></p:transition>"));
        frame = DocumentPanelsTest.openForEditing(file);
        // Reopened, action 58 reads 18 and slide 2's master flag reads 21.
        assertEquals(List.of(18, 21), List.of(frame.getActionValue(58), emo.pg.model.PageModel.getCurrent().getSlide(1).getMasterFlag()));
    }

    @Test
    public void longPressOnAnEmptyPartOffersPasteOfACutBoxOrTheClipboardsTextSaved() throws Exception {
        File file = plan(new File(dir.getRoot(), "plan.pptx"));
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        DocumentPanelsTest.idle(300);
        View page = MainApp.getInstance().getPptSlideView();
        // the box selected by its frame, a long press on it: Cut (a copy, then the box is taken off)
        frameBox(page);
        longPress(page, 300, 260, "Cut");
        // (60, 650) lies below both the box (200 to 350) and the oval (367 to 517), so the long
        // press there is on an empty part.
        DocumentFrameTest.tapSlide(page, 60, 650);
        longPress(page, 60, 650, "Paste");
        // The clipboard now holds plain text, which the second Paste is expected to insert.
        frame.getSystemService(android.content.ClipboardManager.class).setPrimaryClip(android.content.ClipData.newPlainText(null, "Rent a van"));
        longPress(page, 60, 650, "Paste");
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DocumentPanelsTest.openForEditing(file);
        emo.pg.model.slide.Slide slide = emo.pg.model.PageModel.getCurrent().getSlide(0);
        // Expects two boxes. The pasted-back box keeps its text and width, with place 124, 224,
        // 1000 against the 100, 200, 1000 it was cut from. The other box holds the clipboard text.
        assertEquals(List.of(2, "Hire two people", "Rent a van", 124f, 224f, 1000f), List.of(slide.getBoxes().size(), slide.getBoxText(0),
                slide.getBoxText(1), slide.getBoxes().get(0).place[0], slide.getBoxes().get(0).place[1], slide.getBoxes().get(0).place[2]));
    }

    /** Selects the plan's text box by its frame: a tap in it, then one on its top edge. */
    static void frameBox(View page) throws Exception {
        DocumentFrameTest.tapSlide(page, 300, 260);
        // The second tap lands 4 screen pixels below the top edge at y 200. Dividing by the view
        // scale turns 4 screen pixels into slide pixels, so at a scale of 0.5 the tap is 8 slide
        // pixels down.
        DocumentFrameTest.tapSlide(page, 300, (float) (200 + 4 / ((emo.presentation.view.PageView) page).getViewScale()));
    }

    /** A long press on the slide at the point (slide pixels), then the button of the popup it shows. */
    static void longPress(View page, float x, float y, String button) throws Exception {
        double scale = ((emo.presentation.view.PageView) page).getViewScale();
        // The 1280 by 720 slide is centred in the view at the view scale. For example, in a view
        // 1080 wide at scale 0.5, x 300 maps to (1080 - 640) / 2 + 300 × 0.5 = 370.
        x = (float) ((page.getWidth() - 1280 * scale) / 2 + x * scale);
        y = (float) ((page.getHeight() - 720 * scale) / 2 + y * scale);
        long down = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // 800 ms of looper time pass between down and up, and the up event is stamped 800 ms after
        // the down, so the touch is held as a press.
        DocumentPanelsTest.idle(800);
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 800, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The button is looked up by its text in the most recent popup window shown.
        DocumentObjectsTest.click(DocumentPanelsTest.find(shadowOf((android.app.Application) page.getContext().getApplicationContext())
                .getLatestPopupWindow().getContentView(), button));
    }

    /** A deck of one slide with a placed text box (100, 200, 1000 by 150 pixels) and a green oval (630, 367, 200 by 150). */
    static File plan(File file) throws Exception {
        // The slide is 12192000 by 6858000 EMU, so 9525 EMU make one of 1280 by 720 pixels: 952500
        // / 9525 = 100, 1905000 / 9525 = 200, 9525000 / 9525 = 1000 and 1428750 / 9525 = 150.
        String ns = "xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\" xmlns:a=\"a\" xmlns:r=\"r\"";
        return DocumentOpenTest.ooxml(file, "ppt/presentation.xml", "<p:presentation " + ns + "><p:sldSz cx=\"12192000\" cy=\"6858000\"/>"
                + "</p:presentation>", "ppt/slides/slide1.xml", "<p:sld " + ns + "><p:cSld><p:spTree><p:sp><p:nvSpPr><p:cNvPr id=\"2\" "
                + "name=\"Body\"/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"952500\" y=\"1905000\"/><a:ext cx=\"9525000\" cy=\"1428750\"/>"
                + "</a:xfrm></p:spPr><p:txBody><a:bodyPr/><a:p><a:r><a:t>Hire two people</a:t></a:r></a:p></p:txBody></p:sp><p:sp><p:nvSpPr>"
                + "<p:cNvPr id=\"3\" name=\"Oval\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"6000750\" y=\"3495675\"/>"
                + "<a:ext cx=\"1905000\" cy=\"1428750\"/></a:xfrm><a:prstGeom prst=\"ellipse\"><a:avLst/></a:prstGeom><a:solidFill>"
                + "<a:srgbClr val=\"00B050\"/></a:solidFill></p:spPr></p:sp></p:spTree></p:cSld></p:sld>");
    }

    private static String text(android.app.Dialog dialog, int field) {
        // Reads a dialog field's current text; the cast fails if the field is not a
        // ClearableEditText.
        return ((com.synolin.ui.widget.ClearableEditText) dialog.findViewById(field)).getText();
    }

    /** The deck opened for editing with the caret in its first slide's text. */
    static AppFrameActivity editText(File file) throws Exception {
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        DocumentPanelsTest.idle(300);
        // The tap at (100, 50) in slide pixels is expected to put the caret in the first slide's
        // text.
        DocumentFrameTest.tapSlide(MainApp.getInstance().getPptSlideView(), 100, 50);
        return frame;
    }
}
