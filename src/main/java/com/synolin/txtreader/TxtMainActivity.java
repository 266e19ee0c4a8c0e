/*
 * Displays a plain-text file by loading it into a TxtModel and showing it in a TxtScrollView or a
 * PageTurnView inside documentLayout, chosen by isTurnView. The launching Intent is first turned
 * into a local path, from path extras, file: URIs, known content-provider authorities, a cached
 * copy, or a fresh copy made by GetProviderFileTask. open() then waits for the document area's
 * size, builds the model and runs OpenTask. Resizing, font changes and switching between paged and
 * scrolling mode reflow the text in AsyncTasks, which map the model's saved character offset back
 * to a page and line so the reader keeps their place. Shared flags such as isDoLayout,
 * mWaitOpenScrollBar and mWaitZoomFontScrollBar let those tasks and the view callbacks decide when
 * relayout may start and when the loading dialog and progress bar close.
 */
package com.synolin.txtreader;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.FileUtil;
import com.synolin.home.FragmentUtil;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.pdf.PdfBottomDialog;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.PrintHelper;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.PrintLoadingDialog;
import com.synolin.weLink.MDMUtils;
import com.synolin.weLink.WeLinkUtil;

import emo.commonkit.UnitConverter;
import emo.main.DeleteTempFile;
import emo.main.OpenFileLoadingDialog;
import emo.main.SystemConfig;
import emo.main.Utils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.litepal.LitePal;

import static org.apache.commons.io.IOUtils.closeQuietly;

/**
 * Serves as the TxtEventListener for its reading views and model, and as the action interface for
 * TextSelectDialog. Taps, scrolling, drags, selection anchors and layout changes therefore all
 * come back to this class through the callbacks below.
 */
