/*
 * Builds the phone sheet tab bar: a horizontal RecyclerView of sheet names with back and more
 * buttons, plus a popup of sheet commands. The names are held in a single list, filled from action
 * 361 and handed to SheetTabAdapter, so refreshSheets, drag swaps and finishRename all change what
 * the adapter draws. Touches on the list go to a GestureDetector: pressing an unselected tab
 * activates it, tapping the selected one opens the command popup, double-tapping it opens
 * RenameSheetDialog, and a long press starts a drag. As the ItemTouchHelper callback, this class
 * reorders names during the drag and calls moveSheet on drop. Commands go to the app as numbered
 * actions, mostly followed by refreshSheets.
 */
package emo.ss.beans.tabbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.AndroidScreenUtil;
import emo.main.MainApp;
import emo.main.Utils;
import emo.ss.control.SpreadsheetView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * sheet按钮页控制类Phone版
 */
public class SheetTabBarPhone extends ItemTouchHelper.Callback implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private View rootView;
    private PopupWindow actionPopup; // sheet操作弹出框
    private GestureDetector gestureDetector; // 点击动作
    private ItemTouchHelper itemTouchHelper; // 长按拖动
    private int screenHeight;// 屏幕高度
    /**
     * Name of the sheet last selected through setSelectedSheet or the initial index; clearView
     * compares the dropped tab against it.
     */
    private String selectedName = ""; // 选中的那个Name
    /**
     * onItemTapped reads this so that only a tap whose press landed on the selected tab opens the
     * command popup.
     */
    private boolean selectedOnDown = false; // 记录点下, 是否为选中的sheet

    private MaxRecyclerView sheetRecyclerView; // sheet recycleView
    private SheetTabAdapter tabAdapter; // sheet适配器
    private Context context; // 上下文
    private LinearLayout backButton; // 返回
    private LinearLayout moreButton; // 更多
    private String[] hiddenSheetNames; // 隐藏的sheetName
    private HiddenSheetAdapter hideAdapter; // 隐藏的适配器
    /**
     * The same list instance is given to SheetTabAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<String> sheetNames = new ArrayList<String>(); 
    /**
     * Selected index read from action 361 at load time; used only when it falls inside sheetNames.
     */
    private int initialIndex = -1; // 初始索引
    /**
     * Position of the tab being renamed, set when a rename starts and reset to -1 by finishRename.
     */
    private int pendingIndex = -1;// 预执行编辑的索引
    /**
     * Layout position where the current drag began, recorded on long press and read in clearView.
     */
    private int dragFromIndex = -1; // 拖动的初始位置
    private int maxWidth; // 最大宽度
    private LinearLayout sheetLayout; // sheet弹出框的布局
    private LinearLayout hideListLayout; // 隐藏list的布局
    private MaxListView hideListView; // 隐藏的list
    private MainApp app; // mainapp对象
    
    public SheetTabBarPhone(Context context, MainApp mainapp) {
	super();
	this.context = context;
	this.app = mainapp;
	initViews(); // 初始化界面
    }
    
    /** 激活选项卡 */
    private void activateSheet(int pos) {
	// pos is a layout position from the touched view holder, and the name at that position is sent
	// with action 362; the adapter's highlight is not changed here.
	String tabName = sheetNames.get(pos); // 根据位置获取sheetname
	app.actionEvent(362, tabName); // 执行激活sheet动作
    }
    
    /** 显示sheet操作弹出框 */
    private void showActionPopup(View currentView) {
	
	// When action 440 reports 0 no popup is built at all.
	if ( ((Integer)app.getActionValue(440)).intValue() == 0 )
	    return;
	
	int statusBarHeight = 0; // 状态栏高度
	boolean showStatusBar = AndroidScreenUtil.isShowStatusBar(app.getActivity()); // 是否显示状态栏
	
	if (showStatusBar) {
	    statusBarHeight = AndroidScreenUtil.getStatusBarHeight(context); // 获取状态栏高度
	}
	// 操作弹出框布局
	View actionPopupView = View.inflate(context, R.layout.yozo_office_ss_sheet_control_action_layout, null);
	// A fresh PopupWindow is built on every call, and the fields sheetLayout, hideListLayout and
	// hideListView are rebound to its views so onClick and loadHiddenSheets act on the popup now
	// showing. A transparent background with focusable and outside-touchable set lets a touch
	// outside dismiss it, and clipping is off so it may extend past the screen edge.
	actionPopup = new PopupWindow(actionPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	actionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	actionPopup.setFocusable(true);
	actionPopup.setOutsideTouchable(true);
	actionPopup.setClippingEnabled(false);
	View sheetLayout = actionPopupView.findViewById(R.id.ll_ss_sheet);
	View renameView = actionPopupView.findViewById(R.id.tv_ss_sheet_rename);
	View copyView = actionPopupView.findViewById(R.id.tv_ss_sheet_copy);
	View removeView = actionPopupView.findViewById(R.id.tv_ss_sheet_remove);
	View insertView = actionPopupView.findViewById(R.id.tv_ss_sheet_insert);
	View hideView = actionPopupView.findViewById(R.id.tv_ss_sheet_hide);
	View unhideView = actionPopupView.findViewById(R.id.tv_ss_sheet_unhide);
	
	// 隐藏列表布局
	this.sheetLayout = (LinearLayout) actionPopupView.findViewById(R.id.ll_ss_sheet);
	this.hideListLayout = (LinearLayout) actionPopupView.findViewById(R.id.ll_ss_sheet_hide_list);
	hideListView = (MaxListView) actionPopupView.findViewById(R.id.lv_ss_sheet_hide);
	
	// Remove and hide are taken out of the popup when action 442 returns 1 or less.
	if ( ((Integer)app.getActionValue(442)).intValue() <= 1 ) {
	    removeView.setVisibility(View.GONE);
	    hideView.setVisibility(View.GONE);
	}
	
	// Unhide is offered only when action 371 returns a non-empty array; null counts as empty.
	Object tmpObj = app.getActionValue(371);
	boolean showUnHide = false;
	if (tmpObj != null)
	    showUnHide = ((String[])tmpObj).length > 0;
	
	if (showUnHide) {
	    unhideView.setVisibility(View.VISIBLE);
	} else {
	    unhideView.setVisibility(View.GONE);
	}
	
	renameView.setOnClickListener(this);
	copyView.setOnClickListener(this);
	removeView.setOnClickListener(this);
	hideView.setOnClickListener(this);
	insertView.setOnClickListener(this);
	unhideView.setOnClickListener(this);
	hideListView.setOnItemClickListener(this);
	
	View contentView = this.actionPopup.getContentView();
	// measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size before it is
	// shown; the width chooses the side below.
	contentView.measure(0, 0);

	int measureHeight = contentView.getMeasuredHeight();
	int measuredWidth = contentView.getMeasuredWidth();

	int paddingLeft = sheetLayout.getPaddingLeft();
	int paddingTop = sheetLayout.getPaddingTop();
	
	int[] location = new int[2];
	currentView.getLocationOnScreen(location);
	int locationY = location[1];
	// With BOTTOM gravity the y offset is measured up from the bottom edge, so this puts the
	// popup's bottom 4 dp above the tab's top: a first display value of 2000, a tab top at 1900
	// and 4 dp of 12 px give 112.
	int offsetY = AndroidScreenUtil.getDisplayHeightWidth(context)[0] - locationY + Utils.dip2px(context, 4); // Y轴偏移量
	int locationLeft = location[0] - paddingLeft; // 距离左边

	// If the room from the tab to the right edge is narrower than the popup, it is pinned to the
	// right edge instead; for example 1080 - 900 = 180 against a 300 px popup picks the
	// right-aligned branch.
	if (AndroidScreenUtil.getScreenHeightWidth(context)[1] - locationLeft < measuredWidth) {
	    actionPopup.showAtLocation(currentView, Gravity.RIGHT | Gravity.BOTTOM, 0, offsetY);
	} else {
	    actionPopup.showAtLocation(currentView, Gravity.LEFT | Gravity.BOTTOM, locationLeft, offsetY);
	}
    }
    
    /** 点击事件处理 */
    private boolean onItemTapped(RecyclerView.ViewHolder vh) {
	// A press on another tab was already handled in onDown by activating it, so only a tap on the
	// already selected tab reaches the popup, after its tab is scrolled fully into view.
	if (selectedOnDown) { // 按到已经选中的sheet
	    // 点击选中项,滚动一次使控件完全显示
	    sheetRecyclerView.scrollToPosition(vh.getLayoutPosition());
	    showActionPopup(vh.itemView); // 显示操作弹出框
	}
	return false;
    }
    
    /** 点击事件处理 */
    private class SheetGestureListener extends GestureDetector.SimpleOnGestureListener
    {
	
	/** 单击 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
	    // Runs only once the detector has ruled out a double tap; a touch between tabs finds no
	    // child and does nothing.
	    View view = sheetRecyclerView.findChildViewUnder(event.getX(), event.getY());
	    if (view != null) {
		RecyclerView.ViewHolder vh = sheetRecyclerView.getChildViewHolder(view);
		onItemTapped(vh);
	    }
	    return false;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
	    // Returning true marks the up event as handled; onSingleTapConfirmed still fires
	    // separately when no second tap follows.
	    return true;
	}
	
	/** 双击 */
	@Override
	public boolean onDoubleTap(final MotionEvent event) {
	    View view = sheetRecyclerView.findChildViewUnder(event.getX(), event.getY());
	    if (view != null) {
		RecyclerView.ViewHolder vh = sheetRecyclerView.getChildViewHolder(view);
		if (tabAdapter != null) {
		    // A double tap on the selected tab renames it; on any other tab it is handled like a
		    // single tap.
		    if (vh.getLayoutPosition() == tabAdapter.getSelectedPosition()) { // 重命名
			final int pos = tabAdapter.getSelectedPosition();
			// pendingIndex and renameOldName are stored before the 440 check, so they are set even
			// when the dialog is not opened; finishRename later uses them to write the new name or
			// restore the old one.
			pendingIndex = pos;
			renameOldName = sheetNames.get(pendingIndex);
			
			int state = ((Integer)app.getActionValue(440)).intValue();
			if ( state == 0 ) // sheet按钮已经隐藏
			    return true;
			
			final RenameSheetDialog renameSheetDialog = new RenameSheetDialog(context, sheetNames.get(pos));
			renameSheetDialog.show();
		    } else {
			onItemTapped(vh); // 点击事件
		    }
		}
	    }
	    return true;
	}
	
	/** 是否在激活按钮 */
	@Override
	public boolean onDown(final MotionEvent event) {
	    // Reset on every press so a flag from an earlier touch cannot open the popup; a press on
	    // an unselected tab activates it at once, before any tap or long press is recognised.
	    selectedOnDown = false;
	    View view = sheetRecyclerView.findChildViewUnder(event.getX(), event.getY());
	    if (view != null) {
		RecyclerView.ViewHolder vh = sheetRecyclerView.getChildViewHolder(view);
		// 点下不是选中的sheet
		if (vh.getLayoutPosition() != tabAdapter.getSelectedPosition()) {
		    activateSheet(vh.getLayoutPosition());
		} else {
		    selectedOnDown = true;
		}
	    }
	    return super.onDown(event);
	}
	
	/** 长按 */
	@Override
	public void onLongPress(MotionEvent event) {
	    View view = sheetRecyclerView.findChildViewUnder(event.getX(), event.getY());
	    if (view != null) {
		RecyclerView.ViewHolder vh = sheetRecyclerView.getChildViewHolder(view);
		// Drag is started by hand because isLongPressDragEnabled returns false; the start position
		// is kept for clearView.
		dragFromIndex = vh.getLayoutPosition();
		itemTouchHelper.startDrag(vh);
		    // 激活震动
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(50);
	    }
	}
    }
    
    /** 初始化sheet页面 */
    private void initViews() {
	// Names load before the adapter is built so the first layout already shows the tabs.
	loadSheetNames(); // 加载sheet名称
	rootView = LayoutInflater.from(context).inflate(R.layout.yozo_office_ss_include_sheet_bar_phone, null);
	
	backButton = (LinearLayout) rootView.findViewById(R.id.yozo_ss_sheet_iv_back); // 返回按钮
	moreButton = (LinearLayout) rootView.findViewById(R.id.yozo_ss_sheet_iv_more); // 更多按钮
	sheetRecyclerView = (MaxRecyclerView) rootView.findViewById(R.id.yozo_ss_sheet_phone_recyclerview);
	backButton.setOnClickListener(this);
	moreButton.setOnClickListener(this);
	
	Resources resources = context.getResources();
	
	// sheet 水平分割线
	Drawable dividerDrawable = resources.getDrawable(R.drawable.yozo_office_ss_sheet_divider_line_horizontal);
	
	// sheet recycleView 布局管理器
	LinearLayoutManager layoutManager = new LinearLayoutManager(context);
	layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
	sheetRecyclerView.setLayoutManager(layoutManager);
	
	SheetDividerDecoration dividerDecoration = new SheetDividerDecoration(context, LinearLayoutManager.HORIZONTAL);
	dividerDecoration.setDrawable(dividerDrawable);
	sheetRecyclerView.addItemDecoration(dividerDecoration); // ssRecycleView添加水平分割线
	sheetRecyclerView.setItemAnimator(new DefaultItemAnimator());
	
	tabAdapter = new SheetTabAdapter(context, sheetNames); // 初始化适配器
	sheetRecyclerView.setAdapter(tabAdapter); // 设置适配器
	
	// 选中初始项
	if (initialIndex >= 0 && initialIndex < sheetNames.size()) {
	    selectedName = sheetNames.get(initialIndex);
	    tabAdapter.setSelectedPosition(initialIndex);
	    sheetRecyclerView.scrollToPosition(initialIndex);
	}
	
	// This object is both the helper's callback and its owner, so drag events come back to onMove,
	// onSelectedChanged and clearView below.
	itemTouchHelper = new ItemTouchHelper(this);
	itemTouchHelper.attachToRecyclerView(sheetRecyclerView);

	// 点击事件
	gestureDetector = new GestureDetector(context, new SheetGestureListener());
	sheetRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener()
	{
	    @Override
	    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
		
	    }
	    
	    @Override
	    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
		// Every event is fed to the detector but false is returned, so the RecyclerView keeps
		// handling scrolls and the ItemTouchHelper still sees the drag.
		gestureDetector.onTouchEvent(event);
		return false;
	    }
	    
	    @Override
	    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	    }
	});
	
	updateLayoutSize(); // 布局大小
	updateMoreVisibility(); // 更新more按钮的可见性
    }
    
    /** 加载Sheet */
    private void loadSheetNames() {
	// Action 361 is expected to return an Object[] holding a String[] of names and an Integer
	// index; names are copied only when the array exists and the index is not negative, but
	// initialIndex is stored either way.
	Object object = app.getActionValue(361); // 获得中sheet集合
	if (object != null) {
	    Object[] props = (Object[]) object;
	    String[] sheetsNames = (String[]) props[0]; // sheet名字
	    initialIndex = (Integer) props[1]; // 索引
	    if ((sheetsNames != null) && (initialIndex >= 0)) {
		for (String name : sheetsNames) {
		    sheetNames.add(name);
		}
	    }
	}
    }
    
    private void openSheetList() {
	// Sends action 363, then reloads names and selection from action 361.
	app.actionEvent(363, 0);
	refreshSheets();
    }
    
    /** 自定义recycleview设置最大宽度 */
    public void updateLayoutSize() {
	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	DisplayMetrics dm = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(dm);
	screenHeight = dm.heightPixels;
	float width = context.getResources().getDimension(R.dimen.yozo_ui_ss_sheettabbar_image_width); // ~LT宽度
	
	// Two tab-bar icon widths are removed from the screen width, rounded to the nearest pixel:
	// 1080 px wide with a 48.4 px dimension gives 1080 - 97 = 983.
	maxWidth = dm.widthPixels - (int) (width * 2.0f + 0.5f); // 根据屏幕宽度,-LEFT-RIGHT的宽度
	sheetRecyclerView.setRecyclerViewMaxWidth(maxWidth); // ~ 宽度
    }
    
    public void moveSheet(int fromIdx, int toIdx) {
	// Only the target index goes to moveTo. Moving right adds one, so dragging from 1 to 3 calls
	// moveTo(4), while dragging from 3 to 1 calls moveTo(1); equal indices pass through unchanged.
	// With no active table nothing is moved.
	if (fromIdx < toIdx) {
	    toIdx += 1;
	}
	
	SpreadsheetView view = app.getActiveTable();
	if (view != null)
	    view.getSheetTabBar().moveTo(toIdx);
    }
    
    /** 取消隐藏sheet */
    public void unhideSheet(String sheetName) {
	// The active table's tab bar unhides the sheet, and the list is reloaded even when there is no
	// active table.
	SpreadsheetView view = app.getActiveTable();
	if (view != null)
	    view.getSheetTabBar().setUnHideSheet(sheetName);
	// 刷新sheet
	refreshSheets();
    }
    
    /** sheet状态改变 */
    public void onSheetStateChanged(boolean state) {
	refreshSheets(); // 重新刷新sheet
    }
    
    /**
     * Name the tab had when a rename began; finishRename restores it when flag is false.
     */
    private String renameOldName = "";
    
    /**
     * The list and adapter change only when the recycler is visible, and pendingIndex is reset
     * only then; pendingIndex must still be a valid index, as List.set throws for -1.
     */
    public void finishRename(boolean flag, String newName) {
	
	if (!flag)
	    newName = renameOldName;
	
	if (sheetRecyclerView != null && sheetRecyclerView.getVisibility() == View.VISIBLE) {
	    sheetNames.set(pendingIndex, newName);
	    tabAdapter.notifyItemChanged(pendingIndex);
	    
	    pendingIndex = -1;
	}
    }
    
    /** 获取控件 */
    public View getRootView() {
	return rootView;
    }

    // The tab-bar names the main view calls this bar by.
    public View getView() {
	return rootView;
    }

    public View getBarView() {
	return rootView;
    }

    public void selectSheet(String name) {
	setSelectedSheet(name);
    }

    /** Reloads the sheet list when refresh is set, then selects the named sheet. */
    public void setSelected(boolean refresh, String name) {
	if (refresh) {
	    refreshSheets();
	}
	setSelectedSheet(name);
    }

    public void setTabsVisible(boolean visible) {
	// GONE rather than INVISIBLE, so the hidden bar takes no space.
	rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /** 设置sheet选中项 */
    public void setSelectedSheet(String name) {
	// A name not in the list leaves the highlight and scroll alone, yet selectedName still takes
	// the new value, which later drops compare against.
	int index = sheetNames.indexOf(name);
	if (tabAdapter != null && index > -1) {
	    tabAdapter.setSelectedPosition(index);
	    sheetRecyclerView.scrollToPosition(index); // 滚动到指定位置
	}
	selectedName = name;
    }
    
    /** 刷新Sheet */
    public void refreshSheets() {
	// Same source as loadSheetNames, but the shared list is cleared and refilled in place so the
	// adapter, which holds this list, sees the new names; a null array or negative index keeps the
	// old names.
	int initIndex = -1;
	Object[] props = (Object[]) app.getActionValue(361); // 重新获取sheets数组
	if (props != null) {
	    String[] sheetsNames = (String[]) props[0];
	    initIndex = (Integer) props[1]; // 选中索引
	    if ((sheetsNames != null) && (initIndex >= 0)) {
		sheetNames.clear(); // 清空sheetList
		for (String name : sheetsNames) {
		    sheetNames.add(name);
		}
	    }
	}
	// selectedPosition is written directly instead of through setSelectedPosition, so one
	// notifyDataSetChanged runs; an index out of range keeps the previous highlight.
	if (tabAdapter != null) {
	    if ((initIndex >= 0) && (initIndex < sheetNames.size()))
		tabAdapter.selectedPosition = initIndex; // 初始化类的选中索引
	    tabAdapter.notifyDataSetChanged();
	    sheetRecyclerView.scrollToPosition(initIndex); // 滚动到指定位置
	}
    }
    
    /** sheet拖动事件 */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
	// Called when the drag ends, including a long press that never moved; the grey background set
	// in onSelectedChanged is cleared first.
	super.clearView(recyclerView, viewHolder);
	viewHolder.itemView.setBackgroundColor(0);
	
	// 拖动的索引项和拖动框的选中项相同,设置为移动,选中的项
	if (viewHolder.getLayoutPosition() == dragFromIndex && viewHolder.getLayoutPosition() == tabAdapter.getSelectedPosition()) {
	    if (tabAdapter != null) {
		tabAdapter.setSelectedPosition(viewHolder.getLayoutPosition() ); // 设置为选中项
	    }
	} else {
	    int layoutPosistion = viewHolder.getLayoutPosition();
	    
	    if (sheetNames.get(layoutPosistion).equals(selectedName)) { // 不拖动
		if (tabAdapter != null) {
		    tabAdapter.setSelectedPosition(layoutPosistion); // 设置高亮sheet
		}
	    } else { // 拖动
		if (tabAdapter != null) {
		    tabAdapter.setSelectedPosition(layoutPosistion); // 设置高亮sheet
		}
	    }
	    moveSheet(dragFromIndex, layoutPosistion);
	}
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
	
	// 12 is ItemTouchHelper.LEFT (4) plus RIGHT (8), so tabs drag only sideways along the
	// horizontal list, and swipe is off.
	int dragFlags = 12;
	int swipeFlags = 0;
	return makeMovementFlags(dragFlags, swipeFlags);
	
    }
    
    @Override
    public boolean isLongPressDragEnabled() {
	// Drag starts only through startDrag in onLongPress, which lets the detector handle the long
	// press and record dragFromIndex.
	return false;
    }
    
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
	// Adjacent swaps shift the tabs between the two positions: moving from 0 to 3 swaps (0,1),
	// (1,2), (2,3), so the dragged name ends at 3 and the others move left by one. The sheets
	// themselves are moved only in clearView.
	int fromPos = viewHolder.getAdapterPosition(); // 拖动项索引
	int toPos = target.getAdapterPosition(); // 框中超过一次要移动的索引
	
	if (fromPos < toPos) {
	    for (int i = fromPos; i < toPos; i++) {
		Collections.swap(sheetNames, i, i + 1);
	    }
	} else {
	    for (int i = fromPos; i > toPos; i--) {
		Collections.swap(sheetNames, i, i - 1);
	    }
	}
	tabAdapter.notifyItemMoved(fromPos, toPos);
	return true;
    }
		
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	
    }
		
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
	super.onSelectedChanged(viewHolder, actionState);
	// A non-idle state means the holder was just picked up, so it is greyed until clearView clears
	// it.
	if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
	    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
	}
    }
    
    public void insertSheet() {
	// As in copySheet and removeSheet, the action is sent and names and selection are reloaded
	// from action 361 right after.
	app.actionEvent(365, 0);
	refreshSheets();
    }

    public void copySheet() {
	app.actionEvent(366, 0);
	refreshSheets();
    }
    
    // 移除sheet
    public void removeSheet() {
	app.actionEvent(364, 0);
	refreshSheets();
    }
    
    public void hideSheet() {
	// Action 369 gates hiding; when it returns false nothing is sent and no refresh runs. It must
	// return a Boolean, as null would fail on unboxing.
	if (!((Boolean) app.getActionValue(369))) {
	    return;
	}
	
	app.actionEvent(368, 0);
	refreshSheets();
    }
    
    public void loadHiddenSheets() {
	SpreadsheetView view = app.getActiveTable();
	if (view != null) {
	    // A new adapter is built over the current hidden names each time, and the array is kept
	    // for onItemClick to map a row to a name. Before any popup exists hideListView is null and
	    // only the array is updated.
	    hiddenSheetNames = view.getSheetTabBar().getAllHideSheetName();
	    hideAdapter = new HiddenSheetAdapter(hiddenSheetNames);
	    if (hideListView != null)
		hideListView.setAdapter(hideAdapter);
	}
    }
    
    public void updateMoreVisibility() {
	// The same action 440 value that suppresses the popup also hides the more button.
	moreButton.setVisibility( ((Integer)app.getActionValue(440)).intValue() == 0 ? View.GONE : View.VISIBLE );
    }
    
    /** 按钮适配器 */
    class SheetTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
	private List<String> sheetNames; // sheet集合
	private Context context; // 上下文
	/**
	 * Starts at 0, so the first tab is highlighted until a selection is set.
	 */
	private int selectedPosition = 0; // 选中的item索引
	
	public SheetTabAdapter(Context context, List<String> sheetNames) {
	    this.context = context;
	    this.sheetNames = sheetNames;
	}
	
	public int getSelectedPosition() {
	    return selectedPosition;
	}

	@Override
	public int getItemCount() {
	    return sheetNames.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
	    // 设置item
	    bindHolder((SheetTabViewHolder) viewHolder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
	    return createHolder(parent, position);
	}
	
	public SheetTabViewHolder createHolder(ViewGroup parent, int position) {
	    // 创建item的布局
	    View v = LayoutInflater.from(context).inflate(R.layout.yozo_office_ss_recycel_item_sheet_bar_phone, parent, false);
	    return new SheetTabViewHolder(v);
	}
	
	public void setSelectedPosition(int position) {
	    selectedPosition = position;
	    // Rebinds all rows because both the old and the new highlighted rows must be redrawn.
	    notifyDataSetChanged();
	}
	
	public void bindHolder(SheetTabViewHolder viewHolder, int position) {
	    // The name goes to both the label and the edit field; the selected row gets a white
	    // background, the others a transparent one.
	    viewHolder.nameView.setText(sheetNames.get(position) + "");
	    viewHolder.editView.setText(sheetNames.get(position) + "");
	    if (position == selectedPosition) {
		viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.yozo_office_ss_sheet_select_color));
		viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
	    } else {
		viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.yozo_office_ss_sheet_select_default_text_color_phone));
		viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
	    }
	}
	
	/** sheetbar按钮的ViewHolder */
	class SheetTabViewHolder extends RecyclerView.ViewHolder
	{
	    TextView nameView;
	    EditText editView;
	    LinearLayout itemLayout;
	    
	    public SheetTabViewHolder(View v) {
		super(v);
		nameView = (TextView) v.findViewById(R.id.tv_ss_sheet_name); // sheetName字段
		itemLayout = (LinearLayout) v.findViewById(R.id.ll_ss_sheet_item);
		editView = (EditText) v.findViewById(R.id.et_ss_sheet_name); // 编辑字段
		
	    }
	}
    }
    
    /** 隐藏的sheet适配器 */
    class HiddenSheetAdapter extends BaseAdapter
    {
	
	String[] names;
	
	public HiddenSheetAdapter(String[] names) {
	    this.names = names;
	}
	
	@Override
	public int getCount() {
	    return names.length;
	}
	
	@Override
	public Object getItem(int position) {
	    return null;
	}
	
	@Override
	public long getItemId(int position) {
	    return position;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
	    HiddenSheetViewHolder viewHolder = null;
	    
	    // Rows are reused through the holder stored in the view tag, so the lookup runs once per
	    // inflated row.
	    if (view == null) {
		viewHolder = new HiddenSheetViewHolder();
		view = View.inflate(context, R.layout.yozo_office_ss_listview_item_sheet_unhide_phone, null);
		viewHolder.nameView = (TextView) view.findViewById(R.id.tv_ss_sheet_hide_name);
		view.setTag(viewHolder);
	    } else {
		viewHolder = (HiddenSheetViewHolder) view.getTag();
	    }
	    viewHolder.nameView.setText(names[position]);
	    return view;
	}
	
	class HiddenSheetViewHolder
	{
	    TextView nameView;
	}
	
    }
    
    @Override
    public void onClick(View view) {
	// Back hides the whole tab bar through the app and more sends action 363. Except for unhide,
	// each popup command dismisses and drops the popup afterwards; unhide keeps it open and swaps
	// the command list for the hidden-sheet list.
	int id = view.getId();
	
	if (id == R.id.yozo_ss_sheet_iv_back) {
		app.hideSheetTabBar();
	} else if (id == R.id.yozo_ss_sheet_iv_more) {
		openSheetList();
	} else if (id == R.id.tv_ss_sheet_rename
		|| id == R.id.tv_ss_sheet_copy
		|| id == R.id.tv_ss_sheet_remove
		|| id == R.id.tv_ss_sheet_hide
		|| id == R.id.tv_ss_sheet_insert
		|| id == R.id.tv_ss_sheet_unhide) {
		boolean keepPop = false;
		
		if (id == R.id.tv_ss_sheet_rename) {
		    // Renames the selected tab, storing its index and old name for finishRename as
		    // onDoubleTap does.
		    final int pos = tabAdapter.getSelectedPosition();
		    pendingIndex = pos;
		    renameOldName = sheetNames.get(pendingIndex);
		    final RenameSheetDialog renameSheetDialog = new RenameSheetDialog(context, sheetNames.get(pos));
		    renameSheetDialog.show();
		} else if (id == R.id.tv_ss_sheet_copy) { // copySheet
		    actionPopup.dismiss();
		    copySheet();
		} else if (id == R.id.tv_ss_sheet_remove) // removeSheet
		    removeSheet();
		else if (id == R.id.tv_ss_sheet_insert) // insertSheet
		    insertSheet();
		else if (id == R.id.tv_ss_sheet_hide) // 隐藏
		    hideSheet();
		else if (id == R.id.tv_ss_sheet_unhide) { // 取消隐藏
		    // 显示隐藏的sheet
		    loadHiddenSheets();
		    keepPop = true;
		    sheetLayout.setVisibility(View.GONE);
		    hideListLayout.setVisibility(View.VISIBLE);
		}
		
		if (actionPopup != null && !keepPop) {
		    actionPopup.dismiss();
		    actionPopup = null;
		}
	}
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The popup is closed before unhiding; position indexes the array loaded by loadHiddenSheets
	// for the list now shown.
	if (actionPopup != null) {
	    if (actionPopup.isShowing()) {
		actionPopup.dismiss();
		actionPopup = null;
	    }
	}
	unhideSheet(hiddenSheetNames[position]);
    }
}
