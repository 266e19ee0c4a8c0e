/*
 * Row callbacks for a FileModel list: tap, long press, more-button tap with its view, and check
 * tap. AddCommonFileAdapter calls only onItemClick.
 */
package com.synolin.home.Interface;

import android.view.View;

import com.synolin.home.model.FileModel;

public interface OnItemClickLitener {
    void onItemClick(FileModel fileEntry, int pos);

    void onLongClick(FileModel fileEntry, int pos);
    void onItemMoreClick(FileModel fileEntry, View v, int pos);
    void onItemCheckedClick(FileModel fileEntry, View v );
}
