package emo.main;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.documentview.api.listener.DocumentViewListener;
import com.dragscroll.api.DragScrollListener;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import com.synolin.ui.cmcc.CopyPasteDialog;
import emo.doors.DocumentBinder;
import emo.graphics.control.ViewMediator;
import emo.interfaces.document.model.DocumentModel;
import emo.interfaces.document.view.ViewRoot;
import emo.interfaces.shape.ShapeObject;
import emo.interfaces.table.state.FTState;
import emo.main.thumbnail.MyAdapter;
import emo.pg.model.PageModel;
import emo.pg.ptext.PUtilities;
import emo.presentation.view.PresentationView;
import emo.simpletext.control.EditorView;
import emo.ss.beans.tabbar.SheetTabBar;
import emo.ss.control.SpreadsheetView;
import emo.wp.control.WPManager;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.presentation.view.PageView;
import emo.wp.view.ViewLocator;
import emo.wp.view.WordRootNode;
import emo.wp.funcs.find.WpGoto;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// Main document screen: zoom, page navigation, long-picture export views,
// state queries, layout callbacks and toolbar handling.
public class MainApp extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, DocumentViewListener, DragScrollListener {

	private Activity activity;

	/**
	 * 获取当前文档显示比例
	 */
	public int getZoom() {
		// The type codes are 0 for spreadsheet, 1 for word and 2 for presentation, matching the
		// views each branch reads. Any other type returns 1.
		if (getAppType() == 2) {
			return pview.getManager().getPageModel().getZoomRatio() * 100;
		} else if (getAppType() == 1) {
			if (browserView != null && browserView.isShown()) {
				return (int) browserView.getZoomValue();
			} else {
				return (int) (((WordProcessor) iControl).getCurrentView().getZoom() * 100f);
			}
		} else if (getAppType() == 0) {
			return (int) (getActiveTable().getZoom() * 100f);
		}
		return 1;
	}

	/**
	 * 获取缩放比例的字符串
	 */
	public String getZoom(int zoom) {

		if (getAppType() == 2) {
			PageModel mModule = pview.getManager()
					.getPageModel();
			// Fit-to-screen zoom uses integer division, so it matches only that truncated
			// quotient; a page width of 1000 gives 77. The page width must not be 0. This check
			// runs before the max and min checks, so it wins even at a limit.
			if (zoom == (77800 / mModule.getPageWidth())) {
				return getResources().getString(R.string.a0000_fit_screen);
			} else if (zoom >= mModule.getMaxZoom() * 100.00f) {
				return getResources().getString(R.string.a0000_max_value);
			} else if (zoom <= mModule.getMinZoom() * 100.00f) {
				return getResources().getString(R.string.a0000_min_value);
			} else {
				return zoom + "%";
			}

		} else {
			// For word and spreadsheet, 0 means fit to screen. 400 and above is shown as the
			// maximum label, and 25 and below as the minimum label.
			if (zoom == 0) {
				return getResources().getString(R.string.a0000_fit_screen);
			} else if (zoom >= 400) {
				return getResources().getString(R.string.a0000_max_value);
			} else if (zoom <= 25) {
				return getResources().getString(R.string.a0000_min_value);
			} else {
				return zoom + "%";
			}
		}
	}

	private View longPictureView;
	private GridView mPreviewGridView;
	private int viewMode;

