package com.synolin;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.ui.dialog.ColorPickerDialog;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.OptionGroupSeekBar;
import com.synolin.utils.SharePrefsHelper;
import java.util.ArrayList;

public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {
    OptionView optionView;

    abstract class MoreShapeOption extends OptionAbstract {
        private View detailView;
        private ArrayList<Integer> baseShapeDrawableList = new ArrayList();
        private ArrayList<int[]> baseShapeTypeList;
        private ArrayList<Integer> currentShapeIndexList;
        private ArrayList<int[]> currentShapeTypeList;
        private RecyclerView mainView;
        private TextView mainTitle;
        private InsertShapeItemAdapter baseAdapter;
        private RecyclerView subView;
        private TextView subTitle;
        private InsertShapeItemAdapter currentAdapter;
        private SharePrefsHelper sharePrefsHelper;

        MoreShapeOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_shape));
            // Entries are in the same order as the drawables read from the typed array. A tapped
            // position indexes both lists, and the saved recent indexes do too, so adding or
            // reordering an entry here means changing the drawable array the same way.
            this.baseShapeTypeList = new ArrayList<int[]>() {
                {
                    this.add(new int[]{1, 1});
                    this.add(new int[]{1, 2});
                    this.add(new int[]{1, 3});
                    this.add(new int[]{1, 4});
                    this.add(new int[]{1, 5});
                    this.add(new int[]{1, 6});
                    this.add(new int[]{8, 0});
                    this.add(new int[]{2, 9});
                    this.add(new int[]{2, 7});
                    this.add(new int[]{2, 8});
                    this.add(new int[]{2, 2});
                    this.add(new int[]{2, 35});
                    this.add(new int[]{2, 4});
                    this.add(new int[]{2, 1});
                    this.add(new int[]{2, 5});
                    this.add(new int[]{2, 12});
                    this.add(new int[]{4, 10});
                    this.add(new int[]{2, 46});
                    this.add(new int[]{5, 3});
                    this.add(new int[]{5, 4});
                    this.add(new int[]{5, 15});
                    this.add(new int[]{5, 16});
                    this.add(new int[]{5, 10});
                    this.add(new int[]{5, 13});
                    this.add(new int[]{3, 17});
                    this.add(new int[]{3, 3});
                    this.add(new int[]{3, 5});
                    this.add(new int[]{3, 20});
                    this.add(new int[]{3, 13});
                    this.add(new int[]{3, 24});
                    this.add(new int[]{4, 7});
                    this.add(new int[]{4, 8});
                    this.add(new int[]{4, 9});
                    this.add(new int[]{4, 5});
                    this.add(new int[]{4, 23});
                    this.add(new int[]{4, 26});
                    this.add(new int[]{6, 1});
                    this.add(new int[]{6, 2});
                    this.add(new int[]{6, 3});
                    this.add(new int[]{6, 4});
                    this.add(new int[]{6, 8});
                    this.add(new int[]{6, 7});
                }
            };
            this.currentShapeTypeList = new ArrayList();
            this.detailView = View.inflate(ViewControllerBase.this.activity, androidx.appcompat.R.style.Widget_AppCompat_PopupMenu, null);
            this.mainView = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_main_container);
            this.mainTitle = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_main_container_title);
            // Six columns match the six-entry cap on recent shapes, so the recent grid fits in one
            // row.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ViewControllerBase.this.activity, 6);
            this.mainView.setLayoutManager(layoutManager);
            this.baseAdapter = new InsertShapeItemAdapter(1);
            this.subView = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_sub_container);
            this.subTitle = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_sub_container_title);
            RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(ViewControllerBase.this.activity, 6);
            this.subView.setLayoutManager(layoutManager2);
            this.currentAdapter = new InsertShapeItemAdapter(2);
            // Resource ids are read once into the list. Missing entries become 0, and the
            // TypedArray is recycled after reading.
            if (this.baseShapeDrawableList.size() == 0) {
                TypedArray array = ViewControllerBase.this.activity.getResources().obtainTypedArray(com.google.android.material.R.attr.itemTextAppearance);
                for (int i = 0; i < array.length(); ++i) {
                    this.baseShapeDrawableList.add(array.getResourceId(i, 0));
                }
                array.recycle();
            }

            this.baseAdapter.setShapeDrawableList(this.baseShapeDrawableList);
            this.mainView.setAdapter(this.baseAdapter);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object viewState) {
            this.sharePrefsHelper = new SharePrefsHelper(ViewControllerBase.this.activity, "Yozo_InsertShape");
            // The stored object is expected to be a list of Integer positions into the base lists,
            // under the same key processCurrentShape writes.
            this.currentShapeIndexList = (ArrayList) this.sharePrefsHelper.getObject("CurrentShape");
            if (this.currentShapeIndexList == null) {
                this.currentShapeIndexList = new ArrayList();
            } else {
                // The type list is rebuilt from the saved indexes below, so it stays parallel to
                // currentShapeIndexList.
                this.currentShapeTypeList.clear();
            }

            this.subView.setAdapter(this.currentAdapter);
            int visibility;
            // View.GONE hides the title and grid when nothing has been used yet. 0 (View.VISIBLE)
            // shows them.
            if (this.currentShapeIndexList.size() == 0) {
                visibility = 8;
            } else {
                visibility = 0;
                ArrayList<Integer> shapeDrawableList = new ArrayList();

                for (Integer index : this.currentShapeIndexList) {
                    int value = index;
                    // Each saved index reads both base lists, so those lists must keep the same
                    // order and length. An index at or past either list's size throws
                    // IndexOutOfBoundsException.
                    shapeDrawableList.add(this.baseShapeDrawableList.get(value));
                    this.currentShapeTypeList.add(this.baseShapeTypeList.get(value));
                }

                this.currentAdapter.setShapeDrawableList(shapeDrawableList);
            }

            this.subTitle.setVisibility(visibility);
            this.subView.setVisibility(visibility);
        }

        /**
         * A view with no tag has no bound position and is ignored.
         */
        private void onBaseShapeClick(View view) {
            if (view.getTag() != null) {
                int position = (Integer) view.getTag();
                int[] shapeType = this.baseShapeTypeList.get(position);
                this.insertShape(shapeType);
                this.processCurrentShape(position, shapeType);
            }

        }

        private void onCurrentShapeClick(View view) {
            if (view.getTag() != null) {
                int position = (Integer) view.getTag();
                // The tag was mirrored on binding, so it indexes currentShapeTypeList in stored
                // (oldest first) order, the same order setViewState filled it.
                int[] shapeType = this.currentShapeTypeList.get(position);
                this.insertShape(shapeType);
            }

        }

        // Remembers the last six shapes used
        private void processCurrentShape(int position, int[] shapeType) {
            // A shape already in the list is not added again and keeps its place, so using it
            // again does not make it newest.
            if (!this.currentShapeIndexList.contains(position)) {
                this.currentShapeIndexList.add(position);
            }

            // Only one entry is added per call, so dropping the head keeps the list at six. For
            // example, [0,3,5,7,9,11] plus 14 becomes [3,5,7,9,11,14].
            if (this.currentShapeIndexList.size() > 6) {
                this.currentShapeIndexList.remove(0);
            }

            // This saves to preferences only. currentAdapter is not updated here, so the recent
            // row shows the change the next time setViewState runs.
            this.sharePrefsHelper.saveObject("CurrentShape", this.currentShapeIndexList);
        }

        abstract void insertShape(int[] shapeType);

        private class ShapeItemHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public int position;

            public ShapeItemHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.yozo_ui_option_id_more_shape_item);
            }
        }

        private class InsertShapeItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
            public ArrayList<Integer> shapeDrawableList;
            private int from;

            public InsertShapeItemAdapter(int from) {
                this.from = from;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(ViewControllerBase.this.activity, androidx.appcompat.R.style.Widget_AppCompat_PopupMenu_Overflow, null);
                return new ShapeItemHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
                ShapeItemHolder holder = (ShapeItemHolder) h;
                // Recently used shapes are listed newest first
                if (this.from == 2) {
                    // The recent list is stored oldest first, so the bound index is mirrored. With
                    // 4 entries, row 0 maps to 3 and row 3 maps to 0.
                    holder.position = this.shapeDrawableList.size() - position - 1;
                } else {
                    holder.position = position;
                }

                int src = this.shapeDrawableList.get(holder.position);
                holder.imageView.setImageResource(src);
                // The tag holds the list index, not the adapter position. The click handlers cast
                // it back to Integer and use it to index the base or recent lists.
                holder.imageView.setTag(holder.position);
                holder.imageView.setOnClickListener(this);
            }

            public void setShapeDrawableList(ArrayList<Integer> shapeDrawableList) {
                this.shapeDrawableList = shapeDrawableList;
            }

            @Override
            public int getItemCount() {
                return this.shapeDrawableList == null ? 0 : this.shapeDrawableList.size();
            }

            @Override
            public void onClick(View view) {
                // 1 is the base grid and 2 is the recent grid. Any other value ignores the click.
                if (this.from == 1) {
                    MoreShapeOption.this.onBaseShapeClick(view);
                } else if (this.from == 2) {
                    MoreShapeOption.this.onCurrentShapeClick(view);
                }

            }
        }
    }

    abstract class MoreBorderStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private RelativeLayout detailView;
        // Pairs of item view id and border style
        private final int[][] SHAPE_BORDER_STYLE_MAP = new int[][]{{R.id.yozo_ui_option_id_shape_border_style1, 0}, {R.id.yozo_ui_option_id_shape_border_style2, 1}, {R.id.yozo_ui_option_id_shape_border_style3, 2}, {R.id.yozo_ui_option_id_shape_border_style4, 4}, {R.id.yozo_ui_option_id_shape_border_style5, 3}, {R.id.yozo_ui_option_id_shape_border_style6, 6}, {R.id.yozo_ui_option_id_shape_border_style7, 7}};

        MoreBorderStyleOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_border_type));
            this.detailView = (RelativeLayout) View.inflate(ViewControllerBase.this.activity, R.layout.yozo_ui_option_page_shape_border_style, null);
            OptionGroupRecyclerView shapeType = this.detailView.findViewById(R.id.yozo_ui_shape_border_type);
            shapeType.setCallback(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object viewState) {
            // The result is compared with an int, so it is unboxed. getBorderType must not return
            // null.
            int borderStyleType = this.getBorderType();
            int borderStyleId = -1;

            // This is a linear scan and the first match wins. A style with no entry leaves -1 as
            // the id passed on.
            for (int i = 0; i < this.SHAPE_BORDER_STYLE_MAP.length; ++i) {
                if (borderStyleType == this.SHAPE_BORDER_STYLE_MAP[i][1]) {
                    borderStyleId = this.SHAPE_BORDER_STYLE_MAP[i][0];
                    break;
                }
            }

            OptionGroupRecyclerView borderTypeView = this.detailView.findViewById(R.id.yozo_ui_shape_border_type);
            borderTypeView.setGroupCheckedItem(R.id.yozo_ui_option_id_shape_border_style_group, borderStyleId);
        }

        abstract Integer getBorderType();

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int index, boolean checked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int index) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int id, int index) {
            int pptBorderStyle = -1;

            for (int i = 0; i < this.SHAPE_BORDER_STYLE_MAP.length; ++i) {
                // The value passed as index is matched against the view-id column, not a position.
                if (index == this.SHAPE_BORDER_STYLE_MAP[i][0]) {
                    pptBorderStyle = this.SHAPE_BORDER_STYLE_MAP[i][1];
                    break;
                }
            }

            // The listener is still called with -1 when no id in the map matches.
            this.onBorderStyleChanged(pptBorderStyle);
        }

        abstract void onBorderStyleChanged(int borderStyle);
    }

    abstract class GridColorOption extends OptionAbstract implements View.OnClickListener, ColorPickerDialog.OnColorPickedListener, OptionGroupRecyclerView.Callback, OptionGroupSeekBar.OnValueChangeListener {
        private View detailView;
        private int[] allColors;
        private boolean withAlpha;
        private boolean hasGradient;
        private int currentColor;
        private int currentAlpha;
        private int groupCheckedId;

        GridColorOption(String title) {
            this(title, false);
        }

        GridColorOption(String title, boolean withAlpha) {
            this(title, true, true, withAlpha);
        }

        /**
         * Callers that only give a title get no alpha row and no gradient button, with both
         * callback flags set to true. The flags are not stored by this class.
         */
        GridColorOption(String title, boolean successCallbackEnabled, boolean errorCallbackEnabled, boolean withAlpha) {
            this(title, successCallbackEnabled, errorCallbackEnabled, withAlpha, false);
        }

        GridColorOption(String title, boolean successCallbackEnabled, boolean errorCallbackEnabled, boolean withAlpha, boolean hasGradient) {
            super(title);
            this.withAlpha = withAlpha;
            this.hasGradient = hasGradient;
            this.groupCheckedId = R.id.yozo_ui_wp_option_id_circle_color_group;
            TypedArray ta = ViewControllerBase.this.activity.getResources().obtainTypedArray(com.google.android.material.R.attr.boxBackgroundMode);
            int length = ta.length();
            this.allColors = new int[length];

            for (int i = 0; i < length; ++i) {
                // An entry that is not a color reads as -1, which is 0xFFFFFFFF.
                this.allColors[i] = ta.getColor(i, -1);
            }

            ta.recycle();
            this.detailView = View.inflate(ViewControllerBase.this.activity, androidx.appcompat.R.style.Widget_AppCompat_Light_ActivityChooserView, null);
            OptionGroupRecyclerView rv = this.detailView.findViewById(R.id.yozo_ui_option_id_color_all);
            rv.setCanScrollVertically(true);
            rv.setCallback(this);
            if (withAlpha) {
                OptionGroupSeekBar alphaChooser = this.detailView.findViewById(R.id.yozo_ui_option_id_alpha);
                alphaChooser.setOnValueChangeListener(this);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_option_alpha_container).setVisibility(8);
            }

            if (hasGradient) {
                this.detailView.findViewById(R.id.yozo_ui_option_id_color_gradient).setOnClickListener(this);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_option_id_color_gradient_div).setVisibility(8);
                this.detailView.findViewById(R.id.yozo_ui_option_id_color_gradient).setVisibility(8);
            }

            this.detailView.findViewById(R.id.yozo_ui_option_id_color_others).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object viewState) {
            // The action value is unboxed, so it must be a non-null Boolean. The alpha row shows
            // only if this value and withAlpha are both true.
            boolean showAlpha = (Boolean) ViewControllerBase.this.getActionValue(103);
            if (showAlpha && this.withAlpha) {
                this.detailView.findViewById(R.id.yozo_ui_option_alpha_container).setVisibility(0);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_option_alpha_container).setVisibility(8);
            }

            Integer[] colorAndAlpha = this.getColorAndAlpha();
            // A missing color falls back to transparent. The alpha element is unboxed in initView,
            // so it must not be null.
            colorAndAlpha[0] = colorAndAlpha[0] != null ? colorAndAlpha[0] : ViewControllerBase.this.activity.getResources().getColor(android.R.color.transparent);
            this.initView(colorAndAlpha[0], colorAndAlpha[1]);
        }

        /**
         * The default is opaque black, -16777216 (0xFF000000). Subclasses built with withAlpha
         * must override getColorAndAlpha and onColorChanged(int, int), because these defaults
         * throw.
         */
        Integer getColor() {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖getColorAndAlpha()方法！");
            } else {
                return -16777216;
            }
        }

        /**
         * Without alpha, the alpha slot is 0.
         */
        Integer[] getColorAndAlpha() {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖getColorAndAlpha()方法！");
            } else {
                return new Integer[]{this.getColor(), 0};
            }
        }

        void onColorChanged(int color, int alphaPercent) {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖onColorChanged(int color, int alpha)方法！");
            } else {
                this.onColorChanged(color);
            }
        }

        void onColorChanged(int color) {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖onColorChanged(int color, int alpha)方法！");
            } else {
                System.out.println("onColorChanged:" + Integer.toHexString(color));
            }
        }

        /**
         * This does nothing by default. The gradient button is wired only when hasGradient is
         * true, so only those subclasses need to override it.
         */
        void createGradientPanel() {
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.yozo_ui_option_id_color_others) {
                try {
                    // The percent 0..100 is scaled to 0..1 for the dialog. For example, 40 becomes
                    // 0.4.
                    float alpha = (float) this.currentAlpha / 100.0F;
                    (new ColorPickerDialog.Builder(ViewControllerBase.this.activity, this.currentColor, alpha)).setOnColorPickedListener(this).setTitle(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_option_text_color_others)).build(false).show();
                    // The option panel is collapsed without animation while the picker is open.
                    if (ViewControllerBase.this.optionView != null) {
                        ViewControllerBase.this.optionView.setExpanded(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.yozo_ui_option_id_color_gradient) {
                this.createGradientPanel();
            }

        }

        @Override
        public void onColorPicked(float alpha, int color) {
            // OR-ing with 0xFF000000 makes the color opaque, and transparency is carried
            // separately as a percent. For example, 0x00336699 becomes 0xFF336699, and an alpha of
            // 0.37 becomes 37.
            int newColor = color | -16777216;
            // initView runs first so that currentColor and currentAlpha already hold the picked
            // values when the listener reads them.
            this.initView(newColor, Math.round(alpha * 100.0F));
            this.onColorChanged(this.currentColor, this.currentAlpha);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int index, boolean checked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int index) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int id, int index) {
            if (group.getId() == R.id.yozo_ui_option_id_color_all) {
                // This assumes the grid items are in allColors order and that index is within its
                // length.
                this.currentColor = this.allColors[index];
                this.onColorChanged(this.currentColor, this.currentAlpha);
            }

        }

        @Override
        public void onValueChanged(OptionGroupSeekBar seekBar, int value, int moving) {
            if (seekBar.getId() == R.id.yozo_ui_option_id_alpha) {
                this.currentAlpha = value;
                this.onColorChanged(this.currentColor, this.currentAlpha);
            }

        }

        private void initView(int color, int alpha) {
            int colorIndex = -1;

            // The match compares the full ARGB value. A color outside the palette, such as one
            // from the picker, leaves -1, which is passed to setGroupCheckedItem.
            for (int i = 0; i < this.allColors.length; ++i) {
                if (this.allColors[i] == color) {
                    colorIndex = i;
                    break;
                }
            }

            OptionGroupRecyclerView rv = this.detailView.findViewById(R.id.yozo_ui_option_id_color_all);
            rv.setGroupCheckedItem(this.groupCheckedId, colorIndex);
            OptionGroupSeekBar alphaChooser = this.detailView.findViewById(R.id.yozo_ui_option_id_alpha);
            // Alpha is a percent, so the seek bar runs from 0 to 100.
            alphaChooser.setMaxAndValue(100, alpha);
            this.currentColor = color;
            this.currentAlpha = alpha;
        }
    }
}
