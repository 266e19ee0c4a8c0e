/*
 * Carries the state of a closed document view (its path, progress, scale and scroll offsets),
 * flattened into a Bundle by the inherited toBundle. The field names become the Bundle keys, so
 * renaming a field changes the key that is written.
 */
package com.synolin.weLink.bean;

public class CloseMessage extends BaseMessage {

    /**
     * Fixed package string sent with every message; since it is never null, toBundle always
     * includes it under the key ThirdPartyPackage.
     */
    private String ThirdPartyPackage = "com.sysafen.document.excel.sheet.powerpoint.docs.word";

    private String CurrentPath;
    private float ViewProgress;
    /**
     * Stays 1.0 when the single-argument constructor is used, while progress and scroll offsets
     * stay 0; as primitives they are always written, e.g. "1.0", "0.0" and "0".
     */
    private float ViewScale = 1.0f;
    private int ViewScrollX;
    private int ViewScrollY;

    public CloseMessage(String currentPath) {
        CurrentPath = currentPath;
    }

    /**
     * Sets every view value at once, overriding the 1.0 default scale.
     */
    public CloseMessage(String currentPath, float viewProgress, float viewScale, int viewScrollX, int viewScrollY) {
        CurrentPath = currentPath;
        ViewProgress = viewProgress;
        ViewScale = viewScale;
        ViewScrollX = viewScrollX;
        ViewScrollY = viewScrollY;
    }

    public String getCurrentPath() {
        return CurrentPath;
    }

    public String getThirdPartyPackage() {
        return ThirdPartyPackage;
    }

    public float getViewProgress() {
        return ViewProgress;
    }

    public float getViewScale() {
        return ViewScale;
    }

    public int getViewScrollX() {
        return ViewScrollX;
    }

    public int getViewScrollY() {
        return ViewScrollY;
    }

    public void setCurrentPath(String currentPath) {
        CurrentPath = currentPath;
    }

    public void setViewProgress(float viewProgress) {
        ViewProgress = viewProgress;
    }

    public void setViewScale(float viewScale) {
        ViewScale = viewScale;
    }

    public void setViewScrollX(int viewScrollX) {
        ViewScrollX = viewScrollX;
    }

    public void setViewScrollY(int viewScrollY) {
        ViewScrollY = viewScrollY;
    }
}
