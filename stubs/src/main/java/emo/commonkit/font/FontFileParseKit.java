// Stand-in for the document engine: font file parse kit, reading the family names of the font files handed to it.
package emo.commonkit.font;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;

public class FontFileParseKit {
    /** Family names, one each; fontNameList has one entry a parsed file. */
    public static List<String> fontFamilies = new Vector<>();
    public static Vector<String> fontNameList = new Vector<>();
    public static List<String> parsedFonts = new java.util.ArrayList<>();

    /** Reads the family name of a TrueType or OpenType file (the first font of a collection). */
    public static void parseFontFile(String path, boolean a1) {
        String family;
        try (RandomAccessFile in = new RandomAccessFile(path, "r")) {
            family = readFamily(in);
        } catch (IOException e) {
            throw new IllegalStateException("not a font file: " + path, e);
        }
        if (family == null) {
            throw new IllegalStateException("font file without a family name: " + path);
        }
        fontNameList.add(family);
        if (!fontFamilies.contains(family)) {
            fontFamilies.add(family);
        }
        synchronized (parsedFonts) {
            parsedFonts.add(path);
        }
    }

    private static String readFamily(RandomAccessFile in) throws IOException {
        long font = 0;
        if (in.readInt() == 0x74746366) { // 'ttcf': a collection, its first font
            in.readInt();
            in.readInt();
            font = in.readInt() & 0xFFFFFFFFL;
        }
        in.seek(font + 4);
        int tables = in.readUnsignedShort();
        for (int i = 0; i < tables; i++) {
            in.seek(font + 12 + 16L * i);
            int tag = in.readInt();
            in.readInt();
            long offset = in.readInt() & 0xFFFFFFFFL;
            if (tag == 0x6E616D65) { // 'name'
                return readName(in, offset);
            }
        }
        return null;
    }

    /** Name 1 (family), Windows English first, else the first readable one. */
    private static String readName(RandomAccessFile in, long table) throws IOException {
        in.seek(table + 2);
        int count = in.readUnsignedShort();
        long strings = table + in.readUnsignedShort();
        String found = null;
        for (int i = 0; i < count; i++) {
            in.seek(table + 6 + 12L * i);
            int platform = in.readUnsignedShort();
            in.readUnsignedShort();
            int language = in.readUnsignedShort();
            int nameId = in.readUnsignedShort();
            int length = in.readUnsignedShort();
            int offset = in.readUnsignedShort();
            if (nameId != 1 || (found != null && !(platform == 3 && language == 0x409))) {
                continue;
            }
            byte[] bytes = new byte[length];
            in.seek(strings + offset);
            in.readFully(bytes);
            found = new String(bytes, platform == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE).trim();
            if (platform == 3 && language == 0x409) {
                break;
            }
        }
        return found == null || found.isEmpty() ? null : found;
    }
}
