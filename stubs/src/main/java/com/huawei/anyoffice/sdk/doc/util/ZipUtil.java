// Stand-in for the Huawei AnyOffice ZIP reader: lists and extracts entries with java.util.zip; ZIP passwords are not supported.
package com.huawei.anyoffice.sdk.doc.util;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipException;

/**
 * Reads the archive's central directory itself, because java.util.zip.ZipFile refuses an archive
 * that holds any encrypted entry; such entries are listed as encrypted and not extracted.
 */
public class ZipUtil {
    private static final String TAG = "ZipUtil";
    private static final ZipUtil INSTANCE = new ZipUtil();
    private static final int PAGE = 100;

    public static ZipUtil getInstance() {
        return INSTANCE;
    }

    /** At most 100 entries from start on, in archive order; null when the file is no readable ZIP. */
    public ArrayList<CompressObject> getFileList(String path, String password, int start) {
        try {
            List<Entry> entries = read(path);
            ArrayList<CompressObject> page = new ArrayList<CompressObject>();
            for (int i = start; i < entries.size() && page.size() < PAGE; i++) {
                Entry e = entries.get(i);
                CompressObject o = new CompressObject();
                o.setFileName(e.name);
                o.setSize(e.size);
                o.setEncrypt(e.encrypted);
                o.setIndex(i);
                // MS-DOS date: year since 1980, month and day.
                o.setYear(1980 + (e.dosDate >> 9));
                o.setMonth((e.dosDate >> 5) & 0xf);
                o.setDay(e.dosDate & 0x1f);
                page.add(o);
            }
            return page;
        } catch (IOException e) {
            Log.e(TAG, "getFileList " + path + ": " + e);
            return null;
        }
    }

    /** The entry's bytes; null when it is missing, a folder, encrypted or damaged. */
    public byte[] extrace(String path, String password, String name, int index) {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            Entry e = find(read(path), name, index);
            if (e == null || e.encrypted || name.endsWith("/")) {
                return null;
            }
            byte[] head = new byte[30];
            f.seek(e.offset);
            f.readFully(head);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            if (h.getInt(0) != 0x04034b50) {
                throw new ZipException("bad local header");
            }
            byte[] data = new byte[(int) e.packed];
            f.seek(e.offset + 30 + (h.getShort(26) & 0xffff) + (h.getShort(28) & 0xffff));
            f.readFully(data);
            if (e.method == 0) {
                return data;
            }
            if (e.method != 8) {
                throw new ZipException("unsupported method " + e.method);
            }
            try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(data), new Inflater(true))) {
                return in.readAllBytes();
            }
        } catch (IOException ex) {
            Log.e(TAG, "extrace " + name + ": " + ex);
            return null;
        }
    }

    /** The entry's unpacked size; -1 when it is missing or the archive can't be read. */
    public int getSize(String path, String password, String name, int index) {
        try {
            Entry e = find(read(path), name, index);
            return e == null ? -1 : (int) e.size;
        } catch (IOException ex) {
            return -1;
        }
    }

    /** The entry at index if it has that name, else the first of that name. */
    private static Entry find(List<Entry> entries, String name, int index) {
        if (index >= 0 && index < entries.size() && entries.get(index).name.equals(name)) {
            return entries.get(index);
        }
        for (Entry e : entries) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    private static List<Entry> read(String path) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            // The end record sits in the last 22 bytes plus a comment of up to 64 KB.
            int tail = (int) Math.min(f.length(), 22 + 0xffff);
            byte[] end = new byte[tail];
            f.seek(f.length() - tail);
            f.readFully(end);
            ByteBuffer b = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = tail - 22;
            while (eocd >= 0 && b.getInt(eocd) != 0x06054b50) {
                eocd--;
            }
            if (eocd < 0) {
                throw new ZipException("not a ZIP file");
            }
            int count = b.getShort(eocd + 10) & 0xffff;
            byte[] dir = new byte[b.getInt(eocd + 12)];
            f.seek(b.getInt(eocd + 16) & 0xffffffffL);
            f.readFully(dir);
            ByteBuffer c = ByteBuffer.wrap(dir).order(ByteOrder.LITTLE_ENDIAN);
            List<Entry> entries = new ArrayList<Entry>(count);
            for (int p = 0, i = 0; i < count; i++) {
                if (c.getInt(p) != 0x02014b50) {
                    throw new ZipException("bad central directory");
                }
                Entry e = new Entry();
                int flags = c.getShort(p + 8) & 0xffff;
                e.encrypted = (flags & 1) != 0;
                e.method = c.getShort(p + 10) & 0xffff;
                e.dosDate = c.getShort(p + 14) & 0xffff;
                e.packed = c.getInt(p + 20) & 0xffffffffL;
                e.size = c.getInt(p + 24) & 0xffffffffL;
                int nameLength = c.getShort(p + 28) & 0xffff;
                e.offset = c.getInt(p + 42) & 0xffffffffL;
                e.name = name(dir, p + 46, nameLength, (flags & 0x800) != 0);
                p += 46 + nameLength + (c.getShort(p + 30) & 0xffff) + (c.getShort(p + 32) & 0xffff);
                entries.add(e);
            }
            return entries;
        }
    }

    /** UTF-8 when flagged or valid, else GBK, which Chinese Windows archivers write. */
    private static String name(byte[] bytes, int offset, int length, boolean utf8) {
        ByteBuffer raw = ByteBuffer.wrap(bytes, offset, length);
        if (!utf8) {
            try {
                return StandardCharsets.UTF_8.newDecoder().decode(raw).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, offset, length, Charset.forName("GBK"));
            }
        }
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }

    private static class Entry {
        String name;
        boolean encrypted;
        int method;
        int dosDate;
        long packed;
        long size;
        long offset;
    }
}
