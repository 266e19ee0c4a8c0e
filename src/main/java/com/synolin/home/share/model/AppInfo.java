/*
 * Plain data holder for one share target: its name, icon, package name and appLauncherCLassName
 * value. Each field is set and read through a matching setter and getter with no checks, so a
 * field stays null until it is set.
 */
package com.synolin.home.share.model;

import android.graphics.drawable.Drawable;

/**
 * An app that a file can be shared to, taken from its launcher activity.
 */
public class AppInfo {
    private String appName;
    private Drawable appIcon;
    private String appPackageName;
    private String appLauncherCLassName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppLauncherCLassName() {
        return appLauncherCLassName;
    }

    public void setAppLauncherCLassName(String appLauncherCLassName) {
        this.appLauncherCLassName = appLauncherCLassName;
    }
}
