package emo.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.compat.awt.ae;
import com.android.a.a.b.b;
import com.android.compat.awt.g;
import com.android.compat.awt.j;
import com.document.api.AppCallback;
import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.browser.pg.BrowserPgView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import com.synolin.ui.cmcc.CopyPasteDialog;
import emo.commonkit.font.FontKit;
import emo.commonkit.ink.IsfKit;
import emo.dialog.DialogUtil;
import emo.doors.DocumentBinder;
import emo.ebeans.ETimer;
import emo.graphics.control.ViewMediator;
import emo.html.HtmlReadView;
import emo.lib.doc.OfficeDocument;
import emo.main.thumbnail.MyAdapter;
import emo.pg.model.PageModel;
import emo.presentation.view.PageView;
import emo.presentation.view.PresentationView;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.EditorView;
import emo.ss.beans.tabbar.ChoiceDataSource;
import emo.ss.beans.tabbar.SheetTabBarPhone;
import emo.ss.beans.tabbar.SpreadsheetTabBar;
import emo.ss.control.SheetPaneHandler;
import emo.ss.control.SpreadsheetView;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class MainApp extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, b, AppCallback {

    /**
     * 文档结构（目录）节点
     */
    public class WPDocumentStructureParam {
        private int level;
        private String text;
        private int pos;
        private long startOffset;

        public WPDocumentStructureParam(int level, String text, int pos, long startOffset) {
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
     * Set by the constructor, so getInstance returns the most recently constructed MainApp, or
     * null before the first one.
     */
    private static MainApp instance;
    private String CDKey1;
    private String CDKey2;
    private int SStoPdfType;
    private DocumentBinder activeBinder;
    private View activeView;
    private BrowserKit browserKit;
    private BrowserViewInterFace browserView;
    private ChoiceDataSource choiceDataSource;
    private boolean closed;
    private SimpleDateFormat dateFormat;
    private String downloadURL;
    private ExportLongPictureView exportLongPictureView;
    private RelativeLayout formulaToolbarContainer;
    private g[] gradientColorArray;
    private float[] gradientFactorArray;
    private boolean hideInk;
    private ApplicationPane iControl;
    private int iHeight;
    private int iWidth;
    private float initZoomValue;
    public boolean isHorizontal;
    private boolean isSaveAsPDFProcessing;
    private boolean isWPScrolling;
    private IsfKit isfKit;
    boolean isundo;
    boolean isundoing;
    private File longPicFile;
    private GridView longPicGridView;
    private File longPicImageFile;
    private ProgressBar longPicProgressBar;
    private View longPictureView;
    private FileReaderHandler mFileReaderHandler;
    private OnFileOpen mListenerFileOpen;
    private GridView mPreviewGridView;
    private int msFileType;
    private MyAdapter myAdapter;
    private OfficeDocument oDoc;
    private IYozoApplication.OpenCallback openCallback;
    private String openFilePath;
    private short[] pageMargin;
    private ae pgPlayRectangle;
    private PresentationView pview;
    private boolean readfileEnd;
    private String returnValue;
    private boolean reviseFlag;
    private RelativeLayout rl_chart_datasource_bar;
    private LinearLayout rl_frame_bottom;
    private RelativeLayout rl_sheet_bar;
    private boolean saveFile;
    private ETimer saveFileTime;
    private TextView saveToPicture;
    public j screenSize;
    private boolean scrollFlag;
    private String sendFileName;
    private ViewMediator shapeMediator;
    protected int shapeMode;
    private RelativeLayout shareViewButtons;
    private RelativeLayout ssViewFrame;
    private int statusBarHeight;
    private TextView sureLongPic;
    private WeakReference<Toast> toastRef;
    private int toolbarHeight;
    private TextView tv;
    private String uploadURL;
    private FrameLayout viewContainer;
    private int viewHeight;
    private int viewMode;
    private View view_sheet_shadow;
    private boolean willDispose;
    WordProcessor wordProcessor;

    /**
     * 是否处于全屏模式
     */
    private boolean fullScreen = false;
    private boolean pgPlay = false;

    /**
     * 是否是新建的文档
     */
    private boolean isNewFile = false;
    public boolean fileRelevance = false;
    /**
     * 正在编辑的文稿类型
     */
    private int applicationType = -1;
    private int[] shapeType = {-1, -1, -1};
    private Hashtable serviceTable = new Hashtable<>();
    private HtmlReadView htmlReadView = null;
    private boolean isOA = false;
    public boolean openDialogFlag = true;
    /**
     * 判断是否打开
     */
    private boolean isOpen = false;
    private boolean isFullOpen = false;
    private int reviseStatus = -2;
    private boolean inkUpdateFlag = true;
    public boolean is_split_control = false;
    /**
     * 实现表格Sheet切换功能
     */
    private SpreadsheetTabBar spreadsheetTabBar = null;
    private SheetTabBarPhone sheetTabBarPhone = null;
    private boolean isSwitchSheet = false;
    private final ArrayList<View> mChildren_PgPlay = new ArrayList<>();
    private String longPicFilePath = null;
    private String longPicFileName = null;
    private boolean isShareAndUnSave = false;
    public int undoCount = Integer.MIN_VALUE;
    private boolean canUndo = false;
    private boolean canRedo = false;
    private Rect vRect = new Rect();
    /**
     * Acts only when the pane handler is a SheetPaneHandler, and then casts its view to
     * SpreadsheetView.
     */
    private Runnable sheetEvent = new Runnable() {
        public void run() {
            if (iControl instanceof SheetPaneHandler) {
                ((SpreadsheetView) iControl.getView()).getActiveSheet().a(1090519048L);
            }
        }
    };
    private int initialHeight = 0;
    private boolean configurationChanged = false;
    private boolean hideSoftInputManual = false;
    boolean higgLightFlag = false;
    private int titleIndex = -1;
    private DialogUtil.ChoiceListener listener = new DialogUtil.ChoiceListener() {
        @Override
        public void onChoose(int btnId) {
            View view = MainApp.getInstance().getApplicationPane().getView();
            // Only spreadsheet views reset the selection border and hide the dialog; other view
            // types leave the dialog as it is.
            if (view instanceof SpreadsheetView) {
                ((SpreadsheetView) view).getSelectBorder().reset(0, 0);
                MainApp.getInstance().dialogHide();
            }
        }
    };
    private List<WPDocumentStructureParam> wpDocumentStructureNodeList = new ArrayList<>();
    private boolean bSetDocumentListener = false;
    /**
     * Any message, whatever its what, rebuilds the document structure text; the handler runs on
     * the looper of the thread that created this view.
     */
    private Handler documentChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            MainApp.this.getWPDocumentStructureText();
        }
    };
    private Bitmap mTempDrawingCache = null;
    private boolean isSaveasPdf = false;
    /**
     * Handled codes return true. Unknown codes return false so the Handler's own handleMessage
     * still sees them. 10000001 and 10000007 are consumed without doing anything.
     */
    private Handler.Callback mainHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            float zoom = 100.0F;
            switch (what) {
                case 10000001:
                    break;
                case 10000002: {
                    // Zoom stays at 100 when action 13 has no value.
                    Object actionValue = MainApp.this.getActionValue(13);
                    if (actionValue != null) {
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
                        // Multiplied by 100 so it is a percentage like fitZoom.
                        float currentZoom = EditorKernel.getInstance().getCurrentViweZoom(view) * 100.0F;
                        float scrollY = view.getScrollY();
                        float fitZoom = MainApp.this.getWpFitZoom(true);
                        MainApp.this.actionEvent(13, fitZoom);
                        // Scroll is scaled by fitZoom / currentZoom to keep the same content at
                        // the top: scrolled to 1000 at 100%, a refit to 150% scrolls to 1500.
                        view.scrollTo(0, (int) (scrollY / currentZoom * fitZoom));
                    } else {
                        float fitZoom = MainApp.this.getWpFitZoom(true);
                        MainApp.this.actionEvent(13, fitZoom);
                    }
                    return true;
                case 10000004:
                    MainApp.this.actionEvent(144, false);
                    return true;
                case 10000005:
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
     * Bound to the main looper, so callbacks run on the UI thread even when the message is sent
     * from another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), mainHandlerCallback);
    private boolean isAddLongPicView = false;
    private List<Integer> selectLongPicList = new ArrayList<>();
    private boolean noThreadLoadImage = true;
    private boolean longPicIsSave = false;
    private boolean isChangeLongPicItem = false;
    private View stopPreViewScrollView = null;
    private boolean isExportSingleImg = false;
    private Activity activity;
    private MainControl mainControl;

    public MainApp(Activity activity) {
        super(activity);
        new emo.resource.app.loader.ResourceLoader(activity);

        this.activity = activity;
        this.setId(R.id.a0000_main_view_container);
        isOpen = false;
        isFullOpen = false;
        FontKit.init(getContext());

        instance = this;
        // Only the thread running the constructor gets this handler; other threads keep theirs.
        Thread.currentThread().setUncaughtExceptionHandler(new UC(activity));
        mainControl = new MainControl();
    }

    private void beforeSaveForReadView() {
        isundo = true;
    }

    private void buildDrawingCacheDefault() {
        super.buildDrawingCache();
    }

    public static Bitmap createBitmap(int resid) {
        return BitmapFactory.decodeResource(getInstance().getResources(), resid);
    }

    private Bitmap getDrawingCacheDefault() {
        return super.getDrawingCache();
    }

    public final static MainApp getInstance() {
        return instance;
    }

    public static String getResourceString(int resId) {
        // Before any instance exists this returns an empty string, not null.
        if (instance != null) {
            return instance.activity.getString(resId);
        }
        return "";
    }

    /**
     * 初始化视图信息: 检查文档类型, 计算视图高度等
     */
    private void initView() {
        checkAppType();

        // Parsed with Float.valueOf, so a non-numeric resource string throws NumberFormatException
        // here.
        emo.app.config.TouchConfig.touchZoom = Float.valueOf(activity.getResources().getString(R.string.a0000_TOUCH_ZOOM));

        Display display = ((WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
        iWidth = display.getWidth();
        iHeight = display.getHeight();//当前的实际高度，包含状态栏
        // toolbarHeight and statusBarHeight must be set before this runs; if they are still 0,
        // viewHeight is the full display height.
        viewHeight = iHeight - toolbarHeight - statusBarHeight;

        MainTool.setContext(activity);
        longPictureView = LayoutInflater.from(activity).inflate(R.layout.yozo_ui_export_long_picture, null);
    }

    private void judgeFileConsitent(String filePath) {
        String type = "";
        // Only these six types map to an extension. Any other type leaves it empty, and since
        // every string ends with "", no toast is shown.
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

        // The check is case-sensitive, so "A.DOC" with type 4 still shows the toast. New documents
        // never show it.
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
        // Nothing is posted when the editor is inactive or the keyboard was already hidden when
        // the dialog opened. Presentations re-show only for a WordView editor.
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
        // The runnable holds the editor captured at dismiss time and runs 200 ms later.
        postDelayed(runnable, 200L);
    }

    private void processDialogShow() {
        // Records that the keyboard was hidden when the dialog opened, so processDialogDismiss
        // does not pop it up afterwards.
        hideSoftInputManual = !isSoftInputPopup();
    }

    private void saveLongPicOrSinglePic() {

        if (this.exportLongPictureView != null) {
            String wfp = getFilePath();
            File wf = new File(wfp);
            String wfn = wf.getName();
            // The base name is cut at the first dot: "report.v2.docx" gives "report". index > 0
            // keeps a name that starts with a dot whole.
            int index = wfn.indexOf(".");
            if (index > 0) {
                wfn = wfn.substring(0, index);
            }
            longPicFileName = wfn;
            if (isExportSingleImg) {
                setLongPicButtonUnClickAble();
                // Only application types 1 and 2 export. Others do nothing, but the buttons have
                // already been made unclickable.
                switch (getAppType()) {
                    case 1: {
                        EditorView view = getInstance().getWordProcessor().getEditorView();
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
                // An empty selection exports every page.
                if (selectLongPicList.size() == 0) {
                    selectAllLongPic();
                }
                switch (getAppType()) {
                    case 1: {
                        EditorView view = getInstance().getWordProcessor().getEditorView();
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

    private boolean saveToPhoto(String path) {
        try {
            this.longPicFile = getImageFileName(path);
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(this.longPicFile);
                // If decodeFile returns null, the NullPointerException is caught below, the
                // partial target is deleted and false is returned.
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
                this.longPicIsSave = true;
                this.longPicFilePath = this.longPicFile.getPath();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Returns 0 when no save is pending. For application type 1 it returns 2 and leaves the flag
     * set. Otherwise it clears the flag and returns 1.
     */
    private int setSavingState() {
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
        // A null container does nothing.
        if (container != null) {
            View oldLayer = container.findViewById(R.id.a0000_scale_motion_helper_layout_id);
            // Removing the previous layer keeps repeated calls from stacking layers.
            if (oldLayer != null) {
                container.removeView(oldLayer);
            }
            FrameLayout layer = new FrameLayout(activity);
            layer.setId(R.id.a0000_scale_motion_helper_layout_id);
            layer.setOnTouchListener(new ScaleMotionHelper(layer, view));
            // Added last with MATCH_PARENT (-1) both ways, so it covers the container and gets
            // touches before the views beneath it.
            container.addView(layer, -1, -1);
        }
    }

    public void ConfigurationChanged() {
        dialogHide();
        resizeView();
        CopyPasteDialog.closeCopyPasteInstance();
        if (browserView != null && browserView.isShown()) {
            browserView.ConfigurationChanged();
        }
        if (getAppType() == 1 && iControl != null) {
            // The word refit goes through message 10000003 after 200 ms instead of running inline,
            // so it runs after resizeView has returned.
            mainHandler.sendEmptyMessageDelayed(10000003, 200L);
        } else if (getAppType() == 0) {
            // Spreadsheets relayout ink after 200 ms; other types only redraw it on the next loop
            // pass.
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

    public void FullScreen() {
        setFullScreen(!isFullScreen());
        if (isFullScreen()) {
            Display display = ((WindowManager) activity.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
            iWidth = display.getWidth();
            iHeight = display.getHeight();
            // Spreadsheet editing is stopped before entering full screen.
            if (applicationType == 0) {
                stopEdit();
            }
            // 1024 is FLAG_FULLSCREEN and 2048 FLAG_FORCE_NOT_FULLSCREEN; each branch sets one and
            // clears the other.
            activity.getWindow().addFlags(1024);
            activity.getWindow().clearFlags(2048);
            // Full screen uses the whole display height with no toolbar or status bar deducted.
            viewHeight = iHeight;
        } else {
            activity.getWindow().addFlags(2048);
            activity.getWindow().clearFlags(1024);
            viewHeight = iHeight - toolbarHeight - statusBarHeight;
            // Leaving full screen also ends slide play for a presentation browser view.
            if (browserView != null && browserView instanceof BrowserPgView) {
                pgPlay = false;
                browserView.resizeView();
            }
        }
        iControl.actionEvent(11, isFullScreen());
    }

    public void PGPlay() {
        PageModel presentation = ((PresentationView) activeView).getPresentation();
        int slideCount = presentation.getSlideCount();
        int playType = presentation.getPlayConfig().getPlayType();
        // Play starts only when there is at least one slide and either the current slide is not
        // the last, the show has not ended, or play type is 1. An empty presentation does nothing.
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

    public void SetReturnValue(String returnValue) {
        // The value is kept only for OA documents; otherwise it is dropped.
        if (isOA()) {
            this.returnValue = returnValue;
        }
    }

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
        if (isOA())//OA打开的文件, 不记录最近文件
            return false;
        File f = new File(path);
        // Recording needs a non-empty path to an existing file. Removal also works for paths no
        // longer on disk.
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
        String filesPath = context.getFilesDir().getAbsolutePath();
        File file2 = new File(filesPath + "/properties.yozo");
        boolean filePathLegal = false;
        // 每个字符按低字节、高字节写入, 每条记录以 10, 0 结束
        if (!file2.exists() && bRecord) {
            try {
                // Each char is written as UTF-16LE, and a newline char ends the record: "ab"
                // becomes 61 00 62 00 0A 00.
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
            // A first-time record always returns false.
            filePathLegal = false;
        } else {
            String aaa;
            Vector<String> vecFile = getWriteFilePath(context);
            boolean isRead = false;
            // Matching entries are dropped, so with bRecord the path ends up once, at the front.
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

            filePathLegal = isRead;

            try {
                // The file is rewritten from scratch on every call, so anything past the first 20
                // entries is lost.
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
        // Returns true only when removing (bRecord false) a path that was in the list; recording
        // always returns false.
        return (filePathLegal && !bRecord ? true : false);
    }
}