public class TxtMainActivity extends AppCompatActivity implements View.OnClickListener, FileShareClickListener,
        TextSelectDialog.TextSelectActionInterface, TxtEventListener {
    /**
     * String Extra for file path
     */
    private static final String KEY_FILE_PATH = "File_Path";
    /**
     * Extras written by instance() and read by getFilePath; a non-null path extra also marks the
     * open as coming from inside the app.
     */
    private static final String KEY_FILE_MODEL = "File_Model";
    /**
     * Content-provider authorities that getProviderFile compares, ignoring case, with the URI
     * authority. URIs from the first two are turned into storage paths by string replacement. The
     * third is used only when a username extra is present, and its path then goes through
     * MDMUtils.
     */
    private static final String FILE_PROVIDER_QQ_CONTENT_URI = "com.tencent.mobileqq.fileprovider";
    private static final String FILE_PROVIDER_WEIXIN_CONTENT_URI = "com.tencent.mm.external.fileprovider";
    private static final String FILE_PROVIDER_WELINK_CONTENT_URI = "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER";
    private View mTitleBar;
    private LinearLayout mControlBar;
    private TextView mFilenameView;
    private TextView mPageNumber;//文档百分比
    private TextView mScalePercent;//放大比例显示
    /**
     * Only one of these two views is placed in documentLayout at a time, chosen by isTurnView.
     * Each is removed and rebuilt whenever the layout is recomputed.
     */
    private PageTurnView pageTurnView;
    private TxtScrollView txtScrollView;
    private FrameLayout documentLayout;
    private FrameLayout allLayout;
    /**
     * mScreenWidth mScreenHeight 文档区域宽高
     */
    protected int mScreenWidth, mScreenHeight;
    /**
     * Number of steps onScrolling uses to round the scroll percentage. updateSeekBarValue
     * recomputes it from the page count after every layout.
     */
    private int mPageMaxValue = 1;
    private TextSelectDialog mTextSelectDlg = null;
    private Animation mAniViewTopIn = null;
    private Animation mAniViewTopOut = null;
    private Animation mAniViewBottomIn = null;
    private Animation mAniViewBottomOut = null;

    //文字颜色
    public static int defFontColor = Color.BLACK;
    //默认字体大小 sp
    public static int defFontSize = 10;
    //默认上下字体
    public int scrollFontSize = 20;

    /**
     * Static flag read by onDestroy. When it is true, the current path is pushed to the front of
     * the properties.yozo recent list.
     */
    public static boolean recordRecentOpenFile;
    private TxtModel txtModel;
    private int bgColor = Color.WHITE;

    /**
     * Set by onShowSelectedAnchor and cleared by the next onDraggingEnd, which uses it to hide the
     * bars without animation after a selection drag.
     */
    private boolean mSelectedStatus = false;
    private String mFilePath;
    private String mFileName;
    private boolean isTurnView = false;
    /**
     * Chooses the font size the model is built with (defFontSize when paged, scrollFontSize when
     * scrolling). It also decides whether setupScaleMotionProxy adds a pinch-zoom overlay.
     */
    private boolean isPageModel = false;//是否分页模式
    private FileModel mFileModel;
    /**
     * The "contentpath" preferences map a content URI string to the path of its local copy.
     * GetProviderFileTask writes entries, and getProviderFile reads them so reopening the same URI
     * skips the copy.
     */
    private SharedPreferences sp;
    /**
     * Created on the main thread in create(). It runs the 300 ms size-read delays, the posted
     * relayouts and the 200 ms selection restores.
     */
    private Handler mHandler = null;
    /**
     * doReLayout checks this task's status so that no relayout starts while the file is still
     * being read.
     */
    private OpenTask mOpenTask = null;
    /**
     * Built lazily by getPrintTxtModel with its own fixed page size and margins, separate from the
     * on-screen txtModel.
     */
    private TxtModel printTxtModel;
    private TxtMainActivity instance;
    /**
     * Selection captured before a view is rebuilt or reflowed. It is given back to the new
     * TxtScrollView 200 ms after the reflow.
     */
    private TxtScrollView.SelectionInfo mSelection = null;
    private OpenFileLoadingDialog loadingDialog;
    private GetProviderFileTask mGetFileTask = null;
    /**
     * Set when OpenTask builds the view directly. onViewPageLoadFinished clears it, and closes the
     * dialog and progress bar, once no LayoutTask is running.
     */
    private boolean mWaitOpenScrollBar = false;
    /**
     * Set by ZoomFontTask and PageModelTask. While true, zoomFont ignores new requests. The next
     * scroll or page-load callback clears it and hides the progress bar.
     */
    private boolean mWaitZoomFontScrollBar = false;
    /**
     * The three lifecycle flags let onResume reopen the file only after onRestart, with no
     * onCreate in between, and only when doOpen has not yet run.
     */
    private boolean mIsOpen = false;
    private boolean mIsOnCreate = false;
    private boolean mIsOnRestart = false;
    /**
     * Stays true unless a path extra was supplied. onBackPressed adds a recent-file record only
     * for files opened from inside the app.
     */
    private boolean isOutOpen = true;
    private ImageView mIvPageModel;
    /**
     * Posting this runnable to mHandler runs doReLayout on the main thread. OpenTask posts it when
     * the page size does not match the area, and a cancelled LayoutTask posts it from its
     * background thread.
     */
    Runnable mLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (txtModel != null) {
                doReLayout();
            }
        }
    };
    private ProgressBar mProgressBar;
    private View mObjectReference;
    private LayoutTask layoutTask = null;

    //是否正在版面计算中
    private boolean isDoLayout = false;
    /**
     * One decimal place for the scroll percentage; for example 0.5 becomes "50.0" before the "%"
     * is added.
     */
    private DecimalFormat df = new DecimalFormat("#0.0");

    /**
     * Goes through the overridden finish(), so the model and page view are disposed as on any
     * other exit.
     */
    private void closeApp() {
        finish();
    }

    /**
     * Sets up the window, then initView, then opening. initView must come first because open()
     * writes the file name into a view that initView looks up.
     */
    private void create() {
        setContentView(R.layout.yozotxt_layout_main);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.rl_txt_title_container, false);
        bgColor = Color.WHITE;

        documentLayout = (FrameLayout) findViewById(R.id.yozotxt_application_frame_container);
        documentLayout.setBackgroundColor(bgColor);
        mProgressBar = (ProgressBar) findViewById(R.id.yozo_txt_progress_bar);
        mAniViewTopIn = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_in_top);
        mAniViewTopOut = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_out_top);
        mAniViewBottomIn = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_in_bottom);
        mAniViewBottomOut = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_out_bottom);

        instance = this;
        SystemConfig.DEF_PATH = instance.getCacheDir().getAbsolutePath();//获取内部存储缓存文件路径
        // Only a trailing "cache" is replaced, found with lastIndexOf; for example ".../app/cache"
        // becomes ".../app/cache_file". The result is stored in the static SystemConfig.DEF_PATH.
        if (SystemConfig.DEF_PATH.endsWith("cache")) {
            SystemConfig.DEF_PATH = SystemConfig.DEF_PATH.substring(0, SystemConfig.DEF_PATH.lastIndexOf("cache")) + "cache_file";
        }
        mHandler = new Handler();
        sp = getSharedPreferences("contentpath", MODE_PRIVATE);

        initView();
        getAndOpenFile(getIntent());
    }

    /**
     * Starts this activity for a local file. The path goes into KEY_FILE_PATH, the first source
     * getFilePath tries.
     */
    public static void instance(Context context, String filePath, FileModel fileModel) {
        Intent intent = new Intent(context, TxtMainActivity.class);
        intent.putExtra(KEY_FILE_PATH, filePath);
        intent.putExtra(KEY_FILE_MODEL, fileModel);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Cloud files, the bare "/" path and files opened from outside the app are not recorded.
        if (mFileModel == null || !mFileModel.isCloud()) {
            if (mFilePath != null && !"/".equals(this.mFilePath) && !isOutOpen) {
                // Any existing "recently opened" row for this path is deleted before a new one is
                // saved with the current time. A path therefore keeps a single row, which moves to
                // the newest position.
                LitePal.deleteAll(FileModel.class, "displaypath = ? and dataType = ?", mFilePath, FragmentUtil.opendata + "");
                FileModel fileModel = new FileModel();
                fileModel.setTime(System.currentTimeMillis() + "");
                fileModel.setDisplayPath(mFilePath);
                fileModel.setName(mFileName);
                fileModel.setCloud(false);
                fileModel.setDataType(FragmentUtil.opendata);//最近打开
                fileModel.setFileId("");
                fileModel.setAppType("-1");
                fileModel.save();
            }
        }

        // For a WeLinkUtil file, a close broadcast with the path is sent before the activity ends;
        // both branches finish the activity.
        if (WeLinkUtil.isWeLinkFile(mFilePath)) {
            WeLinkUtil.sendBroadCastToWeLink(this, "cn.wps.moffice.broadcast.AfterClosed",
                    WeLinkUtil.getCloseBundle(mFilePath));
            closeApp();
        } else {
            finish();
        }
    }

    /**
     * dispose runs before super.finish(), so the model and page-turn view are released on every
     * route that finishes the activity.
     */
    @Override
    public void finish() {
        dispose();
        super.finish();
    }

    /**
     * A layout change refreshes the scroll-percentage scale and, in scrolling mode, the scroll
     * view's page sizes. Left and right taps turn pages. A center tap shows or hides both bars
     * depending on whether the title bar is showing.
     */
    @Override
    public void onCallback(TxtEventListener.CallbackType type) {
        if (type == TxtEventListener.CallbackType.LayoutChange) {//布局改变
            updateSeekBarValue();
            if(!isTurnView && txtScrollView!=null){
                txtScrollView.resetPageSizes();
            }
        } else if (type == TxtEventListener.CallbackType.Onclick_Left) {
            pageTurnView.prePage();
        } else if (type == TxtEventListener.CallbackType.Onclick_Right) {
            pageTurnView.nextPage();
        } else if (type == TxtEventListener.CallbackType.Onclick_Center) {
            if (mTitleBar.getVisibility() == View.VISIBLE) {
                showAllBars(false, true);
            } else {
                showAllBars(true, true);
            }
        }
    }

    /**
     * Routes toolbar clicks by view id; a null view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.yozo_ui_toolbar_button_close) {
            onBackPressed();
        } else if (id == R.id.tab_share) {
            // For a WeLinkUtil file, sharing is handed over through an encrypted broadcast and
            // this activity closes.
            if (WeLinkUtil.isWeLinkFile(mFilePath)) {
                WeLinkUtil.sendWeLinkAndEncrypt(TxtMainActivity.this, mFilePath, "cn.wps.moffice.broadcast.ShareReady", false);
                closeApp();
            } else {
                // A local FileModel with only path and name feeds the share sheet. The chosen
                // target comes back through the on…Share callbacks below.
                FileModel fileModel = new FileModel();
                fileModel.setDisplayPath(mFilePath);
                fileModel.setName(mFileName);
                fileModel.setCloud(false);

                PdfBottomDialog pdfBottomDialog = new PdfBottomDialog(TxtMainActivity.this, fileModel, R.style.yozo_ui_BottomDialog);
                pdfBottomDialog.setFileShareClickListener(TxtMainActivity.this);
                pdfBottomDialog.setCancelable(true);
                pdfBottomDialog.show();
            }
        } else if (id == R.id.tab_print) {
            if (WeLinkUtil.isWeLinkFile(mFilePath)) {
                WeLinkUtil.sendWeLinkAndEncrypt(TxtMainActivity.this, mFilePath, "cn.wps.moffice.broadcast.PrintReady", false);
                closeApp();
            } else {
                pdfPrint();
            }
        } else if (id == R.id.tab_info) {
            File file = new File(mFilePath);
            FIleInfoBottomDialog fileInfoBottomDialog = new FIleInfoBottomDialog(null, file, 0, this, R.style.yozo_ui_BottomDialog);
            fileInfoBottomDialog.setCanceledOnTouchOutside(true);
            fileInfoBottomDialog.show();
        } else if (id == R.id.tab_page_model) {
            // The flag flips before PageModelTask and the overlay setup run, so both use the new
            // mode. The icon's selected state is the inverse of isPageModel.
            isPageModel = !isPageModel;
            new PageModelTask(isPageModel).execute();
            mIvPageModel.setSelected(!isPageModel);
            setupScaleMotionProxy(documentLayout, txtScrollView, isPageModel);
        } else if (id == R.id.tab_font_increase) {
            zoomFont(true);
        } else if (id == R.id.tab_font_decrease) {
            zoomFont(false);
        }
    }

    /**
     * Each share callback marks the model as local and passes FileShare a fixed target package
     * name.
     */
    @Override
    public void onQQShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(TxtMainActivity.this, fileModel, "com.tencent.mobileqq");
    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(TxtMainActivity.this, fileModel, "com.tencent.mm");
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(TxtMainActivity.this, fileModel, "com.android.email");
    }

    @Override
    public void onDingShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(TxtMainActivity.this, fileModel, "com.alibaba.android.rimet");
    }

    /**
     * After a selection drag, the bars hide without animation and any top margin left on the
     * document area is reset to 0. Otherwise a visible bar set slides away with animation.
     */
    @Override
    public void onDraggingEnd() {
        if (mSelectedStatus) {// 文档选中了文字
            showAllBars(false, false);
            mSelectedStatus = false;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) documentLayout.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                documentLayout.setLayoutParams(layoutParams);
            }
        } else {// 文档未选中文字
            mTitleBar.getHeight();
            mTitleBar.getTranslationY();
            if (mTitleBar.getVisibility() == View.VISIBLE) {
                showAllBars(false, true);
            }
        }
    }

    /**
     * Accepts every drag, whatever deltaX is.
     */
    @Override
    public boolean onDragging(int deltaX) {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onShowSelectedAnchor() {
        mSelectedStatus = true;
    }

    /**
     * Hides the position label when the view reports it should go.
     */
    @Override
    public void onPageNumberDismiss() {
        if (mPageNumber.getVisibility() != View.GONE) {
            mPageNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 记录最近打开的文件路径到属性文件
     */
    public boolean WriteFilePath(Context context, String windows_path, boolean noCheckFilePath) {
        boolean res = false;
        File file;
        file = new File(windows_path);
        // Adding requires a non-empty path to an existing file; removing goes ahead for any path.
        if (!noCheckFilePath || (windows_path.length() != 0 && file.exists())) {
            if (context.getFilesDir() != null && windows_path != null && windows_path.length() != 0) {
                String fileName = context.getFilesDir().getAbsolutePath();
                Vector<String> list;
                File properties;
                RandomAccessFile rfile;
                properties = new File(fileName + "/properties.yozo");
                boolean have = false;
                // First-ever add: no list file exists yet, so it is created holding just this
                // path, and the method returns false.
                if (properties.exists() == false && noCheckFilePath == true) {
                    rfile = null;
                    try {
                        rfile = new RandomAccessFile(properties, "rw");
                        // Each char becomes two bytes, low then high; for example 'A' (0x41)
                        // writes 0x41 then 0x00.
                        for (int j = 0; j < windows_path.length(); j++) {
                            char increment = windows_path.charAt(j);
                            rfile.writeByte(increment);
                            rfile.writeByte(increment >>> 8);
                        }
                        rfile.writeByte(10);
                        rfile.writeByte(0);
                        rfile.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } finally {
                        closeQuietly(rfile);
                    }
                    res = false;
                } else {
                    // getWriteFilePath leaves out paths whose files are gone, so each rewrite also
                    // drops stale entries.
                    list = this.getWriteFilePath(context);
                    rfile = null;
                    try {
                        have = false;
                        // Where an entry equals the path it is taken out, and have records that it
                        // was present.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals(windows_path)) {
                                list.remove(i);
                                have = true;
                            }
                        }
                        if (noCheckFilePath == true)
                            list.insertElementAt(windows_path, 0);
                        // The file is deleted before being reopened because opening a
                        // RandomAccessFile in "rw" mode does not truncate it. Without this, a
                        // shorter list would leave old bytes after the new ones.
                        properties.delete();
                        rfile = new RandomAccessFile(properties, "rw");
                        for (int i = 0; i < list.size(); i++) {
                            String string = list.elementAt(i);
                            for (int j = 0; j < string.length(); j++) {
                                char increment = string.charAt(j);
                                rfile.writeByte(increment);
                                rfile.writeByte(increment >>> 8);
                            }
                            rfile.writeByte(10);
                            rfile.writeByte(0);
                            // Writing stops after index 19, so the list holds at most 20 paths.
                            if (i >= 19)
                                break;
                        }
                        rfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(rfile);
                    }
                    res = !noCheckFilePath && have;
                }
            }
        }
        return res;
    }

    /**
     * Reads the list format back: each byte pair becomes low | high << 8, and a unit equal to 10
     * ends an entry. For example, 0x41 0x00 gives 'A'. The loop runs length / 2 times, so a
     * trailing odd byte is ignored, and text after the last terminator is dropped. Only paths
     * whose files exist are returned. Opening in "rw" mode creates an empty file when none exists,
     * which yields an empty list.
     */
    public Vector<String> getWriteFilePath(Context context) {
        Vector<String> list = new Vector<String>();
        RandomAccessFile rfile = null;
        try {
            if (context.getFilesDir() != null) {
                String windows_temp = context.getFilesDir().getAbsolutePath();
                File _file = new File(windows_temp + "/properties.yozo");
                rfile = new RandomAccessFile(_file, "rw");
                StringBuffer buffer = new StringBuffer();
                for (long i = 0, length = rfile.length(); i < length / 2; i++) {
                    short shortincrement = 0;
                    short lowbyte = rfile.readByte();
                    lowbyte &= 0xff;
                    shortincrement = lowbyte;
                    short highbyte = rfile.readByte();
                    highbyte <<= 8;
                    shortincrement += highbyte;
                    if ((char) shortincrement == '\n' || shortincrement == 10) {
                        String s = buffer.toString();
                        if (new File(s).exists())
                            list.add(buffer.toString());
                        buffer = new StringBuffer();
                    } else {
                        buffer.append((char) shortincrement);
                    }
                }
                rfile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(rfile);
        }
        return list;
    }

    /**
     * Records the path as recent when the static flag asks for it, then removes temporary files
     * through DeleteTempFile before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (recordRecentOpenFile) {
            if (mFilePath != null && !mFilePath.isEmpty()) {
                this.WriteFilePath(this, mFilePath, true);
            }
        }
        DeleteTempFile.DeleteTempFile();
        super.onDestroy();
    }

    /**
     * Stops a provider copy in progress and clears the lifecycle flags, so a later resume that did
     * not pass through onRestart does not reopen the file.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopGetFileTask();
        mIsOnCreate = false;
        mIsOnRestart = false;
    }

    /**
     * Reopens from the intent only when the activity returns through onRestart, without a new
     * onCreate, and doOpen never ran. One case is a provider copy that onPause cancelled before
     * opening.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mIsOnRestart && !mIsOnCreate && !mIsOpen) {
            getAndOpenFile(getIntent());
        }
    }

    @Override
    protected void onRestart() {
        mIsOnRestart = true;
        super.onRestart();
    }

    /**
     * Updates the floating position label and first ends any pending zoom wait. In paged mode it
     * shows the 1-based page over the count, for example "3/10".
     */
    @Override
    public void onScrolling(int top) {
        if (mWaitZoomFontScrollBar) {
            dismissProgressBar();
            mWaitZoomFontScrollBar = false;
        }

        String num = null;
        if (isPageModel) {//分页
            num = (txtModel.getCurrentPageIndex() + 1) + "/" + txtModel.getPageCount();
        } else {//滚动模式
            float maxHeight = txtModel.getPageSize().y;
            float all = txtModel.getTotalHeight();
            float curr = 0;
            if (txtScrollView != null) {
                curr = txtScrollView.getScrollY();
            }
            // The fraction is rounded down to steps of 1 / mPageMaxValue. For example, with a page
            // height of 1000, a total height of 11000, scrollY 5000 and mPageMaxValue 40: 40 ×
            // 5000 / 10000 = 20, and 20 / 40 = 0.5, which shows "50.0%". Values outside 0..1 leave
            // the label unchanged.
            float bl = (int) (mPageMaxValue * curr / (all - maxHeight)) * 1.0f / mPageMaxValue;
            if (bl >= 0 && bl <= 1) {
                num = df.format(bl * 100) + "%";
            }
        }
        if (num != null) {
            mPageNumber.setText(num);
            if (mPageNumber != null && mPageNumber.getVisibility() != View.VISIBLE) {
                mPageNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The open wait ends only if no LayoutTask is running, so a relayout started by OpenTask keeps
     * its dialog until LayoutTask dismisses it.
     */
    @Override
    public void onViewPageLoadFinished() {
        if (this.mWaitOpenScrollBar) {
            if (this.layoutTask == null || this.layoutTask.getStatus() != AsyncTask.Status.RUNNING) {
                dismissLoadingDialog();
                dismissProgressBar();
                mWaitOpenScrollBar = false;
            }
        }
        if (mWaitZoomFontScrollBar) {
            dismissLoadingDialog();
            dismissProgressBar();
            mWaitZoomFontScrollBar = false;
        }
    }

    @Override
    public void actionSelectAll() {
        if (mTextSelectDlg != null && mTextSelectDlg.isShowing()) {
            mTextSelectDlg.dismiss();
        }
        selectAll();

    }

    /**
     * Puts the selected text on the clipboard as plain text with an empty label, then confirms
     * with a toast.
     */
    @Override
    public void actionCopy(String value) {
        if (mTextSelectDlg != null && mTextSelectDlg.isShowing()) {
            mTextSelectDlg.dismiss();
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", value));
        ToastUtil.showShort(R.string.yozo_ui_txt_text_copied);
    }


    /**
     * mIsOnCreate is set before create(), so the onResume that follows in the same start does not
     * open the file a second time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsOnCreate = true;
        create();
    }

    /**
     * Keeps the reading place across a size change. In scrolling mode the visible rate is stored
     * as the mark offset and the selection is saved. The current view is then torn down, and a
     * relayout rebuilds it once the new size is known.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mTextSelectDlg != null && mTextSelectDlg.isShowing()) {
            mTextSelectDlg.dismiss();
        }

        if(!isTurnView && txtScrollView!=null){
            txtScrollView.stopScroller();
            float top = txtScrollView.getCurrentViewVisibleRate();//滚动模式-当前页面可见区域占比
            txtModel.setMarkOffset(top);
        }

        documentLayout.removeAllViews();
        if (isTurnView) {
            if(pageTurnView !=null){
                pageTurnView.dispose();
                pageTurnView = null;
            }
        } else {
            if(txtScrollView !=null){
                mSelection = txtScrollView.getSelectionInfo();
                txtScrollView.dispose();
                txtScrollView = null;
            }
        }

        // The 300 ms delay lets the frame be laid out at its new size before its width and height
        // are read into mScreenWidth and mScreenHeight.
        mHandler.postDelayed(() -> {
            //延迟300毫秒后获取文档区域宽高
            View findViewById = findViewById(R.id.yozotxt_application_frame);
            mScreenWidth = findViewById.getWidth();
            mScreenHeight = findViewById.getHeight();
            if (txtModel != null) {
                doReLayout();
            }
        }, 300);
    }

    /**
     * mIsOpen becomes true once the open task starts, which stops onResume from starting another.
     */
    private void doOpen() {
        mOpenTask = new OpenTask();
        mOpenTask.execute();
        mIsOpen = true;
    }

    /**
     * Starts a background reflow at the current area size. It returns early while OpenTask has not
     * finished, because OpenTask posts the relayout itself when one is needed. If a LayoutTask is
     * still calculating, that task is only cancelled here. On seeing the cancel, the task reposts
     * mLayoutRunnable, and this method runs again with the newest size.
     */
    private void doReLayout() {
        //打开文件没有执行完时不重新布局
        if ((mOpenTask != null && mOpenTask.getStatus() != AsyncTask.Status.FINISHED)) {
            return;
        }

        //版面计算进行中
        if (layoutTask != null && isDoLayout) {
            layoutTask.cancel(true);
            return;
        }
        // The model gets the new size before the task is created, so the background page
        // calculation uses it.
        txtModel.resetSize(mScreenWidth, mScreenHeight);
        layoutTask = new LayoutTask();
        layoutTask.execute();
    }

    private void initView() {
        allLayout = findViewById(R.id.application_txt_container);
        mFilenameView = findViewById(R.id.tv_txt_title_name);
        mTitleBar = findViewById(R.id.yozo_ui_app_frame_title_wrap);
        mControlBar = findViewById(org.litepal.R.id.bottom);
        mPageNumber = findViewById(R.id.yozotxt_document_percent);
        mScalePercent = findViewById(R.id.yozotxt_scale_percent);

        findViewById(R.id.yozo_ui_toolbar_button_close).setOnClickListener(this);
        findViewById(R.id.tab_share).setOnClickListener(this);
        findViewById(R.id.tab_print).setOnClickListener(this);
        findViewById(R.id.tab_info).setOnClickListener(this);
        findViewById(R.id.tab_font_increase).setOnClickListener(this);
        findViewById(R.id.tab_font_decrease).setOnClickListener(this);

        View tabPageModel = findViewById(R.id.tab_page_model);
        // The tab's selected state follows isPageModel, while the icon inside it shows the
        // opposite.
        tabPageModel.setSelected(isPageModel);
        tabPageModel.setOnClickListener(this);
        mIvPageModel = findViewById(R.id.iv_page_model);
        mIvPageModel.setSelected(!isPageModel);
    }

    /**
     * Used when the model's page size already matches the area. It places the scroll view, adds
     * the pinch overlay for paged mode, jumps to the top of page 0 and then calls the model's
     * no-argument setMarkOffset.
     */
    private void createScrollView() {
        try {
            txtScrollView = new TxtScrollView(this, txtModel, this, mScreenWidth, mScreenHeight);
            txtScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            documentLayout.addView(txtScrollView);
            setupScaleMotionProxy(documentLayout, txtScrollView, isPageModel);

            updateSeekBarValue();
            txtScrollView.goToPage(0, 0, 0);
            txtScrollView.showDocument();
            txtModel.setMarkOffset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier overlay is removed by its fixed id. In paged mode, a full-size FrameLayout is
     * added on top with a TxtScaleMotionHelper as its touch listener; in scrolling mode none is
     * added, so touches reach the scroll view directly. The method acts only when anchorView is a
     * TxtScrollView.
     */
    private void setupScaleMotionProxy(FrameLayout parent, View anchorView, boolean pageModel) {
        if (parent != null && anchorView instanceof TxtScrollView) {
            View scaleMotionHelperLayout = parent.findViewById(R.id.a0000_scale_motion_helper_layout_id);
            if (scaleMotionHelperLayout != null) {
                parent.removeView(scaleMotionHelperLayout);
            }
            if (pageModel) {
                FrameLayout motionLayout = new FrameLayout(this);
                motionLayout.setId(R.id.a0000_scale_motion_helper_layout_id);
                TxtScaleMotionHelper scaleMotionHelper = new TxtScaleMotionHelper(motionLayout, (TxtScrollView) anchorView, new TxtScaleOperateView.OnZoomChangedListener() {
                    @Override
                    public void onChanged(float scaleFactor) {
                        if (mScalePercent.getVisibility() != View.VISIBLE) {
                            mScalePercent.setVisibility(View.VISIBLE);
                        }
                        // The scale factor shows as a whole percentage; for example 1.25 shows
                        // "125%". Confirming the zoom hides the label.
                        mScalePercent.setText((int) (scaleFactor * 100) + "%");
                    }

                    @Override
                    public void onConfirm(float scaleFactor, PointF pivot) {
                        mScalePercent.setVisibility(View.GONE);
                    }
                });
                motionLayout.setOnTouchListener(scaleMotionHelper);
                parent.addView(motionLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Places a page-turn view and restores the reading place from this activity's preferences. The
     * keys are the file name followed by "Length", "FirstPara" and "MarkOffset". The saved place
     * is used only when the stored length equals the current file length; otherwise reading starts
     * at page 0.
     */
    private void createTurnView() {
        try {
            pageTurnView = new PageTurnView(this, txtModel, this, mScreenWidth, mScreenHeight);
            documentLayout.addView(pageTurnView);
            updateSeekBarValue();

            //恢复阅读位置
            SharedPreferences sp = getPreferences(MODE_PRIVATE);
            long size = sp.getLong(mFileName + "Length", 0);
            if (size == txtModel.getFileLength()) {//判断之前保存的进度是否属于当前文件
                int para = sp.getInt(mFileName + "FirstPara", 0);
                long curr = sp.getLong(mFileName + "MarkOffset", 0L);
                txtModel.setFirstParaAndMark(para, curr);
                int pagePosi = txtModel.getPageIndexByParaIndex();
                pageTurnView.resetPageImageFlag();
                pageTurnView.gotoPage(pagePosi);

            } else {
                pageTurnView.gotoPage(0);
                txtModel.setMarkOffset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the FLAG_NOT_TOUCHABLE that showProgressBar set, so the window ignores touches
     * exactly while the bar is visible.
     */
    private void dismissProgressBar() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    private void dispose() {
        if (txtModel != null) {
            txtModel.dispose();
        }
        if (pageTurnView != null) {
            pageTurnView.dispose();
        }
    }

    /**
     * A local path opens at once. Otherwise the content URI is resolved, which may open the file
     * later from GetProviderFileTask.
     */
    private void getAndOpenFile(Intent intent) {
        if (!getFilePath(intent)) {
            getProviderFile(intent);
        } else {
            //手机内存
            open();
        }
    }

    /**
     * Tries sources in order. First the path extra as given, then the path part of the extra
     * parsed as a URI, then "File_Path_Extra" on Android 7 and later (taken without checking that
     * the file exists), then a decoded data string starting with "file:". It returns false so
     * content URIs go to getProviderFile. The FileModel extra is read on every call.
     */
    private boolean getFilePath(Intent intent) {
        String tempPath = intent.getStringExtra(KEY_FILE_PATH);
        if (tempPath != null) {
            isOutOpen = false;
        }
        mFileModel = intent.getParcelableExtra(KEY_FILE_MODEL);
        if (tempPath != null && new File(tempPath).exists()) {
            mFilePath = tempPath;
            return true;
        }
        if (tempPath != null) {
            Uri tempUri = Uri.parse(tempPath);
            if (tempUri != null && new File(tempUri.getPath()).exists()) {
                mFilePath = tempUri.getPath();
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tempPath = intent.getStringExtra("File_Path_Extra");
            if (tempPath != null && tempPath.length() > 0) {
                mFilePath = tempPath;
                return true;
            }
        }

        // When the intent has data, its decoded string replaces tempPath, including a path extra
        // that failed the checks above.
        if (Uri.decode(intent.getDataString()) != null) {
            tempPath = Uri.decode(intent.getDataString());
        }
        if (tempPath != null && tempPath.startsWith("file:")) {
            int start = tempPath.indexOf("file:");
            if (start >= 0) {
                start += "file://".length();
            } else {
                return false;
            }
            tempPath = tempPath.substring(start);
            mFilePath = tempPath;
            return true;
        }
        return false;
    }

    private boolean getProviderFile(Intent intent) {
        mFilePath = Uri.decode(intent.getDataString());

        if (mFilePath != null && mFilePath.startsWith("content://") &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String mFilePathString = "";
            Uri uritep = Uri.parse(intent.getDataString());//构建URI
            if (FILE_PROVIDER_QQ_CONTENT_URI.equalsIgnoreCase(uritep.getAuthority())) {
                // For example, a URI path "/external_files/Download/a.txt" becomes
                // "/Download/a.txt".
                mFilePathString = uritep.getPath().replace("/external_files", "");
                mFilePath = mFilePathString;
            } else if (FILE_PROVIDER_WEIXIN_CONTENT_URI.equalsIgnoreCase(uritep.getAuthority())) {
                // For example, "/external/Download/a.txt" becomes the external storage directory
                // followed by "/Download/a.txt".
                mFilePathString = uritep.getPath().replace("/external", Environment.getExternalStorageDirectory().getAbsolutePath());
                mFilePath = mFilePathString;
            } else if (FILE_PROVIDER_WELINK_CONTENT_URI.equalsIgnoreCase(uritep.getAuthority()) && intent.getStringExtra("username") != null) {
                // MDMUtils is set up with the device id and sandbox value from the intent, and the
                // user is reset. The path derived from the URI is decrypted, and WeLinkUtil
                // records both the decrypted path and the provider path.
                String deviceID = intent.getStringExtra("deviceID");
                String encode = intent.getStringExtra("huawei_sandbox_path");
                String userId = intent.getStringExtra("username");
                MDMUtils.init(this, deviceID, encode);
                MDMUtils.restMDMUser(this, userId);
                String filePath = WeLinkUtil.fileProvideUriToPath(this, intent.getData());
                mFilePath = MDMUtils.decrypt(filePath);
                WeLinkUtil.getInstance().setFileInfo(mFilePath, filePath);
                mFilePathString = mFilePath;
            }
            if (mFilePathString != null && new File(mFilePathString).exists()) {
                open();
                return true;
            }
            //缓存
            SharedPreferences preferences = sp;
            // Looks up a copy made earlier for this exact URI string, which GetProviderFileTask
            // stores after copying.
            String temp = preferences.getString(intent.getDataString(), "");
            File tempFile = new File(temp);
            if (temp != null && tempFile.exists()) {
                mFilePath = temp;
                open();
                return true;
            }

            //选择第三方文件
            String filePath = FileUtil.getContentFilePath(this, uritep);
            if (filePath != null && new File(filePath).exists()) {
                mFilePath = filePath;
                open();
                return true;
            }
            // Every activity that resolves this intent is given read permission on the URI before
            // the copy starts.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : list) {
                grantUriPermission(resolveInfo.activityInfo.packageName, uritep,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            mGetFileTask = new GetProviderFileTask(uritep, intent);
            mGetFileTask.execute();
            return false;
        }
        return false;
    }

    /**
     * Sets the scroll-percentage resolution from the page count. For 11 pages: size 10,
     * intrestPageIndex = max(9, 1) = 9, (9 + 39) / 9 = 5 with integer division, × 2 = 10, so 10 ×
     * 10 = 100 steps. For 2 pages the result is 1 × 40 × 2 = 80; for 1 page it is 0.
     */
    private void updateSeekBarValue() {
        int size = txtModel.getPageCount() - 1;
        int intrestPageIndex = Math.max(size - 1, 1);
        mPageMaxValue = size * ((intrestPageIndex + 40 - 1) / intrestPageIndex * 2);
    }

    /**
     * 显示titlebar
     */
    private void showTitleBar(boolean isAnim) {
        if (isAnim) {
            mTitleBar.startAnimation(mAniViewTopIn);
        }
        mTitleBar.setTranslationY(0);
        mTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏titlebar
     */
    private void hideTitleBar(boolean isAnim) {
        if (isAnim) {
            mTitleBar.startAnimation(mAniViewTopOut);
        }
        // Offsetting the bar by its own height keeps its translation consistent with the hidden
        // state. showTextSelectedDialog relies on the control bar's translation to measure how
        // much of it is on screen.
        mTitleBar.setTranslationY(-mTitleBar.getHeight());
        mTitleBar.setVisibility(View.GONE);
    }

    /**
     * 显示controlbar
     */
    private void showControlBar(boolean isAnim) {
        if (isAnim) {
            mControlBar.startAnimation(mAniViewBottomIn);
        }

        mControlBar.setTranslationY(0);
        mControlBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏controlbar
     */
    private void hideControlBar(boolean isAnim) {
        if (isAnim) {
            mControlBar.startAnimation(mAniViewBottomOut);
        }
        mControlBar.setTranslationY(mControlBar.getHeight());
        mControlBar.setVisibility(View.GONE);
    }

    /**
     * 显示或隐藏上方标题栏和底部工具栏
     */
    private void showAllBars(boolean top, boolean isAnim) {
        if (top) {
            showTitleBar(isAnim);
            showControlBar(isAnim);
            // Lays content out behind the system bars while keeping the layout stable as they
            // appear.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            hideTitleBar(isAnim);
            hideControlBar(isAnim);
            // Hides the status bar while the toolbars are hidden.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows an error toast and finishes if the path does not exist. Otherwise it sets the title,
     * shows the loading dialog and, after the area has its size, builds the TxtModel and starts
     * OpenTask.
     */
    private void open() {
        if (!new File(mFilePath).exists()) {
            ToastUtil.showShort(R.string.yozo_ui_file_paht_error);
            finish();
            return;
        }
        String[] newname = mFilePath.split("/");
        mFileName = newname[newname.length - 1];
        if (mFileName.startsWith("primary:")) {
            mFileName = mFileName.substring("primary:".length());
        } else if (mFileName.startsWith("home:")) {
            mFileName = mFileName.substring("home:".length());
        }
        // The name is the text after the last slash; for example "/sdcard/book.txt" gives
        // "book.txt". A path with no slash is used whole.
        int start = mFilePath.lastIndexOf('/');
        mFileName = (start == -1) ? mFilePath : mFilePath.substring(start + 1);
        mFilenameView.setText(mFileName);

        if (!isLoadingDialogShowing()) {
            showLoadingDialog();
        }
        // The 300 ms delay lets the document frame be laid out before its size is read. The font
        // is defFontSize in paged mode or scrollFontSize in scrolling mode, converted from sp to
        // px.
        mHandler.postDelayed(() -> {
            //延迟300毫秒后获取文档区域宽高
            View findViewById = findViewById(R.id.yozotxt_application_frame);
            mScreenWidth = findViewById.getWidth();
            mScreenHeight = findViewById.getHeight();
            txtModel = new TxtModel(instance,
                    TxtMainActivity.this,
                    mFilePath,
                    mScreenWidth,
                    mScreenHeight,
                    Utils.sp2px(instance, isPageModel ? defFontSize : scrollFontSize),
                    defFontColor, isTurnView, isPageModel);
            txtModel.setBgColor(bgColor);
            doOpen();
        }, 300);

    }


    /**
     * The field is nulled so isLoadingDialogShowing reports false and the next showLoadingDialog
     * builds a new dialog.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Any showing dialog is replaced by a new one naming the current file. It cannot be cancelled,
     * so it stays until the open or layout path dismisses it.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new OpenFileLoadingDialog(this, mFileName, mFilePath);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        ActivityStatusBarUtil.setupStatusBarStyle2(loadingDialog, 0);
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while a reflow runs behind the progress
     * bar.
     */
    private void showProgressBar() {
        if (mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Cancels a running provider copy, waits 200 ms on the calling thread, then reports false if
     * the task still shows as running. It returns true when there was nothing to stop.
     */
    private boolean stopGetFileTask() {
        boolean isCancel = true;
        if (mGetFileTask != null
                && mGetFileTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetFileTask.cancel(true);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            if (mGetFileTask == null
                    || mGetFileTask.getStatus() == AsyncTask.Status.RUNNING) {
                isCancel = false;
            }
        }
        return isCancel;
    }

    public void selectAll() {
        if (txtScrollView != null) {
            txtScrollView.selectAll();
        }
    }

    /**
     * Shows the copy/select-all dialog next to a selection. The selection's corner rects are
     * shifted by the document area's top margin so they line up with the frame the dialog is
     * anchored to.
     */
    @Override
    public void showTextSelectedDialog(TextSelectedInfo textSelectedInfo) {
        if (textSelectedInfo != null) {
            if (mTextSelectDlg != null && mTextSelectDlg.isShowing()) {
                mTextSelectDlg.dismiss();
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) documentLayout.getLayoutParams();
            RectF startLFRect = textSelectedInfo.getStartLFRect();
            RectF endRBRect = textSelectedInfo.getEndRBRect();

            startLFRect.offset(0, layoutParams.topMargin);
            endRBRect.offset(0, layoutParams.topMargin);

            long fileLength = txtModel.getFileLength();
            mTextSelectDlg = new TextSelectDialog(this, findViewById(R.id.yozotxt_application_frame), textSelectedInfo, this, fileLength);
            Window window = mTextSelectDlg.getWindow();
            // No dim, not touch-modal and watching outside touches, so the document stays usable
            // while the dialog is up.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // The visible part of the control bar is its height minus its translation: the full
            // height when the bar is shown, and 0 when it is hidden and translated by its height.
            boolean canShow = mTextSelectDlg.canShow(mControlBar.getHeight() - mControlBar.getTranslationY());
            if (canShow) {
                mTextSelectDlg.show();
            }

        }
    }

    /**
     * isZoomOut true raises the font by 2 sp and false lowers it by 2 sp, within 10 to 28 sp. For
     * example, at 10 sp a decrease is refused because 8 < 10, and at 26 sp an increase to 28 is
     * allowed. Nothing happens without a model and scroll view, or while a previous reflow is
     * pending.
     */
    private void zoomFont(boolean isZoomOut) {
        if (txtModel == null || txtScrollView == null) return;
        if (mWaitZoomFontScrollBar) return;
        int sp = Utils.px2sp(this, txtModel.getFontSize());
        if (!isZoomOut && sp - 2 < 10) {
            ToastUtil.showShort(R.string.yozo_ui_txt_font_min);
            return;
        }
        if (isZoomOut && sp + 2 > 28) {
            ToastUtil.showShort(R.string.yozo_ui_txt_font_max);
            return;
        }
        //记录位置
        if (txtScrollView != null) {
            txtScrollView.stopScroller();
        }
        // In scrolling mode, the visible rate is stored as the mark offset, so after the reflow
        // getMarkOffsetPageAndLine can find the same text again.
        if (!isTurnView) {
            float top = txtScrollView.getCurrentViewVisibleRate();//滚动模式-当前页面可见区域占比
            txtModel.setMarkOffset(top);
        }
        (new ZoomFontTask(isZoomOut, sp)).execute();
    }

    /**
     * PrintTask renders the text to a PDF in the external storage root and hands it to
     * PrintHelper. Cancelling from the dialog cancels the task and deletes that PDF if it exists.
     */
    private void pdfPrint() {
        PrintLoadingDialog printLoadingDialog = new PrintLoadingDialog(this);
        PrintTask printTask = new PrintTask(printLoadingDialog);
        printTask.execute();

        printLoadingDialog.setCancelClickedListener(() -> {
            printTask.cancel(true);
            File file = new File(Environment.getExternalStorageDirectory(), "printyozoDemo.pdf");
            if (file.exists()) {
                file.delete();
            }
        });
    }

    /**
     * Created once and then reused. The page is a fixed 3:4 portrait size with its height capped
     * at 2560 px, a 10 sp font, side margins of 225 and top/bottom margins of 72, both multiplied
     * by UnitConverter.scale. It has no event listener and uses paged layout. readFile runs on the
     * calling thread, which is PrintTask's background thread.
     */
    public TxtModel getPrintTxtModel() {

        if (printTxtModel == null) {
            PointF pocketPointF = new PointF(1920, 2560);
            int targetWidthView = (int) pocketPointF.x;
            int targetHeightView = (int) pocketPointF.y;
            float verticalHorizontalScale = pocketPointF.y / pocketPointF.x;
            if (targetHeightView > targetWidthView) {
                targetHeightView = Math.min(2560, targetHeightView);
                targetWidthView = (int) (targetHeightView / verticalHorizontalScale);
            } else {
                targetWidthView = Math.min(2560, targetWidthView);
                targetHeightView = (int) (targetWidthView * verticalHorizontalScale);
            }

            int fontSize = Utils.sp2px(this, 10.0f);
            int margin = (int) (UnitConverter.scale * 90.0f * 2.5f);
            int marginTop = (int) (UnitConverter.scale * 72.0f);
            printTxtModel = new TxtModel(this, null, mFilePath, targetWidthView, targetHeightView, fontSize, defFontColor, false, true);
            printTxtModel.setMargin(margin, marginTop, margin, marginTop);
            printTxtModel.readFile();
        }
        return printTxtModel;
    }


    /**
     * Reflows the text after the page-model tab toggles. Orientation is locked to the current one
     * while it runs and set back to SCREEN_ORIENTATION_USER at the end, after the selection is
     * restored when there is one.
     */
    private class PageModelTask extends AsyncTask<Void, Void, Void> {
        private boolean isPageModel;

        PageModelTask(boolean isPageModel) {
            this.isPageModel = isPageModel;
        }

        @Override
        protected void onPreExecute() {
            mWaitZoomFontScrollBar = true;
            showProgressBar();
            if (txtScrollView != null)
                mSelection = txtScrollView.getSelectionInfo();

            int orientation = getResources().getConfiguration().orientation;
            TxtMainActivity.this.setRequestedOrientation(
                    orientation == Configuration.ORIENTATION_LANDSCAPE ?
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Rebuilds pages with the new mode and that mode's font size, off the main thread;
                // an exception is only logged.
                txtModel.resetPageModel(isPageModel, Utils.sp2px(instance, isPageModel ? defFontSize : scrollFontSize));
                txtScrollView.resetPageSizes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (txtScrollView == null) {
                return;
            }
            updateSeekBarValue();
            int[] pageAndLine = getMarkOffsetPageAndLine();//取得标记的页和行
            int pageIndex = pageAndLine[0];
            int lineIndex = pageAndLine[1];


            PageView pageView = txtModel.getPage(pageIndex);

            float top = 0;
            if (pageView != null) {
                top = (float) lineIndex / pageView.getMaxLine();
            }
            txtScrollView.clearSelection();
            txtScrollView.resetPageSizes();
            txtModel.setCurrentPageIndex(pageIndex);
            txtScrollView.goToPage(pageIndex, 0, top);
            if (mSelection != null) {
                mHandler.postDelayed(() -> {
                    getOuterActivity().txtScrollView.setSelectionInfo(getOuterActivity().mSelection);
                    TxtMainActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_USER);
                }, 200);
            } else {
                TxtMainActivity.this.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }

        private TxtMainActivity getOuterActivity() {
            return TxtMainActivity.this;
        }
    }

    /**
     * Finds the page and line that hold the character at the model's mark offset, returning {0, 0}
     * when nothing matches. The first pass finds the paragraph whose range holds the offset; an
     * offset equal to a paragraph's end counts for the next paragraph, except in the last one. It
     * breaks that paragraph into lines if needed, then picks the line whose start to end + 1 span
     * holds the offset.
     */
    private int[] getMarkOffsetPageAndLine() {//已知字符偏移,返回对应的页和行号
        long markOffset = txtModel.getMarkOffset();
        List<Paragraph> paragraphList = txtModel.getAllParagraphs();
        int paraIndex = 0;
        int pageIndex = 0;
        int line = 0;
        int lineCount = 0;
        for (int i = 0; i < paragraphList.size(); i++) {
            Paragraph para = paragraphList.get(i);
            //确定字符所在的段落
            if (para.getStartOffset() <= markOffset && markOffset <= para.getEndOffset()
                    && (markOffset != para.getEndOffset() || i >= paragraphList.size() - 1)) {
                paraIndex = i;
                //计算段落中的行
                if (!para.breakTextOk()) {//未分行
                    para.breakText(txtModel.getPaint(), txtModel.getVisibleWidth());
                }
                long endOffsetLine = para.getStartOffset();
                List<int[]> lines = para.mLines;
                for (int j = 0; j < lines.size(); j++) {
                    int[] value = lines.get(j);
                    // mLines holds each line's start and end relative to the paragraph start, so
                    // the paragraph's start offset is added to compare them with the mark offset.
                    long startOffsetLine = value[0] + endOffsetLine;
                    long endOffsetLine2 = value[1] + endOffsetLine + 1;
                    if (startOffsetLine <= markOffset && markOffset <= endOffsetLine2) {
                        line = j;
                        break;
                    }
                }
                break;
            }
        }
        // Second pass: finds a page whose paragraph range includes the target paragraph, and turns
        // the line into a line count from the top of that page.
        List<PageView> pages = txtModel.getAllPages();
        boolean preDo = false;
        for (int i = 0; i < pages.size(); i++) {
            PageView pageView = pages.get(i);
            int k = pageView.getStartParaIndex();
            int l = pageView.getEndParaIndex();
            if (k <= paraIndex && paraIndex <= l) {
                if (k == l) {//段落只在同一页
                    int start = pageView.getStartLineIndex_startPara();
                    int end = pageView.getEndLineIndex_endPara();
                    if (start <= line && line <= end) {//确定字符所在的行
                        pageIndex = i;
                        lineCount = line - start;
                        break;
                    }
                } else {//段落在相邻页
                    int depthLine = 0;
                    for (int j = k; j <= l; j++) {
                        if (j >= paraIndex) {
                            if (paraIndex == l) {
                                // When the target is the page's last paragraph but its line lies
                                // past the page's end, this page is skipped and the search goes on
                                // to the next page.
                                if (pageView.getEndLineIndex_endPara() < line) {
                                    break;
                                }
                            } else if (paraIndex != j) {
                                continue;
                            }
                            pageIndex = i;
                            lineCount = depthLine;
                            lineCount += line;
                            preDo = true;
                            break;
                        }
                        Paragraph paragraph = txtModel.getParagraph(j);
                        if (j == k) {
                            int backIndex = pageView.getStartLineIndex_startPara();
                            depthLine += (paragraph.getLineCount() - backIndex);
                        } else {
                            depthLine += paragraph.getLineCount();
                        }
                    }
                    if (preDo) break;
                }
            }
        }
        return new int[]{pageIndex, lineCount};
    }




    /**
     * Recomputes paragraphs and pages for the current size and builds a new reading view. The
     * model is reset first; the page calculation and the layout around the current paragraph each
     * run only if the task has not been cancelled. A cancelled run clears isDoLayout and reposts
     * mLayoutRunnable so a fresh layout starts. AsyncTask does not call onPostExecute for a
     * cancelled task, so no view is built from that run.
     */
    private class LayoutTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            if (!isLoadingDialogShowing()) {
                showLoadingDialog();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            isDoLayout = true;
            try {
                txtModel.resetPageAndParagraph();
                if(!isCancelled()) {
                    txtModel.calculatePage();//计算分行和分页
                }
                if(!isCancelled()) {
                    int pagePosi = txtModel.getPageIndexByParaIndex();
                    txtModel.layoutParaByPageIndex(pagePosi);
                }

                if (isCancelled()){
                    isDoLayout = false;
                    mHandler.post(mLayoutRunnable);
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally, so an exception during the calculation does not leave
                // doReLayout refusing every later request.
                isDoLayout = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // A new view is created each time because the previous one was removed before the
            // relayout. The turn view jumps to the page of the current paragraph. The scroll view
            // returns to the marked line, and the selection is restored 200 ms later.
            updateSeekBarValue();
            if (isTurnView) {
                int k = txtModel.getPageIndexByParaIndex();
                pageTurnView = new PageTurnView(instance, txtModel, instance,
                        documentLayout.getWidth(), documentLayout.getHeight());
                documentLayout.addView(pageTurnView);

                pageTurnView.resetPageImageFlag();
                pageTurnView.gotoPage(k);
            } else {
                int[] pageAndLine = getMarkOffsetPageAndLine();//取得标记的页和行-布局计算完成
                int pageIndex = pageAndLine[0];
                int lineIndex = pageAndLine[1];


                PageView pageView = txtModel.getPage(pageIndex);

                float top = 0;
                if (pageView != null) {
                    top = (float) lineIndex / pageView.getMaxLine();
                }

                txtScrollView = new TxtScrollView(instance, txtModel,
                        instance, mScreenWidth, mScreenHeight);
                txtScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                documentLayout.addView(txtScrollView);
                setupScaleMotionProxy(documentLayout, txtScrollView, isPageModel);

                txtModel.setCurrentPageIndex(pageIndex);
                // On the last page the offset within the page is reset to 0, so the view lands at
                // that page's top.
                if (pageIndex == (txtModel.getPageCount() - 1)) {
                    top = 0;
                }

                txtScrollView.goToPage(pageIndex, 0.0f, top);
                txtScrollView.showDocument();
                if (mSelection != null) {
                    mHandler.postDelayed(() -> {
                        if (getOuterActivity().txtScrollView != null) {
                            getOuterActivity().txtScrollView.setSelectionInfo(getOuterActivity().mSelection);
                        }
                    }, 200);
                }
            }
            dismissLoadingDialog();
        }

        private TxtMainActivity getOuterActivity() {
            return TxtMainActivity.this;
        }
    }

    /**
     * Reads the file in the background; an exception counts as failure, and a failure just closes
     * the dialog. If the model's page size equals the area, the view is built at once and the open
     * wait is set. Otherwise a relayout is posted.
     */
    private class OpenTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            if (!isLoadingDialogShowing()) {
                showLoadingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean readFile;
            try {
                readFile = txtModel.readFile();
            } catch (Exception e) {
                e.printStackTrace();
                readFile = false;
            }
            return readFile;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                dismissLoadingDialog();
                return;
            }
            int pageWidth = (int) txtModel.getPageSize().x;
            int pageHeight = (int) txtModel.getPageSize().y;
            //页面尺寸与当前区域一致时直接创建视图，否则重新布局
            if (mScreenWidth == pageWidth && mScreenHeight == pageHeight) {
                if (isTurnView) {
                    createTurnView();
                } else {
                    createScrollView();
                }
                mWaitOpenScrollBar = true;
                return;
            }
            // The relayout is posted instead of called because doReLayout returns early until this
            // task's status is FINISHED. AsyncTask sets that status only after onPostExecute
            // returns.
            mHandler.post(mLayoutRunnable);
        }
    }

    /**
     * Changes the font by 2 sp from the current size mFontSize, reflows the text in the
     * background, then returns to the marked line. Like PageModelTask, it locks the orientation
     * while running and restores the selection 200 ms after the jump.
     */
    private class ZoomFontTask extends AsyncTask<Void, Void, Void> {
        private boolean isZoomOut;
        private int mFontSize;

        ZoomFontTask(boolean isZoomOut, int fontSize) {
            this.isZoomOut = isZoomOut;
            this.mFontSize = fontSize;
        }

        @Override
        protected void onPreExecute() {
            mWaitZoomFontScrollBar = true;
            showProgressBar();
            if (txtScrollView != null) {
                mSelection = txtScrollView.getSelectionInfo();
            }
            int orientation = getResources().getConfiguration().orientation;
            TxtMainActivity.this.setRequestedOrientation(
                    orientation == Configuration.ORIENTATION_LANDSCAPE ?
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                int newFontSize = isZoomOut ? mFontSize + 2 : mFontSize - 2;

                // In scrolling mode the new size is kept in scrollFontSize, so switching modes
                // later rebuilds the scrolling layout at that size.
                if (!isPageModel) {
                    scrollFontSize = newFontSize;
                }

                txtModel.setFontSize(Utils.sp2px(instance, newFontSize));
                txtModel.resetPageAndParagraph();
                txtModel.calculatePage();
                int pagePosi = txtModel.getPageIndexByParaIndex();
                txtModel.layoutParaByPageIndex(pagePosi);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (txtScrollView == null) {
                return;
            }
            updateSeekBarValue();

            int[] pageAndLine = getMarkOffsetPageAndLine();//取得标记的页和行-布局计算完成
            int pageIndex = pageAndLine[0];
            int lineIndex = pageAndLine[1];


            PageView pageView = txtModel.getPage(pageIndex);

            float top = 0;
            if (pageView != null) {
                top = (float) lineIndex / pageView.getMaxLine();
            }
            if (isTurnView) {
                pageTurnView.resetPageImageFlag();
                pageTurnView.gotoPage(pageIndex);
            } else {
                //ScrollView 在此改变字体大小要重新绘制布局
                txtScrollView.clearSelection();
                txtScrollView.resetPageSizes();
                txtModel.setCurrentPageIndex(pageIndex);
                txtScrollView.goToPage(pageIndex, 0, top);
                if (mSelection != null) {
                    mHandler.postDelayed(() -> {
                        getOuterActivity().txtScrollView.setSelectionInfo(getOuterActivity().mSelection);
                        TxtMainActivity.this.setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_USER);
                    }, 200);
                } else {
                    TxtMainActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        }

        private TxtMainActivity getOuterActivity() {
            return TxtMainActivity.this;
        }
    }

    /**
     * Writes the print model to a fixed PDF file in the external storage root, passing saveToPdf a
     * check so rendering can stop on cancel. A null result or a cancelled task skips printing.
     */
    private class PrintTask extends AsyncTask<Void, Void, File> {
        PrintLoadingDialog dialog;

        PrintTask(PrintLoadingDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected File doInBackground(Void... voids) {
            File file = new File(Environment.getExternalStorageDirectory(), "printyozoDemo.pdf");
            if (isCancelled()) {
                return null;
            }
            getPrintTxtModel().saveToPdf(file, () -> isCancelled());
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            if (file != null) {
                new PrintHelper(TxtMainActivity.this, dialog)
                        .print(file.getAbsolutePath());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * Copies a content URI that could not be mapped to a path into a local file, records the
     * URI-to-path pair in the "contentpath" preferences, asks the media scanner to index the file,
     * then opens it on the main thread.
     */
    private class GetProviderFileTask extends AsyncTask<Void, Void, Boolean> {
        private Uri mFileUri;
        private Intent mIntent;

        GetProviderFileTask(Uri uritep, Intent intent) {
            mFileUri = uritep;
            mIntent = intent;
        }

        @Override
        protected void onPreExecute() {
            boolean isLoadingShowing = isLoadingDialogShowing();
            if (!isLoadingShowing) {
                showLoadingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            ParcelFileDescriptor pfdDescriptor = null;
            try {
                //打开URI对应的文件的descriptor
                pfdDescriptor = getContentResolver()
                        .openFileDescriptor(mFileUri, "r");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (pfdDescriptor != null) {
                FileDescriptor fileDescriptor = pfdDescriptor.getFileDescriptor();
                FileInputStream fis = new FileInputStream(fileDescriptor);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
                // Copies go into a folder named with the time to the second, so copies made in
                // different seconds do not collide.
                String pathTemp = SystemConfig.USER_TEMP_CONTENT_PATH + File.separator + sdf.format(new Date());
                File f = new File(pathTemp);
                if (!f.exists()) {
                    f.mkdirs();
                }
                //获取到选中的文件的Path
                String file_path = Uri.decode(mIntent.getDataString());
                String name = file_path.substring(file_path.lastIndexOf("/") + 1);
                // Names without a document-type extension are replaced by the last segment of the
                // provider's DATA column when it has one. For example, "Report.TXT" is kept
                // because the check lowercases the name first.
                if (!name.toLowerCase().matches("^.*?\\.(doc|docx|xls|xlsx|ppt|pptx|pdf|txt)$")) {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Uri uri = mIntent.getData();
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String data = cursor.getString(0);
                                if (data != null) {
                                    name = data.substring(data.lastIndexOf("/") + 1);
                                }
                            }
                        } catch (IllegalArgumentException ex) {
                        } finally {
                            cursor.close();
                        }
                    }
                }

                File newfile = new File(pathTemp, name);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(newfile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Copies in 512-byte chunks until a read returns 0 or less, or fails.
                byte[] buffer = new byte[512];
                int iCount = 0;
                while (out != null) {
                    try {
                        iCount = fis.read(buffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                        iCount = 0;
                    }
                    if (iCount <= 0)
                        break;
                    try {
                        out.write(buffer, 0, iCount);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mFilePath = pathTemp + File.separator + name;

            } else {
                // Without a file descriptor, the name comes from the DISPLAY_NAME of the last row
                // the query returns. If the query fails or returns nothing usable, a name "Email-"
                // plus a random number from 0 to 9999 is used instead.
                Cursor cursor = null;
                try {
                    String[] project = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
                    cursor = getContentResolver().query(Uri.parse(mFilePath), project,
                            null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cursor != null) {
                    try {
                        String disply_name;
                        int disply_name_index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                        String name = "";
                        while (cursor.moveToNext()) {
                            disply_name = cursor.getString(disply_name_index);
                            name = new File(String.valueOf(disply_name)).getName();
                        }
                        String path = SystemConfig.USER_TEMP_CONTENT_PATH + "/" + name;
                        mFilePath = path;
                    } catch (Exception e) {
                        e.printStackTrace();
                        String path = SystemConfig.USER_TEMP_CONTENT_PATH + "/Email-" + (int) (Math.random() * 10000);
                        mFilePath = path;
                    } finally {
                        cursor.close();
                    }
                } else {
                    String path = SystemConfig.USER_TEMP_CONTENT_PATH + "/Email-" + (int) (Math.random() * 10000);
                    mFilePath = path;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = getContentResolver().openInputStream(getIntent().getData());
                    if (is != null) {
                        File file = new File(mFilePath);
                        if (file.exists()) {
                            file.delete();
                        } else {
                            File dir = new File(SystemConfig.USER_TEMP_CONTENT_PATH);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                        }
                        // A 10-byte first read checks the stream has data; an empty stream leaves
                        // no output file. The rest is then appended in 4096-byte chunks.
                        byte[] buffer = new byte[10];
                        int len = is.read(buffer);
                        if (len != -1) {
                            fos = new FileOutputStream(mFilePath, true);
                            fos.write(buffer, 0, len);
                            byte[] buffer2 = new byte[4096];
                            while ((len = is.read(buffer2)) != -1) {
                                fos.write(buffer2, 0, len);
                            }
                            fos.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                }
            }

            // Storing the URI-to-path pair lets getProviderFile reuse this copy the next time the
            // same URI arrives.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(mIntent.getDataString(), mFilePath);
            editor.apply();

            MediaScannerConnection.scanFile(TxtMainActivity.this, new String[]
                            {
                                    mFilePath
                            },
                    new String[]
                            {
                                    "text/plain",
                                    "application/pdf",
                                    "application/vnd.ms-powerpoint",
                                    "application/vnd.ms-excel"}, null);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (result) {
                open();
            }
        }
    }

}
