/*
 * Base controller that sits between an AppFrameActivityAbstract and its document. It forwards
 * numbered actions and value requests to the activity, and it receives dispatched app actions,
 * configuration changes and keyboard changes through hooks that subclasses override. Closing
 * prompts to save when parsing has finished and the application reports unsaved work; otherwise it
 * disposes the file and finishes the activity at once. Saving with autoClose registers a one-shot
 * save listener, so closing happens only after the save completes. Image picking and photo capture
 * each keep one pending callback, which is cleared and then invoked when the result arrives. For
 * application type 1 it also binds a revision balloon list, a drag handle and a layout, and
 * rebuilds the balloon data from the word view's pages.
 */
package com.synolin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.R;
import com.synolin.ui.balloon.Balloon;
import com.synolin.ui.balloon.BalloonAdapter;
import com.synolin.ui.balloon.BalloonListView;
import com.synolin.ui.balloon.BalloonPage;

import emo.api.text.doc.PresentationRef;
import emo.wp.control.MouseManager;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.wp.view.WordPageView;
import emo.wp.view.WordRange;
import emo.wp.view.WordRootNode;
import emo.wp.layout.WordUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so the handler built in the constructor routes its messages to
 * handleMessage, on the looper of the thread that constructs the controller.
 */
public abstract class ViewControllerAbstract implements Handler.Callback {
    private static final String TAG = "ViewControllerAbstract";

    protected AppFrameActivityAbstract activity;
    protected Handler handler;

    /**
     * Each field holds at most one pending request; a second pickImage or takePhoto call replaces
     * the earlier callback, which then never fires.
     */
    private GetImageCallback pickImageCallback;
    private GetImageCallback takePhotoCallback;

    protected ViewControllerAbstract(AppFrameActivityAbstract activity) {
        this.activity = activity;
        handler = new Handler(this);
    }

