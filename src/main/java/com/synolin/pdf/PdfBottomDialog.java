/*
 * Shows a share sheet anchored to the bottom of the screen for one file. Four fixed share buttons
 * hand a copy of the file to a FileShareClickListener and then close the dialog. A 'more' panel
 * lists the apps that can receive a shared file, except packages containing wps, and shares
 * straight to the one tapped. onCreate inflates the layout, sizes and places the window, and then
 * calls initView, which wires the clicks and fills the app list. Both share paths build the same
 * non-cloud copy of fileModel, so fileModel and mContext must be set through the three-argument
 * constructor before the dialog is shown.
 */
package com.synolin.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.constant.Constants;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.OnAppInfoClickListener;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.share.FileShareAdapter;
import com.synolin.home.share.model.AppInfo;
import com.synolin.utils.FileSystemShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet dialog for sharing a file
 */
public class PdfBottomDialog extends Dialog implements View.OnClickListener, OnAppInfoClickListener {

    /**
     * List adapter for the 'more' panel; this dialog receives its item taps through onItemClick.
     */
    FileShareAdapter fileShareAdapter;
    RecyclerView recyclerview;
    /**
     * Set only by the three-argument constructor; the other constructors leave it null, yet
     * onCreate and getShareAppList dereference it.
     */
    public Context mContext;
    public LinearLayout qqShareLL;
    public LinearLayout wechatShareLL;
    public LinearLayout dingShareLL;
    public LinearLayout emailShareLL;
    public LinearLayout moreShareLL;
    /**
     * Receives shares from the four fixed buttons; it may stay null, and then those buttons only
     * close the dialog.
     */
    public FileShareClickListener fileShareClickListener;
    /**
     * The file being shared; every share path reads its name, cloud flag and display path, so it
     * must be non-null before any button or list item is tapped.
     */
    public FileModel fileModel;
    /**
     * Panel holding the full app list, shown by the more button and hidden by the back arrow;
     * ll_part is the panel it swaps with.
     */
    public LinearLayout ll_dialog_workinfo_sharemore;
    public LinearLayout ll_part;
    public ImageView backImg;

    /**
     * Starts empty and only seeds the adapter; initView then passes a freshly built list to the
     * adapter's setData.
     */
    private List<AppInfo> appInfoList = new ArrayList<>();

    public PdfBottomDialog(Context context) {
        super(context);
    }

    public PdfBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only constructor that sets mContext and fileModel, which the rest of the dialog relies on.
     */
    public PdfBottomDialog(Context context, FileModel fileModel, int themeResId) {
        this(context, themeResId);
        mContext = context;
        this.fileModel = fileModel;
    }


