// Stand-in for Glide's DiskCacheStrategy; the stand-in keeps no disk cache, so NONE is what it does.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    NONE
}
