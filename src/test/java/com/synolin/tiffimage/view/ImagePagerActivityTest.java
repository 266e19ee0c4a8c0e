/*
 * Each test writes an image into the app cache directory and opens ImagePagerActivity with that
 * path in EXTRA_IMAGE_PATH. It then idles the main looper so the pager's fragment pages attach
 * before they are inspected. The tests cover a single PNG, a two-page TIFF paged by synthetic
 * touch events, and a malformed TIFF that must close the activity with a toast. pageBitmap finds a
 * page by its left edge rather than by child index.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Image viewer: the picture's page is a fragment whose image view, showing the decoded picture, fills the activity's pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
// legacy graphics: native decoding of a file needs --add-opens java.base/java.io on Java 17
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImagePagerActivityTest {

    @Test
    public void pictureShowsInItsPage() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The picture is a 40 × 30 bitmap filled with red.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_PATH, png.getPath());
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        // Runs the posted main-thread work, such as fragment transactions, before any view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        HackyViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getChildCount());
        ImageView image = pager.getChildAt(0).findViewById(R.id.image);
        assertNotNull(image);
        assertTrue(image.isShown());
        // An equal width shows the page fills the pager.
        assertEquals(pager.getWidth(), pager.getChildAt(0).getWidth());
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertSame(activity, activity.getSupportFragmentManager().getFragments().get(0).getActivity());
    }

    @Test
    public void tiffPagesAreSwipedThrough() throws Exception {
        File tif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages.tif");
        // REPLACE_EXISTING lets a second run overwrite the copy already in the cache.
        Files.copy(getClass().getResourceAsStream("/pages.tif"), tif.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_PATH, tif.getPath());
        // visible() attaches the window, so the pager is measured and has the real width and
        // height the touch coordinates are computed from.
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        HackyViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Color.RED, pageBitmap(pager, 0).getPixel(0, 0));

        // a finger drags the first page to the left: the second (grey PackBits) page comes in
        long down = SystemClock.uptimeMillis();
        // The drag starts at mid-height and at 80% of the width, far enough right to drag a long
        // way left.
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are ten moves 16 ms apart, each 7% of x further left, ending at 0.3x; with a width
        // of 480, x = 384 and the last move lands at 115.2.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - x * 0.7f * i / 10, y, 0));
        }
        // The release point is the same as the last move, so the finger stops where the drag
        // ended.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x * 0.3f, y, 0));
        // One second of looper time lets the settling scroll finish before the current item is
        // read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.BLACK, pageBitmap(pager, 1).getPixel(0, 0));
    }

    @Test
    @Config(application = com.synolin.BaseApplication.class) // its context shows the toast
    public void aBrokenTiffIsRefused() throws Exception {
        // KEY is a static field, so this value stays set for any later test in the same JVM.
        com.synolin.tools.EncryptUtils.KEY = "azFrMmszazRpMWkyaTNpNA==";
        File tif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.tiff");
        // The first four bytes are the little-endian TIFF header, so the file passes a header
        // check but holds no readable image.
        Files.write(tif.toPath(), "II*\0 not really a tiff".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra(ImagePagerActivity.EXTRA_IMAGE_PATH, tif.getPath());
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        // The activity is already finishing by the end of setup.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.yozo_ui_file_cannot_open), ShadowToast.getTextOfLatestToast());
    }

    /** The picture shown by the pager's page at this position. */
    private static Bitmap pageBitmap(HackyViewPager pager, int position) {
        // The page at a position has its left edge at position × width; with a width of 480, page
        // 1 starts at 480.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View page = pager.getChildAt(i);
            if (page.getLeft() == position * pager.getWidth()) {
                return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.image)).getDrawable()).getBitmap();
            }
        }
        // This is reached when the page is not attached, for example because it was never laid
        // out.
        throw new AssertionError("no page at " + position);
    }
}