    /**
     * Builds one AppInfo for each activity that can receive a shared file, keeping its package,
     * activity class name, label and icon so FileShare can target it later. Returns null rather
     * than an empty list when FileSystemShare.getShareApps returns null, and initView passes that
     * null straight to the adapter.
     */
    private List<AppInfo> getShareAppList() {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        //Get the activities that can handle sharing a file
        List<ResolveInfo> resInfos = FileSystemShare.getShareApps(mContext);
        if (resInfos == null) {
            return null;
        }
        for (ResolveInfo resInfo : resInfos) {
            AppInfo appInfo = new AppInfo();
            //Store the package of the app, skipping WPS apps
            String packageName = resInfo.activityInfo.packageName;
            // Case-sensitive substring match on the package name, so any package whose name
            // contains lowercase wps is left out.
            if (packageName.contains("wps")) {
                continue;
            }
            appInfo.setAppPackageName(packageName);
            //Store the launcher activity class name
            String className = resInfo.activityInfo.name;
            appInfo.setAppLauncherCLassName(className);
            //Store the label and icon of the sharing item
            String lable = resInfo.loadLabel(pm).toString();
            appInfo.setAppName(lable);
            Drawable icon = resInfo.loadIcon(pm);
            appInfo.setAppIcon(icon);
            apps.add(appInfo);
        }
        return apps;
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated view and each click
     * target is dereferenced at once. The adapter and its click listener are attached before the
     * data is set, and notifyDataSetChanged then draws the list.
     */
    private void initView(View view) {
        qqShareLL = (LinearLayout) view.findViewById(R.id.ll_qq_share);
        qqShareLL.setOnClickListener(this);

        wechatShareLL = (LinearLayout) view.findViewById(R.id.ll_wechat_share);
        wechatShareLL.setOnClickListener(this);

        dingShareLL = (LinearLayout) view.findViewById(R.id.ll_ding_share);
        dingShareLL.setOnClickListener(this);

        emailShareLL = (LinearLayout) view.findViewById(R.id.ll_email_share);
        emailShareLL.setOnClickListener(this);

        moreShareLL = (LinearLayout) view.findViewById(R.id.ll_more_share);
        moreShareLL.setOnClickListener(this);

        ll_dialog_workinfo_sharemore = view.findViewById(R.id.ll_dialog_workinfo_sharemore);
        ll_part = view.findViewById(R.id.ll_part);
        backImg = view.findViewById(R.id.iv_back);
        backImg.setOnClickListener(this);

        recyclerview = (RecyclerView) view.findViewById(R.id.lv_sharelist);


        fileShareAdapter = new FileShareAdapter(mContext, appInfoList);
        fileShareAdapter.setOnAppInfoClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(fileShareAdapter);

        // The package manager is queried on the calling thread each time onCreate runs, so the
        // list reflects the apps installed at that moment.
        fileShareAdapter.setData(getShareAppList());
        fileShareAdapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        Animation translateAnim = null;
        switch (v.getId()) {
            // Each of the four fixed buttons builds a non-cloud copy of fileModel so the listener
            // gets a local path. A cloud file named a.pdf becomes the cloud cache directory, a
            // separator and a.pdf, while a local file keeps its own display path.
            case R.id.ll_qq_share:
                if (this.fileShareClickListener != null) {
                    FileModel tempFile = new FileModel();
                    tempFile.setCloud(false);
                    tempFile.setName(fileModel.getName());
                    String displayPath = fileModel.isCloud() ? Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName() : fileModel.getDisplayPath();
                    tempFile.setDisplayPath(displayPath);
                    this.fileShareClickListener.onQQShare(tempFile);
                }
                if (mContext instanceof Activity) {
                }
                // Cancelled whether or not a listener was set, so a tap with no listener just
                // dismisses the sheet.
                cancel();
                break;
            case R.id.ll_wechat_share:
                if (this.fileShareClickListener != null) {
                    FileModel tempFile = new FileModel();
                    tempFile.setCloud(false);
                    tempFile.setName(fileModel.getName());
                    String displayPath = fileModel.isCloud() ? Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName() : fileModel.getDisplayPath();
                    tempFile.setDisplayPath(displayPath);
                    this.fileShareClickListener.onWechatShare(tempFile);
                }
                if (mContext instanceof Activity) {
                }
                cancel();
                break;
            case R.id.ll_ding_share:
                if (this.fileShareClickListener != null) {
                    FileModel tempFile = new FileModel();
                    tempFile.setCloud(false);
                    tempFile.setName(fileModel.getName());
                    String displayPath = fileModel.isCloud() ? Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName() : fileModel.getDisplayPath();
                    tempFile.setDisplayPath(displayPath);
                    this.fileShareClickListener.onDingShare(tempFile);
                }
                if (mContext instanceof Activity) {
                }
                cancel();
                break;
            case R.id.ll_email_share:
                if (this.fileShareClickListener != null) {
                    FileModel tempFile = new FileModel();
                    tempFile.setCloud(false);
                    tempFile.setName(fileModel.getName());
                    String displayPath = fileModel.isCloud() ? Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName() : fileModel.getDisplayPath();
                    tempFile.setDisplayPath(displayPath);
                    this.fileShareClickListener.onEmailShare(tempFile);
                }
                if (mContext instanceof Activity) {
                }
                cancel();
                break;
            // Swaps the fixed buttons for the app list panel and slides it in from the right; the
            // listener clears the animation when it ends, so no finished animation stays attached
            // to the panel.
            case R.id.ll_more_share:
                ll_dialog_workinfo_sharemore.setVisibility(View.VISIBLE);
                ll_part.setVisibility(View.GONE);
                translateAnim = AnimationUtils.loadAnimation(mContext,
                        R.anim.yozo_ui_dialog_right_enter);
                ll_dialog_workinfo_sharemore.setGravity(Gravity.BOTTOM);
                ll_dialog_workinfo_sharemore.startAnimation(translateAnim);
                translateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_dialog_workinfo_sharemore.clearAnimation();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            // Reverses the more button by hiding the app list and restoring the fixed buttons;
            // visibility flips before the exit animation starts.
            case R.id.iv_back:
                ll_dialog_workinfo_sharemore.setVisibility(View.GONE);
                ll_part.setVisibility(View.VISIBLE);
                translateAnim = AnimationUtils.loadAnimation(mContext,
                        R.anim.yozo_ui_dialog_right_out);
                ll_dialog_workinfo_sharemore.setGravity(Gravity.BOTTOM);
                //Slide the more-share panel out to the right
                ll_dialog_workinfo_sharemore.startAnimation(translateAnim);
                translateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_dialog_workinfo_sharemore.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the cast below expects the layout params that setContentView
        // attaches to be MarginLayoutParams.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yozo_ui_dialog_bottom_share, null);
        setContentView(view);
        /*Limit the dialog width to the shorter side of the screen*/
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Takes the smaller screen side: 1080 by 2340 in portrait gives 1080, and 2340 by 1080 in
        // landscape also gives 1080, so the sheet never stretches across a wide landscape screen.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels > mContext.getResources().getDisplayMetrics().heightPixels
                ? mContext.getResources().getDisplayMetrics().heightPixels : mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        // Pins the window to the bottom and uses the bottom-dialog animation style for showing and
        // hiding.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);

        // Runs last because it looks up views in the content set above.
        initView(view);
    }

    /**
     * Shares straight to the tapped app by package and activity class name, wrapping the same
     * non-cloud copy the fixed buttons build in a one-item list; unlike those buttons it leaves
     * the dialog open.
     */
    @Override
    public void onItemClick(AppInfo appInfo, int position) {
        /*Cloud files are shared from their local cache copy*/

        ArrayList<FileModel> fileModels = new ArrayList<>();
        FileModel tempFile = new FileModel();
        tempFile.setCloud(false);
        tempFile.setName(fileModel.getName());
        String displayPath = fileModel.isCloud() ? Constants.getCloudCachePath(mContext) + File.separator + fileModel.getName() : fileModel.getDisplayPath();
        tempFile.setDisplayPath(displayPath);
        fileModels.add(tempFile);
        FileShare.shareFileForCommons(mContext,fileModels, appInfo.getAppPackageName(), appInfo.getAppLauncherCLassName());
    }

    /**
     * onClick reads this field at tap time, so it can be set or replaced while the dialog is
     * showing.
     */
    public void setFileShareClickListener(FileShareClickListener fileShareClickListener) {
        this.fileShareClickListener = fileShareClickListener;
    }
}
