/*
 * Exercises chart editing in a Word document, a sheet and a slide; the files and the insert panels
 * come from helpers of sibling test classes. After a chart is inserted, it is changed through
 * panel clicks, dialogs and numbered frame actions. Each change is then checked in three ways: the
 * values the frame reports for those action numbers, a redraw that must differ from a snapshot
 * taken earlier, and the chart XML part of the saved package. Chart state is read from the
 * selected drawing object, so those reads rely on the inserted chart still being selected. In
 * paused looper mode, posted work runs only when the test idles the main looper.
 */
package com.synolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.fc.OfficeDrawings;
import emo.fc.OfficeFiles;
import emo.graphics.shape.DrawingObject;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.ss1.RowMetrics;
import emo.wp.control.WordObjects;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** A chart's elements, rows and columns switched, and its data source. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartElementsTest {
    /**
     * Each test gets its own fresh folder for the documents it writes, removed after the test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void chartElementsFromThePanelsAreDrawnReadBackSavedAndReopened() throws Exception {
        File memo = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(memo);
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_wp_option_id_insert_chart);
        // Snapshot of the chart as first inserted; the later sameAs check shows the settings
        // changed what is drawn.
        Bitmap plain = drawn();
        // the title switched on in the elements page, its text from the title dialog
        frame.findViewById(R.id.yozo_ui_wp_option_id_chart_elem).performClick();
        DocumentPanelsTest.idle(200);
        frame.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title_check).performClick();
        frame.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title).performClick();
        DocumentPanelsTest.idle(200);
        // The latest dialog is the one the title button just opened; its text field takes the
        // title and OK applies it.
        Dialog title = ShadowDialog.getLatestDialog();
        ((TextView) title.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_title)).setText("Sales");
        title.findViewById(R.id.yozo_ui_full_screen_base_dialog_id_ok).performClick();
        // over the chart; the legend at the top; data labels; the horizontal axis' title and minor gridlines, no
        // labels; the vertical axis deleted, without major tick marks
        Object[][] settings = {{150, 1}, {152, 3}, {154, true}, {163, true}, {160, true}, {157, false}, {174, false}, {170, false}};
        for (Object[] set : settings) {
            frame.performAction((Integer) set[0], set[1]);
        }
        // The expected values follow the action numbers in the order they are read. 148 and 149
        // reflect the title switched on and typed in the dialogs above, 164 reads back the text
        // Axis Title, which is not set here, and the rest echo the values just set.
        assertEquals(List.of(true, "Sales", 1, 3, true, true, "Axis Title", true, false, false, false), List.of(frame.getActionValue(148),
                frame.getActionValue(149), frame.getActionValue(150), frame.getActionValue(152), frame.getActionValue(154),
                frame.getActionValue(163), frame.getActionValue(164), frame.getActionValue(160), frame.getActionValue(157),
                frame.getActionValue(174), frame.getActionValue(170)));
        assertFalse(plain.sameAs(drawn()));
        // Taken before the save so that, after reopening, the chart XML of this object can be
        // compared with that of the reopened chart.
        DrawingObject chart = selected();
        String xml = chartPart(frame, memo);
        // The title run and its overlay flag must be written together inside c:title, so the whole
        // sequence is matched as one string.
        assertTrue(xml.contains("<c:chart><c:title><c:tx><c:rich><a:bodyPr/><a:p><a:r><a:t>Sales</a:t></a:r></a:p></c:rich></c:tx>"
                + "<c:overlay val=\"1\"/></c:title>"));
        assertTrue(xml.contains("<c:legendPos val=\"t\"/>") && xml.contains("<c:showVal val=\"1\"/>") && xml.contains("<c:minorGridlines/>"));
        assertTrue(xml.contains("<a:t>Axis Title</a:t>") && xml.contains("<c:tickLblPos val=\"none\"/>"));
        // The value-axis block is matched from its id through its tick-mark setting, which pins
        // the order: scaling, delete flag, position, gridlines, then the major tick mark.
        assertTrue(xml.contains("<c:valAx><c:axId val=\"2\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:delete val=\"1\"/>"
                + "<c:axPos val=\"b\"/><c:majorGridlines/><c:majorTickMark val=\"none\"/>"));
        // Reopening the saved file and comparing the two charts' XML shows that every setting
        // survives the round trip. The reopened chart is found at the first drawing mark in the
        // document's text.
        DocumentOpenTest.open(memo);
        WPDocument doc = ((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument();
        assertEquals(OfficeDrawings.chartXml(chart), OfficeDrawings.chartXml(WordObjects.objectAt(doc, doc.getText().indexOf(DrawingObject.MARK))));

        // a sheet chart through the sheet's actions: no legend, the horizontal axis deleted
        File budget = DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx"));
        // A second document in the same test; from here on, frame refers to the sheet's activity.
        frame = DocumentObjectsTest.insertPanel(budget);
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_ss_option_id_insert_chart);
        frame.performAction(151, false);
        frame.performAction(165, false);
        // On a sheet the actions are given straight to the frame, with no panel page opened first;
        // both values read back false.
        assertEquals(List.of(false, false), List.of(frame.getActionValue(151), frame.getActionValue(165)));
        xml = chartPart(frame, budget);
        // The saved part has no legend element, and the category axis carries a delete flag of 1.
        assertTrue(!xml.contains("<c:legend>") && xml.contains("<c:catAx><c:axId val=\"1\"/><c:scaling><c:orientation val=\"minMax\"/>"
                + "</c:scaling><c:delete val=\"1\"/>"));
    }

    @Test
    public void switchRowsAndColumnsSwapsTheSeriesAndCategoriesDrawnAndSaved() throws Exception {
        File memo = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(memo);
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_wp_option_id_insert_chart);
        Bitmap before = drawn();
        frame.findViewById(R.id.yozo_ui_wp_option_id_chart_changerowcloum).performClick();
        DrawingObject chart = selected();
        // After the switch, the four default category names have become the series and the three
        // series names have become the categories.
        assertEquals(List.of("Category 1", "Category 2", "Category 3", "Category 4"), List.of(chart.series));
        assertEquals(List.of("Series 1", "Series 2", "Series 3"), List.of(chart.categories));
        // values[0] is now the first category's row across the three former series, 4.3, 2.4 and
        // 2, compared exactly with a tolerance of 0.
        assertArrayEquals(new double[] {4.3, 2.4, 2}, chart.values[0], 0);
        assertFalse(before.sameAs(drawn()));
        String xml = chartPart(frame, memo);
        // The series named Category 4 is followed by its categories as a literal of three points,
        // the first being Series 1.
        assertTrue(xml.contains("<c:tx><c:v>Category 4</c:v></c:tx><c:cat><c:strLit><c:ptCount val=\"3\"/><c:pt idx=\"0\"><c:v>Series 1</c:v>"));
    }

    @Test
    public void chartDataSourceIsATableInWordAndARangeOnASheetThatTheChartTakes() throws Exception {
        // Word: the chart's data as a table; the first value and the last series' name changed
        File memo = DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx"));
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(memo);
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_wp_option_id_insert_chart);
        Bitmap before = drawn();
        frame.findViewById(R.id.yozo_ui_wp_option_id_chart_datasource).performClick();
        DocumentPanelsTest.idle(200);
        // In a Word document the data source is an alert dialog of edit fields. The fields are
        // found by their current text, so the default value 4.3 and the name Series 3 locate the
        // two cells to change.
        AlertDialog table = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) DocumentPanelsTest.find(table.getWindow().getDecorView(), "4.3")).setText("9");
        ((EditText) DocumentPanelsTest.find(table.getWindow().getDecorView(), "Series 3")).setText("Costs");
        // The positive button writes the edited table back into the chart.
        table.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DocumentPanelsTest.idle(100);
        DrawingObject chart = selected();
        // The first value now reads 9.0, and the third series name reads Costs.
        assertEquals(List.of(9.0, "Costs"), List.of(chart.values[0][0], chart.series[2]));
        assertFalse(before.sameAs(drawn()));
        String xml = chartPart(frame, memo);
        // The saved part holds the new series name and the first point's value written in decimal
        // form, 9.0.
        assertTrue(xml.contains("<c:tx><c:v>Costs</c:v></c:tx>") && xml.contains("<c:pt idx=\"0\"><c:v>9.0</c:v></c:pt>"));

        // a sheet: the range typed in the range bar, OK: the chart's data
        File budget = DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx"));
        frame = DocumentObjectsTest.insertPanel(budget);
        // Cells are set before the chart is inserted: row index 1 is spreadsheet row 2, so A2
        // holds Pears and B2 holds 7. This is the range typed into the bar below.
        RowMetrics sheet = (RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet();
        sheet.setCellValue(1, 0, "Pears");
        sheet.setCellValue(1, 1, 7.0);
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_ss_option_id_insert_chart);
        frame.findViewById(R.id.yozo_ui_ss_option_id_chart_datasource).performClick();
        // On a sheet the data source is a toolbar above the grid rather than a dialog, so it must
        // be visible before typing into it.
        ViewGroup bar = frame.findViewById(R.id.yozo_ss_frame_chart_datasource_toolbar_container);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) DocumentPanelsTest.find(bar, "")).setText("=Fruit!$A$2:$B$2");
        // The range field is found as the bar's empty edit text. OK makes the chart take the
        // one-row range, which gives one category and one value.
        DocumentPanelsTest.find(bar, "OK").performClick();
        DocumentPanelsTest.idle(100);
        // Here the chart is read from the sheet's object list rather than from the selection.
        chart = sheet.getObjects().get(0);
        assertEquals(List.of("Pears"), List.of(chart.categories));
        assertArrayEquals(new double[] {7}, chart.values[0], 0);
        assertTrue(chartPart(frame, budget).contains("<c:v>Pears</c:v>"));
    }

    @Test
    public void aSlideChartTakesItsElementsSwitchedRowsAndColumnsAndItsDataTable() throws Exception {
        File deck = DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx"));
        AppFrameActivity frame = DocumentObjectsTest.insertPanel(deck);
        DocumentObjectsTest.chart(frame, R.id.yozo_ui_pg_option_id_insert_chart);
        // The slide chart takes the same action numbers used for the Word chart above.
        frame.performAction(148, true);
        frame.performAction(152, 1);
        frame.performAction(166, false);
        assertEquals(List.of(true, 1, false), List.of(frame.getActionValue(148), frame.getActionValue(152), frame.getActionValue(166)));
        // The switch comes before the data table opens, so the table shows switched data and
        // Category 1 is now a series name that can be renamed.
        frame.findViewById(R.id.yozo_ui_pg_option_id_chart_changerowcloum).performClick();
        frame.findViewById(R.id.yozo_ui_pg_option_id_chart_datasource).performClick();
        DocumentPanelsTest.idle(200);
        AlertDialog table = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) DocumentPanelsTest.find(table.getWindow().getDecorView(), "Category 1")).setText("North");
        table.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DocumentPanelsTest.idle(100);
        // The rename lands on the first of the four series, which were the categories before the
        // switch.
        assertEquals(List.of("North", "Category 2", "Category 3", "Category 4"), List.of(PageModel.getCurrent().getSelectedObject().series));
        String xml = chartPart(frame, deck);
        // The saved part keeps the title text and the legend and tick-label settings given above,
        // along with the renamed series.
        assertTrue(xml.contains("<a:t>Chart Title</a:t>") && xml.contains("<c:legendPos val=\"b\"/>") && xml.contains("<c:tickLblPos val=\"none\"/>"));
        assertTrue(xml.contains("<c:tx><c:v>North</c:v></c:tx>"));
    }

    private static DrawingObject selected() {
        // The engine's shape manager holds the selection; the cast assumes that every caller has a
        // chart selected.
        return (DrawingObject) emo.commonkit.ShapeKit.autoShapeManager.getSelected();
    }

    /** The chart selected, drawn at its size. */
    private static Bitmap drawn() {
        DrawingObject chart = selected();
        // Bitmap sized to the chart's width and height, rounded to whole pixels, and painted at
        // scale 1. Two draws of an unchanged chart should therefore compare equal with sameAs.
        Bitmap b = Bitmap.createBitmap(Math.round(chart.width), Math.round(chart.height), Bitmap.Config.ARGB_8888);
        chart.paint(new Canvas(b), 1);
        return b;
    }

    /** Saves the document and gives its first chart part. */
    private static String chartPart(AppFrameActivity frame, File file) throws Exception {
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        // Idling runs the save's posted work, so the file on disk is complete before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Map<String, byte[]> parts = OfficeFiles.unzip(Files.readAllBytes(file.toPath()));
        // Returns the first part whose name contains /charts/, decoded as UTF-8. If there is none,
        // get() on the empty Optional throws and the test fails.
        return new String(parts.get(parts.keySet().stream().filter(n -> n.contains("/charts/")).findFirst().get()), StandardCharsets.UTF_8);
    }
}
