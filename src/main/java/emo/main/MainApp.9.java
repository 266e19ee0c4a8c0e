package emo.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.compat.awt.Bounds;
import com.android.graphics.core.event.ComponentListener;
import com.delegate.app.AppDelegate;
import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.browser.pg.BrowserPgView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import com.synolin.weLink.WeLinkUtil;
import emo.commonkit.UnitConverter;
import emo.commonkit.ink.IsfKit;
import emo.doors.DocumentBinder;
import emo.main.thumbnail.MyAdapter;
import emo.model.sheet.BookModel;
import emo.model.wp.core.WPDocument;
import emo.pg.model.slide.Slide;
import emo.presentation.view.PgViewConfig;
import emo.presentation.view.PresentationView;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.StyleAttributes;
import emo.ss.beans.tabbar.ChoiceDataSource;
import emo.ss.beans.tabbar.SheetTabBarPhone;
import emo.ss.control.SpreadsheetView;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordActionManager;
import emo.wp.control.WordView;
import emo.wp.format.page.PageSetupUtil;
import emo.wp.funcs.track.TrackHandler;
import emo.wp.layout.PageRange;
import emo.wp.layout.WPLayoutUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainApp extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, ComponentListener, AppDelegate {
	private Activity activity;
	private boolean fullScreen = false;
	private int msFileType;
	private boolean isNewFile = false;
	private TextView tv;
	private int applicationType = -1;
	private ApplicationPane iControl;
	private int iWidth;
	private BrowserKit browserKit;
	private int viewMode;
	private RelativeLayout rl_sheet_bar;
	private LinearLayout rl_frame_bottom;
	private RelativeLayout rl_chart_datasource_bar;
	private boolean isOA = false;
	public boolean openDialogFlag = true;
	private OnFileOpen mListenerFileOpen;
	private String sendFileName;
	private FrameLayout viewContainer;
	private PresentationView pview;
	private BrowserViewInterFace browserView;
	private SheetTabBarPhone sheetTabBarPhone = null;
	private boolean isSwitchSheet = false;
	private final ArrayList<View> mChildren_PgPlay = new ArrayList<View>();
	private String longPicFilePath = null;
	private IsfKit isfKit;
	private View longPictureView;
	private boolean isShareAndUnSave = false;
	private Bounds pgPlayRectangle;
	private Rect vRect = new Rect();
	boolean higgLightFlag = false;
	
	private int titleIndex = -1;
	private boolean isSaveasPdf = false;
	private String returnValue;
	private IYozoApplication.OpenCallback openCallback;
	/**
	 * Bound to the main looper, so posted messages run on the UI thread whichever thread sends
	 * them.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper(), mainHandlerCallback);
	private List<Integer> selectLongPicList = new ArrayList<Integer>();
	private MyAdapter myAdapter;
	private boolean noThreadLoadImage = true;
	private boolean longPicIsSave = false;
	/**
	 * The toast is held weakly and reused while it is still reachable, so repeated calls update
	 * one toast instead of creating new ones.
	 */
	private WeakReference<Toast> toastRef;
    private ChoiceDataSource choiceDataSource;
    private View view_sheet_shadow;
    private String uploadURL;
	private boolean scrollFlag;
	
	private boolean isChangeLongPicItem = false;

	// 屏蔽手势
	private View stopPreViewScrollView = null;
	/**
	 * 是否导出长图中的单个图片
	 */
	private boolean isExportSingleImg = false;
	
	private String CDKey1;;
	private String CDKey2;
	
	private int SStoPdfType;
	
	private ExportLongPictureView exportLongPictureView;
	
	public void setExportLongPictureView(ExportLongPictureView exportLongPictureView) {
		this.exportLongPictureView = exportLongPictureView;
	}
	
	public void setExportSingleImg(boolean isExportSingleImg) {
		this.isExportSingleImg = isExportSingleImg;
	}
	
	public void setSStoPdfType(int type) {
		this.SStoPdfType = type;
	}
	
	
	public void setCDKey1(String SNMArray1) {
		this.CDKey1 = SNMArray1;
	}
	
	public void setCDKey2(String SNMArray2) {
		this.CDKey2 = SNMArray2;
	}
	
	
	public void saveWriteData(boolean confirm, final String fileName,
			final String FileType) {
		// In-cell editing is ended before the save so the table is not in edit mode while the file
		// is written.
		SpreadsheetView table = getActiveTable();
		if (getAppType() == 0 && table != null
				&& table.isEditing() == true) {
			table.stopEditing();
		}
		if (getAppType() == 1) {
			// For app type 1, the selection is cleared before saving.
			getActiveMediator().deSelectAll();
		}
		// A file is written only when the target path differs from the current one, the document
		// needs saving, a PDF is requested, or a sheet was switched. Otherwise only the
		// notifications and save callback in the else branch run.
		if ((fileName != null && !fileName.equals(getFilePath()))
				|| (needAlertSave())
				|| (SystemConfig.WORD_SAVEAS_PDF && fileName.endsWith(".pdf"))
				|| isSwitchSheet) {
			// The undo history is not updated when exporting to PDF.
			if(!SystemConfig.WORD_SAVEAS_PDF || !fileName.endsWith(".pdf"))
				this.updateUndo(false);
			new FileWriterHandler(this.activity, getActivePane()).writeFile(
					getActiveBinder(), confirm, fileName, getFilePath(),
					isEditView(), new FileWriterHandler.FileWriteCallback() {

						@Override
						public void onReSave(File file, boolean confirm) {
							saveMsAs(confirm, file.getPath());
						}

						@Override
						public void onSaveFileEnd(File file,
								DocumentBinder docBinder, boolean quit) {
							WeLinkUtil.sendWeLinkAndEncrypt(getContext(), fileName,
									FileType);
							afterSaveForReadView();
							// In the PDF branch the modified state, msFileType and the quit
							// handling are left untouched, and the PDF path is reported instead of
							// fileName.
							if(!SystemConfig.WORD_SAVEAS_PDF || file.getPath() == null || !file.getPath().endsWith(".pdf")){
								if (file != null) {
									String name = file.getName();
									msFileType = getFileTypeByName(name);
								}
								docBinder.getModifyState().reset();
								if (quit) {
									if (WeLinkUtil.isWeLinkFile(fileName)) {
										YozoApplication.getInstance()
												.performActionFromApplication(
														394, null);
									}
									// closeApp runs only when the upload URL is null or shorter
									// than 2 characters. Action 393 is sent either way.
									if (getUploadURL() == null || getUploadURL().length() < 2) {
										MainApp.this.closeApp();
									}
									YozoApplication.getInstance()
											.performActionFromApplication(
													393,
													null);
								} else {
									showSaveHandle();
									updateStatus();
									FileHelper.resetFlag(docBinder);
								}
								if (getBrowserView() != null) {
									getBrowserView().setInkModifyFlag(false);
								}
								YozoApplication.getInstance().performActionFromApplication(406, null);
								YozoApplication.getInstance().saveCallback(fileName);
							}else {
								YozoApplication.getInstance().performActionFromApplication(407, null);
								YozoApplication.getInstance().saveCallback(file.getPath());
							}
						}
					});
		}
		else {
			if(FileType != null && !"cn.wps.moffice.broadcast.AfterSaved".equals(FileType)){//wps返回的广播不需要再发带encryt的服务
				WeLinkUtil.sendWeLinkAndEncrypt(getContext(), fileName, FileType);
			}
			showSaveHandle();
			YozoApplication.getInstance().performActionFromApplication(
					406, null);
			if (WeLinkUtil.isWeLinkFile(fileName) && !"cn.wps.moffice.broadcast.AfterSaved".equals(FileType)) {
				YozoApplication.getInstance().performActionFromApplication(
						394, null);
			}
			YozoApplication.getInstance().saveCallback(getFilePath());
		}
	}
	
    public void scrollView() {
    	if (openCallback != null) {
    		openCallback.scrollView();
    		// The highlight flag is cleared only when an open callback is registered.
    		higgLightFlag = false;
    	}
    }
	
	@Override
	public void scrollTo(int x, int y) {
		// A word view is scrolled directly. Otherwise the active table is scrolled, and only for
		// app type 0.
		if (iControl.getView() instanceof WordView) {
			WordView word = (WordView) iControl.getView();
			word.scrollTo(x, y);
		}else if (applicationType == 0) {
			getActiveTable().scrollTo(x, y);
		}
	}
	
	public void selectAllLongPic() {
		// The list is rebuilt with every slide index (type 2) or page index (type 1). Any other
		// type leaves it empty.
		if (selectLongPicList.size() != 0) {
			selectLongPicList.clear();
		}
		
		if (getAppType() == 2) {
			for (int i = 0; i < getSlideCount(); i++) {
				selectLongPicList.add(i);
			}
		}else if (getAppType() == 1) {
			for (int i = 0; i < getPageCount(); i++) {
				selectLongPicList.add(i);
			}
		}
	}
	
	public void sendMail() {
		this.sendFileName = null;
	}
	
	public void setChangeLongPicItem(boolean isChaneItem) {
		this.isChangeLongPicItem = isChaneItem;
	}
	
	public void setFullScreen(boolean isFullScreen) {
		this.fullScreen = isFullScreen;
	}

	public void setHigLight(int pageIndex, int index, int length) {
		if (iControl.getView() instanceof WordView) {
			higgLightFlag = true;
	        WordView word = (WordView)iControl.getView();
	        PageRange pageRange = WPLayoutUtil.getPageRange(word,pageIndex,false);
	        if(pageRange==null){
	            return;
	        }
	        // index is an offset from the start of page pageIndex. If the page range is not found
	        // the method returns, with higgLightFlag already set.
	        long start = pageRange.getStartOffset(word.getDocument());
	        word.highlight(start+index,start + length);
	        word.invalidate();
		}
	}

	public void setIsOA(boolean isOA) {
		this.isOA = isOA;
	}

	public void setLongPicButtonCanClickAble() {
		longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setClickable(true);
		longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setClickable(true);
	}
	
	public void setLongPicButtonUnClickAble() {
		longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setClickable(false);
		longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setClickable(false);
	}
	
	public void setLongPicFilePath(String file) {
		longPicFilePath = file;
	}
	
	public void setLongPicIsSave(boolean isSave) {
		this.longPicIsSave = isSave;
	}
	
	public void setMyAdapter(MyAdapter myAdapter) {
		this.myAdapter = myAdapter;
	}
	
	public void setNoThreadLoadImage(boolean isThreadLoadImage) {
		this.noThreadLoadImage = isThreadLoadImage;
	}

	/**
	 * 设置打开文件监听
	 * 
	 * @param openListener
	 */
	public void setOnFileOpenListener(OnFileOpen openListener) {
		this.mListenerFileOpen = openListener;
	}

	public void setOpenDialogFlag(boolean flag) {
		openDialogFlag = flag;
		// Setting the flag also asks the open callback, if any, to close the file.
		if (openCallback != null) {
			openCallback.closeFile();
		}
	}

	public void setPageNum(String pageNum) {
		Toast toast = null;
		if(toastRef  != null) {
			toast = toastRef.get();
		}
		if (toast == null) {
			toast = Toast.makeText(this.getContext(), pageNum,
					Toast.LENGTH_SHORT);
			toastRef = new WeakReference<Toast>(toast);
		} else {
			toast.setText(pageNum);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		// vRect is reused across calls and receives this view's on-screen bounds. Its top-left
		// corner anchors the toast.
		this.getGlobalVisibleRect(vRect);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, vRect.left, vRect.top);
	}

	public void setPGIsfList() {
		if(isSignView()){
			// Only in sign view is the current slide's ink list handed to the ink kit.
			isfKit.getIsfUtil().setIsfList((List) pview.getPresentation().getCurrentSlide().getIsfList());
		}
	}

	public void setPGPlayRectangle(int pgWidth, int pgHeight) {
		this.pgPlayRectangle = new Bounds(0, 0, pgWidth, pgHeight);
	}

	/**
	 * 设置匹配屏幕大小
	 */
	public void setPG_WPFitScreen() {
		if (iControl == null)
			return;

		if (applicationType == 1) {
			WindowManager wm = (WindowManager) this.activity
					.getSystemService(Context.WINDOW_SERVICE);
			iWidth = wm.getDefaultDisplay().getWidth();
			float[] f = (float[]) iControl
					.getActionValue(68);
			WordView word = (WordView) ((WordProcessor)iControl).getView();
			float left = (float) (f[0] * UnitConverter.PIXEL_SCALE);
			TrackHandler handler = (TrackHandler)word.getDocument().getHandler(22);
			handler.getTrackerFind().reset();
			float sectionWidth = WPLayoutUtil.getSectionWidth(
					(word.getDocument()), null, left,
					(float) (f[4] * UnitConverter.PIXEL_SCALE), (float) (f[5] * UnitConverter.PIXEL_SCALE), word);

			sectionWidth += left;
			// Zoom percentage at which the section (content width plus left margin) fills the
			// screen width. For example, a 1080 px screen and a 720 px section give 150%. Results
			// outside 30–300 leave the zoom unchanged.
			float fitScale = (iWidth * 100) / sectionWidth;

			if (fitScale >= 30 && fitScale <= 300) {
				EditorKernel.getInstance().setZoomData(word,
						Math.round(fitScale) + "%");
			}
		} else if (applicationType == 2) {
			((PresentationView) iControl.getView()).getNormalView()
					.getSlideView().setAutoFitScale(true);
			// Auto-fit is enabled at once, and the follow-up message reaches mainHandler 200 ms
			// later on the main looper.
			mainHandler.sendEmptyMessageDelayed(10000002, 200);
		}
	}

	public void setPreViewCanScroll() {
		viewContainer.removeView(stopPreViewScrollView);

	}

	public void setPreViewNoScroll() {
		// A full-size child view that consumes every touch, blocking scrolling of the views
		// beneath it. setPreViewCanScroll removes it again.
		stopPreViewScrollView = new View(getContext());
		viewContainer.addView(stopPreViewScrollView, -1, -1);
		stopPreViewScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	public void setReviseStatus(int mode) {
		if (applicationType == 1) {
			final WordView word = (WordView) (((WordProcessor)iControl).getView());
			final WPDocument wpMod = word.getDocument();
			wpMod.setTrackRevisions(true);// 修订打开

			if (mode >= 0)
				wpMod.setRevisionViewMode(mode == 0 || mode == 2 ? 0 : 1);
			word.startViewEvent();
			// The zoom re-fit runs 50 ms later on the view's message queue, after startViewEvent,
			// and reads the zoom and scroll values current at that time.
			word.postDelayed(new Runnable() {
				@Override
				public void run() {
					float oldZoom = EditorKernel.getInstance().getCurrentViweZoom(
							word) * 100;
					float oldscrollValue = word.getScrollY();
					float newZoom = getWpFitZoom(true);
					actionEvent(13, newZoom);
					// Keeps the same relative scroll position by scaling scrollY by
					// newZoom/oldZoom. For example, a scroll of 1000 at 100% becomes 1500 at 150%.
					word.setScrollY((int) ((oldscrollValue / oldZoom) * newZoom));
				}
			}, 50);
		}
	}
	
	public void setSaveasPdf(boolean isSaveasPdf) {
		this.isSaveasPdf = isSaveasPdf;
	}

	public void setScrollFlag(boolean flag) {
		scrollFlag = flag;
	}

	public void setSelectLongPicList(List<Integer> selectLongPicList) {
		this.selectLongPicList = selectLongPicList;
	}

	public void setShareAndUnSave(boolean isShareAndUnsave) {
		this.isShareAndUnSave = isShareAndUnsave;
	}

	/**
	 * 设置字体大小
	 */
	public void setStyleFontsize(float fontSize) {
		View view = null;
		if (iControl != null) {
			view = iControl.getView();
			if (view != null && view instanceof WordView) {
				WordView wordView = (WordView) view;
				float[] para = PageSetupUtil.getPageSetup(wordView);
				// Entries 2–5 of the page setup are cleared before it is reapplied. After that,
				// the font size is set on style 0 through a fresh attribute set carrying only that
				// size.
				para[2] = 0;
				para[3] = 0;
				para[4] = 0;
				para[5] = 0;
				Object[] value = new Object[]{para};
				((WordActionManager)wordView.getActionManager()).pageSetup(wordView, value);
				
				STAttrStyleManager style_manager = wordView.getDocument().getAttributeStyleManager();
				StyleAttributes characterStyle = new StyleAttributes();
				style_manager.setFontSize(
						characterStyle, fontSize);
				style_manager.updateStyle(0,
						characterStyle, null);
			}
		}

	}

	/**
	 * 设置演示和浏览两种视图之间的切换
	 * 
	 * @param toPlay
	 */
	public void setSwitchPgView(boolean toPlay) {
		if (toPlay) {
			// Both views are removed first because a view that already has a parent cannot be
			// added again.
			viewContainer.removeView(pview);
			viewContainer.removeView((BrowserPgView) browserView);
			viewContainer.addView(pview, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT,
					Gravity.NO_GRAVITY));
			FrameLayout focus = (FrameLayout) pview
					.findViewById(R.id.a0000_view_id_pg_slide_container);
			// Routes scale gestures on the slide container to the slide view.
			setupScaleMotionProxy(focus, pview.getNormalView().getSlideView());
			Slide slide = pview.getPresentation()
					.getCurrentSlide();
			pview.getNormalView().getOutlineView().refresh();
			if (slide != null) {
				slide.update();
			}
			// The browser view is disposed and nulled on entering play mode, so switching back
			// always builds a fresh one.
			if (browserView != null) {
				browserView.dispose();
				browserView = null;
			}
			viewMode = 1;

		} else {
			viewContainer.removeView(pview);
			viewContainer.removeView((BrowserPgView) browserView);
			if (browserView != null) {
				browserView.dispose();
				browserView = null;
			}
			// browserKit is created once and reused across view switches.
			if (browserKit == null) {
				browserKit = new BrowserKit(iControl);
			}
			if (browserView == null)
				browserView = new BrowserPgView(activity,
						browserKit, PgViewConfig.BASE_SIZE
								/ 2);
			if (isfKit != null) {
				((BrowserPgView) browserView).getMyGallery().setUtil(
						isfKit.getIsfUtil());
			}
			int zoom = 100;
			Object o = iControl.getActionValue(13);
			if (o != null) {
				Integer i = (Integer) o;
				// The result is the value of action 13 when it is present and 100 otherwise.
				if (i != (int) 100.0f) {
					zoom = i.intValue();
				}
			}
			browserView.setZoomValue(zoom);
			viewContainer.addView(((BrowserPgView) browserView));
			// Posted so the page index is set after the new browser view has been added to the
			// container. It carries the presentation's current slide index.
			post(new Runnable() {
				public void run() {
					((BrowserPgView) browserView)
							.setPageIndex(pview
									.getManager()
									.getNavigator()
									.getCurrentIndex());
				}
			});
			viewMode = 0;
		}
	}

	public void setTitleIndex(int i) {
		titleIndex = i;
	}

	public void setUploadURL(String uploadURL) {
		this.uploadURL = uploadURL;
	}

	/**
	 * 设置视图大小
	 */
	public void setViewFitPage(int index) {
		actionEvent(13,
				(float) getWpFitZoom(true));
	}

	public void setZoomValue(int value) {
		if (browserView != null) {
			browserView.setZoomValue(value);
		}
	}

	/**
	 * 分享
	 */
	public void share(String fileName) {
		YozoApplication.getInstance().performActionFromApplication(417, fileName);
	}

	public boolean sheetIsProtect() {
		if (applicationType == 0) {
			SpreadsheetView table = getActiveTable();
			if (table != null) {
				BookModel control = table.getModel();
				int[] ids = control.getSheetIDArray();
				// Returns true if any sheet in the book is protected, not only the active one. It
				// returns false when this is not a spreadsheet or no table is active.
				for (int i = 0; i < ids.length; i++) {
					if (control.getSheet(ids[i]).isProtected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void showChartDataChoiceView(boolean show) {
		if(show){
		   if(choiceDataSource!= null)
           choiceDataSource.reset(); 
		   rl_chart_datasource_bar.setVisibility(View.VISIBLE);
		   YozoApplication.getInstance().performActionFromApplication(
                   506, false);
		   rl_frame_bottom.setVisibility(View.VISIBLE);
		   rl_sheet_bar.setVisibility(View.VISIBLE);
		   sheetTabBarPhone.getBarView().findViewById(R.id.yozo_ss_sheet_iv_back).setVisibility(View.GONE);
		   sheetTabBarPhone.getBarView().findViewById(R.id.yozo_ss_sheet_iv_more).setVisibility(View.GONE);
		   view_sheet_shadow.setVisibility(View.VISIBLE);
		}else{
		   // The data source bar, the bottom frame and action 506 are changed only if the bar was
		   // visible. The sheet bar and shadow are hidden either way.
		   if(rl_chart_datasource_bar.getVisibility() == View.VISIBLE){
			   rl_chart_datasource_bar.setVisibility(View.GONE);
               YozoApplication.getInstance().performActionFromApplication(
                       506, true);
               rl_frame_bottom.setVisibility(View.GONE);
		   }
		   rl_sheet_bar.setVisibility(View.GONE);
		   sheetTabBarPhone.getBarView().findViewById(R.id.yozo_ss_sheet_iv_back).setVisibility(View.VISIBLE);
		   sheetTabBarPhone.getBarView().findViewById(R.id.yozo_ss_sheet_iv_more).setVisibility(View.VISIBLE);
		   view_sheet_shadow.setVisibility(View.GONE);
		}
      
	}

	public void showGotoPageDialog() {
		if ((applicationType == 1)
				|| (applicationType == 2)) {
			// Presentations and edit view use the plain dialog. Read view sets the scroll flag and
			// passes the browser view to the dialog.
			if (isEditView() || (applicationType == 2)) {
				(new FastPositioningDialog(activity)).showPositionedDialog();
			} else {
				setScrollFlag(true);
				(new FastPositioningDialog(activity))
						.showPositionedDialog(browserView);
			}
		}
	}

	public boolean showHiggLight() {
		return higgLightFlag;
	}

	public void showSaveHandle() {
		isNewFile = false;
		if (browserView != null) {
			browserView.setInkModifyFlag(false);
		}
		if (sendFileName != null) {
			sendMail();
		}
		if (isOA()) {
			ProgressDialogUtil.Instance().dismissDlg();//隐藏 Progress Dialog
			if (returnValue == "Submit") {
				closeApp();
			}
		}
	}

	public void showSheetTabBar(boolean show) {
		if (!show) {
			hideSheetTabBar();
		} else {
			rl_sheet_bar.setVisibility(View.VISIBLE);
			view_sheet_shadow.setVisibility(View.VISIBLE);
			YozoApplication.getInstance().performActionFromApplication(
					506, false);
			rl_frame_bottom.setVisibility(View.VISIBLE);
		}
		if (sheetTabBarPhone != null)
			sheetTabBarPhone.updateMoreVisibility();
	}

	public void showZoomLayout() {
        int y= ((Integer) getActionValue(13));
        setPageNum(getZoom(y));
	}

	public void showZoomValueView(String value) {
		// The max and min labels are replaced by the fixed strings 400% and 25%.
		if (value.equals(getResources().getString(R.string.a0000_max_value)))
			value = "400%";
		else if (value.equals(getResources().getString(R.string.a0000_min_value)))
			value = "25%";

		if (tv == null) {
			tv = new TextView(getContext());
			tv.setBackgroundResource(R.drawable.yozo_ui_object_rotate_message_background);
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setHeight(Utils.dip2px(getContext(), 40));
			tv.setWidth(Utils.dip2px(getContext(), 70));
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
			tv.setLayoutParams(rllp);
		}
		tv.setText(value);
		// The label is removed and re-added so it becomes the parent's last child and draws on
		// top. The same TextView is reused on every call.
		if (tv != null) {
			((RelativeLayout) getInstance().getParent())
					.removeView(tv);
			((RelativeLayout) getInstance().getParent()).addView(
					tv);
		}
		tv.bringToFront();
	}

	public void startShow(View view) {
		FrameLayout a0000_main_view_container = (FrameLayout) findViewById(R.id.a0000_main_view_container);
		// The container's current children are kept in mChildren_PgPlay before the container is
		// cleared for the show view.
		mChildren_PgPlay.clear();
		for (int i = 0; i < a0000_main_view_container.getChildCount(); i++) {
			mChildren_PgPlay.add(a0000_main_view_container.getChildAt(i));
		}
		a0000_main_view_container.removeAllViews();
		a0000_main_view_container.addView(view, -1, -1);
	}
}
