package emo.main.thumbnail;

import android.content.Context;

import emo.main.Utils;

import java.util.List;

/**
 * The pages chosen for export, shown larger and without selection boxes.
 */
public class MyPreviewAdapter extends MyAdapter {

    public MyPreviewAdapter(Context context, List<String> pages, int itemStyle) {
        super(context, pages, itemStyle);
    }

    @Override
    protected boolean isSelectable() {
        return false;
    }

    @Override
    protected int getThumbnailWidth() {
        return Utils.dip2px(context, 160);
    }
}
