/*
 * Drives the Word, slide and sheet editors end to end under Robolectric, with a paused looper and
 * native graphics. Each test opens a document built by DocumentOpenTest and shows its Insert panel
 * through insertPanel. It then inserts or edits an object by clicking panel items, sending action
 * codes to the frame or dispatching touch events, and checks the panel title, the object model and
 * the undo button. Most tests then save through the toolbar, unzip the package with OfficeFiles,
 * match exact XML fragments, and reopen the file to check what is read back. Because the looper is
 * paused, clicks are followed by DocumentPanelsTest.idle so that posted work runs before an
 * assertion. Documents, sun.png and saved files all share the TemporaryFolder root, and save
 * relies on the app writing over the opened file's name there.
 */
package com.synolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import emo.fc.OfficeFiles;
import emo.graphics.shape.DrawingObject;
import emo.main.MainApp;
import emo.pg.model.PageModel;
import emo.ss1.RowMetrics;
import emo.wp.control.WordObjects;
import emo.wp.control.WordView;
import emo.wp.model.WPDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** Pictures, shapes, tables and charts from the Insert panels: shown, selected with their panel, saved and read back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentObjectsTest {
    /**
     * A fresh folder for each test. Every document, picture and saved file a test makes is created
     * in it, so no test sees another test's files.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Inserts a picture through the gallery-then-crop intent chain. It checks that the picture
     * becomes the first object with its panel and undo enabled, that saving writes a media part
     * referenced from the body, and that reopening restores those bytes ahead of the memo's text.
     */
    @Test
    public void wordPictureChosenGoesInAtTheCaretOpensItsPanelAndIsSavedWithItsMedia() throws Exception {
        // memo builds a .docx whose text begins with "Memo to the team", which the last assertion
        // relies on.
        AppFrameActivity frame = insertPanel(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        // the gallery gives the picture, the picture app crops it
        frame.findViewById(R.id.yozo_ui_wp_option_id_pick_image).performClick();
        // Robolectric never runs a started activity. The shadow only records the intent, so the
        // test plays the gallery by answering it with a file Uri.
        ShadowActivity.IntentForResult pick = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(frame).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(dir.getRoot()))));
        // Answering the pick makes the frame start a second activity for result, the crop. Its
        // EXTRA_OUTPUT Uri names the file where the cropped image is expected.
        ShadowActivity.IntentForResult crop = shadowOf(frame).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Nothing runs the crop, so the test writes a PNG at the output path itself.
        // REPLACE_EXISTING overwrites whatever already sits at that path instead of throwing.
        Files.copy(png(dir.getRoot()).toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The crop result hands back the same output Uri, and the picture at that path is what
        // ends up in the document.
        shadowOf(frame).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(out));
        // Insertion is posted work. 400 ms of idle lets it finish before the document is read.
        DocumentPanelsTest.idle(400);

        WPDocument doc = ((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument();
        // Position 0 of the document text holds the picture's mark, so it went in at the caret at
        // the start of the freshly opened memo.
        assertEquals(DrawingObject.PICTURE, WordObjects.objectAt(doc, 0).kind);
        assertEquals("Picture \u25BE", title(frame));
        assertTrue(frame.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled());

        // The saved names are fixed by object number: the first object gets relationship rIdObj1
        // and media/document_obj1.png. These checks break if object numbering changes.
        File file = save(frame, "memo.docx");
        Map<String, byte[]> parts = OfficeFiles.unzip(Files.readAllBytes(file.toPath()));
        assertTrue(text(parts, "word/document.xml").contains("<a:blip r:embed=\"rIdObj1\"/>"));
        assertTrue(text(parts, "word/_rels/document.xml.rels").contains("Target=\"media/document_obj1.png\""));
        DocumentOpenTest.open(file);
        doc = ((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument();
        // Compared with the saved media part, not with sun.png. The round trip from package to
        // model must keep the part's bytes exactly.
        assertArrayEquals(parts.get("word/media/document_obj1.png"), WordObjects.objectAt(doc, 0).picture);
        // The picture is one MARK character placed before the memo's first words.
        assertTrue(doc.getText().startsWith(DrawingObject.MARK + "Memo to the team"));
    }

    /**
     * Starts from a package holding a table written by another program, then inserts an oval, a
     * styled table and a chart. It checks the panel shown for each, and the order and contents of
     * all four objects after a save and reopen.
     */
    @Test
    public void wordShapeTableAndChartFromTheInsertPanelShowTheirPanelsAndAreKept() throws Exception {
        // a table another program wrote keeps its cells' text
        String w = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";
        // ooxml writes a package whose document.xml is this string: a Prices paragraph, a one-row
        // table of the cells Tea and 2, and an empty paragraph.
        File memo = DocumentOpenTest.ooxml(new File(dir.getRoot(), "memo.docx"), "word/document.xml", "<w:document " + w
                + "><w:body><w:p><w:r><w:t>Prices</w:t></w:r></w:p><w:tbl><w:tr><w:tc><w:p><w:r><w:t>Tea</w:t></w:r></w:p></w:tc>"
                + "<w:tc><w:p><w:r><w:t>2</w:t></w:r></w:p></w:tc></w:tr></w:tbl><w:p/></w:body></w:document>");
        AppFrameActivity frame = insertPanel(memo);
        // The option container is the panel. Tests press items by finding the view with their word
        // inside it and clicking its clickable ancestor.
        View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        click(DocumentPanelsTest.find(panel, "Oval"));
        DocumentPanelsTest.idle(400);
        assertEquals("Shape \u25BE", title(frame));
        // the table list's More: all the styles, the twelfth (style 25)
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_wp_option_id_insert_table), "More"));
        DocumentPanelsTest.idle(100);
        ((ViewGroup) panel).findViewWithTag(11).performClick();
        DocumentPanelsTest.idle(400);
        assertEquals("Table \u25BE", title(frame));
        DocumentPanelsTest.choose(frame, "Insert");
        chart(frame, R.id.yozo_ui_wp_option_id_insert_chart);
        assertEquals("Chart \u25BE", title(frame));

        File file = save(frame, "memo.docx");
        Map<String, byte[]> parts = OfficeFiles.unzip(Files.readAllBytes(file.toPath()));
        String xml = text(parts, "word/document.xml");
        // ellipse is DrawingML's preset name for the oval. The foreign cell text must be written
        // again with xml:space="preserve", and the inserted table keeps the style picked from
        // More.
        assertTrue(xml.contains("<a:prstGeom prst=\"ellipse\">"));
        assertTrue(xml.contains("<w:t xml:space=\"preserve\">Tea</w:t>"));
        assertTrue(xml.contains("<w:tblStyle w:val=\"TableStyle25\"/>"));
        // Each chart gets its own part, named after the document and object number. barDir bar
        // means horizontal bars in the chart type chosen by chart().
        assertTrue(text(parts, "word/charts/document_obj1.xml").contains("<c:barChart><c:barDir val=\"bar\"/>"));
        DocumentOpenTest.open(file);
        WPDocument doc = ((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument();
        List<Integer> kinds = new ArrayList<>();
        // Walks every MARK in the text, each standing for one object. objectAt resolves the object
        // at that text position.
        for (int i = doc.getText().indexOf(DrawingObject.MARK); i >= 0; i = doc.getText().indexOf(DrawingObject.MARK, i + 1)) {
            kinds.add(WordObjects.objectAt(doc, i).kind);
        }
        // The shape, the inserted table and the chart come in insertion order, all ahead of the
        // foreign table, which followed the Prices paragraph.
        assertEquals(List.of(DrawingObject.SHAPE, DrawingObject.TABLE, DrawingObject.CHART, DrawingObject.TABLE), kinds);
        // The last mark is the foreign table, and its first row still reads Tea and 2.
        DrawingObject table = WordObjects.objectAt(doc, doc.getText().lastIndexOf(DrawingObject.MARK));
        assertArrayEquals(new String[] {"Tea", "2"}, table.cells[0]);
        // The search starts at text position 2, passing over any marks at positions 0 and 1. The
        // object found there has five cells in its first row.
        assertEquals(5, WordObjects.objectAt(doc, doc.getText().indexOf(DrawingObject.MARK, 2)).cells[0].length);
    }

    /**
     * Covers slides and sheets. A tap on the folded slide must select the topmost of two
     * overlapping objects, and a sheet's chart and picture must land in the sheet's drawing parts
     * and come back on reopening.
     */
    @Test
    public void slideAndSheetObjectsOpenTheirPanelsAndAreKeptInTheirParts() throws Exception {
        // slides: a rectangle and a table in the middle of the slide, a tap on the page selects the one on top
        AppFrameActivity frame = insertPanel(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        click(DocumentPanelsTest.find(panel, "Rectangle"));
        DocumentPanelsTest.idle(400);
        assertEquals("Shape \u25BE", title(frame));
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(panel, "Style 3"));
        DocumentPanelsTest.idle(400);
        assertEquals("Table \u25BE", title(frame));
        // Clearing the selection first means the later tap, not the insert, is what selects the
        // table.
        PageModel.getCurrent().selectObject(null);
        // the panel folded, the slide fills the view
        DocumentPanelsTest.find(panel, "\u25BC").performClick();
        DocumentPanelsTest.idle(400);
        // performClick carries no touch position, so the page view decides which object is hit.
        // The check expects the table, inserted last and so on top.
        MainApp.getInstance().getActiveMediator().getView().getComponent().performClick();
        DocumentPanelsTest.idle(400);
        assertEquals(DrawingObject.TABLE, PageModel.getCurrent().getSelectedObject().kind);
        File file = save(frame, "deck.pptx");
        String slide = text(OfficeFiles.unzip(Files.readAllBytes(file.toPath())), "ppt/slides/slide1.xml");
        // rect is the rectangle's preset and a:tbl the table's content. Both must be written to
        // the first slide.
        assertTrue(slide.contains("<a:prstGeom prst=\"rect\">") && slide.contains("<a:tbl>"));
        DocumentOpenTest.open(file);
        // After reopening the first slide has exactly two shapes, the rectangle and the table. Its
        // paragraphs are still the single Slide 1 of the deck.
        assertEquals(2, PageModel.getCurrent().getSlide(0).getShapes().length);
        assertEquals(List.of("Slide 1"), PageModel.getCurrent().getSlide(0).getParagraphs());

        // sheets: a chart of the cells beside them, a picture at the active cell
        frame = insertPanel(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
        // The sheet has its own chart item id, but chart() walks the same type and subtype pages
        // as for Word.
        chart(frame, R.id.yozo_ui_ss_option_id_insert_chart);
        assertEquals("Chart \u25BE", title(frame));
        // The picture path goes straight to the view controller, with no gallery or crop intents.
        // The title check after it shows a picture was inserted and selected.
        frame.getViewController().performAction(219, png(dir.getRoot()).getPath());
        DocumentPanelsTest.idle(400);
        assertEquals("Picture \u25BE", title(frame));
        file = save(frame, "budget.xlsx");
        Map<String, byte[]> parts = OfficeFiles.unzip(Files.readAllBytes(file.toPath()));
        // The worksheet refers to its drawing as rIdDrawing. The drawing anchors an object at
        // zero-based column 2, the third column, and the chart part caches the label Apples from
        // the sheet's cells.
        assertTrue(text(parts, "xl/worksheets/sheet1.xml").contains("r:id=\"rIdDrawing\""));
        assertTrue(text(parts, "xl/drawings/sheet1_drawing.xml").contains("<xdr:col>2</xdr:col>"));
        assertTrue(text(parts, "xl/charts/sheet1_drawing_obj1.xml").contains("<c:v>Apples</c:v>"));
        DocumentOpenTest.open(file);
        // The active sheet is cast to RowMetrics, which holds the sheet's objects. A size of two
        // means both the chart and the picture came back.
        List<DrawingObject> objects = ((RowMetrics) MainApp.getInstance().getActiveTable().getActiveSheet()).getObjects();
        assertEquals(2, objects.size());
        // values[0] is the first series' numbers. A delta of 0 demands exactly one value, 12.
        assertArrayEquals(new double[] {12}, objects.get(0).values[0], 0);
    }

    /**
     * Sets chart, table and shape options by the same action codes the panels send. Each must
     * change the selected object as an undoable edit, be written in the right XML and be read back
     * into the model.
     */
    @Test
    public void objectSettingsFromThePanelsChangeTheSelectedObjectAsEditsAndAreSavedAndReadBack() throws Exception {
        // Word: a line chart in another style on yellow; a table in style 32, a row more, a column less, its first cell blue without borders
        AppFrameActivity frame = insertPanel(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        chart(frame, R.id.yozo_ui_wp_option_id_insert_chart);
        // performAction with a code and value applies one setting to the selected object without
        // opening its page. The values set here are checked after the reopen further down.
        frame.performAction(147, new int[] {2, 0});
        frame.performAction(499, 3);
        frame.performAction(175, 0xFFFDD835);
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(panel, "Style 2"));
        DocumentPanelsTest.idle(400);
        frame.performAction(117, 32);
        frame.performAction(343, null);
        frame.performAction(347, null);
        frame.performAction(135, 0xFF1E88E5);
        frame.performAction(133, new Object[] {10, 0xFF000000, 1, 0.5f});
        // getActionValue reads a setting back from the selected object. The table style comes as
        // an int array whose first entry is the style, and the first cell's fill as a plain
        // Integer.
        assertEquals(List.of(32, 0xFF1E88E5), List.of(((int[]) frame.getActionValue(117))[0], frame.getActionValue(135)));
        // a shape turned and flipped from its panel, filled, outlined, sized and shadowed as the panels send it
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(panel, "Oval"));
        DocumentPanelsTest.idle(400);
        click(DocumentPanelsTest.find(panel, "Rotate right"));
        click(DocumentPanelsTest.find(panel, "Flip horizontally"));
        // Pairs of action code and value, sent in order. The last, 87 set to 5, is the one the
        // Undo below takes back.
        Object[][] settings = {{76, 0xFF43A047}, {83, 0xFFE53935}, {84, 3}, {85, 3}, {465, new float[] {200, 80}}, {87, 5}};
        for (Object[] set : settings) {
            frame.performAction((Integer) set[0], set[1]);
        }
        // Values come back in the panels' own types. Width 3, sent as an int, reads back as 3f.
        // The size, sent as {200, 80} to 465, is read through 466 as its first value, 200f.
        assertEquals(List.of(0xFF43A047, 0xFFE53935, 3f, 3, 200f, 5), List.of(frame.getActionValue(76), frame.getActionValue(83),
                frame.getActionValue(84), frame.getActionValue(85), frame.getActionValue(466), frame.getActionValue(87)));
        // each is an edit: Undo takes the last one back, the object stays selected
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        // Undo reverses only the last setting: 87 reads -1 afterwards, while the earlier settings
        // stay and are saved below.
        assertEquals(-1, frame.getActionValue(87));

        File file = save(frame, "memo.docx");
        Map<String, byte[]> parts = OfficeFiles.unzip(Files.readAllBytes(file.toPath()));
        String xml = text(parts, "word/document.xml");
        // rot 5400000 is 90 degrees in DrawingML's units of 1/60000 degree. cx 1905000 and cy
        // 762000 are 200 and 80 at 9525 EMU each, the size sent above.
        assertTrue(xml.contains("<a:xfrm rot=\"5400000\" flipH=\"1\"><a:off x=\"0\" y=\"0\"/><a:ext cx=\"1905000\" cy=\"762000\"/>"));
        // w 38100 is 3 points at 12700 EMU per point, from the width of 3. The dash value 3 is
        // written as prstDash dash.
        assertTrue(xml.contains("<a:solidFill><a:srgbClr val=\"43A047\"/></a:solidFill><a:ln w=\"38100\"><a:solidFill><a:srgbClr "
                + "val=\"E53935\"/></a:solidFill><a:prstDash val=\"dash\"/></a:ln>"));
        // The first cell's fill is written as 1E88E5, the colour without its alpha byte. Its left
        // border is written as nil.
        assertTrue(xml.contains("<w:tblStyle w:val=\"TableStyle32\"/>") && xml.contains("<w:left w:val=\"nil\"/>") && xml.contains("w:fill=\"1E88E5\""));
        // The chart part keeps the line chart, the style and the fill colour set at the top of
        // this test.
        String chart = text(parts, "word/charts/document_obj1.xml");
        assertTrue(chart.contains("<c:style val=\"5\"/>") && chart.contains("<c:lineChart>") && chart.contains("<a:srgbClr val=\"FDD835\"/>"));
        DocumentOpenTest.open(file);
        WPDocument doc = ((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument();
        List<DrawingObject> objects = new ArrayList<>();
        // Collects the reopened objects in text order, so that index 0 is the chart, 1 the table
        // and 2 the shape inserted last.
        for (int i = doc.getText().indexOf(DrawingObject.MARK); i >= 0; i = doc.getText().indexOf(DrawingObject.MARK, i + 1)) {
            objects.add(WordObjects.objectAt(doc, i));
        }
        DrawingObject read = objects.get(0), table = objects.get(1), shape = objects.get(2);
        assertEquals(List.of(2, 3, 0xFFFDD835), List.of(read.chartType, read.chartStyle, read.fill));
        // 5 rows by 4 columns comes from the 4 by 5 table of Style 2 with one row added and one
        // column removed. SIDES 0 on the first cell means no borders.
        assertEquals(List.of(5, 4, 32, 0xFF1E88E5, 0), List.of(table.cells.length, table.cells[0].length, table.style,
                table.cellFormat[0][0][DrawingObject.FILL], table.cellFormat[0][0][DrawingObject.SIDES]));
        // rotation reads back as 90 from rot 5400000, and the flip, fill, outline, width and dash
        // settings come back as sent.
        assertEquals(List.of(90, true, 0xFF43A047, 0xFFE53935, 3f, 3), List.of(shape.rotation, shape.flipH, shape.fill, shape.line,
                shape.lineWidth, shape.dash));

        // slides: the oval inserted last goes under the rectangle, as an edit kept in the slide's order
        frame = insertPanel(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        click(DocumentPanelsTest.find(panel, "Rectangle"));
        DocumentPanelsTest.idle(400);
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(panel, "Oval"));
        DocumentPanelsTest.idle(400);
        // Sent while the oval, inserted second, is selected. In PresentationML, shapes earlier in
        // the slide XML are drawn beneath later ones, so the check looks for the ellipse before
        // the rect.
        frame.performAction(110, 3);
        String slide = text(OfficeFiles.unzip(Files.readAllBytes(save(frame, "deck.pptx").toPath())), "ppt/slides/slide1.xml");
        assertTrue(slide.indexOf("prst=\"ellipse\"") < slide.indexOf("prst=\"rect\""));
    }

    /**
     * In a Word table, a tap gives a cell the caret and typed text, Enter moves to the next cell,
     * and a drag selects a block that Merge joins into one cell with both texts.
     */
    @Test
    public void wordTableCellTakesTheCaretAndTheTextTypedAndADragSelectsCellsToMerge() throws Exception {
        AppFrameActivity frame = insertPanel(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        click(DocumentPanelsTest.find(panel, "Style 2"));
        DocumentPanelsTest.idle(400);
        // The panel is folded so the document view is showing before the finger events are sent.
        DocumentPanelsTest.find(panel, "\u25BC").performClick();
        DocumentPanelsTest.idle(400);
        WordView view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        // a tap in the second row's second cell, Soft input, then the keyboard types (Enter goes on to the next cell)
        finger(view, 1, 1, 1, 1);
        // Soft input makes the view take the keyboard. The connection from onCreateInputConnection
        // then writes into the tapped cell.
        frame.findViewById(R.id.yozo_ui_quick_option_wp_soft_input).performClick();
        view.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("Tea\n2.50", 1);
        // Row 1 of the five-column table: Tea in column 1 and 2.50 in column 2, since the newline
        // moved on to the next cell. Every other cell stays empty.
        assertArrayEquals(new String[] {"", "Tea", "2.50", "", ""}, WordObjects.objectAt(view.getDocument(), 0).cells[1]);
        assertTrue(frame.findViewById(R.id.yozo_ui_toolbar_button_undo).isEnabled());
        // a drag from that cell to the one below the next selects four cells, which the panel's Merge makes one
        finger(view, 1, 1, 2, 2);
        DocumentPanelsTest.expand(frame);
        assertTrue(frame.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).isEnabled());
        frame.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).performClick();
        DocumentPanelsTest.idle(100);

        String xml = text(OfficeFiles.unzip(Files.readAllBytes(save(frame, "memo.docx").toPath())), "word/document.xml");
        // The merged cell spans 2 grid columns and starts a vertical merge. The two cell texts are
        // joined with a space into Tea 2.50.
        assertTrue(xml.contains("<w:gridSpan w:val=\"2\"/><w:vMerge w:val=\"restart\"/></w:tcPr><w:p><w:r><w:t xml:space=\"preserve\">Tea 2.50<"));
        // Opened by path, because save() wrote over the memo's own file name.
        DocumentOpenTest.open(new File(dir.getRoot(), "memo.docx"));
        DrawingObject table = WordObjects.objectAt(((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument(), 0);
        // ROWS and COLUMNS of the top-left merged cell are its spans, both 2 for the 2 by 2 block.
        assertEquals(List.of("Tea 2.50", 2, 2), List.of(table.cells[1][1], table.cellFormat[1][1][DrawingObject.ROWS],
                table.cellFormat[1][1][DrawingObject.COLUMNS]));
    }

    /**
     * A horizontal swipe on the page in edit mode must change the slide without being taken as a
     * tap that selects text.
     */
    @Test
    public void slideSwipeInEditModeChangesTheSlideAndIsNoTap() throws Exception {
        DocumentPanelsTest.openForEditing(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        DocumentPanelsTest.idle(300);
        View page = MainApp.getInstance().getActiveMediator().getView().getComponent();
        // half the view's width leftward goes on (the finger lifted on the view selects no text box), rightward back
        DocumentPanelsTest.touch(page, -page.getWidth() / 2f);
        // The zero-based index 1 means the swipe moved to the deck's second slide.
        assertEquals(1, PageModel.getCurrent().getCurrentSlideIndex());
        assertFalse(PageModel.getCurrent().isTextSelected());
        DocumentPanelsTest.touch(page, page.getWidth() / 2f);
        // The opposite swipe brings the index back to 0.
        assertEquals(0, PageModel.getCurrent().getCurrentSlideIndex());
    }

    /**
     * A slide picture is turned and flipped both ways from its panel. The saved frame and the
     * reopened model must carry all three settings.
     */
    @Test
    public void slidePictureTurnsAndFlipsFromItsPanelAndIsSavedSo() throws Exception {
        AppFrameActivity frame = insertPanel(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        frame.getViewController().performAction(219, png(dir.getRoot()).getPath());
        DocumentPanelsTest.idle(400);
        View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        for (String item : new String[] {"Rotate right", "Flip horizontally", "Flip vertically"}) {
            View button = DocumentPanelsTest.find(panel, item);
            // find returns the item's text view. The loop climbs to the clickable parent, whose
            // enabled state and click are what count.
            while (!button.isClickable()) {
                button = (View) button.getParent();
            }
            // The assertion message names the item, so a disabled button shows up by its word.
            assertTrue(item, button.isEnabled());
            button.performClick();
        }
        String slide = text(OfficeFiles.unzip(Files.readAllBytes(save(frame, "deck.pptx").toPath())), "ppt/slides/slide1.xml");
        // A slide picture is saved as p:pic. rot 5400000 is 90 degrees in 1/60000-degree units,
        // and both flip flags are set.
        assertTrue(slide.contains("<p:pic>") && slide.contains("<a:xfrm rot=\"5400000\" flipH=\"1\" flipV=\"1\">"));
        DocumentOpenTest.open(new File(dir.getRoot(), "deck.pptx"));
        // Shape 0 of the first slide is the picture, the only object inserted into the deck in
        // this test.
        DrawingObject picture = (DrawingObject) PageModel.getCurrent().getSlide(0).getShapes()[0];
        assertEquals(List.of(90, true, true), List.of(picture.rotation, picture.flipH, picture.flipV));
    }

    /** The deck with a table of the style inserted on its first slide, selected, the panel folded. */
    private AppFrameActivity slideTable(String style) throws Exception {
        // The style argument is the word of an Insert panel table item. The new table is left
        // selected, and the callers read it through getSelectedObject.
        AppFrameActivity frame = insertPanel(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), style));
        DocumentPanelsTest.idle(400);
        // Folding with ▼ leaves the slide in view for touches and brings up the quick bar that the
        // callers press.
        DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "\u25BC").performClick();
        DocumentPanelsTest.idle(400);
        return frame;
    }

    /**
     * A finger drag across a slide table selects a 2 by 2 block, and Merge writes it with spans on
     * the first cell and merge flags on the covered cells.
     */
    @Test
    public void slideTableDragSelectsCellsThatThePanelMerges() throws Exception {
        AppFrameActivity frame = slideTable("Style 3");
        // a finger from the second row's second cell to the third row's third cell
        emo.presentation.view.PageView page = (emo.presentation.view.PageView) MainApp.getInstance().getActiveMediator().getView();
        DrawingObject table = PageModel.getCurrent().getSelectedObject();
        // On-screen cell size is the table's width over its 5 columns and height over its 4 rows,
        // times the view scale. The table's page position is scaled the same way and then offset
        // by the view location.
        float scale = (float) page.getViewScale(), cw = table.width / 5 * scale, rh = table.height / 4 * scale;
        float x = (float) page.getViewLocation().getX() + table.x * scale, y = (float) page.getViewLocation().getY() + table.y * scale;
        long down = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // 1.5 cells in is the centre of row 1, column 1, used for the down. 2.5 is the centre
            // of row 2, column 2, used for the move and the up.
            float at = i == 0 ? 1.5f : 2.5f;
            // All three events share the down time and are 100 ms apart, so the page sees them as
            // one gesture.
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100 * i, actions[i], x + at * cw, y + at * rh, 0));
        }
        DocumentPanelsTest.idle(400);
        // The four numbers are the block's two corner cells, (1,1) and (2,2).
        assertArrayEquals(new int[] {1, 1, 2, 2}, table.selected());
        DocumentPanelsTest.expand(frame);
        assertTrue(frame.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).isEnabled());
        frame.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).performClick();
        DocumentPanelsTest.idle(100);

        String slide = text(OfficeFiles.unzip(Files.readAllBytes(save(frame, "deck.pptx").toPath())), "ppt/slides/slide1.xml");
        // The top-left cell holds gridSpan and rowSpan 2. Cells covered by it are written with
        // hMerge and vMerge.
        assertTrue(slide.contains("<a:tc gridSpan=\"2\" rowSpan=\"2\">") && slide.contains("<a:tc hMerge=\"1\" vMerge=\"1\">"));
        DocumentOpenTest.open(new File(dir.getRoot(), "deck.pptx"));
        table = (DrawingObject) PageModel.getCurrent().getSlide(0).getShapes()[0];
        // After reopening, the origin spans 2 rows and 2 columns. The covered cell (2,2) has ROWS
        // 0.
        assertEquals(List.of(2, 2, 0), List.of(table.cellFormat[1][1][DrawingObject.ROWS], table.cellFormat[1][1][DrawingObject.COLUMNS],
                table.cellFormat[2][2][DrawingObject.ROWS]));
    }

    /**
     * The quick bar's Clear empties only the selected cells of a slide table. It does so as one
     * undoable edit, and the result is what gets saved.
     */
    @Test
    public void slideTableClearFromTheQuickBarEmptiesTheSelectedCellsAsAnEditSavedSo() throws Exception {
        AppFrameActivity frame = slideTable("Style 2");
        DrawingObject table = PageModel.getCurrent().getSelectedObject();
        // Texts and the selection are set on the model directly, so no touch is needed. Cell
        // [0][0] lies outside the selected block and must keep its text.
        table.cells[0][0] = "Kept";
        table.cells[1][1] = "Tea";
        table.cells[2][2] = "2.50";
        table.selection = new int[] {1, 1, 2, 2};
        frame.findViewById(R.id.yozo_ui_quick_option_pg_table_clear).performClick();
        DocumentPanelsTest.idle(100);
        assertEquals(List.of("Kept", "", ""), List.of(table.cells[0][0], table.cells[1][1], table.cells[2][2]));
        // One Undo brings back both texts, so the clear was recorded as a single edit.
        frame.findViewById(R.id.yozo_ui_toolbar_button_undo).performClick();
        assertEquals(List.of("Tea", "2.50"), List.of(table.cells[1][1], table.cells[2][2]));
        // Redo empties the cells again, and that state is what the save writes.
        frame.findViewById(R.id.yozo_ui_toolbar_button_redo).performClick();
        String slide = text(OfficeFiles.unzip(Files.readAllBytes(save(frame, "deck.pptx").toPath())), "ppt/slides/slide1.xml");
        assertTrue(slide.contains("<a:t>Kept</a:t>") && !slide.contains("<a:t>Tea</a:t>") && !slide.contains("<a:t>2.50</a:t>"));
    }

    /**
     * Every quick bar button shown for a selected Word shape, a Word table and a slide rectangle
     * must expand the folded panel.
     */
    @Test
    public void quickBarButtonsOfWordAndSlideObjectsOpenThePanel() throws Exception {
        AppFrameActivity frame = insertPanel(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Oval"));
        DocumentPanelsTest.idle(400);
        // Each call passes the resource array listing the quick bar's buttons for the object just
        // selected.
        quickButtonsOpenThePanel(frame, R.array.yozo_ui_quick_option_wp_shape_collapsed);
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Style 2"));
        DocumentPanelsTest.idle(400);
        quickButtonsOpenThePanel(frame, R.array.yozo_ui_quick_option_wp_table);

        // A new frame is opened on the deck, and the slide rectangle's buttons are checked the
        // same way.
        frame = insertPanel(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Rectangle"));
        DocumentPanelsTest.idle(400);
        quickButtonsOpenThePanel(frame, R.array.layout_behavior);
    }

    /**
     * Text box alignment rows: in Word they set the paragraph's justification and the box's
     * anchor. In slides a tap on the text and then on the frame selects the box and shows its
     * rows.
     */
    @Test
    public void textBoxAlignmentRowsAlignItsTextSavedAndReadBack() throws Exception {
        // a Word text box: its Shape panel shows the alignment rows, which its paragraph and body keep
        AppFrameActivity frame = insertPanel(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Text box"));
        DocumentPanelsTest.idle(400);
        View rows = frame.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align);
        assertEquals(View.VISIBLE, rows.getVisibility());
        click(DocumentPanelsTest.find(rows, "Center"));
        click(DocumentPanelsTest.find(rows, "Bottom"));
        String xml = text(OfficeFiles.unzip(Files.readAllBytes(save(frame, "memo.docx").toPath())), "word/document.xml");
        // Center goes into the box paragraph's w:jc. Bottom becomes anchor b on the box body.
        assertTrue(xml.contains("<w:jc w:val=\"center\"/></w:pPr></w:p></w:txbxContent></wps:txbx><wps:bodyPr anchor=\"b\"/>"));
        DocumentOpenTest.open(new File(dir.getRoot(), "memo.docx"));
        DrawingObject box = WordObjects.objectAt(((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument(), 0);
        // After reading, the model holds center as align 1 and bottom as anchor 2.
        assertEquals(List.of(1, 2), List.of(box.align, box.anchor));

        // a slide's text box: a tap on its text, then on its frame, selects the box with its Shape panel
        frame = DocumentPanelsTest.openForEditing(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        DocumentPanelsTest.idle(300);
        emo.presentation.view.PageView page = (emo.presentation.view.PageView) MainApp.getInstance().getActiveMediator().getView();
        // The page is centred in the view, so x is half the space left beside the scaled page
        // width. y is found the same way from the height, then moved 45 page units down.
        float scale = (float) page.getViewScale(), x = (page.getWidth() - PageModel.getCurrent().getPageWidth() * scale) / 2;
        float y = (page.getHeight() - PageModel.getCurrent().getPageHeight() * scale) / 2 + 45 * scale;
        // The first tap, 60 page units in, lands on the box's text. The second, 20 units plus 4
        // pixels in, lands near its frame. Each is a down and an up at one point 50 ms apart,
        // idled before the next.
        for (float at : new float[] {60 * scale, 20 * scale + 4}) {
            long down = android.os.SystemClock.uptimeMillis();
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x + at, y, 0));
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x + at, y, 0));
            DocumentPanelsTest.idle(400);
        }
        assertEquals("Shape \u25BE", title(frame));
        DocumentPanelsTest.expand(frame);
        rows = frame.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align);
        assertEquals(View.VISIBLE, rows.getVisibility());
        click(DocumentPanelsTest.find(rows, "Right"));
        click(DocumentPanelsTest.find(rows, "Bottom"));
        emo.pg.model.slide.Slide slide = PageModel.getCurrent().getSlide(0);
        // getFont(0) carries the paragraph's alignment, 2 after Right, and the first box's anchor
        // is 2 after Bottom.
        assertEquals(List.of(2, 2), List.of(slide.getFont(0).get("align"), slide.getBoxes().get(0).anchor));
        // The saved paragraph gets algn r for Right.
        assertTrue(text(OfficeFiles.unzip(Files.readAllBytes(save(frame, "deck.pptx").toPath())), "ppt/slides/slide1.xml").contains("<a:p><a:pPr algn=\"r\"/>"));
    }

    /** Each button of the folded panel's quick bar (the array's; Soft input gives the keyboard instead) opens the panel, at its page. */
    private static void quickButtonsOpenThePanel(AppFrameActivity frame, int array) throws Exception {
        // Every button is pressed from the same state: the object's panel at its top page, folded.
        com.synolin.OptionView options = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        String title = title(frame);
        android.content.res.TypedArray ids = frame.getResources().obtainTypedArray(array);
        // Only every second entry of the array, starting at index 0, is read as a button id.
        for (int i = 0; i < ids.length(); i += 2) {
            int id = ids.getResourceId(i, 0);
            // optionBack is called until it returns false, with idles between calls, to leave any
            // page a previous button opened.
            while (options.optionBack()) {
                DocumentPanelsTest.idle(50);
            }
            // If a press switched to another panel, the object's panel is chosen again. Its name
            // is the title minus its last two characters, the space and ▾.
            if (!title.equals(title(frame))) {
                DocumentPanelsTest.choose(frame, title.substring(0, title.length() - 2));
            }
            // The panel is folded so the quick bar shows and the press can be seen to expand it.
            options.setExpanded(false);
            DocumentPanelsTest.idle(100);
            if (id != R.id.yozo_ui_quick_option_wp_soft_input) {
                frame.findViewById(id).performClick();
                DocumentPanelsTest.idle(100);
                // The message is the button's resource entry name, so a failure names the button.
                assertTrue(frame.getResources().getResourceEntryName(id), options.isExpanded());
            }
        }
        // The TypedArray is recycled once every id has been read.
        ids.recycle();
    }

    /**
     * Covers a bar chart's drawing and area border, a shape style, a Word table cell split through
     * its dialog, and a picture crop by drag. All of these are saved and read back, and a merged
     * slide table cell is then split into its cells again.
     */
    @Test
    public void barChartIsDrawnAsSavedAndTheChartBorderShapeStylesSplitCellsAndCropAreEditsSavedAndReadBack() throws Exception {
        AppFrameActivity frame = insertPanel(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
        View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        // Chart type 2 is a bar chart: saved c:barDir bar and drawn with its bars across (the first series' first bar
        // at the left of the first category's row, where a column chart has none)
        chart(frame, R.id.yozo_ui_wp_option_id_insert_chart);
        DrawingObject chart = (DrawingObject) emo.commonkit.ShapeKit.autoShapeManager.getSelected();
        // The chart paints into a plain 480 by 288 ARGB bitmap at scale 1, so its drawing is
        // checked pixel by pixel without the view.
        Bitmap drawn = Bitmap.createBitmap(480, 288, Bitmap.Config.ARGB_8888);
        chart.paint(new android.graphics.Canvas(drawn), 1);
        assertEquals(0xFF4472C4, drawn.getPixel(80, 42));
        // its area's border: a row of the panel turns it on, an edit
        frame.findViewById(R.id.yozo_ui_wp_option_id_chart_area_border).performClick();
        // Read straight after the click with no idle, so the border row applies its setting at
        // once.
        assertEquals(true, frame.getActionValue(153));
        // an oval in shape style 9 (light blue-grey, outlined): its fill and outline, read back by the page
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(panel, "Oval"));
        DocumentPanelsTest.idle(400);
        // an oval's page lists the shape styles (a line's, the line styles)
        click(DocumentPanelsTest.find(panel, "Shape styles"));
        DocumentPanelsTest.idle(200);
        // For an oval the style page's list holds exactly SHAPE_STYLES items.
        assertEquals(DrawingObject.SHAPE_STYLES, ((androidx.recyclerview.widget.RecyclerView) frame.findViewById(
                R.id.yozo_ui_pg_option_id_object_preset_style)).getAdapter().getItemCount());
        // Back leaves the styles page before style 9 is set by code.
        frame.onBackPressed();
        frame.performAction(543, 9);
        // Style 9 must be reported back, and the shape's fill, read by code 76, must equal the
        // first value of presetStyle(9, false).
        assertEquals(List.of(9, DrawingObject.presetStyle(9, false)[0]), List.of(frame.getActionValue(543), frame.getActionValue(76)));
        // a table's second cell split into two rows of three columns through the dialog: the table grows a row and two columns
        DocumentPanelsTest.choose(frame, "Insert");
        click(DocumentPanelsTest.find(panel, "Style 2"));
        DocumentPanelsTest.idle(400);
        WordView view = (WordView) MainApp.getInstance().getApplicationPane().getView();
        DrawingObject table = WordObjects.tableAt(view);
        // The single cell at row 0, column 1 is selected on the model, with start and end the
        // same, before the split button opens its dialog.
        table.selection = new int[] {0, 1, 0, 1};
        frame.findViewById(R.id.yozo_ui_wp_option_id_split_cell).performClick();
        DocumentPanelsTest.idle(100);
        // The latest dialog is the split dialog. Its row and column fields are filled before OK.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) shown.findViewById(R.id.et_row)).setText("2");
        ((TextView) shown.findViewById(R.id.et_column)).setText("3");
        shown.findViewById(R.id.btn_ok).performClick();
        DocumentPanelsTest.idle(100);
        table = WordObjects.tableAt(view);
        // Worked through: the 4 by 5 table has cell (0,1) split into 2 rows by 3 columns, so it
        // grows to 5 rows and 7 columns. Cell (0,0) then spans 1 column and 2 rows, and old row 1,
        // now row 2, has cell 1 spanning the 3 new columns.
        assertEquals(List.of(5, 7, 1, 2, 3), List.of(table.cells.length, table.cells[0].length, table.cellFormat[0][0][DrawingObject.COLUMNS],
                table.cellFormat[0][0][DrawingObject.ROWS], table.cellFormat[2][1][DrawingObject.COLUMNS]));
        // a picture cropped: Crop, then a drag from its right side a third of its width to the left
        frame.getViewController().performAction(219, png(dir.getRoot()).getPath());
        DocumentPanelsTest.idle(400);
        click(DocumentPanelsTest.find(panel, "Crop"));
        // cropping() returns non-null once Crop has put the picture into crop mode.
        assertTrue(DrawingObject.cropping() != null);
        // The document holds several objects now. The loop finds the picture's text position by
        // comparing each mark's object with the view's selected object.
        long at = view.getText().indexOf(DrawingObject.MARK);
        while (WordObjects.objectAt(view.getDocument(), at) != view.getSelectedObject()) {
            at = view.getText().indexOf(DrawingObject.MARK, (int) at + 1);
        }
        DocumentPanelsTest.find(panel, "\u25BC").performClick();
        DocumentPanelsTest.idle(400);
        // The bounds are in the view's content coordinates. Adding the window location and
        // subtracting the scroll gives root-view coordinates for the events.
        android.graphics.RectF box = view.getObjectBounds(at);
        int[] in = new int[2];
        view.getLocationInWindow(in);
        // The down lands 2 pixels inside the picture's right edge at mid-height. The up comes a
        // third of the width to its left.
        float x = in[0] - view.getScrollX() + box.right - 2, y = in[1] - view.getScrollY() + box.centerY();
        long down = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x - box.width() / 3, y, 0));
        DocumentPanelsTest.idle(100);
        // crop[2] must be about one third, within 0.02, for the side the drag moved.
        assertEquals(1 / 3f, WordObjects.objectAt(view.getDocument(), at).crop[2], 0.02);

        Map<String, byte[]> parts = OfficeFiles.unzip(Files.readAllBytes(save(frame, "memo.docx").toPath()));
        String xml = text(parts, "word/document.xml");
        // srcRect values are in thousandths of a percent, so a third is about 33333, which the
        // regex matches as 3 followed by four digits. gridSpan 3 is the split cell spanning the
        // three new columns.
        assertTrue(xml.matches("(?s).*<a:srcRect r=\"3\\d{4}\"/><a:stretch>.*") && xml.contains("<w:gridSpan w:val=\"3\"/>"));
        // The chart part's name is not fixed here, so the first part under word/charts/ is used.
        // Its spPr after c:chart shows a white area fill and a 12700 EMU (1 point) border.
        assertTrue(text(parts, parts.keySet().stream().filter(n -> n.startsWith("word/charts/")).findFirst().get())
                .contains("</c:chart><c:spPr><a:solidFill><a:srgbClr val=\"FFFFFF\"/></a:solidFill><a:ln w=\"12700\">"));
        DocumentOpenTest.open(new File(dir.getRoot(), "memo.docx"));
        WPDocument doc = ((WordView) MainApp.getInstance().getApplicationPane().getView()).getDocument();
        // Keyed by kind, so each kind keeps its last object. This test inserted one object of each
        // kind.
        Map<Integer, DrawingObject> objects = new java.util.HashMap<>();
        for (int i = doc.getText().indexOf(DrawingObject.MARK); i >= 0; i = doc.getText().indexOf(DrawingObject.MARK, i + 1)) {
            objects.put(WordObjects.objectAt(doc, i).kind, WordObjects.objectAt(doc, i));
        }
        assertEquals(1 / 3f, objects.get(DrawingObject.PICTURE).crop[2], 0.02);
        assertEquals(List.of(1, 0xFF000000, 9, 7), List.of(objects.get(DrawingObject.CHART).chartType, objects.get(DrawingObject.CHART).line,
                objects.get(DrawingObject.SHAPE).getPresetStyle(false), objects.get(DrawingObject.TABLE).cells[0].length));

        // a merged cell of a slide table split back into its cells, the table as it was
        frame = insertPanel(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
        click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Style 3"));
        DocumentPanelsTest.idle(400);
        // Selects the 2 by 2 block at the table's top-left, then sends two actions directly.
        // Afterwards the table is 4 by 5 again and the checked cells span one row and one column.
        PageModel.getCurrent().getSelectedObject().selection = new int[] {0, 0, 1, 1};
        frame.performAction(501, null);
        frame.performAction(505, new int[] {2, 2, 1});
        table = PageModel.getCurrent().getSelectedObject();
        assertEquals(List.of(4, 5, 1, 1), List.of(table.cells.length, table.cells[0].length, table.cellFormat[0][0][DrawingObject.ROWS],
                table.cellFormat[1][1][DrawingObject.COLUMNS]));
    }

    /** A finger down on a cell of the table at the document's start, moved to another cell and lifted. */
    private static void finger(WordView view, int row, int column, int toRow, int toColumn) throws Exception {
        // The table must be the object at text position 0. Its bounds are divided evenly by the
        // row and column counts, so the cells are assumed to be of equal size.
        android.graphics.RectF box = view.getObjectBounds(0);
        DrawingObject table = WordObjects.objectAt(view.getDocument(), 0);
        float cw = box.width() / table.cells[0].length, rh = box.height() / table.cells.length;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        // Window coordinates of the table's top-left corner, because the events are sent to the
        // root view.
        float x = at[0] - view.getScrollX() + box.left, y = at[1] - view.getScrollY() + box.top;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            int r = i == 0 ? row : toRow, c = i == 0 ? column : toColumn;
            // c + 0.5 and r + 0.5 cells in is the centre of a cell. The down uses the start cell,
            // and the move and the up use the end cell, 50 ms apart.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50 * i, actions[i], x + (c + 0.5f) * cw, y + (r + 0.5f) * rh, 0));
        }
        DocumentPanelsTest.idle(400);
    }

    /**
     * Opens the object panels and many of their pages for a Word picture, shape, table and chart,
     * a slide picture and a sheet shape. Each must show its words, and nothing may print an
     * exception.
     */
    @Test
    public void objectPanelsAndTheirPagesShowTheirItemsWithWordsWithoutAnException() throws Exception {
        // System.err is swapped for a buffer so that exceptions printed during the run can be
        // found afterwards. The PrintStream flushes on every println.
        java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
        java.io.PrintStream stderr = System.err;
        System.setErr(new java.io.PrintStream(err, true));
        try {
            AppFrameActivity frame = insertPanel(DocumentOpenTest.memo(new File(dir.getRoot(), "memo.docx")));
            View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
            // a picture: edits, border colours, dash types, widths; each More opens its page
            frame.getViewController().performAction(219, png(dir.getRoot()).getPath());
            DocumentPanelsTest.idle(400);
            // Words from the picture panel's lists. Each lookup is asserted with the word as its
            // message.
            for (String word : new String[] {"Rotate left", "Crop", "Yellow", "Long dash", "5 pt"}) {
                assertTrue(word, DocumentPanelsTest.find(panel, word) != null);
            }
            page(frame, more(frame, R.id.yozo_ui_wp_option_id_picture_broad), "More colours");
            page(frame, more(frame, R.id.yozo_ui_wp_option_id_picture_border_type), "Long dash dot dot");
            page(frame, more(frame, R.id.yozo_ui_wp_option_id_picture_border_width), "10 pt");
            page(frame, frame.findViewById(R.id.yozo_ui_wp_option_id_picture_surround), "In front of text");

            // a shape: the shapes page shows each shape's word, the styles page its previews
            DocumentPanelsTest.choose(frame, "Insert");
            click(DocumentPanelsTest.find(panel, "Oval"));
            DocumentPanelsTest.idle(400);
            assertTrue(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color), "Blue") != null);
            click(more(frame, R.id.yozo_ui_wp_option_id_shape_insert));
            DocumentPanelsTest.idle(200);
            ViewGroup shapes = frame.findViewById(R.id.yozo_ui_option_id_more_shape_main_container);
            // The More shapes page lists 42 items. Child 8 is identified by the word its
            // placeholder drawable carries.
            assertEquals(42, shapes.getChildCount());
            assertEquals("Rounded rectangle", word(shapes.getChildAt(8).findViewById(R.id.yozo_ui_option_id_more_shape_item)));
            frame.onBackPressed();
            page(frame, more(frame, R.id.yozo_ui_wp_option_id_shape_fill_color), "Gradient");
            // A null word makes page() check the preset style list instead of a word.
            page(frame, frame.findViewById(R.id.yozo_ui_wp_option_id_shape_preset_style), null);
            page(frame, frame.findViewById(R.id.yozo_ui_wp_option_id_shape_layer), "Send to back");

            // a table: every style, the table's own (25) checked; rows and columns, borders
            DocumentPanelsTest.choose(frame, "Insert");
            click(DocumentPanelsTest.find(panel, "Style 2"));
            DocumentPanelsTest.idle(400);
            assertTrue(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_wp_option_id_table_border), "Outside borders") != null);
            click(more(frame, R.id.yozo_ui_wp_option_id_table_style));
            DocumentPanelsTest.idle(200);
            // The checked state belongs to the item's parent, the Checkable that holds the style's
            // text.
            assertTrue(((android.widget.Checkable) DocumentPanelsTest.find(panel, "Style 25").getParent()).isChecked());
            frame.onBackPressed();
            page(frame, frame.findViewById(R.id.yozo_ui_wp_table_option_id_insert_table), "Column right");
            page(frame, frame.findViewById(R.id.yozo_ui_wp_table_option_id_delete_table), "Delete row");
            page(frame, more(frame, R.id.yozo_ui_wp_option_id_table_border), "Diagonal up");

            // a chart: its subtypes and colour schemes show their words, its elements their places
            DocumentPanelsTest.choose(frame, "Insert");
            chart(frame, R.id.yozo_ui_wp_option_id_insert_chart);
            frame.findViewById(R.id.yozo_ui_wp_option_id_chart_type).performClick();
            frame.findViewById(R.id.yozo_ui_ss_option_id_chart_type_1).performClick();
            DocumentPanelsTest.idle(200);
            // Tag 1 is the second subtype item. The two backs leave the subtype page and then the
            // type page.
            assertEquals("Subtype 2", word(((ViewGroup) panel).findViewWithTag(1)));
            frame.onBackPressed();
            frame.onBackPressed();
            page(frame, frame.findViewById(R.id.yozo_ui_wp_option_id_chart_elem), "Top right");
            page(frame, more(frame, R.id.yozo_ui_wp_option_id_chart_background_color), "More colours");

            // the slide's picture panel and the sheet's shape panel list theirs too
            frame = insertPanel(DocumentOpenTest.deck(new File(dir.getRoot(), "deck.pptx")));
            frame.getViewController().performAction(219, png(dir.getRoot()).getPath());
            DocumentPanelsTest.idle(400);
            assertTrue(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_pg_option_id_picture_border_width), "3 pt") != null);
            frame = insertPanel(DocumentOpenTest.budget(new File(dir.getRoot(), "budget.xlsx")));
            click(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), "Rectangle"));
            DocumentPanelsTest.idle(400);
            assertTrue(DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_ss_option_id_shape_border_type), "Dash dot") != null);
        } finally {
            // Restored in finally, so a failure inside still leaves later tests printing to the
            // real stderr.
            System.setErr(stderr);
        }
        // The captured output is the failure message, so any stack trace shows up in the report.
        assertFalse(err.toString(), err.toString().contains("Exception"));
    }

    /** The More item of an object panel's list. */
    private static View more(AppFrameActivity frame, int list) {
        // Looks under the given list's view for the view whose word is More.
        return DocumentPanelsTest.find(frame.findViewById(list), "More");
    }

    /** Opens the page with the panel's control, finds the word on it (or a list's items), and goes back. */
    private static void page(AppFrameActivity frame, View control, String word) throws Exception {
        // The control is pressed through click(), so a word inside a list item reaches its button.
        click(control);
        DocumentPanelsTest.idle(200);
        View panel = frame.findViewById(R.id.yozo_ui_app_frame_option_container);
        // < is the back word that a page shows. Finding it means a page opened.
        assertTrue(DocumentPanelsTest.find(panel, "<") != null);
        if (word != null) {
            assertTrue(word, DocumentPanelsTest.find(panel, word) != null);
        } else {
            // Used for the preset style page, whose items are pictures, so it is checked for a
            // non-empty list instead of a word.
            assertTrue(((androidx.recyclerview.widget.RecyclerView) frame.findViewById(R.id.yozo_ui_pg_option_id_object_preset_style))
                    .getAdapter().getItemCount() > 0);
        }
        // Back returns to the panel, so the next control on it can be reached.
        frame.onBackPressed();
        DocumentPanelsTest.idle(100);
    }

    /** The word of an item shown as a placeholder picture (a shape, a chart subtype). */
    private static String word(View item) {
        // Shape items are ImageViews and chart subtypes are compound buttons. Either drawable is
        // cast to WordDrawable, and the cast throws for any other drawable.
        android.graphics.drawable.Drawable art = item instanceof android.widget.ImageView ? ((android.widget.ImageView) item).getDrawable()
                : ((android.widget.CompoundButton) item).getButtonDrawable();
        return ((com.synolin.widget.WordDrawable) art).getWord();
    }

    /** The file opened for editing with its Insert panel shown. */
    static AppFrameActivity insertPanel(File file) throws Exception {
        // openForEditing opens the file and enters edit mode.
        AppFrameActivity frame = DocumentPanelsTest.openForEditing(file);
        // the selection told on entering edit mode comes first
        DocumentPanelsTest.idle(300);
        // The Insert panel is chosen and then expanded, so its items can be found by their words.
        DocumentPanelsTest.choose(frame, "Insert");
        DocumentPanelsTest.expand(frame);
        return frame;
    }

    /** The chart page from the Insert panel's item: the second type, its second subtype. */
    static void chart(AppFrameActivity frame, int item) throws Exception {
        // The item opens the chart type page, and chart_type_1 picks the type. After an idle, the
        // subtype items carry Integer tags, tag 1 being the second.
        frame.findViewById(item).performClick();
        frame.findViewById(R.id.yozo_ui_ss_option_id_chart_type_1).performClick();
        DocumentPanelsTest.idle(100);
        ((ViewGroup) frame.findViewById(R.id.yozo_ui_app_frame_option_container)).findViewWithTag(1).performClick();
        DocumentPanelsTest.idle(400);
    }

    private static String title(AppFrameActivity frame) {
        // The heading is the view found by the word " ▾" in the panel. Tests compare its whole
        // text, such as Shape ▾.
        return ((TextView) DocumentPanelsTest.find(frame.findViewById(R.id.yozo_ui_app_frame_option_container), " \u25BE")).getText().toString();
    }

    private File save(AppFrameActivity frame, String name) {
        // Save runs on the main looper. Idling it lets the write finish before the file is read.
        frame.findViewById(R.id.yozo_ui_toolbar_button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The path is built from the name, not returned by the app, on the understanding that the
        // app writes over the opened file in the same folder.
        return new File(dir.getRoot(), name);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        // Decodes one part as UTF-8. A missing name gives null from the map, and new String then
        // throws NullPointerException.
        return new String(parts.get(name), StandardCharsets.UTF_8);
    }

    private static File png(File dir) throws Exception {
        // Each call rewrites sun.png: a 30 by 20 bitmap of one colour, saved as PNG, for which
        // Android ignores the quality of 100.
        File png = new File(dir, "sun.png");
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFFC000);
        try (FileOutputStream o = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return png;
    }

    /** Clicks the view or the first clickable one holding it (a list item's text sits in its button). */
    static void click(View view) {
        // Climbing stops at the first clickable ancestor. A view with none would reach a parent
        // that is not a View, and the cast would throw.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
