/*
 * Shows a bottom-anchored dialog for one FileModel, holding a details panel (name without
 * extension, formatted time, type, location, size), a set of file actions, and a second panel that
 * lists share apps. onCreate inflates the layout, limits its width to the shorter screen side and
 * pins the window to the bottom. initView then binds views, loads the share apps and hides actions
 * by showFragment, cloud or local, folder and external-SD state, after which initUI fills the text
 * fields. Action taps go to OnCilckPopItemListener with the stored position and dismiss the
 * dialog. The fixed share buttons go to FileShareClickListener, taps in the app list share through
 * FileShare, and the more-share and back buttons swap the two panels with slide animations.
 */
package com.synolin.home.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.OnAppInfoClickListener;
import com.synolin.home.Interface.OnCilckPopItemListener;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.share.FileShareAdapter;
import com.synolin.home.share.model.AppInfo;
import com.synolin.tools.FileUtils;
import com.synolin.tools.TimeUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.utils.FileSystemShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own OnClickListener for every bound view and as the adapter's
 * OnAppInfoClickListener, so all click routing goes through onClick and onItemClick below.
 */
public class FileInfoBottomNewDialog extends Dialog implements View.OnClickListener, OnAppInfoClickListener {

    /**
     * Receives every file-action tap and star tap; when it is null those taps still run their
     * local checks and dismissal but report nothing.
     */
    private OnCilckPopItemListener onCilckPopItemListener;
    /**
     * Receives the fixed share-button taps; it can be assigned directly because the field is
     * public, or through setFileShareClickListener.
     */
    public FileShareClickListener fileShareClickListener;
    TextView nameView, timeView, typeView, locView, sizeView;
    FileShareAdapter fileShareAdapter;
    RecyclerView recyclerview;
    /**
     * position is never read here and only goes back to the listener so the caller can find the
     * item; showFragment picks which actions stay visible, with 5 and 12 handled as special cases
     * in initView.
     */
    private int position, showFragment;
    private Context mContext;
    private FileModel fileModel1;
    private LinearLayout ll_filework_pop_star, ll_filework_pop_allcheck, ll_filework_pop_move, ll_filework_pop_download,
            ll_filework_pop_del, ll_filework_pop_copy, ll_filework_pop_upcloud, ll_filework_pop_rename, ll_dialog_workinfo, ll_more_share, ll_ding_share;
    private ImageView iv_filework_pop_star;
    private LinearLayout ll_dialog_workinfo_sharemore, ll_workinfo_info, ll_workinfo_share;
    private RelativeLayout rl_workinfo_title;
    /**
     * Empty list handed to the adapter's constructor; the real entries arrive later through
     * setData in initView.
     */
    private List<AppInfo> appInfoList = new ArrayList<>();

    /**
     * Leaves mContext, fileModel1, position and showFragment at their defaults (null and 0).
     */
    public FileInfoBottomNewDialog(Context context) {
        super(context);
    }

    /**
     * Stores everything onCreate, initView and onClick read later, so these values must be set
     * before the dialog is shown.
     */
    public FileInfoBottomNewDialog(FileModel fileModel1, int position, int showFragment, Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.fileModel1 = fileModel1;
        this.position = position;
        this.showFragment = showFragment;
    }

