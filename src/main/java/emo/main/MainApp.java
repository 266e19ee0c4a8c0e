/*
 * Hosts one open office document inside this FrameLayout and connects it to the Android screen.
 * openFile picks the file type, and FileReaderHandler reads the file and calls back into
 * createView. createView builds a spreadsheet, word, presentation, HTML or reader view and stores
 * it as iControl and activeView. Afterwards, toolbar, dialog and gesture code goes through
 * actionEvent and getActionValue: they handle numeric action codes here or forward them to
 * iControl. Most methods cast iControl or activeView according to applicationType, so that field
 * must match the view that was built. The static instance, the activity, the active binder and
 * viewMode (0 read, 1 edit, 2 sign) are shared throughout, and dispose releases them and clears
 * the static instance.
 */
package emo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.graphics.awt.event.ActionListener;
import com.android.common.base.play.PlayHost;
import com.android.compat.awt.Bounds;
import com.android.compat.awt.Color2;
import com.android.compat.awt.SlideSize;
import com.android.documentview.api.listener.DocumentViewListener;
import com.android.drawing.core.event.EventHandler;
import com.android.drawing.core.image.ImageBuffer;
import com.android.graphics.awt.event.ActionEvent;
import com.android.graphics.core.event.ComponentListener;
import com.android.internal.awt.AndroidGraphics2D;
import com.component.callback.ComponentCallback;
import com.d.a.HostCallback;
import com.delegate.app.AppDelegate;
import com.doc.status.IStatus;
import com.docs.app.AppListener;
import com.document.api.AppCallback;
import com.docview.api.ViewerHost;
import com.dragscroll.api.DragScrollListener;
import com.reader.ScaleConfig;
import com.reader.ScaleView;
import com.reader.listener.MainListener;
import com.synolin.AppFrameActivityAbstract;
import com.synolin.ui.cmcc.CopyPasteDialog;
import com.synolin.ui.dialog.GotoPageDialog;
import com.synolin.weLink.WeLinkUtil;
import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.browser.pg.BrowserPgView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import emo.base.data.ChartDataItem;
import emo.chart.control.VChart;
import emo.chart.model.ChartObject;
import emo.api.text.doc.PresentationRef;
import emo.commonkit.AngleUtil;
import emo.commonkit.ColorUtil;
import emo.commonkit.FileTypeUtil;
import emo.commonkit.UnitConverter;
import emo.commonkit.floating.CanvasView;
import emo.commonkit.floating.FloatLayer;
import emo.commonkit.font.FontKit;
import emo.dialog.DialogUtil;
import emo.display.constants.Dimensions;
import emo.edit.event.model.ModelListener;
import emo.doc.shape.GraphicsView;
import emo.doc.shape.ShapeHelper;
import emo.core.shape.ShapeObject;
import emo.iface.sheet.Sheet;
import emo.doc.text.model.AttributeSet;
import emo.doc.text.model.DocumentEvent;
import emo.doc.text.model.DocumentListener;
import emo.doc.text.model.ParagraphElement;
import emo.doc.text.view.ViewNode;
import emo.doors.DocumentBinder;
import emo.doors.DocumentSheet;
import emo.doors.Workbook;
import emo.doors.share.ShareHelper;
import emo.doors.undo.UndoManager;
import emo.draw.control.ShapeAttributeManager;
import emo.draw.control.ShapeStates;
import emo.draw.fill.FillUtil;
import emo.ebeans.ETimer;
import emo.edit.font.FontInfo;
import emo.shape.ShapeEvent;
import emo.graphics.SheetViewHost;
import emo.draw.control.ViewMediator;
import emo.graphics.shape.ShapeAlignUtil;
import emo.graphics.shape.ShapeArrangeUtil;
import emo.html.HtmlReadView;
import emo.interfaces.document.model.DocumentModel;
import emo.interfaces.document.view.ViewRoot;
import emo.table.control.FTState;
import emo.kernel.shape.ShapeContainer;
import emo.reader.model.OfficeDocument;
import emo.main.thumbnail.ImageLoader;
import emo.main.thumbnail.MyAdapter;
import emo.edit.event.model.ModelEvent;
import emo.model.shape.DocumentRoot;
import emo.model.shape.Shape;
import emo.model.shape.ShapeContent;
import emo.model.sheet.BookModel;
import emo.commonkit.ShapeKit;
import emo.core.text.view.WordRoot;
import emo.pg.model.PageModel;
import emo.pg.model.SlideExporter;
import emo.pg.model.slide.Slide;
import emo.pg.ptext.PUtilities;
import emo.picture.PictureContent;
import emo.presentation.view.PageView;
import emo.presentation.view.PgViewConfig;
import emo.presentation.view.PresentationView;
import emo.reader.binder.DocBinder;
import emo.simpletext.attr.ParagraphAttrs;
import emo.simpletext.attr.RunAttrs;
import emo.simpletext.core.TextComponent;
import emo.simpletext.edit.EditKit;
import emo.simpletext.editor.EditorKernel;
import emo.doc.control.EditorView;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.editor.WordSheet;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.StyleAttributes;
import emo.simpletext.view.TextPane;
import emo.ss.beans.formulabar.FormulaBarViewInteractive;
import emo.ss.beans.formulabar.FunctionListPane;
import emo.ss.beans.border.SelectBorder;
import emo.ss.beans.tabbar.ChoiceDataSource;
import emo.ss.beans.tabbar.SheetTabBar;
import emo.ss.beans.tabbar.SheetTabBarPhone;
import emo.ss.beans.tabbar.SpreadsheetTabBar;
import emo.ss.control.FormulaToolbar;
import emo.ss.control.SheetPaneHandler;
import emo.ss.control.SpreadsheetView;
import emo.ss.control.key.EnterKeyHandler;
import emo.ss.edit.cell.CellEditorPane;
import emo.ss.main.SsMainControl;
import emo.ss.panel.message.MessagePanel;
import emo.ss1.RowMetrics;
import emo.ss1.WorkBook;
import emo.misc.PathProvider;
import emo.table.control.LockUtil;
import emo.misc.ErrorLogger;
import emo.wp.control.TextObject;
import emo.wp.control.WPManager;
import emo.wp.control.WPUtilities;
import emo.wp.control.WordActionManager;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.wp.format.page.PageSetupUtil;
import emo.wp.funcs.find.WpGoto;
import emo.wp.funcs.track.TrackHandler;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.layout.LayoutMetrics;
import emo.wp.layout.LayoutUtil;
import emo.simpletext.view.LayoutView;
import emo.wp.layout.PageLayout;
import emo.wp.layout.PageRange;
import emo.wp.layout.PageUtil;
import emo.wp.layout.WPLayoutUtil;
import emo.wp.view.WordPageView;
import emo.wp.view.WordRootNode;
import emo.wp.model.AttributeStyleManager;
import emo.wp.model.TextExtractor;
import emo.wp.model.WPDocument;
import emo.wp.view.ViewLocator;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 此类是文档直接与android界面连接所需要的方法
 */
