// Stand-in for the document engine: drawing objects in Office Open XML, in their plainest form: a
// picture with its media part, a shape with its preset geometry, a table with its cells' text and a
// chart as a chart part holding its type and data (literal values); read back from the same forms.
package emo.fc;

import emo.graphics.shape.DrawingObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfficeDrawings {
    /** English metric units in a pixel (96 to the inch). */
    private static final int EMU = 9525;
    private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";
    private static final String C = "http://schemas.openxmlformats.org/drawingml/2006/chart";
    private static final String PIC = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    private static final String WPS = "http://schemas.microsoft.com/office/word/2010/wordprocessingShape";

    private static long emu(float px) {
        return Math.round(px * EMU);
    }

    private static String esc(String s) {
        return OfficeFiles.escape(s == null ? "" : s);
    }

    /** The first group of the expression in the text, or null. */
    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static float px(String emu) {
        return emu == null ? 0 : Long.parseLong(emu.trim()) / (float) EMU;
    }

    // ---- parts: media, charts and their relationships -------------------------------------------

    /**
     * Writes the parts the objects of a part need (a picture's media, a chart's part), with the
     * relationships and content types pointing at them; each object takes its relationship's id.
     * What an earlier save wrote for the part is replaced.
     */
    public static void addParts(Map<String, byte[]> parts, String part, List<DrawingObject> objects) {
        int slash = part.lastIndexOf('/');
        String dir = part.substring(0, slash + 1), base = part.substring(slash + 1).replace(".xml", "");
        String relsName = dir + "_rels/" + part.substring(slash + 1) + ".rels";
        String top = dir.substring(0, dir.indexOf('/') + 1);
        String up = dir.equals(top) ? "" : "../";
        String own = Pattern.quote(base) + "_obj\\d+\\.\\w+";
        parts.keySet().removeIf(name -> name.matches(Pattern.quote(top) + "(media|charts)/" + own));
        String rels = parts.containsKey(relsName) ? new String(parts.get(relsName), StandardCharsets.UTF_8)
                : "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"></Relationships>";
        rels = rels.replaceAll("<Relationship [^>]*Id=\"rIdObj\\d+\"[^>]*/>", "");
        String types = new String(parts.get("[Content_Types].xml"), StandardCharsets.UTF_8)
                .replaceAll("<Override [^>]*PartName=\"/" + Pattern.quote(top) + "charts/" + own + "\"[^>]*/>", "");
        StringBuilder add = new StringBuilder();
        int n = 0;
        for (DrawingObject o : objects) {
            o.relId = null;
            if (o.kind != DrawingObject.PICTURE && o.kind != DrawingObject.CHART) {
                continue;
            }
            o.relId = "rIdObj" + ++n;
            String name;
            if (o.kind == DrawingObject.PICTURE) {
                String ext = "jpeg".equals(o.format) ? "jpeg" : o.format;
                name = "media/" + base + "_obj" + n + "." + ext;
                parts.put(top + name, o.picture);
                if (!types.contains("Extension=\"" + ext + "\"")) {
                    types = types.replace("</Types>", "<Default Extension=\"" + ext + "\" ContentType=\"image/" + ext + "\"/></Types>");
                }
            } else {
                name = "charts/" + base + "_obj" + n + ".xml";
                parts.put(top + name, chartXml(o).getBytes(StandardCharsets.UTF_8));
                types = types.replace("</Types>", "<Override PartName=\"/" + top + name
                        + "\" ContentType=\"application/vnd.openxmlformats-officedocument.drawingml.chart+xml\"/></Types>");
            }
            add.append("<Relationship Id=\"").append(o.relId).append("\" Type=\"").append(REL)
                    .append(o.kind == DrawingObject.PICTURE ? "/image" : "/chart").append("\" Target=\"").append(up).append(name).append("\"/>");
        }
        parts.put(relsName, rels.replace("</Relationships>", add + "</Relationships>").getBytes(StandardCharsets.UTF_8));
        parts.put("[Content_Types].xml", types.getBytes(StandardCharsets.UTF_8));
    }

    /** The part a relationship of a part points at, or null. */
    public static String target(Map<String, byte[]> parts, String part, String relId) {
        int slash = part.lastIndexOf('/');
        byte[] rels = parts.get(part.substring(0, slash + 1) + "_rels/" + part.substring(slash + 1) + ".rels");
        String t = rels == null || relId == null ? null : find(new String(rels, StandardCharsets.UTF_8),
                "<Relationship [^>]*Id=\"" + Pattern.quote(relId) + "\"[^>]*Target=\"([^\"]+)\"");
        if (t == null) {
            t = rels == null || relId == null ? null : find(new String(rels, StandardCharsets.UTF_8),
                    "<Relationship [^>]*Target=\"([^\"]+)\"[^>]*Id=\"" + Pattern.quote(relId) + "\"");
        }
        if (t == null) {
            return null;
        }
        java.net.URI at = java.net.URI.create("/" + part).resolve(t);
        return at.getPath().substring(1);
    }

    /** Gives the objects read from a part what their relationships point at: a picture's bytes, a chart's data. */
    public static void resolve(Map<String, byte[]> parts, String part, List<DrawingObject> objects) {
        for (DrawingObject o : objects) {
            String t = target(parts, part, o.relId);
            byte[] b = t == null ? null : parts.get(t);
            if (b != null && o.kind == DrawingObject.PICTURE) {
                DrawingObject read = DrawingObject.picture(b, Float.MAX_VALUE);
                o.picture = b;
                o.format = read.format;
            } else if (b != null && o.kind == DrawingObject.CHART) {
                readChart(new String(b, StandardCharsets.UTF_8), o);
            }
        }
    }

    // ---- charts ----------------------------------------------------------------------------------

    /** A chart part: the chart's type, its series with their names, categories and values. */
    public static String chartXml(DrawingObject o) {
        String type = DrawingObject.CHART_TYPES[o.chartType];
        boolean scatter = type.equals("scatterChart"), pie = type.startsWith("pie") || type.startsWith("doughnut");
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<c:chartSpace xmlns:c=\"")
                .append(C).append("\" xmlns:a=\"").append(A).append("\" xmlns:r=\"").append(REL).append("\"><c:chart><c:plotArea><c:layout/><c:")
                .append(type).append('>');
        if (type.startsWith("bar")) {
            s.append("<c:barDir val=\"").append(o.chartType == 1 ? "bar" : "col").append("\"/><c:grouping val=\"clustered\"/>");
        } else if (type.startsWith("line") || type.startsWith("area")) {
            s.append("<c:grouping val=\"standard\"/>");
        } else if (type.equals("radarChart")) {
            s.append("<c:radarStyle val=\"marker\"/>");
        } else if (scatter) {
            s.append("<c:scatterStyle val=\"lineMarker\"/>");
        }
        s.append("<c:varyColors val=\"").append(pie ? 1 : 0).append("\"/>");
        for (int i = 0; i < o.values.length; i++) {
            s.append("<c:ser><c:idx val=\"").append(i).append("\"/><c:order val=\"").append(i).append("\"/><c:tx><c:v>")
                    .append(esc(o.series[i])).append("</c:v></c:tx>");
            if (scatter) {
                s.append("<c:spPr><a:ln w=\"19050\"><a:noFill/></a:ln></c:spPr>");
            }
            s.append(scatter ? "<c:xVal>" : "<c:cat>").append("<c:strLit><c:ptCount val=\"").append(o.categories.length).append("\"/>");
            for (int c = 0; c < o.categories.length; c++) {
                s.append("<c:pt idx=\"").append(c).append("\"><c:v>").append(esc(o.categories[c])).append("</c:v></c:pt>");
            }
            s.append("</c:strLit>").append(scatter ? "</c:xVal><c:yVal>" : "</c:cat><c:val>").append("<c:numLit><c:ptCount val=\"")
                    .append(o.values[i].length).append("\"/>");
            for (int c = 0; c < o.values[i].length; c++) {
                s.append("<c:pt idx=\"").append(c).append("\"><c:v>").append(o.values[i][c]).append("</c:v></c:pt>");
            }
            s.append("</c:numLit>").append(scatter ? "</c:yVal>" : "</c:val>").append("</c:ser>");
        }
        if (type.equals("doughnutChart")) {
            s.append("<c:holeSize val=\"50\"/>");
        }
        if (!pie) {
            s.append("<c:axId val=\"1\"/><c:axId val=\"2\"/>").append(type.equals("line3DChart") ? "<c:axId val=\"3\"/>" : "");
        }
        s.append("</c:").append(type).append('>');
        if (!pie) {
            s.append(scatter ? "<c:valAx>" : "<c:catAx>").append("<c:axId val=\"1\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling>"
                    + "<c:delete val=\"0\"/><c:axPos val=\"b\"/><c:crossAx val=\"2\"/>").append(scatter ? "</c:valAx>" : "</c:catAx>")
                    .append("<c:valAx><c:axId val=\"2\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:delete val=\"0\"/>"
                    + "<c:axPos val=\"l\"/><c:crossAx val=\"1\"/></c:valAx>");
            if (type.equals("line3DChart")) {
                s.append("<c:serAx><c:axId val=\"3\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:delete val=\"1\"/>"
                        + "<c:axPos val=\"b\"/><c:crossAx val=\"2\"/></c:serAx>");
            }
        }
        return s.append("</c:plotArea><c:legend><c:legendPos val=\"r\"/></c:legend><c:plotVisOnly val=\"1\"/></c:chart></c:chartSpace>")
                .toString();
    }

    /** The points' values of a c:strLit, c:numLit or a cache, in index order. */
    private static List<String> points(String xml) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("<c:pt idx=\"(\\d+)\"[^>]*>\\s*<c:v>(.*?)</c:v>", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        while (m.find()) {
            int i = Integer.parseInt(m.group(1));
            while (out.size() <= i) {
                out.add("");
            }
            out.set(i, m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
        }
        return out;
    }

    /** Reads a chart part's type and data into the chart. */
    public static void readChart(String xml, DrawingObject o) {
        for (int t = 0; t < DrawingObject.CHART_TYPES.length; t++) {
            if (DrawingObject.CHART_TYPES[t] != null && xml.contains("<c:" + DrawingObject.CHART_TYPES[t] + ">")) {
                o.chartType = t == 0 && "bar".equals(find(xml, "<c:barDir val=\"(\\w+)\"")) ? 1 : t;
                break;
            }
        }
        List<String> names = new ArrayList<>();
        List<double[]> values = new ArrayList<>();
        List<String> categories = null;
        Matcher ser = Pattern.compile("<c:ser>(.*?)</c:ser>", Pattern.DOTALL).matcher(xml);
        while (ser.find()) {
            String s = ser.group(1);
            String name = find(s, "<c:tx>.*?<c:v>(.*?)</c:v>.*?</c:tx>");
            names.add(name == null ? "Series " + (names.size() + 1) : name);
            if (categories == null) {
                categories = points(find(s, "<c:(?:cat|xVal)>(.*?)</c:(?:cat|xVal)>"));
            }
            List<String> v = points(find(s, "<c:(?:val|yVal)>(.*?)</c:(?:val|yVal)>"));
            double[] d = new double[v.size()];
            for (int i = 0; i < d.length; i++) {
                try {
                    d[i] = Double.parseDouble(v.get(i));
                } catch (NumberFormatException e) {
                    d[i] = 0;
                }
            }
            values.add(d);
        }
        if (!values.isEmpty()) {
            o.series = names.toArray(new String[0]);
            o.values = values.toArray(new double[0][]);
            o.categories = categories.toArray(new String[0]);
            if (o.categories.length < o.values[0].length) {
                o.categories = java.util.Arrays.copyOf(o.categories, o.values[0].length);
                for (int i = 0; i < o.categories.length; i++) {
                    o.categories[i] = o.categories[i] == null ? String.valueOf(i + 1) : o.categories[i];
                }
            }
        }
    }

    // ---- shapes' and pictures' DrawingML --------------------------------------------------------

    /** The a:xfrm and the geometry and outline of a shape (a:prstGeom, a:noFill, a:ln). */
    private static String shapeProperties(DrawingObject o, boolean place) {
        String xfrm = "<a:xfrm><a:off x=\"" + (place ? emu(o.x) : 0) + "\" y=\"" + (place ? emu(o.y) : 0) + "\"/><a:ext cx=\""
                + emu(o.width) + "\" cy=\"" + emu(o.height) + "\"/></a:xfrm>";
        if (o.kind == DrawingObject.PICTURE) {
            return xfrm + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom>";
        }
        return xfrm + "<a:prstGeom prst=\"" + o.preset + "\"><a:avLst/></a:prstGeom><a:noFill/>"
                + "<a:ln w=\"12700\"><a:solidFill><a:srgbClr val=\"000000\"/></a:solidFill></a:ln>";
    }

    /** The kind of object and its a:prstGeom, a:blip or c:chart, read from DrawingML. */
    private static DrawingObject object(String xml) {
        DrawingObject o;
        if (xml.contains("<c:chart ") || xml.contains(":chart ")) {
            o = new DrawingObject(DrawingObject.CHART);
            o.relId = find(xml, "<\\w*:?chart [^>]*r:id=\"([^\"]+)\"");
            o.categories = new String[0];
            o.series = new String[0];
            o.values = new double[0][];
        } else if (xml.contains(":blip ")) {
            o = new DrawingObject(DrawingObject.PICTURE);
            o.relId = find(xml, ":blip [^>]*r:embed=\"([^\"]+)\"");
        } else if (xml.contains(":prstGeom ")) {
            o = new DrawingObject(DrawingObject.SHAPE);
            o.preset = find(xml, ":prstGeom [^>]*prst=\"(\\w+)\"");
            o.textBox = xml.contains("txBox=\"1\"");
        } else {
            return null;
        }
        return o;
    }

    // ---- Word ------------------------------------------------------------------------------------

    /** A run holding the object in its line (w:drawing with a wp:inline). */
    public static String docxRun(DrawingObject o, int id) {
        StringBuilder s = new StringBuilder("<w:r><w:drawing><wp:inline distT=\"0\" distB=\"0\" distL=\"0\" distR=\"0\" "
                + "xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\" xmlns:a=\"" + A
                + "\" xmlns:r=\"" + REL + "\"><wp:extent cx=\"" + emu(o.width) + "\" cy=\"" + emu(o.height) + "\"/><wp:docPr id=\""
                + id + "\" name=\"" + esc(o.getName()) + " " + id + "\"/><a:graphic><a:graphicData uri=\"");
        if (o.kind == DrawingObject.PICTURE) {
            s.append(PIC).append("\"><pic:pic xmlns:pic=\"").append(PIC).append("\"><pic:nvPicPr><pic:cNvPr id=\"").append(id)
                    .append("\" name=\"Picture ").append(id).append("\"/><pic:cNvPicPr/></pic:nvPicPr><pic:blipFill><a:blip r:embed=\"")
                    .append(o.relId).append("\"/><a:stretch><a:fillRect/></a:stretch></pic:blipFill><pic:spPr>")
                    .append(shapeProperties(o, false)).append("</pic:spPr></pic:pic>");
        } else if (o.kind == DrawingObject.CHART) {
            s.append(C).append("\"><c:chart xmlns:c=\"").append(C).append("\" r:id=\"").append(o.relId).append("\"/>");
        } else {
            s.append(WPS).append("\"><wps:wsp xmlns:wps=\"").append(WPS).append("\"><wps:cNvSpPr").append(o.textBox ? " txBox=\"1\"" : "")
                    .append("/><wps:spPr>").append(shapeProperties(o, false)).append("</wps:spPr><wps:bodyPr/></wps:wsp>");
        }
        return s.append("</a:graphicData></a:graphic></wp:inline></w:drawing></w:r>").toString();
    }

    /** A w:drawing read: the object in it, at its extent (the part's relationship still to resolve). */
    public static DrawingObject docxObject(String drawing) {
        DrawingObject o = object(drawing);
        if (o != null) {
            o.width = px(find(drawing, "<wp:extent [^>]*cx=\"(\\d+)\""));
            o.height = px(find(drawing, "<wp:extent [^>]*cy=\"(\\d+)\""));
        }
        return o;
    }

    /** A table (w:tbl) with a single-line grid and its cells' text, its columns sharing its width. */
    public static String docxTable(DrawingObject o) {
        int columns = o.cells[0].length, w = Math.round(o.width * 15 / columns);
        StringBuilder s = new StringBuilder("<w:tbl><w:tblPr><w:tblStyle w:val=\"TableStyle" + o.style
                + "\"/><w:tblW w:w=\"0\" w:type=\"auto\"/><w:tblBorders>");
        for (String side : new String[] {"top", "left", "bottom", "right", "insideH", "insideV"}) {
            s.append("<w:").append(side).append(" w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"000000\"/>");
        }
        s.append("</w:tblBorders></w:tblPr><w:tblGrid>");
        for (int c = 0; c < columns; c++) {
            s.append("<w:gridCol w:w=\"").append(w).append("\"/>");
        }
        s.append("</w:tblGrid>");
        for (String[] row : o.cells) {
            s.append("<w:tr>");
            for (String cell : row) {
                s.append("<w:tc><w:tcPr><w:tcW w:w=\"").append(w).append("\" w:type=\"dxa\"/></w:tcPr><w:p>")
                        .append(cell.isEmpty() ? "" : "<w:r><w:t xml:space=\"preserve\">" + esc(cell) + "</w:t></w:r>").append("</w:p></w:tc>");
            }
            s.append("</w:tr>");
        }
        return s.append("</w:tbl>").toString();
    }

    /** A table read from its rows of cells' text and its style, as wide as its grid (or the width given). */
    public static DrawingObject table(List<List<String>> rows, int style, float width) {
        int columns = 1;
        for (List<String> r : rows) {
            columns = Math.max(columns, r.size());
        }
        DrawingObject o = DrawingObject.table(Math.max(1, rows.size()), columns, style, width);
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < rows.get(r).size(); c++) {
                o.cells[r][c] = rows.get(r).get(c);
            }
        }
        return o;
    }

    /** The objects held in the paragraphs' runs (the object attribute). */
    public static List<DrawingObject> objects(List<OfficeFiles.Paragraph> paragraphs) {
        List<DrawingObject> out = new ArrayList<>();
        for (OfficeFiles.Paragraph p : paragraphs) {
            for (OfficeFiles.Run r : p.runs) {
                if (r.attributes.get(DrawingObject.ATTRIBUTE) instanceof DrawingObject) {
                    out.add((DrawingObject) r.attributes.get(DrawingObject.ATTRIBUTE));
                }
            }
        }
        return out;
    }
}
