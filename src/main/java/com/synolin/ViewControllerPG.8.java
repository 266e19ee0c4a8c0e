package com.synolin;

import android.view.View;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.SharePrefsHelper;
import java.util.ArrayList;

/**
 * Option panels for presentation documents. Each inner class builds its own detail view and turns
 * clicks into performAction calls.
 */
public class ViewControllerPG extends ViewControllerBase
{

    /**
     * Play panel. Its three buttons each map to one (action id, value) pair that is passed to
     * performAction.
     */
    private class PgPlayOption extends OptionAbstract implements View.OnClickListener
    {
        private View detailView;
        private OptionGroupButton currentButton;
        private OptionGroupButton firstButton;
        private OptionGroupButton autoButton;

        PgPlayOption()
        {
            super(true);
            detailView = View.inflate(activity, insuftx.appcompat.R.style
                    .Widget_AppCompat_TextView_SpinnerItem, null);

            currentButton = (OptionGroupButton) detailView.findViewById(R.id
                    .yozo_ui_pg_option_id_play_current);
            firstButton = (OptionGroupButton) detailView.findViewById(R.id
                    .yozo_ui_pg_option_id_play_first);
            autoButton = (OptionGroupButton) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_play_autoplay);

            // All three buttons share this listener. onClick tells them apart by view id, so a
            // button without a matching case sends nothing.
            currentButton.setOnClickListener(this);
            firstButton.setOnClickListener(this);
            autoButton.setOnClickListener(this);
        }

        /**
         * Does nothing. The play buttons get no state from the document here.
         */
        @Override
        void setViewState(Object state)
        {

        }

        @Override
        public int getQuickOptionRes(boolean isSmallScreen)
        {
            // Small screens get 0 instead of a quick option resource.
            return isSmallScreen ? 0
                    : com.google.android.material.R.attr.layout_anchorGravity;
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override
        public void onClick(View v)
        {
            // Play from current slide, from the first slide, or autoplay
            int actionId;
            int actionValue;
            switch (v.getId())
            {
                case R.id.yozo_ui_pg_option_id_play_autoplay:
                    actionId = 490;
                    actionValue = 2;
                    break;
                case R.id.yozo_ui_pg_option_id_play_current:
                    actionId = 488;
                    actionValue = 0;
                    break;
                case R.id.yozo_ui_pg_option_id_play_first:
                    actionId = 489;
                    actionValue = 1;
                    break;
                default:
                    // An id that is not one of the three play buttons falls through to here and
                    // triggers no action.
                    return;
            }
            performAction(actionId, actionValue);
        }

        @Override
        public void onQuickOptionClicked(int quickOptionId)
        {
            // Sends the same 488/0 pair as the current-slide button, so keep the two in step. Any
            // other quick option id is ignored.
            if (quickOptionId == R.id.yozo_ui_quick_option_id_pg_play_from_current)
            {
                performAction(488, 0);
            }
        }
    }


    /**
     * Shape formatting panel. setViewState re-reads the action values and shows, hides and checks
     * each section to match them.
     */
    private class PgShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback
    {
        /**
         * Field initializers run in declaration order, so detailView must stay above quickFunView.
         * quickFunView's lookup would otherwise run on a null view.
         */
        private View detailView = View.inflate(activity, insuftx.appcompat.R.style.Widget_AppCompat_Toolbar, null);
        private OptionGroupRecyclerView quickFunView = (OptionGroupRecyclerView) detailView.findViewById(R.id
                .yozo_ui_pg_option_id_shape_quick_function);
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView textAlignView;
        private OptionGroupRecyclerView shapeEffectView;

        private SharePrefsHelper sharePrefsHelper;
        private ArrayList<Integer> currentShapeIndexList;