// Main document screen: zoom, page navigation, long-picture export views,
// state queries, layout callbacks and toolbar handling.
public class MainApp extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AppCallback,
        HostCallback, ActionListener, MainListener, AppListener, com.android.awt.base.event.AppListener, IStatus,
        PlayHost, ViewerHost, DocumentViewListener, DragScrollListener, AppDelegate, ComponentListener,
        ComponentCallback, EventHandler {
	/**
	 * One outline entry of a word document, as collected by getWPDocumentStructureText. It holds
	 * the heading level (1 to 9), the paragraph text, the entry's sequence number among the kept
	 * headings, and the paragraph's start offset in the document. The go-to-heading action uses
	 * that offset later.
	 */
	public class WPDocumentStructureParam{

		private int level;
		private String text;
		private int pos;
		private long startOffset;


		public WPDocumentStructureParam(int level,String text,int pos,long startOffset){
			this.level = level;
			this.text = text;
			this.pos = pos;
			this.startOffset = startOffset;
		}

		public int getLevel() {
			return level;
		}

		public int getPos() {
			return pos;
		}

		public long getStartOffset() {
			return startOffset;
		}

		public String getText() {
			return text;
		}


		public void setLevel(int level) {
			this.level = level;
		}

		public void setPos(int pos) {
			this.pos = pos;
		}

		public void setStartOffset(long startOffset) {
			this.startOffset = startOffset;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

    private static final String TAG = "MainApp"; //$NON-NLS-1$
    /**
     * Set by the constructor and cleared by dispose. getInstance returns it, so static helpers
     * such as createBitmap and getResourceString see null before a view is built and after it is
     * disposed.
     */
    private static MainApp instance;
    private String CDKey1;
    private String CDKey2;
    private int SStoPdfType;
    /**
     * Binder delivered by onCreateView for the open document. onToolBarClick treats a null binder
     * as no document. The save, close and save-as actions check or pass it, and dispose releases
     * it and sets it back to null.
     */
    private DocumentBinder activeBinder;


	/** 当前显示的view */
	private View activeView;
    /**
     * Built lazily from iControl by getBrowserKit, by action value 450 or by setSwitchPgView. It
     * backs the read-mode browser view of presentations.
     */
    private BrowserKit browserKit;
	/** 浏览器 */
	private BrowserViewInterFace browserView;
    /**
     * Only created for spreadsheets on phones. Actions 509 and 510 read its series mode and set
     * its range, so they expect a phone layout.
     */
    private ChoiceDataSource choiceDataSource;
    /**
     * Set by dispose and cleared again by openFile. While it is true, onToolBarClick ignores every
     * id except 293, which closes.
     */
    private boolean closed;
    /**
     * Created on first use with the yyyyMMdd pattern. It is shared by getImageFileName and
     * getLongPicFileFile, so both put the same day stamp in file names.
     */
    private SimpleDateFormat dateFormat;
    private String downloadURL;
    /**
     * Injected through setExportLongPictureView. deleteUnSaveLongPicture, removeLongPictureView,
     * longPicShareViewShow and dispose read it whenever share-unsaved or single-image mode is on,
     * so it must be set before those modes are turned on.
     */
    private ExportLongPictureView exportLongPictureView;
    /**
     * 表示表格任务栏
     */
    private RelativeLayout formulaToolbarContainer;
    /**
     * Filled by getActionValue(78) from the shape fill info (slots 1 and 2) and read back by
     * getActionValue(540) to build a gradient fill. A 540 query therefore reflects the most recent
     * 78 query.
     */
    private Color2[] gradientColorArray;
    private float[] gradientFactorArray;
    /**
     * Set by action 458. Setting it true also quits the revision view.
     */
    private boolean hideInk;

	/** 当前数据管理 */
	private ApplicationPane iControl;
    /**
     * Display height and width in pixels. resizeView reorders them so that width is the longer
     * side in landscape and the shorter side in portrait. FullScreen, PGPlay and setPG_WPFitScreen
     * also refresh them straight from the display.
     */
    private int iHeight;
    private int iWidth;
    /**
     * Zoom read through action 13 at the end of createView, stored as a fraction so that 150
     * percent becomes 1.5. The pinch helper uses it to let slide views shrink below the usual 0.25
     * floor.
     */
    private float initZoomValue;
    /**
     * Action 449 sets it to true only for the value 2. When it is true, createView adds the word
     * view one second later through message 10000001 instead of at once.
     */
    public boolean isHorizontal;
	private boolean isSaveAsPDFProcessing;//标志是否正在另存为PDF
    private boolean isWPScrolling;

	/**
	 * Floating ink layer. createView creates it with index 0, 1 or 2 in the spreadsheet, word and
	 * presentation branches only. The ink actions 373, 401, 402, 403, 399 and 408 call it without
	 * a null check, so they expect one of those document kinds to be open.
	 */
	private FloatLayer isfKit;
    /**
     * Set by beforeSaveForReadView. The next afterSaveForReadView then undoes the last word edit
     * instead of closing the save dialogs, and clears this flag.
     */
    boolean isundo;
    /**
     * Set after that undo has run. changePageInfo returns at once while it is true.
     */
    boolean isundoing;
    /**
     * PNG copy written by saveToPhoto. saveToPhotoTask passes it to the media scanner after a
     * successful save.
     */
    private File longPicFile;
    private GridView longPicGridView;
    private File longPicImageFile;
    //长图添加进度条
    private ProgressBar longPicProgressBar;
    /**
     * Inflated without a parent in initView. addLongPictureView attaches it over this view and
     * removeLongPictureView detaches it.
     */
    private View longPictureView;
    private FileReaderHandler mFileReaderHandler;
    private OnFileOpen mListenerFileOpen;
    private GridView mPreviewGridView;
    /**
     * File type code. openFile first sets it from docstyle, then replaces it with the type
     * detected from the content or from a template suffix. setFileType in the reader callback can
     * still change it, and checkAppType and updateStatus map it to applicationType.
     */
    private int msFileType;
	private MyAdapter myAdapter;//预览列表
    /**
     * Set through getODoc. It is only read by the type 38 branch of createView, which wraps it in
     * a DocBinder.
     */
    private OfficeDocument oDoc;
    private IYozoApplication.OpenCallback openCallback;
    /**
     * Path given to openFile. getFilePath and getOpenFile prefer it for HTML (8) and reader (38)
     * files. For other files the binder's path is used.
     */
    private String openFilePath;
    //记录Word页边距
    private short[] pageMargin;
	/**
	 * Created on first use from the current width and full height. Later size changes only reach
	 * it through setPGPlayRectangle.
	 */
	private Bounds pgPlayRectangle;
    //演示View
    private PresentationView pview;
    /**
     * Set to true one second after onFileEnd and back to false by onModelUpdate. isWpLayoutEnd and
     * needAlertSave both require it, so no save prompt is raised until loading has settled.
     */
    private boolean readfileEnd;

	/** OA返回的值 */
	private String returnValue;
    /**
     * Set by action 428. createView only reads it when no revise status has arrived (reviseStatus
     * is still -2); true then turns revisions on.
     */
    private boolean reviseFlag;
    private RelativeLayout rl_chart_datasource_bar;
    private LinearLayout rl_frame_bottom;
    //电子表格的toolbarSheet
    private RelativeLayout rl_sheet_bar;
    /**
     * Raised by saveMsAs and read by setSavingState. setSavingState clears it for every type
     * except word documents, where it stays set.
     */
    private boolean saveFile;
    /**
     * Timer whose events actionPerformed turns into message 10000004, which saves without asking.
     */
    private ETimer saveFileTime;
    private TextView saveToPicture;
	public SlideSize screenSize;
    private boolean scrollFlag;
    private String sendFileName;

	/** shape view,用来存储当前显示的群组view */
	private ViewMediator shapeMediator;
    protected int shapeMode;
    private RelativeLayout shareViewButtons;
    private RelativeLayout ssViewFrame;
    /**
     * Top of the window's visible frame, taken in createView. It is subtracted from the screen
     * height together with the toolbar height.
     */
    private int statusBarHeight;
    private TextView sureLongPic;
	/**
	 * Weak reference, so the toast is not kept alive by this view. setPageNum reuses the toast
	 * while it still exists. onSizeChanged and dispose cancel it.
	 */
	private WeakReference<Toast> toastRef;
    //工具条高度
    private int toolbarHeight;
    /**
     * Zoom label shown during spreadsheet pinches. It is created once by showZoomValueView and
     * removed by removeZoomValueView.
     */
    private TextView tv;
	/** 上传URL */
	private String uploadURL;
    private FrameLayout viewContainer;//包含activeview和bar的FrameLayout;
    /**
     * Height available to the document: the screen height minus toolbar and status bar, or the
     * whole screen height in full screen. resizeView(int) subtracts an extra offset. getWpFitZoom
     * uses it when fitting to height.
     */
    private int viewHeight;
    /**
     * 0 means read, 1 edit and 2 sign, as tested by isReadOnlyView, isEditView and isSignView.
     * Actions 318, 319, 320, 391, 392 and 408 set it, and setSwitchPgView and onFileEnd change it
     * as well.
     */
    private int viewMode;
    /**
     * 显隐表格单元任务栏的阴影
     */
    private View view_sheet_shadow;
    private boolean willDispose;
    /**
     * Set only by the word branch of createView. getWordProcessor hides it unless applicationType
     * is 1.
     */
    WordProcessor wordProcessor;

    /**
     * 是否处于全屏模式
     */
    private boolean fullScreen = false;
    /**
     * True from PGPlay until endShow or leaving full screen with a browser slide view. Action
     * value 375 reports that play can start only while it is false.
     */
    private boolean pgPlay = false;

    /**
     * 表示打开一个本地文件是否是新建的文件，当前为true 表示 新建文件；判断新建编辑模式需要用到的判断条件
     */
    private boolean isNewFile = false;
    public boolean fileRelevance = false; //文件是否关联打开的
    /**
     * -1 until checkAppType or updateStatus runs. After that, 0 is spreadsheet, 1 word, 2
     * presentation, 4 HTML and 38 the reader view. dispose resets it to -1.
     */
    private int applicationType = -1;
    /**
     * Replaced with {1, 0, 5} by getShapeMode when the mediator reports an odd mode.
     */
    private int[] shapeType = {-1, -1, -1};
    /**
     * Raw Hashtable used as a key-value registry by registerService and getService. Hashtable does
     * not accept null keys or values, so registerService removes the key when given a null value.
     */
    private Hashtable serviceTable = new Hashtable<>();
    private HtmlReadView htmlReadView = null;
    /**
     * Set through setIsOA. When true, recent paths are not recorded, return values are kept,
     * quitRevise may keep tracking on, and a Submit return value closes the document after a save.
     */
    private boolean isOA = false;
    public boolean openDialogFlag = true;
    /**
     * 判断是否打开
     */
    private boolean isOpen = false;
    private boolean isFullOpen = false;
    /**
     * -2 means no status has been received. Action 433 stores one, and createView then shows
     * revisions for 0 or 2 and quits revision view for any other value.
     */
    private int reviseStatus = -2;
    /**
     * Set by action 437 and exposed through inkUpdateFlag().
     */
    private boolean inkUpdateFlag = true;
	public boolean is_split_control = false; // 是否是分屏
    /**
     * 实现表格Sheet切换功能
     */
    private SpreadsheetTabBar spreadsheetTabBar = null;
    private SheetTabBarPhone sheetTabBarPhone = null;
    /**
     * Set when a sheet is picked through the phone tab bar. saveWriteData counts it as a reason to
     * write even when nothing else changed.
     */
    private boolean isSwitchSheet = false;

    // 幻灯播放添加透明Layer，播放时移除所有子View，并保存，用于结束时Add
    private final ArrayList<View> mChildren_PgPlay = new ArrayList<View>();
    private String longPicFilePath = null;  //长/拼图片模式下的图片路径
    private String longPicFileName = null;
    /**
     * 长图是否已分享但未保存
     */
    private boolean isShareAndUnSave = false;
	
	/**
	 * Starts at Integer.MIN_VALUE and is only incremented, by updateUndo(UndoManager).
	 */
	public int undoCount = Integer.MIN_VALUE;
    private boolean canUndo = false;
    private boolean canRedo = false;
    /**
     * Reused by setPageNum to hold this view's global rectangle, so each page toast does not need
     * a new Rect.
     */
    private Rect vRect = new Rect();
    /**
     * Posted by fireEventSheetView with a 100 ms delay. It fires a fixed event id on the active
     * sheet, and only while iControl is a SheetPaneHandler.
     */
    private Runnable sheetEvent = new Runnable() {
        public void run() {
            if (iControl instanceof SheetPaneHandler) {
                ((SpreadsheetView) iControl.getView()).getActiveSheet().fireEvent(1090519048L);
            }
        }
    };
    /**
     * Tallest height this view has reported. isSoftInputPopup treats any smaller current height as
     * the keyboard being up.
     */
    private int initialHeight = 0;
	/**
	 * onSizeChanged takes the next height as the new baseline while this is set, and then clears
	 * it.
	 */
	private boolean configurationChanged = false;//监听屏幕方向
    /**
     * Written by processDialogShow: true when the keyboard was already hidden as a dialog opened,
     * so processDialogDismiss does not reopen it.
     */
    private boolean hideSoftInputManual = false;
    /**
     * Set by setHigLight and cleared by scrollView; showHiggLight reports it.
     */
    boolean higgLightFlag = false;
    private int titleIndex = -1;
    /**
     * Listener for the not-supported alert of action 438. Whichever button is chosen, on a
     * spreadsheet it resets the selection border to 0, 0 and hides dialogs; other views are left
     * alone.
     */
    private DialogUtil.ChoiceListener listener = new DialogUtil.ChoiceListener() {
        @Override
        public void onChoose(int btnId) {
            View view = MainApp.getInstance().getApplicationPane().getView();
            if (view instanceof SpreadsheetView) {
                ((SpreadsheetView) view).getSelectBorder().reset(0, 0);
                MainApp.getInstance().dialogHide();
            }
        }
    };
    /**
     * Cleared and refilled in place by getWPDocumentStructureText, so a reference obtained from
     * getWpDocumentStructureNodeList changes on every refresh.
     */
    private List<WPDocumentStructureParam> wpDocumentStructureNodeList = new ArrayList<>();
    /**
     * Keeps getWPDocumentStructureText from adding a second document listener when the outline is
     * rebuilt.
     */
    private boolean bSetDocumentListener = false;
    /**
     * Created with the looper of the thread that builds this view. Each structure-change message
     * rebuilds the outline on that thread.
     */
    private Handler documentChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            MainApp.this.getWPDocumentStructureText();
        }
    };

    private Bitmap mTempDrawingCache = null;
	private boolean isSaveasPdf = false;//是否在长图视图另存为PDF
    /**
     * Handled codes return true. Unknown codes return false so the Handler's own handleMessage
     * still sees them. 10000001 adds the word view; 10000007 is consumed without doing anything.
     */
    private Handler.Callback mainHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Senders: createView in horizontal mode posts 10000001, setPG_WPFitScreen posts
            // 10000002, ConfigurationChanged posts 10000003, the save timer posts 10000004 and
            // openFile posts 10000007 for images. The cases that break fall through to the shared
            // return true at the end.
            int what = message.what;
            // Used as 100 percent when action 13 gives no value.
            float zoom = 100.0F;
            switch (what) {
                case 10000001:
                    // The view is added before the scale proxy, so the proxy layer ends up above
                    // the word view in the container.
                    MainApp.this.viewContainer.addView(MainApp.this.wordProcessor.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    MainApp.this.setupScaleMotionProxy(MainApp.this.viewContainer, MainApp.this.wordProcessor.getView());
                    break;
                case 10000002: {
                    Object actionValue = MainApp.this.getActionValue(13);
                    if (actionValue != null) {
                        // Action 13 is read as an Integer percent, so a value of another type
                        // throws here.
                        zoom = ((Integer) actionValue).intValue();
                    }
                    if (MainApp.this.browserView != null) {
                        MainApp.this.browserView.setZoomValue(zoom);
                        MainApp.this.browserView.resizeView();
                    }
                    break;
                }
                case 10000003:
                    // 文字视图按新的宽度重新适配缩放，并保持相对滚动位置
                    if (MainApp.this.iControl.getView() instanceof WordView) {
                        EditorView view = (WordView) MainApp.this.iControl.getView();
                        // Keeps the same relative spot: the old scroll offset is divided by the
                        // old percent and multiplied by the new fit percent. Going from 100 to 150
                        // percent at scroll 400 gives 600.
                        float currentZoom = EditorKernel.getInstance().getCurrentViweZoom(view) * 100.0F;
                        float scrollY = view.getScrollY();
                        float fitZoom = MainApp.this.getWpFitZoom(true);
                        MainApp.this.actionEvent(13, fitZoom);
                        view.scrollTo(0, (int) (scrollY / currentZoom * fitZoom));
                    } else {
                        float fitZoom = MainApp.this.getWpFitZoom(true);
                        MainApp.this.actionEvent(13, fitZoom);
                    }
                    return true;
                case 10000004:
                    // A timed save goes through action 144 with confirm false.
                    MainApp.this.actionEvent(144, false);
                    return true;
                case 10000005:
                    // Only updates the text of the progress dialog.
                    ProgressDialogUtil.Instance()
                            .setMessage(MainApp.this.getResources().getString(R.string.a0000_continueload));
                    return true;
                case 10000007:
                    return true;
                default:
                    return false;
            }
            return true;
        }
    };
    /**
     * Bound to the main looper, so messages sent from any thread run the callback on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), mainHandlerCallback);

    private boolean isAddLongPicView = false;  //长/拼图片模式是否显示了导出长图UI
	private List<Integer> selectLongPicList = new ArrayList<>();//选中长图列表
	private boolean noThreadLoadImage = true;//不在后台线程查看长图
	private boolean longPicIsSave = false;//长图是否保存
    /**
     * Only written, through setChangeLongPicItem.
     */
    private boolean isChangeLongPicItem = false;

	// 屏蔽手势
	private View stopPreViewScrollView = null;
	/**
	 * 是否导出长图中的单个图片
	 */
	private boolean isExportSingleImg = false;
    /**
     * Host activity. dispose sets it to null, so methods that read it need a live, undisposed
     * instance.
     */
    private Activity activity;
    /**
     * Created in the constructor and cleared by dispose. getMainControl returns it for the formula
     * bar and the auto-shape manager.
     */
    private MainControl mainControl;

    /**
     * Sets up resource loading and fonts before any view exists. It gives this view the id that
     * later findViewById(a0000_main_view_container) calls resolve to, since a view's own id
     * matches first, so viewContainer is this view itself. It then publishes the static instance
     * and installs an uncaught-exception handler built from the activity on the current thread.
     */
    public MainApp(Activity activity) {
        super(activity);
        new emo.resource.app.loader.ResourceLoader(activity);

        this.activity = activity;
        this.setId(R.id.a0000_main_view_container);
        isOpen = false;
        isFullOpen = false;
        FontKit.init(getContext());

        instance = this;
        Thread.currentThread().setUncaughtExceptionHandler(new UC(activity));
        mainControl = new MainControl();
    }

    /**
     * Only marks the next afterSaveForReadView to undo the last word edit.
     */
    private void beforeSaveForReadView() {
        isundo = true;
    }

    /**
     * Calls the FrameLayout implementation directly, because the override of buildDrawingCache in
     * this class only posts this call.
     */
    private void buildDrawingCacheDefault() {
        super.buildDrawingCache();
    }

    /**
     * Decodes through the static instance's resources, so a MainApp must exist. BitmapFactory
     * returns null when the resource cannot be decoded.
     */
    public static Bitmap createBitmap(int resid) {
        return BitmapFactory.decodeResource(getInstance().getResources(), resid);
    }

    private Bitmap getDrawingCacheDefault() {
        return super.getDrawingCache();
    }

    public final static MainApp getInstance() {
        return instance;
    }

    /**
     * Returns an empty string instead of failing when no instance exists.
     */
    public static String getResourceString(int resId) {
        if (instance != null) {
            return instance.activity.getString(resId);
        }
        return "";
    }

    /**
     * 初始化视图信息: 检查文档类型, 计算视图高度等
     */
    private void initView() {
        // checkAppType must run first: msFileType has to be final by then.
        checkAppType();

        // The touch zoom factor comes from a string resource. Float.valueOf throws
        // NumberFormatException if that string is not a number.
        emo.app.config.TouchConfig.touchZoom = Float.valueOf(activity.getResources().getString(R.string.a0000_TOUCH_ZOOM));

        Display display = ((WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
        iWidth = display.getWidth();
        iHeight = display.getHeight();//当前的实际高度，包含状态栏
        // At this point toolbarHeight and statusBarHeight may still be 0. createView and action
        // 360 compute the height again.
        viewHeight = iHeight - toolbarHeight - statusBarHeight;

        MainTool.setContext(activity);
        // Inflated on every initView call, so each open gets a fresh export screen.
        longPictureView = LayoutInflater.from(activity).inflate(R.layout.yozo_ui_export_long_picture, null);
    }

    /**
     * Maps the type code to an extension and shows a toast naming it when the path does not end
     * with that text; new files are skipped. For example, a.doc opened as type 28 shows the docx
     * notice, and a.xlsx opened as type 5 shows the xls notice.
     */
    private void judgeFileConsitent(String filePath) {
        String type = "";
        switch (msFileType) {
            case 4:
                type = "doc";
                break;
            case 5:
                type = "xls";
                break;
            case 6:
                type = "ppt";
                break;
            case 27:
                type = "xlsx";
                break;
            case 28:
                type = "docx";
                break;
            case 29:
                type = "pptx";
                break;
            default:
                break;
        }

        if (filePath != null && !filePath.endsWith(type) && !isNewFile()) {
            Toast
                    .makeText(activity, activity.getString(R.string.yozo_ui_file_real_type) + type, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 对话框关闭后, 若之前软键盘是弹出的, 延时重新弹出软键盘
     */
    private void processDialogDismiss() {
        Runnable runnable;
        // Each case either builds a runnable and breaks to the delayed post at the end, or returns
        // at once when nothing was being edited or the keyboard had been hidden by hand.
        switch (applicationType) {
            case 0: {
                final SpreadsheetView table = getActiveTable();
                if (table.isEditing() && !hideSoftInputManual) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            table.showSoftInput();
                        }
                    };
                    break;
                }
                return;
            }
            case 1: {
                final EditorView word = ((WordProcessor) iControl).getEditorView();
                if (word.getCaret().isActive() && !hideSoftInputManual) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            word.showSoftInput();
                        }
                    };
                    break;
                }
                return;
            }
            case 2: {
                // Presentation: only an editing slide whose text editor is a WordView gets its
                // keyboard back.
                PageView view = (PageView) ((PresentationView) iControl).getPresentation().getEditorPane().getView();
                if (view.isEditing() && !hideSoftInputManual) {
                    View editorView = view.getEditor();
                    if (editorView instanceof WordView) {
                        final EditorView editor = (WordView) editorView;
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                editor.showSoftInput();
                            }
                        };
                        break;
                    }
                }
                return;
            }
            default:
                return;
        }
        // Runs 200 ms after the dialog closes, on this view's message queue.
        postDelayed(runnable, 200L);
    }

    private void processDialogShow() {
        // Uses the height test of isSoftInputPopup, so it depends on onSizeChanged having seen the
        // tall, keyboard-free height.
        hideSoftInputManual = !isSoftInputPopup();
    }

    private void saveLongPicOrSinglePic() {

        // Nothing happens until an export view has been injected. The base name drops everything
        // from the first dot, so report.v2.docx becomes report.
        if (this.exportLongPictureView != null) {
            String wfp = getFilePath();
            File wf = new File(wfp);
            String wfn = wf.getName();
            int index = wfn.indexOf(".");
            if (index > 0) {
                wfn = wfn.substring(0, index);
            }
            longPicFileName = wfn;
            // Single-image mode hands only the base name to the exporter. Long-picture mode first
            // creates the dated PNG target and then exports into it.
            if (isExportSingleImg) {
                setLongPicButtonUnClickAble();
                switch (getAppType()) {
                    case 1: {
                        TextEditor view = getInstance().getWordProcessor().getEditorView();
                        this.exportLongPictureView.exportWpSingleImage(view, wfn);
                        break;
                    }
                    case 2: {
                        this.exportLongPictureView.exportPgSingleImage(wfn);
                        break;
                    }
                    default: {
                        break;
                    }

                }

            } else {
                this.longPicFilePath = getLongPicFileFile(wfn).getAbsolutePath();
                setLongPicButtonUnClickAble();
                // An empty selection exports every page or slide.
                if (selectLongPicList.size() == 0) {
                    selectAllLongPic();
                }
                switch (getAppType()) {
                    case 1: {
                        TextEditor view = getInstance().getWordProcessor().getEditorView();
                        this.exportLongPictureView.exportWpImage(view, this.longPicFilePath);
                        break;
                    }
                    case 2: {
                        this.exportLongPictureView.exportPptImage(this.longPicFilePath);
                        break;
                    }
                    default: {
                        break;
                    }

                }
            }

        }
    }

    /**
     * Copies the PNG at path to a new dated file in the pictures folder by decoding and
     * re-encoding it at full quality. If writing fails, the new file is deleted and false is
     * returned. In every case the source is passed to deleteUnSaveLongPicture, which only removes
     * it in share-unsaved or single-image mode. An IOException from closing the stream also
     * returns false.
     */
    private boolean saveToPhoto(String path) {
        try {
            // The new file's extension is taken from path, after its last slash and last dot.
            this.longPicFile = getImageFileName(path);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(this.longPicFile);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                this.longPicFile.delete();
                return false;
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
                this.deleteUnSaveLongPicture(path);
            }
            // Marks the long picture as saved and points longPicFilePath at the copy, which the
            // success toast in saveToPhotoTask prints.
            this.longPicIsSave = true;
            this.longPicFilePath = this.longPicFile.getPath();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private int setSavingState() {
        // Returns 0 when no save is pending, 2 for a word document (the flag stays set), and 1
        // after clearing the flag for any other type.
        if (saveFile) {
            if (applicationType == 1) {
                return 2;
            }
            saveFile = false;
            return 1;
        }
        return 0;
    }

    /**
     * 在容器上覆盖一层全屏的触摸层, 用于处理缩放手势
     */
    private void setupScaleMotionProxy(FrameLayout container, View view) {
        if (container != null) {
            // The old overlay is removed first, so repeated calls leave a single proxy in each
            // container.
            View oldLayer = container.findViewById(R.id.a0000_scale_motion_helper_layout_id);
            if (oldLayer != null) {
                container.removeView(oldLayer);
            }
            FrameLayout layer = new FrameLayout(activity);
            layer.setId(R.id.a0000_scale_motion_helper_layout_id);
            // The helper receives every touch on the layer. It forwards the events it does not use
            // for pinching to view, so the document still scrolls and edits.
            layer.setOnTouchListener(new ScaleMotionHelper(layer, view));
            // -1 and -1 are MATCH_PARENT for width and height. Being added last puts the layer
            // above the document view.
            container.addView(layer, -1, -1);
        }
    }

    /**
     * Runs 10 ms after onConfigurationChanged. It hides dialogs, recomputes sizes and closes the
     * copy-paste popup. Then it refits word zoom after 200 ms through message 10000003, relays out
     * the spreadsheet ink layer after 200 ms, or redraws the ink layer on the next frame for other
     * types.
     */
    public void ConfigurationChanged() {
        dialogHide();
        resizeView();
        CopyPasteDialog.closeCopyPasteInstance();
        if (browserView != null && browserView.isShown()) {
            browserView.ConfigurationChanged();
        }
        if (getAppType() == 1 && iControl != null) {
            mainHandler.sendEmptyMessageDelayed(10000003, 200L);
        } else if (getAppType() == 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isfKit != null) {
                        isfKit.relayout(true);
                    }
                }
            }, 200L);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isfKit != null) {
                        isfKit.redraw();
                    }
                }
            });
        }
    }

    /**
     * Toggles full screen. Entering sets the window flags, ends spreadsheet cell editing and gives
     * the document the whole display height. Leaving restores the toolbar-reduced height and, for
     * a presentation browser view, ends play state and resizes it. The new state is passed to
     * iControl as action 11, so a document must be open.
     */
    public void FullScreen() {
        setFullScreen(!isFullScreen());
        if (isFullScreen()) {
            Display display = ((WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
            iWidth = display.getWidth();
            iHeight = display.getHeight();
            if (applicationType == 0) {
                stopEdit();
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            viewHeight = iHeight;
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            viewHeight = iHeight - toolbarHeight - statusBarHeight;
            if (browserView != null && browserView instanceof BrowserPgView) {
                pgPlay = false;
                browserView.resizeView();
            }
        }
        iControl.actionEvent(11, isFullScreen());
    }

    /**
     * Starts a slide show only when slides exist and the show can still advance: not on the last
     * slide, the show not ended, or play type 1. With 5 slides, on index 4 with the show ended,
     * only play type 1 still starts. The sizes are read fresh because the show runs full screen.
     */
    public void PGPlay() {
        PageModel presentation = ((PresentationView) activeView).getPresentation();
        int slideCount = presentation.getSlideCount();
        int playType = presentation.getPlayConfig().getPlayType();
        if (slideCount != 0 && (presentation.getCurrentSlideIndex() != slideCount - 1
                || !presentation.getShowState().isEnded() || playType == 1)) {
            fullScreen = true;
            pgPlay = true;
            Display display = ((WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
            iWidth = display.getWidth();
            iHeight = display.getHeight();
            ((PresentationView) activeView).setViewState(3);
        }
    }

    /**
     * The value is stored only in OA mode and getReturnValue hides it otherwise.
     */
    public void SetReturnValue(String returnValue) {
        if (isOA()) {
            this.returnValue = returnValue;
        }
    }

    /**
     * This and the two methods below hide dialogs and ask the application to open a dialog through
     * actions 269, 379 and 380.
     */
    public void ShowFunDialog() {
        dialogHide();
        YozoApplication.getInstance().performActionFromApplication(269, 0);
    }

    public void ShowPictureDialog() {
        dialogHide();
        YozoApplication.getInstance().performActionFromApplication(379, null);
    }

    public void ShowTableDialog() {
        dialogHide();
        YozoApplication.getInstance().performActionFromApplication(380, null);
    }

    /**
     * 向属性文件中写入最近文件路径, bRecord为false时从记录中删除该路径
     *
     * @param path
     */
    public boolean WriteFilePath(Context context, String path, boolean bRecord) {
        // OA files, empty or missing paths when recording, and files under the download folder
        // return false without writing.
        if (isOA())//OA打开的文件, 不记录最近文件
            return false;
        File f = new File(path);
        if (bRecord && (0 == path.length() || !f.exists())) {
            return false;
        }
        //下载目录中的文件不需要记录，直接返回
        if (path.indexOf(SystemConfig.USER_DOWNLOAD_PATH) == 0) {
            return false;
        }
        if (context.getFilesDir() == null || path == null || path.length() == 0) {
            return false;
        }
        // The list lives in the properties file in the app's private files folder.
        String filesPath = context.getFilesDir().getAbsolutePath();
        File file2 = new File(filesPath + "/properties.yozo");
        boolean filePathLegal = false;
        // 每个字符按低字节、高字节写入, 每条记录以 10, 0 结束
        if (!file2.exists() && bRecord) {
            try {
                // First record for a new list: only this path is written, and the method reports
                // false.
                RandomAccessFile rFile = new RandomAccessFile(file2, "rw");
                for (int i = 0; i < path.length(); i++) {
                    char c = path.charAt(i);
                    rFile.writeByte(c);
                    rFile.writeByte(c >>> 8);
                }
                rFile.writeByte(10);
                rFile.writeByte(0);
                rFile.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
            filePathLegal = false;
        } else {
            String aaa;
            // Existing list: copies of path are removed and, when recording, the path is put
            // first, so a reopened file moves to the front.
            Vector<String> vecFile = getWriteFilePath(context);
            boolean isRead = false;
            for (int j = 0; j < vecFile.size(); j++) {
                aaa = vecFile.get(j);
                if (aaa.equals(path)) {
                    vecFile.remove(j);
                    isRead = true;
                }
            }

            if (bRecord) {
                vecFile.insertElementAt(path, 0);
            }

            // Remembers whether the path was already listed. The return value is true only when an
            // existing entry was removed with bRecord false.
            filePathLegal = isRead;

            try {
                // The file is deleted and written again from the start on each update.
                file2.delete();
                RandomAccessFile rFile = new RandomAccessFile(file2, "rw");
                // 保留前20条最近读取的文档路径
                for (int i = 0; i < vecFile.size(); i++) {
                    aaa = vecFile.elementAt(i);
                    for (int j = 0; j < aaa.length(); j++) {
                        char c = aaa.charAt(j);
                        rFile.writeByte(c);
                        rFile.writeByte(c >>> 8);
                    }
                    // The bytes 10 and 0 form a newline char in the same low-byte-first layout
                    // that getWriteFilePath splits on.
                    rFile.writeByte(10);
                    rFile.writeByte(0);
                    if (i >= 19)//最大保存20条
                        break;
                }
                rFile.close();
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (filePathLegal && !bRecord ? true : false);
    }

	/**
	 * Runs a numeric UI action. Cases that end in return are handled completely here. Cases that
	 * break, and ids not listed, go on to iControl.actionEvent with the same id and value. Any
	 * exception, such as a wrong type for o, is logged and ends only that action.
	 */
	public void actionEvent(int id, Object o) {
		try {
			switch (id) {
				// Presentations only, since it reads pview.
				case 15:
					//添加监听器到演示文档模型
					if (o instanceof ModelListener) {
						pview.getPresentation().addListener((ModelListener) o);
					}
					break;
				case 16:
					// Writes page bitmaps of the active pane into the directory on a new
					// background thread. A file that is not a directory is skipped, and the action
					// is still forwarded.
					final File file1 = (File) o;
					if (file1.isDirectory()) {
						new Thread() {
							@Override
							public void run() {
								FileHelper.getAllBitMapToDir(getActivePane(), file1, 0);
							}
						}.start();
					}
					break;
				// 318, 319 and 320 set read, edit and sign mode and are then forwarded as well.
				case 318:
					viewMode = 0;
					break;
				case 319:
					viewMode = 1;
					break;
				case 320:
					viewMode = 2;
					break;
				case 33:
					// Forwards as action 33 with the first two values of o and a third element 1.
					if (iControl != null) {
						iControl.actionEvent(33, new int[]{((int[]) o)[0], ((int[]) o)[1], 1});
					}
					return;
				case 34:
					// Sends action 33 with 8, 0, 7. When o holds two floats, o[0] is then applied
					// through action 52 as an int and o[1] through action 115.
					if (iControl != null) {
						iControl.actionEvent(33, new int[]{8, 0, 7});
						if (o != null) {
							actionEvent(52, (int) ((float[]) o)[0]);
							actionEvent(115, ((float[]) o)[1]);
						}
					}
					return;
				case 75:
					// The fill and line cases below go straight to the shape mediator and unbox o
					// as an int or Boolean.
					shapeMediator.setShapeFillAlpha((int) o);
					return;
				case 76:
					shapeMediator.setShapeFillColor((int) o);
					return;
				case 77:
					int[] params = (int[]) o;
					shapeMediator.setShapeFillColorAndAlpha(params[0], params[1]);
					return;

				case 78:
					ShapeAlignUtil.applyAlignment(getActiveMediator(), o);
					return;

				case 82:
					shapeMediator.setShapeHasLine((Boolean) o);
					return;

				case 83:
					shapeMediator.setShapeLineColor((int) o);
					return;
				case 84:
					shapeMediator.setShapeLineWidth((int) o);
					return;
				case 85:
					shapeMediator.setShapeLineDash((int) o);
					return;

				case 86:
					ShapeArrangeUtil.group(shapeMediator);
					return;
				case 87:
					ShapeArrangeUtil.distribute(shapeMediator, (Integer) o);
					return;
				case 88:
					// Maps the target to the two arrange arguments: 3 and 4 give the first as -1
					// and 1, 1 and 2 give the second as -1 and 1, any other value gives 0. For
					// example, 2 calls arrange(mediator, 0, 1).
					int sendtoType = (Integer) o;
					int s1 = sendtoType == 3 ? -1 : sendtoType == 4 ? 1 : 0;
					int s2 = sendtoType == 1 ? -1 : sendtoType == 2 ? 1 : 0;
					ShapeArrangeUtil.arrange(shapeMediator, s1, s2);
					return;
				case 89:
					// The Integer angle is converted by AngleUtil before arranging, with -1 as the
					// second argument.
					ShapeArrangeUtil.arrange(shapeMediator, AngleUtil.convert((Integer) o), -1);
					return;
				case 90:
					ShapeArrangeUtil.ungroup(shapeMediator);
					return;

				case 91:
					emo.graphics.shape.ShapeTransformUtil.formatAutoShape(shapeMediator);
					return;
				case 92:
					emo.graphics.shape.ShapeTransformUtil.setEasyAngle(shapeMediator, (int) o);
					return;
				case 93:
					emo.graphics.shape.ShapeTransformUtil.setHeight(shapeMediator, (int) o);
					return;
				case 94:
					emo.graphics.shape.ShapeTransformUtil.setWidth(shapeMediator, 6, (float) o);
					return;
				case 95:
					emo.graphics.shape.ShapeTransformUtil.setAngle(shapeMediator, (int) o);
					return;
				case 96:
					emo.graphics.shape.ShapeTransformUtil.setLockAspectRatio(shapeMediator, (Boolean) o);
					return;
				case 97:
					emo.graphics.shape.ShapeTransformUtil.setTop(shapeMediator, (int) o);
					return;
				case 98:
					emo.graphics.shape.ShapeTransformUtil.setLeft(shapeMediator, (int) o);
					return;
				case 99:
					emo.graphics.shape.ShapeTransformUtil.setCrop(shapeMediator, (Integer) o);
					return;
				case 100:
					emo.graphics.shape.ShapeTransformUtil.rotate(shapeMediator, AngleUtil.convert((Integer) o), -1);
					return;

				case 431:
					// Breaks rather than returns, so the share path is also forwarded.
					ShareHelper.share((String) o);
					break;
				case 146:
					// Background image loading is turned off while the PDF is written and turned
					// back on afterwards.
					setNoThreadLoadImage(false);
					File file = (File) o;
					switch (getAppType()) {
						case 0:
							FileHelper.saveXlsToPdf(getActivePane(), file, 0, null);
							break;
						case 1:
							FileHelper.saveWordToPdf(getActivePane(), file);
							break;
						case 2:
							FileHelper.savePptToPdf(getActivePane(), file);
							break;
						default:
							break;
					}
					setNoThreadLoadImage(true);
					break;
				case 243:
					if (activeView instanceof PresentationView) {
						FileHelper.savePGToImage((PresentationView) activeView, "png");
					}
					return;
				case 446:
					// Moves the word caret to the outline entry whose start offset is o.
					WpGoto.setCurrentCaretForDocumentTree((WordView) ((WordProcessor) iControl).getView(), (Long) o);
					break;
				case 438:
					// Shows the not-supported alert, then falls into 395 to record the keyboard
					// state as a dialog opens.
					DialogUtil.showAlert((Context) o, "w1_not_supported_operate", listener);
					// falls through
				case 395:
					processDialogShow();
					break;
				case 396:
					processDialogDismiss();
					break;
				case 144:
					// A null value counts as confirm false.
					if (o == null) o = false;
					if (WeLinkUtil.isWeLinkFile(getFilePath())) {
						// For a file the link helper recognizes, a missing type defaults to the
						// AfterSaved broadcast. Only that type uses o as confirm; any other type
						// forces confirm to true.
						String type = WeLinkUtil.getInstance().getCurrentType();
						if (type == null) {
							type = "cn.wps.moffice.broadcast.AfterSaved";
						}
						boolean isSaveBackToDoc = ("cn.wps.moffice.broadcast.AfterSaved".equals(type) ? (Boolean) o : true);
						saveWriteData(isSaveBackToDoc, getFilePath(), type);
					} else {
						saveWriteData((Boolean) o, getFilePath(), null);
					}
					return;
				case 360:
					// o must be a numeric string. The new height is used for the document area at
					// once, then the action is forwarded.
					toolbarHeight = Integer.parseInt(o.toString());
					viewHeight = iHeight - toolbarHeight - statusBarHeight;
					break;
				case 410:
					setSwitchPgView(true);
					return;
				case 411:
					setSwitchPgView(false);
					return;
				case 373:
					// Commits sign-mode ink into the document and turns ink input off.
					packSolidObject(true);
					isfKit.setInkEnabled(false);
					break;
				case 374:
					packSolidObject(false);
					break;
				case 392:
					// 392 turns full screen on in read mode and 391 turns it off in edit mode, and
					// both are forwarded.
					setFullScreen(true);
					viewMode = 0;
					break;
				case 391:
					setFullScreen(false);
					viewMode = 1;
					break;
				case 401:
					isfKit.setColor((Integer) o);
					return;
				case 402:
					isfKit.setPenSize((Integer) o);
					return;
				case 403:
					isfKit.setEraser(1);
					return;
				case 399:
					// Pen mode 0 maps to FloatLayer mode 4 and 1 maps to 5; other values change
					// nothing.
					int mode = (Integer) o;
					if (mode == 0) {
						isfKit.setPenMode(4);
					} else if (mode == 1) {
						isfKit.setPenMode(5);
					}
					return;
				case 552:
					if (isfKit != null) {
						isfKit.endEdit();
					}
					break;
				case 408:
					// Enters sign mode and loads the ink list of the active sheet, of the word
					// shape mediator or of the current slide into the reset ink layer.
					viewMode = 2;
					isfKit.resetInk();
					if (applicationType == 0 && iControl instanceof SheetPaneHandler) {
						SpreadsheetView tabPanel = (SpreadsheetView) iControl.getView();
						RowMetrics sheet = (RowMetrics) tabPanel.getActiveSheet();
						isfKit.getInkLayer().setInkList(sheet.getInkList());
					}
					if (applicationType == 1 && iControl instanceof WordProcessor) {
						isfKit.getInkLayer().setInkList(((WPShapeMediator) shapeMediator).getList());
					}
					if (applicationType == 2 && iControl instanceof PresentationView) {
						setPGIsfList();
					}
					return;
				case 409:
					// Split control decides whether sign mode still passes finger input to the
					// document, in isReadOnlyView and in the pinch helper.
					is_split_control = (Boolean) o;
					return;
				case 309:
					showGotoPageDialog();
					return;
				case 528:
					gotoPage((Integer) o);
					break;
				case 529:
					new SaveObjectAsImageTask().execute();
					break;
				case 536:
					removeLongPictureView();
					break;
				case 537:
					hideLongPictureProgressBar();
					break;
				case 538:
					saveLongPicOrSinglePic();
					break;
				case 541:
					longPicShareViewShow();
					break;
				case 545:
					// Fires a state change on the slide view for its current objects.
					pview.getManager().getSlideView().fireStateChangeEvent(
							ShapeEvent.create(shapeMediator.getView(), pview.getManager().getSlideView().getCurrentObjects(), false, 147));
					break;
				case 543: {
					// Aligns the selected shapes of the active mediator by the type in o; 544
					// below does the same horizontally.
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] shapeArray = activeMediator.getSelectedObjects();
					ShapeAlignUtil.alignObjects(activeMediator, shapeArray, (int) o);
				}
				break;
				case 544: {
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] horalignArray = activeMediator.getSelectedObjects();
					ShapeAlignUtil.alignObjectsHorizontally(activeMediator, horalignArray, (int) o);
				}
				break;
				case 551:
					int pgIndex = (int) o;
					pview.getNormalView().showSlide(pgIndex);
					break;
				case 509:
					// Spreadsheet hosts only. false finishes choosing: the chosen range and the
					// series (1) or category (2) mode go to the mediator. true starts choosing
					// with an empty reference. The data bar is then shown or hidden to match.
					if (o != null && shapeMediator.getView().getAppType() == 0) {
						if (!((Boolean) o)) {
							int dsType = choiceDataSource.isSeriesMode() ? 1 : 2;
							String dsRef = choiceDataSource.getRange();
							shapeMediator.editChartDataSource((Boolean) o, dsType, dsRef);
						} else {
							shapeMediator.editChartDataSource((Boolean) o, 1, "");
						}
						showChartDataChoiceView((Boolean) o);
					}
					break;
				case 510:
					if (o != null) {
						String sRef = (String) o;
						// Selects the range on the sheet and stores it with a leading equals sign,
						// so A1:B3 is kept as =A1:B3.
						getActiveTable().setCurrentSelectRange(sRef);
						if (!sRef.startsWith("=")) {
							choiceDataSource.setRange("=" + sRef);
						} else {
							choiceDataSource.setRange(sRef);
						}
					}
					break;
				case 511:
					// Cancels chart data choosing with type -1 and no range, but only while the
					// sheet is in that state.
					if (getActiveTable() != null && getActiveTable().isChoosingChartData()) {
						shapeMediator.editChartDataSource(false, -1, null);
						showChartDataChoiceView(false);
					}
					break;
				case 465:
					float[] wh = (float[]) o;
					// o holds width then height for the auto shape.
					shapeMediator.formatAutoShapeWidth_Height(true, wh[0]);
					shapeMediator.formatAutoShapeWidth_Height(false, wh[1]);
					break;
				case 18:
					// Selects or deselects every current shape on the sheet. Deselecting also
					// leaves text edit mode.
					ShapeObject[] obj = ((SheetViewHost) ((SpreadsheetView) getActivePane()).getMediator().getView()).getCurrentObjects();
					boolean sel = (boolean) o;
					for (ShapeObject shape : obj) {
						if (shape.isInEditMode()) {
							if (!sel) shape.setEditMode(false);
						}
						shape.setSelected(sel);
					}
					break;
				case 507:
					if (o != null)
						showSheetTabBar((Boolean) o);
					break;
				case 508:
					hideSheetTabBar();
					break;
				case 260:
					// Saves when the binder was edited; otherwise it only clears the pending mail
					// name.
					if (FileHelper.isEdit(activeBinder)) {
						actionEvent(144, null);
					} else {
						sendMail();
					}
					return;
				case 268:
					dialogHide();
					// A file the link helper recognizes sends the AfterClosed broadcast with a
					// close bundle and asks the application for action 394 instead of closing
					// here. Other files close through toolbar id 293.
					if (WeLinkUtil.isWeLinkFile(getFilePath())) {
						Bundle b = WeLinkUtil.getCloseBundle(getFilePath());
						WeLinkUtil.sendBroadCastToWeLink(getContext(), "cn.wps.moffice.broadcast.AfterClosed", b);
						YozoApplication.getInstance().performActionFromApplication(394, null);
						return;
					}
					onToolBarClick(293, new Rect(0, 0, 0, 0));
					return;
				case 230:
					onToolBarClick(294, null);
					return;
				case 140:
				case 316:
					// Word forwards action 139; presentations switch the manager to view 0.
					if (applicationType == 1) {
						iControl.actionEvent(139, null);
					} else if (applicationType == 2) {
						((PresentationView) iControl.getView()).getManager().switchView(0, false);
					}
					return;
				case 517: {
					// Ends spreadsheet cell editing; the graphics view is only queried.
					GraphicsView graphy = shapeMediator.getView();
					SpreadsheetView sheet = getActiveTable();
					if (sheet != null) {
						sheet.finishEdit();
					}
					if (graphy != null) {
						graphy.isEditing();
					}
				}
				return;
				case 521: {
					// Toggles picture clipping for a selected picture and fires a change for the
					// selection.
					if (ShapeHelper.current.isPictureSelected()) {
						GraphicsView sh = shapeMediator.getView();
						sh.setPictureClip(!sh.isPictureClip());
						shapeMediator.fireChangeEvent(shapeMediator.getSelectedObjectsAndComment(2), -1);
					}
				}
				break;
				case 524: {
					// Moves the active cell after Enter in direction o. 50 ms later it reselects
					// the new cell when its row and column do not exceed 1048575 and 16383. The
					// Handler is bound to the calling thread's looper.
					final SpreadsheetView table = getActiveTable();
					if (table != null) {
						table.setEnterKeyEvent(true);
						EnterKeyHandler.moveAfterEnter(table, (Integer) o);
						final int activeRow = table.getActiveRow();
						final int activeColumn = table.getActiveColumn();
						if (activeRow <= 1048575 && activeColumn <= 16383) {
							new Handler().postDelayed(new Runnable() {
								public void run() {
									table.selectCell(activeRow, activeColumn, true);
									table.setEnterKeyEvent(true);
								}
							}, 50);
						}

					}
				}
				break;
				case 362:
					// Switches sheet by name on the model's tab bar and mirrors the choice on
					// whichever visible tab bar exists. A phone switch sets isSwitchSheet so that
					// the next save writes.
					packSolidObject(false);
					SpreadsheetView table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().setSelectSheet((String) o);
						if (spreadsheetTabBar != null) {
							spreadsheetTabBar.selectSheet((String) o);
						}
						if (sheetTabBarPhone != null) {
							sheetTabBarPhone.selectSheet((String) o);
							isSwitchSheet = true;
						}
					}
					break;
				case 363:
					// Adding, inserting, deleting and copying sheets below all mark undo and redo
					// as available through updateUndo(true).
					packSolidObject(false);
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().newSheet();
						updateUndo(true);
					}
					break;
				case 365:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().insertSheet();
						updateUndo(true);
					}
					break;
				case 364:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().deleteSheet((Sheet) null);
						updateUndo(true);
					}
					break;
				case 366:
					packSolidObject(true);
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().copySheet();
						updateUndo(true);
					}
					break;
				case 367:
					table = getActiveTable();
					if (table != null) {
						// After the rename the visible tab bars are reselected by the new name.
						SheetTabBar tabBar = table.getSheetTabBar();
						tabBar.renameSheet((String) o);
						if (spreadsheetTabBar != null) {
							spreadsheetTabBar.setSelectedIndex(tabBar.indexOf((String) o));
						}
						if (sheetTabBarPhone != null) {
							sheetTabBarPhone.setSelected(true, (String) o);
						}
						updateUndo(true);
					}
					break;
				case 368:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().hideSheet();
					}
					break;
				case 370:
					table = getActiveTable();
					if (table != null) {
						table.getSheetTabBar().unhideAllSheets();
					}
					break;
				case 372:
					CopyPasteDialog.closeCopyPasteInstance();
					break;
				case 378:
					// Resizes with an extra height offset; see resizeView(int).
					resizeView((Integer) o);
					break;
				case 482:
					if (spreadsheetTabBar != null) {
						spreadsheetTabBar.setTabsVisible(((Boolean) o).booleanValue());
					}
					if (sheetTabBarPhone != null) {
						sheetTabBarPhone.setTabsVisible(((Boolean) o).booleanValue());
					}
					break;
				case 495:
					// Shows or hides the formula toolbar frame of the spreadsheet.
					formulaToolbarContainer.setVisibility(((Boolean) o).booleanValue() ? VISIBLE : GONE);
					break;
				case 416:
					setStyleFontsize((Integer) o);
					return;
				case 413:
					// Stores the title index and falls into 419 to relayout the presentation.
					setTitleIndex((Integer) o);
					// falls through
				case 419:
					((PresentationView) iControl).getManager().updateLayout();
					return;
				case 433:
					reviseStatus = (Integer) o;
					break;
				case 434:
					// Toggles revision view: an active revision view is left, otherwise tracking
					// is turned on in mode o.
					if (isTrackRevisions()) {
						quitRevise();
					} else {
						setReviseStatus((int) o);
					}
					return;
				case 428:
					reviseFlag = (Boolean) o;
					break;
				case 429:
					setReviseStatus(0);
					return;
				case 430:
					quitRevise();
					return;
				case 449:
					// Only 2 sets horizontal mode; any other value clears it.
					isHorizontal = ((int) o) == 2 ? true : false;
					return;
				case 437:
					inkUpdateFlag = (boolean) o;
					return;
				case 455:
					// Save-as that first checks the binder and write permission for the path.
					// Either failure closes the document and reports action 393. On success,
					// tracking is turned on in view mode 0, action 426 is sent, and the save
					// waits.
					if (activeBinder == null) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					if (!FileHelper.canWrite(new File(o.toString()))) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					setReviseStatus(0);
					actionEvent(426, 0);
					saveMsAs(true, o.toString());
					return;
				case 462:
					// Same checks as 455, but saves without changing revisions.
					if (activeBinder == null) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					String path = o.toString();
					if (!FileHelper.canWrite(new File(path))) {
						closeApp();
						YozoApplication.getInstance().performActionFromApplication(393, null);
						return;
					}
					saveMsAs(true, o.toString());
					return;
				case 145:
					// Saves to o without waiting, and only when a binder exists.
					if (activeBinder == null) {
						return;
					}
					saveMsAs(false, o.toString());
					return;
				case 484: {
					// Flips only when exactly one shape is selected: true gives flip type 1, false
					// gives 0. For 485 below, vertical gives 2 and otherwise 3.
					int flipType = ((Boolean) o).booleanValue() ? 1 : 0;
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] selectedObjects = activeMediator.getSelectedObjects();
					if (selectedObjects != null && selectedObjects.length == 1) {
						activeMediator.flip(flipType);
					}
				}
				break;
				case 485: {
					boolean vertical = (Boolean) o;
					ViewMediator activeMediator = getActiveMediator();
					ShapeObject[] selectedObjects = activeMediator.getSelectedObjects();
					if (selectedObjects != null && selectedObjects.length == 1) {
						activeMediator.flip(vertical ? 2 : 3);
					}
				}
				break;
				case 458:
					// Hiding ink also quits the revision view. Then, like the ids below, it
					// returns without forwarding.
					hideInk = (Boolean) o;
					if (hideInk) {
						quitRevise();
					}
					// falls through
				case 451:
				// These ids are consumed here and are not forwarded to iControl.
				case 6:
				case 57:
				case 400:
				case 404:
				case 447:
				case 454:
					return;
				default:
					break;
			}
			// Cases that broke out of the switch, and unknown ids, reach the document here.
			if (iControl != null) {
				iControl.actionEvent(id, o);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the save timer is handled. It queues message 10000004 so that the save runs on the
        // main looper.
        if (event.getSource() == saveFileTime) {
            mainHandler.sendEmptyMessage(10000004);
        }
    }

    /**
     * 添加长图view
     */
    public void addLongPictureView() {
        // Must follow initView, which inflates longPictureView. Image loading moves off the
        // background thread while the export screen is shown.
        noThreadLoadImage = false;
        isAddLongPicView = true;
        ((FrameLayout) findViewById(R.id.a0000_main_view_container)).addView(longPictureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        longPicGridView = (GridView) longPictureView.findViewById(R.id.ui_gridView);
        saveToPicture = (TextView) longPictureView.findViewById(R.id.rll_export_long_picture_save);
        longPicProgressBar = (ProgressBar) longPictureView.findViewById(R.id.rp_long_picture_wait);
        shareViewButtons = (RelativeLayout) longPictureView.findViewById(R.id.rl_share_view_buttons);
        sureLongPic = (TextView) longPictureView.findViewById(R.id.rll_export_long_picture_sure);
        mPreviewGridView = (GridView) longPictureView.findViewById(R.id.ui_preview_gridView);
        View shareLayout = longPictureView.findViewById(R.id.rl_save_and_share);
        // onTouch returns true, so touches on the save-and-share area do not reach the views below
        // it.
        shareLayout.setOnTouchListener(this);
        initLongPictureView();
    }

    public void afterSaveForReadView() {
        // With isundo set, view events are stopped around one undo of the word view, and isundoing
        // then blocks changePageInfo. Otherwise the save dialogs are dismissed and the pending
        // save flag is settled. isundo is cleared either way.
        if (isundo) {
            WordView container = (WordView) getInstance().getApplicationPane().getView();
            container.stopViewEvent();
            container.getUndoManager().undo();
            container.startViewEvent();
            isundoing = true;
        } else {
            ProgressDialogUtil.Instance().dissmissSaveNewDialog();
            ProgressDialogUtil.Instance().dismissDlg();
            setSavingState();
        }
        isundo = false;
    }

    @Override
    public void buildDrawingCache() {
        // The real build runs on the next frame, so this returns before any cache exists.
        post(new Runnable() {
            @Override
            public void run() {
                buildDrawingCacheDefault();
            }
        });
    }

    /**
     * 切换成编辑模式
     */
    public void changToEditMode() {
        viewMode = 1;
        // Presentations use 410, which swaps the editable slide view back in. Other types use 391,
        // which leaves full screen.
        actionEvent(applicationType == 2 ? 410 : 391, null);
    }

    /**
     * 切换到签批模式
     */
    public void changToSignMode() {
        viewMode = 2;
        // The order matters: 411 sets viewMode to 0 for presentations, and 408 then puts it back
        // to 2 and loads the ink.
        actionEvent(applicationType == 2 ? 411 : 391, null);
        actionEvent(408, null);
    }

    public void changePageInfo(float[] info) {
        // Skipped while an undo after a save is running; otherwise only the pending save flag is
        // settled.
        if (isundoing) {
            return;
        }
        if (setSavingState() != 0) {
        }
    }

    /**
     * 切换到阅读模式
     */
    public void changeToReadOnlyMode() {
        viewMode = 0;
        // Presentations use 411, which shows the read-only browser view. Others use 318.
        if (applicationType == 2) {
            actionEvent(411, null);
        } else {
            actionEvent(318, null);
        }
    }

    /**
     * Maps the type code to applicationType, like updateStatus, with two differences: 40 maps to
     * word only here, and 7 maps to word only in updateStatus (here it gives -1).
     */
    public void checkAppType() {
        switch (msFileType) {
            case 4:
            case 28:
            case 32:
            case 40:
                // word
                applicationType = 1;
                break;
            case 5:
            case 24:
            case 27:
                // ss
                applicationType = 0;
                break;
            case 6:
            case 29:
                // pg
                applicationType = 2;
                break;
            case 8:
                // html
                applicationType = 4;
                break;
            default:
                applicationType = -1;
                break;
        }
    }

    /**
     * 关闭应用
     */
    void closeApp() {
        // Records the path as recent, clears the open flags, removes temporary files, asks the
        // application to close with action 293, releases the link helper and disposes. Exceptions
        // are swallowed.
        try {
            WriteFilePath(this.getContext(), getFilePath(), true);
            isOpen = false;
            isFullOpen = false;

            deleteTempFile();
            YozoApplication.getInstance().performActionFromApplication(293, null);
            WeLinkUtil.getInstance().release();
            dispose();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the document view for msFileType once the binder has arrived. The spreadsheet, word
     * and presentation branches set iControl, activeView, shapeMediator and isfKit and mount their
     * view. pane is an already built word processor to reuse. After the branch, the zoom is
     * cached, sizes are recomputed and the binder flags are reset.
     */
    @SuppressWarnings("deprecation")
    public void createView(ApplicationPane pane) {
        updateStatus();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        iWidth = display.getWidth();
        iHeight = display.getHeight();
        Rect frame = new Rect();
        // The top of the visible frame is taken as the status bar height.
        getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        viewHeight = iHeight - toolbarHeight - statusBarHeight;

        if (msFileType == 5 || msFileType == 27 || msFileType == 24) {
            // Spreadsheet: the sheet view goes into a frame inflated from a layout. The formula
            // bar, message panel and function list are added to that frame, phones also get the
            // formula toolbar, and the tab bar type depends on the device.
            mainControl.initFormularBar(this.activity);
            isfKit = new FloatLayer(0);
            iControl = new SheetPaneHandler(activity, activeBinder, null, 0);
            SpreadsheetView view = (SpreadsheetView) iControl.getView();
            shapeMediator = view.getMediator();
            viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
            if (ssViewFrame == null) {
                ssViewFrame = (RelativeLayout) View.inflate(getContext(), R.layout.yozo_office_ss_frame, null);
            }
            viewContainer.addView(ssViewFrame);

            FrameLayout ssContainer = ssViewFrame.findViewById(R.id.yozo_ss_frame_table_container);
            ssContainer.addView((View) view);
            setupScaleMotionProxy(ssContainer, view);


            formulaToolbarContainer = ssViewFrame.findViewById(R.id.yozo_ss_frame_formula_toolbar_container);
            FormulaBarViewInteractive formulaBar = getInstance().getMainControl().getFormulaBar().getFormulaBarViewInteractive();
            View formulaView = formulaBar.getView();
            formulaToolbarContainer.addView(formulaView);
            // The formula bar starts hidden.
            formulaBar.hide();
            // 初始化公式栏尺寸
            formulaBar.initFormulaBarSize();

            if (SystemConfig.IS_PHONE) {
                FormulaToolbar toolbar = ((SsMainControl) getInstance().getMainControl().getSsMainControl()).formulaToolbar;
                formulaToolbarContainer.addView(toolbar);
            }

            MessagePanel msgPanel = getInstance().getMainControl().getFormulaBar().getMessagePanel();
            ssViewFrame.addView(msgPanel);
            msgPanel.setVisible(false);

            FunctionListPane functionListPane = getInstance().getMainControl().getFormulaBar().getFuncListPane();
            View functionListPaneView = functionListPane.getView();
            ssViewFrame.addView(functionListPaneView);
            functionListPane.hideFunctions();
            activeView = view;

            rl_sheet_bar = (RelativeLayout) ssViewFrame.findViewById(R.id.yozo_ss_frame_sheet_toolbar_container);
            view_sheet_shadow = ssViewFrame.findViewById(R.id.view_sheet_shadow);
            if (SystemConfig.IS_PHONE) {
                sheetTabBarPhone = new SheetTabBarPhone(activity, this);
                rl_sheet_bar.addView(sheetTabBarPhone.getView());
                rl_sheet_bar.setVisibility(View.GONE);
            } else {
                spreadsheetTabBar = new SpreadsheetTabBar(rl_sheet_bar, this.activity, this);
                rl_sheet_bar.addView(spreadsheetTabBar.getView());
            }

            rl_frame_bottom = ssViewFrame.findViewById(R.id.yozo_ss_frame_bottom);

            rl_chart_datasource_bar = ssViewFrame.findViewById(R.id.yozo_ss_frame_chart_datasource_toolbar_container);
            if (SystemConfig.IS_PHONE) {
                choiceDataSource = new ChoiceDataSource(activity, this);
                rl_chart_datasource_bar.addView(choiceDataSource.getView());
                rl_chart_datasource_bar.setVisibility(View.GONE);
            }
            // The bottom frame starts hidden; showSheetTabBar and showChartDataChoiceView reveal
            // it.
            rl_frame_bottom.setVisibility(View.GONE);
        } else if (msFileType == 4 || msFileType == 28 || msFileType == 32 || msFileType == 7) {
            // Word: reuses the given pane or builds a WordProcessor on the first sheet. Nothing is
            // built when the binder has no sheets.
            isfKit = new FloatLayer(1);
            Vector<DocumentSheet> sheets = activeBinder.getSheets();
            if (sheets != null && sheets.size() > 0) {
                DocumentSheet doc = sheets.get(0);
                if (pane == null) {
                    wordProcessor = new WordProcessor(this, doc);
                    iControl = wordProcessor;
                } else {
                    iControl = pane;
                    wordProcessor = (WordProcessor) iControl;
                }

                WordView container = (WordView) ((WordProcessor) iControl).getView();
                // A received revise status wins: 0 or 2 shows revisions, any other value quits
                // them. Without one, reviseFlag turns revisions on. Otherwise a tracked document
                // opens in view mode 0 and an untracked one in mode 1.
                if (reviseStatus != -2) {
                    if (reviseStatus == 0 || reviseStatus == 2) {
                        setReviseStatus(0);
                    } else {
                        quitRevise();
                    }
                } else {
                    if (!reviseFlag) {
                        PresentationRef doc1 = container.getDocument();
                        if (doc1.isTrackRevisions()) {
                            doc1.setRevisionViewMode(0);
                        } else {
                            doc1.setRevisionViewMode(1);
                        }
                    } else {
                        setReviseStatus(0);
                    }
                }

                // Element 0 of action value 68 is used as the page width, and elements 4 and 5
                // feed the extra-width calculation; all are scaled by UnitConverter.DPI.
                float[] pagePro = (float[]) iControl.getActionValue(68);

                getFilePath();

                float pagewidth = (float) (pagePro[0] * UnitConverter.DPI);
                ((TrackHandler) container.getDocument().getHandler(22)).getTrackerFind().reset();
                pagewidth += LayoutUtil.getExtraWidth(container.getDocument(), null, pagewidth, (float) (pagePro[4] * UnitConverter.DPI), (float) (pagePro[5] * UnitConverter.DPI), container);
                // The fit rate is the screen width over the page width in percent. A 1080 px
                // screen and an 816 px page give about 132.35, applied as the string 132.0% after
                // Math.floor. Rates outside 30 to 300 keep the default zoom.
                float rate = iWidth * 100 / pagewidth;
                if (rate >= 30 && rate <= 300) {
                    if (applicationType == 1
                            && isNewFile && "template/word/dot_null.dot".equals(openFilePath)) {
                        // The blank word template always opens at 300 percent when the fitted rate
                        // is in range. openFilePath may be null for a new word file, so equals is
                        // called on the template path instead.
                        rate = 300;
                    }
                    EditorKernel.getInstance().setZoomData(container, Math.floor(rate) + "%");
                }
                viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
                activeView = wordProcessor.getView();

                View scrollView = container;
                shapeMediator = wordProcessor.getCurrentView().getMediator();

                wordProcessor.refreshView();

                // In horizontal mode the view is added one second later through message 10000001;
                // otherwise it is added now with its scale proxy.
                if (isHorizontal) {
                    mainHandler.sendEmptyMessageDelayed(10000001, 1000);
                } else {
                    viewContainer.addView(wordProcessor.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    setupScaleMotionProxy(viewContainer, scrollView);
                }

                STAttrStyleManager manager = container.getDocument().getAttributeStyleManager();
                // Lays the document out at the full width and the toolbar-reduced height.
                wordProcessor.resizeLayout(iWidth, viewHeight);

                pageMargin = container.getDocument().getAttributeStyleManager().getSectionMargin(container.getDocument().getSection(0L));

                // A new blank document scrolls so that the page corner inside the margins is in
                // view; x uses the right margin and y the top margin, both times the zoom.
                if (applicationType == 1
                        && isNewFile && "template/word/dot_null.dot".equals(openFilePath)) {
                    int x = (int) (manager.getRightMargin(pageMargin) * container.getZoom());
                    int y = (int) (manager.getAboveMargin(pageMargin) * container.getZoom());
                    container.scrollTo(x, y);
                }
                // Outline extraction is delayed by one second.
                loadWpStructureText();
                if (mListenerFileOpen != null) {
                    mListenerFileOpen.onWpOpenEnd(container);
                }
            }
        } else if (msFileType == 6 || msFileType == 29) {
            // Presentation: builds a PresentationView on the first sheet and fits the first slide
            // on screen.
            isfKit = new FloatLayer(2);
            Vector<DocumentSheet> sheets = activeBinder.getSheets();
            if (sheets != null && sheets.size() > 0) {
                DocumentSheet doc = sheets.get(0);
                pview = new PresentationView(doc);
                iControl = pview;
                activeView = pview;

                shapeMediator = (ViewMediator) pview.getMediator();
                PageModel pageModel = pview.getManager().getModel();
                PageView pageView = (PageView) shapeMediator.getView();
                viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);

                //首次显示页码适应屏幕
                float scalex = (getViewWidth() - pageModel.getReservedWidth()) * 100 / pageModel.getPageWidth();
                // The reserved width is taken off before the width ratio, and the smaller ratio
                // wins. With 1000 px for a page 960 wide and 600 px for a page 540 high, the
                // ratios are about 104 and 111, so the scale is about 1.04 and the zoom percent
                // 104.
                float scaley = getViewHeight() * 100 / pageModel.getPageHeight();

                float scale = Math.min(scalex, scaley) / 100;
                pageView.setViewScale(scale);
                pageModel.setFitToView(true);
                pageModel.setZoomPercent((int) (scale * 1000 / 10));

                viewContainer.addView(pview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));

                // The proxy goes on the slide container, so pinches act on the slide view.
                setupScaleMotionProxy(
                        (FrameLayout) pview.findViewById(R.id.a0000_view_id_pg_slide_container),
                        pview.getNormalView().getSlideView());
            }
        } else if (msFileType == 8) {
            // HTML: the reader gets the opened path and callback and opens at once. No ink layer
            // or mediator is created.
            viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
            htmlReadView = new HtmlReadView(activity, getFilePath(), openCallback);
            viewContainer.addView(htmlReadView);
            Toast.makeText(activity, R.string.yozo_ui_html_open_message, Toast.LENGTH_SHORT).show();
            activeView = htmlReadView;
            htmlReadView.open();
        } else if (msFileType == 38) {
            // Reader type 38: a ScaleView limited to 1 to 2.5 times, started at position 0, 0, 0
            // in read mode.
            applicationType = 38;
            viewMode = 0;
            viewContainer = findViewById(R.id.a0000_main_view_container);
            DocBinder binder = new DocBinder(getContext(), oDoc);
            ScaleConfig scaleConfig = new ScaleConfig();
            scaleConfig.setMinScale(1.0f);
            scaleConfig.setMaxScale(2.5f);
            final ScaleView scaleView = new ScaleView(this.activity, this, scaleConfig, binder.getContent());
            viewContainer.addView(scaleView);
            activeView = scaleView;
            scaleView.setPosition(0, 0, 0);
            scaleView.start();
        }

        Object o = getActionValue(13);
        if (o != null) {
            // Stored as a fraction for the slide pinch floor.
            initZoomValue = ((int) o) / 100.0F;
        }
        // resizeView below reloads iWidth from the display.
        iWidth = 0;

        resizeView();
        // Resets the binder flags once the view exists.
        FileHelper.resetFlag(activeBinder);
        boolean editAuth = fileRelevance;
        if (msFileType != 4 && msFileType != 6 && msFileType != 5 && msFileType != 28
                && msFileType != 29) {
            int fileType = msFileType;
        }
        SystemConfig.CheckVersion(activity);
    }

    public void deleteTempFile() {
        // Paths shorter than 5 chars or inside the temp folder are cleaned up at once. Others
        // start the DeleteTempFile service.
        if (getFilePath().length() < 5 || getFilePath().startsWith(SystemConfig.USER_TEMP_PATH)) {
            DeleteTempFile.DeleteTempFile();
        } else {
            getContext().startService(new Intent(getContext(), DeleteTempFile.class));
        }
    }

    /**
     * Deletes the exported image and recycles the exporter's output bitmap, but only in
     * share-unsaved or single-image mode; otherwise it does nothing. The single-image branch also
     * needs a non-null path.
     */
    public void deleteUnSaveLongPicture(String filePath) {
        if (isShareAndUnSave && filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            if (exportLongPictureView.getOutPut() != null && !exportLongPictureView.getOutPut().isRecycled()) {
                exportLongPictureView.getOutPut().recycle();
                exportLongPictureView.setOutPut(null);
                System.gc();
            }

            return;
        }
        if (isExportSingleImg) {
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                if (exportLongPictureView.getOutPut() != null && !exportLongPictureView.getOutPut().isRecycled()) {

                    exportLongPictureView.getOutPut().recycle();
                    exportLongPictureView.setOutPut(null);
                    System.gc();
                }
            }
            return;
        }
    }

    public void dialogHide() {

    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            boolean visible = true;
            if (applicationType == 0) {
                SpreadsheetView view = getActiveTable();
                if (view != null && view.isEditing()) {
                    return super.dispatchKeyEvent(event);
                }
            }
            if (shapeMediator != null) {
                ShapeObject[] objects = shapeMediator.getSelectedObjects();
                if (objects != null && objects.length > 0) {
                    visible = objects[0].isTextEditing();
                    if (visible) {
                        return super.dispatchKeyEvent(event);
                    }
                    return true;
                }
            }

            if (applicationType == 1) {
                return super.dispatchKeyEvent(event);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Shared but unsaved long pictures are deleted before the path is recorded as recent.
     */
    public void dispose() {
        if(isShareAndUnSave && longPicFilePath != null){
            deleteUnSaveLongPicture(longPicFilePath);
            isShareAndUnSave = false;
        }
        if(isExportSingleImg && isShareAndUnSave && exportLongPictureView.getSingleImgPathList().size() != 0){
            for(int i = 0; i < exportLongPictureView.getSingleImgPathList().size(); i++){
                MainApp.getInstance().deleteUnSaveLongPicture(exportLongPictureView.getSingleImgPathList().get(i));
            }
        }
        WriteFilePath(getContext(),getFilePath(), true);
        try {
            // Action 439 is forwarded to the document before anything is released.
            actionEvent(439, null);
            if (isfKit != null) {
                packSolidObject(true);
                isfKit.dispose(true);
                isfKit = null;
            }

            if (browserView != null) {
                browserView.dispose();
            }
            if (htmlReadView != null) {
                htmlReadView.dispose();
                htmlReadView = null;
            }



            if (mFileReaderHandler!=null){
                mFileReaderHandler.dispose();
                mFileReaderHandler=null;
            }

            // Clears the thumbnail cache of the preview grids.
            ImageLoader.getInstance().clearCache();
			isAddLongPicView = false;
			applicationType =   -1;
			activeView = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The nested finally blocks let each release step run even when the step before it
            // throws: views and iControl, then graphics caches and temp files, then the binder,
            // then the workbooks and the kernel.
            try {
                if (iControl != null) {

                   if (iControl.getView() != null) {
                        FrameLayout mainView = (FrameLayout) findViewById(R.id.a0000_main_view_container);
                        mainView.removeView(iControl.getView());
                        mainView.removeAllViews();
                    }
                    iControl.dispose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AndroidGraphics2D.disposeInstance();
                emo.awt.GraphicsCache.clear();
                iControl = null;
                deleteTempFile();
                try {
                    Workbook.closeBinder(activeBinder);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (activeBinder != null) {
                        activeBinder.release();
                        activeBinder = null;
                    }
                    try {
                        Workbook.closeAll();
                        emo.kernel.Kernel.release();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        activeBinder = null;
                        System.gc();
                    }
                }
            }
        }
        // Static state is cleared last, including instance, activity and mainControl, so nothing
        // that needs them may run afterwards.
        WordProcessor.releaseSharedResources();
        emo.simpletext.model.TextModelPool.clear();
        shapeMediator = null;
        instance = null;
        fileRelevance = false;

        closed = true;
        Toast toast = null;
        if (toastRef != null) {
            toast = toastRef.get();
        }
        if (toast != null) {
            toast.cancel();
        }
        toastRef = null;
        instance = null;
        activity = null;
        mainControl = null;
        openCallback = null;

        MainTool.dispose();
		CopyPasteDialog.dispose();
		emo.graphics.app.GraphicsApp.dispose();

    }

    /**
     * Stops the projector of the current slide show, if one is running.
     */
    public void endShow() {
        if (PresentationView.currentSlideShow !=null && PresentationView.currentSlideShow.getProjector() != null) {
            PresentationView.currentSlideShow.getProjector().stop();
        }
    }

    public void endShow(View slidePlayView) {
        // Undoes startShow: removes the play view and puts back the saved children in their old
        // order.
        FrameLayout _mainview = (FrameLayout) findViewById(R.id.a0000_main_view_container);
        if (slidePlayView != null)
            _mainview.removeView(slidePlayView);

        for (int i = 0; i < mChildren_PgPlay.size(); i++)
            _mainview.addView(mChildren_PgPlay.get(i));

        mChildren_PgPlay.clear();
        pgPlay = false;
        fullScreen = false;
        // Clears play and full-screen state, notifies the application and the callback, and
        // resizes after 100 ms once the layout has changed.
        YozoApplication.getInstance().performActionFromApplication(377, 0);
        if(openCallback != null)
            openCallback.onPGEndPlaying();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (browserView != null)
                    browserView.resizeView();
                resizeView();
            }
        }, 100);
    }

    public void fireEventSheetView(int msg) {
        // msg is not read. Each call posts the shared runnable again with its own 100 ms delay.
        postDelayed(sheetEvent,100);
    }

    /**
     * Answers a numeric query from the UI. With iControl set, shape queries read the shared
     * auto-shape manager, several ids are built here, and others are forwarded to iControl.
     * Without iControl only ink and view-mode queries are answered. Exceptions are logged and give
     * null.
     */
    public Object getActionValue(int id) {
        try {
            if (iControl != null) {
                switch (id) {
                    case 75:
                        // getAutoShapeManager is called before the static
                        // ShapeKit.autoShapeManager is read, as in the other shape cases.
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getShadowValue();
                    case 76:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getArcBackValue();
                    case 78:
                        getMainControl().getAutoShapeManager();
                        Object[] o = ((ShapeAttributeManager) ShapeKit.autoShapeManager).getFillInfo();
                        // Cached for action value 540.
                        gradientColorArray = (Color2[]) o[1];
                        gradientFactorArray = (float[]) o[2];
                        return o;
                    case 83:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getArcFrontValue();
                    case 84:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getOutlineValue();
                    case 85:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getVerticalFlip();
                    case 87:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineCompoundType();
                    case 92:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineHeadType();
                    case 102:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getRotation();
                    case 103:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getArcSideValue();
                    case 104:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getRotateLeftValue();
                    case 105:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getHorizontalFlip();
                    case 106:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getRotateRightValue();
                    case 107:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineTailType();
                    case 108:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineDashType();
                    case 109:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getAffordance();
                    case 358:
                        // Returns a context code: 1 for a selected sheet object, 2 when locked, 4
                        // for shape types 3 or 14, 5 for a text box or word body, and 9 for other
                        // shapes. With nothing selected a sheet gives 5 for lock types 1 or 2 and
                        // 12 otherwise, a presentation gives 13, and anything else 0.
                        if ((iControl.getView() instanceof SpreadsheetView) && ((SpreadsheetView) iControl.getView()).getActiveSheet().isObjectSelected()) {
                            return 1;
                        }
                        ShapeObject anobj[] = shapeMediator.getSelectedObjects();
                        if (anobj != null && anobj.length > 0) {
                            if (anobj[0].isSlideText()) {
                                if (LockUtil.isLocked((View) PUtilities.getActiveEditor())) {
                                    return 2;
                                }
                            }
                            if (anobj[0].getType() == 3 || anobj[0].getType() == 14) {
                                return 4;
                            }
                            else if (anobj[0].isTextBox()) {
                                if (LockUtil.isLocked((View) WPUtilities.getActiveEditor()))
                                    return 2;
                                else
                                    return 5;
                            }
                            else {
                                return 9;
                            }
                        } else {
                            if (iControl != null && LockUtil.isLocked(iControl.getView())) {
                                return 2;
                            } else if (applicationType == 1) {
                                return 5;
                            } else if (applicationType == 0) {
                                Object isLock = iControl.getActionValue(224);
                                if (isLock != null) {
                                    int lockType = ((Integer) isLock).intValue();
                                    if (lockType == 1 || lockType == 2) {
                                        return 5;
                                    }
                                }

                                return 12;
                            }
                            else if (applicationType == 2) {
                                return 13;
                            }
                            else {
                                return 0;
                            }
                        }
                    case 359:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getAllArcValue();
                    case 361:
                        // Returns the sheet names and the index of the active one in them, or null
                        // when it is not found.
                        if (applicationType == 0) {
                            SpreadsheetView actTable = getActiveTable();
                            if (actTable != null) {
                                String[] sheetNames = actTable.getSheetTabBar().getSheetsName();
                                String actName = actTable.getActiveSheet().getName();
                                if (sheetNames != null && actName != null) {
                                    for (int i = 0; i < sheetNames.length; i++) {
                                        if (actName.equals(sheetNames[i])) {
                                            return new Object[]{sheetNames, i};
                                        }
                                    }
                                }
                            }
                        }
                        return null;
                    case 369:
                        if (getActiveTable() != null) {
                            // Without a table, hiding is reported as not possible.
                            return getActiveTable().getSheetTabBar().canHideSheet();
                        }
                        return false;
                    case 371:
                        if (getActiveTable() != null) {
                            return getActiveTable().getSheetTabBar().getAllHideSheetName();
                        }
                        return null;
                    case 375:
                        if (activeView instanceof PresentationView) {
                            // Play can start only with at least one slide and while no show is
                            // running.
                            return ((PresentationView) activeView).getPresentation().getSlideCount() > 0 && !pgPlay;
                        }
                        return false;
                    case 376:
                        return getSlideCount() > 0;
                    case 387:
                        return hasInShape();
                    case 399:
                        return isfKit.getModeIndex();
                    case 401:
                        return isfKit.getColor();
                    case 402:
                        return isfKit.getStyle();
                    case 405:
                        return isfKit.getLayerState();
                    case 418:
                        // 1 or 0 for notes shown or hidden in the presentation edit view; -1
                        // elsewhere.
                        if (activeView instanceof PresentationView && isEditView()) {
                            boolean isShowNotes = ((PresentationView) activeView).getNormalView().getNoteEvn().showNotes;
                            return isShowNotes ? 1 : 0;
                        }
                        return -1;
                    case 433:
                        return isTrackRevisions();
                    case 439:
                        View view = getInstance().getApplicationPane().getView();
                        if (view instanceof SpreadsheetView) {
                            // A selection starting at row 0 and ending at row 1048575 answers
                            // true.
                            SelectBorder selectBorder = ((SpreadsheetView) view).getSelectBorder();
                            // selection spans every row of the sheet
                            if (selectBorder.getStartRow() == 0 && selectBorder.getEndRow() == 1048575) {
                                return true;
                            }
                        }
                        return false;
                    case 440:
                        return viewMode;
                    case 441:
                        if (getActiveTable() != null) {
                            // Counts every sheet; 442 below counts only the visible ones.
                            return getActiveTable().getModel().getSheetCount();
                        }
                        return 0;
                    case 442:
                        if (getActiveTable() != null) {
                            String[] sheetName = getActiveTable().getModel().getAllVisibleSheetName();
                            return sheetName.length;
                        }
                        return 0;
                    case 448:
                        return isHorizontal;
                    case 450:
                        if (iControl != null) {
                            // The browser kit is created on first use and gives page view 0.
                            if (browserKit == null) {
                                browserKit = new BrowserKit(iControl);
                            }
                            return browserKit.getPageView(0);
                        }
                        return null;
                    case 457:
                        // True when nothing is selected, when the view is editing, or when the
                        // only selection is a text object.
                        if (iControl instanceof WordProcessor) {
                            ViewMediator mediator = getActiveMediator();
                            ShapeObject datas[] = mediator.getSelectedObjects(2);
                            if (null == datas || mediator.getView().isEditing()) {
                                return true;
                            } else if (datas.length == 1 && datas[0].getDataObject() instanceof TextObject) {
                                return true;
                            }
                        }
                        return false;
                    case 466:
                        // These cases use the first selected shape, so a non-empty selection is
                        // expected; an empty array throws and is logged, giving null.
                        ShapeObject[] anobj2 = getActiveMediator().getSelectedObjects();
                        if (anobj2 != null) {
                            ShapeObject obj = anobj2[0];
                            return obj.getLockState();
                        }
                        return null;
                    case 467:
                        ShapeObject[] shapeObjects = getActiveMediator().getSelectedObjects();
                        if (shapeObjects != null) {
                            ShapeObject obj = shapeObjects[0];
                            return obj.getShowState();
                        }
                        return null;
                    case 486:
                        ViewMediator activeMediator = getActiveMediator();
                        return ShapeStates.getInfo(activeMediator.getSelectedObjects()[0], activeMediator.getView());
                    case 487:
                        return ShapeStates.getInfoForPresentation(getActiveMediator().getSelectedObjects()[0], applicationType == 2);
                    case 492:
                        // Like 358, but chart data gives 4, background mode returns the focus
                        // state, a locked sheet gives 6, and a word document with no chart gives
                        // 5.
                        if (iControl.getView() instanceof SpreadsheetView && ((SpreadsheetView) iControl.getView()).getActiveSheet().isObjectSelected()) {
                            return 1;
                        }
                        if (ShapeKit.autoShapeManager.isBackGroundMode()) {
                            return ShapeKit.autoShapeManager.getFocusState();
                        }
                        if (iControl != null && LockUtil.isLocked(iControl.getView())) {
                            return 2;
                        } else if (applicationType == 1) {
                            ShapeObject[] anobj1 = shapeMediator.getSelectedObjects();
                            if (null == anobj1) {
                                anobj1 = getInstance().getActiveMediator().getSelectedObjects();
                            }
                            if (anobj1 != null && anobj1[0] != null) {
                                ShapeObject object = anobj1[0];
                                Object data = object.getDataObject();
                                if (data instanceof ChartObject) {
                                    return 4;
                                }
                            }

                            return 5;
                        } else if (applicationType == 0) {
                            Object isLock = iControl.getActionValue(224);
                            if (isLock != null) {
                                int lockType = ((Integer) isLock).intValue();
                                if (lockType == 1 || lockType == 2) {
                                    return 6;
                                }
                            }
                            return 12;
                        } else if (applicationType == 2) {

                            ShapeObject[] anobj1 = shapeMediator.getSelectedObjects();
                            if (null == anobj1) {
                                anobj1 = getInstance().getActiveMediator().getSelectedObjects();
                            }
                            if (anobj1 != null && anobj1[0] != null) {
                                ShapeObject object = anobj1[0];
                                Object data = object.getDataObject();
                                if (data instanceof ChartObject) {
                                    return 4;
                                }
                            }

                            return 13;
                        }
                        return 0;
                    case 509:
                        SpreadsheetView table = getActiveTable();
                        // True only for a table in auto line break mode.
                        return table != null && table.isAutoNewLine();
                    case 512:
                        if (applicationType == 0) {
                            SpreadsheetView stable = getActiveTable();
                            if (stable != null) {
                                // Prefers the sheet's cell editor view, and falls back to the word
                                // editor view or null.
                                if (null != stable.getCellEditor() && (stable.getCellEditor() instanceof CellEditorPane)) {
                                    return ((CellEditorPane) stable.getCellEditor()).getEditView();
                                }
                            }
                        }
                        return getWordProcessor() == null ? null : getWordProcessor().getEditorView();
                    case 513:
                        return getActiveTable();
                    case 527:
                        return getGotoPageNumber();
                    case 530:
                        return isNewFile();
                    case 531:
                        return isReadOnlyFile();
                    case 539:
                        // Code 10 from 492 selects the default fill; any other code the current
                        // fill.
                        if (((Integer) getActionValue(492)) == 10) {
                            return FillUtil.getDefaultFill();
                        }
                        return FillUtil.getCurrentFill();
                    case 540:
                        // Uses the arrays cached by the last 78 query.
                        return FillUtil.getGradientFill(gradientColorArray, gradientFactorArray);
                    case 542:
                        return getLongPicProgressBar().getVisibility() == View.VISIBLE;
                    case 543:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getShadowBackValue();
                    case 544:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getAllArcOutlineValue();

                    case 46:
                        // Repacks font info into 13 slots. The size is rounded half up in slot 0
                        // and kept exact in slot 11, so 10.5 gives 11 and 10.5.
                        FontInfo fontInfo = (FontInfo) iControl.getActionValue(id);
                        if (fontInfo == null) {
                            return null;
                        }
                        float sizea = fontInfo.getSize();
                        String name = fontInfo.getName();
                        Color2 color = fontInfo.getColor();
                        Object[] fontinfo = new Object[13];
                        fontinfo[0] = (int) (0.5f + sizea);//Font_SIZE
                        fontinfo[1] = name;//Font_NAME
                        if (color != null) {//color
                            fontinfo[2] = color.getRGB();
                        } else {
                            fontinfo[2] = null;
                        }

                        fontinfo[3] = fontInfo.getBold();
                        fontinfo[4] = fontInfo.getItalic();
                        fontinfo[5] = fontInfo.getUnderline();
                        fontinfo[6] = fontInfo.getStrike();
                        fontinfo[7] = fontInfo.getSuperscript();
                        fontinfo[8] = fontInfo.getSubscript();
                        fontinfo[9] = fontInfo.getRotation();
                        fontinfo[10] = fontInfo.getEastAsianRotation();
                        fontinfo[11] = sizea;//size
                        fontinfo[12] = fontInfo.getPaintStyle();
                        return fontinfo;
                    case 133:
                        // Background info with the color turned into an RGB int; a missing color
                        // becomes 0.
                        Object[] infoes = (Object[]) iControl.getActionValue(id);
                        Object[] backgroupValue = null;
                        if (infoes != null) {
                            backgroupValue = new Object[2];
                            backgroupValue[0] = infoes[0];
                            if (infoes[1] != null) {
                                backgroupValue[1] = ((Color2) infoes[1]).getRGB();
                            } else {
                                backgroupValue[1] = 0;
                            }
                        }
                        return backgroupValue;
                    case 135:
                        // Colors come back as RGB ints; a value that is not a Color2 gives
                        // 0x00ffffff. Case 341 below does the same.
                        Object obj = iControl.getActionValue(id);
                        if (obj == null) {
                            return null;
                        }
                        return (obj != null && obj instanceof Color2) ? ((Color2) obj).getRGB() : 0x00ffffff;
                    case 341:
                        obj = iControl.getActionValue(id);
                        if (obj == null) {
                            return null;
                        }
                        return (obj != null && obj instanceof Color2) ? ((Color2) obj).getRGB() : 0x00ffffff;

                    default:
                        // Forwarded queries return whatever iControl gives.
                        Object object = iControl.getActionValue(id);
                        if (object == null)
                            return null;
                        else
                            return object;
                }
            } else {
                // Without a document only ink settings and the view mode are answered.
                if (id == 399) {
                    return isfKit.getModeIndex();
                } else if (id == 440) {
                    return viewMode;
                } else if (id == 401) {
                    return isfKit.getColor();
                } else if (id == 402) {
                    return isfKit.getStyle();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    public DocumentBinder getActiveBinder() {
        return activeBinder;
    }

    public ViewMediator getActiveMediator() {
        return shapeMediator;
    }

    /**获取激活的窗体pane*/
    public View getActivePane() {
        return activeView;
    }

    /**获取激活的表格窗体*/
    public SpreadsheetView getActiveTable() {
        // Returns the active spreadsheet, or else a chart table embedded in the current slide or
        // the word view, found by its fixed view id; null when none exists.
        SpreadsheetView sheetView = getActivePane() instanceof SpreadsheetView ? (SpreadsheetView) getActivePane() : null;
        if (sheetView != null) {
            return sheetView;
        } else {
            View view = null;
            if (getAppType() == 2) {
                PageView slideView = getPptSlideView();
                if (slideView == null) {
                    return null;
                }
                view = slideView.findViewById(R.id.a0000_pg_chart_embedtable_table);

                if (view != null) {
                    return (SpreadsheetView) view;
                }
            } else if (getAppType() == 1 && activeView instanceof WordView) {
                view = ((WordView) activeView).findViewById(R.id.a0000_pg_chart_embedtable_table);
                if (view != null) {
                    return (SpreadsheetView) view;
                }
            }
        }
        return null;
    }

    public final Activity getActivity() {
        return activity;
    }

    public int getAppType() {
        return applicationType;
    }

    public ApplicationPane getApplicationPane() {
        return iControl;
    }

    public int getBarHeight() {
        // Toolbar plus status bar, as subtracted from the screen height outside full screen.
        return toolbarHeight + statusBarHeight;
    }

    public BrowserKit getBrowserKit() {
        // Created on first call once a document exists; stays null before that.
        if (iControl != null && browserKit == null) {
            browserKit = new BrowserKit((iControl));
        }
        return browserKit;
    }

    public BrowserViewInterFace getBrowserView() {
        return browserView;
    }

    public String getCDKey1() {
        return CDKey1;
    }

    public String getCDKey2() {
        return CDKey2;
    }

    public boolean getCanUndo() {
        return canUndo;
    }

    /**
     * Word: the page under the center of the visible area. Presentation: the browser page in read
     * mode, or the current slide (0-based). Spreadsheet: the 1-based position of the active
     * sheet's name among the tab names, or the model's active sheet index when it is not found. -1
     * otherwise.
     */
    public int getCurrentPageIndex() {

        if (applicationType == 1) {
            WordProcessor act = (WordProcessor) getApplicationPane();
            if (act != null) {
                TextPane wordpane = act.getCurrentView();
                float scale = wordpane.getZoom();
                Bounds m = wordpane.getVisibleRect();
                // Visible center in view pixels; dividing by scale gives layout coordinates for
                // the hit test.
                int x = m.width / 2 + wordpane.getScrollX();
                int y = m.height / 2 + wordpane.getScrollY();

                LayoutView ln = LayoutUtil.getViewAt(wordpane, x / scale, y / scale);

                // When the center hits no page view, y is compared with page tops. Below the last
                // page's top gives the last index, above the first page gives 0, otherwise the
                // result is the highest page starting at or above y.
                if (ln == null) {
                    WordRoot root = LayoutUtil.getPageRoot(wordpane, getPageCount() - 1, true);
                    int currentY = (int) (root.getY() * scale);
                    WordRoot w = LayoutUtil.getPageRoot(wordpane, 0, true);
                    int startY = (int) (w.getY() * scale);
                    if (y > currentY) {
                        return getPageCount() - 1;
                    } else if (y < startY) {
                        return 0;
                    }
                    for (int i = getPageCount() - 1; i > 0; i--) {
                        WordRoot r = LayoutUtil.getPageRoot(wordpane, i, true);
                        if ((int) (r.getY() * scale) <= y) {
                            return i;
                        }
                    }
                    return 0;
                }

                // The hit view is taken to be a page view.
                return ((WordPageView) ln).getPageIndex();
            }
        } else if (applicationType == 2) {
            if (browserView != null && isReadOnlyView()) {
                return browserView.getPageIndex();
            }
            PresentationView act = pview;
            return act.getPresentation().getCurrentSlideIndex();

        } else if (applicationType == 0) {
            SpreadsheetView actTable = getActiveTable();
            if (actTable != null) {
                SheetTabBar sheetTabBar = actTable.getSheetTabBar();
                String actName = actTable.getActiveSheet().getName();
                String[] sheetNames = sheetTabBar.getSheetsName();
                if (sheetNames != null && actName != null) {
                    int length = sheetNames.length;
                    for (int i = 0; i < length; i++) {
                        if (actName.equals(sheetNames[i])) {
                            return i + 1;
                        }
                    }
                }

                return actTable.getActiveSheetIndex();
            }
        }

        return -1;
    }

    public String getCurrentPageText() {
        // -1 asks getPageText for the current page.
        return getPageText(-1);
    }

    /**
     * 获取用户下载后的存放路径
     */
    public String getDownloadFilePath() {
        return SystemConfig.USER_DOWNLOAD_PATH;
    }

    // Returns the cache captured by an earlier call; the new capture runs later on the UI thread.
    @Override
    public Bitmap getDrawingCache() {
        post(new Runnable() {

            @Override
            public void run() {
                mTempDrawingCache = getDrawingCacheDefault();
            }
        });
        return mTempDrawingCache;

    }

    public WordView getEWord() {
        // Null unless a word document is open.
        if (iControl instanceof WordProcessor) {
            return (WordView) iControl.getView();
        }

        return null;
    }

    public String getFName() {
        // Uses the binder title and falls back to the file name, adding the read-only label when
        // needed. Without a binder it returns an empty string.
        String ret = "";
        DocumentBinder active = getActiveBinder();
        if (active != null) {
            ret = active.getTitle();
            if (ret.length() == 0 && (active.getDocument() != null) && (active.getDocument().getFile() != null)) {
                ret = active.getDocument().getFile().getName();
            }

            if (active.isReadOnly() && ret.length() > 0) {
                ret += " " + this.getResources().getString(R.string.a0000_read_only);
            }
        }

        return ret;
    }

    public String getFilePath() {
        // HTML and reader files return the stored open path; other types the binder document's
        // path, or an empty string.
        if ((msFileType == 8 || msFileType == 38) && openFilePath != null) {
            return openFilePath;
        }
        DocumentBinder active = getActiveBinder();
        String activepath = "";
        if (active != null && (active.getDocument() != null) && (active.getDocument().getFile() != null)) {
            activepath = active.getDocument().getFile().getPath();
        }
        return activepath;
    }

    /**
     * 获取当前保存的文件格式
     */
    public int getFileType() {
        return msFileType;
    }

    public int getFileTypeByName(String filename) {
        // Checks suffixes one by one. pptx does not end with ppt, so both resolve correctly:
        // report.xlsx gives 27, notes.txt gives -1.
        if (filename.endsWith("ppt")) {
            return 6;
        }
        if (filename.endsWith("pptx")) {
            return 29;
        }
        if (filename.endsWith("xls")) {
            return 5;
        }
        if (filename.endsWith("xlsx")) {
            return 27;
        }
        if (filename.endsWith("doc")) {
            return 4;
        }
        if (filename.endsWith("docx")) {
            return 28;
        }
        return -1;
    }

    /**
     * Returns {type, current page, page count}. Presentations report 1-based slides; word uses the
     * browser index or the pane's page index as given. Other types give null.
     */
    public Object getGotoPageNumber() {
        Object object[] = new Object[3];
        object[0] = applicationType;
        if (browserView != null) {

            if (applicationType == 1) {
                WordProcessor word = (WordProcessor) iControl;
                TextPane pane = word.getCurrentView();
                object[1] = browserView.getPageIndex();
                object[2] = pane.getPageCount();
            } else if (applicationType == 2) {
                object[1] = browserView.getPageIndex() + 1;
                object[2] = ((PresentationView) iControl).getPresentation().getSlideCount();
            } else
                return null;

            return object;
        }
        if (applicationType == 1) {
            WordProcessor word = (WordProcessor) iControl;
            TextPane pane = word.getCurrentView();
            object[1] = pane.getPageIndex(-1);
            object[2] = pane.getPageCount();
        } else if (applicationType == 2) {
            object[1] = ((PresentationView) iControl).getPresentation().getCurrentSlideIndex() + 1;
            object[2] = ((PresentationView) iControl).getPresentation().getSlideCount();
        } else
            return null;

        return object;

    }

    public boolean getHideInkFlag() {
        return hideInk;
    }

    public HtmlReadView getHtmlReadView() {
        return htmlReadView;
    }

    public int getIHeight() {
        return iHeight;
    }

	public FloatLayer getIsfKit() {
		return isfKit;
	}

	public MainControl getMainControl() {
		return mainControl;
	}

	public File getOpenFile() {
		// HTML uses the stored path; otherwise the binder's file source, or null.
		if (msFileType == 8 && openFilePath != null) {
			return new File(openFilePath);
		}
		DocumentBinder binder = getActiveBinder();
		if (binder != null) {
			return binder.getFileSource().getFile();
		}
		return null;
	}

	/**
	 * Despite its name, it stores the document for createView's reader branch.
	 */
	public void getODoc(OfficeDocument aoDoc) {
		oDoc = aoDoc;
	}

	public String getUploadURL() {
		return uploadURL;
	}

	public String getReturnValue() {
		// Null outside OA mode, whatever was stored.
		if (!isOA()) {
			return null;
		}
		return returnValue;
	}

	public int getViewWidth() {
		return iWidth;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getMsFileType() {
		return msFileType;
	}

	public boolean getScrollFlag() {
		return scrollFlag;
	}

	public boolean getPalySymbol() {
		return pgPlay;
	}

	public WordProcessor getWordProcessor() {
		if (applicationType == 1) {
			return wordProcessor;
		}
		return null;
	}

	public int getSStoPdfType() {
		return SStoPdfType;
	}

	public int getTitleIndex() {
		return titleIndex;
	}

	public Object getService(Object obj) {
		// Returns null for a null key instead of letting Hashtable throw.
		if (serviceTable == null || obj == null
				|| !serviceTable.containsKey(obj)) {
			return null;
		}

		return serviceTable.get(obj);
	}

	/**
	 * how many page has count
	 * 
	 * @return The number of page
	 */
	public int getPageCount() {
		// Word page count from the layout, slide count, or number of sheet tabs; -1 when none
		// applies.
		if (applicationType == 1) {
			WordProcessor wordProcessor = (WordProcessor) getApplicationPane();
			if (wordProcessor != null) {
				return (PageUtil.getPageCount(wordProcessor.getWordSheet()));

			}
		} else if (applicationType == 2) {
			PresentationView pgPageView = (PresentationView) getApplicationPane();
			return pgPageView.getPresentation().getSlideCount();

		} else if (applicationType == 0) {
			SpreadsheetView ss = getActiveTable();
			if (ss != null) {
				String[] sheets = ss.getSheetTabBar().getSheetsName();
				if (sheets != null) {
					return sheets.length;
				}
			}
		}

		return -1;
	}

	/**
	 * 获取文字文档各页的区域
	 * 
	 * @return 各页的矩形，没有页时返回null
	 */
	public RectF[] getPageInfos() {
		// Walks the page views under the word layout root and returns each page rectangle in
		// layout coordinates. onConfirmForGoto multiplies the top by the zoom.
		if (iControl != null && iControl instanceof WordProcessor) {
			ArrayList<RectF> list = new ArrayList<RectF>();
			ViewNode root = (ViewNode) EditorKernel.getInstance().getIRoot(
					((WordProcessor) iControl).getWordSheet().getDocument(), 10);
			if (root != null) {
				ViewNode child = ((WordRootNode) root).getChildView();
				while (child != null) {
					WordPageView page = (WordPageView) child;
					list.add(new RectF(page.getX(), page.getY(), page.getX()
							+ page.getWidth(), page.getY() + page.getHeight()));
					child = page.getNextView();
				}
				if (list.size() > 0) {
					return list.toArray(new RectF[0]);
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * 获取幻灯片的总页数
	 * 
	 * @return
	 */
	@Override
	public int getSlideCount() {
		// 0 unless a presentation with a model is shown.
		if (applicationType == 2
				&& activeView != null
				&& ((PresentationView) activeView).getPresentation() != null) {
			return ((PresentationView) activeView).getPresentation().getSlideCount();
		}
		return 0;
	}

	public PresentationView getPresentationView() {
		return pview;
	}

	public PageView getPptSlideView() {
		// The mediator's view is taken to be a slide page view.
		if (shapeMediator == null)
			return null;
		return (PageView) shapeMediator.getView();
	}

	/**
	 * 获取幻灯片播放放区域
	 * 
	 * @return Bounds 播放区域矩形
	 */
	@Override
	public Bounds getPGPlayRectangle() {
		// Built once from the sizes at the first call.
		if (pgPlayRectangle == null) {
			pgPlayRectangle = new Bounds(0, 0, getViewWidth(), getIHeight());
		}
		return pgPlayRectangle;
	}

	public SlideSize getScreenSize() {
		if (screenSize == null) {
			screenSize = new SlideSize(iWidth, iHeight);
		}
		return screenSize;
	}

	/**
	 * Gets the TempFilePath/
	 * 
	 * @return the temporary file path
	 */
	public String getTempFilePath() {
		return PathProvider.getPath(6);
	}

	/**
	 * 刷新WordProcessor文档大纲
	 */
	public void getWPDocumentStructureText() {

		// The list is cleared before the document check, so without a document the outline becomes
		// empty.
		if (wpDocumentStructureNodeList.size() > 0) {
			wpDocumentStructureNodeList.clear();
		}

		if (iControl == null) {
			return;
		}

		// A word processor is expected here.
		WordProcessor wp = (WordProcessor) iControl;
		WPDocument doc = (WPDocument) ((WordView) wp.getView())
				.getDocument();
		// Only updateStructure is acted on. It posts to documentChangeHandler, which calls this
		// method again.
		if (!bSetDocumentListener) {
			doc.addDocumentListener(new DocumentListener() {
				@Override
				public void changedUpdate(DocumentEvent arg0) {

				}

				@Override
				public void insertUpdate(DocumentEvent arg0) {
				}

				@Override
				public void removeUpdate(DocumentEvent arg0) {

				}

				@Override
				public void updateStructure(DocumentEvent arg0) {
					Message msg = new Message();
					documentChangeHandler.sendMessage(msg);
				}
			});
			bSetDocumentListener = true;
		}

		{
			String s = "";
			int i = 0;
			int j = 0;
			AttributeStyleManager st = (AttributeStyleManager) doc.getAttributeStyleManager();
			int count = doc.getParagraphCount0(0);
			ParagraphAttrs pa = new ParagraphAttrs();
			RunAttrs attrs = new RunAttrs();
			for (i = 0; i < count; i++) {
				ParagraphElement jelem = (ParagraphElement) doc.getParagraph0(0, i);
				AttributeSet as = (AttributeSet) jelem.getAttributes();
				// Only heading levels 1 to 9 are kept.
				int level = st.getParaLevel(as);
				// 只收集1到9级的标题段落
				if (0 < level && 10 > level) {
					// A paragraph whose special type is anything but Integer.MIN_VALUE is skipped.
					if (st.getParaSpecialType(as) != Integer.MIN_VALUE)
						continue;
					if (PageUtil.isExcludedFromOutline(doc, st,
							pa, attrs, jelem))
						continue;
					long offset = jelem.getStartOffset(doc);
					// Takes the text from the paragraph start to its end offset. A paragraph
					// holding only a newline is left out, and j counts only the headings that are
					// kept.
					s = doc.getTextString(offset,
							jelem.getEndOffset(doc) - offset);
					if (!(s.equals("\n"))) {
						WPDocumentStructureParam node = new WPDocumentStructureParam(
								level, s, j, offset);
						wpDocumentStructureNodeList.add(node);
						j++;
					}
				}
			}
		}

		// Sent to the application as action 445 only when headings exist, so an outline that turns
		// empty is not sent.
		if (wpDocumentStructureNodeList.size() > 0) {
			YozoApplication.getInstance().performActionFromApplication(
					445,
					wpDocumentStructureNodeList);
		}
	}

	public List<WPDocumentStructureParam> getWpDocumentStructureNodeList() {
		return wpDocumentStructureNodeList;
	}

	/**
	 * 计算适合控件宽度或者高度的缩放比例
	 * 
	 * @return
	 */
	public short getWpFitZoom(boolean isWidth) {
		// Percent zoom that fits the view width or height to the page size from action value 68,
		// rounded to nearest. A width of 1080 px over a page term of 816 gives 1080*100/816 + 0.5,
		// about 132.85, truncated to 132.
		float src[] = (float[]) iControl.getActionValue(68);
		return (short) (int) ((isWidth ? iWidth : viewHeight) * 100
				/ ((isWidth ? src[0] : src[1]) * UnitConverter.pixelRatio) + 0.5);
	}

	/**
	 * Reads the recent list two bytes per char, low byte first, and splits on newline. Only paths
	 * that still exist are kept, and text after the last newline is dropped. rw mode creates an
	 * empty file when none exists.
	 */
	public Vector<String> getWriteFilePath(Context context) {
		Vector<String> path = new Vector<String>();
		try {
			if (context.getFilesDir() == null)
				return path;

			String packageName = context.getFilesDir().getAbsolutePath();
			File file = new File(packageName + "/properties.yozo");
			RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
			StringBuffer fileName = new StringBuffer();
			short first = 0;
			short second = 0;
			short value = 0;
			// 每个字符占两个字节(低位在前)，路径之间以换行分隔
			for (int i = 0; i < (randomFile.length()) / 2; i++) {
				// Masking keeps the low byte unsigned: for é (0xE9) readByte gives -23, which
				// becomes 233.
				first = (short) randomFile.readByte();
				first = (short) (first & 0xff);
				second = (short) randomFile.readByte();
				second = (short) (second << 8);
				value = (short) (first + second);
				char c = (char) value;
				if (c == '\n' || value == '\n') {
					String str = fileName.toString();
					File f = new File(str);
					if (f.exists()) {
						path.add(fileName.toString());
					}
					fileName = new StringBuffer();
				} else {
					fileName.append(c);
				}
			}
			randomFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return path;
	}

	/**
	 * 在图片目录中创建以文档名和日期命名的图片文件
	 * 
	 * @param extension
	 * @return
	 */
	public File getImageFileName(String extension) {
		// Creates a new file in the public pictures folder named after the document, the day and a
		// random part from createTempFile. The extension is taken after the last slash and dot of
		// the argument, so photo/a.jpeg gives .jpeg. Returns null when the file cannot be created.
		File path = null;
		String fileName = null;
		String date = null;
		path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		fileName = getFName();
		if (fileName.lastIndexOf(".") >= 0) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		if (this.dateFormat == null)
			this.dateFormat = new SimpleDateFormat("yyyyMMdd");
		date = this.dateFormat.format(new Date());
		if (extension.lastIndexOf("/") >= 0) {
			extension = extension.substring(extension.lastIndexOf("/") + 1);
		}
		if (extension.lastIndexOf(".") >= 0) {
			extension = extension.substring(extension.lastIndexOf(".") + 1);
		}

		try {
			return File.createTempFile(fileName + "_" + date + "_", "."
					+ extension, path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建长图片的存储文件
	 * 
	 * @param fileName
	 * @return
	 */
	public File getLongPicFileFile(String fileName) {
		// In share-unsaved mode the previous export is deleted first. Creates name_day_random.png
		// in the pictures folder and keeps it in longPicImageFile.
		if (isShareAndUnSave) {
			if (longPicFilePath != null) {
				File file = new File(longPicFilePath);
				if (file.exists()) {
					file.delete();
					longPicFilePath = null;
				}
			}
		}
		File path = null;
		String date = null;
		path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		if (this.dateFormat == null)
			this.dateFormat = new SimpleDateFormat("yyyyMMdd");
		date = this.dateFormat.format(new Date());
		try {
			longPicImageFile = File.createTempFile(fileName + "_" + date
					+ "_", "." + "png", path);
			return longPicImageFile;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 创建分页的长图的存储文件
	 * 
	 * @param fileName
	 * @param subFolder
	 * @param pageIndex
	 * @return
	 */
	public File getSinleImagesFile(String fileName, String subFolder,
			int pageIndex) {
		// Builds name_subFolder_pageIndex.png in the pictures folder without creating it, so the
		// same arguments always give the same path.
		if (isShareAndUnSave) {
			if (longPicFilePath != null) {
				File file = new File(longPicFilePath);
				if (file.exists()) {
					file.delete();
					longPicFilePath = null;
				}
			}
		}

		String destFilePath = null;
		File path = null;
		path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		try {
			destFilePath = path + "/" + fileName + "_" + subFolder + "_"
					+ pageIndex + "." + "png";
			longPicImageFile = new File(destFilePath);
			return longPicImageFile;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getLongPicFilePath() {
		return longPicFilePath;
	}

	public GridView getLongPicGridView() {
		return longPicGridView;
	}

	public ProgressBar getLongPicProgressBar() {
		return longPicProgressBar;
	}

	public View getLongPictureView() {
		return longPictureView;
	}

	/**
	 * 显示的当前页码
	 * 
	 * @return
	 */
	public String getShowPageNumber() {
		// Text such as 3/12. Word maps the browser index through the sheet; presentations show the
		// slide index plus one. Other types give an empty string.
		String pageNumber = "";
		if (browserView != null) {
			if (applicationType == 1) {
				WordSheet sheet = ((WordProcessor) iControl).getWordSheet();
				int index = sheet.getPageIndex(browserView.getPageIndex());
				pageNumber = index + "/" + sheet.getPageCount();
			} else if (applicationType == 2) {
				int index = browserView.getPageIndex() + 1;
				pageNumber = index
						+ "/"
						+ ((PresentationView) iControl).getPresentation()
								.getSlideCount();
			}
		} else {
			if (applicationType == 1) {
				WordSheet sheet = ((WordProcessor) iControl).getWordSheet();
				int index = sheet.getPageIndex(-1);
				pageNumber = index + "/" + sheet.getPageCount();
			} else if (applicationType == 2) {
				int index = ((PresentationView) iControl).getPresentation()
						.getCurrentSlideIndex() + 1;
				pageNumber = index
						+ "/"
						+ ((PresentationView) iControl).getPresentation()
								.getSlideCount();
			}
		}
		return pageNumber;
	}

	/**
	 * 获取指定页的纯文本，页号小于0时取当前页
	 * 
	 * @return 该页的纯文本
	 */
	public String getPageText(int index) {
		// An index at or beyond the page count gives empty text, and a negative index means the
		// current page. Word extracts the text between the page's start and end offsets.
		// Presentations join the text of every text shape on the slide. Spreadsheets give empty
		// text.
		if (index >= getPageCount()) {
			return "";
		}
		String pageText = "";
		if (applicationType == 1) {
			if (index < 0)
				index = this.getCurrentPageIndex();
			WordSheet sheet = ((WordProcessor) iControl).getWordSheet();
			PageLayout page = PageUtil.getPage(sheet,
					index, false);
			if (page == null)
				return "";

			pageText = TextExtractor.getText(sheet, page.getStartOffset(sheet
					.getDocument()), page.getEndOffset(sheet.getDocument()));
		} else if (applicationType == 2) {
			PageModel model = ((PresentationView) iControl).getPresentation();
			ShapeObject[] objects = null;
			if (index >= 0) {
				objects = model.getSlide(index).getShapes();
			} else {
				objects = model.getCurrentSlide().getShapes();
			}

			if (objects == null)
				return pageText;
			for (int i = 0, count = objects.length; i < count; i++) {
				if (objects[i].getContent() instanceof TextObject) {
					pageText += ((TextObject) objects[i].getContent())
							.getTextString();
				}
			}
		}
		return pageText;
	}

	public String getNextPageText() {
		// Presentation indices from getCurrentPageIndex are 0-based, so this reads the following
		// slide.
		return getPageText(getCurrentPageIndex() + 1);
	}

	/**
	 * 获取文档总高度
	 * 
	 * @return
	 */
	public int getTotalHeight() {
		// Word gives its height. A sheet gives the height of rows up to the last used row or the
		// lowest shape's end row, but at least 1.3 view heights. The result is scaled by the zoom
		// percent, so 2000 px at 150 gives 3000; -1 for other types.
		int height = -1;
		if (iControl instanceof WordProcessor) {
			WordProcessor wordProcessor = (WordProcessor) iControl;
			WordView wordView = (WordView) wordProcessor.getView();
			height = wordView.getWordHeight();
		} else if (iControl instanceof SheetPaneHandler) {
			SpreadsheetView spreadsheetView = (SpreadsheetView) iControl.getView();
			int rowIndex = spreadsheetView.getActiveSheet().getUsedRange().getLastRow();
			ViewMediator shapeMediator = getActiveMediator();
			SheetViewHost svh = (SheetViewHost) shapeMediator.getView();
			ShapeObject[] objects = svh.getCurrentObjects();
			if (objects != null) {
				int count = objects.length;
				for (int i = 0; i < count; i++) {
					rowIndex = Math.max(objects[i].getEndRow(), rowIndex);
				}
			}
			height = (int) Math.max(spreadsheetView.getRowsHeight(0, rowIndex),
					1.3 * getViewHeight());
		} else {
			return height;
		}
		height = height * getZoom() / 100;
		return height;
	}

	/**
	 * 获取文档总宽度
	 * 
	 * @return
	 */
	public int getTotalWidth() {
		// Same rule as getTotalHeight, using columns and the view width.
		int width = -1;
		if (iControl instanceof WordProcessor) {
			WordProcessor wordProcessor = (WordProcessor) iControl;
			WordView wordView = (WordView) wordProcessor.getView();
			width = wordView.getWordWidth();
		} else if (iControl instanceof SheetPaneHandler) {
			SpreadsheetView spreadsheetView = (SpreadsheetView) iControl.getView();
			int colIndex = spreadsheetView.getActiveSheet().getUsedRange().getLastColumn();
			ViewMediator shapeMediator = getActiveMediator();
			SheetViewHost svh = (SheetViewHost) shapeMediator.getView();
			ShapeObject[] objects = svh.getCurrentObjects();
			if (objects != null) {
				int count = objects.length;
				for (int i = 0; i < count; i++) {
					colIndex = Math.max(objects[i].getEndColumn(), colIndex);
				}
			}
			width = (int) Math.max(spreadsheetView.getColumnsWidth(0, colIndex),
					1.3 * getViewWidth());
		} else {
			return width;
		}
		width = width * getZoom() / 100;
		return width;
	}

	/**
	 * 获取当前文档水平滚动的距离
	 * 
	 * @return
	 */
	public int getScrollViewX() {
		// Word scroll, or the active sheet's scroll; -1 otherwise.
		if (iControl.getView() instanceof WordView) {
			return ((WordView) iControl.getView()).getScrollX();
		} else if (applicationType == 0) {
			return getActiveTable().getScrollX();
		}
		return -1;
	}

	public int getScrollViewY() {
		if (iControl.getView() instanceof WordView) {
			return ((WordView) iControl.getView()).getScrollY();
		} else if (applicationType == 0) {
			return getActiveTable().getScrollY();
		}
		return -1;
	}

	public boolean getTableEditFlag() {
		if (applicationType == 0) {
			SpreadsheetView ss = getActiveTable();
			if (ss != null && ss.isEditing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 幻灯片是否还能继续播放(不是最后一页或最后一页尚未播完)
	 * 
	 * @return
	 */
	public boolean getPlayFlag() {
		// True when the current slide is not the last one or the last slide's show has not
		// finished.
		if (applicationType == 2) {

			PresentationView presentationView = ((PresentationView) iControl);
			PageModel page = presentationView.getPresentation();
			int index = page.getCurrentSlideIndex();
			if (index != page.getSlideCount() - 1) {
				return true;
			} else {
				if (!page.getSlideShow().isFinished()) {
					return true;
				}
			}
		}
		return false;
	}

	public int getShapeMode() {
		// When the mediator's mode is 1, 3, 5 or 7 and bit 0 of shapeMode is clear, switches to
		// mode 1 with shape type {1, 0, 5}.
		if (getActiveMediator() != null) {
			int yuTongMode = getActiveMediator().getYutongMode();
			if ((yuTongMode == 1 || yuTongMode == 3 || yuTongMode == 5 || yuTongMode == 7)
					&& ((shapeMode & 1) == 0)) {
				shapeMode = 1;
				shapeType = new int[] { 1, 0, 5 };
			}
		}
		return shapeMode;
	}

	/**
	 * 获取指定类型的形状
	 * 
	 * @return
	 */
	public int[] getShapeType() {
		return shapeType;
	}

	public List getSelectLongPicList() {
		return selectLongPicList;
	}

	/**
	 * 获取主水印图片(用于生成PDF文档)
	 * 
	 * @param markName
	 *            水印文字
	 * @param textSize
	 *            字号
	 * @param markColor
	 *            文字颜色
	 * @return 文字图片的绝对路径
	 */

	public String getMarkPath(String markName, int textSize, int markColor) {
		// Draws the text bold at half alpha, diagonally from lower left to upper right, on a white
		// ARGB_4444 bitmap 300 px wider and taller than the text. It writes the bitmap to temp.png
		// in the temp folder and returns that path, or an empty string on failure. Each call
		// overwrites the same file.
		int markWidth;
		int markHeight;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG |
				Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = paint.getFontMetrics();
		markWidth = (int) (paint.measureText(markName)) + 300;
		markHeight = (int) (fm.descent - fm.ascent) + 300;

		Bitmap bitmap = Bitmap.createBitmap(markWidth, markHeight,
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(0xffffffff);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, markWidth, markHeight, paint);
		paint.setColor(markColor);
		paint.setAlpha(128);

		Path path = new Path();
		// For a 600 by 400 bitmap the path runs from 150, 300 to 450, 100.
		path.moveTo(bitmap.getWidth() / 4, bitmap.getHeight() / 4 * 3);
		path.lineTo(bitmap.getWidth() / 4 * 3, bitmap.getHeight() / 4);
		canvas.drawTextOnPath(markName, path, 0, 0, paint);
		canvas.save();
		canvas.restore();
		File file = new File(SystemConfig.USER_TEMP_PATH + "/temp.png");
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (FileNotFoundException e) {

		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
					return file.getPath();
				} catch (IOException e) {

				}
			}
		}
		return "";
	}

	/**
	 * 获取当前文档显示比例
	 */
	public int getZoom() {
		// Presentation zoom ratio times 100, the browser zoom while it is shown, the word view
		// zoom, or the sheet zoom; 1 for other types.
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

		// Label for a percent. Presentations compare with 77800 divided by the page width and with
		// the model's zoom range; other types show fit screen for 0, max at 400 or more and min at
		// 25 or less. Anything else reads like 150%.
		if (getAppType() == 2) {
			PageModel mModule = pview.getManager()
					.getPageModel();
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
		// Spreadsheets accept any index. Other types accept 0 up to the page count inclusive; word
		// then treats it as a 0-based page and presentations as a 1-based slide.
		int value = -1;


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
		// Presentation indices here are 0-based while goToPage takes 1-based slides, so passing
		// current moves back one: from index 3 it shows index 2. Word passes current - 1.
		// Spreadsheets report success without moving.
		int value = -1;
		if (applicationType == 0) {
			value = 0;
		} else {
			int current = getCurrentPageIndex();
			if (current > 0) {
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

	/**
	 * Steps back one animation in the projector and returns 0.
	 */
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
		// Presentations pass current + 2 for the same reason: from index 3, goToPage(5) shows
		// index 4.
		int value = -1;

		if (applicationType == 0) {
			value = 0;
		} else {
			int current = getCurrentPageIndex();
			if (current < getPageCount() - 1) {
				if (applicationType == 2) {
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

	/**
	 * Word goes through WpGoto and, when the caret's page matches the target, scrolls to that
	 * page's top. Presentations take a 1-based index: edit view changes the slide, and read view
	 * turns the browser, where 0 or less shows the first slide.
	 */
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
				browserView.setPageIndex(pageIndex > 0 ? (pageIndex - 1) : 0);
			}
		}
	}

	public boolean hasInShape() {
		ViewMediator activeMediator = getActiveMediator();
		if (activeMediator != null) {
			ShapeObject[] selectedObjects = activeMediator.getSelectedObjects();
			// Checks only the first selected shape.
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
		// Does nothing unless the bar is visible.
		if (longPicProgressBar.getVisibility() == View.VISIBLE) {
			longPicProgressBar.setVisibility(View.GONE);
		}
	}

	public void hideSheetTabBar() {
		// Also tells the application through action 506 and hides the bottom frame. Does nothing
		// when the bar is already hidden.
		if (rl_sheet_bar.getVisibility() == View.VISIBLE) {
			rl_sheet_bar.setVisibility(View.GONE);
			view_sheet_shadow.setVisibility(View.GONE);
			YozoApplication.getInstance().performActionFromApplication(506, Boolean.valueOf(true));
			rl_frame_bottom.setVisibility(View.GONE);
		}
	}

	public void hideSoftInput(Object... os) {
		// The arguments are not read; it hides the keyboard for this view's window.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		imm.hideSoftInputFromWindow(getInstance().getWindowToken(), 0);
	}

	/**
	 * Resets the export screen to its start: the save and share buttons and the preview grid
	 * shown, and the long picture grid, progress bar, share buttons and confirm controls hidden.
	 * Word documents get their own backgrounds and text colors.
	 */
	public void initLongPictureView() {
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
		// True when the current word view's FT state has one of the eight listed type codes.
		// Pinching is then disabled.
		if (applicationType == 1) {
			FTState ft = getWordProcessor().getCurrentView()
					.getFTState();
			if (ft != null) {
				int type = ft.getType();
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
		// Sign mode counts as read-only only under split control.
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
		// Counts the keyboard as shown when the visible frame is more than a quarter shorter than
		// the decor view. A 2000 px window with 1400 px visible differs by 600, above 500, so
		// true.
		int screenHeight = activity.getWindow().getDecorView().getHeight();
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int heightDifference = screenHeight - r.height();
		return heightDifference > screenHeight / 4;
	}

	public boolean isSignView() {
		return viewMode == 2;
	}

	public boolean isSoftInputPopup() {
		// Compares with the tallest height seen in onSizeChanged.
		int height = getHeight();
		if (height < initialHeight) {
			return true;
		}
		return false;
	}

	public boolean isTrackRevisions() {
		// True only for a word document that tracks revisions and shows them in view mode 0.
		boolean partReviewView = false;
		if (applicationType == 1) {
			DocumentModel ref = ((WordView) ((WordProcessor) iControl).getView()).getDocument();
			if (ref.isTrackRevisions() && ref.getRevisionViewMode() == 0) {
				partReviewView = true;
			}
		}
		return partReviewView;
	}

	public boolean isUsingFormulaBar() {
		// Spreadsheets only; it asks the shared formula bar.
		if (applicationType == 0) {
			SpreadsheetView view = (SpreadsheetView) iControl.getView();
			return getMainControl().getFormulaBar().getFormulaBarViewInteractive().isUsingFormulaBar();
		}
		return false;
	}

	public boolean isWpFitScreenView() {
		// Only word documents in read mode can be in fit-screen view.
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
		// Requires both the read flag and the end of layout on the word root.
		if (iControl != null) {
			if (iControl instanceof WordProcessor) {
				ViewRoot rt = (ViewRoot) WPManager.getIRoot2(((WordProcessor) iControl).getCurrentView().getDocument(), 10);
				if (rt != null) {
					WordRootNode node = (WordRootNode) rt;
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
		// Extracts the outline one second later on the calling thread's looper.
		if (iControl != null) {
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
		// Shows the share buttons when single images exist or when the long picture file exists,
		// then hides save, share and progress. With neither, the screen is left unchanged.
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
		// A prompt is needed only after reading finished and when the binder is modified, undo or
		// redo is possible, or browser ink changed.
		return isReadfileEnd()
				&& activeBinder != null && (activeBinder.isModified() || canUndo || canRedo || isInkModify());
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Marks the change for onSizeChanged and defers the work by 10 ms. Without a shown browser
	 * view and with no document type, it returns early. A word view in state type 28 also skips
	 * the relayout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.configurationChanged = true;
		if (browserView != null && browserView.isShown()) {
			resizeView();
		} else if (applicationType == -1) {
			return;
		}
		if (this.getAppType() == 1 && iControl != null) {
			WordView wpview = ((WordView) iControl.getView());
			if (wpview.getViewState().getType() == 28) {
				return;
			}
		}

		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				ConfigurationChanged();
			}
		}, 10);
	}

	public void onConfirmForGoto(int index) {
		// Spreadsheet indices are 1-based sheet positions, so 2 activates the second tab. Word
		// indices are 0-based page rectangles, scrolled to page top times zoom. Presentation
		// indices are 1-based.
		switch (applicationType) {
			case 0:
				SpreadsheetView table = getActiveTable();
				if (table != null) {
					SheetTabBar bar = table.getSheetTabBar();
					String[] sheet = bar.getSheetsName();
					if (sheet != null && index > 0 && index <= sheet.length) {
						bar.setActiveSheet(sheet[index - 1]);
					}
				}
				break;
			case 1:
				if (iControl != null) {
					RectF[] pageInfos = getPageInfos();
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

	/**
	 * Toggles the clicked grid position in the long picture selection and redraws the grid.
	 * Positions are stored as Integers, so clicking 3 twice adds it and then removes it.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (myAdapter != null) {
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

	/**
	 * Returns false on every path. Id 294 first asks iControl to unselect and id 295 checks that
	 * the tab bar is ready.
	 */
	public boolean onLongClick(int id) {
		CopyPasteDialog.closeCopyPasteInstance();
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
		// The first layout sets the baseline. After a rotation the next height replaces it even
		// when smaller; otherwise only a taller height raises it. A shown page toast is cancelled,
		// since its position came from the old bounds.
		if (oldw == 0 && oldh == 0 && initialHeight == 0) {
			initialHeight = h;
		}
		if (configurationChanged) {
			initialHeight = h;
			configurationChanged = false;
		} else {
			if (h > initialHeight) {
				initialHeight = h;
			}
		}
		if (toastRef != null) {
			Toast toast = toastRef.get();
			if (toast != null) {
				toast.cancel();
			}
		}
		toastRef = null;
	}

	public void onToolBarClick(int id, Rect parentRect) {
		// With no document only 293 acts, by closing.
		if (closed || null == activeBinder) {
			if (id == 293) {
				try {
					closeApp();
				} catch (Exception e) {

				}
			}
			return;
		}
		// Any toolbar click closes the copy-paste popup first.
		CopyPasteDialog.closeCopyPasteInstance();
		if (id == 295) {
			SpreadsheetView table = getActiveTable();
			if (table != null && !table.getSheetTabBar().isReady()) {
				return;
			}
		}
		if (applicationType == 0) {
			// With lock type 1 or 2, any id but 298 first ends cell or tab editing, and stops
			// there when something was being edited.
			Object integer = iControl.getActionValue(224);
			if (integer != null) {
				int type = (Integer) integer;
				if ((type == 1 || type == 2) && id != 298) {
					if (stopEdit())
						return;
				}
			}
		}
		if (id == 302) {
			// 302 plays slides for presentations and toggles full screen for other types.
			if (applicationType == 2) {
				PGPlay();
			} else {
				FullScreen();
			}

		} else if (id == 293) {
			// In OA mode closing also stores Closed as the return value.
			if (isOA()) {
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
			// 298 hides dialogs unless a sheet cell is being edited.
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
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}




    public void openDownloadFile(final String openFilePath) {
        if (openCallback != null) {
            openCallback.openDownloadFile(openFilePath);
        }
    }
    /**
     * Opens a file. With a callback, PDF and text paths go to the application as actions 452 and
     * 453. Unsupported names show a dialog whose button exits the process, and images are queued
     * and dropped. Supported documents get their type from the content or a template, then
     * FileReaderHandler reads them and calls back onCreateView, onFileEnd and the others below.
     */
    public void openFile(IYozoApplication.OpenCallback openCallback,String fileName,
                         final String openFilePath, boolean isNew, final int docstyle, int viewType,
                         final String waterMarkText,
                         int waterMarkColor,
                         int waterMarkTransparent,
                         boolean waterMarkRotation,boolean isRead) {

        String url = openFilePath;
        this.openCallback = openCallback;

        if (openFilePath != null && openFilePath.toLowerCase().endsWith(".pdf")) {
            if(openCallback!=null) {
                openCallback.appViewCreated(applicationType, viewMode);
                /*The selected file is pdf: hand it over through YozoApplication.performActionFromApplication, an action code tells it apart*/
                YozoApplication.getInstance().performActionFromApplication(452,openFilePath);
                return;
            }
        }else if(openFilePath != null && openFilePath.toLowerCase().endsWith(".txt")){
            if(openCallback!=null) {
                openCallback.appViewCreated(applicationType, viewMode);
                /*The selected file is txt: hand it over through YozoApplication.performActionFromApplication, an action code tells it apart*/
                YozoApplication.getInstance().performActionFromApplication(453,openFilePath);
                return;
            }

        }
        // Accepted names end, in any case, in one of the listed picture, document or text
        // extensions; a.zip, for instance, reaches the dialog. A null path skips this check.
        if(openFilePath != null && !openFilePath.toLowerCase().matches("^.*?\\.(bmp|emz|emf|wma|wmf|pict|dib|jpg|jpeg|gif|png)$") &&
                !openFilePath.toLowerCase().matches("^.*?\\.(doc|docx|dot|dotx|wps|wpt|dps|dpt|et"+
                        "|ett|xls|xlsx|xlt|xltx|ppt|pptx|pot|potx|uot|ofd|htm|html)$")
                &&!openFilePath.toLowerCase().endsWith(".txt"))
        {
            String openFailedStr = getResources().getString(R.string.a0000_w10177_1) + openFilePath +
                    getResources().getString(R.string.a0000_w10177_2);
            AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getResources().getString
                    (R.string.a0000_prompt)).setMessage(openFailedStr).setPositiveButton(getResources().
                    getString(R.string.a0000_ok), new DialogInterface.OnClickListener()
            {
                // Exits the whole process.
                public void onClick(DialogInterface dialog, int i) {
                    System.exit(0);
                }
            }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            }
            ).create();
            // Dismissing the dialog closes the document and tells the callback.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    ProgressDialogUtil.Instance().dismissDlg();
                    closeApp();

                    if (MainApp.this.openCallback!=null) {
                        MainApp.this.openCallback.closeFile();
                    }

                }
            });
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        this.msFileType = docstyle;
        this.closed = false;
        this.openFilePath = openFilePath;
        isNewFile = isNew;
        // Images only post message 10000007 after 400 ms, which the handler consumes, so no view
        // is built for them.
        if (openFilePath != null &&
                openFilePath.toLowerCase().matches("^.*?\\.(bmp|emz|emf|wma|wmf|pict" +
                        "|dib|jpg|jpeg|gif|png)$")) {
            Message msg = mainHandler.obtainMessage(10000007,
                    new Object[]{openCallback,openFilePath});
            mainHandler.sendMessageDelayed(msg, 400L);
            return;
        } else if (this.getFilePath().length() > 5
                && !this.getFilePath().startsWith(
                SystemConfig.USER_TEMP_PATH)) {
            // Opening a real file outside the temp folder stops the temp-cleaning service.
            activity.stopService(new Intent(activity, DeleteTempFile.class));
        }
        // New files, or paths of one char or less, use fileName instead.
        File file = new File(isNew || openFilePath.length() <= 1 ? fileName
                : openFilePath);

        if (!isNewFile) {
            // Existing files are detected from their content. Type 1 is checked again with
            // detectZipFileType, and docstyle 0 forces 4.
            msFileType = FileTypeUtil.detectFileType(file);

            msFileType = msFileType == 1 ? FileTypeUtil
                    .detectZipFileType(file, false, false) : msFileType;

            if (docstyle == 0) msFileType = 4;
        } else { // 新建
            if (openFilePath == null) {
                // New files without a path use a default template per docstyle. The last three
                // letters of the URL then set the type, so .dot gives 4, .xlt 5 and .pot 6.
                if (docstyle == 4) {
                    url = "template/word/06.dot"; // word
                } else if (docstyle == 5) {
                    url = "template/excel/03.xlt"; // excel
                } else if (docstyle == 6) {
                    url = "template/ppt/00.pot"; // ppt
                }
            }

            if (url != null) {
                int len = url.length();
                String suffix = url.substring(len - 3, len).toLowerCase();
                if ("doc".equals(suffix)
                        || "dot".equals(suffix)
                        || "txt".equals(suffix)) {

                    msFileType = 4;// word
                } else if ("ppt".equals(suffix)
                        || "pot".equals(suffix)
                        || "pps".equals(suffix)) {
                    msFileType = 6;// ppt
                } else if ("xls".equals(suffix)
                        || "xlt".equals(suffix)) {// excel
                    msFileType = 5;
                }
            }
        }

        // msFileType must be final here, since initView maps it to applicationType.
        initView();
        this.judgeFileConsitent(url);
        mFileReaderHandler = new FileReaderHandler(activity);
        mFileReaderHandler.readFile(fileName, url,isNew,msFileType,waterMarkText,waterMarkColor,
                waterMarkTransparent,waterMarkRotation, new FileReaderHandler.FileReadCallback() {

            // 创建view
            @Override
            public ApplicationPane onCreateView(DocumentBinder binder, PresentationRef pRef) {
                // Keeps the binder, wraps a presentation reference in a WordProcessor to reuse,
                // builds the view and reports it. Existing files start in read mode, with full
                // screen for word and the browser view for slides, then the watermark is applied
                // for the document type.
                activeBinder = binder;
                ApplicationPane control = null;
                if (pRef != null) {
                    control = new WordProcessor(MainApp.this, pRef);
                }

                createView(control);
                if(MainApp.this.openCallback!=null){
                    MainApp.this.openCallback.appViewCreated(applicationType,viewMode);
                }
                if (!isNewFile()) {
                    actionEvent(318,null);
                    if (applicationType == 1) {
                        actionEvent(392,null);
                    }else if (applicationType == 2) {
                        actionEvent(411, null);
                    }
                }

                if(iControl!=null && waterMarkText!=null) {
                    if (applicationType == 1) {
                        TextComponent wpView =((WordProcessor) iControl).getCurrentView();

                        ((WordActionManager)wpView.getActionManager())
                                .formatWaterMark(wpView,waterMarkText,
                                        ColorUtil.toColor(waterMarkColor),waterMarkTransparent,waterMarkRotation);
                    } else if (applicationType == 2){
                        if(iControl!=null){
                            SlideExporter.applyWaterMark(waterMarkText,ColorUtil.toColor(waterMarkColor),
                                    waterMarkTransparent,waterMarkRotation);
                        }else {
                            SlideExporter.waterMarkEnabled = false;
                        }
                    } else if (applicationType == 0){
                       String waterFileUrl= getMarkPath(waterMarkText,waterMarkTransparent,waterMarkColor);
                       if(waterFileUrl.length()>1){
                           // The watermark image path goes to the sheet through action 460.
                           actionEvent(460,waterFileUrl);
                       }
                    }
                }
                return iControl;
            }

            @Override
            public void onFileEnd() {
                // Finishes loading by type. Slides refresh, and the browser view updates when not
                // editing. Word refreshes rendering and the outline. Spreadsheets start
                // calculation and mark every chart data item as modified and updated.
                if (applicationType == 2) {
                    PresentationView presentationView = (PresentationView) iControl;

                    presentationView.getPresentation().refreshView();

                    ProgressDialogUtil.Instance().dismissNewDlg();

                    if (!isEditView() && browserView!=null) {
                        ((BrowserPgView)browserView).updateViewWhenReadEnd();
                    }

                } else if (applicationType == 1) {
                    ProgressDialogUtil.Instance().dismissNewDlg();

                    if (iControl != null) {
                        TextComponent wordView = ((WordProcessor)iControl).getCurrentView();

                        iControl.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                getWPDocumentStructureText();
                            }
                        });

                        wordView.getDocument().getAttributeStyleManager();

                        wordView.getDocument().getAttributeStyleManager()
                                .getSectionMargin(wordView.getDocument().getSection(0L));

                        WordRoot node = (WordRoot) EditorKernel.getRootManager().getIRoot(((WordProcessor) iControl).getCurrentView()
                                .getDocument(), 10);
                        if (node != null) {
                            WordRootNode root = (WordRootNode) node;
                            wordView.getUI().getRenderer().repaint();

                            pageMargin = null;
                        }




                    }
                } else if (applicationType == 0) {
                    ProgressDialogUtil.Instance().dismissNewDlg();
                    ((WorkBook)((SpreadsheetView)iControl.getView()).getModel()).
                            initAndOpenCalc();
                    ShapeObject[] shapeObjects = null;
                    ShapeContainer container = null;
                    if(getActiveMediator() == null){
                        container = null;
                    }else{
                        container = getActiveMediator().getModel();
                    }
                    if(container == null){
                        shapeObjects = null;
                    }else{
                        shapeObjects = container.getAllObjects(false);
                    }
                    if(shapeObjects != null){
                        for(int i = 0; i < shapeObjects.length;i++){
                            if(shapeObjects[i] != null){
                                if(shapeObjects[i].getDataObject() instanceof ChartObject)
                                {
                                    ChartObject groupObject = (ChartObject)shapeObjects[i].getDataObject();
                                    VChart vChart = groupObject.getChart();
                                    if(vChart != null){
                                        Object obj = vChart.isheet.getChartObject(vChart.chartIndex, 0);
                                        if (obj instanceof ChartDataItem) {
                                            ChartDataItem dataItem = (ChartDataItem) obj;
                                            dataItem.setModified(true);
                                            dataItem.setUpdated(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // Only with a callback: view type 2 or 3 opens in sign mode, 1 or 4 in edit mode,
                // others read-only. Edit mode for existing files is applied through 391, 410 or
                // 319.
                if(MainApp.this.openCallback!=null){
                    MainApp.this.openCallback.openCompleted(applicationType);
                    if (viewType == 2 || viewType == 3){
                        viewMode = 2;
                    }else if (viewType == 1 || viewType == 4){
                        viewMode = 1;
                    }else{
                        viewMode = 0;
                    }
                    if(!isNewFile()) {
                        if(viewMode== 1) {
                            if (applicationType == 1) {
                                actionEvent(391, null);
                            } else if (applicationType == 2){
                                actionEvent(410, null);
                            } else if (applicationType == 0){
                                actionEvent(319, null);
                            }
                        }
                    }
                }

                // The read flag and the binder reset come one second later, so needAlertSave stays
                // false during that second.
                MainApp.this.postDelayed(new Runnable() {
                    public void run() {
                        readfileEnd = true;
                        FileHelper.resetFlag(activeBinder);
                    }
                }, 1000);

                // 文件读取完成后通知监听者初始化界面
                if (mListenerFileOpen != null) {
                    mListenerFileOpen.onInitUI();
                }

            }

            @Override
            public void setFileType(int fileType) {
                msFileType = fileType;
            }

            @Override
            public void onModelUpdate(int mSheetId) {

                // A model update marks reading unfinished again. For type 27 the sheet event is
                // queued; fireEventSheetView does not read the sheet id.
                if (applicationType == 2) {
                    PresentationView presentationView = (PresentationView) iControl;
                    presentationView.getPresentation().refreshView();
                }
                readfileEnd = false;

                if (msFileType ==27&& iControl!=null) {
                    MainApp.this.fireEventSheetView(mSheetId);
                }

            }

            @Override
            public void onRefreshLayout() {

                // Repaints the word view only when its layout is no longer valid.
                if (iControl != null && iControl instanceof  WordProcessor) {
                    WordRoot node = (WordRoot) EditorKernel.getRootManager()
                            .getIRoot(((WordProcessor) iControl)
                                    .getCurrentView().getDocument(), 10);
                    if (node != null) {
                        WordRootNode root = (WordRootNode) node;
                        if (!root.isLayoutValid()) {
                            ((WordProcessor)iControl).getCurrentView().getUI().getRenderer().repaint();
                        }

                        pageMargin = null;
                    }
                }

            }

            @Override
            public boolean isReadOnlyStartType() {
                // Reports the isRead argument given to openFile.
                return isRead;
            }

            @Override
            public void onFileClose() {
                // Closes the progress dialog and tells the callback the file closed.
                ProgressDialogUtil.Instance().dismissDlg();
                if(MainApp.this.openCallback!= null){
                    MainApp.this.openCallback.closeFile();
                }
            }
        });

    }
    public void packSolidObject(boolean isPack) {
        // Only in sign mode does the ink layer insert its objects into the document.
        if(viewMode == 2) {
            isfKit.insertObjects();
        }
    }

    public void perDispose() {
        this.willDispose = true;
    }

    public void preOnextRevision(int index) {
        // Word only: prepares the next revision and forwards the index as action 425.
        View control = this.iControl.getView();
        if (control instanceof WordView) {
            ((WordView) control).prepareNextRevision();
            this.actionEvent(425, index);
        }

    }

    public void quitRevise() {
        // Switches revisions to view mode 1 and keeps tracking only for OA documents with a status
        // above 1. After 50 ms the zoom is refit to the width while keeping the relative scroll,
        // as in message 10000003.
        if (this.applicationType == 1) {
            final WordView word = (WordView) iControl.getView();
            final PresentationRef document = word.getDocument();
            document.setRevisionViewMode(1);
            document.setTrackRevisions(isOA()&&reviseStatus>1);
            word.startViewEvent();

            word.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float oldFitZoom = EditorKernel.getZoomManager().getCurrentViweZoom(word) * 100;
                    float viewY = word.getScrollY();
                    float fitZoom = getWpFitZoom(true);
                    actionEvent(13, fitZoom);

                    word.setScrollY((int) ((viewY / oldFitZoom) * fitZoom));
                }
            }, 50);
        }
    }

    public Object registerService(Object key, Object value) {
        // A null value removes the key and returns the removed value; otherwise it stores the
        // value and returns it.
        if (value == null) {
            return this.serviceTable.remove(key);
        } else {
            this.serviceTable.put(key, value);
            return value;
        }
    }

    public void removeLongPictureView() {
        // Turns background image loading back on, detaches the export screen, clears the selection
        // and deletes unsaved single images before leaving single-image mode.
        setNoThreadLoadImage(true);
        ((FrameLayout)findViewById(R.id.a0000_main_view_container)).removeView(longPictureView);
        isAddLongPicView=false;
        selectLongPicList.clear();


        if (isExportSingleImg && isShareAndUnSave && exportLongPictureView.getSingleImgPathList().size()!=0){
            for (int i = 0; i < exportLongPictureView.getSingleImgPathList().size(); i++) {
                getInstance().deleteUnSaveLongPicture(exportLongPictureView.getSingleImgPathList().get(i));
            }
        }
        isExportSingleImg = false ;
    }

    // 移除缩放比例文本
    public void removeZoomValueView() {
        // The label is taken to sit in a RelativeLayout parent.
        if(tv != null) {
            ((RelativeLayout)getInstance().getParent()).removeView(tv);
            tv = null;
        }
    }

    /**
     * 说明：按屏幕尺寸和方向重新计算视图大小，全屏时视图高度为屏幕高度
     */
    public void resizeView() {
        // Reads the display, orders width and height by orientation, applies the full-screen or
        // toolbar-reduced height, stops any ink rubber window and passes {width, height} to
        // iControl as action 12. A 1080 by 2340 display in landscape gives 2340 by 1080; with a
        // 150 px toolbar and a 60 px status bar, viewHeight is 870.
        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        iWidth = d.getWidth();
        iHeight = d.getHeight();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int max = Math.max(iWidth, iHeight);
            iHeight = Math.min(iWidth, iHeight);
            iWidth = max;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int min = Math.min(iHeight, iWidth);
            int max = Math.max(iHeight, iWidth);
            iHeight = max;
            iWidth = min;
        }

        if (isFullScreen()){
            viewHeight = iHeight;
        }else {
            viewHeight = iHeight - toolbarHeight - statusBarHeight;
        }

        if (shapeMediator != null && shapeMediator.getView().isInkMark()) {
            shapeMediator.stopRubberWindow();
        }

        if (iControl != null) {
            int[] size = new int[]{iWidth, viewHeight};
            iControl.actionEvent(12, size);
        }
    }

    /**
     * 发生在布局发生改变 iHeightOffset 需要在viewHeight 上减去的高度
     * 适用于非全屏状态下。
     */
    public void resizeView(int iHeightOffset) {

        // Same as resizeView, but returns without a document and also subtracts iHeightOffset
        // outside full screen.
        if(iControl == null){
            return;
        }

        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        iWidth = d.getWidth();
        iHeight = d.getHeight();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int max = Math.max(iWidth, iHeight);
            iHeight = Math.min(iWidth, iHeight);
            iWidth = max;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int min = Math.min(iHeight, iWidth);
            int max = Math.max(iHeight, iWidth);
            iHeight = max;
            iWidth = min;
        }

        if (isFullScreen()){
            viewHeight = iHeight;
        }else {
            viewHeight = iHeight - toolbarHeight - statusBarHeight - iHeightOffset;
        }

        if (shapeMediator!=null&&shapeMediator.getView().isInkMark()) {
            shapeMediator.stopRubberWindow();
        }

        int[] size = new int[]{iWidth, viewHeight};

        iControl.actionEvent(12, size);
    }

    public void saveMsAs(boolean waitSave, final String saveFilePath) {
        // Raises the saving flag read later by setSavingState, then saves to the given path.
        saveFile = true;
        saveWriteData(waitSave, saveFilePath, null);
    }
    /**
     * Copies the long picture in the background. Back on the UI thread it shows the new path, asks
     * the media scanner to index the file and hides the progress bar.
     */
    public void saveToPhotoTask(final String savePath) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return saveToPhoto(savePath);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result){
                    Toast.makeText(getContext(), getResources().getString(R.string.yozo_long_picture_save_image_success)+longPicFilePath, Toast.LENGTH_SHORT).show();
                    if (longPicFile!=null){
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(longPicFile)));
                    }
                }else {
                    Toast.makeText(getContext(), getResources().getString(R.string.yozo_save_image_failed), Toast.LENGTH_SHORT).show();
                }
                longPicProgressBar.setVisibility(GONE);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }
	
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
	
	
	/**
	 * Ends cell editing and deselects word shapes, then writes only when the path differs, a save
	 * prompt is due, PDF save is enabled for a .pdf name, or a sheet was switched. Otherwise it
	 * only reports success to the application. fileName must be non-null when the first two tests
	 * fail.
	 */
	public void saveWriteData(boolean confirm, final String fileName,
			final String FileType) {
		SpreadsheetView table = getActiveTable();
		if (getAppType() == 0 && table != null
				&& table.isEditing() == true) {
			table.stopEditing();
		}
		if (getAppType() == 1) {
			getActiveMediator().deSelectAll();
		}
		if ((fileName != null && !fileName.equals(getFilePath()))
				|| (needAlertSave())
				|| (SystemConfig.WORD_SAVEAS_PDF && fileName.endsWith(".pdf"))
				|| isSwitchSheet) {
			// PDF exports leave the undo state alone.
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
							// Non-PDF results take their type from the new name and reset the
							// modified state. quit closes the document unless an upload URL is
							// set; otherwise the view stays open and the flags are reset. PDF
							// results only report action 407.
							WeLinkUtil.sendWeLinkAndEncrypt(getContext(), fileName,
									FileType);
							afterSaveForReadView();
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
    	// Asks the callback to scroll and clears the highlight flag; without a callback nothing
    	// changes.
    	if (openCallback != null) {
    		openCallback.scrollView();
    		higgLightFlag = false;
    	}
    }
	
	/**
	 * Scrolls the word view or the active sheet instead of this container; other types ignore the
	 * call.
	 */
	@Override
	public void scrollTo(int x, int y) {
		if (iControl.getView() instanceof WordView) {
			WordView word = (WordView) iControl.getView();
			word.scrollTo(x, y);
		}else if (applicationType == 0) {
			getActiveTable().scrollTo(x, y);
		}
	}
	
	public void selectAllLongPic() {
		// Fills the selection with every slide or page index from 0. Other types leave it empty.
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
		// Clears the pending mail name; showSaveHandle calls it once a name is set.
		this.sendFileName = null;
	}
	
	public void setChangeLongPicItem(boolean isChaneItem) {
		this.isChangeLongPicItem = isChaneItem;
	}
	
	public void setFullScreen(boolean isFullScreen) {
		this.fullScreen = isFullScreen;
	}

	/**
	 * Highlights from the page range start plus index to the start plus length. On a page starting
	 * at 100, index 5 and length 12 highlight offsets 105 to 112.
	 */
	public void setHigLight(int pageIndex, int index, int length) {
		if (iControl.getView() instanceof WordView) {
			higgLightFlag = true;
	        WordView word = (WordView)iControl.getView();
	        PageRange pageRange = WPLayoutUtil.getPageRange(word,pageIndex,false);
	        if(pageRange==null){
	            return;
	        }
	        long start = pageRange.getStartOffset(word.getDocument());
	        word.highlight(start+index,start + length);
	        word.invalidate();
		}
	}

	public void setIsOA(boolean isOA) {
		this.isOA = isOA;
	}

	/**
	 * Re-enables the save and share buttons that saveLongPicOrSinglePic disables.
	 */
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
		// True keeps image loading off the background thread; addLongPictureView and PDF export
		// set it to false.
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
		// Also tells the callback the file is closed.
		openDialogFlag = flag;
		if (openCallback != null) {
			openCallback.closeFile();
		}
	}

	public void setPageNum(String pageNum) {
		// Shows the text in one reused toast anchored at this view's top-left corner on screen.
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
		this.getGlobalVisibleRect(vRect);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, vRect.left, vRect.top);
		toast.show();
	}

	public void setPGIsfList() {
		// Loads the current slide's ink list only in sign mode.
		if(isSignView()){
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
		// Word: refits the zoom to the screen width using the section width plus the left value,
		// rounded. 1080 px over 900 gives 120%, and results outside 30 to 300 are skipped.
		// Presentations enable auto fit and resize the browser view 200 ms later through message
		// 10000002.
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
			float fitScale = (iWidth * 100) / sectionWidth;

			if (fitScale >= 30 && fitScale <= 300) {
				EditorKernel.getInstance().setZoomData(word,
						Math.round(fitScale) + "%");
			}
		} else if (applicationType == 2) {
			((PresentationView) iControl.getView()).getNormalView()
					.getSlideView().setAutoFitScale(true);
			mainHandler.sendEmptyMessageDelayed(10000002, 200);
		}
	}

	public void setPreViewCanScroll() {
		// Removes the cover added by setPreViewNoScroll.
		viewContainer.removeView(stopPreViewScrollView);

	}

	public void setPreViewNoScroll() {
		// Covers the container with a view that consumes touches, so gestures do not reach the
		// preview.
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
		// Turns tracking on. Mode 0 or 2 selects view mode 0, other non-negative modes select 1,
		// and negative modes keep the current view mode. After 50 ms the zoom is refit to the
		// width while keeping the relative scroll.
		if (applicationType == 1) {
			final WordView word = (WordView) (((WordProcessor)iControl).getView());
			final WPDocument wpMod = word.getDocument();
			wpMod.setTrackRevisions(true);// 修订打开

			if (mode >= 0)
				wpMod.setRevisionViewMode(mode == 0 || mode == 2 ? 0 : 1);
			word.startViewEvent();
			word.postDelayed(new Runnable() {
				@Override
				public void run() {
					float oldZoom = EditorKernel.getInstance().getCurrentViweZoom(
							word) * 100;
					float oldscrollValue = word.getScrollY();
					float newZoom = getWpFitZoom(true);
					actionEvent(13, newZoom);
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
		// Word only: sets page setup values 2 to 5 to 0, then applies the font size to style 0.
		View view = null;
		if (iControl != null) {
			view = iControl.getView();
			if (view != null && view instanceof WordView) {
				WordView wordView = (WordView) view;
				float[] para = PageSetupUtil.getPageSetup(wordView);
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
		// true puts the slide view back with a scale proxy, refreshes outline and slide, disposes
		// the browser view and enters edit mode. false swaps in a new browser view at the current
		// zoom, shares the ink utilities, turns to the current slide after layout and enters read
		// mode.
		if (toPlay) {
			viewContainer.removeView(pview);
			viewContainer.removeView((BrowserPgView) browserView);
			viewContainer.addView(pview, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT,
					Gravity.NO_GRAVITY));
			FrameLayout focus = (FrameLayout) pview
					.findViewById(R.id.a0000_view_id_pg_slide_container);
			setupScaleMotionProxy(focus, pview.getNormalView().getSlideView());
			Slide slide = pview.getPresentation()
					.getCurrentSlide();
			pview.getNormalView().getOutlineView().refresh();
			if (slide != null) {
				slide.update();
			}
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
				// The Integer is unboxed and compared with 100, so only other zoom values are
				// copied.
				if (i != (int) 100.0f) {
					zoom = i.intValue();
				}
			}
			browserView.setZoomValue(zoom);
			viewContainer.addView(((BrowserPgView) browserView));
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
		// Fits the word zoom to the view width; index is not read.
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
		// True when any sheet in the book is protected, not only the active one.
		if (applicationType == 0) {
			SpreadsheetView table = getActiveTable();
			if (table != null) {
				BookModel control = table.getModel();
				int[] ids = control.getSheetIDArray();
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
		// Uses sheetTabBarPhone in both branches, so it expects the phone layout. Showing resets
		// the source, shows the bars and hides the back and more buttons; hiding reverses that.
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
			// The dialog reads the page through action 527 and goes there through 528, which
			// turn the browser view where there is one. Read view sets the scroll flag first.
			if (isEditView() || (applicationType == 2)) {
				new GotoPageDialog((AppFrameActivityAbstract) activity).show();
			} else {
				setScrollFlag(true);
				new GotoPageDialog((AppFrameActivityAbstract) activity).show();
			}
		}
	}

	public boolean showHiggLight() {
		return higgLightFlag;
	}

	public void showSaveHandle() {
		// After a save the file is no longer new, browser ink is clean and the pending mail is
		// cleared. In OA mode the progress dialog closes, and the document closes when the return
		// value is the Submit literal.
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
		// Showing also tells the application through action 506 and reveals the bottom frame. The
		// phone bar then updates its more button.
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
        // Action 13 must return an Integer here.
        int y= ((Integer) getActionValue(13));
        setPageNum(getZoom(y));
	}

	public void showZoomValueView(String value) {
		// Max and min labels turn back into 400% and 25%. The label is created once and re-added
		// on top of the parent on each call.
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
		if (tv != null) {
			((RelativeLayout) getInstance().getParent())
					.removeView(tv);
			((RelativeLayout) getInstance().getParent()).addView(
					tv);
		}
		tv.bringToFront();
	}

	public void startShow(View view) {
		// Saves and detaches every child of the container, then shows the play view alone; endShow
		// puts them back.
		FrameLayout a0000_main_view_container = (FrameLayout) findViewById(R.id.a0000_main_view_container);
		mChildren_PgPlay.clear();
		for (int i = 0; i < a0000_main_view_container.getChildCount(); i++) {
			mChildren_PgPlay.add(a0000_main_view_container.getChildAt(i));
		}
		a0000_main_view_container.removeAllViews();
		a0000_main_view_container.addView(view, -1, -1);
	}

	public boolean stopEdit() {
		// Returns true when it ended cell or tab-name editing.
		try {
			SpreadsheetView view = getActiveTable();
			if (view != null) {
				if (view.isEditing()) {
					view.stopEditing();
					return true;
				} else if (view.isTabEditing()) {
					view.getSheetTabBar().finishEdit();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void wordZoomIn() {
	}

	public void wordZoomOut() {
	}

	void updateStatus() {
		// Also resets the undo and redo flags for the new document.
		if (msFileType == 5 || msFileType == 27 || msFileType == 24) {
			applicationType = 0;
		} else if (msFileType == 4 || msFileType == 28 || msFileType == 32 || msFileType == 7) {
			applicationType = 1;
		} else if (msFileType == 6 || msFileType == 29) {
			applicationType = 2;
		} else {
			applicationType = -1;
		}
		if (msFileType == 8){
			applicationType = 4;
		}
		canRedo = canUndo = false;
	}
	
	public void updateUndo(final UndoManager d) {
		// Reports undo as action 2, true when either the manager or the old flag allows it. It
		// then stores the manager's flags and posts actions 29 and 30, which read the fields only
		// when they run.
		if (d != null) {
			undoCount++;
			final boolean res = d.canUndo() || canUndo;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YozoApplication.getInstance().performActionFromApplication(2, res);
				}
			});
			canUndo = d.canUndo();
			canRedo = d.canRedo();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					YozoApplication.getInstance().performActionFromApplication(29, canUndo);
					YozoApplication.getInstance().performActionFromApplication(30, canRedo);
				}
			});
		}
	}

	public void updateUndo(final boolean canRedo) {
		// The one argument sets both undo and redo.
		updateUndo(canRedo, false);
	}

	public void updateUndo(final boolean canRedo, final boolean repaintIsf) {
		// Sets both flags to the same value. Presentations in sign mode can also repaint the
		// outline's ink.
		this.canRedo = canRedo;
		canUndo = canRedo;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YozoApplication.getInstance().performActionFromApplication(2, canUndo);
				if(repaintIsf && applicationType==2 && isSignView()){
					ModelEvent change = new ModelEvent(this, 107);
					pview.getNormalView().getOutlineView().modelChanged(change);
				}
			}
		});

	}

	public boolean willDispose() {
		return willDispose;
	}

	/**
	 * Sits on a transparent overlay and routes touches. A second finger starts a pinch that hides
	 * the live view behind a ScaleOperateView snapshot, and the confirmed scale is clamped and
	 * applied through action 13. Events it does not use go to the document or, in sign mode, to
	 * the ink layer.
	 */
	private class ScaleMotionHelper implements OnTouchListener, ScaleOperateView.Callback1, ScaleOperateView.Callback2 {
		private ScaleOperateView operateView;
		private PointF p1 = new PointF();
		private PointF p2 = new PointF();
		private View appView;
		private FrameLayout motionProxy;

		private ScaleMotionHelper(FrameLayout motionProxy, View appView) {
			this.motionProxy = motionProxy;
			this.appView = appView;
		}

		/**
		 * True from the pinch start until onConfirm or a cancel; while it is set, moves and ups go
		 * to the preview.
		 */
		private boolean scaling;
		/**
		 * Once a move has had several fingers, single-finger moves are swallowed until up or
		 * cancel resets this to 1.
		 */
		private int lastTouchMovePointerCount = 1;

		public boolean onTouch(View v, MotionEvent event) {
			boolean skip = false;
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// The first finger's position becomes one end of a later pinch.
					p1.set(event.getX(0), event.getY(0));
					scaling = false;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// Second finger: the word edit kit resets its mouse state. Fit-screen and
					// table views never pinch, and sign mode outside split control consumes the
					// event.
					if (applicationType == 1) {
						EditKit kit = getWordProcessor().getEditKit();
						if (kit != null) {
							kit.getMouseManager().reset();
						}
					}

					if (isWpFitScreenView() || isInFTable()) {
						break;
					}
					
					if (isSignView() && !is_split_control) {
						return true;
					}

					if (scaling)
						break;
				{
					// p2 is the second finger, paired with the latest p1.
					p2.set(event.getX(1), event.getY(1));

					if (operateView == null) {
						operateView = new ScaleOperateView(activity, this, this);
					}
					// Spreadsheets leave a band 1.1 times Dimensions.SIZE tall out of the height.
					int width = motionProxy.getWidth();
					int height = motionProxy.getHeight();
					if (appView instanceof SpreadsheetView) {
						height = (int) (height - Dimensions.SIZE * 1.1);
					}
					// Snapshot of the visible area, scaled by the preview while pinching
					Canvas canvas;
					Bitmap bitmap = null;
					if (appView instanceof WordView) {
						bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						canvas = new Canvas(bitmap);
						canvas.drawColor(Color.TRANSPARENT);
						float scrollX = appView.getScrollX();
						float scrollY = appView.getScrollY();
						// The canvas is shifted by the scroll and clipped to the window, so only
						// what is on screen goes into the snapshot; ink is drawn on top.
						final int saveCount = canvas.save();
						canvas.translate(-scrollX, -scrollY);
						canvas.clipRect(scrollX, scrollY, scrollX + width, scrollY + height);
						((WordView) appView).dispatchDraw(canvas);
						canvas.restoreToCount(saveCount);
						isfKit.draw(canvas, false);
						operateView.setBackgroundColor(0xfffafafa);
					} else if (appView instanceof SpreadsheetView) {
						// Spreadsheets take no bitmap; initForSS lets the preview draw from the
						// sheet.
						operateView.setBackgroundColor(Color.WHITE);
					}else if (appView instanceof PageView) {
						bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						canvas = new Canvas(bitmap);
						float scrollX = appView.getScrollX();
						float scrollY = appView.getScrollY();
						canvas.drawColor(Color.TRANSPARENT);
						canvas.translate(-scrollX, -scrollY);
						canvas.clipRect(scrollX, scrollY, scrollX + width, scrollY + height);
						((PageView) appView).onDraw(canvas);
						isfKit.draw(canvas, false);
					}
					float current = 100.0f;
					Object o = getActionValue(13);
					if (o != null) {
						current = ((Integer) o).intValue();
					}

					// The preview allows 0.25 to 4 times; slides may go lower, down to the scale
					// they opened at.
					float min = 0.25f;
					if (!(appView instanceof SpreadsheetView)) {
						if (appView instanceof PageView) {
							min = Math.min(min, initZoomValue);
						}
					}
					operateView.init(bitmap, p1, p2, new PointF(
							width / 2f, height / 2f
					), current / 100f, min, 4f);

					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					if (appView instanceof SpreadsheetView) {
						operateView.initForSS((SpreadsheetView) appView);
					}
					motionProxy.addView(operateView, layoutParams);

					// The document stays laid out but hidden while the preview is on top.
					appView.setVisibility(View.INVISIBLE);
					scaling = true;
					skip = true;
					// Spreadsheets show the starting percent at once.
					onChanged(current / 100f);
				}
				break;
				case MotionEvent.ACTION_MOVE:
					if (event.getPointerCount() == 1 && lastTouchMovePointerCount > 1)
						return true;
					lastTouchMovePointerCount = event.getPointerCount();
					if (scaling) {
						// While pinching, moves drive the preview only.
						operateView.dispatchTouchEvent(event);
						skip = true;
						break;
					}
					// Tracks the first finger so that a later second finger starts from its latest
					// spot.
					p1.x = event.getX(0);
					p1.y = event.getY(0);

					break;
				case MotionEvent.ACTION_UP:
					if (scaling) {
						// The up ends the gesture in the preview. Sheets refresh their ink after
						// 200 ms, other views redraw it now.
						operateView.dispatchTouchEvent(event);
						skip = true;
						if (appView instanceof SpreadsheetView) {
							appView.postDelayed(new Runnable() {
								@Override
								public void run() {
									isfKit.refresh(true);
								}
							}, 200);
						} else {
							isfKit.redraw();
						}
					}
					lastTouchMovePointerCount = 1;
					break;
				case MotionEvent.ACTION_CANCEL:
					lastTouchMovePointerCount = 1;
					// A cancel restores the document and frees the preview without applying any
					// scale.
					if (scaling) {
						appView.setVisibility(View.VISIBLE);
						motionProxy.removeView(operateView);
						operateView.freeBuffer();
						scaling = false;
					}
					break;
			}

			// Events the pinch did not use: with split control in sign mode, stylus and eraser
			// draw ink unless a word view is scrolling, and fingers go to the document. Without
			// split control all go to the ink layer.
			if (!skip) {
				if (isSignView()){
					if (is_split_control){
						if (event.getToolType(0)==MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0)==MotionEvent.TOOL_TYPE_ERASER){
							if (appView instanceof WordView && ((WordView) appView).isScrolling()){
								appView.dispatchTouchEvent(event);
							}else {
								isfKit.getLayerView().dispatchTouchEvent(event);
							}
						}else {
							appView.dispatchTouchEvent(event);
						}
					}else {
						CanvasView layerView = isfKit.getLayerView();
						if(layerView!=null) {
							layerView.dispatchTouchEvent(event);
						}
					}
				}else {					
					appView.dispatchTouchEvent(event);
				}
			}
			return true;
		}

		/**
		 * Only spreadsheets show the label, rounding the scale to a percent: 1.234 gives 123%.
		 */
		@Override
		public void onChanged(float scaleValue) {
			if (appView instanceof SpreadsheetView) {
				showZoomValueView(getZoom((int) (scaleValue * 100f + 0.5f)));
			}
		}

		/**
		 * Restores the document, removes the preview and applies the scale. Word scales below the
		 * width-fit minimum snap to it and turn fit-to-width on, and scales are capped at 4.
		 * Spreadsheets stop editing and drop the label first.
		 */
		@Override
		public void onConfirm(float scaleValue, PointF p) {
			appView.setVisibility(View.VISIBLE);
			motionProxy.removeView(operateView);
			operateView.freeBuffer();
			scaling = false;

			boolean maxScale = false;
			float nscaleValue;
			if (appView instanceof WordView) {
				float[] o = (float[]) iControl.getActionValue(68);
				WordView wordView = (WordView) appView;
				float zoom = (float) (o[0] * UnitConverter.scale);
				
				((TrackHandler) wordView.getDocument().getHandler(22)).getTrackerFind().update();
				float pw = zoom + LayoutMetrics.getExtraWidth(wordView.getDocument(), null, zoom,
						(float) (o[4] * UnitConverter.scale), (float) (o[5] * UnitConverter.scale), wordView);
				// Smallest scale at which the page still fills the view width
				float min = (float) Math.floor(iWidth * 100 / pw) / 100f;
				maxScale = scaleValue < min;
				nscaleValue = maxScale ? min : scaleValue;
				if(nscaleValue > 4.0f) {
					nscaleValue = 4.0f;
				}
				((WordView) appView).setScalePointCenter(p);
				((WordView) appView).setFitToWidth(maxScale);
			} else {
				if (appView instanceof SpreadsheetView) {
					if (((SpreadsheetView) appView).isEditing()) {
						hideSoftInput();
						((SpreadsheetView) appView).stopEditing();
					}
					removeZoomValueView();
					((SpreadsheetView) appView).setScalePointCenter(p);
				}
				nscaleValue = scaleValue;
			}
			// Applied as a percent through action 13; word views then show it as a toast.
			actionEvent(13, 100f * nscaleValue);
			if (appView instanceof WordView) {
				showZoomLayout();
			}
		}
	}

	/**
	 * Writes every picture shape that has a file name in the shared document root as a PNG in the
	 * pictures folder. Then it reports the result and asks the media scanner to index each file.
	 * Slot 0 of the result holds success, and slot 1 the file list or the exception.
	 */
	private class SaveObjectAsImageTask extends AsyncTask<Void, Integer, Object[]> {

		public SaveObjectAsImageTask() {
		}

		@Override
		protected Object[] doInBackground(Void... params) {
			Object[] object = new Object[2];
			try {
				int count = 0;
				ArrayList<File> list = new ArrayList<File>();

				getMainControl().getAutoShapeManager();
				Shape[] shapes = ((ShapeContainer) DocumentRoot.instance).getShapes();
				for (Shape shape : shapes) {
					// Only type 0 shapes with picture content and a file name are exported. A
					// failed image deletes its file and the loop goes on.
					if (shape.getType() == 0) {
						ShapeContent content = shape.getContent();
						if (content != null && content instanceof PictureContent) {
							PictureContent im = (PictureContent) content;
							String fileName = im.getFileName();
							shape.getAttributes();
							if (TextUtils.isEmpty(fileName)) {
								continue;
							}

							File createFile = getImageFileName(fileName);
							OutputStream fos = null;
							try {
								ImageBuffer imageBuff = im.getImageBuffer();
								fos = new FileOutputStream(createFile);
								imageBuff.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
								fos.flush();
								count++;
								list.add(createFile);
							} catch (Exception e) {
								e.printStackTrace();
								createFile.delete();
							}finally {
								if (fos != null) {
									fos.close();
								}
							}
						}
					}
				}
				// Success means at least one picture was written.
				if (count > 0) {
					object[0] = true;
					object[1] = list;
				} else {
					object[0] = false;
					object[1] = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				object[0] = false;
				object[1] = e;
			}
			return object;
		}

		/**
		 * A cancelled task is reported as a failed save.
		 */
		@Override
		protected void onCancelled(Object[] o) {
			Toast.makeText(
					getContext(),
					getResources().getString(
							R.string.yozo_save_image_failed),
					Toast.LENGTH_SHORT).show();
		}

		/**
		 * Each written file is passed to the media scanner so that galleries can list it.
		 */
		@Override
		protected void onPostExecute(Object[] o) {
			if ((Boolean) o[0]) {
				Toast.makeText(
						getContext(),
						getResources().getString(
								R.string.yozo_save_image_success),
						Toast.LENGTH_SHORT).show();

				ArrayList<File> list = (ArrayList<File>) o[1];

				if (list != null) {
					for (File file : list) {
						getContext()
								.sendBroadcast(
										new Intent(
												Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
												Uri.fromFile(file)));
					}

				}
			} else {
				Toast.makeText(
						getContext(),
						getResources().getString(
								R.string.yozo_save_image_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