    /**
     * 用于关闭当前文件。
     */
    public void close() {
        // Before parsing has finished there is nothing to save, so the outer else branch closes
        // without asking.
        boolean readFileEnd = activity.yozoApplication.readFileEnd();
        if (readFileEnd) {
            // 如果文件解析完成，需要检查是否需要保存，提示用户是否需要保存
            boolean needAlertSave = activity.yozoApplication.needAlertSave();
            if (needAlertSave) {
                // The message wraps the part after the last File.separator; for /a/b/report.doc
                // that is report.doc, and a path with no separator gives -1 + 1 = 0, so the whole
                // path is shown.
                final String fileNameExt = activity.yozoApplication.getFilePath();
                final String message = activity.getString(R.string.a0000_w60231_1)
                        + fileNameExt.substring(fileNameExt.lastIndexOf(File.separator) + 1) + activity.getString(R.string.a0000_w60231_2);

                // One listener serves all three buttons: positive saves and then closes through
                // save(true), negative runs action 268, logs a close without save and finishes,
                // and the neutral button matches no case, so only the dialog's own dismissal
                // happens.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                save(true);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                performAction(268, null);
                                setWriteActionLog(activity.getOpenFilePath(), false);
                                activity.disposeFile();
                                activity.finish();
                                break;
                        }
                    }
                };
                // Type 1 and any unlisted type keep yozo_ui_wp_style_color, 0 picks
                // yozo_ui_ss_style_color, and 2 picks yozo_ui_pg_style_color.
                int applicationType = activity.getApplicationType();
                int colorId = R.color.yozo_ui_wp_style_color;
                switch (applicationType) {
                    case 1: {
                        colorId = R.color.yozo_ui_wp_style_color;
                        break;
                    }
                    case 0: {
                        colorId = R.color.yozo_ui_ss_style_color;
                        break;
                    }
                    case 2: {
                        colorId = R.color.yozo_ui_pg_style_color;
                        break;
                    }
                }
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.yozo_ui_hint).setMessage(message)
                        .setPositiveButton(R.string.yozo_ui_save, listener).setNegativeButton(R.string.yozo_ui_not_save, listener)
                        .setNeutralButton(R.string.yozo_ui_cancel, listener).create();
                dialog.show();


                // AlertDialog only creates its buttons once the dialog is shown, so this tinting
                // has to follow show().
                Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                Button button3 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                int i = activity.getResources().getColor(colorId);
                button1.setTextColor(i);
                button2.setTextColor(i);
                button3.setTextColor(i);


            } else {
                // Nothing needs saving, so after action 268 the file is disposed and the activity
                // finished directly.
                performAction(268, null);
                activity.disposeFile();
                activity.finish();
            }
        } else {
            performAction(268, null);
            setWriteActionLog(activity.getOpenFilePath(), false);
            activity.disposeFile();
            activity.finish();
        }
    }

    /**
     * 用于关闭当前文件。
     */
    protected void setCloseAfterSave() {
        // The listener removes itself inside saveCompleted so it acts on one save only, logging
        // the path the save reports with isSave true before closing.
        activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
            @Override
            public void saveCompleted(String filePath) {
                setWriteActionLog(filePath, true);
                activity.yozoApplication.removeSaveListener(this);
                activity.disposeFile();
                activity.finish();
            }
        });
    }

    /**
     * Empty hook, called with isSave false when a file closes without saving and true after an
     * auto-close save completes; override it to record closes.
     */
    protected void setWriteActionLog(String filePath, boolean isSave) {
    }

    public void init() {
        // Only application type 1 looks up the revision views; for other types they stay null, and
        // hideRevision and the scroll listener check for that.
        if (activity != null && activity.getApplicationType() == 1) {
            mBalloonListView = activity.findViewById(R.id.wp_balloon_list_view);
            mBalloonLayout = activity.findViewById(R.id.wp_revision_layout);
            mAdjust = activity.findViewById(R.id.wp_revision_adjust);
        }
    }

    public void preInit() {

    }

    public void save(boolean autoClose) {
        // The close listener is registered before action 144 starts the save, so a save that
        // completes straight away still triggers the close.
        if (autoClose) {
            setCloseAfterSave();
        }
        performAction(144, autoClose);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall back to its own handleMessage; subclasses override
        // this to consume messages.
        return false;
    }

    /**
     * Package-private entry points; each one just forwards to the matching protected hook that
     * subclasses override.
     */
    void dispatchAppActionPerformed(int action, Object value) {
        onAppActionPerformed(action, value);
    }

    Object dispatchAppRequestValue(int value) {
        return onAppRequestValue(value);
    }

    /**
     * These dispatchers are final, so subclasses change behavior only through the on... hooks and
     * cannot bypass the dispatch.
     */
    public
    final void dispatchConfigurationChanged(Configuration config) {

        onConfigurationChanged(config);
    }

    public final void dispatchKeyboardChanged(boolean show, int height) {
        onKeyboardChanged(show, height);

    }

    protected void onAppActionPerformed(int action, Object value) {
    }

    /**
     * Default answer for any requested value is null.
     */
    protected Object onAppRequestValue(int value) {
        return null;
    }

    protected void onConfigurationChanged(Configuration config) {
    }

    protected void onKeyboardChanged(boolean show, int height) {
    }

    /**
     * Actions and value requests go straight to the activity; the controller keeps no state for
     * them.
     */
    protected void performAction(int action, Object value) {
        activity.performAction(action, value);
    }

    protected Object getActionValue(int action) {
        return activity.getActionValue(action);
    }

    protected void pickImage(GetImageCallback callback){
        // The callback is stored before the activity is asked, so the result delivered through
        // onPickedImage can find it.
        pickImageCallback = callback;
        activity.pickImage();
    }

    protected void takePhoto(GetImageCallback callback){
        takePhotoCallback = callback;
        activity.takePhoto();
    }

    protected void onPickedImage(Uri uri){
        // The field is cleared before the callback runs, so a repeated result is ignored and a
        // callback that starts another pick can register itself again without being wiped.
        GetImageCallback callback = pickImageCallback;
        pickImageCallback = null;
        if(callback!=null){
            callback.onGotImage(uri);
        }
    }

    protected void onTookPhoto(Uri uri){
        GetImageCallback callback = takePhotoCallback;
        takePhotoCallback = null;
        if(callback!=null){
            callback.onGotImage(uri);
        }
    }

    interface GetImageCallback{
        void onGotImage(Uri uri);
    }

    protected boolean isNewFile() {
        // Action value 530 is read as a Boolean; null counts as false, and a value of another type
        // would make the cast throw ClassCastException.
        Boolean isNewFile = (Boolean) getActionValue(530);
        return isNewFile != null && isNewFile;
    }

    protected boolean isReadOnlyFile() {
        Boolean isReadOnly = (Boolean) getActionValue(531);
        return isReadOnly != null && isReadOnly;
    }

    protected BalloonListView mBalloonListView;
    protected ArrayList<BalloonPage> mBalloonList;
    protected BalloonAdapter mBalloonAdapter;
    protected View mBalloonLayout;
    protected Button mAdjust;

    /**
     * Gap kept between the drag handle's right edge and its parent's right edge, in the same units
     * as getWidth.
     */
    private static final int MAX_DISTANCE = 418;

    protected void showRevision() {
    }

    protected void hideRevision() {
        // Returns quietly when no revision layout was found, as happens for application types
        // other than 1.
        if (mBalloonLayout == null) {
            return;
        }
        mBalloonLayout.setVisibility(View.GONE);
    }

    private void initReviseListView() {
        if (mAdjust != null) {
            mAdjust.setOnTouchListener(mAdjustReviseLayout);
        }
        // initRevise calls setWord on mBalloonAdapter without a null check, so the adapter must
        // exist before initRevise runs; it starts with null arguments until data is set.
        mBalloonAdapter = new BalloonAdapter(activity, null, null);
        if (mBalloonListView != null) {
            mBalloonListView.setAdapter(mBalloonAdapter);
        }
    }

    /**
     * Raw screen X of the previous touch event; each move measures its drag distance from here and
     * then resets it.
     */
    private int lastX;
    View.OnTouchListener mAdjustReviseLayout = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int rawX = (int) event.getRawX();
            LinearLayout.LayoutParams params;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int distanceX = rawX - lastX;
                    params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // The new start margin is clamped between 0 and parentWidth - handleWidth -
                    // MAX_DISTANCE. For example, with parent 1080, handle 40, margin 500 and a
                    // drag of +600, 500 + 40 + 600 = 1140 >= 1080 - 418 = 662, so the margin
                    // becomes 1080 - 40 - 418 = 622.
                    if (params.getMarginStart() + distanceX <= 0) {
                        if (params.getMarginStart() <= 0) {
                            params.setMarginStart(0);
                        } else {
                            params.setMarginStart(0);
                        }
                    } else {
                        if (params.getMarginStart() + view.getWidth() + distanceX >= ((View) view.getParent()).getWidth() - MAX_DISTANCE) {
                            params.setMarginStart(((View) view.getParent()).getWidth() - view.getWidth() - MAX_DISTANCE);
                        } else {
                            params.setMarginStart(params.getMarginStart() + distanceX);
                        }
                    }
                    view.setLayoutParams(params);

                    // The handle's current right edge is shifted by the raw drag distance, and the
                    // balloon list is laid out from there to its parent's right edge, keeping its
                    // own top and bottom.
                    int newRight = view.getRight() + distanceX;
                    mBalloonListView.layout(newRight, mBalloonListView.getTop(), ((View) mBalloonListView.getParent()).getWidth(), mBalloonListView.getBottom());
                    break;
                // Other actions, ACTION_UP among them, return false without touching lastX.
                default:
                    return false;
            }
            lastX = (int) event.getRawX();

            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    protected void initRevise() {
        // Needs the word view from action value 512, and wires nothing without it. Its listeners
        // keep the balloons in step with the document: scrolls move the list, layout changes
        // rebuild the data, and zoom rescales it.
        final WordView wordView = (WordView) getActionValue(512);
        if (wordView == null) {
            return;
        }
        mBalloonAdapter.setWord(wordView);

        MouseManager mouseManager = (MouseManager) wordView.getMouseManager();
        mouseManager.addListener(new MouseManager.MouseListener() {
            @Override
            public void onWordScroll(float distanceX, float distanceY) {
                // The list follows document scrolling only while the revision layout is visible,
                // moving by the same vertical distance.
                if (mBalloonListView != null && mBalloonLayout != null && mBalloonLayout.getVisibility() == View.VISIBLE) {
                    mBalloonListView.scrollListBy((int) (distanceY));
                }
            }

            @Override
            public void onFling(int velocityY) {
                if (mBalloonListView != null && mBalloonLayout != null && mBalloonLayout.getVisibility() == View.VISIBLE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    }
                }
            }
        });

        WordRootNode rootNode = (WordRootNode) wordView.getUI().getRootNode().getChildView();
        rootNode.addLayoutListener(new WordRootNode.LayoutListener() {
            @Override
            public void onLayoutChange() {
                if (mBalloonAdapter != null) {
                    mBalloonAdapter.setData(getReviseListData());
                }
            }
        });
        wordView.getWordProcessor().setZoomListener(new WordProcessor.ZoomListener() {
            @Override
            public void onZoom(float zoom, final int scrollToY) {
                if (mBalloonAdapter != null) {
                    mBalloonAdapter.setPageZoom(zoom);
                }
                if (mBalloonListView != null) {
                    // The current divider height is multiplied by each zoom factor, so 10 at zoom
                    // 1.5 becomes 15.
                    int dividerHeight = mBalloonListView.getDividerHeight();
                    mBalloonListView.setDividerHeight((int) (dividerHeight * zoom));
                }
                // The scroll is posted with a 2 ms delay rather than run at once, so it happens in
                // a later message after this zoom callback returns.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBalloonListView.scrollListBy(scrollToY);
                    }
                }, 2);
            }
        });
    }

    /**
     * Builds one BalloonPage per page, walking from the root's first page view through getNextView
     * for up to the page count. Returns null when there is no root node. If the chain of page
     * views ends early, the remaining iterations add nothing, so the list can hold fewer pages
     * than the page count.
     */
    protected ArrayList<BalloonPage> getReviseListData() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
        WordView wordView = (WordView) getActionValue(512);
        WordRootNode rootNode = (WordRootNode) wordView.getUI().getRootNode().getChildView();
        if (rootNode == null) {
            return null;
        }
        ArrayList<BalloonPage> result = new ArrayList<>();
        ArrayList<Balloon> item = null;
        int pageCount = WordUtils.countPages(wordView);
        WordPageView pageView = (WordPageView) rootNode.getChildView();

        for (int i = 0; i < pageCount; i++) {
            if (pageView != null) {
                BalloonPage page = new BalloonPage();
                item = new ArrayList<>();
                List<WordRange> ranges = pageView.getRanges();
                float pageHeight = pageView.getHeight() * wordView.getZoom();
                for (int j = 0; j < ranges.size(); j++) {
                    PresentationRef ref = ranges.get(j).getDocument();
                    long st = ranges.get(j).getStartOffset(ref);
                    long end = ranges.get(j).getEndOffset(ref);
                    // Each range is read against its own document reference, and the text length
                    // is end minus start.
                    String text = wordView.getText(st, end - st);
                    // Top is stored as a fraction of the zoomed page height, so the zoom cancels
                    // out: top 300 at zoom 2 on a page 1000 high gives 600 / 2000 = 0.3.
                    float top = ranges.get(j).getTop() * wordView.getZoom() / pageHeight;
                    item.add(new Balloon(text, top, st, end));
                }
                page.setPageHeight(pageHeight);
                page.setList(item);
                result.add(page);
                pageView = (WordPageView) pageView.getNextView();
            }
        }
        return result;
    }
}
