/*
 * Builds a full-screen dialog for a custom column filter, opened from a MultiSelectPanel whose
 * cell position, data type, colors and current selection it copies in the constructor. The
 * constructor finds the AutoFilterInfo of the sheet's FilterSheet, or of the filter range covering
 * the cell, then runs initView, initSelectData and initColorData in that order, since each later
 * step reads fields the earlier one sets. The user either picks up to two conditions with text
 * joined by and/or, which customContentFilter writes into the AutoFilterInfo, or taps a swatch in
 * the color grid built by the inner adapter. Filters chosen here go through the
 * FilterPanelListener's applyFilter for the panel's row and column, while top ten hands off to
 * FilterTopTenDialog.
 */
package com.synolin.ui.filter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.compat.awt.Color2;
import com.android.drawing.paint.Fill;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.iface.sheet.BookControl;
import emo.book.model.FilterSheet;
import emo.iface.sheet.Sheet;
import emo.main.AndroidScreenUtil;
import emo.main.Utils;
import emo.ss.control.SpreadsheetView;
import emo.ss.view.style.CellStyles;
import emo.ss.view.filter.MultiSelectPanel;
import emo.ss.function.FilterFunction;
import emo.ss.function.FilterRange;
import emo.ss.model.filter.AutoFilterInfo;
import emo.ss.model.filter.FilterPanelListener;
import emo.ss.model.data.FilterCriteria;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * 自定义筛选
 */
