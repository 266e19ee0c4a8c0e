/*
 * Activity that decodes the image file named by the EXTRA_IMAGE_PATH intent extra into bitmaps and
 * pages through them, with one ImageDetailFragment per bitmap. onCreate calls initData before it
 * builds the adapter, so the adapter gets the decoded list. Files ending in tif or tiff go through
 * the TIFF decoder and may give several bitmaps; any other file gives a one-item list. The page
 * index is saved and restored under STATE_POSITION. The activity shows a toast and finishes when
 * nothing was decoded.
 */
package com.synolin.tiffimage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synolin.tools.ImageUtils;
import com.synolin.tools.TiffImageUtils;
import com.synolin.tools.ToastUtil;

import androidx.appcompat.R;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

	private HackyViewPager mPager;
	private final static String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_PATH = "image_urls";
	private ArrayList<Bitmap> bitmaps;
    private TextView indicator;

	private void initData() {
		String extra = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
		// The suffix check ignores case, so "SCAN.TIF" takes the TIFF path.
		if(extra.toLowerCase().endsWith("tiff") || extra.toLowerCase().endsWith("tif")){
			try {
				// The screen height is passed before the width here, which is the opposite order
				// from the decodeFile call below.
				bitmaps = (ArrayList<Bitmap>) TiffImageUtils.decodeTIFF(extra, dm.heightPixels, dm.widthPixels);
			} catch (Exception e) {
			}
		} else {
			bitmaps = new ArrayList<Bitmap>();
			// The decoded bitmap is added as returned, so this path always produces a list of size
			// one.
			Bitmap bitmap2 = ImageUtils.decodeFile(extra, dm.widthPixels, dm.heightPixels);
			bitmaps.add(bitmap2);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.theme_appcompat_light_darkactionbar);
		initData();
		mPager = (HackyViewPager) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), bitmaps);
		mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_indicator);
        indicator.setText("");
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                indicator.setText("");
            }

        });
		// A fresh start opens the first page, and a recreated activity returns to the saved index.
		mPager.setCurrentItem(savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_POSITION, 0));
		// The adapter and pager are already set up at this point. The null-safe getCount keeps an
		// empty or null list at zero pages until finish takes effect.
		if (bitmaps == null || (bitmaps != null && bitmaps.size() == 0)) {
			ToastUtil.showShort(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_file_cannot_open);
			finish();
		}
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter{

        public ArrayList<Bitmap> bitmaps;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<Bitmap> fileList) {
			super(fm);
            this.bitmaps = fileList;
		}

		@Override
		public int getCount() {
            // A null list counts as zero pages, so the pager never calls getItem for it.
            return bitmaps == null ? 0 : bitmaps.size();
		}

		@Override
		public Fragment getItem(int position) {
            Bitmap file = bitmaps.get(position);
            // FragmentStatePagerAdapter asks for fragments on demand. Each fragment receives its
            // bitmap through its arguments rather than through this list.
            return ImageDetailFragment.newInstance(file);
		}

	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
		// super is not called: it would save the fragments' arguments, which hold the page
		// bitmaps, into the saved state.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}
}
