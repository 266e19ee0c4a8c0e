// Stand-in for the document engine: tells office files apart by their bytes and reads the text
// of Office Open XML ones (word/document.xml, the sheets with their shared strings, the slides with
// their fonts and text boxes); it writes such packages back with the text parts replaced.
package emo.fc;

import android.util.Xml;

import com.android.compat.awt.Color2;

import emo.pg.model.slide.PageLayout;
import emo.style.CellStyle;
import emo.graphics.shape.DrawingObject;
import emo.wp.model.WPDocument;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class OfficeFiles {
    /** The app's file type numbers. */
    public static final int DOC = 4, XLS = 5, PPT = 6, RTF = 7, HTML = 8, XLSX = 27, DOCX = 28, PPTX = 29,
            TXT = 32, CSV = 24, OOXML = 37;

    public static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static boolean isZip(byte[] b) {
        return b != null && b.length > 4 && b[0] == 'P' && b[1] == 'K' && b[2] == 3 && b[3] == 4;
    }

    public static boolean isOle(byte[] b) {
        return b != null && b.length > 8 && (b[0] & 0xff) == 0xD0 && (b[1] & 0xff) == 0xCF && (b[2] & 0xff) == 0x11
                && (b[3] & 0xff) == 0xE0;
    }

    /** Whether the bytes hold the UTF-16 name of a compound-file stream. */
    public static boolean hasStream(byte[] b, String name) {
        byte[] n = name.getBytes(StandardCharsets.UTF_16LE);
        outer:
        for (int i = 0; i + n.length <= b.length; i++) {
            for (int j = 0; j < n.length; j++) {
                if (b[i + j] != n[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /** The type of a compound (OLE) file: Word, Excel or PowerPoint, -1 for others. */
    public static int oleType(byte[] b) {
        if (hasStream(b, "WordDocument")) {
            return DOC;
        }
        if (hasStream(b, "Workbook") || hasStream(b, "Book")) {
            return XLS;
        }
        if (hasStream(b, "PowerPoint Document")) {
            return PPT;
        }
        return -1;
    }

    /** The entries of a zip package by name. */
    public static Map<String, byte[]> unzip(byte[] b) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(b))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                if (!e.isDirectory()) {
                    parts.put(e.getName(), readAll(zin));
                }
            }
        }
        return parts;
    }

    public static byte[] zip(Map<String, byte[]> parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zout = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                zout.putNextEntry(new ZipEntry(p.getKey()));
                zout.write(p.getValue());
                zout.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** The type of an Office Open XML package, from its content types or its part names. */
    public static int zipType(Map<String, byte[]> parts) {
        byte[] ct = parts.get("[Content_Types].xml");
        String types = ct == null ? "" : new String(ct, StandardCharsets.UTF_8);
        if (types.contains("wordprocessingml") || parts.containsKey("word/document.xml")) {
            return DOCX;
        }
        if (types.contains("spreadsheetml") || parts.containsKey("xl/workbook.xml")) {
            return XLSX;
        }
        if (types.contains("presentationml") || parts.containsKey("ppt/presentation.xml")) {
            return PPTX;
        }
        return -1;
    }

    /** The type of a file from its bytes, then its name; -1 when it is none the app opens. */
    public static int typeOf(byte[] b, String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (isZip(b)) {
            try {
                return zipType(unzip(b));
            } catch (IOException e) {
                return -1;
            }
        }
        if (isOle(b)) {
            return oleType(b);
        }
        String head = new String(b, 0, Math.min(b.length, 512), StandardCharsets.ISO_8859_1).trim().toLowerCase();
        if (head.startsWith("{\\rtf")) {
            return RTF;
        }
        if (head.startsWith("<!doctype html") || head.startsWith("<html") || n.endsWith(".html") || n.endsWith(".htm")) {
            return HTML;
        }
        if (n.endsWith(".csv")) {
            return CSV;
        }
        if (n.endsWith(".txt")) {
            return TXT;
        }
        return -1;
    }

    private static XmlPullParser parser(byte[] xml) throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        p.setInput(new ByteArrayInputStream(xml), "UTF-8");
        return p;
    }

    /**
     * A paragraph of a text document: its style id, alignment (w:jc as 0 left ... 4 distribute), text and formatted runs;
     * its line spacing (in lines), left indent (twips), list (w:numId, 0 for none) and the bookmarks starting in it (name, place in its text).
     */
    public static class Paragraph {
        public String style;
        public int align;
        public float lineSpace = 1f;
        public int list, indent;
        public final Map<String, Integer> bookmarks = new LinkedHashMap<>();
        public final StringBuilder text = new StringBuilder();
        public final List<Run> runs = new ArrayList<>();
    }

    /** A run of a paragraph: where it starts and ends in the text, and its character attributes. */
    public static class Run {
        public int start, end;
        public final Map<String, Object> attributes = new LinkedHashMap<>();
    }

    /** Whether a w:b, w:i ... element turns its property on (no w:val, or one other than 0, false, none). */
    private static boolean on(XmlPullParser p) {
        String v = p.getAttributeValue(null, "w:val");
        return v == null || !(v.equals("0") || v.equals("false") || v.equals("none"));
    }

    /** The paragraphs of word/document.xml (w:p), with their w:t text, w:pStyle and run properties. */
    public static List<Paragraph> docxParagraphs(byte[] xml) throws Exception {
        List<Paragraph> out = new ArrayList<>();
        XmlPullParser p = parser(xml);
        Paragraph cur = null;
        Run run = null;
        boolean inText = false;
        // a drawing's or table's XML as read (its object is made at its end)
        StringBuilder drawing = null, table = null;
        int tables = 0;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            StringBuilder read = table != null ? table : drawing;
            if (read != null && ev == XmlPullParser.START_TAG) {
                tables += "w:tbl".equals(tag) ? 1 : 0;
                read.append('<').append(tag);
                for (int i = 0; i < p.getAttributeCount(); i++) {
                    read.append(' ').append(p.getAttributeName(i)).append("=\"").append(escape(p.getAttributeValue(i))).append('"');
                }
                read.append('>');
            } else if (read != null && ev == XmlPullParser.TEXT) {
                read.append(escape(p.getText()));
            } else if (read != null && ev == XmlPullParser.END_TAG) {
                read.append("</").append(tag).append('>');
                if (table != null && "w:tbl".equals(tag) && --tables == 0) {
                    // the table: a paragraph of its own holding it
                    Paragraph t = new Paragraph();
                    t.text.append(DrawingObject.MARK);
                    Run r = new Run();
                    r.end = 1;
                    r.attributes.put(DrawingObject.ATTRIBUTE, OfficeDrawings.docxTable(table.toString()));
                    t.runs.add(r);
                    out.add(t);
                    table = null;
                } else if (table == null && "w:drawing".equals(tag)) {
                    DrawingObject o = OfficeDrawings.docxObject(drawing.toString());
                    drawing = null;
                    if (o != null && cur != null) {
                        Run r = new Run();
                        r.start = cur.text.length();
                        cur.text.append(DrawingObject.MARK);
                        r.end = r.start + 1;
                        r.attributes.put(DrawingObject.ATTRIBUTE, o);
                        cur.runs.add(r);
                    }
                }
            }
            if (read != null) {
                continue;
            } else if (ev == XmlPullParser.START_TAG && "w:drawing".equals(tag)) {
                drawing = new StringBuilder();
                continue;
            } else if (ev == XmlPullParser.START_TAG && "w:tbl".equals(tag)) {
                table = new StringBuilder("<w:tbl>");
                tables = 1;
                continue;
            }
            if (ev == XmlPullParser.START_TAG) {
                if ("w:p".equals(tag)) {
                    cur = new Paragraph();
                } else if ("w:r".equals(tag) && cur != null) {
                    run = new Run();
                    run.start = cur.text.length();
                } else if (run != null && "w:rFonts".equals(tag) && p.getAttributeValue(null, "w:ascii") != null) {
                    run.attributes.put(WPDocument.FONT, p.getAttributeValue(null, "w:ascii"));
                } else if (run != null && ("w:b".equals(tag) || "w:i".equals(tag) || "w:strike".equals(tag)
                        || "w:u".equals(tag)) && on(p)) {
                    run.attributes.put("w:b".equals(tag) ? WPDocument.BOLD : "w:i".equals(tag) ? WPDocument.ITALIC
                            : "w:u".equals(tag) ? WPDocument.UNDERLINE : WPDocument.STRIKE, true);
                } else if (run != null && "w:color".equals(tag) && String.valueOf(p.getAttributeValue(null, "w:val")).matches("[0-9A-Fa-f]{6}")) {
                    run.attributes.put(WPDocument.COLOR, 0xFF000000 | Integer.parseInt(p.getAttributeValue(null, "w:val"), 16));
                } else if (run != null && "w:shd".equals(tag) && String.valueOf(p.getAttributeValue(null, "w:fill")).matches("[0-9A-Fa-f]{6}")) {
                    run.attributes.put(WPDocument.BACKGROUND, 0xFF000000 | Integer.parseInt(p.getAttributeValue(null, "w:fill"), 16));
                } else if (run != null && "w:sz".equals(tag) && String.valueOf(p.getAttributeValue(null, "w:val")).matches("\\d+")) {
                    run.attributes.put(WPDocument.SIZE, Integer.parseInt(p.getAttributeValue(null, "w:val")) / 2f);
                } else if ("w:pStyle".equals(tag) && cur != null) {
                    cur.style = p.getAttributeValue(null, "w:val");
                } else if ("w:spacing".equals(tag) && cur != null && run == null && String.valueOf(p.getAttributeValue(null, "w:line")).matches("\\d+")
                        && (p.getAttributeValue(null, "w:lineRule") == null || "auto".equals(p.getAttributeValue(null, "w:lineRule")))) {
                    cur.lineSpace = Integer.parseInt(p.getAttributeValue(null, "w:line")) / 240f;
                } else if ("w:ind".equals(tag) && cur != null && run == null && String.valueOf(p.getAttributeValue(null, "w:left")).matches("\\d+")) {
                    cur.indent = Integer.parseInt(p.getAttributeValue(null, "w:left"));
                } else if ("w:numId".equals(tag) && cur != null && String.valueOf(p.getAttributeValue(null, "w:val")).matches("\\d+")) {
                    cur.list = Integer.parseInt(p.getAttributeValue(null, "w:val"));
                } else if ("w:bookmarkStart".equals(tag) && cur != null && p.getAttributeValue(null, "w:name") != null
                        && !p.getAttributeValue(null, "w:name").startsWith("_")) {
                    // (names from "_" are the writer's own, hidden ones)
                    cur.bookmarks.put(p.getAttributeValue(null, "w:name"), cur.text.length());
                } else if ("w:jc".equals(tag) && cur != null && run == null) {
                    String jc = String.valueOf(p.getAttributeValue(null, "w:val"));
                    cur.align = Math.max(0, JC.indexOf("start".equals(jc) ? "left" : "end".equals(jc) ? "right" : jc));
                } else if ("w:t".equals(tag)) {
                    inText = true;
                } else if (("w:tab".equals(tag)) && cur != null) {
                    cur.text.append('\t');
                } else if (("w:br".equals(tag) || "w:cr".equals(tag)) && cur != null) {
                    cur.text.append('\u000b');
                }
            } else if (ev == XmlPullParser.TEXT && inText && cur != null) {
                cur.text.append(p.getText());
            } else if (ev == XmlPullParser.END_TAG) {
                if ("w:t".equals(tag)) {
                    inText = false;
                } else if ("w:r".equals(tag) && run != null && cur != null) {
                    run.end = cur.text.length();
                    if (run.end > run.start && !run.attributes.isEmpty()) {
                        cur.runs.add(run);
                    }
                    run = null;
                } else if ("w:p".equals(tag) && cur != null) {
                    out.add(cur);
                    cur = null;
                }
            }
        }
        return out;
    }

    /** The w:rPr of a run's attributes, empty when it has none set. */
    static String runProperties(Map<String, Object> a) {
        StringBuilder s = new StringBuilder();
        if (a.get(WPDocument.FONT) != null) {
            String font = escape(a.get(WPDocument.FONT).toString());
            s.append("<w:rFonts w:ascii=\"").append(font).append("\" w:hAnsi=\"").append(font).append("\" w:eastAsia=\"")
                    .append(font).append("\"/>");
        }
        if (Boolean.TRUE.equals(a.get(WPDocument.BOLD))) {
            s.append("<w:b/>");
        }
        if (Boolean.TRUE.equals(a.get(WPDocument.ITALIC))) {
            s.append("<w:i/>");
        }
        if (Boolean.TRUE.equals(a.get(WPDocument.STRIKE))) {
            s.append("<w:strike/>");
        }
        if (a.get(WPDocument.COLOR) instanceof Integer) {
            s.append(String.format("<w:color w:val=\"%06X\"/>", (Integer) a.get(WPDocument.COLOR) & 0xFFFFFF));
        }
        if (a.get(WPDocument.SIZE) instanceof Number) {
            s.append("<w:sz w:val=\"").append(Math.round(((Number) a.get(WPDocument.SIZE)).floatValue() * 2)).append("\"/>");
        }
        if (Boolean.TRUE.equals(a.get(WPDocument.UNDERLINE))) {
            s.append("<w:u w:val=\"single\"/>");
        }
        if (a.get(WPDocument.BACKGROUND) instanceof Integer) {
            s.append(String.format("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"%06X\"/>", (Integer) a.get(WPDocument.BACKGROUND) & 0xFFFFFF));
        }
        return s.length() == 0 ? "" : "<w:rPr>" + s + "</w:rPr>";
    }

    /** The w:jc values by alignment (0 to 4). */
    static final List<String> JC = java.util.Arrays.asList("left", "center", "right", "both", "distribute");

    /** The body's section properties (the w:sectPr after the last paragraph) of word/document.xml, or null. */
    public static String docxSection(byte[] xml) {
        String x = new String(xml, StandardCharsets.UTF_8);
        int at = x.lastIndexOf("<w:sectPr"), end = x.lastIndexOf("</w:body>");
        return at > x.lastIndexOf("</w:p>") && end > at ? x.substring(at, end).trim() : null;
    }

    /** The section's column count (w:cols w:num), 1 when it has none. */
    public static int columns(String section) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<w:cols\\b[^>]*w:num=\"(\\d+)\"").matcher(section == null ? "" : section);
        return m.find() ? Integer.parseInt(m.group(1)) : 1;
    }

    /** The section's properties with its w:cols set to the count, in its place among the others. */
    public static String withColumns(String section, int count) {
        String s = (section == null ? "<w:sectPr/>" : section).replaceAll("<w:cols\\b[^>]*/>|<w:cols\\b[\\s\\S]*?</w:cols>", "");
        if (count <= 1) {
            return s;
        }
        if (s.endsWith("/>") && !s.contains("</w:sectPr>")) {
            s = s.substring(0, s.length() - 2) + "></w:sectPr>";
        }
        java.util.regex.Matcher after = java.util.regex.Pattern.compile("<w:(formProt|vAlign|noEndnote|titlePg|textDirection"
                + "|bidi|rtlGutter|docGrid|printerSettings|sectPrChange)\\b|</w:sectPr>").matcher(s);
        after.find();
        return s.substring(0, after.start()) + "<w:cols w:num=\"" + count + "\"/>" + s.substring(after.start());
    }

    /** A minimal word/document.xml holding the paragraphs, each run with its properties, and the section's properties. */
    public static byte[] docxDocument(List<Paragraph> paragraphs, String section) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:r=\""
                + "http://schemas.openxmlformats.org/officeDocument/2006/relationships\"><w:body>");
        int bookmark = 0;
        int id = 0;
        for (Paragraph p : paragraphs) {
            // a table is a paragraph of its own holding it (what else its paragraph holds comes before it);
            // a table ending the body is followed by an empty paragraph
            StringBuilder tables = new StringBuilder();
            for (Run r : p.runs) {
                if (r.attributes.get(DrawingObject.ATTRIBUTE) instanceof DrawingObject
                        && ((DrawingObject) r.attributes.get(DrawingObject.ATTRIBUTE)).kind == DrawingObject.TABLE) {
                    tables.append(OfficeDrawings.docxTable((DrawingObject) r.attributes.get(DrawingObject.ATTRIBUTE)));
                }
            }
            if (tables.length() > 0 && p.text.length() == 1) {
                s.append(tables).append(p == paragraphs.get(paragraphs.size() - 1) ? "<w:p/>" : "");
                continue;
            }
            s.append("<w:p>");
            boolean aligned = p.align > 0 && p.align < JC.size();
            if (p.style != null || aligned || p.list > 0 || p.lineSpace != 1f || p.indent > 0) {
                s.append("<w:pPr>").append(p.style == null ? "" : "<w:pStyle w:val=\"" + escape(p.style.replace(" ", "")) + "\"/>")
                        .append(p.list > 0 ? "<w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"" + p.list + "\"/></w:numPr>" : "")
                        .append(p.lineSpace != 1f ? "<w:spacing w:line=\"" + Math.round(p.lineSpace * 240) + "\" w:lineRule=\"auto\"/>" : "")
                        .append(p.indent > 0 ? "<w:ind w:left=\"" + p.indent + "\"/>" : "")
                        .append(aligned ? "<w:jc w:val=\"" + JC.get(p.align) + "\"/>" : "")
                        .append("</w:pPr>");
            }
            List<Run> runs = p.runs;
            if (runs.isEmpty()) {
                Run all = new Run();
                all.end = p.text.length();
                runs = java.util.Collections.singletonList(all);
            }
            Map<String, Integer> marks = new LinkedHashMap<>(p.bookmarks);
            for (Run r : runs) {
                bookmark = bookmarks(s, marks, r.end, bookmark);
                if (r.attributes.get(DrawingObject.ATTRIBUTE) instanceof DrawingObject) {
                    DrawingObject o = (DrawingObject) r.attributes.get(DrawingObject.ATTRIBUTE);
                    s.append(o.kind == DrawingObject.TABLE ? "" : OfficeDrawings.docxRun(o, ++id));
                    continue;
                }
                s.append("<w:r>").append(runProperties(r.attributes)).append("<w:t xml:space=\"preserve\">")
                        .append(escape(p.text.substring(r.start, r.end))).append("</w:t></w:r>");
            }
            bookmark = bookmarks(s, marks, Integer.MAX_VALUE, bookmark);
            s.append("</w:p>").append(tables);
        }
        return s.append(section == null ? "<w:sectPr/>" : section).append("</w:body></w:document>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A numbering part whose list n (from 1) is a list of bullet n. */
    public static byte[] numberingXml() {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<w:numbering xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">");
        for (int i = 1; i <= WPDocument.BULLETS.length(); i++) {
            s.append("<w:abstractNum w:abstractNumId=\"").append(i).append("\"><w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/>"
                    + "<w:numFmt w:val=\"bullet\"/><w:lvlText w:val=\"").append(WPDocument.BULLETS.charAt(i - 1))
                    .append("\"/><w:lvlJc w:val=\"left\"/><w:pPr><w:ind w:left=\"720\" w:hanging=\"360\"/></w:pPr></w:lvl></w:abstractNum>");
        }
        for (int i = 1; i <= WPDocument.BULLETS.length(); i++) {
            s.append("<w:num w:numId=\"").append(i).append("\"><w:abstractNumId w:val=\"").append(i).append("\"/></w:num>");
        }
        return s.append("</w:numbering>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The bullet (from 1) of the lists of a numbering part whose first level shows one of the bullets, by list number. */
    public static Map<Integer, Integer> bullets(byte[] xml) {
        Map<Integer, Integer> out = new HashMap<>();
        String x = xml == null ? "" : new String(xml, StandardCharsets.UTF_8);
        Map<String, Integer> kinds = new HashMap<>();
        Matcher kind = Pattern.compile("<w:abstractNum\\b[^>]*w:abstractNumId=\"(\\d+)\"[\\s\\S]*?<w:lvlText w:val=\"([^\"]*)\"").matcher(x);
        while (kind.find()) {
            kinds.put(kind.group(1), kind.group(2).length() == 1 ? WPDocument.BULLETS.indexOf(kind.group(2)) + 1 : 0);
        }
        Matcher list = Pattern.compile("<w:num\\b[^>]*w:numId=\"(\\d+)\"[^>]*>\\s*<w:abstractNumId w:val=\"(\\d+)\"").matcher(x);
        while (list.find()) {
            Integer bullet = kinds.get(list.group(2));
            if (bullet != null && bullet > 0) {
                out.put(Integer.valueOf(list.group(1)), bullet);
            }
        }
        return out;
    }

    /**
     * A header part holding the watermark as a text-path shape in the middle of the page; the watermark as the
     * watermark action sets it: type, text, font, colour, semi-transparent, tilted, ..., size.
     */
    public static byte[] watermarkHeader(List<?> w) {
        int color = w.get(3) instanceof Color2 ? ((Color2) w.get(3)).getRGB() : 0xFFC0C0C0;
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<w:hdr xmlns:w=\"http://schemas.openxmlformats.org/"
                + "wordprocessingml/2006/main\" xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\">"
                + "<w:p><w:r><w:pict><v:shape o:spt=\"136\" type=\"#_x0000_t136\" style=\"position:absolute;margin-left:0;margin-top:0;"
                + "width:468pt;height:117pt;z-index:-251657216;mso-position-horizontal:center;mso-position-horizontal-relative:margin;"
                + "mso-position-vertical:center;mso-position-vertical-relative:margin" + (Boolean.TRUE.equals(w.get(5)) ? ";rotation:315" : "")
                + "\" fillcolor=\"" + String.format("#%06X", color & 0xFFFFFF) + "\" stroked=\"f\">"
                + (Boolean.TRUE.equals(w.get(4)) ? "<v:fill opacity=\".5\"/>" : "") + "<v:textpath style=\"font-family:&quot;"
                + escape(String.valueOf(w.get(2))) + "&quot;;font-size:" + w.get(7) + "pt\" string=\"" + escape(String.valueOf(w.get(1)))
                + "\"/></v:shape></w:pict></w:r></w:p></w:hdr>").getBytes(StandardCharsets.UTF_8);
    }

    /** A header part of the document's own with its watermark (a text-path picture) taken out, then the watermark (if any) added. */
    public static byte[] withWatermark(byte[] header, List<?> w) {
        String x = new String(header, StandardCharsets.UTF_8).replaceAll("<w:pict\\b[^>]*>(?:(?!</w:pict>)[\\s\\S])*<v:textpath(?:(?!</w:pict>)[\\s\\S])*</w:pict>", "");
        if (w != null) {
            String own = new String(watermarkHeader(w), StandardCharsets.UTF_8);
            x = x.replace("</w:hdr>", own.substring(own.indexOf("<w:p>"), own.indexOf("</w:hdr>")) + "</w:hdr>");
            for (String ns : new String[] {"xmlns:v=\"urn:schemas-microsoft-com:vml\"", "xmlns:o=\"urn:schemas-microsoft-com:office:office\""}) {
                x = x.contains(ns.substring(0, 8)) ? x : x.replaceFirst("<w:hdr\\b", "<w:hdr " + ns);
            }
        }
        return x.getBytes(StandardCharsets.UTF_8);
    }

    /** The watermark of a header part (its text-path shape), as the watermark action sets it; null when it has none. */
    public static java.util.Vector<Object> watermark(byte[] xml) throws Exception {
        XmlPullParser p = parser(xml);
        java.util.Vector<Object> w = null;
        String style = "", color = null;
        boolean semi = false;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev != XmlPullParser.START_TAG) {
                continue;
            }
            if ("v:shape".equals(p.getName())) {
                style = String.valueOf(p.getAttributeValue(null, "style"));
                color = p.getAttributeValue(null, "fillcolor");
            } else if ("v:fill".equals(p.getName())) {
                semi = p.getAttributeValue(null, "opacity") != null;
            } else if ("v:textpath".equals(p.getName()) && p.getAttributeValue(null, "string") != null) {
                Matcher font = Pattern.compile("font-family:\"?([^\";]*)").matcher(String.valueOf(p.getAttributeValue(null, "style")));
                Matcher size = Pattern.compile("font-size:(\\d+)pt").matcher(String.valueOf(p.getAttributeValue(null, "style")));
                w = new java.util.Vector<>(java.util.Arrays.asList(2, p.getAttributeValue(null, "string"), font.find() ? font.group(1) : "",
                        new Color2(color != null && color.matches("#[0-9A-Fa-f]{6}") ? 0xFF000000 | Integer.parseInt(color.substring(1), 16)
                        : 0xFFC0C0C0), semi, style.contains("rotation:"), true, size.find() ? Integer.parseInt(size.group(1)) : 0));
            }
        }
        return w;
    }

    /** The target of the relationship of that id in a relationships part, or null. */
    public static String relationshipTarget(byte[] rels, String id) {
        Matcher r = Pattern.compile("<Relationship\\b[^>]*\\bId=\"" + Pattern.quote(id) + "\"[^>]*>").matcher(rels == null ? ""
                : new String(rels, StandardCharsets.UTF_8));
        Matcher target = Pattern.compile("Target=\"([^\"]*)\"").matcher(r.find() ? r.group() : "");
        return target.find() ? target.group(1) : null;
    }

    /** Writes (and takes out) the bookmarks placed before the offset; gives the next bookmark id. */
    private static int bookmarks(StringBuilder s, Map<String, Integer> marks, int before, int id) {
        for (java.util.Iterator<Map.Entry<String, Integer>> it = marks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> b = it.next();
            if (b.getValue() < before) {
                s.append("<w:bookmarkStart w:id=\"").append(id).append("\" w:name=\"").append(escape(b.getKey()))
                        .append("\"/><w:bookmarkEnd w:id=\"").append(id++).append("\"/>");
                it.remove();
            }
        }
        return id;
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The shared strings of xl/sharedStrings.xml. */
    public static List<String> sharedStrings(byte[] xml) throws Exception {
        List<String> out = new ArrayList<>();
        if (xml == null) {
            return out;
        }
        XmlPullParser p = parser(xml);
        StringBuilder cur = null;
        boolean inText = false;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            if (ev == XmlPullParser.START_TAG && "si".equals(tag)) {
                cur = new StringBuilder();
            } else if (ev == XmlPullParser.START_TAG && "t".equals(tag)) {
                inText = true;
            } else if (ev == XmlPullParser.TEXT && inText && cur != null) {
                cur.append(p.getText());
            } else if (ev == XmlPullParser.END_TAG && "t".equals(tag)) {
                inText = false;
            } else if (ev == XmlPullParser.END_TAG && "si".equals(tag) && cur != null) {
                out.add(cur.toString());
                cur = null;
            }
        }
        return out;
    }

    /** A sheet listed in xl/workbook.xml: its name, id, relationship, part and whether it is hidden. */
    public static class SheetEntry {
        public String name, sheetId, relId, part;
        public boolean hidden;
    }

    /**
     * The sheets of a workbook package in their order, each with the part its relationship names
     * (xl/worksheets/sheetN.xml in order when the package has no workbook part).
     */
    public static List<SheetEntry> workbookSheets(Map<String, byte[]> parts) throws Exception {
        List<SheetEntry> out = new ArrayList<>();
        Map<String, String> targets = new LinkedHashMap<>();
        byte[] rels = parts.get("xl/_rels/workbook.xml.rels");
        if (rels != null) {
            XmlPullParser p = parser(rels);
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG && "Relationship".equals(p.getName())) {
                    String target = p.getAttributeValue(null, "Target");
                    targets.put(p.getAttributeValue(null, "Id"),
                            target == null ? null : target.startsWith("/") ? target.substring(1) : "xl/" + target);
                }
            }
        }
        byte[] wb = parts.get("xl/workbook.xml");
        if (wb != null) {
            XmlPullParser p = parser(wb);
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG && "sheet".equals(p.getName())) {
                    SheetEntry e = new SheetEntry();
                    e.name = p.getAttributeValue(null, "name");
                    e.sheetId = p.getAttributeValue(null, "sheetId");
                    e.hidden = "hidden".equals(p.getAttributeValue(null, "state"))
                            || "veryHidden".equals(p.getAttributeValue(null, "state"));
                    for (int i = 0; i < p.getAttributeCount(); i++) {
                        if (p.getAttributeName(i).endsWith(":id")) {
                            e.relId = p.getAttributeValue(i);
                        }
                    }
                    e.part = targets.get(e.relId);
                    if (e.part == null || !parts.containsKey(e.part)) {
                        e.part = "xl/worksheets/sheet" + (out.size() + 1) + ".xml";
                    }
                    out.add(e);
                }
            }
        }
        for (int i = 0; wb == null && parts.containsKey("xl/worksheets/sheet" + (i + 1) + ".xml"); i++) {
            SheetEntry e = new SheetEntry();
            e.name = "Sheet" + (i + 1);
            e.part = "xl/worksheets/sheet" + (i + 1) + ".xml";
            out.add(e);
        }
        return out;
    }

    /** A cell read from a worksheet: where it is, what it holds, and the value cached for a formula. */
    public static class CellValue {
        public int row, column;
        public Object value, cached;
        /** The cell's format number (s) in the styles part, 0 for none. */
        public int style;
    }

    /** The cells of a worksheet part; formulas come back as "=..." text with their cached value. */
    public static List<CellValue> sheetCells(byte[] xml, List<String> shared) throws Exception {
        List<CellValue> out = new ArrayList<>();
        XmlPullParser p = parser(xml);
        CellValue cur = null;
        String type = null, text = null, formula = null, what = null;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            if (ev == XmlPullParser.START_TAG) {
                if ("c".equals(tag)) {
                    cur = new CellValue();
                    int[] rc = cellRef(p.getAttributeValue(null, "r"));
                    cur.row = rc[0];
                    cur.column = rc[1];
                    type = p.getAttributeValue(null, "t");
                    String format = p.getAttributeValue(null, "s");
                    cur.style = format != null && format.matches("\\d+") ? Integer.parseInt(format) : 0;
                    text = formula = null;
                } else if ("v".equals(tag) || "f".equals(tag) || "t".equals(tag)) {
                    what = tag;
                }
            } else if (ev == XmlPullParser.TEXT && what != null && cur != null) {
                if ("f".equals(what)) {
                    formula = (formula == null ? "" : formula) + p.getText();
                } else {
                    text = (text == null ? "" : text) + p.getText();
                }
            } else if (ev == XmlPullParser.END_TAG) {
                if ("v".equals(tag) || "f".equals(tag) || "t".equals(tag)) {
                    what = null;
                } else if ("c".equals(tag) && cur != null) {
                    if (formula != null) {
                        cur.value = "=" + formula;
                        cur.cached = text == null || "str".equals(type) || "e".equals(type) ? text : number(text);
                    } else if ("s".equals(type) && text != null) {
                        int i = Integer.parseInt(text.trim());
                        cur.value = i < shared.size() ? shared.get(i) : "";
                    } else if ("str".equals(type) || "inlineStr".equals(type) || "b".equals(type)) {
                        cur.value = text;
                    } else if (text != null) {
                        cur.value = number(text);
                    }
                    if (cur.value != null || cur.style > 0) {
                        out.add(cur);
                    }
                    cur = null;
                }
            }
        }
        return out;
    }

    private static Object number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** "B3" as {row 2, column 1}. */
    public static int[] cellRef(String ref) {
        int col = 0, i = 0;
        while (i < ref.length() && Character.isLetter(ref.charAt(i))) {
            col = col * 26 + (Character.toUpperCase(ref.charAt(i)) - 'A' + 1);
            i++;
        }
        return new int[] {Integer.parseInt(ref.substring(i)) - 1, col - 1};
    }

    public static String cellName(int row, int column) {
        StringBuilder s = new StringBuilder();
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            s.insert(0, (char) ('A' + (c - 1) % 26));
        }
        return s.append(row + 1).toString();
    }

    /**
     * A worksheet part holding the column widths and the cells (numbers, inline strings, formulas
     * without a cached value) by rows with their heights, each cell with its format number in the
     * styles part; sizes in pixels at 96 dpi, written in points (rows) and characters of 7 pixels, a
     * row of height 0 and a column of width 0 or less (a hidden one keeps its width negated) as hidden;
     * with the frozen or split panes and the merged cells.
     */
    public static byte[] sheetXml(Map<Long, Object> cells, Map<Long, Integer> formats, Map<Integer, Integer> rowHeights,
                                  Map<Integer, Integer> columnWidths, List<emo.doors.CellRange> merged,
                                  emo.ss.model.view.SheetViewModel panes) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");
        boolean frozen = panes.freezeRows + panes.freezeColumns > 0;
        int paneRows = frozen ? panes.freezeRows : panes.splitRows, paneColumns = frozen ? panes.freezeColumns : panes.splitColumns;
        if (paneRows + paneColumns > 0) {
            // frozen panes count rows and columns, a split measures them in twentieths of a point
            int x = paneColumns, y = paneRows;
            if (!frozen) {
                x = y = 0;
                for (int c = 0; c < paneColumns; c++) {
                    x += Math.max(0, columnWidths.getOrDefault(c, emo.ss1.RowMetrics.COLUMN_WIDTH)) * 15;
                }
                for (int r = 0; r < paneRows; r++) {
                    y += rowHeights.getOrDefault(r, emo.ss1.RowMetrics.ROW_HEIGHT) * 15;
                }
            }
            s.append("<sheetViews><sheetView workbookViewId=\"0\"><pane xSplit=\"").append(x).append("\" ySplit=\"").append(y)
                    .append("\" topLeftCell=\"").append(cellName(paneRows, paneColumns)).append("\" activePane=\"")
                    .append(paneRows == 0 ? "topRight" : paneColumns == 0 ? "bottomLeft" : "bottomRight").append(frozen ? "\" state=\"frozen" : "")
                    .append("\"/></sheetView></sheetViews>");
        }
        if (!columnWidths.isEmpty()) {
            s.append("<cols>");
            for (Map.Entry<Integer, Integer> w : new TreeMap<>(columnWidths).entrySet()) {
                s.append("<col min=\"").append(w.getKey() + 1).append("\" max=\"").append(w.getKey() + 1).append("\" width=\"")
                        .append(Math.abs(w.getValue()) / 7f).append(w.getValue() <= 0 ? "\" hidden=\"1" : "").append("\" customWidth=\"1\"/>");
            }
            s.append("</cols>");
        }
        s.append("<sheetData>");
        TreeMap<Long, Object> all = new TreeMap<>(cells);
        for (Long place : formats.keySet()) {
            all.putIfAbsent(place, null);
        }
        java.util.TreeSet<Integer> rows = new java.util.TreeSet<>(rowHeights.keySet());
        for (Long place : all.keySet()) {
            rows.add((int) (place >> 20));
        }
        for (int r : rows) {
            s.append("<row r=\"").append(r + 1).append(rowHeights.containsKey(r) ? "\" ht=\"" + rowHeights.get(r) * 0.75f
                    + "\" customHeight=\"1" : "").append(rowHeights.get(r) != null && rowHeights.get(r) == 0 ? "\" hidden=\"1" : "").append("\">");
            for (Map.Entry<Long, Object> c : all.subMap((long) r << 20, (long) (r + 1) << 20).entrySet()) {
                int col = (int) (c.getKey() & 0xFFFFF);
                String ref = cellName(r, col) + "\"" + (formats.containsKey(c.getKey()) ? " s=\"" + formats.get(c.getKey()) + "\"" : "");
                Object v = c.getValue();
                if (v == null) {
                    s.append("<c r=\"").append(ref).append("/>");
                } else if (v instanceof Number) {
                    s.append("<c r=\"").append(ref).append("><v>").append(v).append("</v></c>");
                } else if (v instanceof String && ((String) v).startsWith("=")) {
                    s.append("<c r=\"").append(ref).append("><f>").append(escape(((String) v).substring(1)))
                            .append("</f></c>");
                } else {
                    s.append("<c r=\"").append(ref).append(" t=\"inlineStr\"><is><t>").append(escape(String.valueOf(v)))
                            .append("</t></is></c>");
                }
            }
            s.append("</row>");
        }
        s.append("</sheetData>");
        if (!merged.isEmpty()) {
            s.append("<mergeCells count=\"").append(merged.size()).append("\">");
            for (emo.doors.CellRange m : merged) {
                s.append("<mergeCell ref=\"").append(cellName(m.getStartRow(), m.getStartColumn())).append(":")
                        .append(cellName(m.getEndRow(), m.getEndColumn())).append("\"/>");
            }
            s.append("</mergeCells>");
        }
        return s.append("</worksheet>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A worksheet part's merged cells, frozen or split panes, and hidden rows (height 0) and columns (width negated). */
    public static void sheetLayout(byte[] xml, emo.ss1.RowMetrics sheet) throws Exception {
        XmlPullParser p = parser(xml);
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = p.getName();
            boolean hidden = String.valueOf(p.getAttributeValue(null, "hidden")).matches("1|true");
            if ("mergeCell".equals(tag)) {
                String[] ref = p.getAttributeValue(null, "ref").split(":");
                int[] a = cellRef(ref[0]), b = cellRef(ref[ref.length - 1]);
                sheet.getMergedRanges().add(new emo.doors.CellRange(a[0], a[1], b[0], b[1]));
            } else if ("row".equals(tag) && hidden && !sheet.isRowHidden(whole(p.getAttributeValue(null, "r")) - 1)) {
                // rows its AutoFilter hides are the filter's
                sheet.getRowHeights().put(whole(p.getAttributeValue(null, "r")) - 1, 0);
            } else if ("col".equals(tag) && hidden) {
                for (int c = whole(p.getAttributeValue(null, "min")); c <= whole(p.getAttributeValue(null, "max")) && c <= 16384; c++) {
                    sheet.getColumnWidths().put(c - 1, -sheet.getColumnWidth(c - 1));
                }
            } else if ("pane".equals(tag)) {
                emo.ss.model.view.SheetViewModel panes = sheet.getViewModel(0);
                String x = p.getAttributeValue(null, "xSplit"), y = p.getAttributeValue(null, "ySplit");
                String corner = p.getAttributeValue(null, "topLeftCell");
                if (String.valueOf(p.getAttributeValue(null, "state")).startsWith("frozen")) {
                    panes.freezeColumns = x == null ? 0 : (int) Float.parseFloat(x);
                    panes.freezeRows = y == null ? 0 : (int) Float.parseFloat(y);
                } else if (corner != null) {
                    // a split: the pane below and right of it starts at its top left cell
                    panes.splitColumns = x == null || Float.parseFloat(x) == 0 ? 0 : cellRef(corner)[1];
                    panes.splitRows = y == null || Float.parseFloat(y) == 0 ? 0 : cellRef(corner)[0];
                }
            }
        }
    }

    /** The worksheet part with the sheet's AutoFilter: its range after the cells, the rows it hides marked hidden. */
    public static byte[] withAutoFilter(byte[] xml, emo.book.model.FilterSheet filter) {
        if (filter == null) {
            return xml;
        }
        String s = new String(xml, StandardCharsets.UTF_8);
        for (int r : filter.getHiddenRows()) {
            s = s.replace("<row r=\"" + (r + 1) + "\"", "<row r=\"" + (r + 1) + "\" hidden=\"1\"");
        }
        emo.doors.CellRange a = filter.getRange();
        return s.replace("</sheetData>", "</sheetData><autoFilter ref=\"" + cellName(a.getStartRow(), a.getStartColumn()) + ":"
                + cellName(a.getEndRow(), a.getEndColumn()) + "\"/>").getBytes(StandardCharsets.UTF_8);
    }

    /** The AutoFilter of a worksheet part with the rows of its range marked hidden, or null. */
    public static emo.book.model.FilterSheet autoFilter(byte[] xml) throws Exception {
        List<Integer> hidden = new ArrayList<>();
        XmlPullParser p = parser(xml);
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG && "row".equals(p.getName())
                    && String.valueOf(p.getAttributeValue(null, "hidden")).matches("1|true")) {
                hidden.add(whole(p.getAttributeValue(null, "r")) - 1);
            } else if (ev == XmlPullParser.START_TAG && "autoFilter".equals(p.getName()) && p.getAttributeValue(null, "ref") != null) {
                String[] ref = p.getAttributeValue(null, "ref").split(":");
                int[] from = cellRef(ref[0]), to = cellRef(ref[ref.length - 1]);
                emo.book.model.FilterSheet filter = new emo.book.model.FilterSheet(new emo.doors.CellRange(from[0], from[1], to[0], to[1]));
                for (int r : hidden) {
                    if (r > from[0] && r <= to[0]) {
                        filter.getHiddenRows().add(r);
                    }
                }
                return filter;
            }
        }
        return null;
    }

    /** The custom row heights and column widths of a worksheet part, in pixels at 96 dpi (as sheetXml writes them). */
    public static void sheetSizes(byte[] xml, Map<Integer, Integer> rowHeights, Map<Integer, Integer> columnWidths) throws Exception {
        XmlPullParser p = parser(xml);
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG && "row".equals(p.getName()) && p.getAttributeValue(null, "ht") != null
                    && String.valueOf(p.getAttributeValue(null, "customHeight")).matches("1|true")) {
                rowHeights.put(whole(p.getAttributeValue(null, "r")) - 1, Math.round(Float.parseFloat(p.getAttributeValue(null, "ht")) / 0.75f));
            } else if (ev == XmlPullParser.START_TAG && "col".equals(p.getName()) && p.getAttributeValue(null, "width") != null) {
                for (int c = whole(p.getAttributeValue(null, "min")); c <= whole(p.getAttributeValue(null, "max")) && c <= 16384; c++) {
                    columnWidths.put(c - 1, Math.round(Float.parseFloat(p.getAttributeValue(null, "width")) * 7));
                }
            }
        }
    }

    private static String argb(Object color) {
        return color instanceof Color2 ? String.format("%08X", ((Color2) color).getRGB() | 0xFF000000) : null;
    }

    /**
     * The parts of a cell style a styles part keeps (number format, font colour, bold, italic, underline,
     * size, name, fill, borders, wrapped text); "" for none.
     */
    public static String styleKey(CellStyle c) {
        String format = c.formatCode == null || c.formatCode.equalsIgnoreCase("General") ? "" : c.formatCode;
        String font = (c.bold ? "b" : "") + (c.italic ? "i" : "") + (c.underline != 0 ? "u" : "")
                + (argb(c.fontColor) == null ? "" : argb(c.fontColor)) + (c.fontSize > 0 ? c.fontSize : "")
                + (c.fontName == null ? "" : c.fontName);
        String fill = argb(c.fillColor) == null ? "" : argb(c.fillColor);
        return format.isEmpty() && font.isEmpty() && fill.isEmpty() && border(c) == null && !c.wrapText && c.indent == 0 && c.hAlign == 0 ? ""
                : format + "|" + font + "|" + fill + "|" + border(c) + "|" + c.indent + (c.wrapText ? "|wrap" : "") + "|" + c.hAlign;
    }

    /** A border element with the cell's sides (a line style by type and width, and colour); null for none. */
    private static String border(CellStyle c) {
        int diagonal = Math.max(c.diagonalUpType, c.diagonalDownType);
        if (Math.max(Math.max(c.leftType, c.rightType), Math.max(Math.max(c.topType, c.bottomType), diagonal)) < 0) {
            return null;
        }
        return "<border" + (c.diagonalUpType >= 0 ? " diagonalUp=\"1\"" : "") + (c.diagonalDownType >= 0 ? " diagonalDown=\"1\"" : "")
                + ">" + side("left", c.leftType, c.leftWidth, c.leftColor) + side("right", c.rightType, c.rightWidth, c.rightColor)
                + side("top", c.topType, c.topWidth, c.topColor) + side("bottom", c.bottomType, c.bottomWidth, c.bottomColor)
                + side("diagonal", diagonal, 0, null) + "</border>";
    }

    // the line styles of border sides: type 0 by width, others dashed; read back as type and width
    private static final String[] LINES = {"thin", "medium", "thick", "dashed"};
    private static final float[] LINE_WIDTHS = {0.5f, 1.5f, 2.25f, 0.5f};

    private static String side(String name, int type, float width, Object color) {
        if (type < 0) {
            return "<" + name + "/>";
        }
        String line = LINES[type != 0 ? 3 : width >= 2 ? 2 : width > 0.75f ? 1 : 0];
        return "<" + name + " style=\"" + line + "\"><color " + (argb(color) == null ? "auto=\"1\"" : "rgb=\"" + argb(color) + "\"")
                + "/></" + name + ">";
    }

    /** The horizontal alignments of cells by number (a cell style's hAlign). */
    private static final List<String> H_ALIGN = java.util.Arrays.asList("general", "left", "center", "right", "fill", "justify",
            "centerContinuous", "distributed");

    /** A styles part with a format (cellXfs entry) for each style, the first at number 1. */
    public static byte[] stylesXml(List<CellStyle> styles) {
        StringBuilder numFmts = new StringBuilder(), fonts = new StringBuilder("<font><sz val=\"11\"/><name val=\"Calibri\"/></font>"),
                fills = new StringBuilder("<fill><patternFill patternType=\"none\"/></fill><fill><patternFill patternType=\"gray125\"/></fill>"),
                xfs = new StringBuilder("<xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\" xfId=\"0\"/>");
        StringBuilder borders = new StringBuilder("<border><left/><right/><top/><bottom/><diagonal/></border>");
        int formats = 0, fillCount = 2, borderCount = 1;
        for (int i = 0; i < styles.size(); i++) {
            CellStyle c = styles.get(i);
            int numFmt = 0;
            if (c.formatCode != null && !c.formatCode.equalsIgnoreCase("General")) {
                numFmt = 164 + formats++;
                numFmts.append("<numFmt numFmtId=\"").append(numFmt).append("\" formatCode=\"").append(escape(c.formatCode)).append("\"/>");
            }
            fonts.append("<font>").append(c.bold ? "<b/>" : "").append(c.italic ? "<i/>" : "").append(c.underline != 0 ? "<u/>" : "")
                    .append(argb(c.fontColor) == null ? "" : "<color rgb=\"" + argb(c.fontColor) + "\"/>")
                    .append("<sz val=\"").append(c.fontSize > 0 ? c.fontSize : 11).append("\"/><name val=\"")
                    .append(escape(c.fontName == null ? "Calibri" : c.fontName)).append("\"/></font>");
            int border = border(c) == null ? 0 : borderCount++;
            if (border > 0) {
                borders.append(border(c));
            }
            int fill = argb(c.fillColor) == null ? 0 : fillCount++;
            if (fill > 0) {
                fills.append("<fill><patternFill patternType=\"solid\"><fgColor rgb=\"").append(argb(c.fillColor))
                        .append("\"/><bgColor indexed=\"64\"/></patternFill></fill>");
            }
            xfs.append("<xf numFmtId=\"").append(numFmt).append("\" fontId=\"").append(i + 1).append("\" fillId=\"")
                    .append(fill).append("\" borderId=\"").append(border)
                    .append("\" xfId=\"0\" applyNumberFormat=\"1\" applyFont=\"1\" applyFill=\"1\" applyBorder=\"1\"")
                    .append(c.wrapText || c.indent > 0 || c.hAlign > 0 ? "><alignment" + (c.hAlign > 0 ? " horizontal=\""
                            + H_ALIGN.get(c.hAlign) + "\"" : "") + (c.wrapText ? " wrapText=\"1\"" : "")
                            + (c.indent > 0 ? " indent=\"" + c.indent + "\"" : "") + "/></xf>" : "/>");
        }
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<styleSheet xmlns=\"http://schemas."
                + "openxmlformats.org/spreadsheetml/2006/main\">" + (formats == 0 ? "" : "<numFmts count=\"" + formats + "\">"
                + numFmts + "</numFmts>") + "<fonts count=\"" + (styles.size() + 1) + "\">" + fonts + "</fonts><fills count=\""
                + fillCount + "\">" + fills + "</fills><borders count=\"" + borderCount + "\">" + borders
                + "</borders><cellStyleXfs count=\"1\"><xf numFmtId=\"0\" "
                + "fontId=\"0\" fillId=\"0\" borderId=\"0\"/></cellStyleXfs><cellXfs count=\"" + (styles.size() + 1) + "\">"
                + xfs + "</cellXfs></styleSheet>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The cell styles of a styles part by format number (cellXfs): number format, font colour, bold,
     * italic, underline, size, name, fill, borders, wrapped text, alignment.
     */
    public static List<CellStyle> cellStyles(byte[] xml) throws Exception {
        List<CellStyle> out = new ArrayList<>();
        if (xml == null) {
            return out;
        }
        Map<String, String> numFmts = new java.util.HashMap<>();
        List<CellStyle> fonts = new ArrayList<>();
        List<Object> fills = new ArrayList<>();
        List<CellStyle> borders = new ArrayList<>();
        XmlPullParser p = parser(xml);
        String section = "";
        int side = -1;
        int[] diagonal = {};
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            if (ev == XmlPullParser.START_TAG) {
                if (tag.equals("fonts") || tag.equals("fills") || tag.equals("borders") || tag.equals("cellXfs") || tag.equals("cellStyleXfs")) {
                    section = tag;
                } else if (tag.equals("numFmt")) {
                    numFmts.put(p.getAttributeValue(null, "numFmtId"), p.getAttributeValue(null, "formatCode"));
                } else if (section.equals("fonts") && tag.equals("font")) {
                    fonts.add(new CellStyle());
                } else if (section.equals("fonts") && !fonts.isEmpty()) {
                    CellStyle font = fonts.get(fonts.size() - 1);
                    String val = p.getAttributeValue(null, "val");
                    boolean on = val == null || !(val.equals("0") || val.equals("false") || val.equals("none"));
                    if (tag.equals("b") && on) {
                        font.setBold(true);
                        font.boldState = 1;
                    } else if (tag.equals("i") && on) {
                        font.setItalic(true);
                    } else if (tag.equals("u") && on) {
                        font.underlineSet = true;
                        font.underline = 1;
                    } else if (tag.equals("color") && String.valueOf(p.getAttributeValue(null, "rgb")).matches("[0-9A-Fa-f]{8}")) {
                        font.fontColorSet = true;
                        font.fontColor = new Color2((int) Long.parseLong(p.getAttributeValue(null, "rgb"), 16));
                    } else if (tag.equals("sz") && val != null && val.matches("\\d+(\\.\\d*)?")) {
                        font.fontSizeSet = true;
                        font.fontSize = Math.round(Float.parseFloat(val));
                    } else if (tag.equals("name") && val != null) {
                        font.fontNameSet = true;
                        font.fontName = val;
                    }
                } else if (section.equals("borders") && tag.equals("border")) {
                    borders.add(new CellStyle());
                    diagonal = new int[] {"1".equals(p.getAttributeValue(null, "diagonalDown")) ? 4 : -1,
                            "1".equals(p.getAttributeValue(null, "diagonalUp")) ? 5 : -1};
                } else if (section.equals("borders") && !borders.isEmpty()) {
                    CellStyle border = borders.get(borders.size() - 1);
                    String line = String.valueOf(p.getAttributeValue(null, "style")), rgb = p.getAttributeValue(null, "rgb");
                    int at = java.util.Arrays.asList("top", "bottom", "left", "right", "diagonal").indexOf(tag);
                    if (at >= 0) {
                        // a side with a line style (others than these four read as dashed); its colour follows inside it
                        side = line.equals("null") || line.equals("none") ? -1 : at;
                        int i = java.util.Arrays.asList(LINES).indexOf(line);
                        for (int to : at < 4 ? new int[] {at} : diagonal) {
                            if (side >= 0 && to >= 0) {
                                border.setBorder(to, i == 3 || i < 0 ? 1 : 0, null, LINE_WIDTHS[i < 0 ? 3 : i]);
                            }
                        }
                    } else if (tag.equals("color") && side >= 0 && side < 4 && String.valueOf(rgb).matches("[0-9A-Fa-f]{8}")) {
                        Color2 color = new Color2((int) Long.parseLong(rgb, 16));
                        if (side == 0) {
                            border.topColor = color;
                        } else if (side == 1) {
                            border.bottomColor = color;
                        } else if (side == 2) {
                            border.leftColor = color;
                        } else {
                            border.rightColor = color;
                        }
                    }
                } else if (section.equals("fills") && tag.equals("fill")) {
                    fills.add(null);
                } else if (section.equals("fills") && tag.equals("fgColor") && !fills.isEmpty()
                        && String.valueOf(p.getAttributeValue(null, "rgb")).matches("[0-9A-Fa-f]{8}")) {
                    fills.set(fills.size() - 1, new Color2((int) Long.parseLong(p.getAttributeValue(null, "rgb"), 16)));
                } else if (section.equals("cellXfs") && tag.equals("xf")) {
                    CellStyle c = new CellStyle();
                    int font = whole(p.getAttributeValue(null, "fontId")), fill = whole(p.getAttributeValue(null, "fillId"));
                    int border = whole(p.getAttributeValue(null, "borderId"));
                    if (font > 0 && font < fonts.size()) {
                        c.merge(fonts.get(font), false);
                        c.fontColorSet = c.underlineSet = c.fontSizeSet = c.fontNameSet = true;
                    }
                    if (border > 0 && border < borders.size()) {
                        c.merge(borders.get(border), false);
                        c.topSet = c.bottomSet = c.leftSet = c.rightSet = c.diagonalDownSet = c.diagonalUpSet = true;
                    }
                    if (fill > 0 && fill < fills.size() && fills.get(fill) != null) {
                        c.setFillColor(null, fills.get(fill));
                    }
                    String code = numFmts.get(p.getAttributeValue(null, "numFmtId"));
                    if (code != null) {
                        c.hasFormat = true;
                        c.formatCode = code;
                    }
                    out.add(c);
                } else if (section.equals("cellXfs") && tag.equals("alignment") && !out.isEmpty()) {
                    if (String.valueOf(p.getAttributeValue(null, "wrapText")).matches("1|true")) {
                        out.get(out.size() - 1).wrapText = out.get(out.size() - 1).wrapTextSet = true;
                    }
                    out.get(out.size() - 1).indentSet = true;
                    out.get(out.size() - 1).indent = whole(p.getAttributeValue(null, "indent"));
                    out.get(out.size() - 1).hAlign = Math.max(0, H_ALIGN.indexOf(p.getAttributeValue(null, "horizontal")));
                    out.get(out.size() - 1).hAlignSet = true;
                }
            } else if (ev == XmlPullParser.END_TAG && tag.equals(section)) {
                section = "";
            }
        }
        return out;
    }

    private static int whole(String s) {
        return s != null && s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    /** The paragraphs of a slide part (a:p with their a:t text). */
    public static List<String> slideParagraphs(byte[] xml) throws Exception {
        List<String> out = new ArrayList<>();
        XmlPullParser p = parser(xml);
        StringBuilder cur = null;
        boolean inText = false;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            if (ev == XmlPullParser.START_TAG && "a:p".equals(tag)) {
                cur = new StringBuilder();
            } else if (ev == XmlPullParser.START_TAG && "a:t".equals(tag)) {
                inText = true;
            } else if (ev == XmlPullParser.TEXT && inText && cur != null) {
                cur.append(p.getText());
            } else if (ev == XmlPullParser.END_TAG && "a:t".equals(tag)) {
                inText = false;
            } else if (ev == XmlPullParser.END_TAG && "a:p".equals(tag) && cur != null) {
                if (cur.length() > 0) {
                    out.add(cur.toString());
                }
                cur = null;
            }
        }
        return out;
    }

    /**
     * The text boxes of a slide part, a box a txBody: its paragraphs (those slideParagraphs gives),
     * its shape's place (a:off, a:ext in pixels) when the shape has one, its solid fill and outline and its anchor (a:bodyPr).
     */
    public static List<PageLayout.TextBox> slideBoxes(byte[] xml) throws Exception {
        List<PageLayout.TextBox> out = new ArrayList<>();
        XmlPullParser p = parser(xml);
        PageLayout.TextBox box = null;
        float[] place = null;
        boolean inShape = false, inText = false, empty = true, inLine = false;
        int paragraphs = 0, fill = 0, line = 0;
        float width = 0;
        String last = null;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            if (ev == XmlPullParser.START_TAG) {
                if ("p:sp".equals(tag)) {
                    place = null;
                    fill = line = 0;
                } else if (inShape && "a:ln".equals(tag)) {
                    // its outline (a:ln), a solid colour filling it or the shape
                    inLine = true;
                    width = p.getAttributeValue(null, "w") == null ? 1 : Long.parseLong(p.getAttributeValue(null, "w")) / 12700f;
                } else if (inShape && "a:srgbClr".equals(tag) && "a:solidFill".equals(last)) {
                    int c = 0xFF000000 | Integer.parseInt(p.getAttributeValue(null, "val"), 16);
                    fill = inLine ? fill : c;
                    line = inLine ? c : line;
                } else if ("p:spPr".equals(tag)) {
                    inShape = true;
                } else if (inShape && ("a:off".equals(tag) || "a:ext".equals(tag))) {
                    place = place == null ? new float[4] : place;
                    int i = "a:off".equals(tag) ? 0 : 2;
                    place[i] = Long.parseLong(p.getAttributeValue(null, i == 0 ? "x" : "cx")) / 9525f;
                    place[i + 1] = Long.parseLong(p.getAttributeValue(null, i == 0 ? "y" : "cy")) / 9525f;
                } else if (tag.endsWith(":txBody")) {
                    box = new PageLayout.TextBox(paragraphs, 0, place);
                    box.fill = fill;
                    box.line = line;
                    box.lineWidth = width;
                    out.add(box);
                    place = null;
                } else if ("a:bodyPr".equals(tag) && box != null) {
                    box.anchor = Math.max(0, ANCHORS.indexOf(p.getAttributeValue(null, "anchor")));
                    for (int i = 0; i < 4; i++) {
                        String v = p.getAttributeValue(null, "ltrb".charAt(i) + "Ins");
                        box.insets[i] = v == null ? box.insets[i] : Long.parseLong(v) / 9525f;
                    }
                } else if ("a:p".equals(tag)) {
                    empty = true;
                } else if ("a:t".equals(tag)) {
                    inText = true;
                }
                last = tag;
            } else if (ev == XmlPullParser.TEXT && inText && !p.getText().isEmpty()) {
                empty = false;
            } else if (ev == XmlPullParser.END_TAG) {
                if ("p:spPr".equals(tag)) {
                    inShape = false;
                } else if ("a:ln".equals(tag)) {
                    inLine = false;
                } else if ("a:t".equals(tag)) {
                    inText = false;
                } else if ("a:p".equals(tag) && !empty) {
                    paragraphs++;
                    box.count++;
                }
            }
        }
        return out;
    }

    /**
     * The slide with the text boxes' paragraphs (a list a box, in the order slideBoxes gives): a box
     * whose text changed gets the paragraphs, each with the paragraph and first run properties of the
     * one at its place before (or of the last).
     */
    public static byte[] slideWithText(byte[] xml, List<List<String>> boxes) throws Exception {
        String s = new String(xml, StandardCharsets.UTF_8);
        StringBuffer out = new StringBuffer();
        Matcher body = Pattern.compile("(<(\\w+):txBody>)(.*?)(</\\2:txBody>)", Pattern.DOTALL).matcher(s);
        for (int k = 0; body.find() && k < boxes.size(); k++) {
            String inner = body.group(3);
            List<String> old = new ArrayList<>();
            Matcher para = Pattern.compile("<a:p(?:\\s[^>]*)?>.*?</a:p>", Pattern.DOTALL).matcher(inner);
            while (para.find()) {
                if (!para.group().replaceAll("(?s)<a:t(?:\\s[^>]*)?>(.*?)</a:t>|<[^>]*>", "$1").isEmpty()) {
                    old.add(para.group());
                }
            }
            if (slideParagraphs(("<r>" + inner + "</r>").getBytes(StandardCharsets.UTF_8)).equals(boxes.get(k))) {
                continue;
            }
            Matcher first = Pattern.compile("<a:p[\\s>/]").matcher(inner);
            StringBuilder text = new StringBuilder(first.find() ? inner.substring(0, first.start()) : inner);
            for (int i = 0; i < boxes.get(k).size(); i++) {
                String like = old.isEmpty() ? "" : old.get(Math.min(i, old.size() - 1));
                text.append("<a:p>").append(part(like, "a:pPr")).append("<a:r>").append(part(like, "a:rPr"))
                        .append("<a:t>").append(escape(boxes.get(k).get(i))).append("</a:t></a:r>")
                        .append(part(like, "a:endParaRPr")).append("</a:p>");
            }
            body.appendReplacement(out, Matcher.quoteReplacement(body.group(1) + text + body.group(4)));
        }
        body.appendTail(out);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The slide without the shapes of the text boxes taken off (each the index among the boxes left at its time). */
    public static byte[] slideWithoutBoxes(byte[] xml, List<Integer> removed) {
        String s = new String(xml, StandardCharsets.UTF_8);
        for (int k : removed) {
            Matcher m = Pattern.compile("<p:sp(?:\\s[^>]*)?>(?:(?!</p:sp>).)*?<\\w+:txBody>.*?</p:sp>", Pattern.DOTALL).matcher(s);
            for (int i = 0; i <= k && m.find(); i++) {
                s = i == k ? s.substring(0, m.start()) + s.substring(m.end()) : s;
            }
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The slide with a shape at the end of its tree for each placed text box beyond those it has (a pasted one),
     * with its fill and outline, its text still to set.
     */
    public static byte[] slideWithNewBoxes(byte[] xml, List<PageLayout.TextBox> boxes) {
        String s = new String(xml, StandardCharsets.UTF_8);
        StringBuilder added = new StringBuilder();
        for (int k = s.split("<\\w+:txBody>", -1).length - 1; k < boxes.size(); k++) {
            PageLayout.TextBox b = boxes.get(k);
            float[] at = b.place;
            added.append("<p:sp><p:nvSpPr><p:cNvPr id=\"").append(2000 + k).append("\" name=\"Text ").append(k + 1)
                    .append("\"/><p:cNvSpPr/><p:nvPr/></p:nvSpPr><p:spPr><a:xfrm><a:off x=\"").append(Math.round(at[0] * 9525))
                    .append("\" y=\"").append(Math.round(at[1] * 9525)).append("\"/><a:ext cx=\"").append(Math.round(at[2] * 9525))
                    .append("\" cy=\"").append(Math.round(at[3] * 9525)).append("\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom>")
                    .append(b.fill == 0 ? "" : String.format("<a:solidFill><a:srgbClr val=\"%06X\"/></a:solidFill>", b.fill & 0xFFFFFF))
                    .append(b.line == 0 ? "" : String.format("<a:ln w=\"%d\"><a:solidFill><a:srgbClr val=\"%06X\"/></a:solidFill></a:ln>",
                            Math.round(b.lineWidth * 12700), b.line & 0xFFFFFF))
                    .append("</p:spPr><p:txBody><a:bodyPr/><a:lstStyle/><a:p/></p:txBody></p:sp>");
        }
        return s.replace("</p:spTree>", added + "</p:spTree>").getBytes(StandardCharsets.UTF_8);
    }

    /** The first element of that name in the markup, whole (empty: none). */
    private static String part(String xml, String name) {
        Matcher m = Pattern.compile("(?s)<" + name + "\\b[^>]*/>|<" + name + "\\b[^>]*>.*?</" + name + ">").matcher(xml);
        return m.find() ? m.group() : "";
    }

    /**
     * The fonts of a slide's paragraphs (those slideParagraphs gives), each from the first run's
     * properties: size in points, colour, typeface, bold, italic, underline, strike-through; and the
     * paragraph's alignment.
     */
    public static List<Map<String, Object>> slideFonts(byte[] xml) throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        XmlPullParser p = parser(xml);
        Map<String, Object> cur = null;
        StringBuilder text = null;
        boolean inText = false, inProps = false, read = false;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            String tag = p.getName();
            if (ev == XmlPullParser.START_TAG) {
                if ("a:p".equals(tag)) {
                    cur = new HashMap<>();
                    text = new StringBuilder();
                    read = false;
                } else if ("a:pPr".equals(tag) && cur != null) {
                    if (ALIGNS.contains(p.getAttributeValue(null, "algn"))) {
                        cur.put(PageLayout.ALIGN, ALIGNS.indexOf(p.getAttributeValue(null, "algn")));
                    }
                    if (p.getAttributeValue(null, "marL") != null) {
                        cur.put(PageLayout.INDENT, Math.round(Long.parseLong(p.getAttributeValue(null, "marL")) / (float) INDENT_EMU));
                    }
                } else if (("a:buChar".equals(tag) || "a:buNone".equals(tag)) && cur != null) {
                    String c = p.getAttributeValue(null, "char");
                    cur.put(PageLayout.BULLET, c == null ? 0 : Math.max(0, WPDocument.BULLETS.indexOf(c)) + 1);
                } else if ("a:rPr".equals(tag) && cur != null && !read) {
                    inProps = read = true;
                    String sz = p.getAttributeValue(null, "sz"), u = p.getAttributeValue(null, "u"),
                            strike = p.getAttributeValue(null, "strike");
                    if (sz != null) {
                        cur.put(PageLayout.SIZE, Integer.parseInt(sz) / 100f);
                    }
                    flag(cur, PageLayout.BOLD, p.getAttributeValue(null, "b"));
                    flag(cur, PageLayout.ITALIC, p.getAttributeValue(null, "i"));
                    if (u != null) {
                        cur.put(PageLayout.UNDERLINE, !"none".equals(u));
                    }
                    if (strike != null) {
                        cur.put(PageLayout.STRIKE, !"noStrike".equals(strike));
                    }
                } else if ("a:srgbClr".equals(tag) && inProps && cur != null) {
                    cur.put(PageLayout.COLOR, 0xFF000000 | Integer.parseInt(p.getAttributeValue(null, "val"), 16));
                } else if ("a:latin".equals(tag) && inProps && cur != null) {
                    cur.put(PageLayout.NAME, p.getAttributeValue(null, "typeface"));
                } else if ("a:t".equals(tag)) {
                    inText = true;
                }
            } else if (ev == XmlPullParser.TEXT && inText && text != null) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.END_TAG) {
                if ("a:t".equals(tag)) {
                    inText = false;
                } else if ("a:rPr".equals(tag)) {
                    inProps = false;
                } else if ("a:p".equals(tag) && cur != null) {
                    if (text.length() > 0) {
                        out.add(cur);
                    }
                    cur = null;
                }
            }
        }
        return out;
    }

    private static void flag(Map<String, Object> font, String name, String value) {
        if (value != null) {
            font.put(name, "1".equals(value) || "true".equals(value));
        }
    }

    /**
     * The slide with the fonts set on the runs of its paragraphs (those slideParagraphs gives) and
     * their alignments: the runs' other properties stay.
     */
    public static byte[] slideWithFonts(byte[] xml, List<Map<String, Object>> fonts) {
        String s = new String(xml, StandardCharsets.UTF_8);
        StringBuffer out = new StringBuffer();
        Matcher para = Pattern.compile("<a:p(?:\\s[^>]*)?>.*?</a:p>", Pattern.DOTALL).matcher(s);
        int k = 0;
        while (para.find()) {
            String p = para.group();
            if (p.replaceAll("(?s)<a:t(?:\\s[^>]*)?>(.*?)</a:t>|<[^>]*>", "$1").isEmpty() || k >= fonts.size()) {
                continue;
            }
            Map<String, Object> font = fonts.get(k++);
            p = paragraphProperties(p, font);
            StringBuffer runs = new StringBuffer();
            Matcher run = Pattern.compile("(<a:r>)(\\s*(?:<a:rPr\\b[^>]*/>|<a:rPr\\b[^>]*>.*?</a:rPr>))?", Pattern.DOTALL).matcher(p);
            while (run.find()) {
                run.appendReplacement(runs, Matcher.quoteReplacement("<a:r>" + runProperties(run.group(2), font)));
            }
            run.appendTail(runs);
            para.appendReplacement(out, Matcher.quoteReplacement(runs.toString()));
        }
        para.appendTail(out);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An indent level in English metric units (half an inch). */
    private static final int INDENT_EMU = 457200;

    /** The paragraph with the font's alignment, indent (marL) and bullet (a:buChar, a:buNone) in its a:pPr, its other properties kept. */
    private static String paragraphProperties(String p, Map<String, Object> font) {
        Object align = font.get(PageLayout.ALIGN), indent = font.get(PageLayout.INDENT), bullet = font.get(PageLayout.BULLET);
        if (align == null && indent == null && bullet == null) {
            return p;
        }
        if (!p.contains("<a:pPr")) {
            p = p.replaceFirst("^(<a:p\\b[^>]*>)", "$1<a:pPr/>");
        }
        Matcher m = Pattern.compile("(?s)<a:pPr\\b([^>]*?)(/>|>(.*?)</a:pPr>)").matcher(p);
        m.find();
        String attrs = m.group(1), children = m.group(3) == null ? "" : m.group(3);
        if (align != null) {
            attrs = attrs.replaceAll("\\salgn=\"[^\"]*\"", "") + " algn=\"" + ALIGNS.get((Integer) align) + "\"";
        }
        if (indent != null) {
            attrs = attrs.replaceAll("\\smarL=\"[^\"]*\"", "") + " marL=\"" + (Integer) indent * INDENT_EMU + "\"";
        }
        if (bullet != null) {
            // the bullet before the tab stops, default run properties and extensions
            children = children.replaceAll("<a:bu(None|AutoNum|Char|Blip)\\b[^>]*/>|(?s)<a:buBlip\\b.*?</a:buBlip>", "");
            String mark = (Integer) bullet == 0 ? "<a:buNone/>" : "<a:buChar char=\"" + WPDocument.BULLETS.charAt((Integer) bullet - 1) + "\"/>";
            Matcher after = Pattern.compile("<a:(tabLst|defRPr|extLst)\\b").matcher(children);
            children = after.find() ? children.substring(0, after.start()) + mark + children.substring(after.start()) : children + mark;
        }
        return p.substring(0, m.start()) + "<a:pPr" + attrs + (children.isEmpty() ? "/>" : ">" + children + "</a:pPr>") + p.substring(m.end());
    }

    /** Run properties with the font's attributes over the given ones (null: none given). */
    private static String runProperties(String given, Map<String, Object> font) {
        String props = given == null ? "<a:rPr/>" : given.trim();
        Matcher head = Pattern.compile("<a:rPr\\b([^>]*?)(/?)>").matcher(props);
        head.find();
        String attrs = head.group(1).replaceAll("\\s(sz|b|i|u|strike)=\"[^\"]*\"", "");
        String children = head.group(2).isEmpty() ? props.substring(head.end(), props.lastIndexOf("</a:rPr>")) : "";
        if (font.get(PageLayout.SIZE) != null) {
            attrs += " sz=\"" + Math.round(((Number) font.get(PageLayout.SIZE)).floatValue() * 100) + "\"";
        }
        attrs += attribute(font, PageLayout.BOLD, " b=\"1\"", " b=\"0\"") + attribute(font, PageLayout.ITALIC, " i=\"1\"", " i=\"0\"")
                + attribute(font, PageLayout.UNDERLINE, " u=\"sng\"", " u=\"none\"")
                + attribute(font, PageLayout.STRIKE, " strike=\"sngStrike\"", " strike=\"noStrike\"");
        if (font.get(PageLayout.COLOR) != null) {
            // the colour replaces the run's fill, after its outline
            children = children.replaceAll("(?s)<a:(noFill|solidFill|gradFill|blipFill|pattFill|grpFill)\\b[^>]*/>|<a:(noFill|solidFill|gradFill|blipFill|pattFill|grpFill)\\b.*?</a:\\2>", "");
            String fill = String.format("<a:solidFill><a:srgbClr val=\"%06X\"/></a:solidFill>", ((Number) font.get(PageLayout.COLOR)).intValue() & 0xFFFFFF);
            Matcher line = Pattern.compile("(?s)^\\s*(<a:ln\\b[^>]*/>|<a:ln\\b.*?</a:ln>)").matcher(children);
            children = line.find() ? line.group() + fill + children.substring(line.end()) : fill + children;
        }
        if (font.get(PageLayout.NAME) != null) {
            // the typeface goes before the east Asian, complex script, symbol and link parts
            children = children.replaceAll("<a:latin\\b[^>]*/>", "");
            String latin = "<a:latin typeface=\"" + escape(String.valueOf(font.get(PageLayout.NAME))) + "\"/>";
            Matcher after = Pattern.compile("<a:(ea|cs|sym|hlinkClick|hlinkMouseOver|rtl|extLst)\\b").matcher(children);
            children = after.find() ? children.substring(0, after.start()) + latin + children.substring(after.start()) : children + latin;
        }
        return "<a:rPr" + attrs + ">" + children + "</a:rPr>";
    }

    private static String attribute(Map<String, Object> font, String name, String on, String off) {
        Object v = font.get(name);
        return v == null ? "" : Boolean.TRUE.equals(v) ? on : off;
    }

    /** The text alignments (a:algn) and a text body's anchors (a:bodyPr anchor), by number. */
    public static final List<String> ALIGNS = java.util.Arrays.asList("l", "ctr", "r", "just", "dist"),
            ANCHORS = java.util.Arrays.asList("t", "ctr", "b");

    /**
     * The slide with the anchors and insets of its text boxes (in the order slideBoxes gives) where they are
     * other than read, and their sizes (a:ext).
     */
    public static byte[] slideWithAnchors(byte[] xml, List<PageLayout.TextBox> boxes) {
        StringBuffer out = new StringBuffer();
        Matcher body = Pattern.compile("<\\w+:txBody>\\s*<a:bodyPr\\b[^>]*>").matcher(new String(xml, StandardCharsets.UTF_8));
        for (int k = 0; body.find() && k < boxes.size(); k++) {
            String tag = body.group(), anchor = ANCHORS.get(boxes.get(k).anchor);
            if (Math.max(0, ANCHORS.indexOf(OfficeDrawings.find(tag, "\\sanchor=\"(\\w*)\""))) != boxes.get(k).anchor) {
                tag = tag.replaceAll("\\sanchor=\"\\w*\"", "").replaceFirst("<a:bodyPr", "<a:bodyPr anchor=\"" + anchor + "\"");
            }
            float[] read = DrawingObject.INSETS.clone();
            OfficeDrawings.readInsets(tag, read);
            if (!java.util.Arrays.equals(read, boxes.get(k).insets)) {
                tag = tag.replaceAll("\\s[ltrb]Ins=\"\\d*\"", "").replaceFirst("<a:bodyPr", "<a:bodyPr" + OfficeDrawings.insets(boxes.get(k).insets));
            }
            body.appendReplacement(out, Matcher.quoteReplacement(tag));
        }
        body.appendTail(out);
        // a placed box's size in the a:ext of its shape
        Matcher shape = Pattern.compile("(?s)<p:sp[\\s>].*?</p:sp>").matcher(out.toString());
        StringBuffer sized = new StringBuffer();
        for (int k = 0; shape.find(); ) {
            String sp = shape.group();
            if (sp.contains(":txBody") && k < boxes.size() && boxes.get(k++).place != null) {
                float[] at = boxes.get(k - 1).place;
                String cx = OfficeDrawings.find(sp, "<a:ext cx=\"(\\d+)\""), cy = OfficeDrawings.find(sp, "<a:ext [^>]*cy=\"(\\d+)\"");
                boolean same = cx != null && Math.abs(Long.parseLong(cx) / 9525f - at[2]) < 0.01f && Math.abs(Long.parseLong(cy) / 9525f - at[3]) < 0.01f;
                sp = same ? sp : sp.replaceFirst("<a:ext cx=\"\\d+\" cy=\"\\d+\"", "<a:ext cx=\"" + Math.round(at[2] * 9525) + "\" cy=\"" + Math.round(at[3] * 9525) + "\"");
            }
            shape.appendReplacement(sized, Matcher.quoteReplacement(sp));
        }
        return shape.appendTail(sized).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The transitions by number (0: none) as a p:transition holds them. */
    public static final String[] TRANSITIONS = {"", "<p:blinds dir=\"horz\"/>", "<p:blinds dir=\"vert\"/>", "<p:checker dir=\"horz\"/>",
            "<p:checker dir=\"vert\"/>", "<p:comb dir=\"horz\"/>", "<p:comb dir=\"vert\"/>", "<p:cover dir=\"d\"/>", "<p:cover dir=\"l\"/>",
            "<p:cover dir=\"r\"/>", "<p:cover dir=\"u\"/>", "<p:cover dir=\"ld\"/>", "<p:cover dir=\"lu\"/>", "<p:cover dir=\"rd\"/>",
            "<p:cover dir=\"ru\"/>", "<p:cut/>", "<p:cut thruBlk=\"1\"/>", "<p:dissolve/>", "<p:fade/>", "<p:fade thruBlk=\"1\"/>",
            "<p:push dir=\"d\"/>", "<p:push dir=\"l\"/>", "<p:push dir=\"r\"/>", "<p:push dir=\"u\"/>", "<p:pull dir=\"d\"/>",
            "<p:pull dir=\"l\"/>", "<p:pull dir=\"r\"/>", "<p:pull dir=\"u\"/>", "<p:pull dir=\"ld\"/>", "<p:pull dir=\"lu\"/>",
            "<p:pull dir=\"rd\"/>", "<p:pull dir=\"ru\"/>", "<p:randomBar dir=\"horz\"/>", "<p:randomBar dir=\"vert\"/>",
            "<p:split orient=\"horz\" dir=\"in\"/>", "<p:split orient=\"horz\" dir=\"out\"/>", "<p:split orient=\"vert\" dir=\"in\"/>",
            "<p:split orient=\"vert\" dir=\"out\"/>", "<p:strips dir=\"ld\"/>", "<p:strips dir=\"lu\"/>", "<p:strips dir=\"rd\"/>",
            "<p:strips dir=\"ru\"/>", "<p:wipe dir=\"d\"/>", "<p:wipe dir=\"l\"/>", "<p:wipe dir=\"r\"/>", "<p:wipe dir=\"u\"/>",
            "<p:zoom dir=\"in\"/>", "<p:zoom dir=\"out\"/>", "<p:circle/>", "<p:diamond/>", "<p:plus/>", "<p:wedge/>",
            "<p:wheel spokes=\"1\"/>", "<p:wheel spokes=\"2\"/>", "<p:wheel spokes=\"3\"/>", "<p:wheel spokes=\"4\"/>",
            "<p:wheel spokes=\"8\"/>", "<p:newsflash/>", "<p:random/>"};

    /** A slide part's transition: the one its p:transition holds (the first of that kind when its settings are others), 0 for none. */
    public static int slideTransition(byte[] xml) {
        String effect = OfficeDrawings.find(new String(xml, StandardCharsets.UTF_8), "<p:transition\\b[^>]*>\\s*(<p:\\w+\\b[^>]*>)");
        int kind = 0;
        for (int i = TRANSITIONS.length - 1; i > 0 && effect != null; i--) {
            String name = TRANSITIONS[i].substring(0, TRANSITIONS[i].indexOf(TRANSITIONS[i].contains(" ") ? ' ' : '/'));
            if (effect.replace(">", "/>").replace("//>", "/>").equals(TRANSITIONS[i])) {
                return i;
            }
            kind = effect.startsWith(name + " ") || effect.startsWith(name + "/") || effect.startsWith(name + ">") ? i : kind;
        }
        return kind;
    }

    /** The slide part with the transition in its p:transition (after its colour map, before its timing), none for 0. */
    public static byte[] slideWithTransition(byte[] xml, int transition) {
        String s = new String(xml, StandardCharsets.UTF_8).replaceAll("(?s)<p:transition\\b[^>]*/>|<p:transition\\b.*?</p:transition>", "");
        if (transition > 0) {
            Matcher after = Pattern.compile("<p:timing\\b|<p:extLst\\b|</p:sld>").matcher(s);
            after.find();
            s = s.substring(0, after.start()) + "<p:transition>" + TRANSITIONS[transition] + "</p:transition>" + s.substring(after.start());
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** The slide parts of a presentation package in slide order (ppt/slides/slide1.xml ...). */
    public static List<String> slideParts(Map<String, byte[]> parts) {
        TreeMap<Integer, String> slides = new TreeMap<>();
        Pattern name = Pattern.compile("ppt/slides/slide(\\d+)\\.xml");
        for (String n : parts.keySet()) {
            Matcher m = name.matcher(n);
            if (m.matches()) {
                slides.put(Integer.parseInt(m.group(1)), n);
            }
        }
        return new ArrayList<>(slides.values());
    }

    /** The slide size (cx, cy in EMU) of ppt/presentation.xml as pixels, or null. */
    public static int[] slideSize(byte[] xml) {
        if (xml == null) {
            return null;
        }
        Matcher m = Pattern.compile("<p:sldSz[^>]*cx=\"(\\d+)\"[^>]*cy=\"(\\d+)\"").matcher(
                new String(xml, StandardCharsets.UTF_8));
        return m.find() ? new int[] {(int) (Long.parseLong(m.group(1)) / 9525), (int) (Long.parseLong(m.group(2)) / 9525)}
                : null;
    }

    /** A slide part with a text box holding the paragraphs. */
    public static byte[] slideXml(List<String> paragraphs) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<p:sld xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" "
                + "xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"><p:cSld><p:spTree>"
                + "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>"
                + "<p:sp><p:nvSpPr><p:cNvPr id=\"2\" name=\"Text\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr/><p:txBody><a:bodyPr/>");
        for (String para : paragraphs) {
            s.append("<a:p><a:r><a:t>").append(escape(para)).append("</a:t></a:r></a:p>");
        }
        if (paragraphs.isEmpty()) {
            s.append("<a:p/>");
        }
        return s.append("</p:txBody></p:sp></p:spTree></p:cSld></p:sld>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Text without markup (for HTML and RTF read as plain text). */
    public static String stripMarkup(String s, boolean rtf) {
        if (rtf) {
            return s.replaceAll("\\\\par[d]?", "\n").replaceAll("\\{\\\\\\*[^{}]*\\}", "")
                    .replaceAll("\\\\[a-z]+-?\\d* ?", "").replaceAll("[{}]", "").trim();
        }
        return s.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("(?i)<br\\s*/?>|</p>|</div>|</h\\d>", "\n")
                .replaceAll("<[^>]+>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&amp;", "&").trim();
    }
}
