// Stand-in for Glide's RequestOptions: placeholder, error image, caching flags and the transformation.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    /** Transformations; the last one set wins. */
    public static final int FIT_CENTER = 1, CENTER_CROP = 2, CIRCLE_CROP = 3;

    public int placeholderId;
    public int errorId;
    /**
     * Only stored: the stub keeps no caches, so neither this nor skipMemoryCache changes a load.
     */
    public DiskCacheStrategy diskCacheStrategy;
    public boolean skipMemoryCache;
    public int transformation;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestOptions fitCenter() {
        transformation = FIT_CENTER;
        return this;
    }

    public RequestOptions centerCrop() {
        transformation = CENTER_CROP;
        return this;
    }

    public RequestOptions circleCrop() {
        transformation = CIRCLE_CROP;
        return this;
    }
}
