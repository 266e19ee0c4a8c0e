package com.synolin;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.StrokePreviewDrawable;
import emo.chart.control.ChartControl;

public class ViewControllerWP extends ViewControllerBase {

    /**
     * Chart options page for the word-processor view. It routes button clicks to actions or
     * sub-pages and keeps the background colour row in step with action 175.
     */
    private class WPChartOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private TextView chartBGText;
        private OptionGroupRecyclerView chartBG;
        private View chartBGSLine;

        /**
         * Field initializers run in textual order, so detailView must stay declared above every
         * field that calls findViewById on it.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_chart, null);

        private OptionGroupButton dataSource = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_datasource);
        private OptionGroupButton changeRowColum = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_changerowcloum);
        private OptionGroupButton chartType = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_type);
        private OptionGroupButton chartStyle = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_style);
        private OptionGroupButton chartColor = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_color_scheme);
        private OptionGroupButton chartElem = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem);


        private View dataSourceSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_datasource_separate);
        private View changeRowColumSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_changerowcloum_separate);
        private View chartTypeSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_type_separate);
        private View chartStyleSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_style_separate);
        private View chartColorSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_color_scheme_separate);
        private View chartElemSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_separate);

        WPChartOption() {
            super(true);

            dataSource.setOnClickListener(this);
            changeRowColum.setOnClickListener(this);
            chartType.setOnClickListener(this);
            chartStyle.setOnClickListener(this);
            chartColor.setOnClickListener(this);
            chartElem.setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_layer).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_surround).setOnClickListener(this);


            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_area_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_area_background).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background).setOnClickListener(this);

            chartBGText = (TextView) detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background_color_text);
            chartBG = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background_color);
            chartBG.setCallback(this);
            chartBGSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background_color_line);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_chart_area_background:
                case R.id.yozo_ui_wp_option_id_chart_area_border:
                case R.id.yozo_ui_wp_option_id_chart_background:
                case R.id.yozo_ui_wp_option_id_chart_border:
                    // All four area/chart border and background entries lead to the same action,
                    // 153.
                    performAction(153, null);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_surround:
                    showOption(R.id.yozo_ui_wp_option_id_chart_surround);
                    break;

                case R.id.yozo_ui_wp_option_id_chart_color_scheme:
                    showOption(R.id.yozo_ui_wp_option_id_chart_color_scheme);
                    break;

                case R.id.yozo_ui_wp_option_id_chart_elem:
                    showOption(R.id.yozo_ui_wp_option_id_chart_elem);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_style:
                    showOption(R.id.yozo_ui_wp_option_id_chart_style);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_type:
                    showOption(R.id.yozo_ui_wp_option_id_chart_type, 1);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_layer:
                    showOption(R.id.yozo_ui_wp_option_id_chart_layer, 1);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_changerowcloum:
                    performAction(496, null);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_datasource:
                    performAction(498, null);
                    break;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int id) {
            int id1 = group.getId();
            if (id1 == R.id.yozo_ui_wp_option_id_chart_background_color) {
                int tmp = 0;
                switch (id) {
                    case R.id.yozo_ui_option_id_chart_bg_color_black:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_black);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_red:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_red);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_blue:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_green:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_yellow:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                        break;
                    default:
                        tmp = activity.getResources().getColor(com.google.android.material.R.dimen.mtrl_textinput_box_corner_radius_small);
                        break;
                }
                // Action 175 takes the chosen colour as an int, not the item id.
                performAction(175, tmp);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int id, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int id) {
            if (group.getId() == R.id.yozo_ui_wp_option_id_chart_background_color) {
                if (id == R.id.yozo_ui_option_id_chart_bg_color_more) {
                    // The current background colour is passed so the extra-colour page can start
                    // from it.
                    int preColor = (int) getActionValue(175);
                    showOption(R.id.yozo_ui_option_id_chart_bg_color_more, preColor);
                }
            }
        }

        @Override
        void setViewState(Object state) {
            int visiable;
            // Data source and row/column switching only apply when ChartControl reports a source
            // sheet. Otherwise both buttons and their separators are hidden together.
            if (ChartControl.isChartSourceSheetNull(null)) {
                visiable = View.GONE;
            } else {
                visiable = View.VISIBLE;
            }

            dataSource.setVisibility(visiable);
            changeRowColum.setVisibility(visiable);
            dataSourceSLine.setVisibility(visiable);
            changeRowColumSLine.setVisibility(visiable);

            //背景
            int itemId = 0;
            Resources resources = activity.getResources();
            int currentColor = (int) getActionValue(175);
            if (currentColor == resources.getColor(R.color.yozo_ui_color_black)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_black;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_red)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_red;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_blue)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_blue;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_green)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_green;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_yellow)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_yellow;
            } else {
                // A colour that matches no preset clears the checked item instead of leaving a
                // stale one.
                itemId = -1;
            }
            chartBG.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_bg_color_group, itemId);
        }
    }

    /**
     * Signature pen options page. The fields signType and signColor describe what the width
     * previews are drawn with; they are not the document's pen state.
     */
    private class WpSignOption extends OptionAbstract implements View.OnClickListener
            , OptionGroupAdapterAbstract.GetDataCallback, OptionGroupCheckbox.OnCheckedChangeListener
            , OptionGroupRecyclerView.Callback {

        /**
         * Widths for six size items. Map 2 is used when signType is 1 and map 1 otherwise. Both
         * must keep six entries, because refreshStrokePreview only accepts size indexes 0 to 5.
         */
        private float[] PEN_SIZE_MAP_1 = {2.25f, 3f, 4.5f, 9f, 13.5f, 18f};
        private float[] PEN_SIZE_MAP_2 = {9f, 13.5f, 18f, 22.5f, 27f, 31.5f};

        /**
         * Inflated during construction, before the constructor body runs, so the constructor can
         * look up child views.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_sign, null);

        private OptionGroupRecyclerView signWidthView;
        private int signType = 0;
        private int signColor = Color.BLACK;

        WpSignOption() {
            super(true);

            OptionGroupCheckbox useFinger = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_use_finger);
            useFinger.setOnCheckedChangeListener(this);

            // These locals shadow the signType and signColor fields, which keep their initial 0
            // and black here.
            OptionGroupRecyclerView signType = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type);
            signType.setCallback(this);

            OptionGroupRecyclerView signColor = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_color);
            signColor.setCallback(this);

            signWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_size);
            signWidthView.setCallback(this);

            // signColor starts as black, so dark gray always differs and forces setData. The width
            // list is therefore populated once at construction.
            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox check, boolean isChecked) {
            if (check.getId() == R.id.yozo_ui_wp_option_id_sign_use_finger) {
                // The checkbox means "use finger", while action 409 takes the opposite flag.
                // setViewState keeps the same inversion.
                performAction(409, !isChecked);
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the current signType, so it must be updated before setData
            // re-queries the adapter.
            return signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length;
        }

        @Override
        public Object getItem(int position) {
            // h is the preview height in pixels; w is the stroke width. For example, signType 1 at
            // position 2 gives a width of 18.
            int h = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            float w = signType == 1 ? PEN_SIZE_MAP_2[position] : PEN_SIZE_MAP_1[position];
            StrokePreviewDrawable previewDrawable = new StrokePreviewDrawable(signType, signColor, w, h);
            // Element order is position, group id, drawable.
            Object data[] = new Object[]{
                    position,
                    R.id.yozo_ui_wp_option_id_sign_width_group,
                    previewDrawable
            };
            return data;
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int id) {
            // Any item click re-syncs the pen type selection, but only when action 405 reports a
            // nonzero state.
            initSignTypeGroupItemState(false);

            if (group.getId() == R.id.yozo_ui_wp_option_id_sign_pen_color) {
                if (id == R.id.yozo_ui_wp_option_id_sign_color_more) {
                    showOption(R.id.yozo_ui_wp_option_id_sign_color_more);
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int id, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int id) {
            final int penColor;
            switch (group.getId()) {
                case R.id.yozo_ui_wp_option_id_sign_pen_color:
                    initSignTypeGroupItemState(false);
                    if (id == R.id.yozo_ui_wp_option_id_sign_color_black) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_black);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_red) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_red);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_blue) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_green) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_green);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_yellow) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                    } else {
                        // Items without a preset colour, such as "more", send no colour action;
                        // "more" is handled in onItemClicked.
                        break;
                    }

                    refreshStrokePreview(signType, penColor, false);

                    performAction(401, penColor);
                    break;
                case R.id.yozo_ui_wp_option_id_sign_pen_size:
                    initSignTypeGroupItemState(false);

                    // The checked item id is stored under 402, and refreshStrokePreview reads it
                    // back as a size index 0 to 5.
                    performAction(402, id);
                    break;
                case R.id.yozo_ui_wp_option_id_sign_pen_type:
                    Integer penType = 0;
                    if (id == R.id.yozo_ui_wp_option_id_sign_pen) {
                        penType = 0;

                        performAction(399, penType);

                        refreshStrokePreview(penType, initSignColorGroupItemState(false), false);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_fluorescent) {
                        penType = 1;

                        performAction(399, penType);

                        refreshStrokePreview(penType, initSignColorGroupItemState(false), false);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_rubber) {
                        performAction(403, null);

                        //橡皮擦之后，清除颜色和宽度的预览样式
                        int signColor = initSignColorGroupItemState(true);

                        // With reset set, only the width selection is cleared. The -1 type and the
                        // colour are ignored, and the fields are kept.
                        refreshStrokePreview(-1, signColor, true);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Touches the type selection only when reset is set or action 405 is nonzero. Returns 0
         * for pen, 1 for fluorescent, and -1 when nothing was set, including any other stored
         * type.
         */
        private int initSignTypeGroupItemState(boolean reset) {
            View view = detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type);
            OptionGroupRecyclerView signType = (OptionGroupRecyclerView) view;

            // The value must be a non-null Integer, or unboxing throws.
            int penState = (Integer) activity.getActionValue(405);
            if (reset || penState != 0) {
                int currentSignType = (int) activity.getActionValue(399);
                if (currentSignType == 0) {
                    signType.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_pen);
                    return 0;
                } else if (currentSignType == 1) {
                    signType.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_fluorescent);
                    return 1;
                }
            }
            return -1;
        }

        /**
         * Reset clears the colour selection and returns -1. Otherwise it returns the stored colour
         * value itself, not an item id. A non-preset colour leaves no item checked but is still
         * returned.
         */
        private int initSignColorGroupItemState(boolean reset) {
            OptionGroupRecyclerView signColor = detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_color);
            int cid = -1;
            if (reset) {
                signColor.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_color_group, cid);
                return cid;
            }

            int color = (int) activity.getActionValue(401);
            if (color == activity.getResources().getColor(R.color.yozo_ui_color_black)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_black;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_red)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_red;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_blue)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_blue;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_green)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_green;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_yellow)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_yellow;
            }
            signColor.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_color_group, cid);

            return color;
        }


        /**
         * A null type or colour keeps the current field value. Reset only clears the width
         * selection.
         */
        private void refreshStrokePreview(Integer type, Integer color, boolean reset) {
            if (reset) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, -1);
                return;
            }

            // The list is rebuilt only on a real change. The fields are set before setData so the
            // rebuilt items use the new type and colour.
            if ((type != null && type != signType) ||
                    (color != null && color != signColor)) {

                if (type != null) {
                    signType = type;
                }
                if (color != null) {
                    signColor = color;
                }
                signWidthView.setData(this);
            }


            int size = (int) activity.getActionValue(402);
            // A stored size outside 0 to 5 leaves no width item checked.
            if (size < 0 || size > 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, -1);
            } else {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, size);
            }
        }

        @Override
        public int getQuickOptionRes(boolean expand) {
            // The expanded page shows no quick options, only the collapsed one does.
            if (expand) {
                return 0;
            } else {
                return R.array.yozo_ui_quick_option_wp_sign_collapsed;
            }
        }

        @Override
        public void onQuickOptionClicked(int id) {
            Integer type = 0;
            switch (id) {
                case R.id.yozo_ui_quick_option_sign_color_more:
                    // Expanding first makes the option page available before opening the colour
                    // page or scrolling to an item.
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_sign_color_more);

                    break;
                case R.id.yozo_ui_quick_option_sign_stroke_size:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_sign_pen_size);

                    break;
                case R.id.yozo_ui_quick_option_sign_pen:
                    type = 0;
                    performAction(399, type);

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_pen);

                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                    break;
                case R.id.yozo_ui_quick_option_sign_fluorescent:
                    type = 1;
                    performAction(399, type);

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_fluorescent);

                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                    break;
                case R.id.yozo_ui_quick_option_sign_rubber:
                    performAction(403, null);

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_rubber);

                    int signColor = initSignColorGroupItemState(true);
                    refreshStrokePreview(-1, signColor, true);
                    break;
            }
        }

        /**
         * Syncs the page with current state each time it is shown. Reset true forces the pen type
         * to be read from 399, whatever 405 holds.
         */
        @Override
        void setViewState(Object state) {
            boolean splitControl = activity.isSplitControl();

            OptionGroupCheckbox useFinger = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_use_finger);

            useFinger.setChecked(!splitControl);
            // Split control and "use finger" are opposites, matching onCheckedChanged.
            performAction(409, splitControl);

            //画笔类型
            int signType = initSignTypeGroupItemState(true);

            //画笔颜色
            int signColor = initSignColorGroupItemState(false);

            // The preview is redrawn only when a pen or fluorescent type was restored and the
            // colour is not -1.
            if (signType != -1 && signColor != -1) {
                refreshStrokePreview(signType, signColor, false);
            }
        }
    }

}
