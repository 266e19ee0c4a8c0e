/*
 * Callback asking for a file list refresh, tagged with an int type.
 */
package com.synolin.home.Interface;

public interface OnFileListRefreshListener {
    void OnRefreshListener(int type);

}
