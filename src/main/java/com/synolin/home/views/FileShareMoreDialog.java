/*
 * Shows a bottom sheet of apps that can receive one or more files and sends the files to whichever
 * app the user taps. The constructor inflates the layout, stretches it to the screen width and
 * calls initView. initView loads the app list through getShareAppList into a FileShareAdapter,
 * with this dialog as the click listener. onItemClick then hands the file list and the chosen
 * app's package and activity names to FileShare.shareFileForCommons.
 */
package com.synolin.home.views;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.FileShareMoreClickListener;
import com.synolin.home.Interface.OnAppInfoClickListener;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.share.FileShareAdapter;
import com.synolin.home.share.model.AppInfo;
import com.synolin.tools.ToastUtil;
import com.synolin.utils.FileSystemShare;

import java.util.ArrayList;
import java.util.List;

public class FileShareMoreDialog extends Dialog implements OnAppInfoClickListener {
    private List<AppInfo> appInfoList = new ArrayList<>();
    private Context mContext;
    private LinearLayout ll_dialog_workinfo_sharemore;
    private ImageView iv_filework_pop_star;
    RecyclerView recyclerview;
    FileShareAdapter fileShareAdapter;
    ArrayList<FileModel> fileModelArrayList;

    /**
     * Unlike the single-file info dialog, only the width is set here, so the height comes from the
     * inflated layout's own params.
     */
    public FileShareMoreDialog(Context context, ArrayList<FileModel> fileModelArrayList, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.fileModelArrayList = fileModelArrayList;
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.yozo_ui_sharemore_dialog, null);
        setContentView(view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);

        initView(view);

    }

    /**
     * Resolves share targets the same way as the single-file dialog: it returns null when
     * FileSystemShare returns null and drops any package whose name contains "wps".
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
            // Every resolved target is logged, including those about to be skipped, so the log
            // shows the full unfiltered list.
            Log.e("sharelog", "分享列表：" + info.activityInfo.packageName + ",," + info.activityInfo.name);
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
     * The adapter is attached with the empty field list first, then its data is replaced and
     * refreshed with the resolved apps.
     */
    private void initView(View view) {

        ll_dialog_workinfo_sharemore = view.findViewById(R.id.ll_dialog_workinfo_sharemore);
        recyclerview = view.findViewById(R.id.lv_sharelist);

        fileShareAdapter = new FileShareAdapter(mContext, appInfoList);
        fileShareAdapter.setOnAppInfoClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(fileShareAdapter);

        fileShareAdapter.setData(getShareAppList());
        fileShareAdapter.notifyDataSetChanged();
    }


    /**
     * When more than one file is selected and the tapped app has the one package name checked
     * here, a toast is shown and nothing is shared. Any other tap, or a single file sent to that
     * package, goes to shareFileForCommons with the package and launcher activity so the share
     * targets that exact component.
     */
    @Override
    public void onItemClick(AppInfo appInfo, int position) {

        if (fileModelArrayList.size() > 1 && appInfo.getAppPackageName().equals("com.tencent.mm")) {
            ToastUtil.showShort(R.string.yozo_ui_nowwork_notsupport_wechat);
            return;
        }
        FileShare.shareFileForCommons(mContext, fileModelArrayList, appInfo.getAppPackageName(), appInfo.getAppLauncherCLassName());

    }

    /**
     * The getter and setter only hold this listener; nothing in this class calls it.
     */
    FileShareMoreClickListener fileShareMoreClickListener;

    public FileShareMoreClickListener getFileShareMoreClickListener() {
        return fileShareMoreClickListener;
    }

    public void setFileShareMoreClickListener(FileShareMoreClickListener fileShareMoreClickListener) {
        this.fileShareMoreClickListener = fileShareMoreClickListener;
    }
}
