/*
 * A bottom-anchored dialog that lets the user pick a sort field (time, name or size) and a
 * direction. It starts from the field and order strings passed in and hands the choice back
 * through CallBack when the confirm button is pressed. The radio group listener keeps sortPter in
 * step with whichever button is checked, while clicks on the arrow image toggle sortType and its
 * icon. Nothing is reported until the confirm click, which then dismisses the dialog.
 */
package com.synolin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.synolin.tools.DensityUtil;

import androidx.appcompat.R;

public class FileSortDialog extends Dialog implements View.OnClickListener {

    /**
     * Values reported as the first argument of OnFileSort; they match the numbers the radio
     * listener stores in sortPter.
     */
    public final static int SORT_BY_TIME = 0;
    public final static int SORT_BY_NAME = 1;
    public final static int SORT_BY_SIZE = 2;

    /**
     * Values reported as the second argument; 0 is also the starting value of sortType, so
     * ascending is the default.
     */
    public final static int SORT_ASC = 0;
    public final static int SORT_DESC = 1;

    private CallBack mCallBack;
    //排序方式
    private int sortPter = 0;
    //升序 降序
    private int sortType = 0;
    private RelativeLayout sortViewFL;
    private RadioButton mCheckTime, mCheckName, mCheckSize;
    private ImageView sortBtn;

    /**
     * Uses the bottom-dialog theme; sortFiled and sortOrder must be non-null, because the
     * constructor calls equals on both.
     */
    public FileSortDialog(Context context, String sortFiled, String sortOrder, CallBack callBack) {
        this(context, sortFiled, sortOrder, com.sysafen.document.excel.sheet.powerpoint.docs.word.R.style.yozo_ui_BottomDialog, callBack);
    }

    public FileSortDialog(Context context, String sortFiled, String sortOrder, int theme, CallBack callBack) {
        super(context, theme);
        this.mCallBack = callBack;
        View contentView = LayoutInflater.from(getContext()).inflate(R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle, null);
        setContentView(contentView);
        ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen width in pixels minus what DensityUtil converts 40 to, so the dialog
        // does not span the full screen.
        clp.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(getContext(), 40.0F);
        clp.bottomMargin = DensityUtil.dp2px(getContext(), 8.0F);
        contentView.setLayoutParams(clp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.style.yozo_ui_BottomDialog_Animation);
        //对传过来的数据进行显示
        //文件排序
        RadioGroup mSortGroup = (RadioGroup) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.radio_group_sort);
        // Registered before any button is checked, so the check calls below also set sortPter
        // through this listener.
        mSortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rb_time) {
                    sortPter = 0;
                } else if (checkedId == com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rb_name) {
                    sortPter = 1;
                } else if (checkedId == com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rb_size) {
                    sortPter = 2;
                }
            }
        });
        this.mCheckTime = (RadioButton) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rb_time);
        this.mCheckName = (RadioButton) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rb_name);
        this.mCheckSize = (RadioButton) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rb_size);
        // Time is checked first as the default; if sortFiled is none of mtime, size or name, it
        // stays checked and sortPter stays 0.
        mSortGroup.check(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rb_time);
        if (sortFiled.equals("mtime")) {
            this.mCheckTime.setChecked(true);
        } else if (sortFiled.equals("size")) {
            this.mCheckSize.setChecked(true);
        } else if (sortFiled.equals("name")) {
            this.mCheckName.setChecked(true);
        }
        //文件升序
        sortBtn = (ImageView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_sort_type);
        sortBtn.setOnClickListener(this);
        // Only exactly "desc" selects descending; any other string leaves sortType at SORT_ASC and
        // shows the up icon.
        if (sortOrder.equals("desc")) {
            sortBtn.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_down_icon);
            sortType = SORT_DESC;
        } else {
            sortBtn.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_up_icon);
        }
        findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.btn_true).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.btn_true:
                // Reports the values as they currently stand, so a dialog the user did not touch
                // reports what the constructor set.
                mCallBack.OnFileSort(sortPter, sortType);
                dismiss();
                break;
            case com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_sort_type:
                // Toggles sortType between 0 and 1 and swaps the icon to match, so icon and value
                // never disagree.
                if (sortType == 0) {
                    sortBtn.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_down_icon);
                    sortType = 1;
                } else {
                    sortBtn.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_up_icon);
                    sortType = 0;
                }
                break;
        }

    }

    public interface CallBack {
        void OnFileSort(int sortPter, int sortType);
    }
}
