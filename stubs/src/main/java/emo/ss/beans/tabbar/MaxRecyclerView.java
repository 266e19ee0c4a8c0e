// Stand-in for the document engine: a RecyclerView that grows with its items up to a maximum size.
package emo.ss.beans.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerView extends RecyclerView {
    private int maxWidth = -1;
    private int maxHeight = -1;

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A negative value lifts the limit. */
    public void setRecyclerViewMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setRecyclerViewMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(limit(widthSpec, maxWidth), limit(heightSpec, maxHeight));
    }

    private static int limit(int spec, int max) {
        if (max < 0) {
            return spec;
        }
        int size = View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED
                ? max : Math.min(max, View.MeasureSpec.getSize(spec));
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }
}
