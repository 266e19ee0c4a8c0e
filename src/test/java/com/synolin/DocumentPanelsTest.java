/*
 * Robolectric tests that open word-processing, spreadsheet, presentation and web-page files in an
 * AppFrameActivity and check that a setting made in a panel reaches the document model. Each test
 * builds its file with DocumentOpenTest's helpers in the temporary folder and opens it, usually
 * switching on edit mode. It then either sends numeric action codes through the view controller or
 * frame, or clicks the panel's views. It reads the result back through getActionValue, the global
 * MainApp and PageModel singletons, or the saved package parts. The looper is paused, so work the
 * UI posts runs only when a test or the idle, expand and touch helpers advance the main looper.
 * The find, choose, arrow and lineAtTop helpers locate views by their text or id.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.attr.BorderInfo;
import emo.commonkit.font.FontFileParseKit;
import emo.main.MainApp;
import emo.pg.animatic.PGPlayActivity;
import emo.pg.model.PageModel;
import emo.ss1.RowMetrics;
import emo.wp.control.WordView;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** A setting chosen in a panel reaches the engine through the frame and reads back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DocumentPanelsTest {
    /**
     * Each test gets a fresh directory that is removed afterwards. Tests that save and reopen use
     * the same path, so the second open reads what the first one wrote.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Font actions sent to a four-character selection must read back for that range but not for a
     * later caret position.
     */
    @Test
    public void wordFontSetThroughTheFrameReadsBackForTheSelection() throws Exception {
        // select(0, 4) covers the first four characters, so the following actions apply to that
        // range rather than to a bare caret.
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        ((WordView) MainApp.getInstance().getApplicationPane().getView()).select(0, 4);

        // the edit panel's bold item and font size picker
        frame.getViewController().performAction(47, true);
        // The size goes in as the float 18f but reads back at index 0 as the integer 18, so the
        // assertion compares against an int.
        frame.getViewController().performAction(115, 18f);
        // Whatever action 39 stores with the value 1 is expected back at index 7 of the same font
        // array.
        frame.getViewController().performAction(39, 1);

        // Action 46 returns one Object[] describing the selection's font. Per these assertions,
        // index 0 is the size and index 3 is bold.
        Object[] font = (Object[]) frame.getActionValue(46);
        assertEquals(18, font[0]);
        assertEquals(Boolean.TRUE, font[3]);
        assertEquals(1, font[7]);
        // the next paragraph keeps the document's defaults
        ((WordView) MainApp.getInstance().getApplicationPane().getView()).select(20, 20);
        // The same query is made again after moving the caret to offset 20. The values must
        // therefore come from the text at the caret, not from the last action sent, with 12 and
        // FALSE being the memo's own defaults.
        Object[] body = (Object[]) frame.getActionValue(46);
        assertEquals(Boolean.FALSE, body[3]);
        assertEquals(12, body[0]);
    }

    /**
     * Drives a spreadsheet: a fill swatch clicked in the panel, bold, sheet-tab insert, rename and
     * delete, and a search.
     */
    @Test
    public void spreadsheetPanelsFillCellsAndEditSheetTabs() throws Exception {
        // Application type 0 is what a workbook reports; the presentation test expects 2 for a
        // deck.
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        assertEquals(0, frame.getApplicationType());
        // The controller is kept because later actions go through it directly, while clicks go
        // through the views.
        ViewControllerAbstract controller = frame.getViewController();
        // Only the option class's simple name is compared, so a change of its package would not
        // fail the test.
        assertEquals("SsEditOption", ((ViewControllerSS) controller).createOptionInstance(
                R.id.yozo_ui_main_option_id_ss_edit).getClass().getSimpleName());

        // the edit panel's blue cell fill swatch on B1
        ((RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet()).setActiveCell(0, 1);
        // The expected colour is read from the same resource the swatch uses, so the test never
        // hard-codes its value.
        int blue = frame.getResources().getColor(R.color.yozo_ui_color_blue);
        // The mode button switches to edit mode, which openForEditing also does. The edit panel's
        // swatches are only looked up after it.
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        // The up-pointing triangle is the expand arrow that opens the option panel. expand does
        // the same in the later tests.
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25B2").performClick();
        // With the looper paused, the panel's expansion is posted work and the swatch group is not
        // laid out until the queue is drained.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) frame.findViewById(R.id.yozo_ui_ss_option_id_cell_fill_color)).getChildAt(2)
                .findViewById(R.id.yozo_ui_option_item_view).performClick();
        // Action 218 returns a BorderInfo for the fill of the active cell B1. A fill must have
        // none false and carry the swatch colour.
        BorderInfo fill = (BorderInfo) frame.getActionValue(218);
        assertFalse(fill.none);
        assertEquals(blue, (int) fill.color);
        // bold on: the panel reads it back, in the workbook's default font
        controller.performAction(47, true);
        // Action 276 returns a Vector of format values. Here index 7 holds bold and index 1 the
        // font name, which should be the workbook's default rather than anything chosen.
        java.util.Vector<?> format = (java.util.Vector<?>) frame.getActionValue(276);
        assertEquals(Boolean.TRUE, format.get(7));
        assertEquals("Calibri", format.get(1));

        // sheet tabs: insert before the active sheet, rename it, delete it
        controller.performAction(365, 0);
        controller.performAction(367, "Costs");
        // Action 361 returns an Object[] whose first element is the array of sheet names in tab
        // order.
        assertArrayEquals(new String[] {"Costs", "Fruit"}, (String[]) ((Object[]) frame.getActionValue(361))[0]);
        // Deleting index 0 removes the renamed sheet and leaves only the workbook's own Fruit
        // sheet.
        controller.performAction(364, 0);
        assertArrayEquals(new String[] {"Fruit"}, (String[]) ((Object[]) frame.getActionValue(361))[0]);

        // the find bar's search counts the cells with the text and selects the first
        frame.performAction(60, new Object[] {false, false, "Apples", true});
        assertEquals(1, frame.getActionValue(60));
        // The sheet is fetched again after the search, and the first match, A1, must have become
        // the active cell at row 0, column 0.
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        assertEquals(0, sheet.getActiveRow());
        assertEquals(0, sheet.getActiveColumn());
    }

    /**
     * Drives a deck: a layout choice, a new slide, the slide show started from the first slide,
     * and find and find-next.
     */
    @Test
    public void presentationLayoutNewSlideAndSlideShow() throws Exception {
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        assertEquals(2, frame.getApplicationType());
        ViewControllerAbstract controller = frame.getViewController();

        // the layout panel's fourth layout, then the insert panel's new slide after the first
        controller.performAction(56, 3);
        assertEquals(3, frame.getActionValue(56));
        // The deck starts with two slides. Inserting after the current first slide gives three,
        // and the new one, at index 1, becomes current.
        controller.performAction(491, null);
        assertEquals(3, PageModel.getCurrent().getSlideCount());
        assertEquals(1, PageModel.getCurrent().getCurrentSlideIndex());

        // the play panel's "from the first slide" starts the slide show for its result
        controller.performAction(489, 1);
        // The frame launches the show for a result, and the shadow records that launch. This call
        // takes the most recent one, so later checks see the next launch.
        org.robolectric.shadows.ShadowActivity.IntentForResult show = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(PGPlayActivity.class.getName(), show.intent.getComponent().getClassName());
        // The launch uses request code 9999, and starting from the first slide also moves the
        // frame's current slide back to index 0.
        assertEquals(9999, show.requestCode);
        assertEquals(0, PageModel.getCurrent().getCurrentSlideIndex());

        // the find bar's search goes to the slide with the text, the next search wraps round to it
        frame.performAction(60, new Object[] {false, false, "Slide 2", true});
        assertEquals(2, PageModel.getCurrent().getCurrentSlideIndex());
        // Find-next takes a three-element request. With a single match the search wraps round and
        // stays on index 2.
        frame.performAction(62, new Object[] {false, false, "Slide 2"});
        assertEquals(2, PageModel.getCurrent().getCurrentSlideIndex());
    }

    /**
     * Reaches the same insert and play actions by clicking the panels that the main option chooser
     * switches to, then a sign-panel pen colour.
     */
    @Test
    public void presentationEditModeListsInsertAndPlayPanels() throws Exception {
        AppFrameActivity frame = openForEditing(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));

        // the panel's main option chooser: the insert panel's new slide, the play panel's first slide
        choose(frame, "Insert");
        frame.findViewById(R.id.yozo_ui_pg_option_id_insert_slide).performClick();
        // Two slides at open plus the one inserted make three.
        assertEquals(3, PageModel.getCurrent().getSlideCount());
        choose(frame, "Play");
        frame.findViewById(R.id.yozo_ui_pg_option_id_play_first).performClick();
        assertEquals(PGPlayActivity.class.getName(),
                shadowOf(frame).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // the sign panel's pen colours: red reaches the ink layer
        choose(frame, "Sign");
        // The sign panel is expanded before its colour row is looked up, and the looper is drained
        // so the row exists.
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25B2").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) frame.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_color)).getChildAt(1)
                .findViewById(R.id.yozo_ui_option_item_view).performClick();
        // The second swatch, index 1, is red, and action 401 returns the pen colour as the same
        // int the colour resource holds.
        assertEquals(frame.getResources().getColor(R.color.yozo_ui_color_red), frame.getActionValue(401));
    }

    @Test
    public void presentationLineSpacingPagePicksASpacingThatReadsBack() throws Exception {
        // selectBox(0, 0) picks a text box on the current slide, so the paragraph actions that
        // follow have text to apply to.
        AppFrameActivity frame = openForEditing(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        PageModel.getCurrent().selectBox(0, 0);
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25B2").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Opening the line-spacing page posts its layout, hence the drain before the picker is
        // searched.
        frame.findViewById(R.id.yozo_ui_pg_option_id_para_line_space).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the picker runs from 1 in halves; 2.5 reaches the slide's text
        find(frame.findViewById(R.id.yozo_ui_pg_option_id_edit_line_space), "2.50").performClick();
        // A full second of looper time is allowed so that delayed work started by the picker click
        // runs before the value is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 10 of the font and paragraph array from action 46 holds the line spacing as a
        // float.
        assertEquals(2.5f, ((Object[]) frame.getActionValue(46))[10]);
    }

    @Test
    public void wordEditPanelSetsAFontOfThePhoneASizeAndAStyle() throws Exception {
        // The phone's font list may fill in the background. Each idle(50) sleeps 10 ms of real
        // time and advances the looper 50 ms. The loop stops as soon as the list is non-empty, or
        // after 100 rounds.
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        for (int i = 0; i < 100 && FontFileParseKit.fontNameList.isEmpty(); i++) {
            idle(50);
        }
        ((WordView) MainApp.getInstance().getApplicationPane().getView()).select(0, 4);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        expand(frame);

        // the font page lists the families of the phone's font files; one chosen is read back
        frame.findViewById(R.id.yozo_ui_wp_option_id_font_name).performClick();
        idle(100);
        ViewGroup fonts = frame.findViewById(R.id.system_font_names);
        assertTrue(fonts.getChildCount() > 0);
        // The last family listed is taken, and it must be one of the families parsed from the font
        // files, showing that the page lists only those.
        String family = ((TextView) fonts.getChildAt(fonts.getChildCount() - 1).findViewById(R.id.label_text_view)).getText().toString();
        assertTrue(FontFileParseKit.fontFamilies.contains(family));
        fonts.getChildAt(fonts.getChildCount() - 1).performClick();
        // A label ending in "<" is the panel's back item, which returns from the font page to the
        // edit panel.
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "<").performClick();
        idle(100);
        // The font-name button's main text shows the chosen family once back on the panel.
        TextView name = frame.findViewById(R.id.yozo_ui_wp_option_id_font_name).findViewById(R.id.yozo_ui_option_group_button_main_text_view);
        assertEquals(family, name.getText().toString());

        // the size picker's 14 and the style list's bold
        ((View) find(frame.findViewById(R.id.yozo_ui_wp_option_id_font_size), "14.00")).performClick();
        // 1000 ms of looper time, in 20 steps of 50 ms, lets the size change settle before the
        // style is chosen.
        idle(1000);
        ((View) find(frame.findViewById(R.id.yozo_ui_wp_option_id_font_style), "Bold").getParent()).performClick();
        Object[] font = (Object[]) frame.getActionValue(46);
        assertEquals(family, font[1]);
        assertEquals(14, font[0]);
        assertEquals(Boolean.TRUE, font[3]);
        // The current-size view shows the value without decimals, as "14".
        assertEquals("14", ((TextView) frame.findViewById(R.id.current_font_size)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the layout measures text into pages
    public void wordViewPanelCountsWordsListsHeadingsAndGoesToAPage() throws Exception {
        // The namespace declaration is kept in one string so every generated document part
        // declares the same prefix.
        String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
        // The document is heading Plan, sixty body paragraphs, then heading People. Each body
        // paragraph "Line i of the plan" has five words, so the count is 2 + 60 × 5 = 302.
        StringBuilder body = new StringBuilder("<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Plan</w:t></w:r></w:p>");
        for (int i = 0; i < 60; i++) {
            body.append("<w:p><w:r><w:t>Line ").append(i).append(" of the plan</w:t></w:r></w:p>");
        }
        body.append("<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>People</w:t></w:r></w:p>");
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.ooxml(new File(dir.getRoot(), "plan.docx"),
                "word/document.xml", "<w:document " + w + "><w:body>" + body + "</w:body></w:document>"));
        WordView view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        choose(frame, "View");
        expand(frame);

        // word count: a row a label, with the document's counts
        frame.findViewById(R.id.yozo_ui_wp_option_id_count).performClick();
        ListView counts = frame.findViewById(R.id.yozo_ui_count_words_listView);
        // The word-count list has six rows, and row 1 is the word count. getView(1, null, counts)
        // builds that row afresh from the adapter.
        assertEquals(6, counts.getAdapter().getCount());
        View words = counts.getAdapter().getView(1, null, counts);
        assertEquals("Words", ((TextView) words.findViewById(R.id.yozo_ui_count_words_type)).getText().toString());
        assertEquals("" + (2 + 60 * 5), ((TextView) words.findViewById(R.id.yozo_ui_count_words_text)).getText().toString());
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "<").performClick();

        // the outline lists the headings and goes to one
        frame.findViewById(R.id.yozo_ui_wp_option_id_catalog).performClick();
        ListView outline = frame.findViewById(R.id.document_structure_listview);
        // Only the two Heading1 paragraphs appear in the outline. Clicking row 1 puts the
        // selection at the start of "People" in the view's text.
        assertEquals(2, outline.getAdapter().getCount());
        outline.performItemClick(outline.getAdapter().getView(1, null, outline), 1, 1);
        assertEquals(view.getText().indexOf("People"), view.getSelectionStart());
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "<").performClick();

        // a caret move outside a table brings the Edit panel, not the Table one
        ((ViewControllerWP) frame.getViewController()).onAppSelectionChanged(0, 0);
        assertEquals(R.id.yozo_ui_main_option_id_wp_edit, ((ViewControllerBase) frame.getViewController()).optionView.currentMainOption());
        choose(frame, "View");

        // go to page: the dialog knows the caret's page of two, the page asked is gone to
        view.select(0, 0);
        frame.findViewById(R.id.yozo_ui_wp_option_id_goto).performClick();
        // Action 527 returns a three-element array. Index 1 is the caret's page, and the last
        // element matches the page total shown in the hint, "1 of 2".
        assertArrayEquals(new Object[] {1, 1, 2}, (Object[]) frame.getActionValue(527));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Current page: 1 of 2", ((TextView) dialog.findViewById(R.id.current_page_hint)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_goto_page)).setText("2");
        dialog.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        // The jump is posted, so 500 ms of looper time passes before the page and scroll position
        // are read.
        idle(500);
        assertEquals(2, ((Object[]) frame.getActionValue(527))[1]);
        // A page past the first can only be shown by scrolling down, hence a positive scrollY.
        assertTrue(view.getScrollY() > 0);
    }

    /**
     * A Heading2 placed before any Heading1 must still be listed, and in document order.
     */
    @Test
    public void wordOutlineListsAHeading2BeforeTheFirstHeading1() throws Exception {
        String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
        String body = "<w:p><w:pPr><w:pStyle w:val=\"Heading2\"/></w:pPr><w:r><w:t>Intro</w:t></w:r></w:p>"
                + "<w:p><w:r><w:t>Why we meet</w:t></w:r></w:p>"
                + "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Plan</w:t></w:r></w:p>";
        AppFrameActivity frame = openForEditing(DocumentOpenTest.ooxml(new File(dir.getRoot(), "intro.docx"),
                "word/document.xml", "<w:document " + w + "><w:body>" + body + "</w:body></w:document>"));
        choose(frame, "View");
        expand(frame);
        frame.findViewById(R.id.yozo_ui_wp_option_id_catalog).performClick();
        ListView outline = frame.findViewById(R.id.document_structure_listview);
        String[] shown = new String[outline.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            // The labels are trimmed before comparing, so leading or trailing whitespace in the
            // list rows does not affect the result.
            shown[i] = ((TextView) outline.getAdapter().getView(i, null, outline).findViewById(R.id.item_text)).getText().toString().trim();
        }
        assertArrayEquals(new String[] {"Intro", "Plan"}, shown);
    }

    @Test
    public void wordGoToPageTellsThatAPageNumberTooLongIsNoNumber() throws Exception {
        // The go-to dialog must reject an input too long for a page number and stay open.
        AppFrameActivity frame = openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        choose(frame, "View");
        expand(frame);
        frame.findViewById(R.id.yozo_ui_wp_option_id_goto).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_goto_page)).setText("99999999999");
        dialog.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        idle(500);
        assertEquals("Please enter a number", ((TextView) dialog.findViewById(R.id.goto_page_input_describe)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void wordStylesAndLineSpacingPagesSetWhatIsChosenAndReadItBack() throws Exception {
        // Sets a paragraph style, replaces text in that paragraph and sets line spacing, then
        // checks the saved XML.
        AppFrameActivity frame = openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        expand(frame);
        View container = frame.findViewById(R.id.yozo_ui_app_frame_option_container);

        // the Styles page lists the paragraph styles; the one chosen is the caret paragraph's
        frame.findViewById(R.id.yozo_ui_wp_option_id_text_style).performClick();
        idle(100);
        ((View) find(container, "Heading 2").getParent()).performClick();
        assertEquals("Heading 2", ((emo.wp.model.style.ParaStyleModel) frame.getActionValue(37)).getCurrentStyleName());
        find(container, "<").performClick();
        // the outline lists the heading; text replaced at its start keeps it a heading
        idle(100);
        // Once the paragraph becomes a heading, the structure list holds one node, because the
        // memo has no other heading.
        assertEquals(1, MainApp.getInstance().getWpDocumentStructureNodeList().size());
        ((EditText) frame.findViewById(R.id.yozo_ui_et_find_content)).setText("Memo");
        ((EditText) frame.findViewById(R.id.yozo_ui_et_replace_content)).setText("Note");
        // Replacing "Memo" at the heading's start with "Note" keeps the paragraph's style, so
        // action 37 still reads Heading 2.
        frame.findViewById(R.id.yozo_ui_iv_replace_one).performClick();
        assertEquals("Heading 2", ((emo.wp.model.style.ParaStyleModel) frame.getActionValue(37)).getCurrentStyleName());

        // the Line spacing page: a preset and the picker's values; the row reads the spacing back
        frame.findViewById(R.id.yozo_ui_wp_option_id_para_line_space).performClick();
        idle(100);
        assertTrue(find(frame.findViewById(R.id.yozo_ui_wp_edit_number_picker), "2.50") != null);
        // This preset gives 1.5, which reads back at index 10 of action 46 and leaves the preset
        // marked as selected.
        frame.findViewById(R.id.linespace_singles).performClick();
        assertEquals(1.5f, ((Object[]) frame.getActionValue(46))[10]);
        assertTrue(frame.findViewById(R.id.linespace_singles).isSelected());
        find(container, "<").performClick();
        idle(100);
        // The line-spacing row on the panel shows the value with no trailing zero, as "1.5".
        assertEquals("1.5", ((TextView) frame.findViewById(R.id.line_space_size)).getText().toString());
        // saved as the paragraph's properties
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        idle(100);
        // w:line is measured in 240ths of a line when lineRule is auto, so 1.5 lines is saved as
        // 1.5 × 240 = 360. The replaced text must be saved with the style in the same w:pPr.
        String doc = DocumentFrameTest.parts(new File(dir.getRoot(), "memo.docx")).get("word/document.xml");
        assertTrue(doc, doc.contains("<w:p><w:pPr><w:pStyle w:val=\"Heading2\"/><w:spacing w:line=\"360\" w:lineRule=\"auto\"/></w:pPr>"
                + "<w:r><w:t xml:space=\"preserve\">Note to the team</w:t></w:r></w:p>"));
    }

    /**
     * A highlight and a bullet must show on screen, be saved to the document, and read back after
     * reopening.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordHighlightAndBulletsArePaintedSavedAndReadBack() throws Exception {
        // The file is kept because the same path is opened again after saving.
        File file = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = openForEditing(file);
        WordView view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        // The selection covers exactly the four characters of "Anna", so the highlight has a run
        // to apply to.
        view.select(view.getText().indexOf("Anna"), view.getText().indexOf("Anna") + 4);
        expand(frame);
        // the yellow highlight swatch, then the first bullet for the caret's paragraph
        int yellow = frame.getResources().getColor(R.color.yozo_ui_color_highlight_yellow);
        ((ViewGroup) frame.findViewById(R.id.yozo_ui_wp_option_id_highlight_color)).getChildAt(3)
                .findViewById(R.id.yozo_ui_option_item_view).performClick();
        ((View) find(frame.findViewById(R.id.yozo_ui_wp_option_id_item_bullets_numbers), "\u2022").getParent()).performClick();
        // Action 53 reads 1 once the first bullet is on the caret's paragraph.
        assertEquals(1, frame.getActionValue(53));
        android.graphics.Bitmap shot = DocumentFrameTest.shown(view);
        // The screenshot must contain more than 20 pixels of exactly the highlight colour, which
        // needs the native graphics mode to paint text and fills.
        assertTrue(DocumentFrameTest.pixels(shot, 0, 0, shot.getWidth(), shot.getHeight(), c -> c == yellow) > 20);

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        idle(100);
        String doc = DocumentFrameTest.parts(file).get("word/document.xml");
        // The colour int's alpha byte is masked off and the rest printed as six uppercase hex
        // digits; for example, 0xFF123456 gives "123456". The bullet is saved as numbering id 1 at
        // level 0.
        assertTrue(doc, doc.contains("<w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"1\"/></w:numPr>")
                && doc.contains(String.format("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"%06X\"/>", yellow & 0xFFFFFF)));
        // opened again: the highlight and the bullet are there for the panel and on the page
        frame = openForEditing(file);
        view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        // A caret at the start of "Anna" with no range is enough for action 456 to report that
        // run's highlight colour.
        view.select(view.getText().indexOf("Anna"), view.getText().indexOf("Anna"));
        assertEquals(yellow, frame.getActionValue(456));
        assertEquals(1, frame.getActionValue(53));
        shot = DocumentFrameTest.shown(view);
        assertTrue(DocumentFrameTest.pixels(shot, 0, 0, shot.getWidth(), shot.getHeight(), c -> c == yellow) > 20);
    }

    @Test
    public void wordBookmarkAndWatermarkAreKeptAndReadBack() throws Exception {
        // A bookmark and a watermark each made in their dialogs must survive a save and reopen.
        File file = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = openForEditing(file);
        expand(frame);

        // a bookmark named in the dialog
        choose(frame, "View");
        frame.findViewById(R.id.yozo_ui_wp_option_id_bookmark_insert).performClick();
        android.app.Dialog named = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) named.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_framelayout)).getChildAt(0)).setText("Start");
        named.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();

        // a watermark set in its dialog
        choose(frame, "Insert");
        frame.findViewById(R.id.yozo_ui_wp_option_id_insert_watermark).performClick();
        android.app.Dialog mark = ShadowDialog.getLatestDialog();
        // With no watermark in the document, the dialog's delete button is disabled.
        assertFalse(mark.findViewById(R.id.delete_water_mark).isEnabled());
        ((EditText) mark.findViewById(R.id.et_water_mark)).setText("Draft");
        ((android.widget.RadioGroup) mark.findViewById(R.id.rg_water_mark)).check(R.id.rb_tilt);
        mark.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();

        // saved and opened again: the Bookmarks page lists the bookmark, the dialog shows the watermark
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        idle(100);
        // Reopening replaces the frame, so the panel is expanded and the View panel chosen again
        // before the bookmark list is opened.
        frame = openForEditing(file);
        expand(frame);
        View container = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        choose(frame, "View");
        frame.findViewById(R.id.yozo_ui_wp_option_id_bookmark_catalog).performClick();
        idle(100);
        assertTrue(find(frame.findViewById(R.id.book_mark_recyclerview), "Start") != null);
        find(container, "<").performClick();
        choose(frame, "Insert");
        frame.findViewById(R.id.yozo_ui_wp_option_id_insert_watermark).performClick();
        mark = ShadowDialog.getLatestDialog();
        assertTrue(mark.isShowing());
        assertEquals("Draft", ((EditText) mark.findViewById(R.id.et_water_mark)).getText().toString());
        assertEquals(R.id.rb_tilt, ((android.widget.RadioGroup) mark.findViewById(R.id.rg_water_mark)).getCheckedRadioButtonId());
        // The reopened dialog is filled from the saved watermark: text, tilted layout, and delete
        // now enabled.
        assertTrue(mark.findViewById(R.id.delete_water_mark).isEnabled());
    }

    /**
     * A watermark added to a section that already has its own default header must go into that
     * header, and a second watermark must replace the first.
     */
    @Test
    public void wordWatermarkBesideTheSectionsOwnHeaderIsSavedInItAndReadBack() throws Exception {
        String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
        // The section's default header reference rId7 is resolved through the relationships part
        // to header1.xml, which already holds one paragraph of text.
        File file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "letter.docx"), "word/document.xml", "<w:document " + w
                + " xmlns:r=\"r\"><w:body><w:p><w:r><w:t>Dear Anna,</w:t></w:r></w:p><w:sectPr><w:headerReference w:type=\"default\""
                + " r:id=\"rId7\"/></w:sectPr></w:body></w:document>", "word/_rels/document.xml.rels", "<Relationships><Relationship"
                + " Id=\"rId7\" Target=\"header1.xml\"/></Relationships>", "word/header1.xml", "<w:hdr " + w + "><w:p><w:r><w:t>"
                + "Company Ltd</w:t></w:r></w:p></w:hdr>");
        AppFrameActivity frame = openForEditing(file);
        expand(frame);
        // Each round sets a new watermark, saves and reopens, so the second round edits a file
        // that already holds the first watermark.
        for (String text : new String[] {"Draft", "Copy"}) {
            choose(frame, "Insert");
            frame.findViewById(R.id.yozo_ui_wp_option_id_insert_watermark).performClick();
            android.app.Dialog mark = ShadowDialog.getLatestDialog();
            ((EditText) mark.findViewById(R.id.et_water_mark)).setText(text);
            mark.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
            frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
            idle(100);
            // saved again, the header holds its text and the one watermark, the section the one header
            java.util.Map<String, String> parts = DocumentFrameTest.parts(file);
            // The header must keep its own text and contain the watermark string. Splitting on
            // v:textpath yields two pieces, meaning exactly one occurrence, so the older watermark
            // was replaced.
            assertTrue(parts.get("word/header1.xml"), parts.get("word/header1.xml").matches("(?s).*Company Ltd.*string=\"" + text + "\".*")
                    && parts.get("word/header1.xml").split("v:textpath").length == 2);
            // Two pieces after splitting mean the body still has a single header reference, so no
            // second header was added.
            assertEquals(2, parts.get("word/document.xml").split("<w:headerReference").length);
            frame = openForEditing(file);
            expand(frame);
        }
        choose(frame, "Insert");
        frame.findViewById(R.id.yozo_ui_wp_option_id_insert_watermark).performClick();
        // The dialog opened after both rounds shows the last watermark saved.
        assertEquals("Copy", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_water_mark)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordBookmarkMovesWithTheTextBeforeItAndIsGoneToSavedAndReadBack() throws Exception {
        // The bookmark is empty and sits at the start of the second paragraph, just before "Costs
        // of the year".
        File file = DocumentOpenTest.ooxml(new File(dir.getRoot(), "plan.docx"), "word/document.xml", "<w:document xmlns:w=\""
                + "http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r><w:t>Plan</w:t></w:r></w:p><w:p>"
                + "<w:bookmarkStart w:id=\"0\" w:name=\"Costs\"/><w:bookmarkEnd w:id=\"0\"/><w:r><w:t>Costs of the year</w:t></w:r>"
                + "</w:p></w:body></w:document>");
        AppFrameActivity frame = openForEditing(file);
        WordView view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        // sixty lines typed at the start take the bookmark to the second page; the first of them taken out again
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        // Sixty "Line\n" entries of five characters each insert 300 characters ahead of the
        // bookmark.
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Line\n".repeat(60), 1);
        view.select(0, 5);
        // select(0, 5) covers the first "Line\n", and committing an empty string deletes it. This
        // leaves 59 lines, 295 characters, before the bookmark, which must follow both edits.
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("", 1);
        idle(100);
        expand(frame);
        choose(frame, "View");
        frame.findViewById(R.id.yozo_ui_wp_option_id_bookmark_catalog).performClick();
        idle(100);
        // touch with dx 0 is a tap on the bookmark's row, which goes to it.
        touch(find(frame.findViewById(R.id.book_mark_recyclerview), "Costs"), 0);
        // the page holding it, the second, is shown
        assertTrue(view.getScrollY() > 0);

        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        idle(100);
        // After the edits and save, the bookmark still sits directly before its run.
        assertTrue(DocumentFrameTest.part(file, "word/document.xml").contains("<w:bookmarkStart w:id=\"0\" w:name=\"Costs\"/>"
                + "<w:bookmarkEnd w:id=\"0\"/><w:r><w:t xml:space=\"preserve\">Costs of the year"));
        openForEditing(file);
        view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        // The bookmark map holds offsets as Long, so the expected index is boxed the same way
        // before comparing.
        assertEquals(Long.valueOf(view.getText().indexOf("Costs")), view.getDocument().getBookmarks().get("Costs"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordBookmarkAndGoToPageShowTheirPagesFirstLineAtTheTop() throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 1; i <= 120; i++) {
            body.append("<w:p>").append(i == 100 ? "<w:bookmarkStart w:id=\"0\" w:name=\"Costs\"/><w:bookmarkEnd w:id=\"0\"/>" : "")
                    .append("<w:r><w:t>Line ").append(i).append("</w:t></w:r></w:p>");
        }
        AppFrameActivity frame = openForEditing(DocumentOpenTest.ooxml(new File(dir.getRoot(), "long.docx"), "word/document.xml",
                "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>" + body + "</w:body></w:document>"));
        WordView view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        expand(frame);
        choose(frame, "View");
        frame.findViewById(R.id.yozo_ui_wp_option_id_bookmark_catalog).performClick();
        idle(100);
        touch(find(frame.findViewById(R.id.book_mark_recyclerview), "Costs"), 0);
        // the bookmark's page (fifty lines a page) shown from its first line: a tap at the top finds it
        assertEquals("Line 51", lineAtTop(view));

        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "<").performClick();
        choose(frame, "View");
        frame.findViewById(R.id.yozo_ui_wp_option_id_goto).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_goto_page)).setText("3");
        dialog.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        // Real time passes before the looper is advanced, which gives work off the main thread a
        // chance to finish the jump.
        Thread.sleep(300);
        idle(100);
        assertEquals("Line 101", lineAtTop(view));
    }

    /** The line a tap at the top left of the view puts the caret in. */
    private static String lineAtTop(WordView view) {
        // Down and up share one down time, 50 ms apart, at (1, 3) near the top-left corner, so the
        // view reads them as a tap there.
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 3, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, 1, 3, 0));
        String text = view.getText();
        int at = (int) view.getSelectionStart();
        // The line runs from just after the last newline before the caret to the next newline. For
        // a caret at 0, lastIndexOf returns -1 and the start becomes 0.
        return text.substring(text.lastIndexOf('\n', at - 1) + 1, text.indexOf('\n', at));
    }

    /**
     * Full-screen reading, entered from the File panel, must end with its Exit button and bring
     * the title bar back.
     */
    @Test
    public void wordFullScreenIsLeftWithItsExitButton() throws Exception {
        AppFrameActivity frame = openForEditing(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        expand(frame);
        choose(frame, "File");
        // The down-pointing triangle opens the File panel's further items, where the full-screen
        // option lives.
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25BC").performClick();
        frame.findViewById(R.id.yozo_ui_quick_option_wp_read_full_screen).performClick();
        idle(100);
        View root = frame.findViewById(R.id.yozo_ui_app_frame_root_container);
        ((View) find(root, "Exit").getParent()).performClick();
        idle(100);
        // Once full screen is left, no text view under the root ends with "Exit", so find returns
        // null.
        assertEquals(null, find(root, "Exit"));
        assertEquals(View.VISIBLE, frame.findViewById(R.id.yozo_ui_app_frame_title_wrap).getVisibility());
    }

    @Test
    public void presentationLayoutAndDesignPagesListTheirItems() throws Exception {
        AppFrameActivity frame = openForEditing(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        expand(frame);
        View container = frame.findViewById(R.id.yozo_ui_app_frame_option_container);

        // the Layout page lists the slide layouts; the one chosen is the slide's
        frame.findViewById(R.id.yozo_ui_pg_option_id_edit_format).performClick();
        idle(100);
        ((View) find(container, "Two content").getParent()).performClick();
        assertEquals(3, frame.getActionValue(56));
        find(container, "<").performClick();

        // the Design page lists the design templates
        frame.findViewById(R.id.yozo_ui_pg_option_id_edit_templet).performClick();
        idle(100);
        // The design page's list is expected to hold four template views.
        assertEquals(4, ((ViewGroup) frame.findViewById(R.id.yozo_ui_pg_option_id_templete_rv)).getChildCount());
    }

    /** Opens the panel with its expand arrow. */
    /** Opens the file in the frame and turns on edit mode. */
    static AppFrameActivity openForEditing(File file) throws Exception {
        // The mode button toggles edit mode. Calling this on a file already open in edit mode
        // would not be safe to assume, so each test opens a fresh frame.
        AppFrameActivity frame = DocumentOpenTest.open(file);
        frame.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
        return frame;
    }

    /**
     * The up-pointing triangle in the option container is the expand arrow. The looper is drained
     * because expanding posts the panel's layout.
     */
    static void expand(AppFrameActivity frame) {
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25B2").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for the given milliseconds, a frame at a time. */
    static void idle(int ms) throws InterruptedException {
        // Each step sleeps 10 ms of real time and then advances the looper 50 ms, so ms is covered
        // in whole 50 ms steps, rounding up. For example, 120 runs steps at 0, 50 and 100, giving
        // 150 ms.
        for (int t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void slideShowGoesBackAndForthAndReturnsToTheSlideShownLast() throws Exception {
        // The show is started from the frame without edit mode, and the recorded intent is reused
        // to build the play activity.
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        frame.performAction(489, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult show = shadowOf(frame).getNextStartedActivityForResult();
        // setup() takes the activity through creation to resumed, so its window and views exist
        // before touches are sent.
        org.robolectric.android.controller.ActivityController<PGPlayActivity> play =
                org.robolectric.Robolectric.buildActivity(PGPlayActivity.class, show.intent).setup();
        View slide = play.get().getWindow().getDecorView();

        // a tap shows the next slide, a rightward swipe the one before, a leftward one the next
        touch(slide, 0);
        // The show starts at slide 0, and a tap advances to 1.
        assertEquals(1, play.get().getShownSlide());
        touch(slide, 300);
        assertEquals(0, play.get().getShownSlide());
        touch(slide, -300);
        assertEquals(1, play.get().getShownSlide());

        // the back key leaves the show, and the frame goes to the slide shown last
        play.get().onBackPressed();
        play.pause().stop().destroy();
        // The result carries no data intent, yet the frame must move to slide 1, the one shown
        // last.
        shadowOf(frame).receiveResult(show.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(1, PageModel.getCurrent().getCurrentSlideIndex());
    }

    /**
     * A finger on the middle of the view, moving by dx (0: a tap) and lifted; then the time a
     * double tap would take passes.
     */
    static void touch(View view, float dx) {
        // The centre is taken in window coordinates because the events go to the root view, which
        // dispatches them down by position.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // A swipe is ten move events 16 ms apart, each covering a tenth more of dx. A tap, dx 0,
        // sends none.
        for (int i = 1; dx != 0 && i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16 * i, android.view.MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y, 0));
        }
        // The up event comes 50 ms after down for a tap and 176 ms (16 × 11) for a swipe, one step
        // after the last move, at the final x.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + (dx == 0 ? 50 : 176),
                android.view.MotionEvent.ACTION_UP, x + dx, y, 0));
        // 400 ms of looper time passes after the touch so that a following touch is not read as a
        // double tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }

    /** Taps the option panel's main option chooser, then the item of the given title. */
    static void choose(AppFrameActivity frame, String title) {
        // The chooser's label ends with a space and a small down-pointing triangle. The item is
        // then found in the popup window that click opened, not in the frame.
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), " \u25BE").performClick();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), title).performClick();
    }

    /** The first text view under root whose text is the given text or ends with it. */
    @Test
    public void spreadsheetEditAndViewPanelItemsReachTheSheet() throws Exception {
        // Checks several spreadsheet panel items by their effect on the sheet, then the view
        // panel's gridline and heading switches and the size dialog.
        AppFrameActivity frame = openForEditing(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25B2").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the panel's border, number format and table style groups end in More
        for (int id : new int[] {R.id.yozo_ui_ss_option_id_cell_border, R.id.yozo_ui_ss_option_id_number_format,
                R.id.yozo_ui_ss_option_id_table_style}) {
            // Each of the three groups must end in a More item, which is why the later steps click
            // the last child of a group.
            assertTrue(find(frame.findViewById(id), "More") != null);
        }
        // the border group's More opens the page of every border
        ViewGroup borders = frame.findViewById(R.id.yozo_ui_ss_option_id_cell_border);
        borders.getChildAt(borders.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View presets = frame.findViewById(R.id.yozo_ui_ss_option_id_cell_border_all);
        // The full border page is a RecyclerView whose adapter holds twelve presets, one of them
        // "All borders".
        assertEquals(12, ((androidx.recyclerview.widget.RecyclerView) presets).getAdapter().getItemCount());
        assertTrue(find(presets, "All borders") != null);
        // Back closes the page and returns to the panel, and the looper is drained before the next
        // group is found.
        frame.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the number format page checks the active cell's category: Percentage once it is applied
        frame.getViewController().performAction(196, null);
        ViewGroup formats = frame.findViewById(R.id.yozo_ui_ss_option_id_number_format);
        formats.getChildAt(formats.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((android.widget.Checkable) find(frame.findViewById(R.id.yozo_ui_app_frame_option_container),
                "Percentage")).isChecked());
        frame.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // insert cells lists its ways; an entire row goes in above A1, is deleted, then A1's content is cleared
        frame.findViewById(R.id.yozo_ui_ss_option_id_insert_cell).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Entire row") != null);
        frame.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        // Action 211 inserts a whole row above A1. The cell text is addressed by (row, column), so
        // "Apples" moves from (0, 0) to (1, 0).
        frame.getViewController().performAction(211, null);
        assertEquals("Apples", sheet.getCellText(1, 0));
        assertEquals("", sheet.getCellText(0, 0));
        // Action 215 deletes that row again, and "Apples" returns to A1.
        frame.getViewController().performAction(215, null);
        assertEquals("Apples", sheet.getCellText(0, 0));
        // Action 332 with 1 empties A1 but leaves B1's "12", so only the active cell's content is
        // cleared.
        frame.getViewController().performAction(332, 1);
        assertEquals("", sheet.getCellText(0, 0));
        assertEquals("12", sheet.getCellText(0, 1));
        // each is an edit: Undo brings the content back
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The looper is drained so the toolbar's undo state is refreshed before it is checked, and
        // a single undo must restore A1.
        assertTrue(frame.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled());
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        assertEquals("Apples", sheet.getCellText(0, 0));

        // the view panel's gridlines and headings: shown at first, hidden once switched off
        assertEquals(3, ((int) frame.getActionValue(277) >> 24) & 3);
        frame.getViewController().performAction(127, false);
        frame.getViewController().performAction(141, false);
        assertEquals(0, ((int) frame.getActionValue(277) >> 24) & 3);

        // row height and column width: the dialog shows the sheet's sizes and sets the column width typed
        frame.findViewById(R.id.yozo_ui_ss_option_id_resize_cell_manual).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The column-width field is the margin-value EditText nested in the column-width group. It
        // must already show the sheet's width when the dialog opens.
        EditText width = (EditText) ((ViewGroup) dialog.findViewById(R.id.column_width)).findViewById(R.id.margin_value);
        assertFalse(width.getText().toString().isEmpty());
        width.setText("3");
        dialog.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The typed width is taken as 3 cm, converted to pixels, and action 338 reports the column
        // width in those pixels.
        assertEquals(emo.commonkit.UnitConverter.toPixel(emo.commonkit.UnitConverter.fromCm(3f)), frame.getActionValue(338));
    }

    @Test
    public void spreadsheetNumberFormatPagesSetAndReadBackTheActiveCell() throws Exception {
        // Each number-format category page must set the active cell's format and show it checked
        // when the page is opened again.
        AppFrameActivity frame = openForEditing(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25B2").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup formats = frame.findViewById(R.id.yozo_ui_ss_option_id_number_format);
        formats.getChildAt(formats.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Number: the thousands separator and the bracketed negative style reach the cell, and the page reads them back
        arrow(frame, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        frame.findViewById(R.id.yozo_ui_ss_option_id_number_format_thousands_separator).performClick();
        frame.findViewById(R.id.yozo_ui_ss_option_id_number_format_style2).performClick();
        // The separator and the second negative style together give the format code read back from
        // action 280.
        assertEquals("#,##0.00_);(#,##0.00)", frame.getActionValue(280));
        frame.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        arrow(frame, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((android.widget.Checkable) frame.findViewById(R.id.yozo_ui_ss_option_id_number_format_thousands_separator)).isChecked());
        assertTrue(((android.widget.Checkable) frame.findViewById(R.id.yozo_ui_ss_option_id_number_format_style2)).isChecked());
        frame.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Accounting: a list of currencies; the one chosen is checked when the page shows again
        arrow(frame, 2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "$ English (United States)").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Action 292 reads 2 once that currency is chosen.
        assertEquals(2, frame.getActionValue(292));
        frame.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        arrow(frame, 2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((android.widget.Checkable) find(frame.findViewById(R.id.yozo_ui_app_frame_option_container),
                "$ English (United States)")).isChecked());
    }

    /** The i-th arrow of the number format categories page. */
    static View arrow(AppFrameActivity frame, int i) {
        // A breadth-first walk from the option container collects only shown arrows, so the index
        // counts visible ones in level order. An index past the last found makes get throw.
        java.util.List<View> arrows = new java.util.ArrayList<>();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(frame.findViewById(R.id.yozo_ui_app_frame_option_container));
        while (!todo.isEmpty()) {
            View v = todo.poll();
            // isShown excludes arrows on hidden pages, which are still in the tree after a page is
            // left.
            if (v.getId() == R.id.yozo_ui_option_group_item_check_text_button_arrow_right && v.isShown()) {
                arrows.add(v);
            }
            for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
                todo.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return arrows.get(i);
    }

    /**
     * The search is depth-first with the root checked before its children, so the first match in
     * that order wins, and it returns null if nothing matches.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().endsWith(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void inkPenColourSizeAndHighlighterReadBack() throws Exception {
        // The sign panel's ink settings are set through the controller and must read back from the
        // same action codes.
        AppFrameActivity frame = DocumentOpenTest.open(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        ViewControllerAbstract controller = frame.getViewController();

        // the sign panel: ink mode, highlighter, red, the third width
        controller.performAction(408, null);
        controller.performAction(399, 1);
        controller.performAction(401, 0xFFFF0000);
        // Width choices are zero-based, so 2 is the third width.
        controller.performAction(402, 2);
        assertEquals(1, frame.getActionValue(399));
        assertEquals(0xFFFF0000, frame.getActionValue(401));
        assertEquals(2, frame.getActionValue(402));
    }

    @Test
    public void picturesAndWebPagesOpenWithoutPanels() throws Exception {
        // An HTML file must open with the controller class used for non-editable files.
        File page = new File(dir.getRoot(), "note.html");
        java.nio.file.Files.writeString(page.toPath(), "<html><body><p>Hello</p></body></html>");
        AppFrameActivity frame = DocumentOpenTest.open(page);
        // The class is compared exactly, so a subclass of ViewControllerOther would fail.
        assertEquals(ViewControllerOther.class, frame.getViewController().getClass());
        assertEquals(page.getPath(), MainApp.getInstance().getHtmlReadView() == null ? null : page.getPath());
    }
}