	private LinearLayout rl_frame_bottom;
	private RelativeLayout rl_sheet_bar;
	private View view_sheet_shadow;
	private ApplicationPane iControl;
	public boolean isHorizontal;
	private DocumentBinder activeBinder;
	private PresentationView pview;
	private boolean fullScreen = false, isNewFile = false, readfileEnd;
	private int applicationType = -1;
	private boolean isOA = false, isOpen = false, inkUpdateFlag = true;
	private int msFileType;
	public boolean is_split_control = false;
	private ViewMediator shapeMediator;
	private WeakReference<Toast> toastRef;
	private boolean closed;
	private BrowserViewInterFace browserView;
	private ExportLongPictureView exportLongPictureView;
	private GridView longPicGridView;
	private ProgressBar longPicProgressBar;
	private String longPicFilePath = null;//保存长图的路径
	private boolean isShareAndUnSave = false;
	private boolean canUndo = false, canRedo = false;
	private RelativeLayout shareViewButtons;
	private TextView sureLongPic;
	private int initialHeight = 0;
	private boolean configurationChanged = false;//监听屏幕方向
	private boolean isSaveAsPDFProcessing;//标志是否正在另存为PDF
	private boolean isSaveasPdf = false;//是否在长图视图另存为PDF
	private boolean isAddLongPicView = false;//添加过长图视图
	private List<Integer> selectLongPicList = new ArrayList<>();//选中长图列表
	private MyAdapter myAdapter;//预览列表
	private boolean noThreadLoadImage = true;//不在后台线程查看长图
	private boolean longPicIsSave = false;//长图是否保存
	private boolean isExportSingleImg = false;//是否分割保存

	public GridView getmPreviewGridView() {
		return mPreviewGridView;
	}

	/**
	 * 跳转到特定索引的页
	 *
	 * @param index 页索引
	 * @return -1 : invalid index 0
	 */
	public int goToPage(int index) {
		int value = -1;


		// A spreadsheet skips the page-count range check, because onConfirmForGoto ignores sheet
		// numbers outside 1..sheet count.
		if (applicationType == 0) {
			this.onConfirmForGoto(index);
			value = 0;
		} else if (index < 0 || index > getPageCount()) {
			value = -1;
		} else {
			onConfirmForGoto(index);
			value = 0;
		}
		return value;
	}

	/**
	 * 跳转到上一页
	 *
	 * @return 0 : done -1 : unable to do this
	 */
	public int gotoPreviousPage() {
		int value = -1;
		// A spreadsheet reports success without moving.
		if (applicationType == 0) {
			value = 0;
		} else {
			int current = getCurrentPageIndex();
			// Returns -1 on the first page without moving.
			if (current > 0) {
				// Presentation goToPage takes a 1-based number, since onConfirmForGoto subtracts
				// 1. Passing the 0-based current index therefore lands one slide back.
				if (applicationType == 2) {
					value = goToPage(current);
				} else {
					value = goToPage(current - 1);
				}
			}
		}
		return value;
	}

	public void gotoPreviousAni() {
		PresentationView pview = (PresentationView) this.getApplicationPane();
		pview.getProjector().previousAnimation();
	}

	public int gotoPreviousPgPlaySlide() {
		PresentationView pview = (PresentationView) this.getApplicationPane();
		pview.getProjector().previousAnimation();
		return 0;
	}


	/**
	 * 跳转到下一页
	 *
	 * @return 0 : done -1 : unable to do this
	 */
	public int gotoNextPage() {
		int value = -1;

		if (applicationType == 0) {
			value = 0;
		} else {
			int current = getCurrentPageIndex();
			// On the last page this stays -1 and nothing moves.
			if (current < getPageCount() - 1) {
				if (applicationType == 2) {
					// A 1-based number for a presentation, so current + 2 is the slide after
					// current.
					value = goToPage(current + 2);
				} else {
					value = goToPage(current + 1);
				}
			}
		}
		return value;
	}

	public void gotoNextAni() {
		PresentationView pview = (PresentationView) this.getApplicationPane();
		pview.getProjector().nextAnimation();
	}

	public int gotoNextPgPlaySlide() {
		PresentationView pview = (PresentationView) this.getApplicationPane();
		pview.getProjector().nextAnimation();
		return 0;
	}

	public void gotoPage(final int pageIndex) {
		if (applicationType == 1) {
			final EditorView wp = ((WordProcessor) iControl).getCurrentView();
			WpGoto.wpGoto(wp, 0, 2, pageIndex, "");
			//跳转回当前页时重置滚动距离
			PageView node = (ViewLocator.getPageAt(wp, wp.getCaret().getOffset(),
					wp.getCaret().getBias()));
			if (node != null && pageIndex == node.getPageNumber()) {
				wp.scrollTo(wp.getScrollX(), (int) (node.getY() * wp.getZoom()));
			}
		} else if (applicationType == 2) {
			if (this.isEditView()) {
				PUtilities.changeSlideNo(((PresentationView) iControl).getPresentation(), pageIndex - 1);
			} else {
				// Browser page indexes are 0-based. Numbers of 0 or less go to the first page.
				browserView.setPageIndex(pageIndex > 0 ? (pageIndex - 1) : 0);
			}
		}
	}

