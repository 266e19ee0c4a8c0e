/*
 * Supplies the carousel pages straight from a fixed list of ImageViews. The page count is the list
 * size, and each page's key object is the ImageView itself. The pager adds those same instances to
 * its container and removes them as pages come into and leave range.
 */
package com.synolin.home.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the home carousel, one picture each.
 */
public class ImageViewPagerAdapter extends PagerAdapter {
    private final List<ImageView> images;

    public ImageViewPagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the very view it added, so the key and the view
        // are one object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list's own instance is added, not a copy, so it must not still sit in another
        // parent; destroyItem takes it out again when the page leaves range.
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }
}
