package com.huawei.hiai.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The class is used for pass the images for algorithm process.
 */
public class VisionImage {
    /**
     * tag
     */
    private static final String TAG = "VisionImage";

    /**
     * The bitmap
     */
    private Bitmap mBitmap;

    /**
     * The byte buffer
     */
    private ByteBuffer mByteBuffer;

    /**
     * The meta data
     */
    private VisionImageMetadata mMetadata;

    /**
     * The byte array
     */
    private byte[] mbytes;

    /**
     * Constructor
     *
     * @param bitmap the image's bitmap,cannot be null
     */
    private VisionImage(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * Constructor
     *
     * @param buffer   the image's byte buffer
     * @param metadata metadata for byte buffer
     */
    private VisionImage(ByteBuffer buffer, VisionImageMetadata metadata) {
        // Each factory fills exactly one image form. The other two stay null, so callers must read
        // the getter that matches how the instance was built.
        this.mByteBuffer = buffer;
        this.mMetadata = metadata;
    }

    /**
     * Constructor
     *
     * @param bytes    the image's byte array
     * @param metadata metadata for byte array
     */
    private VisionImage(byte[] bytes, VisionImageMetadata metadata) {
        this.mbytes = bytes;
        this.mMetadata = metadata;
    }

    /**
     * Create this bean
     *
     * @param bitmap the image's bitmap,cannot be null
     * @return this instance(bitmap created)
     */
    public static VisionImage fromBitmap(Bitmap bitmap) {
        // Rejecting null here means an instance built from a bitmap always holds one. Metadata is
        // not checked on the other factories and may be null.
        if (bitmap == null) {
            throw new NullPointerException();
        }
        return new VisionImage(bitmap);
    }

    /**
     * Create this bean
     *
     * @param array    the image array, cannot be null
     * @param metadata metadata the image metadata
     * @return this instance(bytes created)
     */
    public static VisionImage fromByteArray(byte[] array, VisionImageMetadata metadata) {
        if (array == null) {
            throw new NullPointerException();
        }
        return new VisionImage(array, metadata);
    }

    /**
     * Create this bean
     *
     * @param buffer   the image bute buffer ,cannot be null
     * @param metadata metadata the image metadata
     * @return this instance(byteBuffer created)
     */
    public static VisionImage fromByteBuffer(ByteBuffer buffer, VisionImageMetadata metadata) {
        if (buffer == null) {
            throw new NullPointerException();
        }
        return new VisionImage(buffer, metadata);
    }

    /**
     * Create this bean
     *
     * @param context used to open the file
     * @param uri     The file uri
     * @return this instance(file path created)
     */
    public static VisionImage fromFilePath(Context context, Uri uri) {
        InputStream filePathInputStream;
        Bitmap filePathBitmap;
        // Both arguments are needed: the context supplies the content resolver that opens the uri.
        if (context == null || uri == null) {
            throw new NullPointerException();
        }
        filePathInputStream = null;
        try {
            filePathInputStream = context.getContentResolver().openInputStream(uri);
            // BitmapFactory.decodeStream yields null when the data cannot be decoded, so the
            // instance may then hold no bitmap.
            filePathBitmap = BitmapFactory.decodeStream(filePathInputStream);
        } catch (FileNotFoundException ignored) {
            HiAILog.e(TAG, "file not found");
            // A missing file is logged and surfaces to the caller as a NullPointerException rather
            // than FileNotFoundException.
            throw new NullPointerException();
        } finally {
            // The stream is closed on every exit, including the rethrow above. A failure while
            // closing is only logged, so it never replaces the decode result.
            try {
                if (filePathInputStream != null) {
                    filePathInputStream.close();
                }
            } catch (IOException e) {
                HiAILog.e(TAG, "close bitmap stream failed!");
            }
        }
        return new VisionImage(filePathBitmap);
    }

    /**
     * getBitmapFromBytes
     *
     * @return bitmap from bytes
     */
    private Bitmap getBitmapFromBytes() {
        return null;
    }

    /**
     * The bitmap
     *
     * @return bitmap
     */
    public Bitmap getBitmap() {
        // Instances built from a byte array or buffer have no mBitmap and fall through to
        // getBitmapFromBytes.
        if (mBitmap != null) {
            return mBitmap;
        } else {
            return getBitmapFromBytes();
        }
    }

    /**
     * The byte array
     *
     * @return byte array
     */
    public byte[] getByteArray() {
        // Returns the stored reference, not a copy. It is null unless the instance came from
        // fromByteArray.
        return mbytes;
    }

    /**
     * The byte buffer
     *
     * @return byte buffer
     */
    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    /**
     * the metadata for get
     *
     * @return metadata
     */
    public VisionImageMetadata getMetadata() {
        return mMetadata;
    }

}