    /**
     * 在onCreate()方法中加载下弹式对话框的布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载弹窗的布局
        @SuppressLint("InflateParams") View petDialogView = LayoutInflater.from(getContext()).inflate(R.layout.textappearance_appcompat_widget_actionbar_title_inverse, null);
        // Width is adjusted only after setContentView, because the inflated view has no layout
        // params until it is attached to the window.
        setContentView(petDialogView);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) petDialogView.getLayoutParams();
        // Takes the shorter screen side: 1080x2340 in portrait and 2340x1080 in landscape both
        // give 1080, so the sheet keeps its portrait width when the screen is rotated.
        int width = mContext.getResources().getDisplayMetrics().widthPixels > mContext.getResources().getDisplayMetrics().heightPixels ? mContext.getResources().getDisplayMetrics().heightPixels : mContext.getResources().getDisplayMetrics().widthPixels;
        params.width = width;
        Log.d("yanggan", "FileInfoBottomNewDialog");
        petDialogView.setLayoutParams(params);
        // 获得dialog的window窗口
        Window window = getWindow();
        // 设置window的对齐方式:底部
        window.setGravity(Gravity.BOTTOM);
        // 设置window的动画
        window.setWindowAnimations(R.style.yozo_ui_BottomDialog_Animation);
        // initView must run before initUI, because initUI writes into the TextViews that initView
        // looks up.
        initView(petDialogView);
        initUI();
    }

    /**
     * Turns the activities returned by FileSystemShare into AppInfo entries for the share list;
     * returns null when FileSystemShare returns null, and that value goes straight to the
     * adapter's setData.
     */
    private List<AppInfo> getShareAppList() {
        List<AppInfo> appInfoList = new ArrayList<>();
        PackageManager mPackageManager = mContext.getPackageManager();
        List<ResolveInfo> mAllApps = FileSystemShare.getShareApps(mContext);
        if (mAllApps == null) {
            return null;
        }
        for (ResolveInfo info : mAllApps) {
            // The AppInfo is created before the filter check, so a skipped entry is simply
            // dropped.
            AppInfo appInfo = new AppInfo();
            // Case-sensitive substring test on the package name: any package that contains it is
            // left out of the list.
            if (info.activityInfo.packageName.contains("wps")) {
                continue;
            }
            appInfo.setAppPackageName(info.activityInfo.packageName);
            appInfo.setAppLauncherCLassName(info.activityInfo.name);
            // Label and icon are loaded through PackageManager for each entry on the calling
            // thread, which during onCreate is the UI thread.
            appInfo.setAppName(info.loadLabel(mPackageManager).toString());
            appInfo.setAppIcon(info.loadIcon(mPackageManager));
            appInfoList.add(appInfo);
        }
        return appInfoList;
    }

