/*
 * Shows a centred dialog where the user picks one of four sort keys (type, name, size, time) and
 * then confirms ascending or descending. Tapping a key row only moves the check mark and records a
 * pending key, leaving the dialog open. Tapping a direction button commits that pending key,
 * passes the dialog, the clicked view, the direction flag and the key to the registered listener,
 * then closes the dialog. The key given to the constructor or to setType decides which row is
 * checked when the layout is first built, and setOnDialogCenterItemClickListener must be called
 * before either direction button is tapped.
 */
package com.synolin.home.sort;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;

/**
 * 文件排序弹窗：按类型/名称/大小/时间排列
 */
public class FileSortDialog extends Dialog implements
        View.OnClickListener {

    private Context context;
    /**
     * Layout inflated in onCreate; it must contain the six clickable ids and the four check images
     * looked up there, or findViewById returns null and the calls made on the result throw.
     */
    private int layoutResID;
    /**
     * Sort key codes 1 to 4, shared with callers through the constructor argument, setType and the
     * listener callback.
     */
    public static int sortType_type = 1;
    public static int sortType_name = 2;
    public static int sortType_size = 3;
    public static int sortType_time = 4;

    private ImageView iv_sort_type;
    private ImageView iv_sort_name;
    private ImageView iv_sort_size;
    private ImageView iv_sort_time;
    /**
     * Committed key: it decides the initial check mark in onCreate and is overwritten with the
     * pending key on confirm.
     */
    private int sortType = 4;
    /**
     * Pending key: each row tap changes it, and confirm sends it. Because it starts equal to
     * sortType, confirming without tapping a row resends the current key.
     */
    private int sortType_1 = 4;

    /**
     * checkSortType should be one of the four codes. Any other value leaves all four images as the
     * layout draws them, yet that value is still passed to the listener if the user confirms
     * without tapping a row.
     */
    public FileSortDialog(Context context, int layoutResID, int checkSortType) {
        super(context, R.style.yozo_ui_dialog_style);
        this.context = context;
        this.layoutResID = layoutResID;
        this.sortType = checkSortType;
        this.sortType_1 = checkSortType;
    }

    /**
     * Must be set before a direction button is clicked, because onClick calls it directly.
     */
    private OnDialogCenterItemClickListener listener;

    @Override
    public void onClick(View v) {
        // Row ids only update the check images and the pending key; the two button ids commit the
        // key, notify the listener and close.
        switch (v.getId()) {
            case R.id.btn_sort_up://升序排列 FileSortUpList
                // Copy pending into committed so that the key reported and the key kept agree. For
                // example, after the size row and then ascending, sortType becomes 3 and the
                // listener receives (true, 3).
                sortType = sortType_1;
                listener.OnDialogCenterItemClick(this, v, true, sortType);
                // dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.btn_sort_down://降序排列 FileSortDownList
                sortType = sortType_1;
                listener.OnDialogCenterItemClick(this, v, false, sortType);
                dismiss();
                break;
            case R.id.rl_sort_type://以类型排列
                // Each row case gives the check drawable to exactly one image and the unchecked
                // drawable to the other three, so only one key ever appears selected.
                iv_sort_type.setImageResource(R.drawable.yozo_ui_sort_check);
                iv_sort_name.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_size.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_time.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);

                sortType_1 = sortType_type;
                break;
            case R.id.rl_sort_name://以名称排列
                iv_sort_type.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_name.setImageResource(R.drawable.yozo_ui_sort_check);
                iv_sort_size.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_time.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);

                sortType_1 = sortType_name;
                break;
            case R.id.rl_sort_size://以大小排列
                iv_sort_type.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_name.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_size.setImageResource(R.drawable.yozo_ui_sort_check);
                iv_sort_time.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);

                sortType_1 = sortType_size;
                break;
            case R.id.rl_sort_time://以时间排列
                iv_sort_type.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_name.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_size.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
                iv_sort_time.setImageResource(R.drawable.yozo_ui_sort_check);
                sortType_1 = sortType_time;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Views exist only after setContentView, so every findViewById below must follow it.
        this.setContentView(layoutResID);
        // A tap outside closes the dialog without calling the listener, so the caller's sort key
        // stays as it was.
        this.setCanceledOnTouchOutside(true);
        findViewById(R.id.rl_sort_type).setOnClickListener(this);
        findViewById(R.id.rl_sort_name).setOnClickListener(this);
        findViewById(R.id.rl_sort_size).setOnClickListener(this);
        findViewById(R.id.rl_sort_time).setOnClickListener(this);
        findViewById(R.id.btn_sort_down).setOnClickListener(this);
        findViewById(R.id.btn_sort_up).setOnClickListener(this);

        // onClick uses these image fields, and row clicks can only arrive after this lookup has
        // run.
        iv_sort_type = (ImageView) findViewById(R.id.iv_sort_type);
        iv_sort_name = (ImageView) findViewById(R.id.iv_sort_name);
        iv_sort_size = (ImageView) findViewById(R.id.iv_sort_size);
        iv_sort_time = (ImageView) findViewById(R.id.iv_sort_time);

        // Draws the initial mark from the committed key; time (4) is tested first because it is
        // the field default.
        if (sortType == sortType_time) {//默认时间排列
            iv_sort_type.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_name.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_size.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_time.setImageResource(R.drawable.yozo_ui_sort_check);
        }else if(sortType == sortType_type){//以类型排列
            iv_sort_type.setImageResource(R.drawable.yozo_ui_sort_check);
            iv_sort_name.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_size.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_time.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
        }else if(sortType == sortType_name){//以名称排列
            iv_sort_type.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_name.setImageResource(R.drawable.yozo_ui_sort_check);
            iv_sort_size.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_time.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
        }else if(sortType == sortType_size){//以大小排列
            iv_sort_type.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_name.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
            iv_sort_size.setImageResource(R.drawable.yozo_ui_sort_check);
            iv_sort_time.setImageResource(R.drawable.yozo_ui_file_list_item_check_unchecked_forfile);
        }
    }

    public void setOnDialogCenterItemClickListener(OnDialogCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fired once per confirm. isSortUp is true for the ascending button and false for the
     * descending one, and sortType is the committed key code.
     */
    public interface OnDialogCenterItemClickListener {
        void OnDialogCenterItemClick(FileSortDialog dialog, View v, boolean isSortUp, int sortType);
    }

    /**
     * Sets both the committed key, which decides the check mark drawn in onCreate, and the pending
     * key sent on confirm.
     */
    public void setType(int checkSortType) {
        // onCreate runs once per dialog instance, so calling this after the dialog was first shown
        // changes the key sent on confirm but does not redraw the check marks.
        this.sortType = checkSortType;
        this.sortType_1 = checkSortType;
    }

}
