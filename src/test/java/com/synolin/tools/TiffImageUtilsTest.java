/*
 * Tests TiffImageUtils.decodeTIFF, which takes a file path plus a width and height bound and
 * returns one Bitmap per page. The first test decodes a two-page resource copied to a temp file,
 * shrinks it with a small bound, and then overwrites the file with plain text. The second test
 * builds a one-page bilevel TIFF byte by byte in memory. Both tests read pixel colors back to
 * check how each page was decoded.
 */
package com.synolin.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TIFF pages: an uncompressed RGB page and a PackBits grey page (src/test/resources/pages.tif, 8 x 6). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TiffImageUtilsTest {

    @Test
    public void eachPageIsDecoded() throws Exception {
        File tif = File.createTempFile("pages", ".tif");
        // decodeTIFF takes a path, so the classpath resource is copied to a real file;
        // REPLACE_EXISTING is needed because createTempFile has already made an empty file there.
        Files.copy(getClass().getResourceAsStream("/pages.tif"), tif.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        List<Bitmap> pages = TiffImageUtils.decodeTIFF(tif.getPath(), 100, 100);
        assertEquals(2, pages.size());
        assertEquals(8, pages.get(0).getWidth());
        assertEquals(6, pages.get(0).getHeight());
        assertEquals(Color.RED, pages.get(0).getPixel(0, 0));
        // (0, 0) and (7, 5) are the first and last pixels of the 8 x 6 page.
        assertEquals(Color.BLUE, pages.get(0).getPixel(7, 5));
        assertEquals(Color.BLACK, pages.get(1).getPixel(0, 0));
        assertEquals(Color.rgb(200, 200, 200), pages.get(1).getPixel(7, 5));
        // a bound smaller than the page halves it
        assertEquals(4, TiffImageUtils.decodeTIFF(tif.getPath(), 4, 4).get(0).getWidth());
        // a file that is not a TIFF gives no pages
        Files.write(tif.toPath(), "not a tiff".getBytes());
        assertTrue(TiffImageUtils.decodeTIFF(tif.getPath(), 100, 100).isEmpty());
    }

    @Test
    public void aBlackAndWhitePageKeepsItsWhitePaper() throws Exception {
        // 8 x 2, 1 bit, uncompressed, WhiteIsZero: one ink dot at (0, 0), the rest paper
        ByteBuffer b = ByteBuffer.allocate(100).order(ByteOrder.LITTLE_ENDIAN);
        // The "II" marks little-endian byte order and 42 is the TIFF magic number. The first
        // directory starts at offset 8 and opens with its entry count of 7.
        b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) 7);
        // Each row is tag, type (3 SHORT, 4 LONG) and one value. The strip offset of 98 is 8
        // header bytes + 2 count bytes + 7 × 12 entry bytes + 4 next-directory bytes.
        int[][] tags = {{256, 3, 8}, {257, 3, 2}, {258, 3, 1}, {259, 3, 1}, {262, 3, 0}, {273, 4, 98}, {279, 4, 2}};
        for (int[] t : tags) {
            b.putShort((short) t[0]).putShort((short) t[1]).putInt(1).putInt(t[2]);
        }
        // A next-directory offset of 0 ends the chain. The byte at 98 sets only the leftmost bit
        // of row 0; byte 99, row 1, stays zero from allocate, which is why the buffer is exactly
        // 100 bytes.
        b.putInt(0).put((byte) 0x80);
        File tif = File.createTempFile("page", ".tif");
        Files.write(tif.toPath(), b.array());
        Bitmap page = TiffImageUtils.decodeTIFF(tif.getPath(), 100, 100).get(0);
        // Pixel (7, 1) comes from the all-zero byte of row 1, which WhiteIsZero must show as
        // paper.
        assertEquals(Color.WHITE, page.getPixel(7, 1));
        assertEquals(Color.BLACK, page.getPixel(0, 0));
    }
}
