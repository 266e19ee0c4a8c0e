package emo.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.android.graphics.awt.event.ActionEvent;
import com.android.graphics.awt.event.ActionListener;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import com.synolin.weLink.WeLinkUtil;
import com.reader.ScaleConfig;
import com.reader.ScaleView;
import com.reader.listener.MainListener;
import emo.common.shape.ShapeObject;
import emo.common.text.document.PresentationRef;
import emo.commonkit.UnitConverter;
import emo.commonkit.floating.FloatLayer;
import emo.doors.DocumentBinder;
import emo.doors.DocumentSheet;
import emo.ebeans.ETimer;
import emo.graphics.control.ViewMediator;
import emo.html.HtmlReadView;
import emo.pg.model.PageModel;
import emo.presentation.view.PageView;
import emo.presentation.view.PresentationView;
import emo.reader.binder.DocBinder;
import emo.reader.model.OfficeDocument;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.model.STAttrStyleManager;
import emo.ss.beans.formulabar.FormulaBarViewInteractive;
import emo.ss.beans.formulabar.FunctionListPane;
import emo.ss.beans.tabbar.ChoiceDataSource;
import emo.ss.beans.tabbar.SheetTabBarPhone;
import emo.ss.beans.tabbar.SpreadsheetTabBar;
import emo.ss.control.FormulaToolbar;
import emo.ss.control.SheetPaneHandler;
import emo.ss.control.SpreadsheetView;
import emo.ss.main.SsMainControl;
import emo.ss.panel.message.MessagePanel;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.wp.funcs.track.TrackHandler;
import emo.wp.layout.LayoutUtil;

import java.io.File;
import java.util.Vector;

