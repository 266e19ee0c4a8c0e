package com.synolin;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.async.ExportCallback;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupRecyclerView;

import emo.chart.control.ChartCommage;
import emo.chart.control.VChart;
import emo.chart.style.StyleThumbnailFactory;
import emo.graphics.solid.SolidObject;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewControllerBase extends ViewControllerAbstract
        implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    /**
     * Subtype page for one chart type. operType 1 means the chart type comes from action 147; any
     * other value takes it from the value passed by the type page.
     */
    protected class ChartSubTypeOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {

        private int operType;
        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity,
                R.layout.yozo_ui_option_page_layout_ss_chart_type_subtype, null);

        ChartSubTypeOption() {
            super(false);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView drView, int groupId, int checkedItem) {
            int resId;
            if (operType == 1) {
                setResult(operType);
                resId = 147;
            } else {
                resId = 36;
            }
            switch (groupId) {
                case R.id.yozo_ui_option_id_chart_type_00:
                    performAction(resId, new int[]{0, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_01:
                    performAction(resId, new int[]{1, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_02:
                    performAction(resId, new int[]{2, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_03:
                    performAction(resId, new int[]{3, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_04:
                    performAction(resId, new int[]{4, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_05:
                    performAction(resId, new int[]{5, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_06:
                    performAction(resId, new int[]{6, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_07:
                    performAction(resId, new int[]{7, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_08:
                    performAction(resId, new int[]{8, checkedItem});
                    break;
                // From group 09 on, the type number sent is one higher than the group suffix (09
                // sends 10, 11 sends 12), so number 9 is never sent from here.
                case R.id.yozo_ui_option_id_chart_type_09:
                    performAction(resId, new int[]{10, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_10:
                    performAction(resId, new int[]{11, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_11:
                    performAction(resId, new int[]{12, checkedItem});
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView drView, int groupId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, boolean b) {

        }

        @Override
        void setViewState(Object value) {

            String title = "";
            int typeIndex;
            int groupResId = 0;
            int subTypeIndex = -1;

            if (value == null) {
                int[] v = getActionValue(147) == null ? null : (int[]) getActionValue(147);

                if (v == null) {
                    return;
                }

                operType = 1;
                typeIndex = v[0];
                subTypeIndex = v[1];

            } else {
                operType = (int) (((Object[]) value)[0]);
                typeIndex = Integer.parseInt((String) (((Object[]) value)[1]));
            }

            // Only type indices 0..11 set groupResId. Any other index leaves it 0, and
            // obtainTypedArray(0) then throws Resources.NotFoundException.
            switch (typeIndex) {
                case 0:
                    groupResId = com.google.android.material.R.attr.autoSizeStepGranularity;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_00);
                    break;
                case 1:
                    groupResId = com.google.android.material.R.attr.autoSizeTextType;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_01);
                    break;
                case 2:
                    groupResId = com.google.android.material.R.attr.background;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_02);
                    break;
                case 3:
                    groupResId = com.google.android.material.R.attr.backgroundSplit;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_03);
                    break;
                case 4:
                    groupResId = com.google.android.material.R.attr.backgroundStacked;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_04);
                    break;
                case 5:
                    groupResId = com.google.android.material.R.attr.backgroundTint;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_05);
                    break;
                case 6:
                    groupResId = com.google.android.material.R.attr.backgroundTintMode;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_06);
                    break;
                case 7:
                    groupResId = com.google.android.material.R.attr.barLength;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_07);
                    break;
                case 8:
                    groupResId = R.array.yozo_ui_option_array_chart_type08_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_08);
                    break;
                case 9:
                    groupResId = R.array.yozo_ui_option_array_chart_type09_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_09);
                    break;
                case 10:
                    groupResId = com.google.android.material.R.attr.behavior_autoHide;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_10);
                    break;
                case 11:
                    groupResId = com.google.android.material.R.attr.behavior_fitToContents;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_11);
                    break;

            }

            // Array layout: entry 0 holds the group id and entries 1..n hold the items. An array
            // of 5 entries therefore gives 4 items, with item p read from entry p + 1.
            final TypedArray ta = activity.getResources().obtainTypedArray(groupResId);
            final int groupId = ta.getResourceId(0, 0);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return ta.length() - 1;
                }

                @Override
                public Object getItem(int position) {
                    Object[] segment = new Object[]{position, groupId, ta.getResourceId(position + 1, 0)};
                    // The array is recycled once the last item (position length - 2) has been
                    // built. The adapter must not read from it after that.
                    if (position == ta.length() - 2) {
                        ta.recycle();
                    }
                    return segment;
                }
            });

            setTitle(title);
            // The check mark is restored from 147 when opened for the current chart. When opened
            // from the type page, the previous subtype is marked only in mode 1 and only if the
            // page shows the chart's current type.
            if (value == null) {
                detailView.setGroupCheckedItem(groupId, subTypeIndex);
            } else {
                int[] chartType = (int[]) getActionValue(147);
                if (operType == 1 && chartType[0] == typeIndex) {
                    detailView.setGroupCheckedItem(groupId, chartType[1]);
                }
            }
        }
    }

    /**
     * Grid of twelve chart type buttons. Each button tag carries the type number that the subtype
     * page parses with Integer.parseInt.
     */
    protected class ChartTypeOption extends OptionAbstract implements View.OnClickListener {

        private int operType;
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_type, null);
        private OptionGroupButton type0Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_0);
        private OptionGroupButton type1Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_1);
        private OptionGroupButton type2Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_2);
        private OptionGroupButton type3Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_3);
        private OptionGroupButton type4Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_4);
        private OptionGroupButton type5Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_5);
        private OptionGroupButton type6Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_6);
        private OptionGroupButton type7Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_7);
        private OptionGroupButton type8Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_8);
        private OptionGroupButton type9Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_9);
        private OptionGroupButton type10Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_10);
        private OptionGroupButton type11Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_11);

        ChartTypeOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_type));
            type0Button.setOnClickListener(this);
            type1Button.setOnClickListener(this);
            type2Button.setOnClickListener(this);
            type3Button.setOnClickListener(this);
            type4Button.setOnClickListener(this);
            type5Button.setOnClickListener(this);
            type6Button.setOnClickListener(this);
            type7Button.setOnClickListener(this);
            type8Button.setOnClickListener(this);
            type9Button.setOnClickListener(this);
            type10Button.setOnClickListener(this);
            type11Button.setOnClickListener(this);
        }

        /**
         * Puts every button back to the same background before one is highlighted, so a previously
         * highlighted type does not stay marked.
         */
        private void initState() {
            type0Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type1Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type2Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type3Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type4Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type5Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type6Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type7Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type8Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type9Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type10Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type11Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void onResult(int requestCode, Object result) {
            if (result != null) {
                operType = (int) result;
            }
        }

        @Override
        public void onClick(View v) {
            // The mode and the tapped button's tag are forwarded as the Object[] that
            // ChartSubTypeOption.setViewState unpacks.
            showOptionForResult(R.id.yozo_ui_option_id_chart_type_subtype, new Object[]{operType, v.getTag()});
        }

        @Override
        void setViewState(Object value) {
            // A null value keeps the previous mode. This lets the page be redrawn without the
            // caller passing the mode again.
            if (value != null) {
                operType = (int) value;
            }

            initState();
            // Only in mode 1 is the current chart type from 147 highlighted. A type outside 0..11
            // returns after the reset with no button highlighted.
            if (operType == 1) {
                OptionGroupButton type;
                int[] v = (int[]) getActionValue(147);
                switch (v[0]) {
                    case 0:
                        type = type0Button;
                        break;
                    case 1:
                        type = type1Button;
                        break;
                    case 2:
                        type = type2Button;
                        break;
                    case 3:
                        type = type3Button;
                        break;
                    case 4:
                        type = type4Button;
                        break;
                    case 5:
                        type = type5Button;
                        break;
                    case 6:
                        type = type6Button;
                        break;
                    case 7:
                        type = type7Button;
                        break;
                    case 8:
                        type = type8Button;
                        break;
                    case 9:
                        type = type9Button;
                        break;
                    case 10:
                        type = type10Button;
                        break;
                    case 11:
                        type = type11Button;
                        break;

                    default:
                        return;
                }
                type.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
            }
        }
    }

    /**
     * Shows style thumbnails for the active chart. They are cached per chart object and
     * type/subtype, so reopening the page does not rebuild them.
     */
    protected class ChartStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private Map<String, Bitmap[]> cacheIcons = new HashMap<>();

        private class MyAsyncTask extends ExportCallback<String, Void, Object> {

            @Override
            protected void onPreExecute() {


                super.onPreExecute();

            }

            /**
             * Thumbnails are built off the main thread and only when the key is not yet cached. A
             * cached array is returned as is.
             */
            @Override
            protected Object doInBackground(String... docPaths) {
                if (cacheIcons.get(docPaths[0]) == null) {
                    // Looper.prepare throws if the thread already has a Looper, hence the check.
                    // The Looper is quit once the thumbnails are built.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    Bitmap[] icons = StyleThumbnailFactory.createStyleThumbnails().toArray(new Bitmap[0]);
                    cacheIcons.put(docPaths[0], icons);
                    if (Looper.myLooper() != null) {
                        Looper.myLooper().quitSafely();
                    }
                }

                return cacheIcons.get(docPaths[0]);
            }

            @Override
            protected void onPostExecute(Object result) {
                detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {

                    @Override
                    public Object getItem(int position) {
                        return new Object[]{position, R.id.yozo_ui_option_item_group_ss_chart_style_id, ((Bitmap[]) result)[position]};
                    }

                    @Override
                    public int getItemCount() {
                        return ((Bitmap[]) result).length;
                    }
                });

                int posion = (int) getActionValue(499);
                detailView.setGroupCheckedItem(R.id.yozo_ui_option_item_group_ss_chart_style_id, posion);
            }


        }

        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_style, null);

        ChartStyleOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_style));
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int styleIndex) {
            // -1 means nothing is checked. An index equal to the style already in 499 issues no
            // action.
            if (styleIndex != -1) {
                if (((int) getActionValue(499)) != styleIndex) {
                    performAction(499, styleIndex);
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int position) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int position, boolean checked) {

        }

        private void loadCurrentStylesImages() {
            int[] v = (int[]) getActionValue(147);
            // cache key: chart object id followed by the packed chart type and subtype
            int mapkeyid = (v[0] << 16) + v[1];
            // Example: chart type 2 with subtype 3 packs to (2 << 16) + 3 = 131075. An object id
            // of 17 then gives the key "17131075".
            final String mapId = String.valueOf(((SolidObject) ChartCommage.getActiveVChart()
                    .getApplicatinChart().getSolidObject()).getId()) + mapkeyid;
            final MyAsyncTask mTask = new MyAsyncTask();
            mTask.execute(mapId);
        }

        @Override
        void setViewState(Object value) {

            // With no active chart the page is left as it was.
            VChart vv = ChartCommage.getActiveVChart();
            if (vv != null) {
                // When the chart reports its thumbnails as changed, the cached entry is dropped so
                // the task rebuilds them. The key must be built exactly as in
                // loadCurrentStylesImages, or the stale entry stays.
                if (vv.isChangeStyleThumbnail()) {
                    int[] chartType = (int[]) getActionValue(147);
                    int mapkeyid = (chartType[0] << 16) + chartType[1];
                    String mapId = String.valueOf(((SolidObject) ChartCommage.getActiveVChart()
                            .getApplicatinChart().getSolidObject()).getId()) + mapkeyid;
                    cacheIcons.remove(mapId);
                }
                loadCurrentStylesImages();
            }
        }
    }

    /**
     * Colour scheme list for the current chart type. The choice goes straight to action 500.
     */
    protected class ChartColorSchemeOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_color_scheme, null);

        ChartColorSchemeOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_color_scheme));
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int checkedItem) {
            performAction(500, checkedItem);
        }


        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int position) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int position, boolean checked) {

        }

        @Override
        void setViewState(Object value) {

            int[] chartType = (int[]) activity.getActionValue(147);
            // The resource array is found by name per chart type; type 3 looks up
            // "yozo_ui_option_array_chart_color_scheme_group_3". getIdentifier returns 0 when no
            // such array exists.
            String text = "yozo_ui_option_array_chart_color_scheme_group_" + chartType[0];
            int id = activity.getResources().getIdentifier(text, "array", activity.getPackageName());
            final TypedArray ta = activity.getResources().obtainTypedArray(id);
            // Uses the same layout as the subtype arrays: entry 0 is the group id, and the array
            // is recycled after the last item is read.
            final int groupId = ta.getResourceId(0, 0);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return ta.length() - 1;
                }

                @Override
                public Object getItem(int position) {
                    Object[] segment = new Object[]{position, groupId, ta.getResourceId(position + 1, 0)};
                    if (position == ta.length() - 2) {
                        ta.recycle();
                    }
                    return segment;
                }
            });


            int[] v = (int[]) getActionValue(500);
            if (v != null) {
                int f = v[0];

                // A scheme is marked only when v[1] is -1. The index is reduced modulo 8 first, so
                // a stored 10 marks item 2.
                if (v[1] == -1) {
                    f = f % 8;
                    detailView.setGroupCheckedItem(groupId, f);
                }
            }

        }
    }
}
