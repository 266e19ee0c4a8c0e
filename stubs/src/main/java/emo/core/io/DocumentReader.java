// Stand-in for the document engine: reads a file into a binder: a text document for Word, text,
// RTF and HTML files, a workbook for spreadsheets, slides for presentations. Compound (binary
// Office) files are kept as bytes and open as an empty document of their kind. Ink strokes saved in
// a package come back on their pages.
package emo.core.io;

import emo.commonkit.floating.RegionPlacement;
import emo.commonkit.floating.StrokeItem;
import emo.doors.DocumentBinder;
import emo.doors.ModelSheet;
import emo.fc.InkParts;
import emo.fc.OfficeFiles;
import emo.graphics.shape.BasicShape;
import emo.pg.model.PageModel;
import emo.ss1.RowMetrics;
import emo.ss1.WorkBook;
import emo.style.CellStyle;
import emo.wp.model.WPDocument;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentReader implements ReaderBase {
    private final int type;
    private final File file;
    private byte[] bytes;
    private DocumentBinder binder;
    private int mode;

    /** bytes: the file's content when it is not the file's own (a decrypted package), else null. */
    public DocumentReader(int type, File file, byte[] bytes) {
        this.type = type;
        this.file = file;
        this.bytes = bytes;
    }

    public void prepare() throws IOException {
        if (bytes == null) {
            bytes = OfficeFiles.read(file);
        }
    }

    /** 1 to edit, 2 to view. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void read() throws Exception {
        int kind = OfficeFiles.typeOf(bytes, file.getName());
        if (kind == -1) {
            kind = type;
        }
        binder = new DocumentBinder(file, kind, bytes);
        switch (kind) {
            case OfficeFiles.XLS:
            case OfficeFiles.XLSX:
            case OfficeFiles.CSV:
                binder.setBook(readBook(kind));
                break;
            case OfficeFiles.PPT:
            case OfficeFiles.PPTX:
                ModelSheet slides = new ModelSheet(binder, file.getName());
                slides.setModel(readSlides(slides, kind));
                binder.addSheet(slides);
                break;
            default:
                ModelSheet sheet = new ModelSheet(binder, file.getName());
                sheet.setModel(readText(sheet, kind));
                binder.addSheet(sheet);
        }
        binder.resetModified();
        // what was read, to tell at saving whether the document changed
        binder.setReadContent(DocumentSaver.content(binder.getBook() != null ? binder.getBook()
                : ((ModelSheet) binder.getSheets().get(0)).getModel()));
    }

    private WPDocument readText(ModelSheet sheet, int kind) throws Exception {
        WPDocument doc = new WPDocument(sheet);
        if (kind == OfficeFiles.DOCX) {
            Map<String, byte[]> parts = OfficeFiles.unzip(bytes);
            byte[] xml = parts.get("word/document.xml");
            List<OfficeFiles.Paragraph> paras = xml == null ? new ArrayList<>() : OfficeFiles.docxParagraphs(xml);
            // the pictures' and charts' parts
            emo.fc.OfficeDrawings.resolve(parts, "word/document.xml", emo.fc.OfficeDrawings.objects(paras));
            StringBuilder text = new StringBuilder();
            for (OfficeFiles.Paragraph p : paras) {
                text.append(p.text).append('\n');
            }
            doc.setText(text.toString());
            Map<Integer, Integer> bullets = OfficeFiles.bullets(parts.get("word/numbering.xml"));
            long at = 0;
            for (OfficeFiles.Paragraph p : paras) {
                long end = at + p.text.length() + 1;
                if (p.style != null) {
                    doc.setAttribute(at, end, WPDocument.STYLE, styleName(p.style));
                }
                if (p.align != 0) {
                    doc.setAttribute(at, end, WPDocument.ALIGN, p.align);
                }
                if (p.lineSpace != 1f) {
                    doc.setAttribute(at, end, WPDocument.LINE_SPACE, p.lineSpace);
                }
                if (p.indent > 0) {
                    doc.setAttribute(at, end, WPDocument.INDENT, p.indent);
                }
                if (bullets.containsKey(p.list)) {
                    doc.setAttribute(at, end, WPDocument.BULLET, bullets.get(p.list));
                }
                for (Map.Entry<String, Integer> b : p.bookmarks.entrySet()) {
                    doc.getBookmarks().put(b.getKey(), at + b.getValue());
                }
                for (OfficeFiles.Run r : p.runs) {
                    for (Map.Entry<String, Object> a : r.attributes.entrySet()) {
                        doc.setAttribute(at + r.start, at + r.end, a.getKey(), a.getValue());
                    }
                }
                at = end;
            }
            String section = xml == null ? null : OfficeFiles.docxSection(xml);
            int columns = OfficeFiles.columns(section);
            if (columns > 1) {
                doc.setAttribute(0, at, WPDocument.COLUMNS, columns);
            }
            // a watermark: a text-path shape in a header of the section
            java.util.regex.Matcher header = java.util.regex.Pattern.compile("<w:headerReference\\b[^>]*r:id=\"([^\"]*)\"")
                    .matcher(section == null ? "" : section);
            while (header.find()) {
                String target = OfficeFiles.relationshipTarget(parts.get("word/_rels/document.xml.rels"), header.group(1));
                java.util.Vector<Object> watermark = target == null || !parts.containsKey("word/" + target) ? null
                        : OfficeFiles.watermark(parts.get("word/" + target));
                if (watermark != null) {
                    doc.setAttribute(0, at, WPDocument.WATERMARK, watermark);
                }
            }
            // the ink, as the drawing objects the sign panel makes of strokes
            for (StrokeItem item : InkParts.read(parts, "word/document.xml")) {
                BasicShape shape = new BasicShape(null, 1001, null, null, null);
                shape.setPlacement(new RegionPlacement(item, item.getRegion().getPath()));
                doc.getObjects().add(shape);
            }
        } else if (kind == OfficeFiles.TXT || kind == OfficeFiles.HTML || kind == OfficeFiles.RTF) {
            String charset = charsetOf(bytes);
            binder.getInfo().setEncoding(charset);
            String s = new String(bytes, Charset.forName(charset));
            doc.setText(kind == OfficeFiles.TXT ? s : OfficeFiles.stripMarkup(s, kind == OfficeFiles.RTF));
        }
        return doc;
    }

    /** "Heading1" as "Heading 1". */
    private static String styleName(String id) {
        return id.replaceAll("([a-z])(\\d)", "$1 $2");
    }

    /** UTF-8 when the bytes are valid UTF-8 (or carry its mark), else the platform's GBK. */
    private static String charsetOf(byte[] b) {
        try {
            StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b));
            return "UTF-8";
        } catch (java.nio.charset.CharacterCodingException e) {
            return Charset.isSupported("GBK") ? "GBK" : "ISO-8859-1";
        }
    }

    private WorkBook readBook(int kind) throws Exception {
        WorkBook book = new WorkBook();
        book.setBookName(file.getName());
        if (kind == OfficeFiles.XLSX) {
            Map<String, byte[]> parts = OfficeFiles.unzip(bytes);
            List<String> shared = OfficeFiles.sharedStrings(parts.get("xl/sharedStrings.xml"));
            List<CellStyle> styles = OfficeFiles.cellStyles(parts.get("xl/styles.xml"));
            List<List<OfficeFiles.CellValue>> read = new ArrayList<>();
            for (OfficeFiles.SheetEntry e : OfficeFiles.workbookSheets(parts)) {
                RowMetrics sheet = book.addSheet(e.name);
                sheet.setPart(e.part);
                sheet.setHidden(e.hidden);
                byte[] xml = parts.get(e.part);
                read.add(xml == null ? new ArrayList<>() : OfficeFiles.sheetCells(xml, shared));
                if (xml != null) {
                    OfficeFiles.sheetSizes(xml, sheet.getRowHeights(), sheet.getColumnWidths());
                    sheet.setFilterSheet(OfficeFiles.autoFilter(xml));
                    OfficeFiles.sheetLayout(xml, sheet);
                }
                sheet.getInkList().addAll(InkParts.read(parts, e.part));
                sheet.getObjects().addAll(emo.fc.OfficeDrawings.sheetObjects(parts, e.part));
                for (OfficeFiles.CellValue c : read.get(read.size() - 1)) {
                    if (c.value != null) {
                        sheet.setCellValue(c.row, c.column, c.value);
                    }
                    if (c.style > 0 && c.style < styles.size()) {
                        sheet.applyStyle(c.row, c.column, styles.get(c.style));
                    }
                }
            }
            // once all cells are in (a value set drops what the file cached for formulas)
            for (int i = 0; i < read.size(); i++) {
                for (OfficeFiles.CellValue c : read.get(i)) {
                    book.getSheet(i).setCachedValue(c.row, c.column, c.cached);
                }
            }
        } else if (kind == OfficeFiles.CSV) {
            RowMetrics sheet = book.addSheet("Sheet1");
            String[] lines = new String(bytes, Charset.forName(charsetOf(bytes))).split("\r?\n");
            for (int r = 0; r < lines.length; r++) {
                String[] cells = lines[r].split(",", -1);
                for (int c = 0; c < cells.length; c++) {
                    if (!cells[c].isEmpty()) {
                        sheet.setCellValue(r, c, number(cells[c]));
                    }
                }
            }
        }
        if (book.getSheetCount() == 0) {
            book.addSheet("Sheet1");
        }
        // the book opens on its first sheet shown
        for (int i = book.getSheetCount() - 1; i >= 0; i--) {
            if (!book.getSheet(i).isHidden()) {
                book.setActiveSheet(i);
            }
        }
        for (int i = 0; i < book.getSheetCount(); i++) {
            book.getSheet(i).setModified(false);
        }
        return book;
    }

    private static Object number(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return s;
        }
    }

    private PageModel readSlides(ModelSheet sheet, int kind) throws Exception {
        PageModel model = new PageModel(sheet);
        if (kind == OfficeFiles.PPTX) {
            Map<String, byte[]> parts = OfficeFiles.unzip(bytes);
            int[] size = OfficeFiles.slideSize(parts.get("ppt/presentation.xml"));
            if (size != null) {
                model.setSlideSize(size[0], size[1]);
            }
            for (String part : OfficeFiles.slideParts(parts)) {
                // the slide's pictures, shapes, tables and charts, apart from its text
                List<emo.graphics.shape.DrawingObject> objects = emo.fc.OfficeDrawings.slideObjects(parts.get(part));
                emo.fc.OfficeDrawings.resolve(parts, part, objects);
                byte[] text = emo.fc.OfficeDrawings.withoutObjects(parts.get(part));
                emo.pg.model.slide.Slide slide = model.addSlide(OfficeFiles.slideParagraphs(text));
                slide.addObjects(objects.toArray(new emo.core.shape.ShapeObject[0]));
                for (emo.pg.model.slide.PageLayout.TextBox box : OfficeFiles.slideBoxes(text)) {
                    slide.addBox(box);
                }
                List<Map<String, Object>> fonts = OfficeFiles.slideFonts(text);
                for (int i = 0; i < fonts.size(); i++) {
                    slide.getFont(i).putAll(fonts.get(i));
                }
                slide.getIsfList().addAll(InkParts.read(parts, part));
                slide.transition = OfficeFiles.slideTransition(text);
            }
        } else {
            model.setSlideSize(960, 720);
        }
        if (model.getSlideCount() == 0) {
            model.initNew();
        }
        return model;
    }

    public DocumentBinder getBinder() {
        return binder;
    }

    public void close() {
        bytes = null;
    }
}
