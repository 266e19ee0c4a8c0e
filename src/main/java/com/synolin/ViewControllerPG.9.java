package com.synolin;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.StrokePreviewDrawable;
import com.synolin.utils.SharePrefsHelper;
import java.util.ArrayList;

public class ViewControllerPG extends ViewControllerBase {

    /**
     * Options panel for signing and ink. It keeps the chosen ink type and color so the
     * stroke-width list can draw its previews. A signType of -1 (rubber) is never stored here,
     * because the rubber path clears the width selection and returns before updating the fields.
     */
    private class PgSignOption extends OptionAbstract implements View.OnClickListener, OptionGroupAdapterAbstract.GetDataCallback,
            OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView signWidthView;

        private int signType = 0; // 0 pen | 1 fluorescent
        private int signColor = Color.BLACK;
        /**
         * Both width tables have six entries, matching the 0..5 range checked in
         * refreshStrokePreview. Index 2 gives 4.5 for the pen and 18 for fluorescent.
         */
        private float[] PEN_SIZE_MAP_1 = new float[]{2.25f, 3f, 4.5f, 9f, 13.5f, 18f};
        private float[] PEN_SIZE_MAP_2 = new float[]{9f, 13.5f, 18f, 22.5f, 27f, 31.5f};

        @Override
        public View getView() {
            return detailView;
        }

        PgSignOption() {
            super(true);
            detailView = View.inflate(activity, R.style.Widget_AppCompat_Toolbar_Button_Navigation, null);
            OptionGroupCheckbox fingerSignCb = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_use_finger);
            fingerSignCb.setOnCheckedChangeListener(this);

            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
            v.setCallback(this);

