/*
 * Builds one FrameLayout row per BalloonPage, sized to the page's height scaled by pageZoom /
 * dataZoom. Each revision note sits inside the row at its fractional top. setData records the
 * WordView's zoom as the zoom the heights were measured at, and setPageZoom later rescales all
 * rows. Both call notifyDataSetChanged so the list rebuilds its rows.
 */
package com.synolin.ui.balloon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import emo.wp.control.WordView;

import java.util.ArrayList;

/**
 * One row per page, as tall as the page on screen, with each revision note at its height on the
 * page.
 */
public class BalloonAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<BalloonPage> pages;
    /**
     * Read only by setData, for the zoom the page heights belong to.
     */
    private WordView word;
    /** Zoom of the document when the pages were measured, and now. */
    private float dataZoom = 1f;
    private float pageZoom = 1f;

    public BalloonAdapter(Context context, ArrayList<BalloonPage> pages, WordView word) {
        this.context = context;
        this.word = word;
        setData(pages);
    }

    public void setData(ArrayList<BalloonPage> pages) {
        // A null list is replaced by an empty one, so getCount and getView need no null checks.
        this.pages = pages != null ? pages : new ArrayList<>();
        dataZoom = word != null ? word.getZoom() : 1f;
        // Zooms start equal, so rows first show the measured heights unscaled.
        pageZoom = dataZoom;
        notifyDataSetChanged();
    }

    public void setPageZoom(float zoom) {
        pageZoom = zoom;
        notifyDataSetChanged();
    }

    public void setWord(WordView word) {
        // Changes no stored zoom; the new view's zoom is read at the next setData.
        this.word = word;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public BalloonPage getItem(int position) {
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a FrameLayout and is cleared of its old notes.
        FrameLayout row = convertView instanceof FrameLayout ? (FrameLayout) convertView : new FrameLayout(context);
        row.removeAllViews();
        BalloonPage page = pages.get(position);
        // Example: page height 1000, dataZoom 1 and pageZoom 1.5 give a 1500-pixel row; a
        // non-positive dataZoom leaves the height unscaled.
        int height = (int) (page.getPageHeight() * (dataZoom > 0 ? pageZoom / dataZoom : 1f));
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // 4 dp of padding, converted to pixels.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (Balloon balloon : page.getList()) {
            TextView note = new TextView(context);
            note.setText(balloon.getText());
            note.setTextColor(Color.BLACK);
            note.setMaxLines(3);
            note.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFF3C4);
            bg.setStroke(1, 0xFFE0A800);
            note.setBackground(bg);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The note's fractional top times the row height. Example: 0.25 in a 1500-pixel row
            // gives a 375-pixel margin.
            lp.topMargin = (int) (balloon.getTop() * height);
            row.addView(note, lp);
        }
        return row;
    }
}
