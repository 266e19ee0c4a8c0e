/*
 * Single-method callback that receives the View that was clicked.
 */
package com.synolin.home.Interface;

import android.view.View;

public interface FileCheckFun {
    void FileCheckFunClick(View v);
}
