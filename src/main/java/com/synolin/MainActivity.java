package com.synolin;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.FileOpenInfoNewFragment;
import com.synolin.home.FileRecentFragment;
import com.synolin.home.FileStarFragment;
import com.synolin.home.FragmentUtil;
import com.synolin.home.Interface.OnFileListRefreshListener;
import com.synolin.home.MyInfoFragment;
import com.synolin.home.MyInfoNewFragment;
import com.synolin.home.SearchFileActivity;
import com.synolin.home.broadcast.LocalBroadcastUtils;
import com.synolin.home.cloud.FileCloudFragment;
import com.synolin.home.model.FileModel;
import com.synolin.home.service.YozoNetworkStateService;
import com.synolin.home.sort.FileSortDialog;
import com.synolin.home.views.RecentFileClearDialog;
import com.synolin.home.views.filtermenu.FilterMenu;
import com.synolin.home.views.filtermenu.FilterMenuLayout;
import com.synolin.office.pansy3d.AdUnitIds;
import com.synolin.office.pansy3d.AdInitializer;
import com.synolin.office.pansy3d.AdUnitConstants;
import com.synolin.office.pansy3d.DebugTrace;
import com.synolin.page.template_page.view.TemplateListActivity;
import com.synolin.tools.ActivityCollector;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.AsrUtil;
import com.synolin.tools.NetworkBroadcastReceiverHelper;
import com.synolin.tools.RxPermissions.RxPermissions;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.tools.sq.util.IntentBuilder;
import com.synolin.update.update.VersionUpdateHelper;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import emo.main.DeleteTempFile;
import emo.main.SystemConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.FormBody;