            v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_color);
            v.setCallback(this);

            signWidthView = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_size);
            signWidthView.setCallback(this);

            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public int getQuickOptionRes(boolean canExpand) {
            return canExpand ? 0 : com.google.android.material.R.attr.layout_collapseMode;
        }

        /**
         * Pen and fluorescent fall through to the shared refresh below. The rubber, "more color"
         * and stroke-size items return early.
         */
        @Override
        public void onQuickOptionClicked(int optionId) {
            int type = 0;
            switch (optionId) {
                case R.id.yozo_ui_quick_option_sign_color_more:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_pg_option_id_sign_color_more);
                    return;
                case R.id.yozo_ui_quick_option_sign_stroke_size:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_pg_option_id_sign_pen_size);
                    return;
                case R.id.yozo_ui_quick_option_sign_pen:
                    type = 0;
                    performAction(399, type);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_pen);
                    break;
                case R.id.yozo_ui_quick_option_sign_fluorescent:
                    type = 1;
                    performAction(399, type);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_fluorescent);
                    break;
                case R.id.yozo_ui_quick_option_sign_rubber:
                    type = -1;
                    performAction(403, null);
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type)).setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_rubber);
                    // The rubber has no color or width, so both selections are cleared.
                    refreshStrokePreview(type, initSignColorGroupItemState(true), true);
                    return;
                default:
                    return;
            }
            refreshStrokePreview(type, initSignColorGroupItemState(false), false);
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox checkbox, boolean checked) {
            if (checkbox.getId() == R.id.yozo_ui_pg_option_id_sign_use_finger) {
                performAction(409, !checked);
            }

        }

        @Override
        void setViewState(Object state) {
            // The finger checkbox and action 409 are kept as inverses, the same as in
            // onCheckedChanged. Checked means 409 receives false.
            boolean isSplitControl = activity.isSplitControl();
            OptionGroupCheckbox fingerSignCb = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_use_finger);
            fingerSignCb.setChecked(!isSplitControl);
            performAction(409, isSplitControl);

            int type = initSignTypeGroupItemState(true);
            int color = initSignColorGroupItemState(false);

            // The preview is refreshed only when both the type and the color are known.
            if (type != -1 && color != -1) {
                refreshStrokePreview(type, color, false);
            }
        }

        /**
         * With onTypeChanged set, this clears the color selection and returns -1, which is used
         * for the rubber. Otherwise it returns the raw value of action 401, even when it matches
         * no palette color. In that case no color item is checked.
         */
        private int initSignColorGroupItemState(boolean onTypeChanged) {
            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_color);
            if (onTypeChanged) {
                v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_color_group, -1);
                return -1;
            }
            int value = (int) activity.getActionValue(401);
            int checkItem = -1;
            if (value == activity.getResources().getColor(R.color.yozo_ui_color_black))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_black;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_red))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_red;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_blue))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_blue;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_green))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_green;
            else if (value == activity.getResources().getColor(R.color.yozo_ui_color_yellow))
                checkItem = R.id.yozo_ui_pg_option_id_sign_color_yellow;
            v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_color_group, checkItem);
            return value;
        }

        /**
         * Reflects action 399 in the type group only when onCreate is set or action 405 is
         * nonzero. It returns 0 for pen and 1 for fluorescent. For anything else it returns -1 and
         * leaves the group unchanged.
         */
        private int initSignTypeGroupItemState(boolean onCreate) {
            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_sign_pen_type);
            int state = (int) activity.getActionValue(405);
            if (onCreate || state != 0) {
                state = (int) activity.getActionValue(399);
                if (state == 0) {
                    v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_pen);
                    return 0;
                } else if (state == 1) {
                    v.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_type_group, R.id.yozo_ui_pg_option_id_sign_fluorescent);
                    return 1;
                }
            }
            return -1;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int position, int checkedId) {
            switch (recyclerView.getId()) {
                case R.id.yozo_ui_pg_option_id_sign_pen_color:
                    // 自动选择笔
                    initSignTypeGroupItemState(false);
                    int color;
                    // A checkedId outside the five palette colors breaks out and sends nothing to
                    // 401.
                    if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_black)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_black);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_red)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_red);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_blue)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_green)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_green);
                    else if (checkedId == R.id.yozo_ui_pg_option_id_sign_color_yellow)
                        color = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                    else
                        break;
                    // The preview uses the stored signType, because a color change does not alter
                    // the ink type.
                    refreshStrokePreview(signType, color, false);
                    performAction(401, color);
                    break;
                case R.id.yozo_ui_pg_option_id_sign_pen_size:
                    // 自动选择笔
                    initSignTypeGroupItemState(false);
                    performAction(402, checkedId);
                    break;
                case R.id.yozo_ui_pg_option_id_sign_pen_type:
                    int type = -1;
                    if (checkedId == R.id.yozo_ui_pg_option_id_sign_pen) {
                        type = 0;
                        performAction(399, type);
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_sign_fluorescent) {
                        type = 1;
                        performAction(399, type);
                    } else if (checkedId == R.id.yozo_ui_pg_option_id_sign_rubber) {
                        // Action 403 takes no value. After that, the color and width selections
                        // are cleared, just like the rubber quick option.
                        performAction(403, null);
                        type = -1;
                        refreshStrokePreview(type, initSignColorGroupItemState(true), true);
                        return;
                    } else {
                        break;
                    }
                    // Pen and fluorescent re-read the current color so the width previews redraw
                    // in it.
                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int position, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int itemId) {
            // 用户操作, 勾选状态为 false
            initSignTypeGroupItemState(false);
            if (recyclerView.getId() == R.id.yozo_ui_pg_option_id_sign_pen_color) {
                if (itemId == R.id.yozo_ui_pg_option_id_sign_color_more) {
                    showOption(R.id.yozo_ui_pg_option_id_sign_color_more);
                }
            }
        }

        /**
         * Syncs the width list with the current type, color and action 402. With resetSize set, it
         * only clears the width selection and leaves signType and signColor unchanged. Callers use
         * this for the rubber, where color may be -1.
         */
        private void refreshStrokePreview(Integer type, Integer color, boolean resetSize) {
            if (resetSize) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, -1);
                return;
            }
            boolean needUpdate = false;
            // The Integer arguments are unboxed for the comparison, so a null argument keeps the
            // stored value.
            if (type != null && (type != signType)) {
                signType = type;
                needUpdate = true;
            }
            if (color != null && (color != signColor)) {
                signColor = color;
                needUpdate = true;
            }
            // setData makes the list ask again for getItemCount and getItem. Without this, the
            // previews would keep the old type and color.
            if (needUpdate) {
                signWidthView.setData(this);
            }
            // Any index outside 0..5 clears the selection instead of checking an item that does
            // not exist.
            int index = (int) activity.getActionValue(402);
            if (index < 0 || index > 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, -1);
            } else {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_sign_width_group, index);
            }
        }

        @Override
        public int getItemCount() {
            return signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length;
        }

        @Override
        public Object getItem(int index) {
            int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            float size = signType == 1 ? PEN_SIZE_MAP_2[index] : PEN_SIZE_MAP_1[index];
            StrokePreviewDrawable drawable = new StrokePreviewDrawable(signType, signColor, size, iconSize);
            return new Object[]{index, R.id.yozo_ui_pg_option_id_sign_width_group, drawable};
        }
    }

    /**
     * Insert panel for slides, pictures, charts, shapes and tables. It also records recently used
     * shape indices in shared preferences.
     */
    private class PgInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private View detailView;

        private ArrayList<Integer> currentShapeIndexList;

        private SharePrefsHelper sharePrefsHelper;

        PgInsertOption() {
            super(true);
            detailView = View.inflate(activity, R.style.Widget_AppCompat_Spinner_DropDown, null);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_slide).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_slide_note).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_picture).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_take_photo).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_chart).setOnClickListener(this);
            OptionGroupRecyclerView v = detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_shape);
            v.setCallback(this);
            v = detailView.findViewById(R.id.yozo_ui_pg_option_id_insert_table);
            v.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yozo_ui_pg_option_id_insert_slide:
                    performAction(491, null);
                    break;
                case R.id.yozo_ui_pg_option_id_insert_slide_note:
                    performAction(504, null);
                    break;
                case R.id.yozo_ui_pg_option_id_insert_picture:
                    pickImage(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            // A null uri inserts nothing.
                            if (uri != null)
                                insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_pg_option_id_insert_take_photo:
                    takePhoto(new GetImageCallback() {
                        @Override
                        public void onGotImage(Uri uri) {
                            if (uri != null)
                                insertPicture(uri);
                        }
                    });
                    break;
                case R.id.yozo_ui_pg_option_id_insert_chart:
                    showOption(R.id.yozo_ui_pg_option_id_insert_chart, 0);
                    break;
            }
        }

        /**
         * The shape history is reloaded from preferences each time the view state is set.
         * processCurrentShape needs this to have run first, because before that sharePrefsHelper
         * and currentShapeIndexList are unset.
         */
        @Override
        void setViewState(Object state) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            // A missing stored entry comes back as null and is replaced by an empty list.
            currentShapeIndexList = (ArrayList) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null) {
                currentShapeIndexList = new ArrayList<>();
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int groupId, int checkedItemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int id, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int id) {

            switch (recyclerView.getId()) {
                case R.id.yozo_ui_pg_option_id_insert_shape:
                    // Shape 01 uses action 34 with no value. The others use action 33 with a
                    // two-value array. Each branch then records its own shape index.
                    if (id == R.id.yozo_ui_pg_option_id_insert_shape_01) {
                        performAction(34, null);
                        processCurrentShape(6);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_02) {
                        performAction(33, new int[]{1, 1});
                        processCurrentShape(0);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_03) {
                        performAction(33, new int[]{2, 1});
                        processCurrentShape(13);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_04) {
                        performAction(33, new int[]{2, 9});
                        processCurrentShape(7);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_05) {
                        performAction(33, new int[]{2, 7});
                        processCurrentShape(8);
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_shape_more) {
                        showOption(R.id.yozo_ui_pg_option_id_insert_shape_more);
                    }
                    break;
                case R.id.yozo_ui_pg_option_id_insert_table:
                    if (id == R.id.yozo_ui_pg_option_id_table_style_01) {
                        // The table style values go up by 7 from 18 to 46.
                        activity.performAction(35, new Integer(18));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_02) {
                        activity.performAction(35, new Integer(25));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_03) {
                        activity.performAction(35, new Integer(32));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_04) {
                        activity.performAction(35, new Integer(39));
                    } else if (id == R.id.yozo_ui_pg_option_id_table_style_05) {
                        activity.performAction(35, new Integer(46));
                    } else if (id == R.id.yozo_ui_pg_option_id_insert_table_style_more) {
                        showOption(R.id.yozo_ui_pg_option_id_insert_table_style_more);
                    }
                    break;
            }
        }

        // Keeps the most recently used shapes (at most 6) in the preferences
        private void processCurrentShape(int shapeIndex) {
            // A repeated shape is neither added again nor moved within the list.
            if (!currentShapeIndexList.contains(shapeIndex)) {
                currentShapeIndexList.add(shapeIndex);
            }
            // Items are added one at a time, so removing the oldest entry once keeps the size at
            // six or less. For example, if the list holds six entries and 7 is added, it briefly
            // holds seven. The first entry is then dropped, and 7 stays at the end.
            if (currentShapeIndexList.size() > 6) {
                // The int argument selects remove(int index), so this removes position 0 rather
                // than the value 0.
                currentShapeIndexList.remove(0);
            }
            // The whole list is written back after every shape insert.
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);
        }
    }
}