    /**
     * Fills the five detail fields from fileModel1. The suffix chain is tested in order and is
     * case-sensitive, so "report.docx" fails ".doc" and matches ".docx", showing "report" and
     * "docx". A name with an unlisted or upper-case extension leaves name, time, type and location
     * unset and only fills the size.
     */
    private void initUI() {
        if (fileModel1 != null) {
            String fileName = fileModel1.getName();
            // The count cut from the name equals the suffix length including the dot: 4 for
            // ".doc", 5 for ".docx", 3 for ".et".
            if (fileName.endsWith(".doc")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("doc");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".docx")) {
                nameView.setText(fileName.substring(0, fileName.length() - 5));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("docx");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".xls")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("xls");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".xlsx")) {
                nameView.setText(fileName.substring(0, fileName.length() - 5));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("xlsx");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".ppt")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("ppt");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".pptx")) {
                nameView.setText(fileName.substring(0, fileName.length() - 5));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("pptx");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".pdf")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("pdf");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".wps")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("wps");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".wpt")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("wpt");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".dot")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("dot");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".dotx")) {
                nameView.setText(fileName.substring(0, fileName.length() - 5));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("dotx");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".dpt")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("dpt");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".dps")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("dps");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".pot")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("pot");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".potx")) {
                nameView.setText(fileName.substring(0, fileName.length() - 5));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("potx");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".et")) {
                nameView.setText(fileName.substring(0, fileName.length() - 3));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("et");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".ett")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("ett");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".xlt")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("xlt");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".xltx")) {
                nameView.setText(fileName.substring(0, fileName.length() - 5));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("xltx");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".html")) {
                nameView.setText(fileName.substring(0, fileName.length() - 5));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("html");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".htm")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("htm");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".txt")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("txt");
                locView.setText(fileModel1.getDisplayPath());
            } else if (fileName.endsWith(".zip")) {
                nameView.setText(fileName.substring(0, fileName.length() - 4));
                timeView.setText(TimeUtil.stampToDate3(fileModel1.getTime()));
                typeView.setText("zip");
                locView.setText(fileModel1.getDisplayPath());
            }

            Log.d("yanggan", fileModel1.getDisplayPath());
            String size = "";
            // Local size comes from File.length() in bytes, for example 2048 becomes "2048", and a
            // path that does not exist gives "0". Cloud size is the model's stored string.
            if (!fileModel1.isCloud()) {
                long size1 = new File(fileModel1.getDisplayPath()).length();
                size = size1 + "";
            } else {
                size = fileModel1.getSize();
                // Wraps the location already shown by the suffix chain in the cloud format string,
                // so an unmatched cloud name formats whatever the location view held before.
                locView.setText(mContext.getString(R.string.yozo_ui_cloud_document_with_str, locView.getText().toString()));
            }
            // getFileSizeFormat takes the size as a String, which is why the local byte count is
            // converted to text first.
            String showSize = FileUtils.getFileSizeFormat(size);
            sizeView.setText(showSize);

        } else {
            // Without a model it shows a toast and puts a dash in every field instead of leaving
            // the layout's defaults.
            ToastUtil.showShort(R.string.yozo_ui_no_information);
            nameView.setText("-");
            timeView.setText("-");
            typeView.setText("-");
            locView.setText("-");
            sizeView.setText("-");
        }
    }

    /**
     * 查看pop中控件，并给控件设置监听
     */
    @SuppressLint("WrongConstant")
    private void initView(View view) {
        nameView = view.findViewById(R.id.tv_filename);
        timeView = view.findViewById(R.id.tv_filetime);
        typeView = view.findViewById(R.id.tv_filetype);
        locView = view.findViewById(R.id.tv_fileloc);
        sizeView = view.findViewById(R.id.tv_filesize);
        ll_filework_pop_star = view.findViewById(R.id.ll_filework_pop_star);
        iv_filework_pop_star = view.findViewById(R.id.iv_filework_pop_star);
        ll_filework_pop_star.setOnClickListener(this);
        ll_dialog_workinfo = view.findViewById(R.id.ll_dialog_workinfo);
        ll_dialog_workinfo_sharemore = view.findViewById(R.id.ll_dialog_workinfo_sharemore);
        ll_workinfo_info = view.findViewById(R.id.ll_workinfo_info);
        ll_workinfo_share = view.findViewById(R.id.ll_workinfo_share);
        rl_workinfo_title = view.findViewById(R.id.rl_workinfo_title);
        // The share buttons are looked up only to attach the click listener, because nothing else
        // here changes them.
        view.findViewById(R.id.ll_wechat_share).setOnClickListener(this);
        view.findViewById(R.id.ll_qq_share).setOnClickListener(this);
        ll_more_share = view.findViewById(R.id.ll_more_share);
        ll_more_share.setOnClickListener(this);
        ll_ding_share = view.findViewById(R.id.ll_ding_share);
        ll_ding_share.setOnClickListener(this);
        view.findViewById(R.id.ll_email_share).setOnClickListener(this);
        view.findViewById(R.id.iv_back).setOnClickListener(this);

        ll_filework_pop_move = view.findViewById(R.id.ll_filework_pop_move);
        ll_filework_pop_move.setOnClickListener(this);
        ll_filework_pop_download = view.findViewById(R.id.ll_filework_pop_download);
        ll_filework_pop_download.setOnClickListener(this);
        ll_filework_pop_copy = view.findViewById(R.id.ll_filework_pop_copy);
        ll_filework_pop_copy.setOnClickListener(this);
        ll_filework_pop_del = view.findViewById(R.id.ll_filework_pop_del);
        ll_filework_pop_del.setOnClickListener(this);
        ll_filework_pop_allcheck = view.findViewById(R.id.ll_filework_pop_allcheck);
        ll_filework_pop_allcheck.setOnClickListener(this);
        ll_filework_pop_upcloud = view.findViewById(R.id.ll_filework_pop_upcloud);
        ll_filework_pop_upcloud.setOnClickListener(this);
        ll_filework_pop_rename = view.findViewById(R.id.ll_filework_pop_rename);
        ll_filework_pop_rename.setOnClickListener(this);
        recyclerview = view.findViewById(R.id.lv_sharelist);
        // The adapter starts with the empty field list and is given the resolved apps right after
        // the RecyclerView is set up.
        fileShareAdapter = new FileShareAdapter(mContext, appInfoList);
        fileShareAdapter.setOnAppInfoClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(fileShareAdapter);
        fileShareAdapter.setData(getShareAppList());
        fileShareAdapter.notifyDataSetChanged();
        // For showFragment 5, rename is forced visible and copy, move and the ding share button
        // are hidden. A cloud file also loses star and upload, and a local file loses download.
        if (showFragment == 5) {
            if (fileModel1.isCloud()) {
                ll_filework_pop_star.setVisibility(View.GONE);
                ll_filework_pop_upcloud.setVisibility(View.GONE);
            } else {
                ll_filework_pop_download.setVisibility(View.GONE);
            }
            ll_filework_pop_rename.setVisibility(View.VISIBLE);
            ll_filework_pop_copy.setVisibility(View.GONE);
            ll_filework_pop_move.setVisibility(View.GONE);
            ll_more_share.setVisibility(View.VISIBLE);
            ll_ding_share.setVisibility(View.GONE);
        } else {
            if (fileModel1.isCloud()) {
                ll_filework_pop_star.setVisibility(View.GONE);
                ll_filework_pop_upcloud.setVisibility(View.GONE);
                ll_more_share.setVisibility(View.VISIBLE);
            } else {
                ll_filework_pop_download.setVisibility(View.GONE);
                ll_more_share.setVisibility(View.VISIBLE);
                ll_ding_share.setVisibility(View.GONE);
            }
        }


        // The icon shows the action a tap will perform, so a starred model gets the unstar
        // drawable.
        if (fileModel1.isIsstar()) {
            iv_filework_pop_star.setImageResource(R.drawable.yozo_ui_file_work_unstar1);
        } else {
            iv_filework_pop_star.setImageResource(R.drawable.yozo_ui_file_work_star1);
        }
        // Folders hide the info, share and title sections plus download, select-all and upload.
        // Local folders also hide copy and move, while cloud folders keep them.
        if (fileModel1.isFolder()) {
            ll_workinfo_info.setVisibility(View.GONE);
            ll_workinfo_share.setVisibility(View.GONE);
            rl_workinfo_title.setVisibility(View.GONE);
            if (!fileModel1.isCloud()) {
                ll_filework_pop_copy.setVisibility(View.GONE);
                ll_filework_pop_move.setVisibility(View.GONE);
            }
            ll_filework_pop_download.setVisibility(View.GONE);
            ll_filework_pop_allcheck.setVisibility(View.GONE);
            ll_filework_pop_upcloud.setVisibility(View.GONE);
        }

        //判断是否是外置sd卡的文件夹下的文件
        if (FileUtils.isExtSdcardPath(mContext, fileModel1.getDisplayPath())) {
            if (showFragment != 5) {
                ll_filework_pop_del.setVisibility(View.GONE);
            }
            ll_filework_pop_rename.setVisibility(View.GONE);
            ll_filework_pop_move.setVisibility(View.GONE);
            ll_filework_pop_allcheck.setVisibility(View.GONE);
        }

        //showFragment为12时隐藏星标和更多操作
        if (showFragment == 12) {
            ll_filework_pop_star.setVisibility(View.GONE);
            // Dialog.findViewById searches the content view set in onCreate, so this hides the
            // whole more-work container, not only single actions.
            findViewById(R.id.ll_filework_pop_morework).setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Shared by both panel-switch cases; each one loads its own animation into it.
        Animation mAnimation = null;
        switch (v.getId()) {
            case R.id.iv_back:
                // Back swaps visibility to the info panel and plays the exit animation on the
                // share panel; the end listener clears it so no finished animation stays attached
                // to the view.
                ll_dialog_workinfo_sharemore.setVisibility(View.GONE);
                ll_dialog_workinfo.setVisibility(View.VISIBLE);
                mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.yozo_ui_dialog_right_out);
                ll_dialog_workinfo_sharemore.setGravity(Gravity.BOTTOM);
                ll_dialog_workinfo_sharemore.startAnimation(mAnimation);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_dialog_workinfo_sharemore.clearAnimation();
                    }
                });
                break;
            // All these actions share one path. A local file that no longer exists gets a toast
            // and the dialog stays open, while cloud files skip the check. Otherwise the tapped
            // view is passed on so the listener can tell the action by its id, and then the dialog
            // is cancelled.
            case R.id.ll_filework_pop_rename:
            case R.id.ll_filework_pop_move:
            case R.id.ll_filework_pop_copy:
            case R.id.ll_filework_pop_upcloud:
            case R.id.ll_filework_pop_download:
            case R.id.ll_filework_pop_allcheck:
            case R.id.ll_filework_pop_del: {

                if (!fileModel1.isCloud() && !new File(fileModel1.getDisplayPath()).exists()) {
                    ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
                    return;
                }

                if (onCilckPopItemListener != null) {
                    onCilckPopItemListener.OnCilckPopItemListener(v, fileModel1, position);
                }
                cancel();
            }


            break;
            // Each fixed share button passes the model to the share listener and then cancels the
            // dialog, which also happens when no listener is set.
            case R.id.ll_qq_share:
                if (fileShareClickListener != null) {
                    fileShareClickListener.onQQShare(fileModel1);
                }
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                }
                cancel();
                break;
            case R.id.ll_wechat_share:
                if (fileShareClickListener != null) {
                    fileShareClickListener.onWechatShare(fileModel1);
                }
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                }
                cancel();
                break;
            case R.id.ll_more_share:

                // The value read is the info panel's measured height from its last layout pass,
                // and it becomes the share panel's height. An info panel measured at 600 px gives
                // a 600 px share panel, so the sheet does not change height when the panels swap.
                int mwidth = ll_dialog_workinfo.getMeasuredHeight();
                //得到分享面板的LayoutParams
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ll_dialog_workinfo_sharemore.getLayoutParams();
                //重新设置高度
                linearLayoutParams.height = mwidth;
                //重新赋值回去
                ll_dialog_workinfo_sharemore.setLayoutParams(linearLayoutParams);

                // Share panel is shown and the info panel removed before the enter animation
                // starts, so the animation plays on the panel that is now visible.
                ll_dialog_workinfo_sharemore.setVisibility(View.VISIBLE);
                ll_dialog_workinfo.setVisibility(View.GONE);
                mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.yozo_ui_dialog_right_enter);
                ll_dialog_workinfo_sharemore.setGravity(Gravity.BOTTOM);
                ll_dialog_workinfo_sharemore.startAnimation(mAnimation);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ll_dialog_workinfo_sharemore.clearAnimation();
                    }
                });
                break;


            case R.id.ll_ding_share:
                if (fileShareClickListener != null) {
                    fileShareClickListener.onDingShare(fileModel1);
                }
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                }
                cancel();
                break;

            case R.id.ll_email_share:
                if (fileShareClickListener != null) {
                    fileShareClickListener.onEmailShare(fileModel1);
                }
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                }
                cancel();
                break;
            // The listener is told first, while the model still holds its old star state, and then
            // the flag and icon are flipped. The dialog stays open, so repeated taps keep
            // toggling.
            case R.id.ll_filework_pop_star:
                if (onCilckPopItemListener != null) {
                    onCilckPopItemListener.OnCilckPopItemListener(v, fileModel1, position);
                }
                if (fileModel1.isIsstar()) {
                    fileModel1.setIsstar(false);
                    iv_filework_pop_star.setImageResource(R.drawable.yozo_ui_file_work_star1);
                } else {
                    fileModel1.setIsstar(true);
                    iv_filework_pop_star.setImageResource(R.drawable.yozo_ui_file_work_unstar1);
                }
                break;
            default:
                break;
        }

    }

    /**
     * A tap in the app list wraps the single model in a list and shares it to the chosen package
     * and activity class through FileShare, without dismissing the dialog.
     */
    @Override
    public void onItemClick(AppInfo appInfo, int pos) {
        ArrayList<FileModel> fileModels = new ArrayList<>();
        fileModels.add(fileModel1);
        FileShare.shareFileForCommons(mContext, fileModels, appInfo.getAppPackageName(), appInfo.getAppLauncherCLassName());

    }


    /**
     * onClick reads the field at tap time, so setting it any time before a tap is enough.
     */
    public void setFileShareClickListener(FileShareClickListener listener) {
        this.fileShareClickListener = listener;
    }

    /**
     * Also read at tap time; until it is set, action taps only run the existence check and dismiss
     * the dialog.
     */
    public void setOnCilckPopItemListener(OnCilckPopItemListener onCilckPopItemListener) {
        this.onCilckPopItemListener = onCilckPopItemListener;
    }


}
