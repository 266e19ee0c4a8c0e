package com.synolin.callback;

import android.content.res.Configuration;

/**
 * description: 屏幕旋转监听
 */
public interface OnDialogConfigChangeListener {
    /**
     * 屏幕旋转事件触发
     */
    void onDialogConfigChange(Configuration newConfig);
}
