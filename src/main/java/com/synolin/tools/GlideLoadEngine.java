package com.synolin.tools;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picture loader handed to the feedback screen's picture picker; the picker asks it for
 * nothing, it draws its own thumbnails.
 */
public class GlideLoadEngine implements ImageEngine {
}
