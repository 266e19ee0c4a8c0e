/*
 * Callback for a popup item click, giving the view, the file and the position.
 */
package com.synolin.home.Interface;

import android.view.View;

import com.synolin.home.model.FileModel;

public interface OnCilckPopItemListener {
    void OnCilckPopItemListener(View view,FileModel fileEntry, int positon);
}
