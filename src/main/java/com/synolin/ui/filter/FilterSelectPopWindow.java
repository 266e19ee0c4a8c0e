/*
 * Dropdown popup that lists a fixed array of strings and reports the tapped string to one listener
 * before closing itself. The caller builds it with the strings, sets the listener and the width,
 * then calls showPopWindow to place it below an anchor view. SelectAdapter reads the same array,
 * so list positions map one to one to array indexes.
 */
package com.synolin.ui.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.Utils;
import emo.ss.beans.tabbar.MaxListView;

public class FilterSelectPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private View contentView;
    private SelectAdapter adapter;
    private MaxListView listView;
    private String[] dataArrays;
    private FilterSelectItemClickListener mListener = null;
    /**
     * Content width in pixels, 0 until setViewWidth runs, so setViewWidth is needed before
     * showPopWindow. showPopWindow adds the horizontal padding on both sides.
     */
    private int viewWidth;

    public FilterSelectPopWindow(Context context, String[] dataArrays) {
        super(context);
        this.mContext = context;
        this.dataArrays = dataArrays;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        initView();
    }

    private void initView() {
        contentView = View.inflate(mContext, R.layout.yozo_office_ss_filter_select, null);
        setContentView(contentView);
        listView = contentView.findViewById(R.id.listView_filter_select);
        adapter = new SelectAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            mListener.onSelectItemClick(dataArrays[position]);
        }
        dismiss();
    }

    public interface FilterSelectItemClickListener {
        public void onSelectItemClick(String selectResults);
    }

    public void setItemClickListener(FilterSelectItemClickListener listener) {
        this.mListener = listener;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void showPopWindow(View parent, boolean hasMenu) {
        // The popup is shifted left and widened by the content padding so the list text lines up
        // with the anchor's left edge; with padding 8 and width 200 this gives x = anchor x - 8
        // and width 216.
        int offsetX = contentView.getPaddingLeft();
        int offsetY = contentView.getPaddingTop();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int[] window = new int[2];
        parent.getLocationInWindow(window);
        int xPos = window[0] - offsetX;
        int yPos;
        // The top sits 32 dp or 28 dp below the anchor's top in window coordinates, converted to
        // pixels.
        if (hasMenu) {
            yPos = window[1] + Utils.dip2px(mContext, 32);
        } else {
            yPos = window[1] + Utils.dip2px(mContext, 28);
        }
        setWidth(viewWidth + offsetX * 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        showAtLocation(parent, Gravity.LEFT | Gravity.TOP, xPos, yPos);
    }

    /**
     * Binds rows straight from dataArrays; item clicks also index the array, so getItem is not
     * used for lookups.
     */
    class SelectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataArrays.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View selectView;
            // A row is inflated only when no convertView is offered, and its ViewHolder is stored
            // in the tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                selectView = View.inflate(mContext, R.layout.yozo_office_ss_filter_select_item, null);
                holder.tv_content = selectView.findViewById(R.id.tv_item_content);
                selectView.setTag(holder);
            } else {
                selectView = convertView;
                holder = (ViewHolder) selectView.getTag();
            }
            holder.tv_content.setText(dataArrays[position]);
            return selectView;
        }

        class ViewHolder {
            TextView tv_content;
        }

    }
}
