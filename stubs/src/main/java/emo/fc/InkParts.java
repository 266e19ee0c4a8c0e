// Stand-in for the document engine: the ink strokes of an Office Open XML package. Each stroke is a
// part of its own (the stroke codec's stored form), listed in the relationships of the part it sits
// on: the document, a sheet or a slide.
package emo.fc;

import emo.commonkit.floating.Shape;
import emo.commonkit.floating.StrokeCodec;
import emo.commonkit.floating.StrokeItem;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InkParts {
    /** The relationship type and the content type of a stroke part (extension "ink"). */
    static final String TYPE = "urn:emo:ink-stroke", CONTENT_TYPE = "application/x-ink-stroke";
    private static final Pattern RELATIONSHIP = Pattern.compile("<Relationship\\b[^>]*>");

    /** The stored form of each stroke that has points. */
    public static List<byte[]> encode(List<?> strokes) {
        List<byte[]> out = new ArrayList<>();
        for (Object o : strokes) {
            Shape s = o instanceof StrokeItem ? StrokeCodec.encodeStroke((StrokeItem) o, true) : new Shape();
            if (!s.isEmpty()) {
                out.add(s.getData());
            }
        }
        return out;
    }

    /** The strokes of the owner part, decoded from the parts its relationships name. */
    public static List<StrokeItem> read(Map<String, byte[]> parts, String owner) {
        List<StrokeItem> out = new ArrayList<>();
        for (String part : strokeParts(parts, owner)) {
            StrokeItem item = parts.get(part) == null ? null : StrokeCodec.decodeStroke(new Shape(parts.get(part)), true);
            if (item != null && item.status == 0 && !item.isEmpty() && item.getRegion() != null) {
                out.add(item);
            }
        }
        return out;
    }

    /** Puts the strokes (stored forms) on the owner part in place of those it had. */
    public static void write(Map<String, byte[]> parts, String owner, List<byte[]> strokes) {
        String folder = owner.substring(0, owner.lastIndexOf('/') + 1), relsName = OfficeDrawings.relsName(owner);
        if (!parts.containsKey(relsName) && strokes.isEmpty()) {
            return;
        }
        for (String part : strokeParts(parts, owner)) {
            parts.remove(part);
        }
        String rels = parts.containsKey(relsName) ? new String(parts.get(relsName), StandardCharsets.UTF_8)
                : OfficeDrawings.NO_RELATIONSHIPS;
        rels = rels.replaceAll("<Relationship\\b[^>]*Type=\"" + Pattern.quote(TYPE) + "\"[^>]*>", "")
                .replace("<Relationships/>", "<Relationships></Relationships>");
        String name = owner.substring(folder.length()).replaceAll("\\.xml$", "");
        StringBuilder add = new StringBuilder();
        for (int i = 0; i < strokes.size(); i++) {
            String target = "ink/" + name + "_" + (i + 1) + ".ink";
            parts.put(folder + target, strokes.get(i));
            add.append("<Relationship Id=\"rIdInk").append(i + 1).append("\" Type=\"").append(TYPE)
                    .append("\" Target=\"").append(target).append("\"/>");
        }
        parts.put(relsName, rels.replace("</Relationships>", add + "</Relationships>").getBytes(StandardCharsets.UTF_8));
        String types = parts.containsKey("[Content_Types].xml") ? new String(parts.get("[Content_Types].xml"), StandardCharsets.UTF_8) : "";
        if (!strokes.isEmpty() && !types.contains("Extension=\"ink\"") && types.contains("</Types>")) {
            parts.put("[Content_Types].xml", types.replace("</Types>", "<Default Extension=\"ink\" ContentType=\""
                    + CONTENT_TYPE + "\"/></Types>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The names of the stroke parts the owner's relationships list. */
    private static List<String> strokeParts(Map<String, byte[]> parts, String owner) {
        String folder = owner.substring(0, owner.lastIndexOf('/') + 1);
        byte[] rels = parts.get(OfficeDrawings.relsName(owner));
        List<String> out = new ArrayList<>();
        Matcher m = RELATIONSHIP.matcher(rels == null ? "" : new String(rels, StandardCharsets.UTF_8));
        while (m.find()) {
            Matcher target = Pattern.compile("Target=\"([^\"]*)\"").matcher(m.group());
            if (m.group().contains("Type=\"" + TYPE + "\"") && target.find()) {
                out.add(target.group(1).startsWith("/") ? target.group(1).substring(1) : folder + target.group(1));
            }
        }
        return out;
    }
}
