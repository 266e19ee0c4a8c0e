/*
 * Builds the items of a page-thumbnail grid: each item string is parsed as a zero-based page
 * number, its image comes from ImageLoader at the width getThumbnailWidth gives, and its label
 * shows the page counted from one. Subclasses set that width and whether a check box that only
 * displays state is added; the tick follows MainApp's selected long-picture list, looked up by
 * list position.
 */
package emo.main.thumbnail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import emo.main.MainApp;
import emo.main.Utils;

import java.util.List;

/**
 * Grid of page thumbnails for the long picture export. Each item is a page index as text; a
 * page in MainApp's selected list shows a ticked box.
 */
public class MyAdapter extends BaseAdapter {

    protected final Context context;
    private final List<String> pages;
    /**
     * Passed to each ImageView as its default style resource.
     */
    private final int itemStyle;

    /** itemStyle is the style of the thumbnail image. */
    public MyAdapter(Context context, List<String> pages, int itemStyle) {
        this.context = context;
        this.pages = pages;
        this.itemStyle = itemStyle;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** False for adapters that only show the pages. */
    protected boolean isSelectable() {
        // Read only when an item view is first built, so it decides for the adapter's lifetime
        // whether its views carry a check box.
        return true;
    }

    protected int getThumbnailWidth() {
        // Also the width asked of ImageLoader, whose cache keeps one bitmap per page and redraws
        // it when the width differs, so grids of different widths over the same pages redraw each
        // other's thumbnails.
        return Utils.dip2px(context, 96);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            FrameLayout item = new FrameLayout(context);
            holder = new Holder();
            holder.image = new ImageView(context, null, 0, itemStyle);
            holder.image.setAdjustViewBounds(true);
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.addView(holder.image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.number = new TextView(context);
            holder.number.setTextColor(Color.DKGRAY);
            item.addView(holder.number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            if (isSelectable()) {
                // The grid takes the taps, so the box only shows the state.
                holder.check = new CheckBox(context);
                holder.check.setClickable(false);
                holder.check.setFocusable(false);
                item.addView(holder.check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            item.setTag(holder);
            convertView = item;
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An item that isn't a decimal integer throws NumberFormatException here; for item "0" the
        // label reads 1.
        int page = Integer.parseInt(pages.get(position));
        holder.image.setImageBitmap(ImageLoader.getInstance().getThumbnail(page, getThumbnailWidth()));
        holder.number.setText(String.valueOf(page + 1));
        if (holder.check != null) {
            List<Integer> selected = MainApp.getInstance().getSelectLongPicList();
            // The check uses the position, not the parsed page: with items "3" and "5", a selected
            // list holding 1 ticks the item labelled 6. A null list leaves every box unticked.
            holder.check.setChecked(selected != null && selected.contains(position));
        }
        return convertView;
    }

    private static class Holder {
        ImageView image;
        TextView number;
        CheckBox check;
    }
}
