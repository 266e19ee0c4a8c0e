/*
 * Loads an image from a content URI as a reduced bitmap in three stages. A bounds-only pass reads
 * the size and picks a subsample factor, and a second stream decodes the image at that factor. It
 * then re-encodes as JPEG at falling quality until the bytes are at most about 100 KB, and decodes
 * those bytes back into the bitmap it returns.
 */
package com.synolin.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static Bitmap getCompressBitmapFromUri(Context context, Uri uri) throws IOException {
        InputStream is1 = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options opts1 = new BitmapFactory.Options();
        opts1.inJustDecodeBounds = true;
        opts1.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(is1, null, opts1);
        is1.close();
        int originWidth = opts1.outWidth;
        int originHeight = opts1.outHeight;
        // BitmapFactory reports -1 for dimensions it cannot read, so an undecodable source returns
        // null before the second read.
        if (originWidth == -1 || originHeight == -1) {
            return null;
        }
        float maxSize = 800f;
        float maxWidth = 480f;
        float be = 1;//be=1表示不缩放
        // Landscape images scale by width over 480 and portrait ones by height over 800. For
        // 1920x1080, be = 4.0 and inSampleSize is 4; for 1000x2400, be = 3.0. The int cast
        // truncates, so 700 wide gives 1.458 and thus 1.
        if (originWidth >= originHeight && originWidth > maxWidth) {
            //如果宽度大的话根据宽度固定大小缩放
            be = (originWidth / maxWidth);
        } else if (originWidth < originHeight && originHeight > maxSize) {
            //如果高度高的话根据高度固定大小缩放
            be = (originHeight / maxSize);
        }
        if (be <= 0) {
            be = 1;
        }
        //比例压缩
        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inSampleSize = (int) be;//设置缩放比例,比如：2就是输出的宽度和高度都是原来的二分之一
        opts2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream is2 = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is2, null, opts2);
        } finally {
            is2.close();
        }
        if (bitmap == null) {
            return null;
        }
        //质量压缩方法
        // 把bitmap转换为输入流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer KB division means the loop stops once size drops below 101*1024 bytes. Quality
        // runs 100, 90, down to 0; after the pass at 0, options is -10 and the loop ends whatever
        // the size.
        while ((baos.toByteArray().length / 1024) > 100 && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // The returned bitmap is decoded from the JPEG bytes, so it carries that compression's
        // loss.
        InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap2 = BitmapFactory.decodeStream(inputStream, null, null);
        return bitmap2;
    }
}