public class MainApp extends FrameLayout implements ActionListener, MainListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    private MainControl mainControl;
    public boolean isHorizontal;
    public boolean fileRelevance = false;
    private int iWidth;
    private int iHeight;
    private OfficeDocument oDoc;
    private DocumentBinder activeBinder;
    private ApplicationPane iControl;
    //当前的view
    private View activeView;
    private View longPictureView;
    private GridView longPicGridView;
    private float initZoomValue;
    private FrameLayout viewContainer;//包含activeview和bar的FrameLayout;
    private int msFileType;
    private int applicationType = -1;
    private HtmlReadView htmlReadView = null;
    private int viewMode;
    private FloatLayer isfKit;
    private int viewHeight;
    private boolean isOpen = false;
    private boolean isFullOpen = false;
    //进入批注模式之前,问界面之前是否有批注;-2代表默认,0代表之前没有批注,2代表之前有批注,可以查看;
    private int reviseStatus = -2;
    private boolean reviseFlag;
    private TextView saveToPicture;
    private RelativeLayout shareViewButtons;
    private TextView sureLongPic;
    //记录Word页边距
    private short[] pageMargin;
    //演示View
    private PresentationView pview;
    //电子表格的toolbarSheet
    private RelativeLayout rl_sheet_bar;
    private RelativeLayout ssViewFrame;
    //工具条高度
    private int toolbarHeight;
    private GridView mPreviewGridView;
    private LinearLayout rl_frame_bottom;
    //长图添加进度条
    private ProgressBar longPicProgressBar;
    private int statusBarHeight;
    private ETimer saveFileTime;
    private SpreadsheetTabBar spreadsheetTabBar = null;
    private SheetTabBarPhone sheetTabBarPhone = null;
    private ChoiceDataSource choiceDataSource;

    private RelativeLayout rl_chart_datasource_bar;
    /**
     * 表示打开一个本地文件是否是新建的文件，当前为true 表示 新建文件；判断新建编辑模式需要用到的判断条件
     */
    private boolean isNewFile = false;
    /**
     * 表示表格任务栏
     */
    private RelativeLayout formulaToolbarContainer;
    private OnFileOpen mListenerFileOpen;
    private String openFilePath;
    /**
     * 长图是否已分享但未保存
     */
    private boolean isShareAndUnSave = false;
    /**
     * 显隐表格单元任务栏的阴影
     */
    private View view_sheet_shadow;
    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), mainHandlerCallback);
    private boolean isAddLongPicView = false;
    private boolean noThreadLoadImage = true;
    /**
     * 是否导出了单张图片
     */
    private boolean isExportSingleImg = false;

    private ExportLongPictureView exportLongPictureView;

    WordProcessor wordProcessor;
    private Activity activity;
    boolean isundo;
    boolean isundoing;
    private ViewMediator shapeMediator;

    private IYozoApplication.OpenCallback openCallback;

    @Override
    public void actionPerformed(ActionEvent event) {
        // Timer ticks post message 10000004 to mainHandler, so the work runs on the main thread.
        if (event.getSource() == saveFileTime) {
            mainHandler.sendEmptyMessage(10000004);
        }
    }

    /**
     * 添加长图view
     */
    public void addLongPictureView() {
        // longPictureView must already exist. Its child views are looked up after it is attached
        // full size to the main container.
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
        shareLayout.setOnTouchListener(this);
        initLongPictureView();
    }

    public void afterSaveForReadView() {
        // The undo runs with view events stopped so the view does not react while it runs.
        // isundoing then makes changePageInfo ignore page updates while it stays set. isundo is
        // cleared on both paths.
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
        // Posted, so the default cache build runs on a later turn of the UI message queue instead
        // of inside the current call.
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
        // Presentations (applicationType 2) use a different action code from the other file types.
        actionEvent(applicationType == 2 ? 410 : 391, null);
    }

    /**
     * 切换到签批模式
     */
    public void changToSignMode() {
        viewMode = 2;
        actionEvent(applicationType == 2 ? 411 : 391, null);
        actionEvent(408, null);
    }

    public void changePageInfo(float[] info) {
        // Page info is ignored while an undo started by afterSaveForReadView is in effect.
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
        if (applicationType == 2) {
            actionEvent(411, null);
        } else {
            actionEvent(318, null);
        }
    }

    /**
     * Maps msFileType to applicationType: 1 for word, 0 for spreadsheet, 2 for presentation and 4
     * for html. Any other type gives -1.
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
        // An exception from any step skips the steps after it and is discarded. The file path is
        // written first, before the flags are cleared and temp files removed.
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

    @SuppressWarnings("deprecation")
    public void createView(ApplicationPane pane) {
        updateStatus();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        iWidth = display.getWidth();
        iHeight = display.getHeight();
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        // Height left for the document. For example, a 1920 screen height minus a 120 toolbar
        // minus a 72 status bar gives 1728. It is later passed to resizeLayout for word files.
        viewHeight = iHeight - toolbarHeight - statusBarHeight;

        if (msFileType == 5 || msFileType == 27 || msFileType == 24) {
            mainControl.initFormularBar(this.activity);
            isfKit = new FloatLayer(0);
            iControl = new SheetPaneHandler(activity, activeBinder, null, 0);
            SpreadsheetView view = (SpreadsheetView) iControl.getView();
            shapeMediator = view.getMediator();
            viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
            // The sheet frame is inflated once and reused on later calls.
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
            formulaBar.hide();
            // 初始化公式栏尺寸
            formulaBar.initFormulaBarSize();

            // On phones, the formula toolbar shares the formula bar container, and the sheet tab
            // bar and chart data source bar start hidden.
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
            rl_frame_bottom.setVisibility(View.GONE);
        } else if (msFileType == 4 || msFileType == 28 || msFileType == 32 || msFileType == 7) {
            isfKit = new FloatLayer(1);
            Vector<DocumentSheet> sheets = activeBinder.getSheets();
            // With no sheets, nothing is built for the word file and activeView keeps its earlier
            // value.
            if (sheets != null && sheets.size() > 0) {
                DocumentSheet doc = sheets.get(0);
                // A passed-in pane must be a WordProcessor. Without one, a new processor is built
                // on the first sheet.
                if (pane == null) {
                    wordProcessor = new WordProcessor(this, doc);
                    iControl = wordProcessor;
                } else {
                    iControl = pane;
                    wordProcessor = (WordProcessor) iControl;
                }

                WordView container = (WordView) ((WordProcessor) iControl).getView();
                // A reviseStatus of -2 means no earlier choice. In that case the revision view
                // mode follows the document's revision tracking (0 when tracking, 1 otherwise),
                // unless reviseFlag is set. Statuses 0 and 2 reset to 0, and any other value quits
                // revise.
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

                float[] pagePro = (float[]) iControl.getActionValue(68);

                getFilePath();

                // Values from pagePro are scaled by UnitConverter.DPI before they are compared
                // with the screen width. Indices 0, 4 and 5 are read, so the array must hold at
                // least six entries.
                float pagewidth = (float) (pagePro[0] * UnitConverter.DPI);
                ((TrackHandler) container.getDocument().getHandler(22)).getTrackerFind().reset();
                pagewidth += LayoutUtil.getExtraWidth(container.getDocument(), null, pagewidth, (float) (pagePro[4] * UnitConverter.DPI), (float) (pagePro[5] * UnitConverter.DPI), container);
                // Fit-to-width zoom in percent: screen width times 100 over the page width plus
                // its extra width. For example, 1080 px over 720 px gives 150. Math.floor returns
                // a double, so the zoom text becomes "150.0%". Outside 30 to 300 the zoom is left
                // as it was.
                float rate = iWidth * 100 / pagewidth;
                if (rate >= 30 && rate <= 300) {
                    if (applicationType == 1
                            && isNewFile && openFilePath.equals("template/word/dot_null.dot")) {
                        // The blank word template always opens at 300 percent when the fitted rate
                        // is in range. openFilePath must be non-null whenever isNewFile is true
                        // for a word file, since equals is called on it.
                        rate = 300;
                    }
                    EditorKernel.getInstance().setZoomData(container, Math.floor(rate) + "%");
                }
                viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
                activeView = wordProcessor.getView();

                View scrollView = container;
                shapeMediator = wordProcessor.getCurrentView().getMediator();

                wordProcessor.refreshView();

                // In landscape, the word view is not added here; message 10000001 is sent after
                // one second instead. In portrait, the view is added at once at full size with the
                // scale proxy.
                if (isHorizontal) {
                    mainHandler.sendEmptyMessageDelayed(10000001, 1000);
                } else {
                    viewContainer.addView(wordProcessor.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    setupScaleMotionProxy(viewContainer, scrollView);
                }

                STAttrStyleManager manager = container.getDocument().getAttributeStyleManager();
                wordProcessor.resizeLayout(iWidth, viewHeight);

                // Margins are read from the first section, index 0.
                pageMargin = container.getDocument().getAttributeStyleManager().getSectionMargin(container.getDocument().getSection(0L));

                if (applicationType == 1
                        && isNewFile && openFilePath.equals("template/word/dot_null.dot")) {
                    // The blank template opens scrolled by the first section's right and above
                    // margins, multiplied by the current zoom.
                    int x = (int) (manager.getRightMargin(pageMargin) * container.getZoom());
                    int y = (int) (manager.getAboveMargin(pageMargin) * container.getZoom());
                    container.scrollTo(x, y);
                }
                loadWpStructureText();
                if (mListenerFileOpen != null) {
                    mListenerFileOpen.onWpOpenEnd(container);
                }
            }
        } else if (msFileType == 6 || msFileType == 29) {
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
                float scaley = getViewHeight() * 100 / pageModel.getPageHeight();

                float scale = Math.min(scalex, scaley) / 100;
                pageView.setViewScale(scale);
                pageModel.setFitToView(true);
                // scale * 1000 / 10 is the scale in percent, cut down to an int. A scale of 1.0
                // stores 100, and 0.755 stores 75.
                pageModel.setZoomPercent((int) (scale * 1000 / 10));

                viewContainer.addView(pview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));

                setupScaleMotionProxy(
                        (FrameLayout) pview.findViewById(R.id.a0000_view_id_pg_slide_container),
                        pview.getNormalView().getSlideView());
            }
        } else if (msFileType == 8) {
            viewContainer = (FrameLayout) findViewById(R.id.a0000_main_view_container);
            htmlReadView = new HtmlReadView(activity, getFilePath(), openCallback);
            viewContainer.addView(htmlReadView);
            Toast.makeText(activity, R.string.yozo_ui_html_open_message, Toast.LENGTH_SHORT).show();
            activeView = htmlReadView;
            htmlReadView.open();
        } else if (msFileType == 38) {
            applicationType = 38;
            viewMode = 0;
            viewContainer = findViewById(R.id.a0000_main_view_container);
            DocBinder binder = new DocBinder(getContext(), oDoc);
            ScaleConfig scaleConfig = new ScaleConfig();
            // Reader zoom is bounded between 1.0 and 2.5 times.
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
            // The action value is an integer percent, so 150 becomes 1.5F. A non-Integer value
            // would fail the cast.
            initZoomValue = ((int) o) / 100.0F;
        }
        // From here on, iWidth no longer holds the display width.
        iWidth = 0;

        resizeView();
        FileHelper.resetFlag(activeBinder);
        boolean editAuth = fileRelevance;
        if (msFileType != 4 && msFileType != 6 && msFileType != 5 && msFileType != 28
                && msFileType != 29) {
            int fileType = msFileType;
        }
        SystemConfig.CheckVersion(activity);
    }

    public void deleteTempFile() {
        // Paths shorter than five characters, or inside the user temp folder, are cleaned up in
        // place. Other paths hand the cleanup to the DeleteTempFile service.
        if (getFilePath().length() < 5 || getFilePath().startsWith(SystemConfig.USER_TEMP_PATH)) {
            DeleteTempFile.DeleteTempFile();
        } else {
            getContext().startService(new Intent(getContext(), DeleteTempFile.class));
        }
    }

    public void deleteUnSaveLongPicture(String filePath) {
        // Files are removed only for a shared but unsaved long picture or an exported single
        // image. The file is deleted and the output bitmap recycled. A null path deletes nothing.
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
        // The menu key passes through when a cell is being edited, when the first selected shape
        // is in text editing, or in word when no shape is selected. A selected shape not in text
        // editing makes the key consumed in every file type.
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
}
