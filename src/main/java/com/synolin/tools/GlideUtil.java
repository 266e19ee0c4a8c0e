package com.synolin.tools;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Template pictures into their views.
 */
public class GlideUtil {

    public static void loadImg(Context context, ImageView view, Uri uri) {
        Glide.with(context).load(uri).into(view);
    }

    /** Scaled to fit inside the view, for the small previews. */
    public static void loadResizeImg(Context context, ImageView view, Uri uri) {
        Glide.with(context).load(uri).apply(new RequestOptions().fitCenter()).into(view);
    }
}
