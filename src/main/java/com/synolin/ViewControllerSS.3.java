package com.synolin;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.chart.control.ChartControl;

@SuppressWarnings("unused")
public class ViewControllerSS extends ViewControllerBase
{
    /**
     * Chart option page. It handles clicks on its rows and check changes in the chart background
     * color group.
     */
    private class SsChartOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback
    {
        private OptionGroupButton chartType;
        private View chartTypeSLine;
        private OptionGroupButton chartStyle;
        private View chartStyleSLine;
        private OptionGroupButton chartColor;
        private View chartColorSLine;
        private OptionGroupButton chartElem;
        private View chartElemSLine;
        private OptionGroupButton changeRowColum;
        private View changeRowColumSLine;
        private TextView chartBGText;
        private OptionGroupRecyclerView chartBG;
        private View chartBGSLine;
        private View detailView;

        SsChartOption()
        {
            super(true);

            // The datasource and layer rows are wired here but never hidden in setViewState, so
            // they stay reachable even when the other chart rows are hidden.
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart, null);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_datasource).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_layer).setOnClickListener(this);

            chartType = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type);
            chartStyle = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_style);
            chartColor = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_color_scheme);
            chartElem = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem);
            changeRowColum = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_change_row_column);

            chartType.setOnClickListener(this);
            chartStyle.setOnClickListener(this);
            chartColor.setOnClickListener(this);
            chartElem.setOnClickListener(this);
            changeRowColum.setOnClickListener(this);

            chartTypeSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_line);
            chartStyleSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_style_line);
            chartColorSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_color_scheme_line);
            chartElemSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_line);
            changeRowColumSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_change_row_column_line);

            chartBGText = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_background_color_text);
            chartBG = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_background_color);
            chartBG.setCallback(this);
            chartBGSLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_background_color_line);
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override public int getQuickOptionRes(boolean isEdit)
        {
            // The same quick options are used whether or not in edit mode.
            return R.array.yozo_ui_quick_option_ss_common;
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.yozo_ui_ss_option_id_chart_layer:
                    showOption(R.id.yozo_ui_ss_option_id_chart_layer);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_datasource:
                    performAction(509, true);
                    return;

                case R.id.yozo_ui_ss_option_id_chart_type:
                    // Only the chart type page is opened with an argument; the other rows call
                    // showOption without one.
                    showOption(R.id.yozo_ui_ss_option_id_chart_type, Integer.valueOf(1));
                    return;

                case R.id.yozo_ui_ss_option_id_chart_color_scheme:
                    showOption(R.id.yozo_ui_ss_option_id_chart_color_scheme);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_change_row_column:
                    performAction(496, null);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_elem:
                    showOption(R.id.yozo_ui_ss_option_id_chart_elem);
                    return;
                case R.id.yozo_ui_ss_option_id_chart_style:
                    showOption(R.id.yozo_ui_ss_option_id_chart_style);
                    return;
                default:
                    return;
            }

        }

        /**
         * Called to refresh the page. The same visibility is applied to every option row, its
         * separator line, and the background color label and list, so all of them appear or
         * disappear together.
         */
        @Override
        void setViewState(Object args)
        {
            // Everything below is hidden when isChartSourceSheetNull reports true for a null
            // argument.
            int visiblityState = ChartControl.isChartSourceSheetNull(null) ? View.GONE :  View.VISIBLE;

            chartType.setVisibility(visiblityState);

            chartStyle.setVisibility(visiblityState);

            chartColor.setVisibility(visiblityState);
            chartElem.setVisibility(visiblityState);
            changeRowColum.setVisibility(visiblityState);

            chartTypeSLine.setVisibility(visiblityState);
            chartStyleSLine.setVisibility(visiblityState);
            chartColorSLine.setVisibility(visiblityState);
            chartElemSLine.setVisibility(visiblityState);
            changeRowColumSLine.setVisibility(visiblityState);

            chartBGText.setVisibility(visiblityState);
            chartBG.setVisibility(visiblityState);
            chartBGSLine.setVisibility(visiblityState);

            Resources res = activity.getResources();
            int color;
            // Action 175 is read here and written in onGroupCheckedChanged, so reading and writing
            // stay in step through one action id.
            color = (int) getActionValue(175);
            int chartTypeResId;
            // The match is an exact int comparison against the five palette resources. If two
            // resources resolved to the same value, the earlier branch would win.
            if (color == res.getColor(R.color.yozo_ui_color_black))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_black;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_blue))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_blue;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_green))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_green;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_yellow))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_yellow;
            }
            else if (color == res.getColor(R.color.yozo_ui_color_red))
            {
                chartTypeResId = R.id.yozo_ui_option_id_chart_bg_color_red;
            }
            else
            {
                // A color outside the five palette entries is passed on as -1.
                chartTypeResId = -1;
            }

            chartBG.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_bg_color_group, chartTypeResId);
        }


        @Override
        public void onQuickOptionClicked(int quickOptionId)
        {
            quickClickAction(quickOptionId);
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupResId, int checkedOptionResId)
        {
            // The callback can come from any list that registered this page, so only the
            // background color list is handled.
            if (optionGroupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_chart_background_color)
            {
                int selectedColor;
                switch (checkedOptionResId)
                {
                    case R.id.yozo_ui_option_id_chart_bg_color_black:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_black);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_blue:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_green:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_red:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_red);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_yellow:
                        selectedColor = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                        break;
                    default:
                        selectedColor = activity.getResources().getColor(com.google.android.material.R.dimen.mtrl_textinput_box_corner_radius_small);
                        break;
                }

                // Every checked change writes a color, including the default branch for an
                // unlisted id.
                performAction(175, selectedColor);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int itemResId, boolean isChecked)
        {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int itemResId)
        {
            if (optionGroupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_chart_background_color)
            {
                // Clicks on other items are ignored here. For those items, only the group check
                // change in onGroupCheckedChanged produces an action.
                if (itemResId == R.id.yozo_ui_option_id_chart_bg_color_more)
                {
                    // The current background color is handed to the "more" page so it opens with
                    // that color.
                    int currentColor = ((int)getActionValue(175));
                    showOption(R.id.yozo_ui_option_id_chart_bg_color_more, Integer.valueOf(currentColor));
                }
            }
        }
    }

    /**
     * Shows the name and description of one spreadsheet function, with the text source chosen by
     * the a0000_version string.
     */
    private class SsFormulaInfoOption extends ViewControllerBase.OptionAbstract
    {
        private TextView formulaNameView;
        private TextView formulaInfoView;
        private ScrollView scrollView;
        private View detailView;

        SsFormulaInfoOption()
        {
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_formula_info, null);
            formulaNameView = detailView.findViewById(R.id.yozo_ui_ss_option_id_formula_name);
            formulaInfoView = detailView.findViewById(R.id.yozo_ui_ss_option_id_formula_info);
            scrollView = detailView.findViewById(R.id.yozo_ui_ss_option_id_formula_info_scroll);

        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override
        void setViewState(Object args)
        {
            // A null argument leaves the title, the texts and the scroll position as they were.
            if (args != null)
            {
                // The argument must be a String naming the function; any other type throws
                // ClassCastException here.
                String name = (String)args;
                setTitle(name);
                formulaNameView.setText(name);

                if (activity.getResources().getString(R.string.a0000_version).equals("ZH")){
                    // The function name itself is used as a string resource name. getIdentifier
                    // returns 0 when none exists, and in that case the previous description text
                    // stays in place.
                    int nCommentID = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
                    if (nCommentID > 0){
                        String comment =  activity.getResources().getString(nCommentID);
                        formulaInfoView.setText(Html.fromHtml(comment));
                    }
                } else {
                    // Any version other than "JA" or "TCH" falls back to English.
                    String realLan = "en";
                    if (activity.getResources().getString(R.string.a0000_version).equals("JA"))
                        realLan = "ja";
                    else if (activity.getResources().getString(R.string.a0000_version).equals("TCH"))
                        realLan = "tch";

                    int textId;
                    if (realLan.equals("ja"))
                        textId = R.raw.function_ja;
                    else
                    if (realLan.equals("tch"))
                        textId = R.raw.function_tch;
                    else
                        textId = R.raw.function_en;

                    String fileName = activity.getResources().getText(textId).toString();
                    // Everything from the last "." on is cut off, so "function_en.txt" becomes
                    // "function_en". If the text has no ".", lastIndexOf returns -1 and substring
                    // throws.
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                    GetResource gr = new GetResource(fileName);
                    String[] sources = gr.getStringOne(name+"_Comment");
                    StringBuilder sb = new StringBuilder();
                    // The pieces are joined with a blank line between them: {"a", "b"} gives
                    // "a\n\nb". An empty array gives empty text.
                    for ( int i = 0; i < sources.length; i++){
                        sb.append(sources[i]);
                        if( i < (sources.length - 1))
                            sb.append("\n\n");
                    }
                    formulaInfoView.setText(sb);
                }

                // Resets to the top so a newly shown function is not displayed at the previous
                // function's scroll offset.
                scrollView.scrollTo(0,0);
            }
        }
    }
}
