// Stand-in for the document engine: writes a document back. A document holding what was read from
// its file is written as those bytes; a changed one as an Office Open XML package whose text (and
// format) parts hold what the model holds now, with the ink strokes as parts of their pages (the
// other parts of a package read are kept).
package emo.core.io;

import emo.commonkit.floating.StrokeItem;
import emo.core.shape.ShapeObject;
import emo.doors.DocumentBinder;
import emo.fc.InkParts;
import emo.fc.OfficeFiles;
import emo.graphics.shape.BasicShape;
import emo.iface.sheet.BookControl;
import emo.pg.model.PageModel;
import emo.pg.model.slide.Slide;
import emo.ss1.RowMetrics;
import emo.style.CellStyle;
import emo.wp.model.WPDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentSaver {
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n";
    private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    private final int kind;
    private final String fileName;

    public DocumentSaver(int kind, String fileName) {
        this.kind = kind;
        this.fileName = fileName;
    }

    public void begin() {
    }

    public void end() {
    }

    public void close() {
    }

    /** Writes the model (a workbook, a text document or a presentation) to the file. */
    public boolean save(Object model, File target, String path) throws IOException {
        byte[] out;
        if (model instanceof BookControl) {
            out = book((BookControl) model);
        } else if (model instanceof WPDocument) {
            out = text((WPDocument) model);
        } else if (model instanceof PageModel) {
            out = slides((PageModel) model);
        } else {
            return false;
        }
        if (out == null) {
            return false;
        }
        try (OutputStream o = new FileOutputStream(target)) {
            o.write(out);
        }
        return true;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, byte[]> original(DocumentBinder binder) throws IOException {
        byte[] b = binder == null ? null : binder.getBytes();
        return OfficeFiles.isZip(b) ? OfficeFiles.unzip(b) : null;
    }

    /** Whether the model holds what was read from the binder's bytes. */
    private static boolean unchanged(DocumentBinder binder, Object model) {
        return binder != null && binder.getBytes() != null && content(model).equals(binder.getReadContent());
    }

    /** What the model holds, as the saver writes it: the same string for the same content. */
    public static String content(Object model) {
        StringBuilder s = new StringBuilder();
        if (model instanceof WPDocument) {
            s.append(((WPDocument) model).getContent()).append(inkText(ink((WPDocument) model)));
        } else if (model instanceof BookControl) {
            BookControl book = (BookControl) model;
            List<byte[]> parts = bookParts(book);
            for (int i = 0; i < book.getSheetCount(); i++) {
                s.append(book.getSheet(i).getName()).append(book.getSheet(i).isHidden() ? " (hidden)\n" : "\n").append(new String(parts.get(i), StandardCharsets.UTF_8));
                s.append(inkText(book.getSheet(i).getInkList()));
                s.append(book.getSheet(i).getObjects());
            }
            s.append(new String(parts.get(parts.size() - 1), StandardCharsets.UTF_8));
        } else if (model instanceof PageModel) {
            PageModel slides = (PageModel) model;
            for (int i = 0; i < slides.getSlideCount(); i++) {
                s.append(slides.getSlide(i).getParagraphs()).append(inkText(slides.getSlide(i).getIsfList())).append('\n');
                // and the fonts of their runs, in key order
                for (Map<String, Object> font : slides.getSlide(i).getFonts()) {
                    s.append(new java.util.TreeMap<>(font));
                }
                // and where its boxes' text sits, their sizes and insets, and its transition
                for (emo.pg.model.slide.PageLayout.TextBox box : slides.getSlide(i).getBoxes()) {
                    s.append(box.anchor).append(java.util.Arrays.toString(box.place)).append(java.util.Arrays.toString(box.insets));
                }
                s.append(slides.getSlide(i).getMasterFlag());
                // and its drawing objects
                s.append(java.util.Arrays.toString(slides.getSlide(i).getShapes()));
            }
        }
        return s.toString();
    }

    /** The strokes' stored forms, as text. */
    private static String inkText(List<?> strokes) {
        StringBuilder s = new StringBuilder();
        for (byte[] b : InkParts.encode(strokes)) {
            s.append(" ink:").append(java.util.Base64.getEncoder().encodeToString(b));
        }
        return s.toString();
    }

    /** The strokes of a text document's ink objects. */
    private static List<StrokeItem> ink(WPDocument doc) {
        List<StrokeItem> out = new ArrayList<>();
        for (ShapeObject o : doc.getObjects()) {
            if (o instanceof BasicShape && ((BasicShape) o).getPlacement() != null) {
                out.add(((BasicShape) o).getPlacement().getItem());
            }
        }
        return out;
    }

    private static String contentTypes(String overrides) {
        return XML + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>" + overrides + "</Types>";
    }

    private static String relationships(String... targets) {
        StringBuilder s = new StringBuilder(XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
        for (int i = 0; i < targets.length; i += 2) {
            s.append("<Relationship Id=\"rId").append(i / 2 + 1).append("\" Type=\"").append(targets[i])
                    .append("\" Target=\"").append(targets[i + 1]).append("\"/>");
        }
        return s.append("</Relationships>").toString();
    }

    private byte[] text(WPDocument doc) throws IOException {
        DocumentBinder binder = doc.getSysSheet() == null ? null : doc.getSysSheet().getBinder();
        if (unchanged(binder, doc)) {
            return binder.getBytes();
        }
        List<OfficeFiles.Paragraph> paragraphs = new ArrayList<>();
        String text = doc.getText();
        // (runs split at bookmarks too, so a bookmark goes before the run it starts)
        java.util.TreeSet<Long> bounds = new java.util.TreeSet<>(doc.getBookmarks().values());
        for (long b : doc.getBoundaries()) {
            bounds.add(b);
        }
        long at = 0;
        for (String p : text.substring(0, text.length() - 1).split("\n", -1)) {
            OfficeFiles.Paragraph para = new OfficeFiles.Paragraph();
            para.text.append(p);
            Object style = doc.getAttribute(at, WPDocument.STYLE);
            para.style = style == null ? null : style.toString();
            Object align = doc.getAttribute(at, WPDocument.ALIGN);
            para.align = align instanceof Integer ? (Integer) align : 0;
            Object space = doc.getAttribute(at, WPDocument.LINE_SPACE);
            para.lineSpace = space instanceof Number ? ((Number) space).floatValue() : 1f;
            Object indent = doc.getAttribute(at, WPDocument.INDENT);
            para.indent = indent instanceof Integer ? (Integer) indent : 0;
            // a bullet n is list n of the numbering part written below
            Object bullet = doc.getAttribute(at, WPDocument.BULLET);
            para.list = bullet instanceof Integer ? (Integer) bullet : 0;
            // runs split where the character attributes may change
            long from = at, end = at + p.length();
            for (Map.Entry<String, Long> b : doc.getBookmarks().entrySet()) {
                if (b.getValue() >= at && b.getValue() <= end) {
                    para.bookmarks.put(b.getKey(), (int) (b.getValue() - at));
                }
            }
            for (long b : bounds) {
                if (b > from && b < end) {
                    run(doc, para, at, from, b);
                    from = b;
                }
            }
            if (end > from) {
                run(doc, para, at, from, end);
            }
            paragraphs.add(para);
            at = end + 1;
        }
        Map<String, byte[]> parts = original(binder);
        if (parts == null || !parts.containsKey("word/document.xml")) {
            parts = new LinkedHashMap<>();
            parts.put("[Content_Types].xml", bytes(contentTypes("<Override PartName=\"/word/document.xml\" "
                    + "ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>")));
            parts.put("_rels/.rels", bytes(relationships(REL + "/officeDocument", "word/document.xml")));
        }
        // the section as read (page size, margins ...) with the columns held
        Object columns = doc.getAttribute(0, WPDocument.COLUMNS);
        String section = parts.containsKey("word/document.xml") ? OfficeFiles.docxSection(parts.get("word/document.xml")) : null;
        if (section == null) {
            // a new document: the engine's page (Letter) and margins
            short[] m = doc.getAttributeStyleManager().getSectionMargin(doc.getSection(0L));
            section = "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:pgMar w:top=\"" + m[1] + "\" w:right=\"" + m[2]
                    + "\" w:bottom=\"" + m[3] + "\" w:left=\"" + m[0] + "\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/></w:sectPr>";
        }
        section = OfficeFiles.withColumns(section, columns instanceof Integer ? (Integer) columns : 1);
        for (OfficeFiles.Paragraph p : paragraphs) {
            if (p.list > 0) {
                parts.put("word/numbering.xml", OfficeFiles.numberingXml());
                listPart(parts, "word/numbering.xml", "rIdNumbering", "/numbering", ".numbering+xml");
                break;
            }
        }
        // the watermark: a shape in the section's header
        section = section.replaceAll("<w:headerReference [^>]*r:id=\"rIdWatermark\"[^>]*/>", "");
        Object watermark = doc.getAttribute(0, WPDocument.WATERMARK);
        java.util.regex.Matcher own = java.util.regex.Pattern.compile("<w:headerReference (?=[^>]*w:type=\"default\")[^>]*r:id=\"([^\"]*)\"")
                .matcher(section);
        String header = own.find() ? "word/" + OfficeFiles.relationshipTarget(parts.get("word/_rels/document.xml.rels"), own.group(1)) : null;
        if (parts.containsKey(header)) {
            // the section's own header holds it
            parts.put(header, OfficeFiles.withWatermark(parts.get(header), watermark instanceof List ? (List<?>) watermark : null));
        }
        if (watermark instanceof List && header == null) {
            parts.put("word/watermark.xml", OfficeFiles.watermarkHeader((List<?>) watermark));
            listPart(parts, "word/watermark.xml", "rIdWatermark", "/header", ".header+xml");
            section = section.replaceFirst("^<w:sectPr([^>]*?)/?>", "<w:sectPr$1><w:headerReference w:type=\"default\" r:id=\"rIdWatermark\"/>")
                    + (section.endsWith("/>") ? "</w:sectPr>" : "");
        } else if (parts.remove("word/watermark.xml") != null) {
            replace(parts, "word/_rels/document.xml.rels", "<Relationship [^>]*Id=\"rIdWatermark\"[^>]*/>", "");
            replace(parts, "[Content_Types].xml", "<Override [^>]*PartName=\"/word/watermark.xml\"[^>]*/>", "");
        }
        emo.fc.OfficeDrawings.addParts(parts, "word/document.xml", emo.fc.OfficeDrawings.objects(paragraphs));
        parts.put("word/document.xml", OfficeFiles.docxDocument(paragraphs, section));
        InkParts.write(parts, "word/document.xml", InkParts.encode(ink(doc)));
        return OfficeFiles.zip(parts);
    }

    /** Lists a part of a text document in its relationships and content types, unless it is listed there. */
    private static void listPart(Map<String, byte[]> parts, String part, String id, String type, String contentType) {
        String rels = "word/_rels/document.xml.rels", target = part.substring("word/".length());
        if (!parts.containsKey(rels)) {
            parts.put(rels, bytes(relationships()));
        }
        if (!new String(parts.get(rels), StandardCharsets.UTF_8).contains("Target=\"" + target + "\"")) {
            insertBefore(parts, rels, "</Relationships>", "<Relationship Id=\"" + id + "\" Type=\"" + REL + type + "\" Target=\"" + target + "\"/>");
        }
        if (!new String(parts.get("[Content_Types].xml"), StandardCharsets.UTF_8).contains("PartName=\"/" + part + "\"")) {
            insertBefore(parts, "[Content_Types].xml", "</Types>", "<Override PartName=\"/" + part + "\" ContentType=\"application/"
                    + "vnd.openxmlformats-officedocument.wordprocessingml" + contentType + "\"/>");
        }
    }

    /** Adds the run start..end (document offsets) of the paragraph at paragraphStart, with its attributes. */
    private static void run(WPDocument doc, OfficeFiles.Paragraph para, long paragraphStart, long start, long end) {
        OfficeFiles.Run run = new OfficeFiles.Run();
        run.start = (int) (start - paragraphStart);
        run.end = (int) (end - paragraphStart);
        for (String name : WPDocument.CHARACTER) {
            Object v = doc.getAttribute(start, name);
            if (v != null) {
                run.attributes.put(name, v);
            }
        }
        // a drawing object's character holds the object
        if (end == start + 1 && emo.wp.control.WordObjects.objectAt(doc, start) != null) {
            run.attributes.put(emo.graphics.shape.DrawingObject.ATTRIBUTE, emo.wp.control.WordObjects.objectAt(doc, start));
        }
        para.runs.add(run);
    }

    /** Each sheet's worksheet part, then the styles part the cells' style numbers point into. */
    private static List<byte[]> bookParts(BookControl book) {
        List<byte[]> out = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        List<CellStyle> styles = new ArrayList<>();
        for (int i = 0; i < book.getSheetCount(); i++) {
            RowMetrics sheet = book.getSheet(i);
            Map<Long, Object> cells = new HashMap<>();
            Map<Long, Integer> formats = new HashMap<>();
            for (int r = 0; r <= sheet.getMaxRow(); r++) {
                for (int c = 0; c < sheet.getLastColumnInRow(r); c++) {
                    long place = ((long) r << 20) | c;
                    Object v = sheet.getCellValue(r, c);
                    if (v != null) {
                        cells.put(place, v);
                    }
                    CellStyle style = sheet.getCellStyle(r, c);
                    String key = style == null ? "" : OfficeFiles.styleKey(style);
                    if (!key.isEmpty()) {
                        if (!keys.contains(key)) {
                            keys.add(key);
                            styles.add(style);
                        }
                        formats.put(place, keys.indexOf(key) + 1);
                    }
                }
            }
            out.add(OfficeFiles.withAutoFilter(OfficeFiles.sheetXml(cells, formats, sheet.getRowHeights(), sheet.getColumnWidths(),
                    sheet.getMergedRanges(), sheet.getViewModel(0)), sheet.getFilterSheet()));
        }
        out.add(OfficeFiles.stylesXml(styles));
        return out;
    }

    private byte[] book(BookControl book) throws IOException {
        DocumentBinder binder = book.getParent();
        if (unchanged(binder, book)) {
            return binder.getBytes();
        }
        Map<String, byte[]> parts = original(binder);
        boolean fresh = parts == null || !parts.containsKey("xl/workbook.xml");
        if (fresh) {
            parts = new LinkedHashMap<>();
            StringBuilder overrides = new StringBuilder("<Override PartName=\"/xl/workbook.xml\" ContentType=\""
                    + "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>");
            StringBuilder sheets = new StringBuilder();
            String[] rels = new String[book.getSheetCount() * 2];
            for (int i = 0; i < book.getSheetCount(); i++) {
                overrides.append("<Override PartName=\"/xl/worksheets/sheet").append(i + 1).append(".xml\" ContentType=\""
                        + "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>");
                sheets.append("<sheet name=\"").append(OfficeFiles.escape(book.getSheet(i).getName()))
                        .append("\" sheetId=\"").append(i + 1).append(book.getSheet(i).isHidden() ? "\" state=\"hidden" : "")
                        .append("\" r:id=\"rId").append(i + 1).append("\"/>");
                rels[i * 2] = REL + "/worksheet";
                rels[i * 2 + 1] = "worksheets/sheet" + (i + 1) + ".xml";
            }
            parts.put("[Content_Types].xml", bytes(contentTypes(overrides.toString())));
            parts.put("_rels/.rels", bytes(relationships(REL + "/officeDocument", "xl/workbook.xml")));
            parts.put("xl/workbook.xml", bytes(XML + "<workbook xmlns=\"http://schemas.openxmlformats.org/"
                    + "spreadsheetml/2006/main\" xmlns:r=\"" + REL + "\"><sheets>" + sheets + "</sheets></workbook>"));
            parts.put("xl/_rels/workbook.xml.rels", bytes(relationships(rels)));
        }
        List<byte[]> sheets = bookParts(book);
        List<String> sheetParts = fresh ? null : sheetParts(parts, book);
        for (int i = 0; i < book.getSheetCount(); i++) {
            String part = fresh ? "xl/worksheets/sheet" + (i + 1) + ".xml" : sheetParts.get(i);
            parts.put(part, sheets.get(i));
            InkParts.write(parts, part, InkParts.encode(book.getSheet(i).getInkList()));
            // its pictures, shapes and charts
            emo.fc.OfficeDrawings.sheetDrawing(parts, part, book.getSheet(i).getObjects());
        }
        // the cells' formats, in a styles part the workbook lists
        if (!parts.containsKey("xl/styles.xml")) {
            insertBefore(parts, "[Content_Types].xml", "</Types>", "<Override PartName=\"/xl/styles.xml\" ContentType=\""
                    + "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml\"/>");
            insertBefore(parts, "xl/_rels/workbook.xml.rels", "</Relationships>", "<Relationship Id=\"rIdStyles\" Type=\""
                    + REL + "/styles\" Target=\"styles.xml\"/>");
        }
        parts.put("xl/styles.xml", sheets.get(sheets.size() - 1));
        return OfficeFiles.zip(parts);
    }

    /**
     * The part of each sheet of the book, in its order: a sheet read from the package keeps its
     * part, a new one gets a new part. The workbook's sheet list (names, order, hidden ones), its
     * relationships and the content types follow the book; the parts of deleted sheets go.
     */
    private static List<String> sheetParts(Map<String, byte[]> parts, BookControl book) throws IOException {
        List<OfficeFiles.SheetEntry> read;
        try {
            read = OfficeFiles.workbookSheets(parts);
        } catch (Exception e) {
            throw new IOException(e);
        }
        Map<String, OfficeFiles.SheetEntry> left = new HashMap<>();
        int lastId = 0;
        for (OfficeFiles.SheetEntry e : read) {
            left.put(e.part, e);
            lastId = Math.max(lastId, e.sheetId == null ? 0 : Integer.parseInt(e.sheetId.trim()));
        }
        List<String> names = new ArrayList<>();
        StringBuilder list = new StringBuilder("<sheets>");
        for (int i = 0; i < book.getSheetCount(); i++) {
            RowMetrics sheet = book.getSheet(i);
            OfficeFiles.SheetEntry e = sheet.getPart() == null ? null : left.remove(sheet.getPart());
            if (e == null) {
                int n = 1;
                while (parts.containsKey("xl/worksheets/sheet" + n + ".xml") || names.contains("xl/worksheets/sheet" + n + ".xml")) {
                    n++;
                }
                e = new OfficeFiles.SheetEntry();
                e.part = "xl/worksheets/sheet" + n + ".xml";
                insertBefore(parts, "[Content_Types].xml", "</Types>", "<Override PartName=\"/" + e.part + "\" ContentType="
                        + "\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>");
            }
            if (e.sheetId == null) {
                e.sheetId = String.valueOf(++lastId);
            }
            if (e.relId == null) {
                e.relId = "rIdSheet" + e.part.replaceAll("\\D", "");
                insertBefore(parts, "xl/_rels/workbook.xml.rels", "</Relationships>", "<Relationship Id=\"" + e.relId
                        + "\" Type=\"" + REL + "/worksheet\" Target=\"" + e.part.substring("xl/".length()) + "\"/>");
            }
            sheet.setPart(e.part);
            names.add(e.part);
            list.append("<sheet name=\"").append(OfficeFiles.escape(sheet.getName())).append("\" sheetId=\"").append(e.sheetId)
                    .append(sheet.isHidden() ? "\" state=\"hidden" : "").append("\" r:id=\"").append(e.relId).append("\"/>");
        }
        for (OfficeFiles.SheetEntry e : left.values()) {
            parts.remove(e.part);
            replace(parts, "xl/_rels/workbook.xml.rels", "<Relationship [^>]*Id=\"" + Pattern.quote(String.valueOf(e.relId)) + "\"[^>]*/>", "");
            replace(parts, "[Content_Types].xml", "<Override [^>]*PartName=\"/" + Pattern.quote(e.part) + "\"[^>]*/>", "");
        }
        replace(parts, "xl/workbook.xml", "<sheets>.*?</sheets>|<sheets/>", Matcher.quoteReplacement(list + "</sheets>"));
        replace(parts, "xl/workbook.xml", "activeTab=\"\\d+\"", "activeTab=\"" + book.getActiveSheetIndex() + "\"");
        return names;
    }

    /** Replaces what the expression finds in a part, when the part is there. */
    private static void replace(Map<String, byte[]> parts, String part, String regex, String with) {
        byte[] xml = parts.get(part);
        if (xml != null) {
            parts.put(part, bytes(Pattern.compile(regex, Pattern.DOTALL).matcher(new String(xml, StandardCharsets.UTF_8))
                    .replaceAll(with)));
        }
    }

    private byte[] slides(PageModel model) throws IOException {
        DocumentBinder binder = model.getSheet() == null ? null : model.getSheet().getBinder();
        if (unchanged(binder, model)) {
            return binder.getBytes();
        }
        Map<String, byte[]> parts = original(binder);
        if (parts == null || !parts.containsKey("ppt/presentation.xml")) {
            // a package of no slides yet, at the model's slide size; the slides are added below
            parts = new LinkedHashMap<>();
            parts.put("[Content_Types].xml", bytes(contentTypes("<Override PartName=\"/ppt/presentation.xml\" ContentType=\""
                    + "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml\"/>")));
            parts.put("_rels/.rels", bytes(relationships(REL + "/officeDocument", "ppt/presentation.xml")));
            parts.put("ppt/presentation.xml", bytes(XML + "<p:presentation xmlns:p=\"http://schemas.openxmlformats.org/"
                    + "presentationml/2006/main\" xmlns:r=\"" + REL + "\"><p:sldIdLst></p:sldIdLst><p:sldSz cx=\""
                    + model.getSlideSize().width * 9525L + "\" cy=\"" + model.getSlideSize().height * 9525L + "\"/></p:presentation>"));
            parts.put("ppt/_rels/presentation.xml.rels", bytes(relationships()));
        }
        List<String> names = OfficeFiles.slideParts(parts);
        // slides are kept in part-number order; slides the model added get new parts at the end,
        // listed in the content types and the presentation's slide list
        for (int n = names.size() + 1; names.size() < model.getSlideCount(); n++) {
            String name = "ppt/slides/slide" + n + ".xml";
            if (!parts.containsKey(name)) {
                names.add(name);
                insertBefore(parts, "[Content_Types].xml", "</Types>", "<Override PartName=\"/" + name + "\" ContentType="
                        + "\"application/vnd.openxmlformats-officedocument.presentationml.slide+xml\"/>");
                insertBefore(parts, "ppt/_rels/presentation.xml.rels", "</Relationships>", "<Relationship Id=\"rIdSlide" + n
                        + "\" Type=\"" + REL + "/slide\" Target=\"slides/slide" + n + ".xml\"/>");
                insertBefore(parts, "ppt/presentation.xml", "</p:sldIdLst>", "<p:sldId id=\"" + (1000 + n) + "\" r:id=\"rIdSlide" + n + "\"/>");
            }
        }
        for (int i = 0; i < names.size() && i < model.getSlideCount(); i++) {
            Slide slide = model.getSlide(i);
            // the slide's text as kept, its drawing objects written below
            if (parts.containsKey(names.get(i))) {
                parts.put(names.get(i), emo.fc.OfficeDrawings.withoutObjects(parts.get(names.get(i))));
            }
            try {
                if (!parts.containsKey(names.get(i))
                        || !OfficeFiles.slideParagraphs(parts.get(names.get(i))).equals(slide.getParagraphs())) {
                    // the text boxes read take their paragraphs now; a slide of text alone gets one box
                    List<List<String>> boxes = new ArrayList<>();
                    for (int b = 0; b < slide.getBoxes().size(); b++) {
                        boxes.add(Arrays.asList(slide.getBoxText(b).split("\n", -1)));
                    }
                    parts.put(names.get(i), slide.hasBoxes() && parts.containsKey(names.get(i))
                            ? OfficeFiles.slideWithText(OfficeFiles.slideWithNewBoxes(
                                    OfficeFiles.slideWithoutBoxes(parts.get(names.get(i)), slide.removedBoxes), slide.getBoxes()), boxes)
                            : OfficeFiles.slideXml(slide.getParagraphs()));
                }
                // the runs take the fonts the paragraphs with text have now
                List<Map<String, Object>> fonts = new ArrayList<>();
                for (int p = 0; p < slide.getParagraphs().size(); p++) {
                    if (!slide.getParagraphs().get(p).isEmpty()) {
                        fonts.add(slide.getFont(p));
                    }
                }
                if (!OfficeFiles.slideFonts(parts.get(names.get(i))).equals(fonts)) {
                    parts.put(names.get(i), OfficeFiles.slideWithFonts(parts.get(names.get(i)), fonts));
                }
                parts.put(names.get(i), OfficeFiles.slideWithAnchors(parts.get(names.get(i)), slide.getBoxes()));
                if (OfficeFiles.slideTransition(parts.get(names.get(i))) != slide.transition) {
                    parts.put(names.get(i), OfficeFiles.slideWithTransition(parts.get(names.get(i)), slide.transition));
                }
                InkParts.write(parts, names.get(i), InkParts.encode(slide.getIsfList()));
                List<emo.graphics.shape.DrawingObject> objects = new ArrayList<>();
                for (emo.core.shape.ShapeObject o : slide.getShapes()) {
                    if (o instanceof emo.graphics.shape.DrawingObject) {
                        objects.add((emo.graphics.shape.DrawingObject) o);
                    }
                }
                emo.fc.OfficeDrawings.addParts(parts, names.get(i), objects);
                parts.put(names.get(i), emo.fc.OfficeDrawings.withObjects(parts.get(names.get(i)), objects));
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return OfficeFiles.zip(parts);
    }

    /** Puts the text before the end tag of a part, when the part has one. */
    private static void insertBefore(Map<String, byte[]> parts, String part, String end, String text) {
        byte[] xml = parts.get(part);
        String s = xml == null ? "" : new String(xml, StandardCharsets.UTF_8);
        if (s.contains(end)) {
            parts.put(part, bytes(s.replace(end, text + end)));
        }
    }
}
