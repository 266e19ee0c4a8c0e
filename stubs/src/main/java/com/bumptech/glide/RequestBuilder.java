// Stand-in for Glide's RequestBuilder: decodes a file, content/resource URI or URL with BitmapFactory
// off the main thread and sets it on the ImageView, with the placeholder, error image and transformation.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService DECODER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "glide-decode");
        thread.setDaemon(true);
        return thread;
    });

    private final RequestManager manager;
    private final String model;
    private RequestOptions options = new RequestOptions();
    private ImageView target;

    RequestBuilder(RequestManager manager, String model) {
        this.manager = manager;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /** Shows the placeholder at once and the image when it is decoded, or the error image. */
    public void into(ImageView view) {
        // Unlike Glide, which throws when into is called off the main thread, this stub makes no
        // thread check.
        target = view;
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        // Glide applies fitCenter and centerCrop to the bitmap and leaves the view's scale type
        // alone; this stub sets the ImageView's scale type instead.
        if (options.transformation == RequestOptions.FIT_CENTER) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (options.transformation == RequestOptions.CENTER_CROP) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        manager.track(view, this);
    }

    void start() {
        // No memory or disk cache here: every call decodes the model again, whatever
        // skipMemoryCache or diskCacheStrategy hold.
        DECODER.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode();
                if (bitmap != null && options.transformation == RequestOptions.CIRCLE_CROP) {
                    bitmap = circle(bitmap);
                }
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!manager.isCurrent(target, this)) {
                    return;
                }
                if (result != null) {
                    target.setImageBitmap(result);
                } else if (options.errorId != 0) {
                    target.setImageResource(options.errorId);
                }
            });
        });
    }

    private Bitmap decode() throws IOException {
        if (model == null || model.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(model);
        String scheme = uri.getScheme();
        byte[] data;
        try (InputStream in = scheme == null ? new FileInputStream(model)
                : "file".equals(scheme) ? new FileInputStream(uri.getPath())
                : scheme.startsWith("http") ? new URL(model).openStream()
                : manager.context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        }
        // Sampled down to the view's size (or the screen's) so a large photo fits in memory.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        DisplayMetrics metrics = manager.context.getResources().getDisplayMetrics();
        // Glide waits for the view to be laid out to learn its size; this stub uses the screen's
        // size when the view has none yet.
        int maxW = target.getWidth() > 0 ? target.getWidth() : metrics.widthPixels;
        int maxH = target.getHeight() > 0 ? target.getHeight() : metrics.heightPixels;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (bounds.outWidth / (decode.inSampleSize * 2) >= maxW
                && bounds.outHeight / (decode.inSampleSize * 2) >= maxH) {
            decode.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, decode);
    }

    /** The centre square of the bitmap, cut to a circle. */
    private static Bitmap circle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
