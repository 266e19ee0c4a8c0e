/*
 * Writes two solid red PNGs of different widths to the cache, passes their paths to
 * PrevImgActivity at start position 0, and polls the pager until Glide has set drawables on both
 * pages. NATIVE graphics mode makes Bitmap encoding and decoding real, so a drawable's intrinsic
 * width tells which picture was loaded.
 */
package com.synolin.page.template_page.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synolin.tools.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The template preview pages show the downloaded preview pictures, loaded by Glide from their paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrevImgActivityTest {

    /**
     * Writes a width × height red PNG and returns its path; its size is what identifies it later.
     */
    private static String png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void eachPageShowsItsPicture() throws Exception {
        // The code ships a placeholder for the deployment's key, which the first activity start uses.
        EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        // Start position 0 and the picture paths, in page order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrevImgActivity.class)
                .putExtra("postion", 0)
                .putStringArrayListExtra("img_uri_list", new ArrayList<>(Arrays.asList(
                        png("page1.png", 40, 30), png("page2.png", 60, 20))));
        PrevImgActivity activity = Robolectric.buildActivity(PrevImgActivity.class, intent).setup().get();
        ViewGroup pager = activity.vp;

        Set<Integer> widths = new HashSet<>();
        // Up to 200 tries of 10 ms (about 2 s), until two different widths are seen.
        for (int tries = 0; tries < 200 && widths.size() < 2; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The set is cleared on each pass, so only pages holding a drawable right now are
            // counted.
            widths.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView page = (ImageView) pager.getChildAt(i);
                if (page.getDrawable() != null) {
                    widths.add(page.getDrawable().getIntrinsicWidth());
                }
            }
        }
        // Widths 40 and 60 mean each page shows its own picture; if both showed the same one, the
        // set would hold only one width.
        assertEquals(new HashSet<>(Arrays.asList(40, 60)), widths);
    }
}
