package emo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.a.a.b.b;
import com.delegate.app.AppDelegate;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.browser.pg.BrowserPgView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.base.data.ChartDataItem;
import emo.chart.control.VChart;
import emo.chart.model.ChartObject;
import emo.commonkit.ColorUtil;
import emo.commonkit.FileTypeUtil;
import emo.commonkit.floating.FloatLayer;
import emo.doors.DocumentBinder;
import emo.graphics.control.ViewMediator;
import emo.kernel.shape.ShapeContainer;
import emo.kernel.shape.ShapeObject;
import emo.kernel.text.document.PresentationRef;
import emo.kernel.text.view.WordRoot;
import emo.pg.model.SlideExporter;
import emo.presentation.view.PresentationView;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.core.TextComponent;
import emo.ss.control.SpreadsheetView;
import emo.ss1.WorkBook;
import emo.wp.control.WordActionManager;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.wp.layout.WordRootNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MainApp extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, b, AppDelegate {

    private int viewMode;
    private int viewHeight;
    private int iWidth, iHeight;
    private short[] pageMargin;
    private View longPictureView;
    private TextView tv;
    private boolean readfileEnd;
    private DocumentBinder activeBinder;
    private FileReaderHandler mFileReaderHandler;
    private IYozoApplication.OpenCallback openCallback;
    private OnFileOpen mListenerFileOpen;
    private boolean willDispose;
    private boolean closed;
    private boolean saveFile;
    private ViewMediator shapeMediator;
    private FloatLayer isfKit;

    private BrowserViewInterFace browserView;
    private ExportLongPictureView exportLongPictureView;
    private ApplicationPane iControl;
    private File longPicFile;
    private ProgressBar longPicProgressBar;
    private int statusBarHeight;
    private int toolbarHeight;
    private boolean isNewFile = false;
    /**
     * -1 until a view is created. The casts treat 0 as spreadsheet, 1 as word and 2 as
     * presentation.
     */
    private int applicationType = -1;
    private Hashtable serviceTable = new Hashtable<>();
    private boolean isOA = false;
    /**
     * -2 until a revision status is set; quitRevise tracks revisions only above 1.
     */
    private int reviseStatus = -2;
    private String longPicFilePath = null;
    private boolean isShareAndUnSave = false;
    /**
     * Bound to the main looper, so delayed messages such as the image open run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), mainHandlerCallback);
    private boolean isAddLongPicView = false;
    private List<Integer> selectLongPicList = new ArrayList<>();
    private boolean isExportSingleImg = false;
    private Activity activity;




    public void openDownloadFile(final String openFilePath) {
        if (openCallback != null) {
            openCallback.openDownloadFile(openFilePath);
        }
    }


    private int msFileType;
    private String openFilePath;
    public void openFile(IYozoApplication.OpenCallback openCallback,String fileName,
                         final String openFilePath, boolean isNew, final int docstyle, int viewType,
                         final String waterMarkText,
                         int waterMarkColor,
                         int waterMarkTransparent,
                         boolean waterMarkRotation,boolean isRead) {

        String url = openFilePath;
        this.openCallback = openCallback;

        // A .pdf or .txt path goes to performActionFromApplication only when a callback is set.
        // Without one, a .pdf fails the extension check below and shows the error dialog, while a
        // .txt carries on through the normal read.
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
        // Only image, office and web extensions or .txt pass. A null path skips this check
        // entirely.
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
                public void onClick(DialogInterface dialog, int i) {
                    System.exit(0);
                }
            }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return false;
                }
            }
            ).create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    ProgressDialogUtil.Instance().dismissDlg();
                    closeApp();

                    if (MainApp.this.openCallback!=null) {
                        MainApp.this.openCallback.closeFile();
                    }

                }
            });
            // Not cancelable and the key listener consumes nothing, so the dialog can't be
            // cancelled with Back. Tapping OK exits the process.
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        this.msFileType = docstyle;
        this.closed = false;
        this.openFilePath = openFilePath;
        isNewFile = isNew;
        // Images take a separate path: the callback and path go to the main-thread handler as
        // message 10000007 after 400 ms, and no type detection or readFile happens. msFileType
        // stays equal to docstyle.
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
            // Stops the temp-file service only for a path longer than five characters that lies
            // outside SystemConfig.USER_TEMP_PATH.
            activity.stopService(new Intent(activity, DeleteTempFile.class));
        }
        // New files, or paths of at most one character, are read through fileName instead of
        // openFilePath.
        File file = new File(isNew || openFilePath.length() <= 1 ? fileName
                : openFilePath);

        if (!isNewFile) {
            msFileType = FileTypeUtil.detectFileType(file);

            // A detected type of 1 is refined by inspecting the zip contents.
            msFileType = msFileType == 1 ? FileTypeUtil
                    .detectZipFileType(file, false, false) : msFileType;

            // docstyle 0 forces type 4 (word), whatever was detected.
            if (docstyle == 0) msFileType = 4;
        } else { // 新建
            if (openFilePath == null) {
                if (docstyle == 4) {
                    url = "template/word/06.dot"; // word
                } else if (docstyle == 5) {
                    url = "template/excel/03.xlt"; // excel
                } else if (docstyle == 6) {
                    url = "template/ppt/00.pot"; // ppt
                }
            }

            // When there is no path and docstyle is not 4, 5 or 6, url stays null and msFileType
            // keeps docstyle.
            if (url != null) {
                int len = url.length();
                // Takes the last three characters, so "template/excel/03.xlt" gives "xlt" and type
                // 5. A url shorter than three characters would throw. Four-letter suffixes such as
                // "docx" give "ocx", match nothing, and keep docstyle.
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

        initView();
        this.judgeFileConsitent(url);
        mFileReaderHandler = new FileReaderHandler(activity);
        mFileReaderHandler.readFile(fileName, url,isNew,msFileType,waterMarkText,waterMarkColor,
                waterMarkTransparent,waterMarkRotation, new FileReaderHandler.FileReadCallback() {

            // 创建view
            @Override
            public ApplicationPane onCreateView(DocumentBinder binder, PresentationRef pRef) {
                activeBinder = binder;
                ApplicationPane control = null;
                if (pRef != null) {
                    control = new WordProcessor(MainApp.this, pRef);
                }

                createView(control);
                // viewMode is set from viewType only in onFileEnd, so at this point the callback
                // receives the earlier viewMode.
                if(MainApp.this.openCallback!=null){
                    MainApp.this.openCallback.appViewCreated(applicationType,viewMode);
                }
                // Opened files get action 318, then 392 for word (type 1) or 411 for presentation
                // (type 2). New files get none of these.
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
                       // The spreadsheet watermark is applied through action 460, and only when
                       // getMarkPath returns more than one character.
                       if(waterFileUrl.length()>1){
                           actionEvent(460,waterFileUrl);
                       }
                    }
                }
                return iControl;
            }

            @Override
            public void onFileEnd() {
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
                    // Once calculation is initialised, every chart backed by a ChartDataItem is
                    // flagged as modified and updated. A missing mediator, container, shape entry
                    // or chart is skipped.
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


                // viewType 2 or 3 maps to viewMode 2, 1 or 4 maps to 1, anything else to 0. This
                // mapping only happens when a callback is set; otherwise viewMode keeps its
                // previous value.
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
                        // In viewMode 1 an opened file receives 391 (word), 410 (presentation) or
                        // 319 (spreadsheet).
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

                // readfileEnd becomes true only 1000 ms after the read ends. onModelUpdate clears
                // it again.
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

                if (applicationType == 2) {
                    PresentationView presentationView = (PresentationView) iControl;
                    presentationView.getPresentation().refreshView();
                }
                readfileEnd = false;

                // A sheet view event fires only for type 27 with a control present.
                if (msFileType ==27&& iControl!=null) {
                    MainApp.this.fireEventSheetView(mSheetId);
                }

            }

            @Override
            public void onRefreshLayout() {

                if (iControl != null && iControl instanceof  WordProcessor) {
                    WordRoot node = (WordRoot) EditorKernel.getRootManager()
                            .getIRoot(((WordProcessor) iControl)
                                    .getCurrentView().getDocument(), 10);
                    if (node != null) {
                        WordRootNode root = (WordRootNode) node;
                        // Repaints only when the word root reports an invalid layout.
                        if (!root.isLayoutValid()) {
                            ((WordProcessor)iControl).getCurrentView().getUI().getRenderer().repaint();
                        }

                        pageMargin = null;
                    }
                }

            }

            @Override
            public boolean isReadOnlyStartType() {
                return isRead;
            }

            @Override
            public void onFileClose() {
                ProgressDialogUtil.Instance().dismissDlg();
                if(MainApp.this.openCallback!= null){
                    MainApp.this.openCallback.closeFile();
                }
            }
        });

    }
    public void packSolidObject(boolean isPack) {
        // Inserts objects only in viewMode 2. isPack does not change the outcome.
        if(viewMode == 2) {
            isfKit.insertObjects();
        }
    }

    public void perDispose() {
        this.willDispose = true;
    }

    public void preOnextRevision(int index) {
        // Needs iControl to be set. Only a WordView prepares the next revision and fires action
        // 425 with the index.
        View control = this.iControl.getView();
        if (control instanceof WordView) {
            ((WordView) control).prepareNextRevision();
            this.actionEvent(425, index);
        }

    }

    public void quitRevise() {
        if (this.applicationType == 1) {
            final WordView word = (WordView) iControl.getView();
            final PresentationRef document = word.getDocument();
            document.setRevisionViewMode(1);
            // Tracking stays on only in OA mode with reviseStatus above 1; with the default of -2
            // it is switched off.
            document.setTrackRevisions(isOA()&&reviseStatus>1);
            word.startViewEvent();

            // Runs 50 ms later so the zoom is read after the view change has started.
            word.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float oldFitZoom = EditorKernel.getZoomManager().getCurrentViweZoom(word) * 100;
                    float viewY = word.getScrollY();
                    float fitZoom = getWpFitZoom(true);
                    actionEvent(13, fitZoom);

                    // Keeps the same document position after the zoom change: at zoom 1.5
                    // (oldFitZoom 150) with scrollY 3000 and fitZoom 100, the new scrollY is 3000
                    // / 150 * 100 = 2000.
                    word.setScrollY((int) ((viewY / oldFitZoom) * fitZoom));
                }
            }, 50);
        }
    }

    /**
     * A null value removes the key and returns what was removed. Otherwise the value is stored and
     * returned. Hashtable throws on a null key.
     */
    public Object registerService(Object key, Object value) {
        if (value == null) {
            return this.serviceTable.remove(key);
        } else {
            this.serviceTable.put(key, value);
            return value;
        }
    }

    public void removeLongPictureView() {
        setNoThreadLoadImage(true);
        ((FrameLayout)findViewById(R.id.a0000_main_view_container)).removeView(longPictureView);
        isAddLongPicView=false;
        selectLongPicList.clear();


        // Single exported images are deleted only when the export was shared and not saved. The
        // flags are reset every time regardless.
        if (isExportSingleImg && isShareAndUnSave && exportLongPictureView.getSingleImgPathList().size()!=0){
            for (int i = 0; i < exportLongPictureView.getSingleImgPathList().size(); i++) {
                getInstance().deleteUnSaveLongPicture(exportLongPictureView.getSingleImgPathList().get(i));
            }
        }
        isExportSingleImg = false ;
    }

    // 移除缩放比例文本
    public void removeZoomValueView() {
        if(tv != null) {
            ((RelativeLayout)getInstance().getParent()).removeView(tv);
            // Cleared so that repeated calls do nothing.
            tv = null;
        }
    }

    /**
     * 说明：按屏幕尺寸和方向重新计算视图大小，全屏时视图高度为屏幕高度
     */
    public void resizeView() {
        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        iWidth = d.getWidth();
        iHeight = d.getHeight();

        // Forces width to be the larger side in landscape and the smaller side in portrait. For
        // example, a 1080x2340 display reports width 2340 and height 1080 in landscape. Any other
        // orientation keeps the raw values.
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
            // Example: 2340 - 120 toolbar - 60 status bar = 2160.
            viewHeight = iHeight - toolbarHeight - statusBarHeight;
        }

        // An active ink rubber window is stopped before the view is resized.
        if (shapeMediator != null && shapeMediator.getView().isInkMark()) {
            shapeMediator.stopRubberWindow();
        }

        if (iControl != null) {
            int[] size = new int[]{iWidth, viewHeight};
            // Sends width and usable height as action 12.
            iControl.actionEvent(12, size);
        }
    }

    /**
     * 发生在布局发生改变 iHeightOffset 需要在viewHeight 上减去的高度
     * 适用于非全屏状态下。
     */
    public void resizeView(int iHeightOffset) {

        // Without a control it returns before any field changes, so iWidth, iHeight and viewHeight
        // keep their old values.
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
            // The offset applies only outside full screen.
            viewHeight = iHeight - toolbarHeight - statusBarHeight - iHeightOffset;
        }

        if (shapeMediator!=null&&shapeMediator.getView().isInkMark()) {
            shapeMediator.stopRubberWindow();
        }

        int[] size = new int[]{iWidth, viewHeight};

        iControl.actionEvent(12, size);
    }

    public void saveMsAs(boolean waitSave, final String saveFilePath) {
        // saveFile is set before writing starts.
        saveFile = true;
        saveWriteData(waitSave, saveFilePath, null);
    }
    public void saveToPhotoTask(final String savePath) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Runs off the main thread; onPostExecute returns to it for the toast and the
                // views.
                return saveToPhoto(savePath);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result){
                    Toast.makeText(getContext(), getResources().getString(R.string.yozo_long_picture_save_image_success)+longPicFilePath, Toast.LENGTH_SHORT).show();
                    if (longPicFile!=null){
                        // The media scan lets other apps see the new picture. It is sent only when
                        // longPicFile is set.
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(longPicFile)));
                    }
                }else {
                    Toast.makeText(getContext(), getResources().getString(R.string.yozo_save_image_failed), Toast.LENGTH_SHORT).show();
                }
                // Hidden on both success and failure. longPicProgressBar must already exist.
                longPicProgressBar.setVisibility(GONE);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }



}
