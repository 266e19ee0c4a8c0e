package com.synolin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.utils.StatusBarUtil;
import emo.main.YozoApplication;
import emo.simpletext.editor.CopyPasteMenuController;

public class ViewControllerPG extends ViewControllerBase {

    /**
     * Holds 0 or 1. onAppSelectionChanged rewrites it, except on its early returns, which keep the
     * previous value.
     */
    private int editMode = 0;

    @Override
    protected void onAppSelectionChanged(int beginPos, int endPos) {
        // Read before any setMainOptions call, so it holds the option shown before this change;
        // the selection type 2 branch uses it to stay on the edit option when that is already
        // showing.
        int currentMainOptionId = this.optionView.currentMainOption();
        if (beginPos != 2) {
            if (beginPos == 4 || beginPos == 6) {
                editMode = 0;
                // Unboxed without a null check, so action 376 must return a Boolean whenever the
                // position is 4 or 6.
                boolean hasBook = (Boolean) getActionValue(376);
                if (hasBook) {
                    this.optionView.setMainOptions(R.attr.actionBarWidgetTheme,
                            R.id.yozo_ui_main_option_id_pg_edit);
                } else {
                    this.optionView.setMainOptions(R.attr.actionModeCloseDrawable,
                            R.id.yozo_ui_main_option_id_pg_file);
                }
                return;
            } else if (beginPos == 5) {
                // Position 5 changes nothing and keeps the previous editMode.
                return;
            }
            editMode = 1;
            final int selectionID = (Integer) getActionValue(492);
            if (selectionID == 9) {
                this.optionView.setMainOptions(R.attr.actionBarWidgetTheme,
                        R.id.yozo_ui_main_option_id_pg_edit);
            } else if (selectionID == 2) {
                if (currentMainOptionId != R.id.yozo_ui_main_option_id_pg_edit) {
                    this.optionView.setMainOptions(R.attr.actionModeBackground,
                            R.id.yozo_ui_main_option_id_pg_table);
                } else {
                    this.optionView.setMainOptions(R.attr.actionModeBackground,
                            R.id.yozo_ui_main_option_id_pg_edit);
                }
            } else if (selectionID == 3) {
                this.optionView.setMainOptions(R.attr.actionModeCloseButtonStyle,
                        R.id.yozo_ui_main_option_id_pg_select_table);
            } else {
                // No preselected id is passed here, so the edit option is switched to explicitly
                // afterwards.
                this.optionView.setMainOptions(R.attr.actionBarWidgetTheme);
                this.optionView.switchMainOption(R.id.yozo_ui_main_option_id_pg_edit, true);
            }
            return;
        }
        final int selectionID = (Integer) getActionValue(492);
        if (selectionID == 0) {
            // Selection type 0 leaves both the option set and editMode as they were.
            return;
        }
        editMode = 1;
        if (selectionID == 3) {
            this.optionView.setMainOptions(R.attr.actionModeCloseButtonStyle,
                    R.id.yozo_ui_main_option_id_pg_select_table);
        } else if (selectionID == 4) {
            this.optionView.setMainOptions(R.attr.actionButtonStyle,
                    R.id.yozo_ui_main_option_id_pg_chart);
        } else if (selectionID == 8) {
            this.optionView.setMainOptions(R.attr.actionDropDownStyle,
                    R.id.yozo_ui_main_option_id_pg_picture);
        } else if (selectionID == 10) {
            this.optionView.setMainOptions(R.attr.actionMenuTextColor,
                    R.id.yozo_ui_main_option_id_pg_shape);
        } else {
            // Any other selection type falls back to the shape option with a different option set
            // and clears editMode.
            editMode = 0;
            this.optionView.setMainOptions(R.attr.actionMenuTextAppearance,
                    R.id.yozo_ui_main_option_id_pg_shape);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int layout = (Integer) getActionValue(440);
        if (layout == 0) {
            // Layout 0 collapses the option panel on rotation; layout 1 recomputes the outline for
            // the new orientation using the current keyboard state.
            if (optionView.isExpanded()) {
                optionView.setExpanded(false, false);
            }
        } else if (layout == 1) {
            boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            showOrHideOutline(activity.isKeyboardVisible(), portrait);
        }
    }

    @Override
    protected void onKeyboardChanged(boolean visible, int keyboardHeight) {
        super.onKeyboardChanged(visible, keyboardHeight);
        int ori = activity.getResources().getConfiguration().orientation;
        boolean portrait = ori == Configuration.ORIENTATION_PORTRAIT;

        showOrHideOutline(visible, portrait);

        // in portrait the status bar and the option bar take space above the content
        int top = 0;
        if (portrait) {
            int status = StatusBarUtil.getStatusBarHeight(activity);
            top = optionView.getHeight() + status;
        }
        // In portrait with a keyboard of 800, an option bar of 120 and a status bar of 60, this
        // passes 620; in landscape the full keyboard height is passed. With a keyboard height of 0
        // in portrait, the value is negative.
        performAction(551, keyboardHeight - top);
    }

    @Override
    public void onMainOptionSelected(int id, String tag) {
        showOption(id);
        int layout = (Integer) getActionValue(440);
        // Layout 0 only shows the option; the sign option acts on every other layout, and the
        // remaining options act only on layout 2.
        if (layout != 0) {
            if (id == R.id.yozo_ui_main_option_id_pg_sign) {
                ((AppFrameActivity) activity).hideFindLayout();
                performAction(408, null);
            } else if (layout == 2) {
                // 373 is sent before 410.
                performAction(373, null);
                performAction(410, null);
            }
        }
    }

    @Override
    protected void onSwitchMode(boolean show) {
        super.onSwitchMode(show);
        Object obj = getActionValue(376);
        if (show) {
            // A null value is treated like false, so the file option set is chosen.
            if (obj != null && (Boolean) obj) {
                optionView.setMainOptions(R.attr.actionLayout,
                        R.id.yozo_ui_main_option_id_pg_file);
            } else {
                optionView.setMainOptions(R.attr.actionModeCloseDrawable,
                        R.id.yozo_ui_main_option_id_pg_file);
            }
            activity.hideSoftInput();
        } else {
            if (obj != null && (Boolean) obj) {
                this.optionView.setMainOptions(R.attr.actionBarWidgetTheme,
                        R.id.yozo_ui_main_option_id_pg_edit);
            } else {
                optionView.setMainOptions(R.attr.actionModeCloseDrawable,
                        R.id.yozo_ui_main_option_id_pg_file);
            }
        }
        // Sent on every mode switch, whether the panel is shown or hidden.
        YozoApplication.getInstance().performActionFromApplication(
                397, new Object[]{
                        4,
                        CopyPasteMenuController.SELECTION_MODE,
                        null
                });
    }

    private class PgEditFontNameOption extends CommonEditFontNameOption {

        private PgEditFontNameOption() {
            super();
        }

        @Override
        String getDefaultFont() {
            Object[] params = (Object[]) getActionValue(46);
            if (params != null) {
                // the font name is the second entry of the format values
                return (String) params[1];
            }
            // No format values means no default font.
            return null;
        }
    }

    private class PgLineSpaceOption extends OptionAbstract implements View.OnClickListener,
            HorizontalNumberPicker.Callback {

        private LinearLayout detailView;

        PgLineSpaceOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_line_space));
            detailView = (LinearLayout) View.inflate(activity,
                    R.style.Widget_AppCompat_Spinner_DropDown_ActionBar, null);
            detailView.findViewById(R.id.linespace_single).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_singles).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_double).setOnClickListener(this);
            HorizontalNumberPicker pickerLineSpace = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            pickerLineSpace.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }


        @Override
        void setViewState(Object value) {
            HorizontalNumberPicker pickerLineSpace = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            Object o = getActionValue(46);
            if (o != null) {
                Object[] shapeParaFormats = (Object[]) o;
                // the line spacing is stored at index 10 of the paragraph format values
                float lineSpaceValue = (Float) shapeParaFormats[10];
                // 0 and -1 leave the picker with no selected value; any other spacing is shown as
                // is.
                if (!(lineSpaceValue == 0 || lineSpaceValue == -1)) {
                    pickerLineSpace.setSelectedValue(lineSpaceValue);
                } else {
                    pickerLineSpace.clearSelectedValue();
                }
                // Exact float matches are reliable here because 1, 1.5 and 2 are all exactly
                // representable; any other spacing deselects all three buttons.
                setButtonState((int) (lineSpaceValue == 2 ? R.id.linespace_double :
                        lineSpaceValue == 1.5 ? R.id.linespace_singles :
                                lineSpaceValue == 1 ? R.id.linespace_single : -1));
            }
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker v, float value) {
            // Only the line-space picker sends action 67, but the buttons are resynced for any
            // picker.
            if (v.getId() == R.id.yozo_ui_pg_option_id_edit_line_space) {
                performAction(67, value);
            }
            setButtonState((int) (value == 2 ? R.id.linespace_double :
                    value == 1.5 ? R.id.linespace_singles :
                            value == 1 ? R.id.linespace_single : -1));
        }

        @Override
        public void onClick(View v) {
            HorizontalNumberPicker pickerLineSpace = (HorizontalNumberPicker) detailView
                    .findViewById(R.id.yozo_ui_pg_option_id_edit_line_space);
            int id = -1;
            float lineSpace = 1;
            switch (v.getId()) {
                case R.id.linespace_single:
                    lineSpace = 1;
                    id = R.id.linespace_single;
                    performAction(67, (float) 1);
                    break;
                case R.id.linespace_singles:
                    lineSpace = 1.5f;
                    id = R.id.linespace_singles;
                    performAction(67, (float) 1.5);
                    break;
                case R.id.linespace_double:
                    lineSpace = 2;
                    id = R.id.linespace_double;
                    performAction(67, (float) 2);
                    break;
                default:
                    // Clicks from other views change neither the document nor the buttons.
                    return;
            }
            // Buttons and picker are both updated so the two controls show the same spacing.
            setButtonState(id);
            pickerLineSpace.setSelectedValue(lineSpace);
        }

        private void setButtonState(int checkId) {

            final View singleButton = detailView.findViewById(R.id.linespace_single);
            final View singlesButton = detailView.findViewById(R.id.linespace_singles);
            final View doubleButton = detailView.findViewById(R.id.linespace_double);

            // At most one of the three preset buttons ends up selected; unknown ids clear all
            // three.
            switch (checkId) {
                case R.id.linespace_single:
                    singleButton.setSelected(true);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;
                case R.id.linespace_singles:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(true);
                    doubleButton.setSelected(false);
                    break;
                case R.id.linespace_double:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(true);
                    break;
                default:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
            }
        }
    }

    class PGTempleteOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private View detailView;
        private OptionGroupRecyclerView recyclerView;

        PGTempleteOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_templet));
            detailView = View.inflate(activity,
                    R.style.Widget_AppCompat_SeekBar_Discrete, null);
            recyclerView = detailView.findViewById(R.id.yozo_ui_pg_option_id_templete_rv);
            recyclerView.setCallback(this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView v, int groupIndex, int itemIndex) {
            TypedArray ta = activity.getResources().obtainTypedArray(
                    R.attr.itemSpacing);
            // The returned id is used as an index into the typed array; -1 means no entry and
            // sends nothing.
            int id = getMenuIdOrIndexByType(R.attr.checkedIconVisible, 0, itemIndex);
            if (id != -1) {
                activity.performAction(221, new String[]{
                        "0", ta.getString(id)
                });
            }
            // Recycled on every path, since nothing above returns early.
            ta.recycle();
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView v, int position, boolean checked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView v, int position) {

        }
    }

    class PGFormatOption extends OptionAbstract {

        private RecyclerView detailView;
        private FormatAdapter formatAdapter;

        PGFormatOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_format));
            detailView = (RecyclerView) View.inflate(activity,
                    R.style.Widget_AppCompat_SeekBar, null);
            formatAdapter = new FormatAdapter(activity);
            // Two format entries per row.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            detailView.setLayoutManager(layoutManager);
            detailView.setAdapter(formatAdapter);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // Unboxed directly, so action 56 must return an Integer here.
            int pos = (Integer) getActionValue(56);
            formatAdapter.setCheckedPosition(pos);
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout itemLL;
            private ImageView imageView;
            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                itemLL = (LinearLayout) itemView.findViewById(R.id.yozo_ui_option_item_view);
                imageView = (ImageView) itemView.findViewById(R.id.yozo_ui_option_item_icon);
                textView = (TextView) itemView.findViewById(R.id.yozo_ui_option_item_text);
            }
        }

        private class FormatAdapter extends RecyclerView.Adapter<ViewHolder> implements
                View.OnClickListener {

            private Context context;
            private SparseIntArray iconResources = new SparseIntArray();
            private SparseIntArray textResources = new SparseIntArray();
            private int checkedPosition = -1;

            public FormatAdapter(Context context) {
                this.context = context;

                // each entry is an array holding the text resource and the icon resource
                TypedArray rootTA = activity.getResources().obtainTypedArray(
                        R.attr.boxStrokeWidth);
                // Each root entry refers to a nested array; a missing resource id comes back as 0.
                int length = rootTA.length();
                for (int i = 0; i < length; i++) {
                    int key = rootTA.getResourceId(i, 0);
                    TypedArray ta = context.getResources().obtainTypedArray(key);
                    int textId = ta.getResourceId(0, 0);
                    int iconId = ta.getResourceId(1, 0);
                    // Recycled inside the loop so each nested array is released before the next is
                    // obtained.
                    ta.recycle();
                    textResources.put(i, textId);
                    iconResources.put(i, iconId);
                }
                rootTA.recycle();
            }

            @Override
            public int getItemCount() {
                // Both maps receive one entry per index, so the icon count equals the text count.
                return iconResources.size();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(context).inflate(
                        R.style.Widget_AppCompat_Light_PopupMenu, null);
                ViewHolder holder = new ViewHolder(itemView);
                return holder;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.itemLL.setOnClickListener(this);
                // The tag carries the adapter position that onClick reads back.
                holder.itemLL.setTag(position);
                holder.imageView.setImageResource(iconResources.get(position));
                holder.textView.setText(textResources.get(position));
                // Backgrounds are set on every bind because holders are reused for other
                // positions.
                if (checkedPosition == position) {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_checked);
                } else {
                    holder.itemLL.setBackgroundResource(R.drawable.yozo_ui_option_item_background_normal);
                }
            }

            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // The Integer is unboxed for the comparison, so values are compared, not
                // references; the action is only sent when the position really changes.
                if (position != -1 && (Integer) getActionValue(56) != position) {
                    performAction(56, position);
                }
                // Records the position without refreshing the list, so item backgrounds follow
                // only on the next bind or setCheckedPosition call.
                checkedPosition = position;
            }

            public void setCheckedPosition(int pos) {
                checkedPosition = pos;
                // Rebinds every item so only the new position keeps the checked background.
                notifyDataSetChanged();
            }
        }
    }
}