/**
 * Acts as its own listener for view clicks, fragment refresh requests and sort-dialog choices, so
 * every one of those callbacks lands in this class and branches on the current tab code.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OnFileListRefreshListener, FileSortDialog.OnDialogCenterItemClickListener {

    public static int isFragment_old;
    /**
     * Current tab code, shared statically with other classes; the initial 5 is replaced in
     * onCreate by 5 or 12 according to BaseApplication.ISCHINA_VERSION, and a saved instance state
     * can replace it again.
     */
    public static int isFragment = 5;
    /**
     * Connectivity flag that starts true and is set by the network receiver callbacks;
     * changeLayoutUI and both user-data loaders read it before touching the server.
     */
    public static boolean NET_STATE = true;
    /**
     * Local broadcast actions this activity sends for sort and new-folder requests, chosen by the
     * current tab; BROADCAST_ACTION_USERDATA is the one it registers for itself.
     */
    private static String BROADCAST_ACTION_CLOUDINFO = "com.cloudinfo";
    private static String BROADCAST_ACTION_OPENINFO = "com.openinfo";
    private static String BROADCAST_ACTION_STARINFO = "com.starinfo";
    /**
     * Public, so other code can send this action to make the activity reload account data through
     * UserDataChangeBroadCast.
     */
    public static String BROADCAST_ACTION_USERDATA = "userdata";
    /**
     * These check-mode views are static so that the static ShowCheckMenu, HideCheckMenu and
     * ShowCheckedNum methods can reach them; they hold nothing until initUI assigns them.
     */
    private static LinearLayout include_check_top;
    private static LinearLayout include_check_bottom;
    private static LinearLayout ll_check_bottom_share;
    private static LinearLayout ll_check_bottom_download;
    private static LinearLayout ll_check_bottom_copy;
    private static LinearLayout ll_check_bottom_move;
    private static LinearLayout ll_check_bottom_star;
    private static LinearLayout ll_check_bottom_del;
    private static LinearLayout ll_check_bottom_upload;
    private static LinearLayout include_top_tab;
    private static LinearLayout include_top_bottom;
    private static TextView tv_checked_num;
    private static TextView tv_all_checked;
    /**
     * Static, so whichever instance called setOnFileListRefreshListener last receives every
     * refresh request.
     */
    public static OnFileListRefreshListener onFileListRefreshListener;
    private LinearLayout ll_layout_recently_doc;
    private LinearLayout ll_layout_cloud_doc;
    private LinearLayout ll_layout_star_doc;
    private LinearLayout ll_layout_download_doc;
    private LinearLayout ll_layout_all_doc;
    private LinearLayout ll_layout_my_doc;
    public static FileModel currentOpenFileModel;
    static FilterMenuLayout menuLayout;
    /**
     * True while the check-mode bars replace the normal title and bottom bars; only ShowCheckMenu
     * and HideCheckMenu change it.
     */
    static boolean isShowCheck = false;
    FragmentManager fragmentManager;
    DisplayMetrics metrics;
    WindowManager wm;
    RequestOptions options;
    private boolean isAdd = false;
    private Context context;
    private String from = "TestActivity_new";
    private Fragment fragment = null;
    private UserDataChangeBroadCast userDataChangeBroadCast;
    private String defaultpath = "/storage/emulated";
    private LinearLayout ll_bottommenu_last;
    private LinearLayout ll_bottommenu_alldoc;
    private LinearLayout ll_bottommenu_cloud;
    private LinearLayout ll_bottommenu_star;
    private LinearLayout ll_bottommenu_my;
    private ImageView iv_main_bottonmenu_recent;
    private ImageView iv_main_bottonmenu_alldoc;
    private ImageView iv_main_bottonmenu_cloud;
    private ImageView iv_main_bottonmenu_star;
    private ImageView iv_main_bottonmenu_my;
    private TextView tv_main_bottonmenu_recent;
    private TextView tv_main_bottonmenu_alldoc;
    private TextView tv_main_bottonmenu_cloud;
    private TextView tv_main_bottonmenu_star;
    private TextView tv_main_bottonmenu_my;
    private ImageView im_title_bar_menu_shot;
    private ImageView im_title_bar_menu_newf;
    private ImageView im_title_bar_menu_clear;
    private ImageView im_title_bar_menu_search;
    private ImageView im_title_bar_menu_user;
    private TextView tv_check_chanle;
    private LinearLayout ll_fragment_show;
    private FileCloudFragment fileCloudFragment;
    private FileRecentFragment filerecentFragment;
    private FileOpenInfoNewFragment fileOpenInfoNewFragment;
    private MyInfoFragment myInfoFragment;
    private FileSortDialog fileSortDialog;
    /**
     * Last sort item picked in the sort dialog; it is written back into the dialog before each
     * show so the dialog opens on the previous choice.
     */
    private int sort_type = FileSortDialog.sortType_time;
    private FileStarFragment fileStarFragment;
    private MyInfoNewFragment myInfoNewFragment;
    /**
     * Back-press state for exitApp: TagFirst is true while waiting for a first press, and oneTime
     * and twoTime hold the times of the two presses being compared.
     */
    private boolean TagFirst = true;
    private long oneTime = 0;
    private long twoTime = 0;
    /**
     * Bundle key under which onSaveInstanceState stores the tab code for initFragment to read back
     * after a restore.
     */
    private String SELECT_INDEX = "SELECT_INDEX";
    //fragment tag
    private String[] INDEX_TAG = {"recent", "open", "cloud", "star", "my","my_en"};
    /**
     * Created only when the weekly update check in checkPermission passes, so it stays null on
     * every other launch.
     */
    private VersionUpdateHelper mVersionUpdateHelper;
    private NetworkBroadcastReceiverHelper mNetworkBroadcastReceiverHelper;
    /**
     * Floating-menu callbacks: expand and collapse fade the menu backdrop, and an item click opens
     * the matching creation screen.
     */
    FilterMenu.OnMenuChangeListener listener = new FilterMenu.OnMenuChangeListener() {
        @Override
        public void onMenuCollapse() {
            // Fades the backdrop from the menu background colour to transparent over 500 ms, the
            // reverse of onMenuExpand.
            ObjectAnimator o = ObjectAnimator.ofInt(menuLayout, "backgroundColor", getResources().getColor(R.color.yozo_ui_main_floatmenu_bg), getResources().getColor(R.color.yozo_ui_transparent));
            o.setDuration(500);
            o.setInterpolator(new DecelerateInterpolator());
            // ObjectAnimator.ofInt would otherwise step through the packed colour as a plain
            // integer and flash unrelated colours; ArgbEvaluator blends each channel separately.
            o.setEvaluator(new ArgbEvaluator());
            o.start();
        }

        @Override
        public void onMenuExpand() {
            ObjectAnimator o = ObjectAnimator.ofInt(menuLayout, "backgroundColor", getResources().getColor(R.color.yozo_ui_transparent), getResources().getColor(R.color.yozo_ui_main_floatmenu_bg));
            o.setDuration(500);
            o.setInterpolator(new DecelerateInterpolator());
            o.setEvaluator(new ArgbEvaluator());
            o.start();
        }

        @Override
        public void onMenuItemClick(View view, int itemId) {
            IntentBuilder builder = null;

            // Item ids follow the order of addItem calls in attachMenu: 0, 1 and 2 open
            // TemplateListActivity with file_type 1, 3 and 2, the same mapping initTab uses for
            // codes 0, 2 and 1.
            switch (itemId) {
                case 0:
                    builder = IntentBuilder.newInstance(MainActivity.this, TemplateListActivity.class).putExtra("file_type", 1);
                    startActivity(builder.build());
                    break;
                case 1:
                    builder = IntentBuilder.newInstance(MainActivity.this, TemplateListActivity.class).putExtra("file_type", 3);
                    startActivity(builder.build());
                    break;
                case 2:
                    builder = IntentBuilder.newInstance(MainActivity.this, TemplateListActivity.class).putExtra("file_type", 2);
                    startActivity(builder.build());
                    break;
                // Item 3 exists only when attachMenu added the fourth drawable, which it does when
                // AsrUtil.isSupportAsr returns true.
                case 3:
                    /*
                    拍照OCR识别
                    * */
                    Intent intent = new Intent(MainActivity.this, OcrActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Starts this activity without adding FLAG_ACTIVITY_NEW_TASK, so under standard Android rules
     * the caller should pass an Activity context.
     */
    public static void instance(Context context) {
        Intent starter = new Intent(context, MainActivity.class);


        context.startActivity(starter);
    }

    /**
     * Leaves check mode: hides both check bars, restores the normal title and bottom bars and the
     * floating menu, and clears isShowCheck. Like the other static view methods it needs initUI to
     * have run, because the fields are null before then.
     */
    public static void HideCheckMenu() {
        include_check_top.setVisibility(View.GONE);
        include_check_bottom.setVisibility(View.GONE);
        include_top_tab.setVisibility(View.VISIBLE);
        include_top_bottom.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);
        isShowCheck = false;
    }

    /**
     * Enters check mode. Each flag shows or hides one action in the check bottom bar; the star and
     * delete actions are not touched here and keep whatever visibility they already had.
     */
    public static void ShowCheckMenu(boolean share, boolean download, boolean copy, boolean move, boolean upload) {
        if (share) {
            ll_check_bottom_share.setVisibility(View.VISIBLE);
        } else {
            ll_check_bottom_share.setVisibility(View.GONE);
        }
        if (copy) {
            ll_check_bottom_copy.setVisibility(View.VISIBLE);
        } else {
            ll_check_bottom_copy.setVisibility(View.GONE);
        }
        if (move) {
            ll_check_bottom_move.setVisibility(View.VISIBLE);
        } else {
            ll_check_bottom_move.setVisibility(View.GONE);
        }
        if (download) {
            ll_check_bottom_download.setVisibility(View.VISIBLE);
        } else {
            ll_check_bottom_download.setVisibility(View.GONE);
        }
        if (upload) {
            ll_check_bottom_upload.setVisibility(View.VISIBLE);
        } else {
            ll_check_bottom_upload.setVisibility(View.GONE);
        }
        // After the per-action choices, the check bars replace the normal title and bottom bars
        // and the floating menu is hidden so it cannot cover the action row.
        include_check_top.setVisibility(View.VISIBLE);
        include_check_bottom.setVisibility(View.VISIBLE);
        include_top_tab.setVisibility(View.GONE);
        include_top_bottom.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        isShowCheck = true;
    }

    /**
     * Sets the selected-count text; the null check makes calls made before initUI do nothing
     * instead of throwing.
     */
    public static void ShowCheckedNum(String number) {
        if (tv_checked_num != null) {
            tv_checked_num.setText(number);
        }
    }

    /**
     * true shows the select-all label and false the cancel-selection label on the same view; the
     * text only changes once initUI has assigned tv_all_checked.
     */
    public static void ShowCheckedNum(boolean Tag) {
        if (tv_all_checked != null) {
            if (Tag) {
                tv_all_checked.setText(R.string.yozo_ui_select_all);
            } else {
                tv_all_checked.setText(R.string.yozo_ui_select_all_cancle);
            }
        }
    }

    /**
     * Builds the floating menu on the given layout with three creation items, plus a fourth scan
     * item when AsrUtil.isSupportAsr allows it; the item order fixes the ids that onMenuItemClick
     * receives.
     */
    private FilterMenu attachMenu(FilterMenuLayout menuLayout) {
        FilterMenu menu;
        if (AsrUtil.isSupportAsr(this)) {
            menu = new FilterMenu.Builder(this)
                    .addItem(R.drawable.yozo_ui_newbutton_wp)
                    .addItem(R.drawable.yozo_ui_newbutton_pg)
                    .addItem(R.drawable.yozo_ui_newbutton_ss)
                    .addItem(R.drawable.yozo_ui_newbutton_scan)
                    .attach(menuLayout)
                    .withListener(listener)
                    .build();
        } else {
            menu = new FilterMenu.Builder(this)
                    .addItem(R.drawable.yozo_ui_newbutton_wp)
                    .addItem(R.drawable.yozo_ui_newbutton_pg)
                    .addItem(R.drawable.yozo_ui_newbutton_ss)
                    .attach(menuLayout)
                    .withListener(listener)
                    .build();
        }

        return menu;
    }

    // tab codes: 5 recent, 7 cloud, 9 star, 11 my, 12 all documents
    private void changeLayoutUI(int itemId) {
        // Each case marks one tab icon and label as selected and the rest as unselected, then
        // picks which title buttons to show. A code with no case leaves every view as it was and
        // only the account-avatar rule after the switch runs.
        switch (itemId) {
            case 7:
                iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_checked_icon1);
                iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon1);
                iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon1);
                iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon1);
                iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon1);
                tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color_new));
                tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                im_title_bar_menu_search.setVisibility(View.VISIBLE);
                im_title_bar_menu_user.setVisibility(View.VISIBLE);
                im_title_bar_menu_clear.setVisibility(View.GONE);

                // On the cloud tab the sort and new-folder buttons are hidden unless there is a
                // cookie store, the network is up and a cookie list is saved.
                if (OKHttpUtil.cookieStore == null || !NET_STATE || SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie") == null) {

                    im_title_bar_menu_shot.setVisibility(View.GONE);
                    im_title_bar_menu_newf.setVisibility(View.GONE);
                } else {
                    // The buttons become visible only when more than two cookies are saved; with
                    // one or two they keep whatever visibility they had from the previous tab.
                    if (SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie").size() > 2) {
                        im_title_bar_menu_shot.setVisibility(View.VISIBLE);
                        im_title_bar_menu_newf.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 5:
                iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon1);
                iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon1);
                iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon1);
                iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_checked_icon1);
                iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon1);
                tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color_new));
                tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                im_title_bar_menu_shot.setVisibility(View.GONE);
                im_title_bar_menu_search.setVisibility(View.VISIBLE);
                im_title_bar_menu_newf.setVisibility(View.GONE);
                im_title_bar_menu_user.setVisibility(View.VISIBLE);
                im_title_bar_menu_clear.setVisibility(View.GONE);
                break;
            case 12:
                iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon1);
                iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_checked_icon1);
                iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon1);
                iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon1);
                iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon1);
                tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color_new));
                tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                im_title_bar_menu_shot.setVisibility(View.GONE);
                im_title_bar_menu_search.setVisibility(View.VISIBLE);
                im_title_bar_menu_newf.setVisibility(View.GONE);
                im_title_bar_menu_user.setVisibility(View.VISIBLE);
                im_title_bar_menu_clear.setVisibility(View.GONE);
                break;
            case 11:
                iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon1);
                iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon1);
                iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_checked_icon1);
                iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon1);
                iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_icon1);
                tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color_new));
                tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                im_title_bar_menu_search.setVisibility(View.GONE);
                im_title_bar_menu_shot.setVisibility(View.GONE);
                im_title_bar_menu_newf.setVisibility(View.GONE);
                im_title_bar_menu_user.setVisibility(View.GONE);
                im_title_bar_menu_clear.setVisibility(View.GONE);
                break;
            case 9:
                iv_main_bottonmenu_cloud.setBackgroundResource(R.drawable.yozo_ui_main_cloud_icon1);
                iv_main_bottonmenu_alldoc.setBackgroundResource(R.drawable.yozo_ui_main_mydoc_icon1);
                iv_main_bottonmenu_my.setBackgroundResource(R.drawable.yozo_ui_main_my_icon1);
                iv_main_bottonmenu_recent.setBackgroundResource(R.drawable.yozo_ui_main_recdoc_icon1);
                iv_main_bottonmenu_star.setBackgroundResource(R.drawable.yozo_ui_main_stat_press_checked_icon1);
                tv_main_bottonmenu_cloud.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_alldoc.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_my.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_recent.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_unselected_color_new));
                tv_main_bottonmenu_star.setTextColor(getResources().getColor(R.color.yozo_ui_bottommenu_text_selected_color_new));
                im_title_bar_menu_shot.setVisibility(View.VISIBLE);
                im_title_bar_menu_search.setVisibility(View.VISIBLE);
                im_title_bar_menu_newf.setVisibility(View.GONE);
                im_title_bar_menu_user.setVisibility(View.VISIBLE);
                im_title_bar_menu_clear.setVisibility(View.GONE);
                break;
        }
        // Outside the ISCHINA_VERSION build the avatar button is always hidden, overriding what
        // any case above set.
        if (!BaseApplication.ISCHINA_VERSION) {
            im_title_bar_menu_user.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the account profile when online and a cookie list is saved, stores its fields in
     * shared preferences and draws the avatar into the title bar; nothing is requested otherwise.
     */
    private void InitUserData() {
        // Avatar requests skip both the disk and memory caches, so each load goes to the network,
        // and the result is cropped to a circle with the logged-out icon shown while loading and
        // on error.
        options = new RequestOptions().placeholder(R.drawable.yozo_ui_unlogin_user_icon1).error(R.drawable.yozo_ui_unlogin_user_icon1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter().centerCrop().circleCrop();
        if (NET_STATE && SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie") != null) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("app", "appoffice");
            FormBody body = builder.build();
            // Posts a form with the single field app=appoffice to the account endpoint; the three
            // ImpLoadGet callbacks below handle its outcomes.
            OKHttpUtil.getStringForUser(context, "/api/account/userinfo", body, null, new ImpLoadGet() {
                @Override
                public void getLoadSuccess(final String strResult) {
                    // The reply is read as a JSON object and six fields are copied into shared
                    // preferences under the keys shown, for other screens to read later.
                    JSONObject jsonObject = JSONObject.parseObject(strResult);
                    String mail = jsonObject.getString("email");
                    // The avatar field is treated as a path and prefixed with the account host to
                    // form the full image address that is stored and loaded.
                    String avatarUrl = "http://auth.docs-account.example" + jsonObject.getString("avatar");
                    String phone = jsonObject.getString("phone");
                    String name = jsonObject.getString("name");
                    String sex = jsonObject.getString("sex");
                    String userId = jsonObject.getString("userId");
                    SharedPreferencesUtil.getInstance(context).putSP("mail", mail);
                    SharedPreferencesUtil.getInstance(context).putSP("avatarUrl", avatarUrl);
                    SharedPreferencesUtil.getInstance(context).putSP("phone", phone);
                    SharedPreferencesUtil.getInstance(context).putSP("name", name);
                    SharedPreferencesUtil.getInstance(context).putSP("sex", sex);
                    SharedPreferencesUtil.getInstance(context).putSP("userId", userId);
                    // Glide binds the load to the activity context and targets the title-bar
                    // avatar view, so the image updates whichever tab is showing.
                    Glide.with(context).load(avatarUrl).apply(options).into(im_title_bar_menu_user);
                }

                @Override
                public void getLoadFail(String errMessage) {
                    ToastUtil.showShort(R.string.yozo_ui_obtain_userinfo_fail);
                }

                @Override
                public void getCode() {
                    // When the helper calls getCode, the whole method runs again, so the online
                    // and cookie checks are re-evaluated before the request is repeated.
                    InitUserData();
                }
            });
        }
    }

    /**
     * Same fetch and storage as InitUserData, but on success it also tells the account fragment to
     * redraw; UserDataChangeBroadCast calls this version.
     */
    private void InitUserDataResult() {
        options = new RequestOptions().placeholder(R.drawable.yozo_ui_unlogin_user_icon1).error(R.drawable.yozo_ui_unlogin_user_icon1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter().centerCrop().circleCrop();
        if (NET_STATE && SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie") != null) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("app", "appoffice");
            FormBody body = builder.build();
            OKHttpUtil.getStringForUser(context, "/api/account/userinfo", body, null, new ImpLoadGet() {
                @Override
                public void getLoadSuccess(final String strResult) {
                    JSONObject jsonObject = JSONObject.parseObject(strResult);
                    String mail = jsonObject.getString("email");
                    String avatarUrl = "http://auth.docs-account.example" + jsonObject.getString("avatar");
                    String phone = jsonObject.getString("phone");
                    String name = jsonObject.getString("name");
                    String sex = jsonObject.getString("sex");
                    String userId = jsonObject.getString("userId");

                    SharedPreferencesUtil.getInstance(context).putSP("mail", mail);
                    SharedPreferencesUtil.getInstance(context).putSP("avatarUrl", avatarUrl);
                    SharedPreferencesUtil.getInstance(context).putSP("phone", phone);
                    SharedPreferencesUtil.getInstance(context).putSP("name", name);
                    SharedPreferencesUtil.getInstance(context).putSP("sex", sex);
                    SharedPreferencesUtil.getInstance(context).putSP("userId", userId);
                    Glide.with(context).load(avatarUrl).apply(options).into(im_title_bar_menu_user);
                    // Only the ISCHINA_VERSION account fragment is notified; myInfoNewFragment is
                    // not updated here.
                    if (myInfoFragment != null)
                        myInfoFragment.setUserDataChange();
                }

                @Override
                public void getLoadFail(String errMessage) {
                    ToastUtil.showShort(R.string.yozo_ui_obtain_userinfo_fail);
                }

                @Override
                public void getCode() {
                    InitUserDataResult();
                }
            });
        }
    }

    /**
     * Requests both storage permissions through RxPermissions and reacts to the single Boolean it
     * emits: granted leads to an update check, refused ends the activity.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // recentTime holds the last check time in milliseconds; 604800000 ms
                            // is 7 × 24 × 60 × 60 × 1000, so a value saved eight days ago passes
                            // and one saved six days ago does not.
                            Long recentTime = SharedPreferencesUtil.getInstance(context).getLongSP("recentTime");
                            long nowTime = System.currentTimeMillis();
                            long referTime = nowTime - recentTime;
                            // check for updates at most once a week
                            if (referTime > 604800000L) {
                                mVersionUpdateHelper = new VersionUpdateHelper(context);
                                mVersionUpdateHelper.startUpdateVersion();
                            }
                        } else {
                            ToastUtil.showShort(R.string.yozo_string_refuse_files_permission);
                            // Refusal shows a toast and then finishes the activity 1000 ms later
                            // through a Handler, rather than finishing at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000L);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void OnDialogCenterItemClick(FileSortDialog dialog, View view, boolean isUp, int item) {
        Intent intent = null;
        if (isFragment == 9)
            intent = new Intent(BROADCAST_ACTION_STARINFO);
        else if (isFragment == 12)
            intent = new Intent(BROADCAST_ACTION_OPENINFO);
        else if (isFragment == 7)
            intent = new Intent(BROADCAST_ACTION_CLOUDINFO);

        // Stored whether or not a broadcast goes out, so reopening the dialog from any tab starts
        // on this item.
        sort_type = item;
        if (intent != null) {
            // Receivers get the direction flag, the sort item and work=sort so they can tell this
            // request apart from the newfolder request that uses the same cloud action.
            intent.putExtra("isup", isUp);
            intent.putExtra("type", item);
            intent.putExtra("work", "sort");
            LocalBroadcastUtils.send(context, intent);
        }
    }

    @Override
    public void OnRefreshListener(int tag) {
        Log.d("yanggan", "OnRefreshListener" + tag);
        if (tag == 0) {
            if (filerecentFragment != null)
                filerecentFragment.setRefreshList();
            if (fileStarFragment != null)
                fileStarFragment.setRefreshList();
        } else if (tag == 4) {
            if (filerecentFragment != null)
                filerecentFragment.setRefreshList();
        } else if (tag == 2) {
            if (fileCloudFragment != null)
                fileCloudFragment.setRefreshList();
            if (filerecentFragment != null)
                filerecentFragment.setRefreshList();
            if (fileOpenInfoNewFragment != null)
                fileOpenInfoNewFragment.setRefreshList();
        } else if (tag == 5) {
            // Tag 5 starts a new profile fetch, then immediately asks the account fragment to
            // redraw from what is stored now; the fetch itself does not notify the fragment when
            // it finishes.
            InitUserData();
            if (myInfoFragment != null)
                myInfoFragment.setUserDataChange();
        }
    }

    // delete cached files older than a week
    private void deleteCache() {
        try {
            File file = new File(FileManagerUtility.getDefaultPath(context), "yozoCache");
            File file_export = new File(SystemConfig.USER_EXPORT_SINGLE_PIC_TEMP_PATH, "ExportSinglePictures");
            if (file.exists()) {
                // listFiles returns null when the path is not a readable directory; the loop then
                // throws, the catch below ends the sweep, and the export folder is skipped for
                // that launch.
                File[] files = file.listFiles();
                for (File myfile : files) {
                    long nowTime = System.currentTimeMillis();
                    long referTime = nowTime - myfile.lastModified();
                    if (referTime > 604800000L) {
                        // File.delete removes files and empty folders only, so a non-empty
                        // subfolder in the cache directory stays.
                        myfile.delete();
                    }
                }
            }
            if (file_export.exists()) {
                File[] files = file_export.listFiles();
                for (File myfile : files) {
                    long nowTime = System.currentTimeMillis();
                    long referTime = nowTime - myfile.lastModified();
                    if (referTime > 604800000L) {
                        // Export entries go through DeleteTempFile.deleteAllFile instead of
                        // File.delete, so subfolders here are handled by that helper.
                        DeleteTempFile.deleteAllFile(myfile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps connectivity changes: connect sets NET_STATE, updates the cloud tab and reloads
     * account data; disconnect clears NET_STATE and tells the cloud tab. register is called here,
     * and unregisterBroadcast undoes it.
     */
    private void registerNetWorkBroadcast() {
        mNetworkBroadcastReceiverHelper = new NetworkBroadcastReceiverHelper(context, new NetworkBroadcastReceiverHelper.OnNetworkStateChangeListener() {
            @Override
            public void onConnnected() {
                NET_STATE = true;
                if (fileCloudFragment != null) {
                    SharedPreferencesUtil.getInstance(context).getSP("token");
                    // The cloud tab is told it is online only when more than one cookie is saved;
                    // with zero or one it is told offline even though NET_STATE is now true.
                    if (SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie") != null && SharedPreferencesUtil.getInstance(context).getCookieListSP("cookie").size() > 1)
                        fileCloudFragment.setNetState(NET_STATE);
                    else {
                        fileCloudFragment.setNetState(false);
                    }
                }
                // Runs on every reconnect, and InitUserData itself returns early if no cookie list
                // is saved.
                InitUserData();
            }

            @Override
            public void onDisConnected() {
                NET_STATE = false;
                if (fileCloudFragment != null) {
                    fileCloudFragment.setNetState(NET_STATE);
                }
            }
        });
        mNetworkBroadcastReceiverHelper.register();
    }

    /**
     * Listens on the local broadcast channel only, so only local sends of
     * BROADCAST_ACTION_USERDATA reach the receiver.
     */
    private void registerUserDataBroadcast() {
        userDataChangeBroadCast = new UserDataChangeBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_USERDATA);
        LocalBroadcastUtils.register(context, userDataChangeBroadCast, intentFilter);
    }

    /**
     * The network helper is unregistered unconditionally because onCreate always creates it; the
     * user-data receiver is checked for null first.
     */
    private void unregisterBroadcast() {
        mNetworkBroadcastReceiverHelper.unregister();
        if (userDataChangeBroadCast != null)
            LocalBroadcastUtils.unregister(context, userDataChangeBroadCast);
    }

    /**
     * After a restore the FragmentManager re-creates fragments on its own; looking them up by
     * INDEX_TAG reconnects the fields so initTab shows them instead of adding duplicates under the
     * same tag.
     */
    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECT_INDEX)) {
            isFragment = savedInstanceState.getInt(SELECT_INDEX);
            filerecentFragment = (FileRecentFragment) fragmentManager.findFragmentByTag(INDEX_TAG[0]);
            fileOpenInfoNewFragment = (FileOpenInfoNewFragment) fragmentManager.findFragmentByTag(INDEX_TAG[1]);
            fileCloudFragment = (FileCloudFragment) fragmentManager.findFragmentByTag(INDEX_TAG[2]);
            fileStarFragment = (FileStarFragment) fragmentManager.findFragmentByTag(INDEX_TAG[3]);
            myInfoFragment = (MyInfoFragment) fragmentManager.findFragmentByTag(INDEX_TAG[4]);
            myInfoNewFragment = (MyInfoNewFragment) fragmentManager.findFragmentByTag(INDEX_TAG[5]);
        }
    }

    /**
     * Builds the view graph in a fixed order: context and restored fragments first, then every
     * view field and click listener, then the sort dialog, and last initTab, which touches the bar
     * views and the floating menu and so needs all of them assigned.
     */
    private void initUI(Bundle savedInstanceState) {
        // context is set first because changeLayoutUI, the preference reads and the HTTP helpers
        // all use it.
        context = this;
        initFragment(savedInstanceState);


        im_title_bar_menu_user = (ImageView) findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_user.setOnClickListener(this);
        im_title_bar_menu_search = (ImageView) findViewById(R.id.im_title_bar_menu_search);
        im_title_bar_menu_search.setOnClickListener(this);

        menuLayout = (FilterMenuLayout) findViewById(R.id.filter_menu);
        // The FilterMenu returned here is not kept; the menu is reached through the static
        // menuLayout, which isShowFabButton and the check-mode methods toggle.
        attachMenu(menuLayout);


        ll_bottommenu_last = (LinearLayout) findViewById(R.id.ll_bottommenu_last);
        ll_bottommenu_last.setOnClickListener(this);
        ll_bottommenu_alldoc = (LinearLayout) findViewById(R.id.ll_bottommenu_alldoc);
        ll_bottommenu_alldoc.setOnClickListener(this);
        ll_bottommenu_cloud = (LinearLayout) findViewById(R.id.ll_bottommenu_cloud);
        ll_bottommenu_cloud.setOnClickListener(this);
        ll_bottommenu_star = (LinearLayout) findViewById(R.id.ll_bottommenu_star);
        ll_bottommenu_star.setOnClickListener(this);
        ll_bottommenu_my = (LinearLayout) findViewById(R.id.ll_bottommenu_my);
        ll_bottommenu_my.setOnClickListener(this);

        iv_main_bottonmenu_my = (ImageView) findViewById(R.id.iv_main_bottonmenu_my);
        iv_main_bottonmenu_star = (ImageView) findViewById(R.id.iv_main_bottonmenu_star);
        iv_main_bottonmenu_cloud = (ImageView) findViewById(R.id.iv_main_bottonmenu_cloud);
        iv_main_bottonmenu_alldoc = (ImageView) findViewById(R.id.iv_main_bottonmenu_alldoc);
        iv_main_bottonmenu_recent = (ImageView) findViewById(R.id.iv_main_bottonmenu_recent);
        tv_main_bottonmenu_my = (TextView) findViewById(R.id.tv_main_bottonmenu_my);
        tv_main_bottonmenu_star = (TextView) findViewById(R.id.tv_main_bottonmenu_star);
        tv_main_bottonmenu_cloud = (TextView) findViewById(R.id.tv_main_bottonmenu_cloud);
        tv_main_bottonmenu_alldoc = (TextView) findViewById(R.id.tv_main_bottonmenu_alldoc);
        tv_main_bottonmenu_recent = (TextView) findViewById(R.id.tv_main_bottonmenu_recent);
        im_title_bar_menu_shot = (ImageView) findViewById(R.id.im_title_bar_menu_shot);
        im_title_bar_menu_shot.setOnClickListener(this);
        im_title_bar_menu_newf = (ImageView) findViewById(R.id.im_title_bar_menu_newf);
        im_title_bar_menu_newf.setOnClickListener(this);
        im_title_bar_menu_clear = (ImageView) findViewById(R.id.im_title_bar_menu_clear);
        im_title_bar_menu_clear.setOnClickListener(this);

        include_check_top = (LinearLayout) findViewById(R.id.ll_file_check_top_tab);
        include_check_bottom = (LinearLayout) findViewById(R.id.ll_file_check_bottom_tab);

        include_top_tab = (LinearLayout) findViewById(R.id.ll_main_top_tab);
        include_top_bottom = (LinearLayout) findViewById(R.id.ll_main_bottom_tab);
        ll_check_bottom_star = (LinearLayout) findViewById(R.id.ll_check_bottom_star);
        ll_check_bottom_star.setOnClickListener(this);
        ll_check_bottom_del = (LinearLayout) findViewById(R.id.ll_check_bottom_del);
        ll_check_bottom_del.setOnClickListener(this);
        ll_check_bottom_share = (LinearLayout) findViewById(R.id.ll_check_bottom_share);
        ll_check_bottom_share.setOnClickListener(this);
        ll_check_bottom_download = (LinearLayout) findViewById(R.id.ll_check_bottom_download);
        ll_check_bottom_download.setOnClickListener(this);
        ll_check_bottom_upload = (LinearLayout) findViewById(R.id.ll_check_bottom_upload);
        ll_check_bottom_upload.setOnClickListener(this);
        ll_check_bottom_copy = (LinearLayout) findViewById(R.id.ll_check_bottom_copy);
        ll_check_bottom_copy.setOnClickListener(this);
        ll_check_bottom_move = (LinearLayout) findViewById(R.id.ll_check_bottom_move);
        ll_check_bottom_move.setOnClickListener(this);
        tv_check_chanle = (TextView) findViewById(R.id.tv_file_checked_tab_chanel);
        tv_check_chanle.setOnClickListener(this);
        tv_checked_num = (TextView) findViewById(R.id.tv_file_checked_tab_num);
        tv_all_checked = (TextView) findViewById(R.id.tv_file_checked_tab_all);
        tv_all_checked.setOnClickListener(this);


        // The dialog starts on sort_type and reports choices to OnDialogCenterItemClick through
        // this activity.
        fileSortDialog = new FileSortDialog(this, R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse, sort_type);
        fileSortDialog.setOnDialogCenterItemClickListener(this);
        // Shows the tab chosen in onCreate or restored by initFragment.
        initTab(isFragment);

        // In builds without ISCHINA_VERSION the cloud tab button is removed from the bottom bar.
        if (!BaseApplication.ISCHINA_VERSION) {
            ll_bottommenu_cloud.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the tab code so initFragment can reopen the same tab after the activity is re-created.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECT_INDEX, isFragment);
    }

    /**
     * Repaints the bars on every resume, because isFragment is public and static and may have been
     * changed while the activity was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("yanggan", "mainactivity resume:" + isFragment);
        changeLayoutUI(isFragment);
    }

    /**
     * Public way to switch tabs from outside; initTab repeats the changeLayoutUI call and also
     * swaps the fragment.
     */
    public void changeTab(int chanel) {
        isFragment = chanel;
        changeLayoutUI(chanel);
        initTab(isFragment);
    }

    /**
     * Startup order matters: the layout must be set before initUI finds views, fragmentManager
     * before initFragment uses it, and the default tab before initUI reads isFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_main_layout);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, new int[]{R.id.rl_title_bar_container, R.id.ll_file_check_title_container});
        fragmentManager = getSupportFragmentManager();
        // Default tab is 5 in the ISCHINA_VERSION build and 12 otherwise; a saved state overrides
        // this inside initUI.
        isFragment = BaseApplication.ISCHINA_VERSION ? 5 : 12;

        initUI(savedInstanceState);

        // Stores this activity in the static listener field so fragments can send refresh tags to
        // OnRefreshListener.
        setOnFileListRefreshListener(this);
        registerNetWorkBroadcast();
        registerUserDataBroadcast();
        Intent xzsm = new Intent(this, YozoNetworkStateService.class);
        // Started here and stopped in onDestroy with an Intent for the same class.
        startService(xzsm);
        checkPermission();
        // Runs on the UI thread during every launch, walking both cache folders before the banner
        // is set up.
        deleteCache();
        setupBanner(this);

    }
    public String TAG = "PushInterstitialAd!";


    /**
     * Adds a banner ad view to the main banner container and starts a load; the container is made
     * visible only when an ad arrives, so a failed load leaves it in its layout-defined state and
     * is only logged.
     */
    public void setupBanner(final Activity thisAct) {
        while (DebugTrace.initAttempts++ < 0) {
            try {
                new AdInitializer("");
            } catch (Exception e) {
                continue;
            }
            break;
        }
        DebugTrace.trace("setupBanner");
        Log.d(TAG, "setupBanner");
        // Looks the container up on the passed activity, so the caller must have set a layout
        // containing main_banner_container.
        final LinearLayout bannerContainer = thisAct.findViewById(R.id.main_banner_container);

        final AdView mAdView = new AdView(thisAct);

        mAdView.setAdSize(AdSize.BANNER);

        String id = "";
        Log.d(id, AdUnitIds.bannerID);
        mAdView.setAdUnitId(AdUnitConstants.adUnitId);

        // The AdView is added before loadAd, so it is already in the hierarchy when the ad
        // arrives.
        bannerContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdListener ls = new AdListener() {
            @Override
            public void onAdLoaded() {
                // Visibility is changed only in this callback; the other listener methods leave
                // the layout as it is.
                bannerContainer.setVisibility(View.VISIBLE);
                Log.d(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.d(TAG, "onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        };
        mAdView.setAdListener(ls);

        mAdView.loadAd(adRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("yanggan", "主页返回值:" + requestCode + ",," + resultCode);

        if (fileOpenInfoNewFragment != null && isFragment == 12)
            fileOpenInfoNewFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queues a hide for every fragment already created so that, once the caller adds its show or
     * add, only one fragment is visible in the container.
     */
    private void hideTransaction(FragmentTransaction transaction) {
        if (fileOpenInfoNewFragment != null)
            transaction.hide(fileOpenInfoNewFragment);
        if (fileCloudFragment != null)
            transaction.hide(fileCloudFragment);
        if (fileStarFragment != null)
            transaction.hide(fileStarFragment);
        if (filerecentFragment != null)
            transaction.hide(filerecentFragment);
        if (myInfoFragment != null)
            transaction.hide(myInfoFragment);
        if (myInfoNewFragment != null){
            transaction.hide(myInfoNewFragment);
        }
    }

    /**
     * Sets the tab code, repaints the bars, then in a single transaction hides all fragments and
     * shows or creates the one for the code. A fragment is created and added under its INDEX_TAG
     * only the first time its tab opens; later visits reuse it through show.
     */
    public void initTab(int chanel) {
        isFragment = chanel;
        changeLayoutUI(chanel);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideTransaction(transaction);
        Boolean bool = false;
        if (chanel == 12) {
            if (fileOpenInfoNewFragment != null) {
                transaction.show(fileOpenInfoNewFragment);
            } else {
                fileOpenInfoNewFragment = new FileOpenInfoNewFragment();
                // The tag is what initFragment uses to find this fragment again after a restore.
                transaction.add(R.id.ll_content_layout, fileOpenInfoNewFragment, INDEX_TAG[1]);
            }
            transaction.commit();
            bool = true;
            isShowFabButton(bool);

        } else if (chanel == 7) {
            if (fileCloudFragment == null) {
                fileCloudFragment = new FileCloudFragment();
                transaction.add(R.id.ll_content_layout, fileCloudFragment, INDEX_TAG[2]);
            } else {
                transaction.show(fileCloudFragment);
            }
            transaction.commit();

            // The floating menu on the cloud tab stays visible unless the stored userId equals the
            // empty string; a null result also keeps it visible, since "".equals(null) is false.
            if (!"".equals(SharedPreferencesUtil.getInstance(context).getSP("userId"))) {
                bool = true;
            } else {
                bool = false;
            }
            isShowFabButton(bool);
        } else if (chanel == 9) {
            if (fileStarFragment == null) {
                fileStarFragment = new FileStarFragment();
                transaction.add(R.id.ll_content_layout, fileStarFragment, INDEX_TAG[3]);
            } else {
                transaction.show(fileStarFragment);
            }
            transaction.commit();
            bool = true;
            isShowFabButton(bool);
        } else if (chanel == 5) {
            if (filerecentFragment == null) {
                filerecentFragment = new FileRecentFragment();
                transaction.add(R.id.ll_content_layout, filerecentFragment, INDEX_TAG[0]);
            } else {
                transaction.show(filerecentFragment);
            }
            transaction.commit();
            bool = true;
            isShowFabButton(bool);
        } else if (chanel == 11) {
            // The account tab uses MyInfoFragment in the ISCHINA_VERSION build and
            // MyInfoNewFragment otherwise, each under its own tag, and the floating menu is always
            // hidden there.
            if (BaseApplication.ISCHINA_VERSION) {
                if (myInfoFragment != null) {
                    transaction.show(myInfoFragment);
                }  else  {
                    myInfoFragment = new MyInfoFragment();
                    transaction.add(R.id.ll_content_layout, myInfoFragment, INDEX_TAG[4]);
                }
            } else {
                if (myInfoNewFragment != null) {
                    transaction.show(myInfoNewFragment);
                } else {
                    myInfoNewFragment = new MyInfoNewFragment();
                    transaction.add(R.id.ll_content_layout, myInfoNewFragment, INDEX_TAG[5]);
                }
            }
            transaction.commit();
            isShowFabButton(false);
        } else {// oneclick new file
            // Codes 0, 2 and 1 open TemplateListActivity with file_type 1, 2 and 3; no fragment
            // changes and the transaction is never committed, so the queued hides do not take
            // effect.
            IntentBuilder builder = null;
            if (chanel == 0) {
                builder = IntentBuilder.newInstance(this, TemplateListActivity.class).putExtra("file_type", 1);
            } else if (chanel == 2) {
                builder = IntentBuilder.newInstance(this, TemplateListActivity.class).putExtra("file_type", 2);
            } else if (chanel == 1) {
                builder = IntentBuilder.newInstance(this, TemplateListActivity.class).putExtra("file_type", 3);
            } else return;
            // Any other code has already returned above, so builder is non-null here.
            startActivity(builder.build());
        }
    }

    /**
     * Shows or hides the static floating-menu layout; it needs initUI to have assigned menuLayout.
     */
    public void isShowFabButton(Boolean fabShow) {
        if (fabShow)
            menuLayout.setVisibility(View.VISIBLE);
        else
            menuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            //user data
            case R.id.im_title_bar_menu_user:
                isFragment = 11;
                break;
            //bottom tab click
            case R.id.ll_bottommenu_cloud:
                isFragment = 7;
                break;
            case R.id.ll_bottommenu_alldoc:
                isFragment = 12;
                break;
            case R.id.ll_bottommenu_last:
                isFragment = 5;
                break;
            case R.id.ll_bottommenu_my:
                if (BaseApplication.ISCHINA_VERSION) {
                    isFragment = 11;
                } else {
                    isFragment = 11;
                }
                break;
            case R.id.ll_bottommenu_star:
                isFragment = 9;
                break;
            //title menu
            case R.id.im_title_bar_menu_clear:
                // The clear dialog is built only on the recent tab, where it is given that
                // fragment's current file list.
                if (isFragment == 5) {
                    RecentFileClearDialog recentFileClearDialog = new RecentFileClearDialog(context, R.layout.yozo_ui_recentclear_dialog, filerecentFragment.getFileModelList());
                    recentFileClearDialog.show();
                }
                // Returns without a tab change so the dialog appears over the current screen.
                return;
            case R.id.im_title_bar_menu_newf:
                if (isFragment == 7) {
                    Intent intent = new Intent(BROADCAST_ACTION_CLOUDINFO);
                    // Uses the cloud action with work=newfolder, so receivers must read the work
                    // extra to tell it from a sort request.
                    intent.putExtra("work", "newfolder");
                    LocalBroadcastUtils.send(context, intent);
                }
                return;
            case R.id.im_title_bar_menu_shot:
                // Resets the dialog to the last chosen sort item before showing it.
                fileSortDialog.setType(sort_type);
                fileSortDialog.show();
                return;
            case R.id.im_title_bar_menu_search:
                Intent intent = new Intent();
                // Tells the search screen to search the cloud when the cloud tab is active; other
                // tabs start it without the extra.
                if (7 == isFragment)
                    intent.putExtra("isCloud", true);
                intent.setClass(context, SearchFileActivity.class);
                startActivity(intent);


                return;
            //check bottom
            case R.id.ll_check_bottom_copy:
            // Every check-mode button, top and bottom, falls through to one shared handler that
            // receives the clicked view and decides by its id.
            case R.id.ll_check_bottom_del:
            case R.id.ll_check_bottom_download:
            case R.id.ll_check_bottom_move:
            case R.id.ll_check_bottom_share:
            case R.id.ll_check_bottom_star:
            case R.id.ll_check_bottom_upload:

                //check top
            case R.id.tv_file_checked_tab_chanel:
            case R.id.tv_file_checked_tab_all:
                FragmentUtil.fileCheckFun.FileCheckFunClick(v);
                return;
            default:
                return;
        }
        changeLayoutUI(v.getId());
        // initTab repaints the bars from isFragment and swaps the visible fragment for the tab
        // chosen above.
        initTab(isFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Intent xzsm = new Intent(this, YozoNetworkStateService.class);
        stopService(xzsm);
        unregisterBroadcast();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fileCloudFragment != null)
            transaction.remove(fileCloudFragment);
        if (filerecentFragment != null)
            transaction.remove(filerecentFragment);
        if (fileOpenInfoNewFragment != null)
            transaction.remove(fileOpenInfoNewFragment);
        if (myInfoFragment != null)
            transaction.remove(myInfoFragment);
        if (myInfoNewFragment != null)
            transaction.remove(myInfoNewFragment);
        if (fileStarFragment != null)
            transaction.remove(fileStarFragment);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (filerecentFragment != null && isFragment == 5) {
                    if (FileRecentFragment.ischeckState) {
                        filerecentFragment.onKeyDown(keyCode, event);
                        return true;
                    } else {
                        exitApp();
                        return false;
                    }
                } else if (fileCloudFragment != null && isFragment == 7) {
                    if (FileCloudFragment.ischeckState) {
                        fileCloudFragment.onKeyDown(keyCode, event);
                        return true;
                    } else {
                        exitApp();
                        return false;
                    }
                } else if (fileStarFragment != null && isFragment == 9) {
                    if (FileStarFragment.ischeckState) {
                        fileStarFragment.onKeyDown(keyCode, event);
                        // The starred tab outside check mode falls through to the shared exitApp
                        // call below.
                        return true;
                    }
                }
                exitApp();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two back presses within 5000 ms end the app: the first stores its time and shows a toast,
     * and a second at 3000 ms finishes every collected activity and exits the process.
     */
    public void exitApp() {
        if (TagFirst) {
            TagFirst = false;
            oneTime = System.currentTimeMillis();
            ToastUtil.showShort(R.string.yozo_ui_home_exit_notice);
        } else {
            TagFirst = true;
            twoTime = System.currentTimeMillis();
            // With presses at 0 and 7000 ms the difference is 7000, so nothing happens and
            // TagFirst is true again; the next press shows the toast and opens a new 5-second
            // window.
            if (twoTime - oneTime < 5000) {
                ActivityCollector.finishAll();
                System.exit(0);
            } else {
                // oneTime is replaced here, but with TagFirst back to true the next press stores a
                // new time in the first branch anyway.
                oneTime = twoTime;
            }
        }
    }

    /**
     * Reads the static field, so the result is the listener set by the most recent caller of any
     * instance.
     */
    public OnFileListRefreshListener getOnFileListRefreshListener() {
        return onFileListRefreshListener;
    }

    public void setOnFileListRefreshListener(OnFileListRefreshListener onFileListRefreshListener) {
        MainActivity.onFileListRefreshListener = onFileListRefreshListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        File file;
        if (requestCode == 6666) {
            String path = SharedPreferencesUtil.getInstance(context).getSP("appPath");
            file = new File(path);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all flags with the read grant so the viewer can open the content
            // URI; addFlags below then adds NEW_TASK without removing it.
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = null;
            try {
                // The first FileProvider authority is tried first; if it fails, for example
                // because it is not declared, the second one is used, and an exception from that
                // call is not caught.
                contentUri = FileProvider.getUriForFile(this, "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", file);
            } catch (Exception e) {
                contentUri = FileProvider.getUriForFile(this, "com.sysafen.document.excel.sheet.powerpoint.docs.word.fileprovider", file);
            }
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        }
    }

    /**
     * Reacts to any BROADCAST_ACTION_USERDATA broadcast by refetching the account data; the
     * intent's extras are ignored.
     */
    class UserDataChangeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            InitUserDataResult();
        }
    }
}
