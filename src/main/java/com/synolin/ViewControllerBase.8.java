package com.synolin;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.compat.awt.Color2;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.main.MainApp;

public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {


    public class SsEditCellBorderStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Parallel to BORDER_LINE_STYLE_IDS_TABLE and BORDER_LINE_THNS: all three are indexed by
         * the same type 0..11 that onGroupCheckedChanged derives from buttons style01..style12, so
         * they must keep 12 entries in the same order.
         */
        public final int[] BORDER_LINE_STYLE_IDS = new int[]{

                0,
                1,
                2,
                2,
                4,
                5,
                2,
                4,
                5,
                0,
                0,
                6

        };



        /**
         * Used instead of BORDER_LINE_STYLE_IDS whenever activity.getApplicationType() is not 0;
         * the width still comes from BORDER_LINE_THNS at the same index.
         */
        public final int[] BORDER_LINE_STYLE_IDS_TABLE = new int[]{

                1,
                2,
                3,
                4,
                5,
                6,
                3,
                5,
                6,
                1,
                1,
                7

        };

        /**
         * Width per style position, shared by both style-id tables.
         */
        public final float[] BORDER_LINE_THNS = new float[]{

                0.75f * 1,
                0.25f * 1,
                0.25f * 1,
                0.50f * 1,
                0.50f * 1,
                0.75f * 1,
                1.50f * 1,
                1.50f * 1,
                1.50f * 1,
                1.50f * 1,
                2.25f * 1,
                0.75f * 1

        };


        private View detailView;

        /**
         * Starts with style01 checked, which matches type 0 in onGroupCheckedChanged.
         */
        SsEditCellBorderStyleOption() {

            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_cell_border_style));

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border_style, null);

            OptionGroupRecyclerView groupRecyclerView = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style);
            groupRecyclerView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_border_style_group, R.id.yozo_ui_ss_option_id_cell_border_style01);
            groupRecyclerView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {


        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {


        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        /**
         * Turns the checked style button into {style id, width} and passes it to setResult; other
         * groups are ignored.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int id) {

            if (groupId == R.id.yozo_ui_ss_option_id_cell_border_style_group) {
                // An id outside style01..style12 keeps type 0, so it behaves like the first style
                // rather than failing.
                int type = 0;
                switch (id) {
                    case R.id.yozo_ui_ss_option_id_cell_border_style01:
                        type = 0;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style02:
                        type = 1;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style03:
                        type = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style04:
                        type = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style05:
                        type = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style06:
                        type = 5;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style07:
                        type = 6;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style08:
                        type = 7;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style09:
                        type = 8;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style10:
                        type = 9;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style11:
                        type = 10;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style12:
                        type = 11;
                        break;
                }
                Object[] objects = null;

                // For example, style07 gives type 6, so the result is {2, 1.5f} for application
                // type 0 and {3, 1.5f} otherwise.
                if (activity.getApplicationType() == 0) {
                    objects = new Object[]{
                            BORDER_LINE_STYLE_IDS[type],
                            BORDER_LINE_THNS[type]
                    };
                } else {
                    objects = new Object[]{
                            BORDER_LINE_STYLE_IDS_TABLE[type],
                            BORDER_LINE_THNS[type]
                    };
                }
                // SsEditCellBorderOption.onResult unpacks this as (int) objs[0] and (float)
                // objs[1], so keep that order and an Integer then a Float.
                setResult(objects);
            }

        }
    }


    /**
     * Applies a border position together with the line colour, style and width currently held
     * here, through action 133.
     */
    public class SsEditCellBorderOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {


        // maps the chosen border index to the table border index
        private final int[] TABLE_Border_INDEX = {0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 12, 11};

        private View detailView;

        /**
         * Only type 0 routes through TABLE_Border_INDEX; the no-argument constructor leaves it at
         * -1.
         */
        private int type = -1;//表格  0

        public int mBorderLineColor;
        private int mBorderLineStyle;
        private float mBorderLineWidthValue;

        /**
         * Default line style is 0 here but 1 in the typed constructor; the width is 0.5f in both.
         */
        SsEditCellBorderOption() {

            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border, null);
            OptionGroupRecyclerView groupRecyclerView = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_group_all);
            groupRecyclerView.setData(com.google.android.material.R.attr.counterEnabled);
            groupRecyclerView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style).setOnClickListener(this);

            mBorderLineColor = Color2.BLACK_ALIAS.getRGB();
            mBorderLineStyle = 0;
            mBorderLineWidthValue = 0.5f;
        }

        /**
         * Besides setting type, this constructor swaps the colour button icon depending on
         * MainApp's app type being 1.
         */
        SsEditCellBorderOption(int type) {

            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));
            this.type = type;
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border, null);
            OptionGroupRecyclerView groupRecyclerView = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_group_all);
            groupRecyclerView.setData(com.google.android.material.R.attr.counterEnabled);
            groupRecyclerView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style).setOnClickListener(this);
            ((OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color)).setIconRes(MainApp.getInstance().getAppType() == 1 ?
                    R.drawable.yozo_ui_option_icon_wp_cell_border_line_color : R.drawable.yozo_ui_option_icon_pg_cell_border_line_color);

            mBorderLineColor = Color2.BLACK_ALIAS.getRGB();
            mBorderLineStyle = 1;
            mBorderLineWidthValue = 0.5f;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {

            if (groupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_cell_border_group_all) {
                // Every branch overwrites this start value, and unknown ids fall through to
                // default, so any unmatched click applies status 0 (the all-border case).
                int status = 2;
                switch (id) {
                    case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                        status = 1;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                        status = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                        status = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                        status = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_bottom_border:
                        status = 5;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_border:
                        status = 6;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_border:
                        status = 7;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_horizontal_border:
                        status = 8;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_vertical_border:
                        status = 9;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_oblique_border:
                        status = 10;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_oblique_border:
                        status = 11;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_all_border:
                    default:
                        status = 0;
                        break;
                }

//                设置边框类型
                if (type == 0) performAction(133, new Object[]{TABLE_Border_INDEX[status], mBorderLineColor, mBorderLineStyle, mBorderLineWidthValue});
                else performAction(133, new Object[]{status, mBorderLineColor, mBorderLineStyle, mBorderLineWidthValue});
            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int id) {
        }

        /**
         * rid is the id of the button that opened the sub-option in onClick, so the case labels
         * must match those button ids.
         */
        @Override
        void onResult(int rid, Object val) {
            switch (rid) {
                case R.id.yozo_ui_ss_option_id_cell_border_color:
                    // val must be a non-null Integer here, because unboxing null throws before the
                    // log line below runs.
                    mBorderLineColor = (Integer) val;
                    System.out.println("边框颜色:" + (val != null ? Integer.toHexString((Integer) val) : "null"));
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_style:
                    // Expects at least two elements, an Integer style then a Float width, in the
                    // layout that SsEditCellBorderStyleOption builds.
                    Object[] objs = (Object[]) val;
                    mBorderLineStyle = (int) objs[0];
                    mBorderLineWidthValue = (float) objs[1];
                    break;
            }

        }

        @Override
        public void onClick(View v) {
            // The view id doubles as the request id, which is how onResult tells the colour result
            // from the style result.
            showOptionForResult(v.getId(), null);
        }
    }

    /**
     * Subclasses supply the current width for display and receive the width the user picks.
     */
    abstract class ObjectBorderWidthOption extends OptionAbstract implements HorizontalNumberPicker.Callback {

        private View detailView;
        private HorizontalNumberPicker selectBorderWidth;

        ObjectBorderWidthOption() {

            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_border_width));

            detailView = View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_PopupWindow, null);
            selectBorderWidth = detailView.findViewById(R.id.yozo_ui_option_id_objec_border_width_select);
            selectBorderWidth.setCallback(this);
        }

        @Override
        public View getView() {

            return detailView;
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float v) {

            // Only the width picker in this page forwards its value.
            if (picker.getId() == R.id.yozo_ui_option_id_objec_border_width_select) {
                System.out.println("-------------------------" + v);
                onBorderWidthChanged(v);
            }
        }

        abstract void onBorderWidthChanged(float width);

        abstract Float getBorderWidth();

        @Override
        void setViewState(Object val) {


            // If the width is null, the picker keeps whatever value it showed before.
            Float width = getBorderWidth();
            if (width != null) {
                System.out.println("select value:" + width);
                selectBorderWidth.setSelectedValue(width);
            }

        }
    }

    /**
     * Each map pairs a view id with an effect code and is searched in both directions, so ids and
     * codes must be unique within a map; the first match wins.
     */
    abstract class ObjectEffectOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {


        private int[][] EFFECT_SHADOW_MAP = {

                {R.id.yozo_ui_option_id_object_effect_shadow_01, 5},
                {R.id.yozo_ui_option_id_object_effect_shadow_02, 4},
                {R.id.yozo_ui_option_id_object_effect_shadow_03, 0},
                {R.id.yozo_ui_option_id_object_effect_shadow_04, 1},
                {R.id.yozo_ui_option_id_object_effect_shadow_05, 6},
                {R.id.yozo_ui_option_id_object_effect_shadow_06, 7},
                {R.id.yozo_ui_option_id_object_effect_shadow_07, 19},
                {R.id.yozo_ui_option_id_object_effect_shadow_08, 20},

        };

        private int[][] EFFECT_3D_MAP = {

                {R.id.yozo_ui_option_id_object_effect_3d_01, 0},
                {R.id.yozo_ui_option_id_object_effect_3d_02, 1},
                {R.id.yozo_ui_option_id_object_effect_3d_03, 14},
                {R.id.yozo_ui_option_id_object_effect_3d_04, 19},
                {R.id.yozo_ui_option_id_object_effect_3d_05, 18},
                {R.id.yozo_ui_option_id_object_effect_3d_06, 15},
                {R.id.yozo_ui_option_id_object_effect_3d_07, 3},
                {R.id.yozo_ui_option_id_object_effect_3d_08, 20},

        };

        private View detailView;

        private OptionGroupRecyclerView effectShadowView;

        private OptionGroupRecyclerView effect3dView;

        private TextView effect3dTextView;

        ObjectEffectOption() {

            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_effect));

            detailView = View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_ProgressBar, null);
            effectShadowView = detailView.findViewById(R.id.yozo_ui_option_id_object_effect_shadow);
            effect3dView = detailView.findViewById(R.id.yozo_ui_option_id_object_effect_3d);

            effect3dTextView = detailView.findViewById(R.id.yozo_ui_option_id_object_effect_3d_tv);

            effectShadowView.setCallback(this);
            effect3dView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {
            // Stays -1 when the current shadow code has no entry in EFFECT_SHADOW_MAP, and -1 is
            // then passed as the checked id.
            Integer currentShadowType = -1;

            // getActionValue(107) must return a non-null Integer for this cast; a value of 20
            // selects a different item set for the shadow list.
            int currentType = (int) getActionValue(107);

            if (currentType == 20) {
                effectShadowView.setData(com.google.android.material.R.attr.boxCornerRadiusBottomStart);
            } else {
                effectShadowView.setData(com.google.android.material.R.attr.boxCornerRadiusTopEnd);
            }

            Integer shadowType = getShadow();
            if (shadowType != null) {
                for (int i = 0; i < EFFECT_SHADOW_MAP.length; i++) {
                    if (shadowType == EFFECT_SHADOW_MAP[i][1]) {
                        currentShadowType = EFFECT_SHADOW_MAP[i][0];
                        break;
                    }
                }
            }

            effectShadowView.setGroupCheckedItem(R.id.yozo_ui_option_id_object_effect_shadow_group, currentShadowType);

            // Action 108 decides whether 3D is offered, but the check below hides it whenever
            // action 492 returns 10.
            boolean isShowEffect3D = (boolean) getActionValue(108);

            if ((int) getActionValue(492) == 10) {
                isShowEffect3D = false;
            }

            if (isShowEffect3D) {

                effect3dTextView.setVisibility(View.VISIBLE);
                effect3dView.setVisibility(View.VISIBLE);

                // The same variable is reused for the 3D item, so it is reset to keep a shadow
                // view id from being checked in the 3D group.
                currentShadowType = -1;

                Integer type3D = get3D();

                if (type3D != null) {
                    for (int i = 0; i < EFFECT_3D_MAP.length; i++) {
                        if (type3D == EFFECT_3D_MAP[i][1]) {
                            currentShadowType = EFFECT_3D_MAP[i][0];
                            break;
                        }
                    }
                }

                effect3dView.setGroupCheckedItem(R.id.yozo_ui_option_id_object_effect_3d_group, currentShadowType);

            } else {
                effect3dTextView.setVisibility(View.GONE);
                effect3dView.setVisibility(View.GONE);
            }

        }

        abstract Integer get3D();

        abstract Integer getShadow();

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        /**
         * Codes are reported only for ids found in the maps; an unmapped checkedId is ignored
         * without a callback.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int checkedId) {
            if (groupRecyclerView.getId() == R.id.yozo_ui_option_id_object_effect_shadow) {
                for (int i = 0; i < EFFECT_SHADOW_MAP.length; i++) {
                    if (checkedId == EFFECT_SHADOW_MAP[i][0]) {
                        onShadowChanged(EFFECT_SHADOW_MAP[i][1]);
                        break;
                    }
                }

            } else if (groupRecyclerView.getId() == R.id.yozo_ui_option_id_object_effect_3d) {
                for (int i = 0; i < EFFECT_3D_MAP.length; i++) {
                    if (checkedId == EFFECT_3D_MAP[i][0]) {
                        on3DChanged(EFFECT_3D_MAP[i][1]);
                        break;
                    }
                }

            }

        }

        abstract void onShadowChanged(int id);

        abstract void on3DChanged(int id);

    }

    /**
     * Reports which delete choice was clicked; the codes are column 0, row 1 and table 2.
     */
    abstract class TableDeleteOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private final int[][] DELETE_TABLE = new int[][]{

                {R.id.yozo_ui_wp_option_id_table_delete_column, 0},
                {R.id.yozo_ui_wp_option_id_table_delete_row, 1},
                {R.id.yozo_ui_wp_option_id_table_delete_table, 2},
        };

        private OptionGroupRecyclerView detailView;

        TableDeleteOption() {
            super(activity.getResources().getString(R.string.yozo_text_delete_table));

            detailView = (OptionGroupRecyclerView) View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_Light_SearchView, null);
            detailView.setData(com.google.android.material.R.attr.hideMotionSpec);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {


            // Compares by reference, so only clicks from this option's own list are handled.
            if (groupRecyclerView == detailView) {
                for (int i = 0; i < DELETE_TABLE.length; i++) {
                    if (id == DELETE_TABLE[i][0]) {
                        // Delete choices are reported through onInsertChanged, so subclasses
                        // receive the codes from DELETE_TABLE there.
                        onInsertChanged(DELETE_TABLE[i][1]);
                        break;
                    }
                }

            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int id) {

        }

        abstract void onInsertChanged(int id);

    }
}
