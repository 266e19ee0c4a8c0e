package com.synolin;
import android.view.View;
import android.widget.Toast;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.FullScreenBaseDialog;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;
import java.util.ArrayList;

// This part of ViewControllerPG holds the shape option panel: colour, border, effect,
// alignment, insertion and quick functions.
// Members used here but declared elsewhere in the class:
//   activity;
//   optionView;
//   showOption(int optionId);
//   performAction(int actionId, Object value);
public class ViewControllerPG extends ViewControllerBase {
    private class PgShapeOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener,
            OptionGroupRecyclerView.Callback {

        private SharePrefsHelper sharePrefsHelper;
        private ArrayList<Integer> currentShapeIndexList;

        // Remembers the most recently inserted shapes, keeping at most six.
        private void processCurrentShape(int shapeIndex) {
            if (!currentShapeIndexList.contains(shapeIndex)) {
                currentShapeIndexList.add(shapeIndex);
            }
            if (currentShapeIndexList.size() > 6) {
                // The int literal picks ArrayList.remove(int index), so this drops the oldest
                // entry, not the value 0.
                currentShapeIndexList.remove(0);

            }
            // The whole list is saved on every call, including when nothing changed.
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);
        }

        /**
         * Field initializers run in textual order, so detailView must stay above quickFunView and
         * any other field that looks up a view in it. They also read the outer activity, so it
         * must be set before this panel is built.
         */
        private View detailView = View.inflate(activity,
                insuftx.appcompat.R.style.Widget_AppCompat_Toolbar, null);
        private OptionGroupRecyclerView quickFunView = (OptionGroupRecyclerView) detailView
                .findViewById(R.id.yozo_ui_pg_option_id_shape_quick_function);

        /**
         * Each row is {value sent to performAction, view id of the item}. Colours are read from
         * resources once, when the panel is built.
         */
        private final int SHAPE_FILL_COLOR_MAP[][] =
                {{activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_shape_fill_color_black},
                        {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_shape_fill_color_blue},
                        {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_shape_fill_color_green},
                        {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_shape_fill_color_yellow},
                        {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_shape_fill_color_red},
                        {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_pg_option_id_shape_fill_color_none}};

        private OptionGroupRecyclerView fillColorView;

        private final int SHAPE_BORDER_COLOR_MAP[][] =
                {{activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_pg_option_id_shape_border_color_black},
                        {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_pg_option_id_shape_border_color_blue},
                        {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_pg_option_id_shape_border_color_green},
                        {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_pg_option_id_shape_border_color_yellow},
                        {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_pg_option_id_shape_border_color_red},
                        {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_pg_option_id_shape_border_color_none}};

        private OptionGroupRecyclerView borderColorView;

        /**
         * The values are not the item positions: items 04 and 05 send 4 and 3. Keep the pairs
         * rather than deriving a value from the index.
         */
        private final int SHAPE_BORDER_TYPE_MAP[][] = {{0, R.id.yozo_ui_pg_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_pg_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_pg_option_id_shape_border_type_03},
                {4, R.id.yozo_ui_pg_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_pg_option_id_shape_border_type_05}};

        private OptionGroupRecyclerView borderTypeView;

        private final int SHAPE_BORDER_WIDTH_MAP[][] = {{1, R.id.yozo_ui_pg_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_pg_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_pg_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_pg_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_pg_option_id_shape_border_width_05}};

        private OptionGroupRecyclerView borderWidthView;

        /**
         * The values are in no order, so look them up by id and never by position.
         */
        private final int SHAPE_EFFECT_SHADOW_MAP[][] = {{20, R.id.yozo_ui_pg_option_id_shape_effect_01},
                {5, R.id.yozo_ui_pg_option_id_shape_effect_02},
                {4, R.id.yozo_ui_pg_option_id_shape_effect_03},
                {0, R.id.yozo_ui_pg_option_id_shape_effect_04},
                {1, R.id.yozo_ui_pg_option_id_shape_effect_05}};

