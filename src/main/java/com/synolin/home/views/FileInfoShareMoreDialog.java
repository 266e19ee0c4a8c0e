/*
 * Builds a bottom-anchored dialog that lists the apps able to receive a shared file, excluding any
 * whose package name contains "wps". The constructor inflates the layout, sizes the window to the
 * full screen width and the caller's height, and then calls initView. initView attaches a
 * FileShareAdapter and fills it from getShareAppList, which turns the resolver results from
 * FileSystemShare into AppInfo rows. The dialog registers itself as the adapter's click listener,
 * but the stored FileModel is not passed on when an app is tapped.
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synolin.home.Interface.OnAppInfoClickListener;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShareAdapter;
import com.synolin.home.share.model.AppInfo;
import com.synolin.utils.FileSystemShare;

import androidx.appcompat.R;

import java.util.ArrayList;
import java.util.List;

public class FileInfoShareMoreDialog extends Dialog implements OnAppInfoClickListener {
    private List<AppInfo> appInfoList = new ArrayList<>();
    private Context mContext;
    private FileModel fileModel;
    RecyclerView recyclerview;
    FileShareAdapter fileShareAdapter;

    /**
     * The layout params are read only after setContentView, because the view has no parent params
     * before then. Width becomes the display width in pixels and height is the caller's value, so
     * a height of 800 gives a panel 800 pixels tall at the bottom of the window.
     */
    public FileInfoShareMoreDialog(FileModel fileModel, int height, Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.fileModel = fileModel;
        final View view = LayoutInflater.from(getContext()).inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.textappearance_appcompat_widget_actionbar_menu, null);
        setContentView(view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = height;
        view.setLayoutParams(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.style.yozo_ui_RightDialog_Animation);
        initView(view);
    }

    /**
     * Returns null, not an empty list, when FileSystemShare returns null, and that null goes
     * straight to the adapter's setData. For each entry whose package name lacks "wps", it copies
     * the package and activity names and loads the label and icon through the PackageManager.
     */
    private List<AppInfo> getShareAppList() {
        List<AppInfo> infoList = new ArrayList<>();
        PackageManager pManager = mContext.getPackageManager();
        List<ResolveInfo> resolveInfos = FileSystemShare.getShareApps(mContext);
        if (null == resolveInfos) {
            return null;
        }
        for (ResolveInfo info : resolveInfos) {
            AppInfo appInfo = new AppInfo();
            if (info.activityInfo.packageName.contains("wps")) {
                continue;
            }
            appInfo.setAppPackageName(info.activityInfo.packageName);
            appInfo.setAppLauncherCLassName(info.activityInfo.name);
            appInfo.setAppName(info.loadLabel(pManager).toString());
            appInfo.setAppIcon(info.loadIcon(pManager));
            infoList.add(appInfo);
        }
        return infoList;
    }

    /**
     * The adapter is created around the empty appInfoList and attached before any data is loaded.
     * setData then supplies the resolved apps, and notifyDataSetChanged makes the already-attached
     * RecyclerView redraw with them.
     */
    private void initView(View view) {

        recyclerview = view.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.lv_sharelist);

        fileShareAdapter = new FileShareAdapter(mContext, appInfoList);
        fileShareAdapter.setOnAppInfoClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(fileShareAdapter);

        fileShareAdapter.setData(getShareAppList());
        fileShareAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AppInfo appInfo, int position) {
        // Selecting an app does nothing in this dialog.
    }

}