public class CustomizeFilterDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private SpreadsheetView table;
    private MultiSelectPanel multiSelectPanel;
    /**
     * Copied from the panel; used as both corners of the filter range lookup and passed to every
     * applyFilter call.
     */
    private int row, column;              //选择单元格的位置
    private String[] filterData;
    /**
     * Style fill indexes from the panel; CellStyles.getFill resolves each one, and a null Fill
     * counts as no fill.
     */
    private int[] fillIndexs;             //背景索引
    private Color2[] fontColors;        //字体颜色
    /**
     * 0 selects the text radio, 1 the number radio and 2 the date radio in initView; it also picks
     * which condition array is loaded.
     */
    private int dataType;                 //数据类型
    private FilterPanelListener filterPanelListener;
    private AutoFilterInfo autoFilter;
    /**
     * RGB values of fontColors in the grid's order; a null font color is inserted at the front
     * rather than appended.
     */
    private Vector<Integer> vectorFontColor = new Vector<>();
    /**
     * Fill RGBs shown in cell-color mode; when havaNoFill is true, index 0 holds the null no-fill
     * entry.
     */
    private Vector<Integer> vectorFillColor = new Vector<>();
    /**
     * Filled in step with vectorFillColor in initColorData, including the null inserted at index
     * 0, so both stay the same length.
     */
    private Vector<Integer> vectorFillIndex = new Vector<>();
    /**
     * Set only when a swatch is tapped; OK applies a color filter only while it is true, and both
     * OK and a color-type change clear it.
     */
    private boolean isSelectColor = false;

    private ImageView iv_back, iv_content1, iv_content2;
    private TextView tv_ok, tv_ten_items, tv_above_average, tv_below_average, tv_condition1, tv_condition2, tv_and, tv_or, tv_filter_color_type;
    private RadioButton rb_date, rb_digital, rb_text, rb_color;
    private RelativeLayout ll_filter_by_digital, rl_and_or, rl_input1, rl_input2;
    private EditText et_content1, et_content2;
    private LinearLayout ll_filter_color;

    private View mDialogLayout;
    private RecyclerView recyclerView;
    private ColorRecyclerViewAdapter mViewAdapter;
    /**
     * Value handed to applyFilter for a color filter: a fill index, or null for no fill, in
     * cell-color mode, and an RGB Integer in font-color mode.
     */
    private Object filter_select = null;
    /**
     * Joins the two conditions; customContentFilter stores its inverse through setOr, and the
     * and/or tab backgrounds mirror it.
     */
    private boolean isAnd = true;
    /**
     * Condition labels for the column's data type; a stored condition number is an index into this
     * array, and labels are mapped back through listConditions.
     */
    private String[] conditionArrays;
    private List<String> listConditions = null;
    private boolean isSupportColor = false;
    /**
     * True once a null Fill was seen, meaning vectorFillColor begins with a no-fill entry;
     * dismissDialog resets it.
     */
    private boolean havaNoFill = false;
    /**
     * Copied from the panel in initSelectData; 6 restores stored conditions and 4 restores a color
     * filter.
     */
    private int listIndex = -1;
    /**
     * For a restored color filter, 0 picks cell-color mode and any other value font-color mode.
     */
    private int compIndex = -1;

    /**
     * Copies the panel's state, then locates the AutoFilterInfo: the sheet's own FilterSheet if it
     * has one, otherwise the FilterSheet of the FilterRange that book function 10 returns for the
     * single cell at row and column. If neither lookup succeeds, autoFilter stays null.
     */
    public CustomizeFilterDialog(Context mContext, SpreadsheetView table, MultiSelectPanel multiSelectPanel, String[] filterData) {
        super(mContext, R.style.full_screen_base_dialog_style);
        this.mContext = mContext;
        this.table = table;
        this.multiSelectPanel = multiSelectPanel;
        this.row = multiSelectPanel.getRow();
        this.column = multiSelectPanel.getColumn();
        this.filterData = filterData;
        this.fillIndexs = multiSelectPanel.getFillIndexs();
        this.fontColors = multiSelectPanel.getFontColors();
        this.dataType = multiSelectPanel.getDataType();
        this.filterPanelListener = multiSelectPanel.getFilterPanelListener();
        this.isSupportColor = multiSelectPanel.isSupportColor();

        BookControl bookctrl = table.getModel();
        Sheet curSheet = bookctrl.getSheet();
        if (curSheet.getFilterSheet() != null) {
            FilterSheet filterSheet = curSheet.getFilterSheet();
            autoFilter = filterSheet.getAutoFilter();
        } else {
            FilterFunction function = (FilterFunction) bookctrl.getFunction(10);
            if (function != null) {
                FilterRange filterRange = function.getFilterRange(curSheet, row, column, row, column);
                if (filterRange != null) {
                    FilterSheet filterSheet = filterRange.getFilterSheet();
                    autoFilter = filterSheet.getAutoFilter();
                }
            }
        }

        // Order matters: initView creates the views and conditionArrays that initSelectData fills,
        // and initSelectData sets listIndex and compIndex that initColorData reads.
        initView();
        initSelectData();
        initColorData();
    }

    /**
     * 根据用户筛选条件过滤
     */
    private boolean customContentFilter() {
        int condition1 = 0, condition2 = 0;
        String strContent1, strContent2;
        FilterCriteria filterCriteria = new FilterCriteria();

        // An empty first condition label means none was chosen; the toast is shown and false keeps
        // the dialog open.
        strContent1 = String.valueOf(tv_condition1.getText());
        if (strContent1.equals("")) {
            Toast.makeText(mContext, R.string.yozo_ui_ss_text_filter_custom_prompt, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The condition number is the label's position in conditionArrays, or -1 if the text
        // matches no entry.
        condition1 = listConditions.indexOf(strContent1);
        strContent1 = String.valueOf(et_content1.getText()).trim();
        // Empty input with a condition at index 7 or above becomes condition 1 for odd indexes and
        // 2 for even ones, with "*" as content; for example index 8 with no text is saved as
        // condition 2 with content "*".
        if (strContent1.length() == 0 && condition1 >= 7) {//添加空的情况
            if ((condition1 & 1) != 0)
                condition1 = 1;
            else
                condition1 = 2;
            strContent1 = "*";
        }
        filterCriteria.setCondition1(condition1);
        filterCriteria.setContent1(strContent1);

        strContent2 = String.valueOf(tv_condition2.getText());
        // The second condition is optional; a label matching no entry gives -1, which
        // initSelectData later shows as an empty label.
        condition2 = listConditions.indexOf(strContent2);
        strContent2 = String.valueOf(et_content2.getText()).trim();
        if (strContent2.length() == 0 && condition2 >= 7) {//添加空的情况
            if ((condition2 & 1) != 0)
                condition2 = 1;
            else
                condition2 = 2;
            strContent2 = "*";
        }
        filterCriteria.setCondition2(condition2);
        filterCriteria.setContent2(strContent2);

        // The criteria record or-ness, so isAnd is stored inverted.
        filterCriteria.setOr(isAnd ? false : true);
        // Turns the value filter off on autoFilter before replacing its criteria, then the stored
        // criteria are applied as filter type 5 with no index and no extra criteria object.
        autoFilter.setValueFilterEnabled(false);
        autoFilter.setCriteria(filterCriteria);

        customizeFilter(5, -1, null, false);
        return true;
    }

    /**
     * 应用过滤
     */
    private void customizeFilter(int filteType, int filterIndex, Object filterCriteria, boolean showCheckAll) {
        // Every filter applied by this dialog passes through here, always for the cell at row and
        // column taken from the panel.
        filterPanelListener.applyFilter(table, row, column, filteType, filterIndex, filterCriteria, showCheckAll);
    }

    /**
     * 获取筛选颜色的类型（0 为单元格颜色，1 为文本颜色）
     */
    private int getFilterColorType() {
        // The mode is read from the label text rather than a field, so whichever of initView,
        // initColorData or the type popup set the label last decides it; text matching neither
        // string gives 0.
        int type = 0;
        String color_type = String.valueOf(tv_filter_color_type.getText());
        if (color_type.equals(mContext.getString(R.string.yozo_office_ss_text_filter_cell_color)))
            type = 0;
        else if (color_type.equals(mContext.getString(R.string.yozo_office_ss_text_filter_font_color)))
            type = 1;
        return type;
    }


    /**
     * 初始化颜色筛选数据
     */
    private void initColorData() {
        // Stays -1, meaning no swatch is highlighted, unless a color filter is being restored
        // below.
        int selectPos = -1;
        vectorFontColor.clear();
        vectorFillColor.clear();
        vectorFillIndex.clear();
        if (fillIndexs != null) {
            for (int i = 0; i < fillIndexs.length; i++) {
                // Only Color2 fills get a swatch; any other Fill type is added to neither vector,
                // which keeps the two vectors aligned.
                Fill fill = CellStyles.getFill(table.getModel(), fillIndexs[i]);
                if (fill instanceof Color2) {
                    vectorFillColor.add(((Color2) fill).getRGB());
                    vectorFillIndex.add(fillIndexs[i]);
                } else if (fill == null) {
                    havaNoFill = true;
                    // Inserting at 0 keeps the no-fill entry first, where the restore code below
                    // and the adapter expect it; each further null fill inserts another null at
                    // the front.
                    vectorFillColor.add(0, null);
                    vectorFillIndex.add(0, null);
                }
            }
        }
        if (fontColors != null) {
            for (int i = 0; i < fontColors.length; i++) {
                // A null font color is also moved to the front; the adapter draws it as a black
                // circle in font-color mode.
                if (fontColors[i] != null)
                    vectorFontColor.add(fontColors[i].getRGB());
                else
                    vectorFontColor.add(0, null);
            }
        }

        Vector<Integer> vector = new Vector<>();
        // The first grid shows font colors when there are two or more, else fill colors; for
        // example one font color and three fills shows the fills. addAll copies the elements, so
        // this list is a separate Vector from the fields.
        vector.addAll(vectorFontColor.size() < 2 ? vectorFillColor : vectorFontColor);
        // When listIndex is 4, restores the color radio, the type label from compIndex and the
        // highlighted swatch from the panel's selected state.
        if (listIndex == 4) {
            rb_color.setChecked(true);
            String strColorType = compIndex == 0 ? mContext.getString(R.string.yozo_office_ss_text_filter_cell_color) : mContext.getString(R.string.yozo_office_ss_text_filter_font_color);
            tv_filter_color_type.setText(strColorType);
            int[] status = multiSelectPanel.getSelectedState();
            if (status != null && status.length > 0) {
                // Only status[0] equal to 0 looks up status[1]: against raw fill indexes in
                // cell-color mode and against RGB values in font-color mode.
                if (status[0] == 0) {
                    if (compIndex == 0) {
                        vector.clear();
                        vector.addAll(vectorFillColor);
                        int pos = -1;
                        if (fillIndexs != null && fillIndexs.length > 0) {
                            for (int i = 0; i < fillIndexs.length; i++) {
                                if (fillIndexs[i] == status[1]) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                        // Finding status[1] among the raw fill indexes, then the resolved fill's
                        // RGB in vectorFillColor, gives the grid position after no-fill entries
                        // shifted it; a null fill at a found position maps to the front no-fill
                        // swatch at 0.
                        Fill fill = pos < 0 ? null : CellStyles.getFill(table.getModel(), fillIndexs[pos]);
                        if (fill instanceof Color2)
                            selectPos = vectorFillColor.indexOf(((Color2) fill).getRGB());
                        else if (fill == null && havaNoFill && pos >= 0)
                            selectPos = 0;
                    } else {
                        vector.clear();
                        vector.addAll(vectorFontColor);
                        // indexOf gives -1 when the RGB is absent, so nothing is highlighted.
                        selectPos = vectorFontColor.indexOf(status[1]);
                    }
                } else {
                    vector.clear();
                    // Any other selected state shows fill colors with the first swatch
                    // highlighted.
                    selectPos = 0;
                    vector.addAll(vectorFillColor);
                }
            }

        }

        mViewAdapter = new ColorRecyclerViewAdapter(mContext, vector);
        // No notify is needed because the adapter is attached only on the next line.
        mViewAdapter.setSelectedPosition(selectPos, false);
        recyclerView.setAdapter(mViewAdapter);
        mViewAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void OnViewItemClick(int pos) {
                // Tapping a swatch also switches the dialog into color mode, so OK takes the color
                // branch.
                isSelectColor = true;
                rb_color.setChecked(true);
                int colorType = getFilterColorType();
                if (colorType == 0) {
                    // vectorFillIndex holds the fill index for each position of vectorFillColor,
                    // with null for the "no fill" entry that initColorData put at the front.
                    filter_select = vectorFillIndex.get(pos);
                } else if (colorType == 1) {
                    // Font-color mode passes the RGB Integer itself, or null for a null font
                    // color, as the filter value.
                    filter_select = vectorFontColor.get(pos);
                }
                // Notifying redraws the grid so the previous highlight is cleared.
                mViewAdapter.setSelectedPosition(pos, true);
            }
        });
    }

    /**
     * 初始化已选筛选数据
     */
    private void initSelectData() {
        // Only listIndex 6 restores views from the stored criteria; other values leave the views
        // as inflated.
        FilterCriteria fc = autoFilter.getCriteria();
        listIndex = multiSelectPanel.getListIndex();
        compIndex = multiSelectPanel.getCompIndex();
        if (listIndex == 6) {
            // Stored condition numbers index conditionArrays directly, so a condition saved as 1
            // or 2 with "*" by customContentFilter comes back as that label with "*" as text.
            tv_condition1.setText(conditionArrays[fc.getCondition1()]);
            tv_condition2.setText(fc.getCondition2() >= 0 ? conditionArrays[fc.getCondition2()] : "");
            et_content1.setText(fc.getContent1());
            et_content2.setText(fc.getContent2());
            isAnd = !fc.isOr();

            // Styles the unselected tab first, then the selected one; the and/or toggle in onClick
            // reads tv_and's background to know which is active, so only the selected tab may keep
            // a background.
            TextView v = fc.isOr() ? tv_and : tv_or;
            v.setBackground(null);
            v.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_ss_filter_color_or));

            v = fc.isOr() ? tv_or : tv_and;
            v.setBackgroundResource(fc.isOr() ? R.drawable.yozo_ui_bg_bottom_right : R.drawable.yozo_ui_bg_bottom_left);
            v.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Inflates the layout, routes every clickable view to onClick, locks the type radios to the
     * column's data type, loads conditionArrays and decides whether color filtering and the
     * color-type chooser are offered.
     */
    private void initView() {
        mDialogLayout = View.inflate(mContext, R.layout.yozo_office_ss_filter_by_customize_layout, null);
        setContentView(mDialogLayout);
        recyclerView = mDialogLayout.findViewById(R.id.recyclerview_ss_filter_color);
        // Six swatches per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        iv_back = mDialogLayout.findViewById(R.id.iv_ss_customize_back);
        tv_ok = mDialogLayout.findViewById(R.id.tv_ss_filter_ok);
        rb_date = mDialogLayout.findViewById(R.id.rb_filter_by_date);
        rb_digital = mDialogLayout.findViewById(R.id.rb_filter_by_digital);
        rb_text = mDialogLayout.findViewById(R.id.rb_filter_by_text);
        rb_color = mDialogLayout.findViewById(R.id.rb_filter_by_color);
        ll_filter_by_digital = mDialogLayout.findViewById(R.id.ll_filter_by_digital);
        tv_ten_items = mDialogLayout.findViewById(R.id.tv_ten_items);
        tv_above_average = mDialogLayout.findViewById(R.id.tv_above_average);
        tv_below_average = mDialogLayout.findViewById(R.id.tv_below_average);
        tv_condition1 = mDialogLayout.findViewById(R.id.tv_filter_condition1);
        tv_condition2 = mDialogLayout.findViewById(R.id.tv_filter_condition2);
        rl_and_or = mDialogLayout.findViewById(R.id.rl_filter_and_or);
        tv_and = mDialogLayout.findViewById(R.id.tv_filter_and);
        tv_or = mDialogLayout.findViewById(R.id.tv_filter_or);
        rl_input1 = mDialogLayout.findViewById(R.id.rl_input1);
        rl_input2 = mDialogLayout.findViewById(R.id.rl_input2);
        et_content1 = mDialogLayout.findViewById(R.id.et_filter_input_content1);
        et_content2 = mDialogLayout.findViewById(R.id.et_filter_input_content2);
        iv_content1 = mDialogLayout.findViewById(R.id.iv_filter_input_content1);
        iv_content2 = mDialogLayout.findViewById(R.id.iv_filter_input_content2);
        ll_filter_color = mDialogLayout.findViewById(R.id.ll_ss_filter_by_color);
        tv_filter_color_type = mDialogLayout.findViewById(R.id.tv_filter_color_type);
        // The color-type label starts inert; it becomes a chooser with a down arrow only when both
        // fills and font colors have more than one entry.
        tv_filter_color_type.setEnabled(false);
        tv_filter_color_type.setClickable(false);

        tv_ok.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_ten_items.setOnClickListener(this);
        tv_above_average.setOnClickListener(this);
        tv_below_average.setOnClickListener(this);
        tv_condition1.setOnClickListener(this);
        tv_condition2.setOnClickListener(this);
        rl_and_or.setOnClickListener(this);
        iv_content1.setOnClickListener(this);
        iv_content2.setOnClickListener(this);
        tv_filter_color_type.setOnClickListener(this);

        // The radio matching dataType is checked and the other two made unclickable; only the
        // number branch leaves ll_filter_by_digital visible, and text and number share one
        // condition array while date uses its own.
        if (dataType == 0) {
            rb_text.setChecked(true);
            rb_text.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_ss_filter_item_default));
            rb_date.setChecked(false);
            rb_date.setClickable(false);
            rb_digital.setChecked(false);
            rb_digital.setClickable(false);
            ll_filter_by_digital.setVisibility(View.GONE);
            conditionArrays = mContext.getResources().getStringArray(R.array.filter_by_content);
        } else if (dataType == 1) {
            rb_digital.setChecked(true);
            rb_digital.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_ss_filter_item_default));
            rb_text.setChecked(false);
            rb_text.setClickable(false);
            rb_date.setChecked(false);
            rb_date.setClickable(false);
            conditionArrays = mContext.getResources().getStringArray(R.array.filter_by_content);
        } else if (dataType == 2) {
            rb_date.setChecked(true);
            rb_date.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_ss_filter_item_default));
            rb_text.setChecked(false);
            rb_text.setClickable(false);
            rb_digital.setChecked(false);
            rb_digital.setClickable(false);
            ll_filter_by_digital.setVisibility(View.GONE);
            conditionArrays = mContext.getResources().getStringArray(R.array.filter_by_date);
        }
        // Fixed-size list view of the array, used only for indexOf lookups in customContentFilter.
        listConditions = Arrays.asList(conditionArrays);

        // Color filtering is hidden, INVISIBLE keeping its space, when color is unsupported or
        // when there are neither fill indexes nor font colors.
        if (!isSupportColor || (fillIndexs == null && fontColors == null)) {
            ll_filter_color.setVisibility(View.INVISIBLE);
            rb_color.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_ss_filter_color_default));
            rb_color.setChecked(false);
            rb_color.setClickable(false);
        } else if (fontColors != null && fontColors.length != 1) {
            if (fillIndexs != null && fillIndexs.length > 1 && fontColors.length > 1) {
                tv_filter_color_type.setEnabled(true);
                tv_filter_color_type.setClickable(true);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set from
                // its minimum size first.
                Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.yozo_ui_icon_arrow_down);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                tv_filter_color_type.setCompoundDrawables(null, null, rightDrawable, null);
            }
            tv_filter_color_type.setText(mContext.getString(R.string.yozo_office_ss_text_filter_font_color));
        } else if (fillIndexs != null && fillIndexs.length > 1) {
            tv_filter_color_type.setText(mContext.getString(R.string.yozo_office_ss_text_filter_cell_color));
        }
    }

    /**
     * 取消对话框
     *
     * @param view
     */
    public void dismissDialog(View view) {
        // Resets havaNoFill, hides the keyboard through the tapped view's window, then dismisses.
        havaNoFill = false;
        hideSoftInputWindow(view);
        dismiss();
    }

    public void hideSoftInputWindow(View v) {
        // Only the view's window token is used, so any view shown in the dialog works.
        InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; all listeners set in initView route here.
        int id = view.getId();
        if (id == R.id.iv_ss_customize_back) {//返回
            dismissDialog(view);
        } else if (id == R.id.tv_ss_filter_ok) {//确定
            // In color mode the dialog closes even when no swatch was tapped, and a type 4 filter
            // with the color type as index is applied only after a tap.
            if (rb_color.isChecked()) {
                dismissDialog(view);
                if (isSelectColor) {
                    int colorType = getFilterColorType();
                    customizeFilter(4, colorType, filter_select, false);
                }
            } else {
                // Condition mode stays open when customContentFilter rejects an empty first
                // condition.
                if (customContentFilter()) dismissDialog(view);
            }
            // Cleared after every OK, so a later OK needs a fresh swatch tap.
            isSelectColor = false;
        } else if (id == R.id.tv_filter_color_type) {//颜色筛选类型
            hideSoftInputWindow(view);
            // Captured before the popup opens, so picking the type already shown changes nothing.
            String lastColorType = String.valueOf(tv_filter_color_type.getText());
            FilterSelectPopWindow popWindow = new FilterSelectPopWindow(mContext, mContext.getResources().getStringArray(R.array.filter_by_color_type));
            // Width is the second value returned by getScreenHeightWidth less 44 dp.
            popWindow.setViewWidth(AndroidScreenUtil.getScreenHeightWidth(mContext)[1] - Utils.dip2px(mContext, 44f));
            popWindow.setItemClickListener(new FilterSelectPopWindow.FilterSelectItemClickListener() {
                @Override
                public void onSelectItemClick(String strConditions) {
                    if (!lastColorType.equals(strConditions)) {
                        tv_filter_color_type.setText(strConditions);
                        rb_color.setChecked(true);
                        // A new type drops the selection and points the adapter at the field
                        // vector for that mode, so grid positions match what the item listener
                        // reads from vectorFillIndex or vectorFontColor.
                        isSelectColor = false;
                        if (mViewAdapter != null) {
                            mViewAdapter.setSelectedPosition(-1, false);
                            mViewAdapter.setVectorData(getFilterColorType() == 0 ? vectorFillColor : vectorFontColor);
                        }
                    }
                }
            });
            popWindow.showPopWindow(view, true);
        } else if (id == R.id.tv_ten_items) {//前10项
            dismissDialog(view);
            // Top ten is handled by its own dialog, which receives the same listener, cell and
            // autoFilter.
            FilterTopTenDialog dialog = new FilterTopTenDialog(mContext, table, row, column, filterPanelListener, autoFilter);
            dialog.show();
        } else if (id == R.id.tv_above_average || id == R.id.tv_below_average) {//高于平均值/低于平均值
            dismissDialog(view);
            // Above average sends 22 and below average 23 as the index of a type 6 filter.
            int filter_op = id == R.id.tv_above_average ? 22 : 23;
            customizeFilter(6, filter_op, null, false);
        } else if (id == R.id.tv_filter_condition1 || id == R.id.tv_filter_condition2) {//筛选条件
            hideSoftInputWindow(view);
            // One popup serves both condition labels; the tapped view receives the chosen text.
            FilterSelectPopWindow popWindow = new FilterSelectPopWindow(mContext, conditionArrays);
            popWindow.setViewWidth(Utils.dip2px(mContext, 133f));
            popWindow.setItemClickListener(new FilterSelectPopWindow.FilterSelectItemClickListener() {
                @Override
                public void onSelectItemClick(String strConditions) {
                    ((TextView) view).setText(strConditions);
                }
            });
            popWindow.showPopWindow(view, true);
        } else if (id == R.id.rl_filter_and_or) {//并或关系
            // A background on tv_and means "and" is active, so the tap switches to "or", and the
            // reverse.
            if (tv_and.getBackground() != null) {
                tv_and.setBackground(null);
                tv_and.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_ss_filter_color_or));

                tv_or.setBackgroundResource(R.drawable.yozo_ui_bg_bottom_right);
                tv_or.setTextColor(mContext.getResources().getColor(R.color.white));
                isAnd = false;
            } else {
                tv_or.setBackground(null);
                tv_or.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_ss_filter_color_or));

                tv_and.setBackgroundResource(R.drawable.yozo_ui_bg_bottom_left);
                tv_and.setTextColor(mContext.getResources().getColor(R.color.white));
                isAnd = true;
            }
        } else if (id == R.id.iv_filter_input_content1) {//自定义内容1
            hideSoftInputWindow(view);
            // Suggestions come from filterData; the popup is anchored to the whole input row
            // rather than the icon.
            FilterSelectPopWindow popWindow = new FilterSelectPopWindow(mContext, filterData);
            popWindow.setViewWidth(Utils.dip2px(mContext, 133f));
            popWindow.setItemClickListener(new FilterSelectPopWindow.FilterSelectItemClickListener() {
                @Override
                public void onSelectItemClick(String strConditions) {
                    et_content1.setText(strConditions);
                }
            });
            popWindow.showPopWindow(rl_input1, true);
        } else if (id == R.id.iv_filter_input_content2) {//自定义内容2
            hideSoftInputWindow(view);
            // Same as the first input, writing into the second field and anchoring to its row.
            FilterSelectPopWindow popWindow = new FilterSelectPopWindow(mContext, filterData);
            popWindow.setViewWidth(Utils.dip2px(mContext, 133f));
            popWindow.setItemClickListener(new FilterSelectPopWindow.FilterSelectItemClickListener() {
                @Override
                public void onSelectItemClick(String strConditions) {
                    et_content2.setText(strConditions);
                }
            });
            popWindow.showPopWindow(rl_input2, true);
        }
    }

    //添加改变dialog弹出，dialog占满屏幕
    @Override
    public void show() {
        // Sizing is applied after super.show(): -1 for width and height is MATCH_PARENT, the decor
        // padding is removed and its background set white.
        super.show();
        //重置Dialog拉伸
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1;
        lp.height = -1;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setAttributes(lp);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }


    /**
     * 颜色筛选RecyceleViewAdapter
     */
    class ColorRecyclerViewAdapter extends RecyclerView.Adapter<ColorRecyclerViewAdapter.HolderView> {
        private Context context;
        /**
         * The rendered list: the copy made in initColorData, or after setVectorData one of the
         * dialog's field vectors.
         */
        private Vector<Integer> vectorData;
        private OnRecyclerViewItemClickListener itemClickListener;
        /**
         * -1 highlights no swatch.
         */
        private int checkedPosition = -1;

        public ColorRecyclerViewAdapter(Context context, Vector<Integer> vector) {
            this.context = context;
            this.vectorData = vector;
        }

        @Override
        public int getItemCount() {
            return vectorData.size();
        }

        @Override
        public void onBindViewHolder(HolderView holder, int position) {
            // A null entry is drawn by the dialog's current color type: a black circle in
            // font-color mode, the no-fill icon with a transparent tint in cell-color mode.
            if (vectorData.get(position) == null) {
                if (getFilterColorType() == 1) {
                    holder.iv_color.setImageResource(R.drawable.yozo_ui_ss_shape_circle_bg);
                    holder.iv_color.setColorFilter(mContext.getResources().getColor(R.color.black));
                } else {
                    holder.iv_color.setImageResource(R.drawable.yozo_ui_ss_icon_filter_color_null);
                    holder.iv_color.setColorFilter(mContext.getResources().getColor(R.color.a0000_transparent));
                }
            } else {
                holder.iv_color.setImageResource(R.drawable.yozo_ui_ss_shape_circle_bg);
                // Non-null entries are RGB ints applied as a color filter on the circle shape.
                holder.iv_color.setColorFilter(vectorData.get(position));
            }

            // The highlight is shown only through the image view's selected state.
            if (position == checkedPosition) {
                holder.iv_color.setSelected(true);
            } else {
                holder.iv_color.setSelected(false);
            }
        }

        @Override
        public HolderView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = View.inflate(context, R.layout.yozo_office_ss_filter_by_color_item, null);
            HolderView holderView = new HolderView(itemView);
            return holderView;
        }

        public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * 设置选中的位置
         *
         * @param pos
         * @param notify
         */
        public void setSelectedPosition(int pos, boolean notify) {
            // Callers pass false before the adapter is attached and true afterwards.
            this.checkedPosition = pos;
            if (notify)
                notifyDataSetChanged();
        }

        /**
         * 设置外部数据
         *
         * @param vector
         */
        public void setVectorData(Vector<Integer> vector) {
            this.vectorData = vector;
            // A full refresh, since both the size and the contents may change.
            notifyDataSetChanged();
        }

        class HolderView extends RecyclerView.ViewHolder {
            ImageView iv_color;

            public HolderView(View itemView) {
                super(itemView);
                iv_color = itemView.findViewById(R.id.iv_filter_color_item);
                // A click reports the holder's current adapter position to the dialog's listener,
                // if one is set.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.OnViewItemClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * item点击监听
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the grid position of the tapped swatch.
         */
        void OnViewItemClick(int pos);
    }
}