        private OptionGroupRecyclerView shapeEffectView;

        private final int SHAPE_PARA_HOR_ALIGN_MAP[][] = {{0, R.id.yozo_ui_pg_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_pg_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_pg_option_id_shape_para_hor_align_right}};

        private final int SHAPE_PARA_VER_ALIGN_MAP[][] = {{0, R.id.yozo_ui_pg_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_pg_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_pg_option_id_shape_para_ver_align_bottom}};

        private OptionGroupRecyclerView textAlignView;

        PgShapeOption() {
            super(true);

            // The insert group needs no field because it only reacts to clicks.
            quickFunView.setCallback(this);
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_insert)).setCallback(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_preset_style).setOnClickListener(this);
            fillColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color);
            fillColorView.setCallback(this);
            borderColorView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_color);
            borderColorView.setCallback(this);
            borderTypeView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_type);
            borderTypeView.setCallback(this);
            borderWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_width);
            borderWidthView.setCallback(this);
            shapeEffectView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);
            textAlignView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align);
            textAlignView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_layer).setOnClickListener(this);
        }

        @Override
        public int getQuickOptionRes(boolean expanded) {
            return expanded ? 0 : com.google.android.material.R.attr.layout_behavior;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int groupId, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int checkedId) {
            switch (groupView.getId()) {
                case R.id.yozo_ui_pg_option_id_shape_quick_function:
                    // actionId and aBoolean are set only in the four rotate and flip branches.
                    // Every other branch returns first, so performAction never sees them unset.
                    int actionId;
                    Boolean aBoolean;
                    // Rotation and flipping each use one action id, and the boolean picks the
                    // direction or axis.
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_rotate_right) {
                        actionId = 484;
                        aBoolean = true;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_rotate_left) {
                        actionId = 484;
                        aBoolean = false;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_flip_horizontal) {
                        actionId = 485;
                        aBoolean = true;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_flip_vertical) {
                        actionId = 485;
                        aBoolean = false;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_size) {
                        // A null value for action 466 means nothing is selected. The hint is shown
                        // and no dialog opens.
                        if (null == activity.getActionValue(466)) {
                            Toast.makeText(activity, R.string.yozo_ui_ss_option_text_select_object_hint,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FullScreenBaseDialog shapeSizeAndMarginSettingDialog
                                = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text);
                        shapeSizeAndMarginSettingDialog.show();
                        return;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_margin) {
                        if (null == activity.getActionValue(466)) {
                            ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                            return;
                        }

                        FullScreenBaseDialog shapeSizeAndMarginSettingDialog
                                = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_magin_text);
                        shapeSizeAndMarginSettingDialog.show();
                        return;
                    } else {
                        return;
                    }
                    performAction(actionId, aBoolean);
                    return;
                case R.id.yozo_ui_pg_option_id_shape_insert:
                    int shapeIndex;
                    // shapeIndex is the number kept in the recent-shape list, and it does not
                    // follow the item order. Example: item 01 records 6 and item 02 records 0.
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_01) {
                        performAction(34, null);
                        shapeIndex = 6;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_02) {
                        performAction(33, new int[]{1, 1});
                        shapeIndex = 0;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_03) {
                        performAction(33, new int[]{2, 1});
                        shapeIndex = 13;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_04) {
                        performAction(33, new int[]{2, 9});
                        shapeIndex = 7;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_05) {
                        performAction(33, new int[]{2, 7});
                        shapeIndex = 8;
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_shape_insert_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_insert_more);
                        return;
                    } else {
                        return;
                    }
                    processCurrentShape(shapeIndex);
                    return;
                case R.id.yozo_ui_pg_option_id_shape_fill_color:
                    // On click only the "more" item does anything. A colour pick reaches the
                    // document through onGroupCheckedChanged.
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_fill_color_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_fill_color_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_border_color:

                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_border_color_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_border_color_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_border_type:
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_border_type_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_border_type_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_border_width:
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_border_width_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_border_width_more);
                    }
                    return;
                case R.id.yozo_ui_pg_option_id_shape_effect_type:
                    if (checkedId == R.id.yozo_ui_pg_option_id_shape_effect_more) {
                        showOption(R.id.yozo_ui_pg_option_id_shape_effect_more);
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int checkedId) {

            // Every case that does not return assigns actionId, so performAction never gets id 0.
            int actionId = 0;
            int actionValue = 0;
            switch (groupView.getId()) {
                case R.id.yozo_ui_pg_option_id_shape_fill_color:
                    actionId = 76;
                    // An id not in the map sends -1.
                    actionValue = -1;
                    for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++) {
                        if (checkedId == SHAPE_FILL_COLOR_MAP[i][1]) {
                            actionValue = SHAPE_FILL_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_border_color:
                    actionId = 83;
                    actionValue = -1;
                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_COLOR_MAP[i][1]) {
                            actionValue = SHAPE_BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_border_type:
                    actionId = 85;
                    // An id not in the map sends 0, the value of the first border type.
                    actionValue = 0;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            actionValue = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_border_width:
                    actionId = 84;
                    // There is no reset here, so an id not in the map sends the initial 0, which
                    // is not one of the listed widths.
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            actionValue = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_effect_type:
                    actionId = 87;
                    // An id not in the map sends 0, which is also the value of effect item 04.
                    actionValue = 0;
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (checkedId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            actionValue = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_shape_text_align:
                    actionId = 522;
                    // -1 marks "not horizontal". It must stay outside the 0 to 2 range of the
                    // horizontal map, or vertical items would be sent as horizontal ones.
                    actionValue = -1;
                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++) {
                        if (checkedId == SHAPE_PARA_HOR_ALIGN_MAP[i][1]) {
                            actionValue = SHAPE_PARA_HOR_ALIGN_MAP[i][0];
                            break;
                        }
                    }

                    // Not a horizontal alignment item, so it is a vertical one.
                    if (actionValue == -1) {
                        // Vertical alignment uses its own action id. If neither map matches, 523
                        // is sent with -1.
                        actionId = 523;
                        for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++) {
                            if (checkedId == SHAPE_PARA_VER_ALIGN_MAP[i][1]) {
                                actionValue = SHAPE_PARA_VER_ALIGN_MAP[i][0];
                                break;
                            }
                        }
                    }

                    break;
                default:
                    // Groups without a value mapping send nothing.
                    return;
            }

            performAction(actionId, actionValue);

        }

        @Override
        public void onQuickOptionClicked(int id) {
            switch (id) {
                case R.id.yozo_ui_quick_option_pg_shape_align:
                    // Each quick option expands the panel before pointing at its section.
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_shape_text_align);

                    break;
                case R.id.yozo_ui_quick_option_pg_shape_border:
                    optionView.setExpanded(true);
                    // This targets the border label, so the view lands at the start of the border
                    // section and not at one group.
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_label_shape_border);
                    break;
                case R.id.yozo_ui_quick_option_pg_shape_fill:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_shape_fill_color_text);
                    break;
                case R.id.yozo_ui_quick_option_pg_shape_layer:
                    optionView.setExpanded(true);
                    // Layer opens its own sub-option instead of scrolling to a section.
                    showOption(R.id.yozo_ui_pg_option_id_shape_layer);
                    break;
                default:
                    return;
            }
        }

        @Override
        public void onClick(View v) {
            // Layer and preset style each open a sub-option under their own view id.
            if(v.getId() == R.id.yozo_ui_pg_option_id_shape_layer){
                showOption(v.getId());
            }else if(v.getId() == R.id.yozo_ui_pg_option_id_shape_preset_style){
                showOption(R.id.yozo_ui_pg_option_id_shape_preset_style);
            }
        }

    }

}
