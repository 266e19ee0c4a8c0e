/*
 * Exercises the Table panel on a table inserted into a new Word document and into a new slide
 * deck; each test loops over both or uses one. withTable opens the file with the Insert panel and
 * adds a Style 2 table. table finds that table again, and tests set its selection array directly
 * before choosing options. Results are checked on the table's cells and cellFormat arrays, on
 * check states in the colour page, and in the XML that saved writes after pressing save.
 */
package com.synolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.graphics.shape.DrawingObject;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.wp.control.WordObjects;
import emo.wp.control.WordView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The Table panel of Word and slide tables: the cells' border colour, splitting merged cells, typing into a slide's, deleting a Word table. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TableCellsTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** The file opened for editing with a table of Style 2 inserted from the Insert panel, its Table panel shown. */
    private AppFrameActivity withTable(String name) throws Exception {
        File file = new File(dir.getRoot(), name);
        // The file extension decides which helper writes the blank document.
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(name.endsWith("docx") ? DocumentOpenTest.memo(file) : DocumentOpenTest.deck(file));
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Style 2"));
        DocumentPanelsTest.idle(400);
        return frame;
    }

    /** The table at the caret of the Word document, or selected on the slide. */
    private static DrawingObject table(String name) {
        // For Word the table is looked up at the caret; for a slide it is the selected object, so
        // a slide test needs the table to stay selected.
        return name.endsWith("docx") ? WordObjects.tableAt((WordView) MainApp.getInstance().getApplicationPane().getView())
                : PageModel.getCurrent().getSelectedObject();
    }

    /** The swatch of the colour page at the index (in the grid's colours) is the one checked. */
    private static boolean checked(AppFrameActivity frame, int index) {
        // The child index follows the order of the grid's colours array, so index 7 here matches
        // getColor(7) in the border test.
        return ((Checkable) ((ViewGroup) frame.findViewById(R.id.yozo_ui_option_id_color_all)).getChildAt(index)
                .findViewById(R.id.yozo_ui_option_item_view)).isChecked();
    }

    static String saved(AppFrameActivity frame, File file, String part) throws Exception {
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        // The save's posted work must finish before the part is read from the file.
        shadowOf(Looper.getMainLooper()).idle();
        return DocumentFrameTest.part(file, part);
    }

    @Test
    public void borderColourPageShowsTheCellsColourAndAPickedOneBordersThem() throws Exception {
        for (String name : new String[] {"memo.docx", "deck.pptx"}) {
            AppFrameActivity frame = withTable(name);
            // Selects rows 0 to 1 by columns 0 to 1, as the later checks on cells (1, 1) and (2,
            // 2) bear out.
            table(name).selection = new int[] {0, 0, 1, 1};
            DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_wp_option_id_table_border), "More"));
            DocumentPanelsTest.idle(200);
            View colour = frame.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color);
            // black, the new table's borders; < without a pick keeps it
            colour.performClick();
            DocumentPanelsTest.idle(200);
            // The new table's black border shows as swatch 0 checked.
            assertTrue(name, checked(frame, 0));
            frame.onBackPressed();
            DocumentPanelsTest.idle(200);
            // red picked, then All borders
            colour.performClick();
            DocumentPanelsTest.idle(200);
            ((ViewGroup) frame.findViewById(R.id.yozo_ui_option_id_color_all)).getChildAt(7)
                    .findViewById(R.id.yozo_ui_option_item_view).performClick();
            frame.onBackPressed();
            DocumentPanelsTest.idle(200);
            DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "All borders"));
            DocumentPanelsTest.idle(200);
            // The expected red is read from the same resource array the grid is built from, at
            // index 7.
            int red = frame.getResources().obtainTypedArray(R.array.yozo_ui_option_grid_colors).getColor(7, 0);
            assertEquals(red, table(name).cellFormat[1][1][DrawingObject.SIDE_COLOR]);
            // Cell (2, 2) lies outside the selection, so its border stays black.
            assertEquals(0xFF000000, table(name).cellFormat[2][2][DrawingObject.SIDE_COLOR]);
            colour.performClick();
            DocumentPanelsTest.idle(200);
            // Reopening the colour page now shows red checked and black not.
            assertTrue(name, checked(frame, 7) && !checked(frame, 0));
            String xml = saved(frame, new File(dir.getRoot(), name), name.endsWith("docx") ? "word/document.xml" : "ppt/slides/slide1.xml");
            // The red is saved as E53935, as a Word colour attribute or a DrawingML colour.
            assertTrue(name, xml.contains(name.endsWith("docx") ? "w:color=\"E53935\"" : "<a:srgbClr val=\"E53935\"/>"));
        }
    }

    @Test
    public void mergeBeforeSplittingIsOfferedForSeveralCellsAndGivesTheAskedGrid() throws Exception {
        for (String name : new String[] {"memo.docx", "deck.pptx"}) {
            AppFrameActivity frame = withTable(name);
            // one cell: the box stays off
            table(name).selection = new int[] {2, 2, 2, 2};
            frame.findViewById(R.id.yozo_ui_wp_option_id_split_cell).performClick();
            DocumentPanelsTest.idle(100);
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // A single cell has nothing to merge, so the merge box must be disabled.
            assertFalse(name, shown.findViewById(R.id.split_merge_cell).isEnabled());
            shown.findViewById(R.id.btn_cancle).performClick();
            // two rows of two cells merged, then split into two rows of one cell
            table(name).selection = new int[] {0, 0, 1, 1};
            frame.findViewById(R.id.yozo_ui_wp_option_id_split_cell).performClick();
            DocumentPanelsTest.idle(100);
            shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(name, shown.findViewById(R.id.split_merge_cell).isEnabled());
            // Merge is checked first, then a split of 2 rows by 1 column is asked for the merged 2
            // by 2 block.
            shown.findViewById(R.id.split_merge_cell).performClick();
            ((android.widget.TextView) shown.findViewById(R.id.et_row)).setText("2");
            ((android.widget.TextView) shown.findViewById(R.id.et_column)).setText("1");
            shown.findViewById(R.id.btn_ok).performClick();
            DocumentPanelsTest.idle(100);
            DrawingObject table = table(name);
            // Expects 4 rows by 5 columns. Cells (0, 0) and (1, 0) each span one row and two
            // columns, and (1, 1), covered by (1, 0), spans 0 rows.
            assertEquals(name, java.util.List.of(4, 5, 1, 2, 1, 2, 0), java.util.List.of(table.cells.length, table.cells[0].length,
                    table.cellFormat[0][0][DrawingObject.ROWS], table.cellFormat[0][0][DrawingObject.COLUMNS],
                    table.cellFormat[1][0][DrawingObject.ROWS], table.cellFormat[1][0][DrawingObject.COLUMNS],
                    table.cellFormat[1][1][DrawingObject.ROWS]));
            String xml = saved(frame, new File(dir.getRoot(), name), name.endsWith("docx") ? "word/document.xml" : "ppt/slides/slide1.xml");
            String span = name.endsWith("docx") ? "<w:gridSpan w:val=\"2\"/>" : "<a:tc gridSpan=\"2\">";
            // Splitting with limit -1 keeps trailing empty parts, so a match at the very end still
            // counts. Two spans are expected, one per split row.
            assertEquals(name, 2, xml.split(span, -1).length - 1);
        }
    }

    @Test
    public void aSlideTableCellTappedTakesTheKeyboardsTextAsAnEditSavedAndReadBack() throws Exception {
        File file = new File(dir.getRoot(), "deck.pptx");
        AppFrameActivity frame = withTable("deck.pptx");
        DrawingObject table = table("deck.pptx");
        // a tap in the second row's second cell; the keyboard types there, Enter goes on to the next cell
        DocumentFrameTest.tapSlide(MainApp.getInstance().getPptSlideView(), table.x + table.width * 1.5f / table.cells[0].length,
                table.y + table.height * 1.5f / table.cells.length);
        DocumentFrameTest.typeWithKeyboard(frame, "Tea");
        DocumentFrameTest.typeWithKeyboard(frame, "2.50");
        // Tea goes into cell (1, 1) and, after the move on, 2.50 into (1, 2).
        assertEquals(java.util.List.of("", "Tea", "2.50", "", ""), java.util.List.of(table.cells[1]));
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // The two undos clear 2.50 from (1, 2); Tea stays and is what the save writes.
        assertEquals("", table("deck.pptx").cells[1][2]);
        assertTrue(saved(frame, file, "ppt/slides/slide1.xml").contains("<a:p><a:r><a:t>Tea</a:t></a:r></a:p></a:txBody>"));
        DocumentOpenTest.open(file);
        DrawingObject read = (DrawingObject) PageModel.getCurrent().getCurrentSlide().getShapes()[0];
        // Reopened, the first shape is the table, and row 1 holds only Tea.
        assertEquals(java.util.List.of("", "Tea", "", "", ""), java.util.List.of(read.cells[1]));
    }

    @Test
    public void deleteTableLeavesTheCaretInTextWithTheEditPanel() throws Exception {
        AppFrameActivity frame = withTable("memo.docx");
        DocumentObjectsTest.click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Delete cells or table"));
        DocumentPanelsTest.idle(200);
        // the page's list, under its title of the same words
        View list = DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Delete column");
        // Climbs from Delete column to the enclosing list, so the search for Delete table stays
        // inside the list and skips the title with the same words.
        while (!(list instanceof com.synolin.ui.widget.OptionGroupRecyclerView)) {
            list = (View) list.getParent();
        }
        DocumentObjectsTest.click(DocumentPanelsTest.find(list, "Delete table"));
        DocumentPanelsTest.idle(200);
        // No table is left at the caret.
        assertEquals(null, table("memo.docx"));
        // The main option shown is the Word edit panel.
        assertEquals(R.id.yozo_ui_main_option_id_wp_edit, ((ViewControllerBase) frame.getViewController()).optionView.currentMainOption());
    }
}
