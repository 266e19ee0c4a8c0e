/*
 * Dialog that edits a top-ten filter for one spreadsheet column. It shows the stored count and
 * type, lets the user pick largest or smallest and items or percent from popups, and on OK checks
 * the count, builds a TopTenCondition and hands it to the filter panel listener. The two choices
 * live only as the texts of two TextViews, which the OK handler compares with string resources to
 * recover them.
 */
package com.synolin.ui.filter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.Utils;
import emo.ss.control.SpreadsheetView;
import emo.ss.data.filter.TopTenFilter;
import emo.ss.model.data.TopTenCondition;
import emo.ss.model.filter.FilterCondition;
import emo.ss.model.filter.FilterPanelListener;

public class FilterTopTenDialog extends Dialog implements View.OnClickListener {
    private int row;
    private int column;
    private SpreadsheetView table;
    private Context mContext;
    private FilterPanelListener filterPanelListener;
    /**
     * Has to be a TopTenFilter, because initTopData casts it.
     */
    private FilterCondition filter;
    private TextView tv_max_min;
    private TextView tv_item_percent;
    private TextView tv_cancel;
    private TextView tv_ok;
    private EditText et_input_count;

    public FilterTopTenDialog(Context context, SpreadsheetView table, int row, int column, FilterPanelListener filterPanelListener, FilterCondition filter) {
        super(context);
        this.mContext = context;
        this.table = table;
        this.row = row;
        this.column = column;
        this.filterPanelListener = filterPanelListener;
        this.filter = filter;
        initView();
        // initView runs first because initTopData writes into the views it looks up.
        initTopData();
    }

    private void initTopData() {
        et_input_count.setText(String.valueOf(filter.getTopTen().getCount()));
        // Codes 2 and 3 switch the label to the minimum text, and codes 3 and 6 switch the other
        // label to the percent text. Any other code keeps the layout's default labels.
        int topNumberType = ((TopTenFilter) filter).getTopType();
        switch (topNumberType) {
            case 6:
                tv_item_percent.setText(R.string.yozo_ui_ss_text_percent);
                break;
            case 2:
                tv_max_min.setText(R.string.yozo_ui_ss_text_min);
                break;
            case 3:
                tv_max_min.setText(R.string.yozo_ui_ss_text_min);
                tv_item_percent.setText(R.string.yozo_ui_ss_text_percent);
                break;
            default:
                break;
        }
    }

    private void initView() {
        setContentView(R.layout.yozo_office_ss_filter_by_top_ten);
        tv_max_min = findViewById(R.id.tv_max_min);
        tv_item_percent = findViewById(R.id.tv_item_percent);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        et_input_count = findViewById(R.id.et_input_item_count);

        tv_max_min.setOnClickListener(this);
        tv_item_percent.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    public void hideSoftInputWindow(View view){
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        FilterSelectPopWindow popWindow;
        //隐藏键盘
        hideSoftInputWindow(v);
        if (id == R.id.tv_max_min) {
            // A new popup is built on each click, and its selection replaces the label text, which
            // is the only state the OK branch reads.
            popWindow = new FilterSelectPopWindow(mContext, mContext.getResources().getStringArray(R.array.filter_ten_top_max_min));
            popWindow.setViewWidth(Utils.dip2px(mContext, 85));
            popWindow.setItemClickListener(new FilterSelectPopWindow.FilterSelectItemClickListener() {
                @Override
                public void onSelectItemClick(String selectResults) {
                    tv_max_min.setText(selectResults);
                }
            });
            popWindow.showPopWindow(v, false);
        } else if (id == R.id.tv_item_percent) {
            popWindow = new FilterSelectPopWindow(mContext, mContext.getResources().getStringArray(R.array.filter_ten_top_item_percent));
            popWindow.setViewWidth(Utils.dip2px(mContext, 85));
            popWindow.setItemClickListener(new FilterSelectPopWindow.FilterSelectItemClickListener() {
                @Override
                public void onSelectItemClick(String selectResults) {
                    tv_item_percent.setText(selectResults);
                }
            });
            popWindow.showPopWindow(v, false);
        } else if (id == R.id.tv_cancel) {
            //取消对话框
            dismiss();
        } else if (id == R.id.tv_ok) {
            int index_num;
            TopTenCondition topTen = new TopTenCondition();
            // 要显示的最大或最小的10项
            String max_min = String.valueOf(tv_max_min.getText());
            String items = String.valueOf(et_input_count.getText());
            String item_percent = String.valueOf(tv_item_percent.getText());
            // An empty field is rejected with the general limit message, and the dialog stays
            // open.
            if (items.equals("")) {
                Toast.makeText(mContext, R.string.yozo_ui_ss_text_top_ten_limit, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Non-numeric or out-of-int-range input throws NumberFormatException here and is
                // reported with the range message. The empty case is checked above.
                try {
                    index_num = Integer.parseInt(items);
                } catch (NumberFormatException e) {
                    // The message is picked from the current label: percent limit if it shows the
                    // percent text, otherwise item limit.
                    Toast.makeText(mContext, item_percent.equals(mContext.getString(R.string.yozo_ui_ss_text_percent)) ? R.string.yozo_ui_ss_text_top_ten_percent_limit : R.string.yozo_ui_ss_text_top_ten_item_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The range is 1 to 500 for items and 1 to 100 for percent, chosen by the label; a
                // label equal to neither string skips both checks. For example, 150 fails with
                // percent and passes with items.
                if ((index_num < 1 || index_num > 500) && item_percent.equals(mContext.getString(R.string.yozo_ui_ss_text_item))) {
                    //最大或最小的范围为1-500项
                    Toast.makeText(mContext, R.string.yozo_ui_ss_text_top_ten_item_limit, Toast.LENGTH_SHORT).show();
                    return;
                } else if ((index_num < 1 || index_num > 100) && item_percent.equals(mContext.getString(R.string.yozo_ui_ss_text_percent))) {
                    //最大或最小的范围为1-100百分比
                    Toast.makeText(mContext, R.string.yozo_ui_ss_text_top_ten_percent_limit, Toast.LENGTH_SHORT).show();
                    return;
                }

                //最大或最小 false 最大 true 最小
                topTen.setBottom(!max_min.equals(mContext.getString(R.string.yozo_ui_ss_text_max)));
                //填入条件
                topTen.setCount(index_num);
                //项或百分比 项 false 百分比 true
                topTen.setPercent(!item_percent.equals(mContext.getString(R.string.yozo_ui_ss_text_item)));
                // Marks the filter as non-custom before the new condition is stored in it.
                filter.setCustom(false);

                filter.setTopTen(topTen);
                // Applies the updated filter to this row and column through the listener, passing
                // the numeric codes unchanged.
                filterPanelListener.applyFilter(table, row, column, 6, 21, null, false);
            }
            // Reached only after a successful apply; every rejected input returns earlier and
            // keeps the dialog open.
            dismiss();
        }
    }
}
