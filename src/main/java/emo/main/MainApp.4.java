package emo.main;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.android.a.a.b.b;
import com.android.internal.awt.AndroidGraphics2D;
import com.docs.app.AppListener;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import com.synolin.ui.cmcc.CopyPasteDialog;
import emo.commonkit.floating.FloatLayer;
import emo.doors.DocumentBinder;
import emo.doors.Workbook;
import emo.graphics.control.ViewMediator;
import emo.html.HtmlReadView;
import emo.main.thumbnail.ImageLoader;
import emo.presentation.view.PresentationView;
import emo.ss.control.SheetPaneHandler;
import emo.ss.control.SpreadsheetView;
import emo.wp.control.WordProcessor;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Root layout that hosts the active document view; dispose() clears the static instance and most
 * references it holds.
 */
public class MainApp extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, b, AppListener {

    private static MainApp instance;
    private ApplicationPane iControl;
    private FloatLayer isfKit;
    private BrowserViewInterFace browserView;
    private ViewMediator shapeMediator;
    private View activeView;
    private HtmlReadView htmlReadView = null;

    private boolean fullScreen = false;
    private boolean pgPlay = false;
    public boolean fileRelevance = false; //文件是否关联打开的
    private int applicationType = -1;

    private Activity activity;
    private IYozoApplication.OpenCallback openCallback;

    private DocumentBinder activeBinder;
    private MainControl mainControl;

    private WeakReference<Toast> toastRef;
    private FileReaderHandler mFileReaderHandler;

    // 幻灯播放添加透明Layer，播放时移除所有子View，并保存，用于结束时Add
    private final ArrayList<View> mChildren_PgPlay = new ArrayList<View>();

    /**
     * Tears everything down. The nested try/finally blocks let each later stage run even if an
     * earlier one throws, so the graphics caches, binder, workbooks and kernel are still released.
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
        // Runs first, before the controls and binder below are released.
        WriteFilePath(getContext(),getFilePath(), true);
        try {
            actionEvent(439, null);
            if (isfKit != null) {
                // isfKit is disposed and nulled only after packSolidObject(true) has run.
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

            ImageLoader.getInstance().clearCache();
			isAddLongPicView = false;
			applicationType =   -1;
			activeView = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (iControl != null) {

                   if (iControl.getView() != null) {
                        FrameLayout mainView = (FrameLayout) findViewById(R.id.a0000_main_view_container);
                        mainView.removeView(iControl.getView());
                        // After the pane's own view is removed, the container is emptied
                        // completely.
                        mainView.removeAllViews();
                    }
                    iControl.dispose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reached whether or not iControl.dispose() threw.
                AndroidGraphics2D.disposeInstance();
                emo.awt.GraphicsCache.clear();
                iControl = null;
                deleteTempFile();
                try {
                    // closeBinder may throw; the binder is still released and nulled in the
                    // finally block.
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
                        // Runs after the binder, workbooks and kernel have been let go.
                        System.gc();
                    }
                }
            }
        }
        WordProcessor.releaseSharedResources();
        emo.simpletext.model.TextModelPool.clear();
        shapeMediator = null;
        instance = null;
        fileRelevance = false;

        // Marks this object as torn down.
        closed = true;
        // The toast is held weakly, so it may already be gone; it is cancelled only if still
        // reachable.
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
     * Does nothing when no slide show or projector is active.
     */
    public void endShow() {
        if (PresentationView.currentSlideShow !=null && PresentationView.currentSlideShow.getProjector() != null) {
            PresentationView.currentSlideShow.getProjector().stop();
        }
    }

    /**
     * Restores the children saved when playback began, in their saved order. Clearing the list
     * afterwards means a second call adds nothing back.
     */
    public void endShow(View slidePlayView) {
        FrameLayout _mainview = (FrameLayout) findViewById(R.id.a0000_main_view_container);
        if (slidePlayView != null)
            _mainview.removeView(slidePlayView);

        for (int i = 0; i < mChildren_PgPlay.size(); i++)
            _mainview.addView(mChildren_PgPlay.get(i));

        mChildren_PgPlay.clear();
        pgPlay = false;
        fullScreen = false;
        YozoApplication.getInstance().performActionFromApplication(377, 0);
        if(openCallback != null)
            openCallback.onPGEndPlaying();
        // Resizing is posted 100 ms later on the calling thread's looper, not done inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (browserView != null)
                    browserView.resizeView();
                resizeView();
            }
        }, 100);
    }

    private boolean closed;

    /**
     * msg is not used; every call posts the same sheetEvent with a 100 ms delay.
     */
    public void fireEventSheetView(int msg) {
        postDelayed(sheetEvent,100);
    }

    private Runnable sheetEvent = new Runnable() {
        @Override
        public void run() {
            // Only acts while the active pane is a SheetPaneHandler.
            if (iControl instanceof SheetPaneHandler) {
                ((SpreadsheetView) iControl.getView()).getActiveSheet().fireEvent(1090519048L);
            }
        }
    };

    private boolean isAddLongPicView = false;  //长/拼图片模式是否显示了导出长图UI
    private ExportLongPictureView exportLongPictureView;
    private String longPicFilePath = null;  //长/拼图片模式下的图片路径
    private boolean isShareAndUnSave = false;  //导出长/拼图片分享时未保存
    private boolean isExportSingleImg = false;  //分享时是否为拼图模式


}
