/*
 * Scales dp to screen pixels by the display density.
 */
package com.synolin.tools;

import android.content.Context;

/**
 * Density-independent pixels to screen pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so the result rounds: 3dp at density 1.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
