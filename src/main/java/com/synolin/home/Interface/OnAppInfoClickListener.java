/*
 * Callback for a tap on an AppInfo item, with its position.
 */
package com.synolin.home.Interface;

import com.synolin.home.share.model.AppInfo;

public interface OnAppInfoClickListener {
     void onItemClick(AppInfo mAppInfo, int position);
}
