// Stand-in for SubsamplingScaleImageView: an ImageView that shows a large image decoded at the screen's
// size, fitted to the view, with pinch zoom between the minimum and maximum scale.
package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {
    private float minScale = 1f;
    private float maxScale = 2f;
    private float scale = 1f;
    private boolean zoomEnabled = true;
    private final ScaleGestureDetector detector;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                setZoom(scale * d.getScaleFactor());
                return true;
            }
        });
    }

    public void setImage(ImageSource source) {
        setImage(source, null);
    }

    /** Shows the image, at the state's scale if one is given (kept within the min and max scale). */
    public void setImage(ImageSource source, ImageViewState state) {
        if (source.uri == null) {
            setImageResource(source.resource);
        } else {
            setImageBitmap(decode(source.uri));
        }
        setZoom(state == null ? minScale : state.scale);
    }

    /** How the image fits at its smallest scale; the stand-in always fits it inside the view. */
    public void setMinimumScaleType(int scaleType) {
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        setZoom(scale);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        setZoom(scale);
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /** Frees the decoded bitmap. */
    public void recycle() {
        Drawable drawable = getDrawable();
        setImageDrawable(null);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        return true;
    }

    private void setZoom(float zoom) {
        scale = Math.max(minScale, Math.min(maxScale, zoom));
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Decodes a path or URI, sampled down so its sides are no larger than twice the screen's. */
    private Bitmap decode(String uri) {
        Uri parsed = Uri.parse(uri);
        String path = parsed.getScheme() == null || "file".equals(parsed.getScheme()) ? parsed.getPath() : uri;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int sample = 1;
        while (options.outWidth / sample > 2 * metrics.widthPixels || options.outHeight / sample > 2 * metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
