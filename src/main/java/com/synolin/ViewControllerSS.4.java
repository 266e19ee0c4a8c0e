package com.synolin;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ViewControllerSS extends ViewControllerBase {
    private class SsFormulaOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView;

        /**
         * The detail view is created once here and reused each time this option is shown.
         */
        SsFormulaOption() {
            super(true);
            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula, null);
            detailView.setCallback(this);
            detailView.setData(com.google.android.material.R.attr.dialogTheme);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {

        }

        @Override
        public int getQuickOptionRes(boolean restricted) {
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public void onQuickOptionClicked(int pos) {
            quickClickAction(pos);
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView readerGroup, int i, int newGroupPos) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView readerGroup, int i, boolean b) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView readerGroup, int pos) {
            // The clicked group position is handed on to the name-list page.
            showOption(R.id.yozo_ui_ss_option_id_formula_name_list, pos);
        }
    }

    private class SsFormulaNameListOption extends OptionAbstract implements
            AdapterView.OnItemClickListener
    {
        /**
         * These category strings become mFormulaType and form the resource keys read by
         * getFunctions, so changing one changes which list is loaded.
         */
        public static final String TYPE_RECENT = "最近使用";

        public static final String TYPE_AUTOSUM = "自动求和";

        public static final String TYPE_ALL = "所有";

        public static final String TYPE_FINANCE = "财务";

        public static final String TYPE_INFORMATION = "信息";

        public static final String TYPE_LOGIC = "逻辑";

        public static final String TYPE_TEXT = "文本";

        public static final String TYPE_DATABASE = "数据库";

        public static final String TYPE_STATISTICS = "统计";

        public static final String TYPE_TRIGONOMETRIC = "数学与三角函数";

        public static final String TYPE_PROJECT = "工程";

        public static final String TYPE_SEARCH = "查找";

        public static final String TYPE_TIME = "日期与时间";

        /**
         * Fallback when the recent list cannot be read, and the seed written when no saved file
         * exists yet.
         */
        private final String[] DEFAULT_RECENT = {
                "SUM", "COUNT", "IF", "AVERAGE", "CHAR", "MAX",
                "MIN", "DATE", "DB", "TIME", "RANGE"
        };

        /**
         * Order must match the rows of the auto-sum list, because clicks there are resolved by
         * position into this array.
         */
        private final String[] AUTO_SUM = {
                "SUM", "AVERAGE", "COUNT", "MAX", "MIN"
        };

        private ListView detailView;
        private GetResource mFunctionResource;
        private String[] mFunctionNames;
        private String mFormulaType;

        SsFormulaNameListOption() {
            // The text is cut before its last '.', and anything from that dot on is dropped; text
            // with no '.' makes substring throw.
            String function_ch = activity.getResources().getText(R.raw.function_ch).toString();
            mFunctionResource = new GetResource(function_ch.substring(0, function_ch.lastIndexOf(".")));
            detailView = (ListView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula_name_list, null);
            detailView.setOnItemClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * A null value leaves the current type and list untouched. An id matching no case keeps
         * the previous mFormulaType and sets an empty title.
         */
        @Override
        void setViewState(Object value) {
            if (value == null) {
                return;
            }
            int id = (int)value;
            String title = "";
            switch (id) {
                case R.id.yozo_ui_ss_option_id_formula_all:
                    mFormulaType = TYPE_ALL;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_all);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_lookup_quote:
                    mFormulaType = TYPE_SEARCH;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_lookup_quote);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_finance:
                    mFormulaType = TYPE_FINANCE;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_finance);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_information:
                    mFormulaType = TYPE_INFORMATION;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_information);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_logic:
                    mFormulaType = TYPE_LOGIC;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_logic);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_text:
                    mFormulaType = TYPE_TEXT;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_text);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_database:
                    mFormulaType = TYPE_DATABASE;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_database);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_statistics:
                    mFormulaType = TYPE_STATISTICS;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_statistics);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_maths_triangle:
                    mFormulaType = TYPE_TRIGONOMETRIC;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_maths_triangle);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_project:
                    mFormulaType = TYPE_PROJECT;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_project);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_date_time:
                    mFormulaType = TYPE_TIME;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_date_time);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_sum:
                    mFormulaType = TYPE_AUTOSUM;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_sum);
                    break;
                case R.id.yozo_ui_ss_option_id_formula_recent:
                    mFormulaType = TYPE_RECENT;
                    title = detailView.getResources().getString(R.string.yozo_ui_ss_option_text_formula_recent);
                    break;
            }
            setTitle(title);

            if (TYPE_AUTOSUM.equals(mFormulaType)) {
                mFunctionNames = detailView.getResources().getStringArray(com.google.android.material.R.attr.dialogPreferredPadding);
            } else if (TYPE_RECENT.equals(mFormulaType)) {
                // Any read failure shows the defaults rather than an empty list.
                try {
                    mFunctionNames = getRencentFunction();
                } catch (IOException e) {
                    mFunctionNames = DEFAULT_RECENT;
                }
            } else if (TYPE_ALL.equals(mFormulaType)) {
                mFunctionNames = getAllFunctions();
            } else {
                mFunctionNames = getFunctions(mFormulaType);
            }
            FormulaListAdapter adapter = new FormulaListAdapter(mFormulaType, mFunctionNames);
            detailView.setAdapter(adapter);
        }

        /**
         * Concatenates every category listed under "FunctionType" and sorts the result. Categories
         * with no list are skipped, and a name found in two categories appears twice.
         */
        private String[] getAllFunctions() {
            String[] functionTypes = mFunctionResource.getStringOne("FunctionType");
            ArrayList<String> allFunctionTypes = new ArrayList<>();
            for (String type : functionTypes) {
                String[] functions = getFunctions(type);
                if (functions != null) {
                    allFunctionTypes.addAll(Arrays.asList(functions));
                }
            }
            Collections.sort(allFunctionTypes);
            String[] result = new String[allFunctionTypes.size()];
            allFunctionTypes.toArray(result);
            return result;
        }

        /**
         * Key is the type plus "_Type"; for example, TYPE_LOGIC looks up "逻辑_Type".
         */
        private String[] getFunctions(String type) {
            String[] functions = mFunctionResource.getStringOne(type + "_Type");
            return functions;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String functionName;
            // In auto-sum mode the clicked row is mapped through AUTO_SUM, not through the array
            // given to the adapter.
            if (TYPE_AUTOSUM.equals(mFormulaType)) {
                functionName = AUTO_SUM[i];
            } else {
                functionName = mFunctionNames[i];
            }

            //保存最近使用
            String[] functions;
            try {
                functions = getRencentFunction();
            } catch (IOException e) {
                functions = DEFAULT_RECENT;
            }
            // Copied into an ArrayList because Arrays.asList is fixed-size and cannot take remove
            // or add.
            List<String> functionList = new ArrayList<>(Arrays.asList(functions));
            //必须先去掉重复的
            int indexOf = functionList.indexOf(functionName);
            if (indexOf >= 0) {
                functionList.remove(indexOf);
            }
            //总是添加到第一项
            functionList.add(0, functionName);
            // Example: the 11 defaults with "IF" clicked become IF, SUM, COUNT, AVERAGE, CHAR,
            // MAX, MIN, DATE, DB, TIME, RANGE, and the cap drops RANGE. A name not yet listed
            // grows 11 to 12 before the cap.
            if(functionList.size() > 10) {
                //仅取最近使用与10个数据进行保存
                functionList = functionList.subList(0,10);
            }
            functions = new String[functionList.size()];
            functionList.toArray(functions);
            try {
                setRecentFunction(functions);
            } catch (IOException e) {
                //异常不影响正常函数的使用
            }
            // Runs after the save attempt and whether or not it succeeded, so the function is
            // still applied when the file cannot be written.
            performAction(269, functionName);
        }

        /**
         * Throws IOException to the caller, which then falls back to DEFAULT_RECENT. The reader is
         * closed in finally even when reading fails.
         */
        private String[] getRencentFunction() throws IOException {
            File file = new File(activity.getFilesDir(), "functions");
            // First use writes the defaults so the read below returns them.
            if (!file.exists()) {
                setRecentFunction(DEFAULT_RECENT);
            }
            BufferedReader reader = null;
            try {
                List<String> functionList = new ArrayList<>();
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Blank lines are skipped, so stray empty lines in the file never become list
                    // entries.
                    if (!TextUtils.isEmpty(line)) {
                        functionList.add(line);
                    }
                }
                String[] functions = new String[functionList.size()];
                functionList.toArray(functions);
                return functions;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }

        /**
         * Overwrites the whole file. Names go one per line with no trailing newline, matching the
         * line-by-line read in getRencentFunction.
         */
        private void setRecentFunction(String[] functions) throws IOException {
            File file = new File(activity.getFilesDir(), "functions");
            file.getParentFile().mkdirs();
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new FileWriter(file));
                for (int i = 0; i < functions.length; i++) {
                    // A separator goes only between entries, so n names give n-1 newlines.
                    if (i > 0) {
                        writer.append('\n');
                    }
                    writer.write(functions[i]);
                }
            } finally {
                // Closing in finally flushes the buffered text; without it the file may stay short
                // or empty.
                if (writer != null) {
                    writer.close();
                }
            }
        }

        private class FormulaListAdapter extends BaseAdapter {
            private String[] mTexts;
            private String mFormulaType;//适配一种有icon（代表函数），一种没有

            public FormulaListAdapter(String formulaType, String[] texts) {
                mTexts = texts;
                mFormulaType = formulaType;
            }

            @Override
            public int getCount() {
                // A null array counts as an empty list instead of failing.
                return mTexts != null ? mTexts.length : 0;
            }

            @Override
            public Object getItem(int i) {
                return mTexts[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                ViewHolder holder;
                // Rows are recycled, so the holder caches the two child views and every visible
                // property is set again on each bind.
                if (view == null) {
                    view = View.inflate(viewGroup.getContext(), R.layout.yozo_ui_option_page_layout_ss_formula_name_item, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) view.findViewById(R.id.yozo_ui_ss_option_id_formula_info);
                    holder.text = (TextView) view.findViewById(R.id.yozo_ui_ss_option_id_formula_name);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                holder.text.setText(mTexts[position]);

                if(TYPE_AUTOSUM.equals(mFormulaType)) {//自动求和模式下
                    holder.icon.setVisibility(View.GONE);//icon不需要用
                    // Only the first auto-sum row gets the sum drawable; the others get a 50dp
                    // left inset instead.
                    if(position == 0) {//最上方的第一项
                        //设置drawable
                        Drawable drawable = activity.getResources().getDrawable(R.drawable.yozo_ui_ss_sub_menu_item_icon_formula_sum);
                        // setCompoundDrawables needs explicit bounds; without them the drawable is
                        // not drawn.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                        holder.text.setCompoundDrawables(drawable,null,null,null);
                        //文字与drawable之间的间距
                        holder.text.setCompoundDrawablePadding(Utils.dip2px(activity,10));
                        //文字左侧的padding
                        holder.text.setPadding(Utils.dip2px(activity,10),0,0,0);
                    }else{
                        //文字左侧的padding
                        holder.text.setPadding(Utils.dip2px(activity,50),0,0,0);
                    }
                }
                else {//其他模式
                    // The listener is set again on each bind so a recycled row opens info for its
                    // current position, not an older one.
                    holder.icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the function name shown on this row to the info page.
                            showOption(R.id.yozo_ui_ss_option_id_formula_info, mTexts[position]);
                        }
                    });
                }

                return view;
            }

            private class ViewHolder {
                ImageView icon;
                TextView text;
            }
        }
    }
    /**
     * Each button sends its own action code with true, and only the three freeze buttons are
     * registered.
     */
    private class SsViewSplitOption extends OptionAbstract implements View.OnClickListener {
        private View detailView;

        SsViewSplitOption() {
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_view_freeze, null);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_freeze_current).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_freeze_row).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_freeze_column).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // The title is the same for every value, so the value is ignored.
            setTitle(activity.getResources().getString(R.string.yozo_ui_ss_option_text_view_freeze));
        }

        @Override
        public void onClick(View v) {
            // Ids other than the three freeze buttons fall through and do nothing.
            switch (v.getId()) {
                case R.id.yozo_ui_ss_option_id_freeze_current:
                    performAction(325, true);
                    break;
                case R.id.yozo_ui_ss_option_id_freeze_row:
                    performAction(326, true);
                    break;
                case R.id.yozo_ui_ss_option_id_freeze_column:
                    performAction(327, true);
                    break;
            }
        }
    }
}
