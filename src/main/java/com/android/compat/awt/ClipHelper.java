/*
 * Saves and restores the clip around drawing, with the strategy chosen by API level. On API 28 and
 * above, when the Graphics wraps an Android Canvas, saveAndGetClip pushes a canvas save and
 * restoreClip pops it while keeping the current matrix. Below 28, or when no canvas is found, the
 * bounds returned by saveAndGetClip are put back with setClip. On 28+, setClipRect and setClip
 * intersect with the existing clip for the two canvas-backed graphics types and replace it
 * otherwise. restoreClip pops the save made by saveAndGetClip, so each restore needs an earlier
 * save on the same canvas.
 */
package com.android.compat.awt;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Region;
import android.os.Build;

import emo.commonkit.font.CanvasGraphics;
import emo.commonkit.font.DelegateGraphics;
import emo.render.CanvasHelper;

public class ClipHelper {

    /**
     * restoreClip uses this per-thread Matrix as scratch space on every call, so it allocates
     * nothing after the first call and threads never share one.
     */
    private static ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();

    public static Object saveAndGetClip(Graphics g2) {
        if (isApi28OrAbove()) {
            Canvas hostCanvas = CanvasHelper.getCanvas((Graphics2D) g2);
            if (hostCanvas != null) {
                hostCanvas.save();
            }
        }

        //保存当前剪裁信息
        Object backup = g2.getClipBounds();

        // The bounds are captured even when a canvas save was made, because restoreClip falls back
        // to them whenever it finds no canvas.
        return backup;
    }

    public static void clipRect(Canvas canvas, int x, int y, int width, int height) {
        if (isApi28OrAbove()) {
            // From API 28 on, Canvas accepts only intersecting or difference clip ops, so the clip
            // can only be narrowed here. Older levels replace it outright with REPLACE.
            canvas.clipRect(x, y, width, height);
        } else {
            canvas.clipRect(x, y, width, height, Region.Op.REPLACE);
        }
    }

    public static void setClipRect(Graphics g2, int x, int y, int width, int height) {
        if (isApi28OrAbove()
                && (g2 instanceof CanvasGraphics
                || g2 instanceof DelegateGraphics)) {
            g2.clipRect(x, y, width, height);
        } else {
            g2.setClip(x, y, width, height);
        }
    }

    public static void restoreClip(Graphics g2, Object clip) {

        if (isApi28OrAbove()) {
            Canvas hostCanvas = CanvasHelper.getCanvas((Graphics2D) g2);
            if (hostCanvas != null) {
                Matrix matrix = matrixCache.get();
                //缓存matrix
                if (matrix == null) {
                    matrix = new Matrix();
                    matrixCache.set(matrix);
                }

                // restore() also pops the transform that was saved with the clip, which would undo
                // any translate or scale applied since the save. Copying the matrix out first and
                // setting it back afterwards rolls back only the clip.
                hostCanvas.getMatrix(matrix);
                hostCanvas.restore();
                hostCanvas.setMatrix(matrix);
                return;
            }
        }

        g2.setClip((Shape) clip);
    }

    public static void setClip(Graphics2D g2, Shape clip) {
        if (isApi28OrAbove()
                && (g2 instanceof CanvasGraphics
                || g2 instanceof DelegateGraphics)) {
            // A null clip cannot be expressed as an intersection, so it is skipped on this path.
            // The setClip branch passes null through unchanged.
            if (clip != null) {
                g2.clip(clip);
            }
        } else {
            g2.setClip(clip);
        }
    }

    public static boolean isApi28OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
