/*
 * Shows a per-file action menu in a popup. The constructor inflates the menu layout and wraps it
 * in a focusable inner PopupWindow that closes on an outside touch. initdata then binds the rows,
 * registers this object as their click handler, and picks which rows are visible from
 * showFragment, the file's cloud, star and folder flags, and the download flag. show(anchor)
 * measures the content through calculatePopWindowPos and places it at the screen's right edge,
 * either above the anchor or overlapping its lower part. Tapping a bound row passes the row view,
 * fileModel and pos to the registered listener, then dismisses the popup.
 */
package com.synolin.home.views.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synolin.home.model.FileModel;

import androidx.appcompat.R;

/**
 * The inherited PopupWindow created by super(mcontext) gets no content here; all display and
 * dismissal go through the popupWindow field.
 */
public class FileWorkPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View view;
    /**
     * Used by calculatePopWindowPos. Each construction sets them through initdata.
     */
    private ImageView iv_filework_tip_up, iv_filework_tip_down;
    /**
     * Holds the inflated menu view; both show and the dismiss call in onClick act on this
     * instance.
     */
    private PopupWindow popupWindow;
    private LinearLayout ll_filework_pop_move, ll_filework_pop_download, ll_filework_pop_star, ll_filework_pop_copy, ll_filework_pop_del, ll_filework_pop_share,
            ll_filework_pop_info, ll_filework_pop_allcheck,ll_filework_pop_upcloud,ll_filework_pop_rename;
    private TextView tv_pop_menu_star;
    /**
     * Set from the constructor's isshowmoveMenu argument; outside showFragment 5, true selects the
     * download layout and false the copy/upload/rename layout.
     */
    private boolean isshowDownload;
    private FileModel fileModel;
    private OnCilckPopItemListener onCilckPopItemListener;
    private ImageView iv_filework_pop_star;
    /**
     * pos is returned unchanged to the listener on every click; a showFragment of 5 selects the
     * first visibility branch in initdata.
     */
    private int pos, showFragment;

    public FileWorkPopWindow(Context mcontext, boolean isshowmoveMenu, FileModel fileModel, int pos, int showFragment) {
        super(mcontext);
        this.context = mcontext;
        this.isshowDownload = isshowmoveMenu;
        this.fileModel = fileModel;
        this.pos = pos;
        this.showFragment = showFragment;
        view = LayoutInflater.from(mcontext).inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.textappearance_appcompat_widget_popupmenu_small, null);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 触摸功能
        popupWindow.setTouchable(true);
        // 让PopuWindow可以点击的一个必要条件，如果没有下面这条，点击只在PopuWindow内部区域才有作用
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Must run after view is inflated, because it looks up every row in it, and after the
        // fields it reads have been assigned.
        initdata();
    }

    /**
     * 计算弹窗的位置
     */
    private int[] calculatePopWindowPos(final View v, final View localView) {
        final int windowPos[] = new int[2];
        final int[] anchorLoc = new int[2];
        v.getLocationOnScreen(anchorLoc);//锚点View位置
        final int anchorHeight = v.getHeight();//锚点View 高度
        // screen height
        final int screenHeight = v.getContext().getResources().getDisplayMetrics().heightPixels;
        final int screenWidth = v.getContext().getResources().getDisplayMetrics().widthPixels;
        // Measuring before the view is attached gives its natural size, so width and height are
        // known before placement.
        localView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = localView.getMeasuredHeight();
        int measuredWidth = localView.getMeasuredWidth();
        // Example: screen height 1920, anchor top 1700, anchor height 100 leaves 120 px below; a
        // 400 px menu does not fit, so it goes above at y = 1700 - 400 = 1300.
        boolean onTop = screenHeight - anchorLoc[1] - anchorHeight < measuredHeight;
        if (onTop) {
            // With a 1080 px screen and a 300 px menu, x = 780, then 762 after the 18 px inset.
            windowPos[0] = screenWidth - measuredWidth;
            windowPos[1] = anchorLoc[1] - measuredHeight;
            // Both branches hide both arrow images, so no pointer is drawn in either placement.
            iv_filework_tip_down.setVisibility(View.GONE);
            iv_filework_tip_up.setVisibility(View.GONE);
            windowPos[0] = windowPos[0] - 18;
            windowPos[1] = windowPos[1] - 0;
        } else {
            windowPos[0] = screenWidth - measuredWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
            iv_filework_tip_down.setVisibility(View.GONE);
            iv_filework_tip_up.setVisibility(View.GONE);
            windowPos[0] = windowPos[0] - 18;
            // Below placement overlaps the anchor by 150 px; for example, anchor top 500 and
            // height 100 give y = 600 - 150 = 450.
            windowPos[1] = windowPos[1] - 150;
        }
        return windowPos;
    }

    private void initdata() {
        ll_filework_pop_move = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_move);
        ll_filework_pop_move.setOnClickListener(this);
        ll_filework_pop_download = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_download);
        ll_filework_pop_download.setOnClickListener(this);
        ll_filework_pop_star = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_star);
        ll_filework_pop_star.setOnClickListener(this);
        ll_filework_pop_copy = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_copy);
        ll_filework_pop_copy.setOnClickListener(this);
        ll_filework_pop_del = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_del);
        ll_filework_pop_del.setOnClickListener(this);
        ll_filework_pop_share = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_share);
        ll_filework_pop_share.setOnClickListener(this);
        ll_filework_pop_info = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_info);
        ll_filework_pop_info.setOnClickListener(this);
        ll_filework_pop_allcheck = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_allcheck);
        ll_filework_pop_allcheck.setOnClickListener(this);
        tv_pop_menu_star = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_pop_menu_star);
        ll_filework_pop_upcloud = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_upcloud);
        ll_filework_pop_upcloud.setOnClickListener(this);
        iv_filework_pop_star = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_filework_pop_star);
        ll_filework_pop_rename = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_rename);
        ll_filework_pop_rename.setOnClickListener(this);
        iv_filework_tip_down = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_filework_tip_down);
        iv_filework_tip_up = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_filework_tip_up);
        // 根据所在页面和文件类型决定显示哪些菜单项
        if (showFragment == 5) {
            // In fragment 5 a non-cloud file changes only download, copy, move and upload; all
            // other rows keep their layout visibility.
            if (fileModel.isCloud()) {
                ll_filework_pop_star.setVisibility(View.GONE);
                ll_filework_pop_del.setVisibility(View.VISIBLE);
                ll_filework_pop_upcloud.setVisibility(View.GONE);
                ll_filework_pop_allcheck.setVisibility(View.VISIBLE);
                ll_filework_pop_rename.setVisibility(View.GONE);
                ll_filework_pop_copy.setVisibility(View.GONE);
                ll_filework_pop_download.setVisibility(View.VISIBLE);
                ll_filework_pop_move.setVisibility(View.GONE);
            } else {
                ll_filework_pop_download.setVisibility(View.GONE);
                ll_filework_pop_copy.setVisibility(View.GONE);
                ll_filework_pop_move.setVisibility(View.GONE);
                ll_filework_pop_upcloud.setVisibility(View.VISIBLE);
            }
        } else {
            // These cloud settings are partly overridden by the isshowDownload block that runs
            // next; for example, with isshowDownload false, upload is set GONE here and then
            // VISIBLE again.
            if (fileModel.isCloud()) {
                ll_filework_pop_star.setVisibility(View.GONE);
                ll_filework_pop_del.setVisibility(View.VISIBLE);
                ll_filework_pop_upcloud.setVisibility(View.GONE);
                ll_filework_pop_allcheck.setVisibility(View.GONE);
                ll_filework_pop_move.setVisibility(View.VISIBLE);
                ll_filework_pop_rename.setVisibility(View.VISIBLE);
            }
            if (!isshowDownload) {
                ll_filework_pop_download.setVisibility(View.GONE);
                ll_filework_pop_copy.setVisibility(View.VISIBLE);
                ll_filework_pop_move.setVisibility(View.VISIBLE);
                ll_filework_pop_upcloud.setVisibility(View.VISIBLE);
                ll_filework_pop_rename.setVisibility(View.VISIBLE);
            } else {
                ll_filework_pop_download.setVisibility(View.VISIBLE);
                ll_filework_pop_move.setVisibility(View.VISIBLE);
                ll_filework_pop_upcloud.setVisibility(View.GONE);
            }
        }
        // Only a starred file changes the label and icon; otherwise the layout's own text and icon
        // remain.
        if (fileModel.isIsstar()) {
            tv_pop_menu_star.setText(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_cancel);
            iv_filework_pop_star.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_file_work_unstar1);
        }
        // Runs last, so it overrides earlier choices; for example, a cloud folder in fragment 5
        // loses the download row even though it was shown above.
        if (fileModel.isFolder()) {
            ll_filework_pop_info.setVisibility(View.GONE);
            ll_filework_pop_download.setVisibility(View.GONE);
            ll_filework_pop_allcheck.setVisibility(View.GONE);
            ll_filework_pop_share.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; onClick calls it directly, so it must be set before any row
     * can be tapped.
     */
    public void OnCilckPopItemListener(OnCilckPopItemListener onItemListener) {
        onCilckPopItemListener = onItemListener;
    }

    public interface OnCilckPopItemListener {
        /**
         * The clicked row view is passed so the receiver can tell the action apart by its id.
         */
        void OnCilckPopItemListener(View view, FileModel fileModel, int pos);
    }

    @Override
    public void onClick(View v) {
        // Every row except info and allcheck takes the same path; those two also call the
        // listener, and the Activity casts in their branches have no further effect.
        switch (v.getId()) {
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_info:  //信息
                onCilckPopItemListener.OnCilckPopItemListener(v, fileModel, pos);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                }
                break;
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_allcheck:   //全选
                onCilckPopItemListener.OnCilckPopItemListener(v, fileModel, pos);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                }
                break;
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_copy:  //复制
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_del: //删除
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_download:  //下载
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_move:  //移动
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_rename: //重命名
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_share:  //分享
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_star: //加星
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.ll_filework_pop_upcloud: //上传到云盘
                onCilckPopItemListener.OnCilckPopItemListener(v, fileModel, pos);
                break;
            // Returning here skips the dismiss, so a click from any other view leaves the popup
            // open.
            default:
                return;
        }
        // Dismissal happens after the listener returns, so the listener runs while the menu is
        // still on screen.
        popupWindow.dismiss();
    }

    /**
     * The parameter is the anchor and shadows the field; this.view is the menu content being
     * positioned.
     */
    public void show(View view) {
        int[] location = calculatePopWindowPos(view, this.view);
        // The computed coordinates are used as offsets from the top-left corner because of TOP |
        // START gravity.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }
}