	public boolean hasInShape() {
		ViewMediator activeMediator = getActiveMediator();
		if (activeMediator != null) {
			ShapeObject[] selectedObjects = activeMediator.getSelectedObjects();
			// Only the first selected object is examined.
			if (selectedObjects != null && selectedObjects.length > 0 && selectedObjects[0].isInShape()) {
				return true;
			}
		}
		return false;
	}

	public void hasSlide(boolean flag) {
		YozoApplication.getInstance().performActionFromApplication(376, Boolean.valueOf(flag));
	}

	public void hideLongPictureProgressBar() {
		if (longPicProgressBar.getVisibility() == View.VISIBLE) {
			longPicProgressBar.setVisibility(View.GONE);
		}
	}

	public void hideSheetTabBar() {
		// Acts only while visible, so action 506 is sent once per hide.
		if (rl_sheet_bar.getVisibility() == View.VISIBLE) {
			rl_sheet_bar.setVisibility(View.GONE);
			view_sheet_shadow.setVisibility(View.GONE);
			YozoApplication.getInstance().performActionFromApplication(506, Boolean.valueOf(true));
			rl_frame_bottom.setVisibility(View.GONE);
		}
	}

	public void hideSoftInput(Object... os) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		imm.hideSoftInputFromWindow(getInstance().getWindowToken(), 0);
	}

	public void initLongPictureView() {
		// Puts the long-picture screen back to its save and share state, hiding the grid,
		// progress, share buttons and confirm controls. Only the word type gets the word-specific
		// backgrounds and text colours.
		if (longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).getVisibility() != View.VISIBLE) {
			longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setVisibility(View.VISIBLE);
		}

		if (longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).getVisibility() != View.VISIBLE) {
			longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setVisibility(View.VISIBLE);
		}

		if (mPreviewGridView.getVisibility() != View.VISIBLE) {
			mPreviewGridView.setVisibility(View.VISIBLE);
		}

		if (longPicGridView.getVisibility() == View.VISIBLE) {
			longPicGridView.setVisibility(View.GONE);
		}

		if (longPicProgressBar.getVisibility() == View.VISIBLE) {
			longPicProgressBar.setVisibility(View.GONE);
		}

		if (shareViewButtons.getVisibility() == View.VISIBLE) {
			shareViewButtons.setVisibility(View.GONE);
		}

		if (sureLongPic.getVisibility() == View.VISIBLE) {
			sureLongPic.setVisibility(View.GONE);
		}

		if (longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).getVisibility() == View.VISIBLE) {
			longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setVisibility(View.GONE);
		}
		if (getAppType() == 1) {
			longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setBackground(getResources().getDrawable(R.drawable.yozo_ui_export_longpic_wp_save_and_share));
			longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setBackground(getResources().getDrawable(R.drawable.yozo_ui_export_longpic_wp_save_and_share));
			((TextView) longPictureView.findViewById(R.id.rll_export_long_picture_save)).setTextColor(getResources().getColor(R.color.yozo_export_long_picture_wp_textview_color));
			((TextView) longPictureView.findViewById(R.id.rll_export_long_picture_share)).setTextColor(getResources().getColor(R.color.yozo_export_long_picture_wp_textview_color));
		}
	}

	public boolean inkUpdateFlag() {
		return inkUpdateFlag;
	}

	public boolean isAddLongPicView() {
		return isAddLongPicView;
	}

	public boolean isCanRedo() {
		return canRedo;
	}

	public boolean isCanUndo() {
		return canUndo;
	}

	public boolean isConfigurationChanged() {
		return configurationChanged;
	}

	public boolean isEditView() {
		return viewMode == 1;
	}

	public boolean isExportSingleImg() {
		return isExportSingleImg;
	}

	public boolean isFILE_HTM() {
		return msFileType == 8;
	}

	public boolean isFullScreen() {
		return this.fullScreen;
	}

	public boolean isHorizontal() {
		return isHorizontal;
	}

	public boolean isImageFile() {
		return msFileType == 10001;
	}

	public boolean isInFTable() {
		if (applicationType == 1) {
			FTState ft = getWordProcessor().getCurrentView()
					.getFTState();
			if (ft != null) {
				int type = ft.getType();
				// Only word documents can report true. Every other type returns false.
				if (type == 27 || type == 28 || type == 102 || type == 103
						|| type == 24 || type == 25 ||
						type == 23 || type == 22) {
					return true;
				}
			}

		}
		return false;
	}

	public boolean isInkModify() {
		if (browserView != null) {
			return browserView.isInkModify();
		}
		return false;
	}

	public boolean isLongPicIsSave() {
		return longPicIsSave;
	}

	public boolean isNewFile() {
		return isNewFile;
	}

	public boolean isNoThreadLoadImage() {
		return noThreadLoadImage;
	}

	public boolean isOA() {
		return this.isOA;
	}

	public boolean isOpenFile() {
		return isOpen;
	}

	public boolean isPlay() {
		if (this.getApplicationPane() instanceof PresentationView) {
			PresentationView pview = (PresentationView) this.getApplicationPane();
			return pview.isProjecting();
		}
		return false;
	}

	public boolean isReadOnlyFile() {
		DocumentBinder binder = getActiveBinder();
		if (binder != null && binder.isReadOnly()) {
			return true;
		}
		return false;
	}

	public boolean isReadOnlyView() {
		// && binds tighter than ||: read-only means view mode 0, or sign mode 2 when
		// is_split_control is set.
		return viewMode == 0 || is_split_control && viewMode == 2;
	}

	public boolean isReadfileEnd() {
		return readfileEnd;
	}

	public boolean isSaveAsPDFProcessing() {
		return isSaveAsPDFProcessing;
	}

	public boolean isSaveasPdf() {
		return isSaveasPdf;
	}

	public boolean isShareAndUnSave() {
		return isShareAndUnSave;
	}

	public boolean isShowSoftInput() {
		int screenHeight = activity.getWindow().getDecorView().getHeight();
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		// The keyboard counts as shown when more than a quarter of the window is covered. With a
		// height of 2000 and 1400 visible, 600 > 500 gives true.
		int heightDifference = screenHeight - r.height();
		return heightDifference > screenHeight / 4;
	}

	public boolean isSignView() {
		return viewMode == 2;
	}

	public boolean isSoftInputPopup() {
		int height = getHeight();
		// Compared against the baseline kept by onSizeChanged. It is false until the first size
		// pass sets initialHeight.
		if (height < initialHeight) {
			return true;
		}
		return false;
	}

	public boolean isTrackRevisions() {
		boolean partReviewView = false;
		if (applicationType == 1) {
			DocumentModel ref = ((WordView) ((WordProcessor) iControl).getView()).getDocument();
			// True only when revisions are tracked and the revision view mode is 0.
			if (ref.isTrackRevisions() && ref.getRevisionViewMode() == 0) {
				partReviewView = true;
			}
		}
		return partReviewView;
	}

	public boolean isUsingFormulaBar() {
		if (applicationType == 0) {
			SpreadsheetView view = (SpreadsheetView) iControl.getView();
			return getMainControl().getFormulaBar().getFormulaBarViewInteractive().isUsingFormulaBar();
		}
		return false;
	}

	public boolean isWpFitScreenView() {
		if (applicationType == 1 && viewMode == 0) {
			EditorView wpView = getWordProcessor().getCurrentView();
			boolean flag = wpView.isFitScreenView();
			return flag;
		}
		return false;
	}

	/**
	 * 判断文档布局是否完成
	 */
	public boolean isWpLayoutEnd() {
		if (iControl != null) {
			if (iControl instanceof WordProcessor) {
				ViewRoot rt = (ViewRoot) WPManager.getIRoot2(((WordProcessor) iControl).getCurrentView().getDocument(), 10);
				if (rt != null) {
					WordRootNode node = (WordRootNode) rt;
					// Both file reading and root-node layout must be finished. Without a root node
					// the result is false.
					return isReadfileEnd() && node.isLayoutEnd();
				}
			}
		}
		return false;
	}

	public boolean isWpReadOnlyView() {
		return applicationType == 1 && viewMode == 0;
	}

	public void loadWpStructureText() {
		if (iControl != null) {
			// new Handler() binds to the calling thread's Looper, so this must be called on a
			// looper thread. The text is loaded one second later.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getWPDocumentStructureText();
				}
			}, 1000);
		}
	}

	public void longPicShareViewShow() {
		// A split export with images takes precedence over the single long-picture file. When
		// neither exists, the views are left untouched.
		if (isExportSingleImg && exportLongPictureView.getSingleImgPathList().size() != 0) {
			shareViewButtons.setVisibility(View.VISIBLE);
		} else if (longPicFilePath != null && new File(longPicFilePath).exists()) {
			mPreviewGridView.setVisibility(View.VISIBLE);
			shareViewButtons.setVisibility(View.VISIBLE);
			longPicGridView.setVisibility(View.GONE);
		} else {
			return;
		}

		longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setVisibility(View.GONE);
		longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setVisibility(View.GONE);
		longPicProgressBar.setVisibility(View.GONE);
	}

	public boolean needAlertSave() {
		// Always false before the file has finished reading. Available undo or redo and ink
		// changes count as unsaved, as well as binder changes.
		return isReadfileEnd()
				&& activeBinder != null && (activeBinder.isModified() || canUndo || canRedo || isInkModify());
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Set first so the next onSizeChanged takes the new height as the keyboard baseline.
		this.configurationChanged = true;
		if (browserView != null && browserView.isShown()) {
			resizeView();
		} else if (applicationType == -1) {
			return;
		}
		if (this.getAppType() == 1 && iControl != null) {
			WordView wpview = ((WordView) iControl.getView());
			// Word view state 28 skips the deferred update.
			if (wpview.getViewState().getType() == 28) {
				return;
			}
		}

		// Deferred through the view's queue so it runs after this callback returns.
		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				ConfigurationChanged();
			}
		}, 10);
	}

	public void onConfirmForGoto(int index) {
		switch (applicationType) {
			case 0:
				SpreadsheetView table = getActiveTable();
				if (table != null) {
					SheetTabBar bar = table.getSheetTabBar();
					String[] sheet = bar.getSheetsName();
					// Sheet numbers are 1-based. Numbers outside 1..sheet count are ignored.
					if (sheet != null && index > 0 && index <= sheet.length) {
						bar.setActiveSheet(sheet[index - 1]);
					}
				}
				break;
			case 1:
				if (iControl != null) {
					RectF[] pageInfos = getPageInfos();
					// Word page indexes are 0-based into the page rectangles. A page top of 500 at
					// zoom 1.5 scrolls to 750.
					if (pageInfos != null && pageInfos.length > index) {
						RectF pageRect = pageInfos[index];
						final EditorView wp = ((WordProcessor) iControl).getCurrentView();
						wp.scrollTo(wp.getScrollX(), (int) (pageRect.top * wp.getZoom()
						));
					}
				}
				break;
			case 2:
				if (browserView == null || !isReadOnlyView()) {
					PUtilities.changeSlideNo(((PresentationView) iControl).getPresentation(), index - 1);
				} else {    //阅读模式下

					browserView.setPageIndex(index > 0 ? (index - 1) : 0);
				}
				break;
		}
	}

	/**
	 * 当前页更改
	 */
	@Override
	public void onCurrentPageIndex(int index) {
	}

	@Override
	public void onDocumentViewPageLayout(int layoutPageCount) {

	}

	@Override
	public void onDocumentViewSingleTapConfirmed() {

	}

	public boolean onDragging(int x) {
		return false;
	}

	public void onDraggingEnd() {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (myAdapter != null) {
			// The list never holds duplicates because an item is added only when absent, so the
			// loop removes at most one entry.
			if (selectLongPicList.contains(i)) {
				for (int j = 0; j < selectLongPicList.size(); j++) {
					if (selectLongPicList.get(j).intValue() == i) {
						selectLongPicList.remove(j);
					}
				}
			} else {
				selectLongPicList.add(i);
			}

			myAdapter.notifyDataSetChanged();
		}
	}

	public boolean onLongClick(int id) {
		CopyPasteDialog.closeCopyPasteInstance();
		// Every path returns false. The checks only end the method early. An exception from
		// unselect is printed and ignored.
		if (id == 294) {
			try {
				if (!iControl.unselect()) {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (id == 295) {
			SpreadsheetView table = getActiveTable();
			if (table != null) {
				if (!table.getSheetTabBar().isReady()) {
					return false;
				}
			}
		}
		return false;
	}

	@Override
	public void onPageNumberDismiss() {

	}

	@Override
	public void onScrolling(int currentPageIndex) {

	}

	public void onScrollingStopped() {

	}

	@Override
	public void onScrollingTopOrBottom(boolean isTop) {
	}

	/**
	 * onSizeChange为软键盘弹出回调方法，当弹出时新的高度会小于原来出始高度
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The first non-empty size becomes the baseline height.
		if (oldw == 0 && oldh == 0 && initialHeight == 0) {
			initialHeight = h;
		}
		// After a rotation the baseline is reset to the new height. Otherwise it only grows, so a
		// keyboard shrinking the view never lowers it.
		if (configurationChanged) {
			initialHeight = h;
			configurationChanged = false;
		} else {
			if (h > initialHeight) {
				initialHeight = h;
			}
		}
		// Any pending toast is cancelled on every size change, and the reference is dropped.
		if (toastRef != null) {
			Toast toast = toastRef.get();
			if (toast != null) {
				toast.cancel();
			}
		}
		toastRef = null;
	}

	public void onToolBarClick(int id, Rect parentRect) {
		// After closing, or before a binder exists, only the close id 293 is handled. Its
		// exceptions are swallowed.
		if (closed || null == activeBinder) {
			if (id == 293) {
				try {
					closeApp();
				} catch (Exception e) {

				}
			}
			return;
		}
		CopyPasteDialog.closeCopyPasteInstance();
		if (id == 295) {
			SpreadsheetView table = getActiveTable();
			if (table != null && !table.getSheetTabBar().isReady()) {
				return;
			}
		}
		if (applicationType == 0) {
			Object integer = iControl.getActionValue(224);
			if (integer != null) {
				int type = (Integer) integer;
				// While a spreadsheet is in edit type 1 or 2, stopEdit runs first and consumes the
				// click when it returns true. Id 298 is exempt here but is refused below while the
				// sheet is editing.
				if ((type == 1 || type == 2) && id != 298) {
					if (stopEdit())
						return;
				}
			}
		}
		if (id == 302) {
			// Id 302 plays a presentation and toggles full screen for other types.
			if (applicationType == 2) {
				PGPlay();
			} else {
				FullScreen();
			}

		} else if (id == 293) {
			if (isOA()) {
				// In OA mode the return value is set before closing.
				SetReturnValue("Closed");
				closeApp();
			} else {
				shapeMediator.stopRubberWindow(false);
				closeApp();
			}
		} else if (id == 294) {
			// 停止印章动画
			shapeMediator.stopRubberWindow(false);
			onLongClick(id);

		} else if (id == 295) {
			onLongClick(id);

		} else if (id == 296) {
		} else if (id == 299) {
		} else if (id == 298) {
			if (this.iControl.getView() instanceof SpreadsheetView) {
				SpreadsheetView ssview = (SpreadsheetView) this.iControl.getView();
				if (ssview.getActiveSheet().isEditing()) {
					return;
				}
			}
			dialogHide();

		} else if (id == 300) {
		} else if (id == 260) {
			actionEvent(260, null);
		} else if (id == 230) {
			actionEvent(230, 0);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch event delivered to this listener.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

}
