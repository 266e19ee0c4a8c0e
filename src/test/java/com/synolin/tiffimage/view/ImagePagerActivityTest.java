package com.synolin.tiffimage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Image viewer: the picture's page is a fragment whose image view, showing the decoded picture, fills the activity's pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// legacy graphics: native decoding of a file needs --add-opens java.base/java.io on Java 17
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImagePagerActivityTest {

    @Test
    public void pictureShowsInItsPage() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_PATH, png.getPath());
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HackyViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getChildCount());
        ImageView image = pager.getChildAt(0).findViewById(R.id.image);
        assertNotNull(image);
        assertTrue(image.isShown());
        assertEquals(pager.getWidth(), pager.getChildAt(0).getWidth());
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertSame(activity, activity.getSupportFragmentManager().getFragments().get(0).getActivity());
    }
}
