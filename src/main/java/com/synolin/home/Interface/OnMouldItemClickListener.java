/*
 * Callback for a tap on a FileMouldModel item, passing an int type.
 */
package com.synolin.home.Interface;

import com.synolin.home.model.FileMouldModel;

public interface OnMouldItemClickListener {
    void onItemClick(FileMouldModel mMouldModel,int type);
}
