/*
 * Decodes every page of a baseline TIFF file into ARGB bitmaps. decodeTIFF reads the whole file
 * into memory, sets the byte order from the header and walks the chain of image directories.
 * decodePage reads each directory's tags through values, unpacks the strips into one row-major
 * buffer and samples it into pixels, shrinking by a whole-number step. Unsupported pages are
 * skipped, and a read past the data stops the walk but keeps the pages already decoded.
 */
package com.synolin.tools;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class TiffImageUtils {

    /**
     * 逐页解析TIFF（基线：未压缩或PackBits，1/8位灰度、调色板、RGB/RGBA），每页一张Bitmap；
     * 页面大于 pageWidth x margin 时按整数倍缩小
     */
    public static List<Bitmap> decodeTIFF(String filePath, int pageWidth, int margin) {
        List<Bitmap> bitmaps = new ArrayList<>();
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            ByteBuffer buf = ByteBuffer.wrap(data);
            // A first byte of 'I' selects little-endian and anything else big-endian; offset 2
            // must then hold 42, or an empty list is returned.
            buf.order(data[0] == 'I' ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
            if (buf.getShort(2) != 42) {
                return bitmaps;
            }
            int ifd = buf.getInt(4);
            // Each directory holds a 2-byte entry count, 12-byte entries and the 4-byte offset of
            // the next directory; an offset of 0 or one outside the data ends the loop. The size
            // limit passed on is the larger of pageWidth and margin.
            while (ifd > 0 && ifd < data.length) {
                Bitmap page = decodePage(buf, ifd, Math.max(pageWidth, margin));
                if (page != null) {
                    bitmaps.add(page);
                }
                int count = buf.getShort(ifd) & 0xFFFF;
                ifd = buf.getInt(ifd + 2 + count * 12);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return bitmaps;
    }

    /** The values of a tag: inline when they fit in four bytes, else at the offset given. */
    private static int[] values(ByteBuffer buf, int entry) {
        // Type 3 is read as 2 bytes per value, type 4 as 4, and any other type as 1. Up to four
        // bytes sit inline at entry + 8: two type-3 values take 4 bytes and are inline, while
        // three take 6 and are read at the stored offset.
        int type = buf.getShort(entry + 2);
        int n = buf.getInt(entry + 4);
        int size = type == 3 ? 2 : type == 4 ? 4 : 1;
        int at = n * size <= 4 ? entry + 8 : buf.getInt(entry + 8);
        int[] v = new int[n];
        for (int i = 0; i < n; i++) {
            v[i] = size == 2 ? buf.getShort(at + 2 * i) & 0xFFFF : size == 4 ? buf.getInt(at + 4 * i) : buf.get(at + i) & 0xFF;
        }
        return v;
    }

    private static Bitmap decodePage(ByteBuffer buf, int ifd, int maxSide) {
        int width = 0, height = 0, bits = 1, compression = 1, photometric = 0, samples = 1, rowsPerStrip = Integer.MAX_VALUE;
        int[] offsets = null, counts = null, colorMap = null;
        int count = buf.getShort(ifd) & 0xFFFF;
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            int[] v = values(buf, entry);
            switch (buf.getShort(entry) & 0xFFFF) {
                case 256: width = v[0]; break;
                case 257: height = v[0]; break;
                case 258: bits = v[0]; break;
                case 259: compression = v[0]; break;
                case 262: photometric = v[0]; break;
                case 273: offsets = v; break;
                case 277: samples = v[0]; break;
                case 278: rowsPerStrip = v[0]; break;
                case 279: counts = v; break;
                case 320: colorMap = v; break;
                default: break;
            }
        }
        // Only uncompressed (1) and PackBits (32773) data with 1 or 8 bits per sample is decoded;
        // anything else gives null.
        if (width <= 0 || height <= 0 || offsets == null || (compression != 1 && compression != 32773)
                || (bits != 1 && bits != 8)) {
            return null;
        }
        // the strips, unpacked, one after another
        int rowBytes = (width * samples * bits + 7) / 8;
        // Rows are padded to whole bytes, so width 10 at 1 bit and 1 sample gives (10 + 7) / 8 = 2
        // bytes per row.
        byte[] raw = new byte[rowBytes * height];
        int pos = 0;
        for (int s = 0; s < offsets.length && pos < raw.length; s++) {
            int at = offsets[s];
            int end = at + (counts != null ? counts[s] : Math.min(rowsPerStrip, height) * rowBytes);
            if (compression == 1) {
                int n = Math.min(end - at, raw.length - pos);
                buf.position(at);
                buf.get(raw, pos, n);
                pos += n;
            } else {
                // PackBits: a header c from 0 to 127 copies the next c + 1 bytes, c from -127 to
                // -1 repeats the next byte 1 - c times (c = -3 gives 4 copies), and -128 is
                // skipped. Output past the end of the buffer is dropped.
                while (at < end && pos < raw.length) {
                    int c = buf.get(at++);
                    if (c >= 0) {
                        for (int k = 0; k <= c && pos < raw.length; k++) {
                            raw[pos++] = buf.get(at++);
                        }
                    } else if (c != -128) {
                        byte b = buf.get(at++);
                        for (int k = 0; k <= -c && pos < raw.length; k++) {
                            raw[pos++] = b;
                        }
                    }
                }
            }
        }
        // The step is the ceiling of the longer side over maxSide. A 3000 x 2000 page with maxSide
        // 1000 gives step 3 and a 1000 x 667 bitmap taking every third pixel of every third row.
        int step = Math.max(1, (Math.max(width, height) + maxSide - 1) / Math.max(1, maxSide));
        int w = (width + step - 1) / step, h = (height + step - 1) / step;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int row = y * step * rowBytes, col = x * step;
                int argb;
                if (bits == 1) {
                    // Bits are read most significant first; with photometric 0 a set bit is black
                    // and a clear bit white, otherwise the reverse.
                    int bit = (raw[row + col / 8] >> (7 - col % 8)) & 1;
                    argb = (bit == 1) != (photometric == 0) ? 0xFFFFFFFF : 0xFF000000;
                } else if (photometric == 3 && colorMap != null) {
                    int i = raw[row + col] & 0xFF, n = colorMap.length / 3;
                    // The color map holds all reds, then all greens, then all blues as 16-bit
                    // values, and shifting right by 8 keeps each value's high byte.
                    argb = 0xFF000000 | (colorMap[i] >> 8) << 16 | (colorMap[n + i] >> 8) << 8 | colorMap[2 * n + i] >> 8;
                } else if (samples >= 3) {
                    int p = row + col * samples;
                    int a = samples >= 4 ? raw[p + 3] & 0xFF : 0xFF;
                    argb = a << 24 | (raw[p] & 0xFF) << 16 | (raw[p + 1] & 0xFF) << 8 | raw[p + 2] & 0xFF;
                } else {
                    // Only the first sample of each pixel is used, inverted when photometric is 0.
                    int g = raw[row + col * samples] & 0xFF;
                    g = photometric == 0 ? 255 - g : g;
                    argb = 0xFF000000 | g << 16 | g << 8 | g;
                }
                pixels[y * w + x] = argb;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
