// Stand-in for Matisse's ImageEngine; the stand-in's picker is the system's, which draws its own thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
