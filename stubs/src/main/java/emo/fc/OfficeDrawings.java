// Stand-in for the document engine: drawing objects in Office Open XML, in their plainest form: a
// picture with its media part, a shape with its preset geometry, both with their turn, flips, fill
// and outline, a text box with its text, its font, alignment and anchor; a table with its cells' text, fills,
// borders and merged cells; a chart as a chart part holding its type, style, background and data
// (literal values); read back from the same forms.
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

    /** A relationships part with none in it. */
    static final String NO_RELATIONSHIPS = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
            + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"></Relationships>";

    /** The relationships part of a part. */
    static String relsName(String part) {
        return part.substring(0, part.lastIndexOf('/') + 1) + "_rels/" + part.substring(part.lastIndexOf('/') + 1) + ".rels";
    }

    private static long emu(float px) {
        return Math.round(px * EMU);
    }

    private static String esc(String s) {
        return OfficeFiles.escape(s == null ? "" : s);
    }

    /** The first group of the expression in the text, or null. */
    static String find(String text, String regex) {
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
        String relsName = relsName(part);
        String top = dir.substring(0, dir.indexOf('/') + 1);
        String up = dir.equals(top) ? "" : "../";
        String own = Pattern.quote(base) + "_obj\\d+\\.\\w+";
        parts.keySet().removeIf(name -> name.matches(Pattern.quote(top) + "(media|charts)/" + own));
        String rels = parts.containsKey(relsName) ? new String(parts.get(relsName), StandardCharsets.UTF_8)
                : NO_RELATIONSHIPS;
        rels = rels.replaceAll("<Relationship [^>]*Id=\"rIdObj\\d+\"[^>]*/>", "");
        byte[] typesRead = parts.get("[Content_Types].xml");
        String types = (typesRead != null ? new String(typesRead, StandardCharsets.UTF_8)
                : "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"></Types>")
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
        if (add.length() > 0 || parts.containsKey(relsName)) {
            parts.put(relsName, rels.replace("</Relationships>", add + "</Relationships>").getBytes(StandardCharsets.UTF_8));
        }
        parts.put("[Content_Types].xml", types.getBytes(StandardCharsets.UTF_8));
    }

    /** The part a relationship of a part points at, or null. */
    public static String target(Map<String, byte[]> parts, String part, String relId) {
        byte[] rels = parts.get(relsName(part));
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

    /** A chart part: the chart's style, title, type, its series with their names, categories and values, data labels, axes, legend and background. */
    public static String chartXml(DrawingObject o) {
        String type = DrawingObject.CHART_TYPES[o.chartType];
        boolean scatter = type.equals("scatterChart"), pie = type.startsWith("pie") || type.startsWith("doughnut");
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<c:chartSpace xmlns:c=\"")
                .append(C).append("\" xmlns:a=\"").append(A).append("\" xmlns:r=\"").append(REL).append("\"><c:style val=\"")
                .append(o.chartStyle + 2).append("\"/><c:chart>").append(o.titleShown[0] ? title(o.titles[0], o.titleOverlay) : "")
                .append("<c:autoTitleDeleted val=\"").append(o.titleShown[0] ? 0 : 1).append("\"/><c:plotArea><c:layout/><c:")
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
        if (o.dataLabels) {
            s.append("<c:dLbls><c:showLegendKey val=\"0\"/><c:showVal val=\"1\"/><c:showCatName val=\"0\"/><c:showSerName val=\"0\"/>"
                    + "<c:showPercent val=\"0\"/><c:showBubbleSize val=\"0\"/></c:dLbls>");
        }
        if (type.equals("doughnutChart")) {
            s.append("<c:holeSize val=\"50\"/>");
        }
        if (!pie) {
            s.append("<c:axId val=\"1\"/><c:axId val=\"2\"/>").append(type.equals("line3DChart") ? "<c:axId val=\"3\"/>" : "");
        }
        s.append("</c:").append(type).append('>');
        if (!pie) {
            boolean across = o.chartType == 1;
            s.append(axis(scatter ? "valAx" : "catAx", 1, across ? "l" : "b", o.axes[0], o.titleShown[1] ? o.titles[1] : null))
                    .append(axis("valAx", 2, across ? "b" : "l", o.axes[1], o.titleShown[2] ? o.titles[2] : null));
            if (type.equals("line3DChart")) {
                s.append("<c:serAx><c:axId val=\"3\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:delete val=\"1\"/>"
                        + "<c:axPos val=\"b\"/><c:crossAx val=\"2\"/></c:serAx>");
            }
        }
        s.append("</c:plotArea>");
        if (o.legend) {
            s.append("<c:legend><c:legendPos val=\"").append(LEGEND_PLACES[o.legendPos >= 1 && o.legendPos <= 5 ? o.legendPos : 4])
                    .append("\"/><c:overlay val=\"0\"/></c:legend>");
        }
        return s.append("<c:plotVisOnly val=\"1\"/></c:chart><c:spPr>")
                .append(o.fill == 0 ? "<a:noFill/>" : solidFill(o.fill)).append(line(o)).append("</c:spPr></c:chartSpace>").toString();
    }

    /** The legend's places (c:legendPos) by the legend's place number. */
    private static final String[] LEGEND_PLACES = {null, "b", "tr", "t", "r", "l"};

    /** A c:title of the text, over the plot or not. */
    private static String title(String text, boolean overlay) {
        return "<c:title><c:tx><c:rich><a:bodyPr/><a:p><a:r><a:t>" + esc(text) + "</a:t></a:r></a:p></c:rich></c:tx><c:overlay val=\""
                + (overlay ? 1 : 0) + "\"/></c:title>";
    }

    /** An axis crossing the other one (its id 3 - id) at its place: deleted or not, with its gridlines, title, tick marks and labels as shown. */
    private static String axis(String tag, int id, String place, int parts, String title) {
        return "<c:" + tag + "><c:axId val=\"" + id + "\"/><c:scaling><c:orientation val=\"minMax\"/></c:scaling><c:delete val=\""
                + ((parts & DrawingObject.AXIS_SHOWN) != 0 ? 0 : 1) + "\"/><c:axPos val=\"" + place + "\"/>"
                + ((parts & DrawingObject.MAJOR_GRID) != 0 ? "<c:majorGridlines/>" : "") + ((parts & DrawingObject.MINOR_GRID) != 0 ? "<c:minorGridlines/>" : "")
                + (title == null ? "" : title(title, false)) + "<c:majorTickMark val=\"" + ((parts & DrawingObject.MAJOR_TICK) != 0 ? "out" : "none")
                + "\"/><c:minorTickMark val=\"" + ((parts & DrawingObject.MINOR_TICK) != 0 ? "out" : "none") + "\"/><c:tickLblPos val=\""
                + ((parts & DrawingObject.LABELS) != 0 ? "nextTo" : "none") + "\"/><c:crossAx val=\"" + (3 - id) + "\"/></c:" + tag + ">";
    }

    /** The text of a c:title's runs. */
    private static String titleText(String title) {
        StringBuilder s = new StringBuilder();
        Matcher m = Pattern.compile("<a:t>(.*?)</a:t>", Pattern.DOTALL).matcher(title);
        while (m.find()) {
            s.append(unescape(m.group(1)));
        }
        return s.toString();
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

    /** Reads a chart part's style, type, data, background and elements into the chart. */
    public static void readChart(String xml, DrawingObject o) {
        String style = find(xml, "<c:style val=\"(\\d+)\"");
        // c:style 2 is the first style's colours, the next ones shades of one colour
        o.chartStyle = style == null ? 0 : Math.max(0, Math.min(DrawingObject.STYLE_COLORS.length, Integer.parseInt(style) - 2));
        String background = find(xml, "</c:chart>\\s*<c:spPr>(.*?)</c:spPr>");
        String border = background == null ? null : find(background, "(<a:ln(?=[\\s>/])[^>]*?(?:/>|>.*?</a:ln>))");
        background = border == null ? background : background.replace(border, "");
        o.fill = background == null ? o.fill : background.startsWith("<a:noFill") ? 0 : color(background) != null ? color(background) : o.fill;
        readLine(border, o);
        String title = find(xml, "<c:chart>(.*?)<c:plotArea>");
        title = title == null ? null : find(title, "<c:title>(.*?)</c:title>");
        o.titleShown[0] = title != null;
        o.titles[0] = title == null ? "" : titleText(title);
        o.titleOverlay = title != null && title.matches("(?s).*<c:overlay val=\"(1|true)\".*");
        // the axes in their order: the categories' (a scatter chart's x values), then the values'
        Matcher axis = Pattern.compile("<c:(catAx|valAx|dateAx)>(.*?)</c:\\1>", Pattern.DOTALL).matcher(xml);
        for (int i = 0; i < 2 && axis.find(); i++) {
            String a = axis.group(2), t = find(a, "<c:title>(.*?)</c:title>");
            o.titleShown[i + 1] = t != null;
            o.titles[i + 1] = t == null ? "" : titleText(t);
            o.axes[i] = (a.matches("(?s).*<c:delete val=\"(1|true)\".*") ? 0 : DrawingObject.AXIS_SHOWN)
                    | (a.contains("<c:majorGridlines") ? DrawingObject.MAJOR_GRID : 0) | (a.contains("<c:minorGridlines") ? DrawingObject.MINOR_GRID : 0)
                    | ("none".equals(find(a, "<c:majorTickMark val=\"(\\w+)\"")) ? 0 : DrawingObject.MAJOR_TICK)
                    | ("none".equals(find(a, "<c:minorTickMark val=\"(\\w+)\"")) ? 0 : DrawingObject.MINOR_TICK)
                    | ("none".equals(find(a, "<c:tickLblPos val=\"(\\w+)\"")) ? 0 : DrawingObject.LABELS);
        }
        String legend = find(xml, "<c:legend>(.*?)</c:legend>");
        o.legend = legend != null;
        int place = java.util.Arrays.asList(LEGEND_PLACES).indexOf(legend == null ? null : find(legend, "<c:legendPos val=\"(\\w+)\""));
        o.legendPos = place > 0 ? place : 4;
        o.dataLabels = "1".equals(find(xml, "<c:dLbls>.*?<c:showVal val=\"(\\w+)\""));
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

    /** A colour as DrawingML gives it (a:solidFill), its alpha below opaque as a:alpha. */
    private static String solidFill(int argb) {
        int alpha = (argb >>> 24) * 100000 / 255;
        return String.format("<a:solidFill><a:srgbClr val=\"%06X\"", argb & 0xFFFFFF)
                + (alpha < 100000 ? "><a:alpha val=\"" + alpha + "\"/></a:srgbClr></a:solidFill>" : "/></a:solidFill>");
    }

    /** The first a:srgbClr's colour in the DrawingML (with its a:alpha), or null. */
    private static Integer color(String xml) {
        Matcher m = Pattern.compile("<a:srgbClr val=\"([0-9A-Fa-f]{6})\"\\s*(/>|>(.*?)</a:srgbClr>)", Pattern.DOTALL).matcher(xml == null ? "" : xml);
        if (!m.find()) {
            return null;
        }
        String alpha = m.group(3) == null ? null : find(m.group(3), "<a:alpha val=\"(\\d+)\"");
        return Integer.parseInt(m.group(1), 16) | (alpha == null ? 255 : Math.min(255, Math.round(Integer.parseInt(alpha) * 255 / 100000f))) << 24;
    }

    /** The a:xfrm (turn, flips, place and size) and the geometry, fill and outline (a:ln) of a picture or shape. */
    private static String shapeProperties(DrawingObject o, boolean place) {
        String xfrm = "<a:xfrm" + (o.rotation != 0 ? " rot=\"" + o.rotation * 60000 + "\"" : "") + (o.flipH ? " flipH=\"1\"" : "")
                + (o.flipV ? " flipV=\"1\"" : "") + "><a:off x=\"" + (place ? emu(o.x) : 0) + "\" y=\"" + (place ? emu(o.y) : 0)
                + "\"/><a:ext cx=\"" + emu(o.width) + "\" cy=\"" + emu(o.height) + "\"/></a:xfrm>";
        String line = line(o);
        if (o.kind == DrawingObject.PICTURE) {
            return xfrm + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom>" + (o.line == 0 ? "" : line);
        }
        return xfrm + "<a:prstGeom prst=\"" + o.preset + "\"><a:avLst/></a:prstGeom>" + (o.gradient >= 0 ? gradFill(o.gradient)
                : o.fill == 0 ? "<a:noFill/>" : solidFill(o.fill)) + line;
    }

    /** A gradient of DrawingObject.GRADIENTS as DrawingML (a:gradFill: its two stops and its angle). */
    private static String gradFill(int gradient) {
        int[] g = DrawingObject.GRADIENTS[gradient];
        return String.format("<a:gradFill><a:gsLst><a:gs pos=\"0\"><a:srgbClr val=\"%06X\"/></a:gs><a:gs pos=\"100000\"><a:srgbClr val=\"%06X\"/>"
                + "</a:gs></a:gsLst><a:lin ang=\"%d\" scaled=\"0\"/></a:gradFill>", g[0] & 0xFFFFFF, g[1] & 0xFFFFFF, g[2] * 60000);
    }

    /** A text body's insets (lIns ...) where they are other than the default, as attributes of its a:bodyPr. */
    public static String insets(float[] insets) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            s.append(insets[i] != DrawingObject.INSETS[i] ? " " + "ltrb".charAt(i) + "Ins=\"" + emu(insets[i]) + "\"" : "");
        }
        return s.toString();
    }

    /** Reads the insets of the first a:bodyPr (or wps:bodyPr) in the markup into the array. */
    public static void readInsets(String xml, float[] insets) {
        String body = find(xml, "<\\w+:bodyPr\\b([^>]*)>");
        for (int i = 0; i < 4 && body != null; i++) {
            String v = find(body, "\\b" + "ltrb".charAt(i) + "Ins=\"(\\d+)\"");
            insets[i] = v == null ? DrawingObject.INSETS[i] : px(v);
        }
    }

    /** A picture's crop (a:srcRect, in thousandths of a percent of each side), empty for none. */
    private static String srcRect(DrawingObject o) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            s.append(o.crop[i] > 0 ? " " + "ltrb".charAt(i) + "=\"" + Math.round(o.crop[i] * 100000) + "\"" : "");
        }
        return s.length() == 0 ? "" : "<a:srcRect" + s + "/>";
    }

    /** The outline (a:ln): its width, colour and dash, or none. */
    private static String line(DrawingObject o) {
        return o.line == 0 ? "<a:ln><a:noFill/></a:ln>" : "<a:ln w=\"" + Math.round(o.lineWidth * 12700) + "\">" + solidFill(o.line)
                + (o.dash > 0 ? "<a:prstDash val=\"" + DrawingObject.DASHES[o.dash] + "\"/>" : "") + "</a:ln>";
    }

    /** Reads an outline (a:ln, null: none given) into the object. */
    private static void readLine(String ln, DrawingObject o) {
        if (ln != null) {
            o.line = ln.contains("<a:noFill") ? 0 : color(ln) != null ? color(ln) : o.line;
            String w = find(ln, "<a:ln [^>]*w=\"(\\d+)\"");
            o.lineWidth = w == null ? o.lineWidth : Integer.parseInt(w) / 12700f;
            o.dash = Math.max(0, java.util.Arrays.asList(DrawingObject.DASHES).indexOf(find(ln, "<a:prstDash val=\"(\\w+)\"")));
        }
    }

    /** Reads a picture's or shape's turn, flips, fill and outline from its a:xfrm and shape properties. */
    private static void readProperties(String xml, DrawingObject o) {
        String xfrm = find(xml, "<a:xfrm\\b([^>]*)>");
        if (xfrm != null) {
            String rot = find(xfrm, "rot=\"(-?\\d+)\"");
            o.rotation = rot == null ? 0 : (int) ((Long.parseLong(rot) / 60000 % 360 + 360) % 360);
            o.flipH = xfrm.matches("(?s).*flipH=\"(1|true)\".*");
            o.flipV = xfrm.matches("(?s).*flipV=\"(1|true)\".*");
        }
        String sp = find(xml, "<\\w+:spPr(?:\\s[^>]*)?>(.*?)</\\w+:spPr>");
        if (sp == null) {
            return;
        }
        String ln = find(sp, "(<a:ln(?=[\\s>/])[^>]*?(?:/>|>.*?</a:ln>))");
        String inside = ln == null ? sp : sp.replace(ln, "");
        String gradient = find(inside, "(<a:gradFill\\b.*?</a:gradFill>)");
        for (int i = 0; gradient != null && i < DrawingObject.GRADIENTS.length; i++) {
            o.gradient = gradFill(i).equals(gradient) ? i : o.gradient;
        }
        if (gradient != null) {
            o.fill = o.gradient >= 0 ? DrawingObject.GRADIENTS[o.gradient][1] : color(gradient) != null ? color(gradient) : o.fill;
        } else if (inside.contains("<a:noFill")) {
            o.fill = 0;
        } else if (color(inside) != null) {
            o.fill = color(inside);
        }
        readLine(ln, o);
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
            o.fill = 0xFFFFFFFF;
            o.line = 0;
        } else if (xml.contains(":blip ")) {
            o = new DrawingObject(DrawingObject.PICTURE);
            o.relId = find(xml, ":blip [^>]*r:embed=\"([^\"]+)\"");
            o.line = 0;
            String crop = find(xml, "<a:srcRect\\b([^>]*)/?>");
            for (int i = 0; i < 4 && crop != null; i++) {
                String v = find(crop, "\\b" + "ltrb".charAt(i) + "=\"(-?\\d+)\"");
                o.crop[i] = v == null ? 0 : Math.max(0, Integer.parseInt(v) / 100000f);
            }
            readProperties(xml, o);
        } else if (xml.contains(":prstGeom ")) {
            o = new DrawingObject(DrawingObject.SHAPE);
            o.preset = find(xml, ":prstGeom [^>]*prst=\"(\\w+)\"");
            o.textBox = xml.contains("txBox=\"1\"");
            // its text's alignment (a text box's first paragraph's) and anchor
            o.align = Math.max(0, Math.max(OfficeFiles.ALIGNS.indexOf(find(xml, "algn=\"(\\w+)\"")), OfficeFiles.JC.indexOf(find(xml, "<w:jc w:val=\"(\\w+)\""))));
            o.anchor = Math.max(0, OfficeFiles.ANCHORS.indexOf(find(xml, ":bodyPr [^>]*anchor=\"(\\w+)\"")));
            readInsets(xml, o.insets);
            readProperties(xml, o);
            readBoxText(find(xml, "<w:txbxContent\\b[^>]*>(.*?)</w:txbxContent>"), o);
            readBodyText(find(xml, "<\\w+:txBody>(.*?)</\\w+:txBody>"), o);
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
                    .append(o.relId).append("\"/>").append(srcRect(o)).append("<a:stretch><a:fillRect/></a:stretch></pic:blipFill><pic:spPr>")
                    .append(shapeProperties(o, false)).append("</pic:spPr></pic:pic>");
        } else if (o.kind == DrawingObject.CHART) {
            s.append(C).append("\"><c:chart xmlns:c=\"").append(C).append("\" r:id=\"").append(o.relId).append("\"/>");
        } else {
            s.append(WPS).append("\"><wps:wsp xmlns:wps=\"").append(WPS).append("\"><wps:cNvSpPr").append(o.textBox ? " txBox=\"1\"" : "")
                    .append("/><wps:spPr>").append(shapeProperties(o, false)).append("</wps:spPr>").append(o.hasText() ? "<wps:txbx><w:txbxContent>" + boxText(o)
                    + "</w:txbxContent></wps:txbx><wps:bodyPr anchor=\"" + OfficeFiles.ANCHORS.get(o.anchor) + "\"" + insets(o.insets) + "/>" : "<wps:bodyPr/>")
                    .append("</wps:wsp>");
        }
        return s.append("</a:graphicData></a:graphic></wp:inline></w:drawing></w:r>").toString();
    }

    /** A Word text box's paragraphs (w:p), each aligned, spaced and in the box's font. */
    private static String boxText(DrawingObject o) {
        StringBuilder s = new StringBuilder();
        Object space = o.font.get(emo.wp.model.WPDocument.LINE_SPACE);
        for (String line : o.text.split("\n", -1)) {
            s.append("<w:p><w:pPr>").append(space instanceof Number ? "<w:spacing w:line=\"" + Math.round(((Number) space).floatValue() * 240)
                    + "\" w:lineRule=\"auto\"/>" : "").append("<w:jc w:val=\"").append(OfficeFiles.JC.get(o.align)).append("\"/></w:pPr>")
                    .append(line.isEmpty() ? "" : "<w:r>" + OfficeFiles.runProperties(o.font) + "<w:t xml:space=\"preserve\">" + esc(line) + "</w:t></w:r>")
                    .append("</w:p>");
        }
        return s.toString();
    }

    /** Reads a Word text box's paragraphs (w:txbxContent, null: none) into its text, its font from the first run's and the line spacing. */
    private static void readBoxText(String content, DrawingObject o) {
        try {
            List<OfficeFiles.Paragraph> paragraphs = content == null ? new ArrayList<>()
                    : OfficeFiles.docxParagraphs(("<r>" + content + "</r>").getBytes(StandardCharsets.UTF_8));
            List<String> lines = new ArrayList<>();
            for (OfficeFiles.Paragraph p : paragraphs) {
                lines.add(p.text.toString());
                if (o.font.isEmpty() && !p.runs.isEmpty()) {
                    o.font.putAll(p.runs.get(0).attributes);
                }
            }
            o.text = String.join("\n", lines);
            if (!paragraphs.isEmpty() && paragraphs.get(0).lineSpace != 1f) {
                o.font.put(emo.wp.model.WPDocument.LINE_SPACE, paragraphs.get(0).lineSpace);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /** A table (w:tbl) with a single-line grid and its cells: their text, merges (w:gridSpan, w:vMerge), borders and fill. */
    public static String docxTable(DrawingObject o) {
        int columns = o.cells[0].length, w = Math.round(o.width * 15 / columns);
        StringBuilder s = new StringBuilder("<w:tbl><w:tblPr>" + (o.style >= 0 ? "<w:tblStyle w:val=\"TableStyle" + o.style + "\"/>"
                : o.styleName != null ? "<w:tblStyle w:val=\"" + o.styleName + "\"/>" : "")
                + "<w:tblW w:w=\"0\" w:type=\"auto\"/><w:tblBorders>");
        for (String side : new String[] {"top", "left", "bottom", "right", "insideH", "insideV"}) {
            s.append("<w:").append(side).append(" w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"000000\"/>");
        }
        s.append("</w:tblBorders></w:tblPr><w:tblGrid>");
        for (int c = 0; c < columns; c++) {
            s.append("<w:gridCol w:w=\"").append(w).append("\"/>");
        }
        s.append("</w:tblGrid>");
        for (int r = 0; r < o.cells.length; r++) {
            s.append("<w:tr>");
            for (int c = 0, span; c < columns; c += span) {
                // a merged cell is one w:tc a row, as wide as it is, its first row restarting it
                int[] at = o.origin(r, c), f = o.cellFormat[r][c];
                span = Math.max(1, at[1] + o.cellFormat[at[0]][at[1]][DrawingObject.COLUMNS] - c);
                s.append("<w:tc><w:tcPr><w:tcW w:w=\"").append(w * span).append("\" w:type=\"dxa\"/>")
                        .append(span > 1 ? "<w:gridSpan w:val=\"" + span + "\"/>" : "")
                        .append(at[0] < r ? "<w:vMerge/>" : f[DrawingObject.ROWS] > 1 ? "<w:vMerge w:val=\"restart\"/>" : "");
                if (f[DrawingObject.SIDES] != DrawingObject.ALL || f[DrawingObject.SIDE_COLOR] != 0xFF000000) {
                    s.append("<w:tcBorders>");
                    String[] names = {"top", "left", "bottom", "right", "tl2br", "tr2bl"};
                    int[] bits = {DrawingObject.TOP, DrawingObject.LEFT, DrawingObject.BOTTOM, DrawingObject.RIGHT, DrawingObject.DOWN, DrawingObject.UP};
                    for (int i = 0; i < names.length; i++) {
                        boolean on = (f[DrawingObject.SIDES] & bits[i]) != 0;
                        s.append(on || i < 4 ? "<w:" + names[i] + (on ? String.format(" w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"%06X\"/>",
                                f[DrawingObject.SIDE_COLOR] & 0xFFFFFF) : " w:val=\"nil\"/>") : "");
                    }
                    s.append("</w:tcBorders>");
                }
                s.append(f[DrawingObject.FILL] == 0 ? "" : String.format("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"%06X\"/>",
                        f[DrawingObject.FILL] & 0xFFFFFF)).append("</w:tcPr><w:p>");
                String cell = at[0] == r ? o.cells[r][c] : "";
                s.append(cell.isEmpty() ? "" : "<w:r><w:t xml:space=\"preserve\">" + esc(cell) + "</w:t></w:r>").append("</w:p></w:tc>");
            }
            s.append("</w:tr>");
        }
        return s.append("</w:tbl>").toString();
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** A w:tbl read: its style, cells' text, merges, borders and fills, as wide as its grid. */
    public static DrawingObject docxTable(String xml) {
        String name = find(xml, "<w:tblStyle [^>]*w:val=\"([^\"]+)\""), style = name == null ? null : find(name, "^TableStyle(\\d+)$");
        float width = 0;
        for (Matcher m = Pattern.compile("<w:gridCol [^>]*w:w=\"(\\d+)\"").matcher(xml); m.find(); ) {
            width += Integer.parseInt(m.group(1)) / 15f;
        }
        List<List<Object[]>> rows = new ArrayList<>();
        for (Matcher tr = Pattern.compile("<w:tr\\b.*?</w:tr>", Pattern.DOTALL).matcher(xml); tr.find(); ) {
            List<Object[]> row = new ArrayList<>();
            for (Matcher tc = Pattern.compile("<w:tc\\b.*?</w:tc>", Pattern.DOTALL).matcher(tr.group()); tc.find(); ) {
                String pr = String.valueOf(find(tc.group(), "<w:tcPr>(.*?)</w:tcPr>")), fill = find(pr, "<w:shd [^>]*w:fill=\"([0-9A-Fa-f]{6})\"");
                int[] f = DrawingObject.newCell();
                f[DrawingObject.FILL] = fill == null ? 0 : 0xFF000000 | Integer.parseInt(fill, 16);
                Matcher side = Pattern.compile("<w:(top|left|start|bottom|right|end|tl2br|tr2bl) [^>]*w:val=\"(\\w+)\"[^>]*>").matcher(
                        String.valueOf(find(pr, "<w:tcBorders>(.*?)</w:tcBorders>")));
                while (side.find()) {
                    int bit = new int[] {DrawingObject.TOP, DrawingObject.LEFT, DrawingObject.LEFT, DrawingObject.BOTTOM, DrawingObject.RIGHT,
                            DrawingObject.RIGHT, DrawingObject.DOWN, DrawingObject.UP}[java.util.Arrays.asList("top", "left", "start", "bottom", "right", "end",
                            "tl2br", "tr2bl").indexOf(side.group(1))];
                    boolean on = !side.group(2).equals("nil") && !side.group(2).equals("none");
                    f[DrawingObject.SIDES] = on ? f[DrawingObject.SIDES] | bit : f[DrawingObject.SIDES] & ~bit;
                    String color = find(side.group(), "w:color=\"([0-9A-Fa-f]{6})\"");
                    f[DrawingObject.SIDE_COLOR] = on && color != null ? 0xFF000000 | Integer.parseInt(color, 16) : f[DrawingObject.SIDE_COLOR];
                }
                String span = find(pr, "<w:gridSpan [^>]*w:val=\"(\\d+)\""), merge = find(pr, "<w:vMerge\\b([^>]*)>");
                StringBuilder text = new StringBuilder();
                for (Matcher t = Pattern.compile("<w:t(?:\\s[^>]*)?>(.*?)</w:t>", Pattern.DOTALL).matcher(tc.group()); t.find(); ) {
                    text.append(unescape(t.group(1)));
                }
                row.add(new Object[] {text.toString(), f, span == null ? 1 : Integer.parseInt(span), merge != null && !merge.contains("restart")});
            }
            rows.add(row);
        }
        DrawingObject o = table(rows, style == null ? -1 : Integer.parseInt(style), width > 0 ? width : 624);
        o.styleName = name;
        return o;
    }

    /**
     * A table of rows of cells read, each {text, format, the grid columns it spans, whether it
     * continues the merged cell above}, in its style, as wide as its grid (or the width given).
     */
    private static DrawingObject table(List<List<Object[]>> rows, int style, float width) {
        int columns = 1;
        for (List<Object[]> r : rows) {
            int n = 0;
            for (Object[] cell : r) {
                n += (Integer) cell[2];
            }
            columns = Math.max(columns, n);
        }
        DrawingObject o = DrawingObject.table(Math.max(1, rows.size()), columns, style, width);
        for (int r = 0; r < rows.size(); r++) {
            int c = 0;
            for (Object[] cell : rows.get(r)) {
                int span = Math.min((Integer) cell[2], columns - c);
                int[] f = (int[]) cell[1];
                if (span <= 0) {
                    break;
                } else if ((Boolean) cell[3] && r > 0) {
                    o.cellFormat[o.origin(r - 1, c)[0]][o.origin(r - 1, c)[1]][DrawingObject.ROWS]++;
                } else {
                    o.cells[r][c] = (String) cell[0];
                }
                for (int j = c; j < c + span; j++) {
                    o.cellFormat[r][j] = f.clone();
                    boolean covered = j > c || (Boolean) cell[3] && r > 0;
                    o.cellFormat[r][j][DrawingObject.ROWS] = covered ? 0 : f[DrawingObject.ROWS];
                    o.cellFormat[r][j][DrawingObject.COLUMNS] = covered ? 0 : span > 1 ? span : f[DrawingObject.COLUMNS];
                }
                c += span;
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

    // ---- slides ----------------------------------------------------------------------------------

    /** A slide's drawing objects: pictures, shapes without text, tables and charts (other elements are none). */
    private static final Pattern SLIDE_OBJECT = Pattern.compile("<p:(pic|graphicFrame|sp)(?=[ >]).*?</p:\\1>", Pattern.DOTALL);

    /** The object of a slide's element at its place, or null for one that is none (a text box, ...). */
    private static DrawingObject slideObject(String element) {
        DrawingObject o;
        // a text box holding no text yet (as the frame inserts one) stays an object
        if (element.startsWith("<p:sp") && element.contains("<p:txBody") && !(element.contains("txBox=\"1\"") && !element.contains("<a:t>"))) {
            return null;
        } else if (element.contains("<a:tbl>")) {
            // each grid cell an a:tc: a merged cell's first with its spans, the others marked merged
            List<List<Object[]>> rows = new ArrayList<>();
            Matcher tr = Pattern.compile("<a:tr\\b.*?</a:tr>", Pattern.DOTALL).matcher(element);
            while (tr.find()) {
                List<Object[]> row = new ArrayList<>();
                Matcher tc = Pattern.compile("<a:tc\\b.*?</a:tc>", Pattern.DOTALL).matcher(tr.group());
                while (tc.find()) {
                    String head = find(tc.group(), "<a:tc\\b([^>]*)>"), pr = String.valueOf(find(tc.group(), "<a:tcPr\\b[^>]*>(.*?)</a:tcPr>"));
                    int[] f = DrawingObject.newCell();
                    boolean covered = head.matches("(?s).*[hv]Merge=\"(1|true)\".*");
                    f[DrawingObject.ROWS] = covered ? 0 : Integer.parseInt(String.valueOf(find(head + " rowSpan=\"1\"", "rowSpan=\"(\\d+)\"")));
                    f[DrawingObject.COLUMNS] = covered ? 0 : Integer.parseInt(String.valueOf(find(head + " gridSpan=\"1\"", "gridSpan=\"(\\d+)\"")));
                    String[] names = {"lnT", "lnL", "lnB", "lnR", "lnTlToBr", "lnBlToTr"};
                    int[] bits = {DrawingObject.TOP, DrawingObject.LEFT, DrawingObject.BOTTOM, DrawingObject.RIGHT, DrawingObject.DOWN, DrawingObject.UP};
                    for (int i = 0; i < names.length; i++) {
                        String ln = find(pr, "(<a:" + names[i] + "\\b[^>]*?(?:/>|>.*?</a:" + names[i] + ">))");
                        boolean on = ln == null ? i < 4 : !ln.contains("<a:noFill");
                        f[DrawingObject.SIDES] = on ? f[DrawingObject.SIDES] | bits[i] : f[DrawingObject.SIDES] & ~bits[i];
                        f[DrawingObject.SIDE_COLOR] = on && color(ln) != null ? color(ln) : f[DrawingObject.SIDE_COLOR];
                        pr = ln == null ? pr : pr.replace(ln, "");
                    }
                    f[DrawingObject.FILL] = color(pr) == null ? 0 : color(pr);
                    String text = tc.group().replaceAll("(?s)<a:t(?:\\s[^>]*)?>(.*?)</a:t>|<[^>]*>", "$1");
                    row.add(new Object[] {unescape(text), f, 1, false});
                }
                rows.add(row);
            }
            String id = find(element, "<a:tableStyleId>([^<]+)</a:tableStyleId>");
            String style = id == null ? null : find(id, "^\\{00000000-0000-0000-0000-(\\d{12})\\}$");
            o = table(rows, style == null ? -1 : Integer.parseInt(style), 0);
            o.styleName = id;
        } else {
            o = object(element);
        }
        if (o != null) {
            o.x = px(find(element, "<a:off [^>]*x=\"(-?\\d+)\""));
            o.y = px(find(element, "<a:off [^>]*y=\"(-?\\d+)\""));
            o.width = px(find(element, "<a:ext [^>]*cx=\"(\\d+)\""));
            o.height = px(find(element, "<a:ext [^>]*cy=\"(\\d+)\""));
        }
        return o;
    }

    /** The drawing objects of a slide part, in their order (the parts they point at still to resolve). */
    public static List<DrawingObject> slideObjects(byte[] xml) {
        List<DrawingObject> out = new ArrayList<>();
        Matcher m = SLIDE_OBJECT.matcher(new String(xml, StandardCharsets.UTF_8));
        while (m.find()) {
            DrawingObject o = slideObject(m.group());
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    /** The slide part without its drawing objects (its text and everything else kept). */
    public static byte[] withoutObjects(byte[] xml) {
        StringBuffer out = new StringBuffer();
        Matcher m = SLIDE_OBJECT.matcher(new String(xml, StandardCharsets.UTF_8));
        while (m.find()) {
            m.appendReplacement(out, slideObject(m.group()) == null ? Matcher.quoteReplacement(m.group()) : "");
        }
        return m.appendTail(out).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The slide part with the objects (their relationships set) at the end of its shape tree. */
    public static byte[] withObjects(byte[] xml, List<DrawingObject> objects) {
        StringBuilder s = new StringBuilder();
        int id = 1000;
        for (DrawingObject o : objects) {
            String nv = "<p:cNvPr id=\"" + ++id + "\" name=\"" + esc(o.getName()) + " " + id + "\"/>";
            String frame = "<p:xfrm><a:off x=\"" + emu(o.x) + "\" y=\"" + emu(o.y) + "\"/><a:ext cx=\"" + emu(o.width) + "\" cy=\""
                    + emu(o.height) + "\"/></p:xfrm><a:graphic><a:graphicData uri=\"";
            if (o.kind == DrawingObject.PICTURE) {
                s.append("<p:pic><p:nvPicPr>").append(nv).append("<p:cNvPicPr/><p:nvPr/></p:nvPicPr><p:blipFill><a:blip xmlns:r=\"")
                        .append(REL).append("\" r:embed=\"").append(o.relId).append("\"/>").append(srcRect(o)).append("<a:stretch><a:fillRect/></a:stretch></p:blipFill><p:spPr>")
                        .append(shapeProperties(o, true)).append("</p:spPr></p:pic>");
            } else if (o.kind == DrawingObject.SHAPE) {
                s.append("<p:sp><p:nvSpPr>").append(nv).append("<p:cNvSpPr").append(o.textBox ? " txBox=\"1\"" : "")
                        .append("/><p:nvPr/></p:nvSpPr><p:spPr>").append(shapeProperties(o, true)).append("</p:spPr>").append(o.hasText() ? "<p:txBody>" + bodyText(o) + "</p:txBody>" : "").append("</p:sp>");
            } else {
                s.append("<p:graphicFrame><p:nvGraphicFramePr>").append(nv).append("<p:cNvGraphicFramePr/><p:nvPr/></p:nvGraphicFramePr>")
                        .append(frame);
                if (o.kind == DrawingObject.CHART) {
                    s.append(C).append("\"><c:chart xmlns:c=\"").append(C).append("\" xmlns:r=\"").append(REL).append("\" r:id=\"")
                            .append(o.relId).append("\"/>");
                } else {
                    s.append("http://schemas.openxmlformats.org/drawingml/2006/table\"><a:tbl><a:tblPr firstRow=\"1\">")
                            .append(o.style >= 0 ? String.format("<a:tableStyleId>{00000000-0000-0000-0000-%012d}</a:tableStyleId>", o.style)
                                    : o.styleName != null ? "<a:tableStyleId>" + o.styleName + "</a:tableStyleId>" : "")
                            .append("</a:tblPr><a:tblGrid>");
                    long w = emu(o.width / o.cells[0].length), h = emu(o.height / o.cells.length);
                    for (int c = 0; c < o.cells[0].length; c++) {
                        s.append("<a:gridCol w=\"").append(w).append("\"/>");
                    }
                    s.append("</a:tblGrid>");
                    for (int r = 0; r < o.cells.length; r++) {
                        s.append("<a:tr h=\"").append(h).append("\">");
                        for (int c = 0; c < o.cells[r].length; c++) {
                            // a merged cell's first cell with its spans, the others marked merged
                            int[] f = o.cellFormat[r][c], at = o.origin(r, c);
                            s.append("<a:tc").append(f[DrawingObject.COLUMNS] > 1 ? " gridSpan=\"" + f[DrawingObject.COLUMNS] + "\"" : "")
                                    .append(f[DrawingObject.ROWS] > 1 ? " rowSpan=\"" + f[DrawingObject.ROWS] + "\"" : "")
                                    .append(at[1] < c ? " hMerge=\"1\"" : "").append(at[0] < r ? " vMerge=\"1\"" : "")
                                    .append("><a:txBody><a:bodyPr/><a:lstStyle/><a:p>")
                                    .append(o.cells[r][c].isEmpty() ? "" : "<a:r><a:t>" + esc(o.cells[r][c]) + "</a:t></a:r>").append("</a:p></a:txBody><a:tcPr>");
                            String[] names = {"lnL", "lnR", "lnT", "lnB", "lnTlToBr", "lnBlToTr"};
                            int[] bits = {DrawingObject.LEFT, DrawingObject.RIGHT, DrawingObject.TOP, DrawingObject.BOTTOM, DrawingObject.DOWN, DrawingObject.UP};
                            for (int i = 0; i < names.length; i++) {
                                boolean on = (f[DrawingObject.SIDES] & bits[i]) != 0;
                                s.append(on ? "<a:" + names[i] + " w=\"12700\">" + solidFill(f[DrawingObject.SIDE_COLOR]) + "</a:" + names[i] + ">"
                                        : i < 4 ? "<a:" + names[i] + "><a:noFill/></a:" + names[i] + ">" : "");
                            }
                            s.append(f[DrawingObject.FILL] == 0 ? "" : solidFill(f[DrawingObject.FILL])).append("</a:tcPr></a:tc>");
                        }
                        s.append("</a:tr>");
                    }
                    s.append("</a:tbl>");
                }
                s.append("</a:graphicData></a:graphic></p:graphicFrame>");
            }
        }
        return new String(xml, StandardCharsets.UTF_8).replace("</p:spTree>", s + "</p:spTree>").getBytes(StandardCharsets.UTF_8);
    }

    /** A slide's or sheet's text box body: its anchor and paragraphs (a:p), each aligned, indented (marL), bulleted (a:buChar) and spaced as the box, in its font. */
    private static String bodyText(DrawingObject o) {
        java.util.Map<String, Object> f = o.font;
        Object size = f.get(emo.wp.model.WPDocument.SIZE), space = f.get(emo.wp.model.WPDocument.LINE_SPACE);
        String font = (size instanceof Number ? " sz=\"" + Math.round(((Number) size).floatValue() * 100) + "\"" : "")
                + (Boolean.TRUE.equals(f.get(emo.wp.model.WPDocument.BOLD)) ? " b=\"1\"" : "")
                + (Boolean.TRUE.equals(f.get(emo.wp.model.WPDocument.ITALIC)) ? " i=\"1\"" : "")
                + (Boolean.TRUE.equals(f.get(emo.wp.model.WPDocument.UNDERLINE)) ? " u=\"sng\"" : "")
                + (Boolean.TRUE.equals(f.get(emo.wp.model.WPDocument.STRIKE)) ? " strike=\"sngStrike\"" : "") + ">"
                + (f.get(emo.wp.model.WPDocument.COLOR) instanceof Integer ? solidFill(0xFF000000 | (Integer) f.get(emo.wp.model.WPDocument.COLOR)) : "")
                + (f.get(emo.wp.model.WPDocument.FONT) != null ? "<a:latin typeface=\"" + esc(f.get(emo.wp.model.WPDocument.FONT).toString()) + "\"/>" : "");
        Object indent = f.get(emo.wp.model.WPDocument.INDENT), bullet = f.get(emo.wp.model.WPDocument.BULLET);
        StringBuilder s = new StringBuilder("<a:bodyPr anchor=\"" + OfficeFiles.ANCHORS.get(o.anchor) + "\"" + insets(o.insets) + "/><a:lstStyle/>");
        for (String line : o.text.split("\n", -1)) {
            s.append("<a:p><a:pPr algn=\"").append(OfficeFiles.ALIGNS.get(o.align)).append("\"")
                    .append(indent instanceof Integer ? " marL=\"" + (Integer) indent * 457200 + "\"" : "").append(">")
                    .append(space instanceof Number ? "<a:lnSpc><a:spcPct val=\"" + Math.round(((Number) space).floatValue() * 100000) + "\"/></a:lnSpc>" : "")
                    .append(bullet instanceof Integer && (Integer) bullet > 0 ? "<a:buChar char=\"" + emo.wp.model.WPDocument.BULLETS.charAt((Integer) bullet - 1) + "\"/>" : "")
                    .append("</a:pPr>").append(line.isEmpty() ? "<a:endParaRPr" + font + "</a:endParaRPr>"
                            : "<a:r><a:rPr" + font + "</a:rPr><a:t>" + esc(line) + "</a:t></a:r>").append("</a:p>");
        }
        return s.toString();
    }

    /** Reads a slide's or sheet's text box body (null: none) into its text and its font, from the first run's properties and the first paragraph's indent and bullet. */
    private static void readBodyText(String body, DrawingObject o) {
        if (body == null) {
            return;
        }
        List<String> lines = new ArrayList<>();
        for (Matcher p = Pattern.compile("<a:p\\b.*?</a:p>", Pattern.DOTALL).matcher(body); p.find(); ) {
            lines.add(unescape(p.group().replaceAll("(?s)<a:t(?:\\s[^>]*)?>(.*?)</a:t>|<[^>]*>", "$1")));
        }
        o.text = String.join("\n", lines);
        String head = find(body, "<a:(?:rPr|endParaRPr)\\b([^>]*)>"), props = find(body, "<a:(rPr|endParaRPr)\\b[^>]*>(?:.*?)</a:\\1>");
        String size = head == null ? null : find(head, "sz=\"(\\d+)\""), face = find(String.valueOf(props), "<a:latin typeface=\"([^\"]*)\""),
                space = find(body, "<a:lnSpc><a:spcPct val=\"(\\d+)\""), indent = find(body, "<a:pPr\\b[^>]*marL=\"(\\d+)\""),
                bullet = find(body, "<a:buChar char=\"([^\"]+)\"");
        if (size != null) {
            o.font.put(emo.wp.model.WPDocument.SIZE, Integer.parseInt(size) / 100f);
        }
        String[] names = {emo.wp.model.WPDocument.BOLD, emo.wp.model.WPDocument.ITALIC, emo.wp.model.WPDocument.UNDERLINE, emo.wp.model.WPDocument.STRIKE};
        String[] on = {" b=\"(1|true)\"", " i=\"(1|true)\"", " u=\"(?!none)(\\w+)\"", " strike=\"(?!noStrike)(\\w+)\""};
        for (int i = 0; i < names.length && head != null; i++) {
            if (find(head, on[i]) != null) {
                o.font.put(names[i], true);
            }
        }
        if (color(props) != null) {
            o.font.put(emo.wp.model.WPDocument.COLOR, color(props));
        }
        if (face != null) {
            o.font.put(emo.wp.model.WPDocument.FONT, unescape(face));
        }
        if (space != null) {
            o.font.put(emo.wp.model.WPDocument.LINE_SPACE, Integer.parseInt(space) / 100000f);
        }
        if (indent != null) {
            o.font.put(emo.wp.model.WPDocument.INDENT, Math.round(Long.parseLong(indent) / 457200f));
        }
        if (bullet != null && emo.wp.model.WPDocument.BULLETS.contains(bullet)) {
            o.font.put(emo.wp.model.WPDocument.BULLET, emo.wp.model.WPDocument.BULLETS.indexOf(bullet) + 1);
        }
    }

    // ---- sheets ----------------------------------------------------------------------------------

    /** A cell of the sheet grid in pixels: objects are anchored to the cell under their top left corner. */
    private static final int CELL_WIDTH = 80, CELL_HEIGHT = 24;
    private static final String XDR = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";

    /**
     * Writes a sheet's objects into its drawing part (xl/drawings/), each in a one-cell anchor,
     * with the drawing's relationships, and points the sheet at it (the drawing part it has, the workbook's
     * own or an earlier save's, is written over); a sheet without objects has none.
     */
    public static void sheetDrawing(Map<String, byte[]> parts, String sheetPart, List<DrawingObject> objects) {
        String base = sheetPart.substring(sheetPart.lastIndexOf('/') + 1).replace(".xml", "");
        String relsName = relsName(sheetPart);
        String own = parts.containsKey(relsName) ? target(parts, sheetPart, find(new String(parts.get(relsName), StandardCharsets.UTF_8),
                "<Relationship (?=[^>]*/drawing\")[^>]*\\bId=\"([^\"]+)\"")) : null;
        String drawing = own != null ? own : "xl/drawings/" + base + "_drawing.xml";
        addParts(parts, drawing, objects);
        byte[] typesRead = parts.get("[Content_Types].xml");
        String types = (typesRead != null ? new String(typesRead, StandardCharsets.UTF_8)
                : "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\"></Types>")
                .replaceAll("<Override [^>]*PartName=\"/" + Pattern.quote(drawing) + "\"[^>]*/>", "");
        String rels = parts.containsKey(relsName) ? new String(parts.get(relsName), StandardCharsets.UTF_8)
                .replaceAll("<Relationship [^>]*/drawing\"[^>]*/>", "") : null;
        if (objects.isEmpty()) {
            parts.remove(drawing);
            parts.remove(relsName(drawing));
        } else {
            StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<xdr:wsDr xmlns:xdr=\"")
                    .append(XDR).append("\" xmlns:a=\"").append(A).append("\" xmlns:r=\"").append(REL).append("\">");
            int id = 0;
            for (DrawingObject o : objects) {
                int col = (int) Math.max(0, o.x / CELL_WIDTH), row = (int) Math.max(0, o.y / CELL_HEIGHT);
                String nv = "<xdr:cNvPr id=\"" + ++id + "\" name=\"" + esc(o.getName()) + " " + id + "\"/>";
                s.append("<xdr:oneCellAnchor><xdr:from><xdr:col>").append(col).append("</xdr:col><xdr:colOff>").append(emu(o.x - col * CELL_WIDTH))
                        .append("</xdr:colOff><xdr:row>").append(row).append("</xdr:row><xdr:rowOff>").append(emu(o.y - row * CELL_HEIGHT))
                        .append("</xdr:rowOff></xdr:from><xdr:ext cx=\"").append(emu(o.width)).append("\" cy=\"").append(emu(o.height)).append("\"/>");
                if (o.kind == DrawingObject.PICTURE) {
                    s.append("<xdr:pic><xdr:nvPicPr>").append(nv).append("<xdr:cNvPicPr/></xdr:nvPicPr><xdr:blipFill><a:blip r:embed=\"")
                            .append(o.relId).append("\"/>").append(srcRect(o)).append("<a:stretch><a:fillRect/></a:stretch></xdr:blipFill><xdr:spPr>")
                            .append(shapeProperties(o, false)).append("</xdr:spPr></xdr:pic>");
                } else if (o.kind == DrawingObject.CHART) {
                    s.append("<xdr:graphicFrame macro=\"\"><xdr:nvGraphicFramePr>").append(nv).append("<xdr:cNvGraphicFramePr/></xdr:nvGraphicFramePr>"
                            + "<xdr:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"0\" cy=\"0\"/></xdr:xfrm><a:graphic><a:graphicData uri=\"")
                            .append(C).append("\"><c:chart xmlns:c=\"").append(C).append("\" r:id=\"").append(o.relId)
                            .append("\"/></a:graphicData></a:graphic></xdr:graphicFrame>");
                } else {
                    s.append("<xdr:sp macro=\"\" textlink=\"\"><xdr:nvSpPr>").append(nv).append("<xdr:cNvSpPr").append(o.textBox ? " txBox=\"1\"" : "")
                            .append("/></xdr:nvSpPr><xdr:spPr>").append(shapeProperties(o, false)).append("</xdr:spPr>")
                            .append(o.hasText() ? "<xdr:txBody>" + bodyText(o) + "</xdr:txBody>" : "").append("</xdr:sp>");
                }
                s.append("<xdr:clientData/></xdr:oneCellAnchor>");
            }
            parts.put(drawing, s.append("</xdr:wsDr>").toString().getBytes(StandardCharsets.UTF_8));
            types = types.replace("</Types>", "<Override PartName=\"/" + drawing
                    + "\" ContentType=\"application/vnd.openxmlformats-officedocument.drawing+xml\"/></Types>");
            rels = (rels != null ? rels : NO_RELATIONSHIPS)
                    .replace("</Relationships>", "<Relationship Id=\"rIdDrawing\" Type=\"" + REL + "/drawing\" Target=\"../"
                            + drawing.substring(3) + "\"/></Relationships>");
            parts.put(sheetPart, new String(parts.get(sheetPart), StandardCharsets.UTF_8).replaceAll("<drawing [^>]*/>", "")
                    .replace("</worksheet>", "<drawing xmlns:r=\"" + REL + "\" r:id=\"rIdDrawing\"/></worksheet>").getBytes(StandardCharsets.UTF_8));
        }
        if (rels != null) {
            parts.put(relsName, rels.getBytes(StandardCharsets.UTF_8));
        }
        parts.put("[Content_Types].xml", types.getBytes(StandardCharsets.UTF_8));
    }

    /** The objects of a sheet's drawing part (the one its drawing element points at), or none. */
    public static List<DrawingObject> sheetObjects(Map<String, byte[]> parts, String sheetPart) {
        List<DrawingObject> out = new ArrayList<>();
        byte[] sheet = parts.get(sheetPart);
        String drawing = sheet == null ? null : target(parts, sheetPart, find(new String(sheet, StandardCharsets.UTF_8), "<drawing [^>]*r:id=\"([^\"]+)\""));
        byte[] xml = drawing == null ? null : parts.get(drawing);
        if (xml == null) {
            return out;
        }
        Matcher m = Pattern.compile("<xdr:(oneCellAnchor|twoCellAnchor|absoluteAnchor)\\b.*?</xdr:\\1>", Pattern.DOTALL)
                .matcher(new String(xml, StandardCharsets.UTF_8));
        while (m.find()) {
            String a = m.group();
            DrawingObject o = object(a);
            if (o == null) {
                continue;
            }
            String from = find(a, "<xdr:from>(.*?)</xdr:from>"), to = find(a, "<xdr:to>(.*?)</xdr:to>");
            if (from != null) {
                o.x = cell(from, "col") * CELL_WIDTH + px(find(from, "<xdr:colOff>(-?\\d+)</xdr:colOff>"));
                o.y = cell(from, "row") * CELL_HEIGHT + px(find(from, "<xdr:rowOff>(-?\\d+)</xdr:rowOff>"));
            } else {
                o.x = px(find(a, "<xdr:pos [^>]*x=\"(-?\\d+)\""));
                o.y = px(find(a, "<xdr:pos [^>]*y=\"(-?\\d+)\""));
            }
            if (find(a, "<xdr:ext [^>]*cx=\"(\\d+)\"") != null) {
                o.width = px(find(a, "<xdr:ext [^>]*cx=\"(\\d+)\""));
                o.height = px(find(a, "<xdr:ext [^>]*cy=\"(\\d+)\""));
            } else if (to != null) {
                o.width = cell(to, "col") * CELL_WIDTH + px(find(to, "<xdr:colOff>(-?\\d+)</xdr:colOff>")) - o.x;
                o.height = cell(to, "row") * CELL_HEIGHT + px(find(to, "<xdr:rowOff>(-?\\d+)</xdr:rowOff>")) - o.y;
            }
            out.add(o);
        }
        resolve(parts, drawing, out);
        return out;
    }

    private static int cell(String anchor, String what) {
        String v = find(anchor, "<xdr:" + what + ">(\\d+)</xdr:" + what + ">");
        return v == null ? 0 : Integer.parseInt(v);
    }
}
