/*
 * Pages through preview image URLs, creating a zoomable PhotoView for each page on demand and
 * loading it with Glide. The page view itself is returned as the page key, so isViewFromObject
 * compares by identity. The optional public callback is told about any tap on a photo.
 */
package com.synolin.page.template_page.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.synolin.tiffimage.PhotoView;

import java.util.List;

public class PrevImgPagerAdapter extends PagerAdapter {
    private List<String> imgUrls;
    public PrevImgPagerAdapter(List<String> imgUrls){
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Zoom is capped at twice the fitted size.
        photoView.setMaximumScale(2.f);
        photoView.setOnPhotoTapListener((view, x, y)->{
            // callback is a public field that may be unset, so it is checked on each tap.
            if (callback != null) {
                callback.onItemTap();
            }
        });
        // -1 for width and height is MATCH_PARENT, so each page fills the pager.
        container.addView(photoView, -1, -1);
        Glide.with(container.getContext()).load(imgUrls.get(position)).into(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView photoView = (PhotoView)object;
        // Clearing the Glide request before removal stops a pending load from writing into a
        // detached view.
        Glide.with(container.getContext()).clear(photoView);
        container.removeView(photoView);
    }

    public TapCallback callback;
    public interface TapCallback{
        void onItemTap();
    }
}
