/*
 * Shared entry point through which host code drives an embedded MainApp view. init builds the view
 * from an Activity and records an optional listener; file, page and action calls are then
 * forwarded to that view. Save callbacks sit in a duplicate-free list and are called in order by
 * saveCallback. performActionFromApplication and requestValueFromApplication go the other way, to
 * the host listener. dispose drops the view, the context and the singleton, so the next
 * getInstance returns a new object that needs init again.
 */
package emo.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 *     功能说明: 为其他三方应用提供接口的类
 * </pre>
 */
public class YozoApplication {
    private MainApp app;
    private static YozoApplication sInstance;
    private static final Object syncLock = new Object();
    private String openFilePath;
    private Context mContext;
    /**
     * Copy-on-write, so saveCallback walks a snapshot. Listeners added or removed while callbacks
     * run cause no ConcurrentModificationException and take effect on the next call.
     */
    private CopyOnWriteArrayList<IYozoApplication.SaveCallback> saveCallbackList = new CopyOnWriteArrayList<>();
    public IYozoApplication.AppActionListener listenerRef;

    private YozoApplication() {
    }

    public static YozoApplication getInstance() {
        // Created lazily on first use; the second check under syncLock keeps two threads that race
        // past the first check from each building an instance.
        if (sInstance == null) {
            synchronized (syncLock) {
                if (sInstance == null) {
                    sInstance = new YozoApplication();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加保存监听器
     *
     * @param cb
     */
    public void addSaveListener(IYozoApplication.SaveCallback cb) {
        // contains compares with equals, so a callback registered twice is stored and notified
        // once.
        if (!saveCallbackList.contains(cb)) {
            saveCallbackList.add(cb);
        }
    }

    /**
     * 销毁时需要调用这个方法
     */
    public void dispose() {
        if (app != null) {
            app = null;
        }
        // After this, the methods that call app without a null check need init before they are
        // used again.
        mContext = null;
        sInstance = null;
    }

    /**
     * 此方法请慎重使用
     *
     * @param id
     * @return 不影响文档操作
     */
    public Object getActionValue(int id) {
        if (app != null) {
            return app.getActionValue(id);
        }
        return null;
    }

    public int getActivePageNum() {
        int index = app.getCurrentPageIndex();
        // Adds one only for a non-negative index when the app type is not 0. For example, index 2
        // with type 1 gives 3, with type 0 gives 2, and index -1 stays -1.
        return index > -1 && MainApp.getInstance().getAppType() != 0 ? index + 1 : index;
    }

    public int getApplicationType() {
        return MainApp.getInstance().getAppType();
    }

    public Context getContext() {
        return mContext;
    }

    public String getFileName() {
        return app.getFName();
    }

    public String getFilePath() {
        return app.getFilePath();
    }

    public int getFileTypeColor() {
        // Suffix tests are case-sensitive, so "a.XLSX" or a null path falls through to the default
        // colour.
        String localPath = getOpenFilePath();
        if (localPath != null) {
            if (localPath.endsWith("xls")
                    || localPath.endsWith("xlsx")
                    || localPath.endsWith("xlt")
                    || localPath.endsWith("xltx")) {
                return R.color.yozo_ui_ss_style_color;
            } else if (localPath.endsWith("ppt")
                    || localPath.endsWith("pptx")
                    || localPath.endsWith("pot")
                    || localPath.endsWith("potx")) {
                return R.color.yozo_ui_pg_style_color;
            } else if (localPath.endsWith("doc")
                    || localPath.endsWith("docx")
                    || localPath.endsWith("dot")
                    || localPath.endsWith("dotx")) {
                return R.color.yozo_ui_wp_style_color;
            }
        }
        return R.color.yozo_ui_wp_style_color;
    }

    public View getMainApp() {
        return app;
    }

    public String getOpenFilePath() {
        return openFilePath;
    }

    public int getPageCount() {
        return app.getPageCount();
    }

    public int getViewMode() {
        return ((Integer) app.getActionValue(440)).intValue();
    }

    public int goToPage(int paramInt) {
        if (app.getAppType() == 1) {
            // For app type 1 the page number is lowered by one: goToPage(3) calls app.goToPage(2).
            // Other types pass the number unchanged.
            return app.goToPage(paramInt - 1);
        }
        return app.goToPage(paramInt);
    }

    /**
     * @param act
     * @param cb  注册监听器，不然不能监听到Control中发生的点击事件
     */
    public void init(Activity act, IYozoApplication.AppActionListener cb) {
        mContext = act;
        app = new MainApp(act);
        // A null cb keeps any listener set by an earlier call.
        if (cb != null) {
            listenerRef = cb;
        }
    }

    public boolean isOpenFile() {
        // Only this, getActionValue and performActionEvent tolerate a missing app; the other
        // forwarding methods need init first.
        if (app == null) {
            return false;
        }
        return app.isOpenFile();
    }

    public boolean needAlertSave() {
        return app.needAlertSave();
    }

    public void openFile(IYozoApplication.OpenCallback open, String folder, String name,
                         boolean isReOpen, int importFormat, int splitLengthWP,
                         String source, int exportFormat, int splitLengthPG, boolean isEditStatus,
                         boolean isEncrypted) {
        app.openFile(open, folder, name, isReOpen, importFormat,
                splitLengthWP, source, exportFormat, splitLengthPG, isEditStatus,
                isEncrypted);
    }

    /**
     * 此方法请慎重使用，会触发一系列动作事件
     *
     * @param id
     * @param obj 可以为null
     */
    public void performActionEvent(int id, Object obj) {
        if (app != null) {
            app.actionEvent(id, obj);
        }
    }

    /**
     * @param id
     * @param obj 可以为null
     */
    public void performActionFromApplication(int id, Object obj) {
        if (listenerRef != null) {
            listenerRef.onAppActionPerformed(id, obj);
        }
    }

    public boolean readFileEnd() {
        return app.isReadfileEnd();
    }

    /**
     * 移除保存监听器
     *
     * @param cb
     */
    public void removeSaveListener(IYozoApplication.SaveCallback cb) {
        saveCallbackList.remove(cb);
    }

    /**
     * @param id
     * @return 可以为null
     */
    public Object requestValueFromApplication(int id) {
        if (listenerRef != null) {
            return listenerRef.onAppRequestValue(id);
        }
        return null;
    }

    /**
     * 依次遍历调用
     *
     * @param path
     */
    public void saveCallback(String path) {
        // Callbacks are called in registration order with the same path.
        for (IYozoApplication.SaveCallback cb : saveCallbackList) {
            cb.saveCompleted(path);
        }
    }

    public void setCDKey1(String key) {
        app.setCDKey1(key);
    }

    public void setCDKey2(String cdkey) {
        app.setCDKey2(cdkey);
    }

    public void setIsOA(boolean isOA) {
        app.setIsOA(isOA);
    }

    public void setOpenFilePath(String fPath) {
        this.openFilePath = fPath;
    }

    /**
     * 设置PG和WP的适应屏幕
     */
    public void setPG_WPFitScreen() {
        app.setPG_WPFitScreen();
    }

    public void setScrollFlag(boolean z) {
        this.app.setScrollFlag(z);
    }


}
