package com.sysafen.document.excel.sheet.powerpoint.docs.word;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

/**
 * <p>
 * Description:提供文档浏览功能实现的API
 **/

public interface IYozoApplication {

    /**
     * 锁定视图
     **/
    int VIEW_MODE_READ_ONLY = 0;
    /**
     * 可编辑视图
     **/
    int VIEW_MODE_EDIT = 1;
    /**
     * 可盖章视图
     **/
    int VIEW_MODE_SIGN = 2;
    /**
     * 可擦除盖章视图
     **/
    int VIEW_MODE_RUBBER = 3;
    /**
     * 可取消盖章视图
     **/
    int VIEW_MODE_CANCEL_SIGN = 4;

    /**
     * 文档打开回调接口
     **/
    interface OpenCallback {
        /**
         * 执行打开文档局部加载完成事件
         *
         * @param totalPages 加载的页数
         */
        void layoutComplete(int totalPages);

        /**
         * 执行初始化完成事件
         */
        void createBitmap(Bitmap bmp);

        void appViewCreated(int height, int totalHeight);

        void calculateCompleted(RectF size);

        /**
         * 执行关闭操作事件
         */
        void closeFile();

        void openDownloadFile(String url);

        /**
         * 完成执行打开初始化事件
         *
         * @param orientation 屏幕方向
         */
        void openInitView(int orientation);

        /**
         * 完成执行打开文档事件
         *
         * @param orientation 屏幕方向
         */
        void openCompleted(int orientation);

        /**
         * PG播放结束事件
         */
        void onPGEndPlaying();

        /**
         * 执行滚动事件
         */
        void scrollView();
    }

    /**
     * 文档保存回调接口
     **/
    interface SaveCallback {
        /**
         * The save methods below all return void, so this callback is the only way a save result
         * reaches the caller.
         */
        void saveCompleted(String fileName);
    }

    /**
     * 函数操作结果回调接口
     */
    interface ActionCallback {
        /**
         * value is typed Object, so the receiver must cast it to whatever type the given actionId
         * carries.
         */
        void onActionResult(int actionId, Object value);
    }

    /**
     * 实现App的具体操作函数，由APP实现者调用，用于提供App所能提供的函数操作服务
     */
    interface AppActionListener {
        /**
         * Both methods are keyed by an int actionId. The Object passed in or returned has to be
         * cast by the side that knows that action's type.
         */
        void onAppActionPerformed(int actionId, Object value);

        Object onAppRequestValue(int actionId);
    }


    /**
     * 设置上下文对象
     *
     * @param activity 当前Activity
     */
    void setContext(Activity activity);

    /**
     * 设置用户名
     *
     * @param username 用户名称
     */
    void setUserName(String username);

    /**
     * 执行文档打开操作
     *
     * @param timerFinishedListener 打开操作回调接口
     * @param filePath              打开文件完整路径
     * @param encoding              默认编码
     * @param owidth                屏幕宽度
     * @param oheight               屏幕高度
     * @param zoomLevel             缩放比例(如果大于1.0为自动缩放)
     * @param isPrint               打开文档后是否立即打印
     * @param sheetIndex            打开文档后Excel自动跳转到第几个
     * @param fontScale             字体缩放比例
     * @param isSaveLog             是否保存日志
     */
    void openFile(OpenCallback timerFinishedListener, String filePath, String encoding, boolean isPrint, int owidth, int oheight, String zoomLevel, int sheetIndex, int fontScale, boolean isSaveLog);

    /***
     * 关闭文件
     */
    void closeFile();

    /***
     * 保存文件
     */
    void saveFile();

    /***
     * 另存文件
     * @param fileName 文件全路径
     */
    void saveAsFile(String fileName);

    /***
     * 是否已打开文件
     */
    boolean isOpenFile();

    /***
     * 屏幕滚动至指定位置
     * @param x 横向位置
     * @param y 纵向位置
     */
    void scrollTo(int x, int y);

    /***
     * 执行APP操作
     * @param actionId 功能ID
     * @param value 附加参数
     */
    void performActionEvent(int actionId, Object value);

    /***
     * 获取APP操作数值
     * @param actionId 功能ID
     * @return value 附加参数
     */
    Object getActionValue(int actionId);

    /***
     * 获取APPlication类型
     * @return Application类型(与具体实现有关)
     */
    int getApplicationType();

    /***
     * 获取水平显示最大宽度
     */
    int getTotalWidth();

    /***
     * 获取垂直显示最大高度
     */
    int getTotalHeight();

    /***
     * 设置视图模式
     * @param viewMode  模式 VIEW_{MODE}
     */
    void setViewMode(int viewMode);

    /***
     * 获取视图模式
     *
     */
    int getViewMode();

    /***
     * 利用ApplicationObject给用户提供实现的UI接口
     */
    View getMainApp();

    /**
     * 获取修订文本
     */
    Object getRevisionText();


    /**
     * 获取选中文字
     *
     * @return 选中文字
     */
    String getSelectText();


    /**
     * 接受或拒绝修订
     */
    void reviseAcceptOrRefuse(int acceptOrRefuse);

    /**
     * 是否开启修订跟踪
     */
    boolean isTrackRevisions();

    /**
     * 撤销
     */
    void undo();

    /**
     * 聚焦到某一页
     */
    int goToPage(int pageNum);

    /**
     * 重做
     */
    void redo();

    /**
     * 获取当前页码
     */
    int getActivePageNum();

    /**
     * 设置字号
     */
    void setFontSize(float fontSize);

    /**
     * 设置加粗
     */
    void setBold(boolean flag);

    /**
     * Like setBold, these take a boolean and return nothing. Read the state back with the matching
     * isItalic or isUnderline.
     */
    void setItalic(boolean flag);

    void setUnderline(boolean flag);

    void setFontColor(int color);


    /**
     * 获取加粗
     */
    boolean isBold();

    boolean isItalic();

    boolean isUnderline();

    /**
     * getPlayFlag and isPlay are separate methods. This interface does not promise that they
     * return the same value.
     */
    boolean getPlayFlag();


    /**
     * 设置删除线
     *
     * @param flag 是否显示删除线
     */
    void setStrikethrough(boolean flag);

    /**
     * 获取删除线
     */
    boolean isStrikethrough();

    int getPageCount();

    String getPageText(int pageIndex);

    /**
     * 释放操作
     */
    void dispose();

    /**
     * 文档是否变化了
     */
    public boolean isFileChanged();

    /**
     * 开始播放
     */
    void startPlay();

    void setPGPlayRectangle(int startIndex, int endIndex);

    void setPG_WPFitScreen();

    /**
     * 结束播放
     */
    void endPlay();

    boolean isPlay();

    /**
     * modify is an int, not a boolean, so it can carry more than two values.
     */
    void exit(int modify);
}
