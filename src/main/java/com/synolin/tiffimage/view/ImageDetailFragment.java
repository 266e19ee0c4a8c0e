/*
 * Fragment that shows one bitmap in an ImageView wrapped by a PhotoViewAttacher. The bitmap
 * travels in the argument bundle built by newInstance and is read back in onCreate. onCreateView
 * builds the view and the attacher, and onActivityCreated, which runs after both, puts the bitmap
 * into the view. Tapping the photo finishes the hosting activity.
 */
package com.synolin.tiffimage.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tiffimage.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

	private Bitmap mBitmap;

	private PhotoViewAttacher mAttacher;

	private ImageView mImageView;

	private ProgressBar progressBar;

	public static ImageDetailFragment newInstance(Bitmap bitmap) {
	    final ImageDetailFragment f = new ImageDetailFragment();
	    final Bundle args = new Bundle();
	    // The "bitmap" key must match the key read in onCreate.
	    args.putParcelable("bitmap", bitmap);
	    f.setArguments(args);
	    return f;
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.yozo_ui_image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		mAttacher = new PhotoViewAttacher(mImageView);

		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				getActivity().finish();
			}
		});
		progressBar = (ProgressBar) v.findViewById(R.id.progressbar_loading);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With no bitmap, the view stays empty and the attacher is not updated.
		if(mBitmap != null){
			mImageView.setImageBitmap(mBitmap);
			mAttacher.update();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments leave mBitmap null, which onActivityCreated treats as nothing to show.
		mBitmap = getArguments() != null ? (Bitmap) getArguments().getParcelable("bitmap") : null;
	}

}