        /**
         * Each row is {alignment state, view id}. The lookups scan these rows in order, take the
         * first match, and keep -1 when no row matches.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                {0, R.id.yozo_ui_pg_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_pg_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_pg_option_id_shape_para_hor_align_right}
        };

        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                {0, R.id.yozo_ui_pg_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_pg_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_pg_option_id_shape_para_ver_align_bottom}
        };

        @Override
        void setViewState(Object state)
        {
            sharePrefsHelper = new SharePrefsHelper(activity,
                    "Yozo_InsertShape");
            // The stored object must be an ArrayList; the element type is not checked by the cast.
            // A missing entry falls back to an empty list, so the field is never null after this
            // point.
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null)
            {
                currentShapeIndexList = new ArrayList<Integer>();
            }
            // The cast unboxes the result, so action 359 must return a non-null Boolean; null
            // would throw a NullPointerException. The same holds for every (Boolean), (int) and
            // (float) cast below.
            boolean shapeTextAlignEnable = (Boolean) getActionValue(359);
            // 359 is tested before 486, so when both are true the 359 data set wins. The no-rotate
            // array is used only when both are false.
            if (shapeTextAlignEnable)
            {
                quickFunView.setData(com.google.android.material.R.attr.cardUseCompatPadding);
            }
            else if ((Boolean) getActionValue(486))
            {
                quickFunView.setData(com.google.android.material.R.attr.cardViewStyle);
            }
            else
            {
                quickFunView.setData(R.array
                        .yozo_ui_option_group_pg_shape_quick_function_group_for_no_rotate);
            }

            // The label, the colour list and the divider are shown or hidden together.
            boolean isCanFillSolid = (Boolean) getActionValue(102);
            if (isCanFillSolid)
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_text).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);

                // Stays -1 when the current colour matches no row of the map, and -1 is what gets
                // passed on.
                int fillColorResId = -1;
                int color = (int) getActionValue(76);

                for (int i = 0; i < SHAPE_FILL_COLOR_MAP.length; i++)
                {
                    if (color == SHAPE_FILL_COLOR_MAP[i][0])
                    {
                        fillColorResId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
                fillColorView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_fill_color_group, fillColorResId);
            }
            else
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_text).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }

            boolean isCanSetLineColor = (Boolean) getActionValue(104);
            boolean isCanSetLineType = (Boolean) getActionValue(106);
            boolean isCanSetLineWidth = (Boolean) getActionValue(105);

            // The border heading and divider appear if any one of the three settings is allowed.
            // Each row is then toggled on its own. If only width is allowed, the heading, divider
            // and width row show and the colour and type rows are gone.
            if (isCanSetLineColor || isCanSetLineType || isCanSetLineWidth)
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_shape_border).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_div).setVisibility(View.VISIBLE);
                if (isCanSetLineColor)
                {
                    borderColorView.setVisibility(View.VISIBLE);

                    int lineColorResId = -1;
                    int color = (int) getActionValue(83);

                    for (int i = 0; i < SHAPE_BORDER_COLOR_MAP.length; i++)
                    {
                        if (color == SHAPE_BORDER_COLOR_MAP[i][0])
                        {
                            lineColorResId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }
                    borderColorView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_color_group,
                            lineColorResId);
                }
                else
                {
                    borderColorView.setVisibility(View.GONE);
                }

                if (isCanSetLineType)
                {
                    borderTypeView.setVisibility(View.VISIBLE);

                    int lineTypeResId = -1;
                    int type = (int) getActionValue(85);

                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++)
                    {
                        if (type == SHAPE_BORDER_TYPE_MAP[i][0])
                        {
                            lineTypeResId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    borderTypeView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_type_group,
                            lineTypeResId);
                }
                else
                {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (isCanSetLineWidth)
                {
                    borderWidthView.setVisibility(View.VISIBLE);

                    int lineWidthResId = -1;
                    float width = (float) getActionValue(84);

                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++)
                    {
                        // This is an exact float comparison. A width of 1.49f will not match a
                        // table value of 1.5f and leaves -1.
                        if (width == SHAPE_BORDER_WIDTH_MAP[i][0])
                        {
                            lineWidthResId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    borderWidthView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_border_width_group,
                            lineWidthResId);
                }
                else
                {
                    borderWidthView.setVisibility(View.GONE);
                }
            }
            else
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_label_shape_border).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_border_div).setVisibility(View.GONE);
            }

            // Action 107 only decides visibility. The checked item comes from action 87.
            if ((int) getActionValue(107) != -1)
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);

                int shadowResId = -1;
                int shadowType = (int) getActionValue(87);

                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++)
                {
                    if (shadowType == SHAPE_EFFECT_SHADOW_MAP[i][0])
                    {
                        shadowResId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                shapeEffectView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_effect_group, shadowResId);
            }
            else
            {
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }

            // Reuses the value of action 359 read at the top, so this section and the quick
            // function data always agree.
            if (shapeTextAlignEnable)
            {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align_div).setVisibility(View.VISIBLE);


                int horResId = -1;
                int verResId = -1;

                // May be null. In that case both ids stay -1. When it is not null, the array must
                // have at least 13 entries, because indexes 7 and 12 are read.
                Object[] paraAlignValue = (Object[]) getActionValue(46);

                if (paraAlignValue != null)
                {
                    // Index 7 holds the horizontal state and index 12 the vertical state. For
                    // example, 2 maps to right and bottom, and any value outside 0 to 2 gives -1.
                    int horAlignState = (int) paraAlignValue[7];

                    for (int i = 0; i < SHAPE_PARA_HOR_ALIGN_MAP.length; i++)
                    {
                        if (horAlignState == SHAPE_PARA_HOR_ALIGN_MAP[i][0])
                        {
                            horResId = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }

                    int verAlignState = (int) paraAlignValue[12];

                    for (int i = 0; i < SHAPE_PARA_VER_ALIGN_MAP.length; i++)
                    {
                        if (verAlignState == SHAPE_PARA_VER_ALIGN_MAP[i][0])
                        {
                            verResId = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                }

                // Both groups are set on every refresh, using -1 when nothing matched.
                textAlignView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_para_hor_group, horResId);
                textAlignView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_para_ver_group, verResId);
            }
            else
            {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_pg_option_id_shape_text_align_div).setVisibility(View.GONE);
            }
        }
    }

}
