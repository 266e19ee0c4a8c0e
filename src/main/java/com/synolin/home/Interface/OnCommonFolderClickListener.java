/*
 * Click and long-click callbacks for a CommonFolderInfo item; the long-click form also receives
 * the view and returns a boolean.
 */
package com.synolin.home.Interface;

import android.view.View;

import com.synolin.home.model.CommonFolderInfo;

public interface OnCommonFolderClickListener {
    void onItemClick(CommonFolderInfo mCommonFolderInfo, int position);
    boolean onItemLongClick(View v, CommonFolderInfo mCommonFolderInfo, int position);
}
