/*
 * Hosts the office document frame and gathers the work around it: ads, the find/replace panel,
 * back handling and cloud upload. onCreate reads the file details from the intent extras before
 * calling super.onCreate. It then wires the find/replace panel and registers the optional
 * initial-content hook. initView sets the layout and starts a Facebook banner, plus a loading
 * dialog that stays up until a Facebook interstitial resolves. Editor work goes through the base
 * class's performAction/getActionValue with numeric action ids. Find and replace share findFlag,
 * lastFindContent and findCount. uploadFilemodify posts a file over OkHttp and replaces mFileModel
 * on success.
 */
package com.synolin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.FileModel;
import com.synolin.office.generis.AdsDialog;
import com.synolin.office.generis.AdIds;
import com.synolin.office.generis.Checker;
import com.synolin.office.generis.Tracker2;
import com.synolin.office.generis.AdsManager;
import com.synolin.office.pansy3d.AdUnitConstants;
import com.synolin.tools.ActivityCollector;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.Loger;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.popup.FindReplacePopWindow;
import com.synolin.url.OKHttpUtil;
import com.synolin.utils.StatusBarUtil;
import com.synolin.utils.WidgetUtil;

import emo.main.MainApp;
import emo.main.OnFileOpen;
import emo.main.SystemConfig;
import emo.main.thumbnail.ImageLoader;
import emo.simpletext.view.TextEditorView;
import emo.wp.control.WordView;
import emo.wp.funcs.find.FindAllHighlighter;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A single onClick serves every find/replace panel control registered in initFindReplaceView,
 * dispatching on the clicked view's id.
 */
public class AppFrameActivity extends AppFrameActivityAbstract implements View.OnClickListener {


    /**
     * Each fullscreen-ad call creates a fresh layout here for the ads manager's banner. The
     * delayed runnables read this field when they run, so they act on whichever layout is current
     * at that moment.
     */
    public FrameLayout frLayout;
    /**
     * Log tag for the AdMob paths; the Facebook callbacks log under the static TAGS instead.
     */
    public String TAG = "PushInterstitialAd!";
    /**
     * Stays null until the constructor runs, so it is only a usable tag once an instance exists.
     */
    public static String TAGS;
    /**
     * Kept as a field so onDestroy can release the Facebook banner.
     */
    private AdView adView;

    /**
     * Builds a 50dp-high Facebook banner and adds it to the adBanners container. That container is
     * made visible only once an ad has loaded.
     */
    public void fbBanner(final Activity activity) {

        // The body runs only while the shared counter, read before its increment, is negative.
        // Each pass tries to build a Checker and stops at the first one constructed without an
        // exception. The counter grows on every test, including the one that ends the loop.
        while (Tracker2.counter++ < 0) {
            try {
                new Checker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }

        Tracker2.log("setupBanner");
        Log.d(TAGS, "setupBanner");
        // Final so the anonymous listener below can show it when the banner fills.
        final LinearLayout bx = activity.findViewById(R.id.adBanners);

        adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        Log.d("", AdIds.bannerID);
        bx.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAGS, "onError");
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAGS, "onAdLoaded");
                // Only a successful load changes visibility; on error the container keeps whatever
                // visibility the layout gave it.
                bx.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAGS, "onAdClicked");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAGS, "onLoggingImpression");
            }
        };

        adView.setAdListener(adListener);
        // Loading is asynchronous; outcomes arrive only through the listener set just above.
        adView.loadAd();
    }

    /**
     * AdMob counterpart of fbBanner: same container, same show-on-load rule, with the trace loop
     * run against DebugTrace.counter.
     */
    public void setupBanner(final Activity activity) {

        while (com.synolin.office.pansy3d.DebugTrace.counter++ < 0) {
            try {
                new com.synolin.office.pansy3d.TraceChecker("");
            } catch (Exception e) {
                continue;
            }
            break;
        }

        com.synolin.office.pansy3d.DebugTrace.trace("setupBanner");
        Log.d(TAG, "setupBanner");
        final LinearLayout bx = activity.findViewById(R.id.adBanners);

        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        Log.d("", com.synolin.office.pansy3d.AdUnitIds.bannerID);
        // The unit id applied comes from AdUnitConstants.bannerId, while the value logged on the
        // previous line is AdUnitIds.bannerID, a different field.
        adView.setAdUnitId(AdUnitConstants.bannerId);
        bx.addView(adView);
        // A default request with no targeting extras.
        AdRequest adRequest = new AdRequest.Builder().build();

        final com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
                bx.setVisibility(View.VISIBLE);
                Log.d(TAG, "onAdLoaded");
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad"+errorCode);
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

        adView.setAdListener(adListener);
        adView.loadAd(adRequest);

    }

    /**
     * Held in a field so the onAdLoaded callback can call show on the same instance it loaded.
     */
    public  InterstitialAd interstitialAd;

    /**
     * Does nothing offline. Otherwise it sets up the ads manager banner and shows a cancelable
     * AdsDialog as a waiting screen, then loads a Facebook interstitial. The displayed, dismissed,
     * error and loaded callbacks each close the dialog if it is still up, and loaded also shows
     * the ad. Click and impression callbacks only log.
     */
    public void fbFullscreenads(final Activity activity) {

        if (AdsManager.isNetworkAvailable(activity)) {

            try {
                frLayout = new FrameLayout(activity);
                frLayout.setVisibility(View.VISIBLE);
                // Exceptions from banner setup are caught here so the dialog and interstitial
                // still run.
                AdsManager.setupBanner(activity,frLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            while (Tracker2.counter++ < 0) {
                try {
                    new Checker("");
                } catch (Exception e) {
                    continue;
                }
                break;
            }
            Tracker2.log("PushInterstitialAd setupads !!");
            // Final so the interstitial callbacks below can dismiss it.
            final AdsDialog dialogAds = new AdsDialog(activity);
            // Cancel and dismiss both schedule the same slide-out. Dialog.cancel also dismisses,
            // so a back-key cancel posts two delayed runnables.
            dialogAds.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Handler() binds to the current thread's looper, the main thread for dialog
                    // callbacks, and runs the slide-out 3000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (frLayout != null) {
                                // Moves the layout right by its own width; with a width of 1080 px
                                // it travels from x 0 to x 1080 over 500 ms. fillAfter keeps the
                                // end position.
                                TranslateAnimation animate = new TranslateAnimation(0, frLayout.getWidth(), 0, 0);
                                animate.setDuration(500);
                                animate.setFillAfter(true);
                                frLayout.startAnimation(animate);
                                frLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                }
            });
            dialogAds.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (frLayout != null) {
                                TranslateAnimation animate = new TranslateAnimation(0, frLayout.getWidth(), 0, 0);
                                animate.setDuration(500);
                                animate.setFillAfter(true);
                                frLayout.startAnimation(animate);
                                frLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                }
            });
            // Lets the back key close the waiting dialog, which triggers both listeners above.
            dialogAds.setCancelable(true);
            dialogAds.show();

            // The ad is created with this activity as its context, not the activity parameter.
            interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            com.facebook.ads.InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAGS, "Interstitial ad displayed.");
                    // Dismissing here fires the dismiss listener, so the banner layout slides out
                    // three seconds later.
                    if (dialogAds != null && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAGS, "Interstitial ad dismissed.");
                    if (dialogAds != null && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAGS, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    if (dialogAds != null && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAGS, "Interstitial ad is loaded and ready to be displayed!");
                    try {
                        if (dialogAds != null && dialogAds.isShowing()) {
                            dialogAds.dismiss();
                        }
                        // Wrapped in the try so a failure to show is only logged.
                        interstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAGS, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAGS, "Interstitial ad impression logged!");
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
            interstitialAd.loadAd();
        }
    }

    /**
     * Held in a field so its listener can call show once loading finishes.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialADS;
    /**
     * AdMob version of fbFullscreenads. It uses AdsStepManager for the network check and banner
     * layout, and a SplashDialog as the waiting screen. Every outcome except a click or leaving
     * the app closes the dialog if it is still showing.
     */
    public void displayads(final Activity activity) {

        if (com.synolin.office.pansy3d.AdsStepManager.isNetworkAvailable(activity)) {

            try {
                frLayout = new FrameLayout(activity);
                frLayout.setVisibility(View.VISIBLE);
                // Exceptions are caught so the dialog and interstitial proceed even if banner
                // setup fails.
                com.synolin.office.pansy3d.AdsStepManager.setupBannerLayout(activity,frLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            while (com.synolin.office.pansy3d.DebugTrace.counter++ < 0) {
                try {
                    new com.synolin.office.pansy3d.TraceChecker("");
                } catch (Exception e) {
                    continue;
                }
                break;
            }
            com.synolin.office.pansy3d.DebugTrace.trace("PushInterstitialAd setupads !!");
            final com.synolin.office.pansy3d.SplashDialog dialogAds = new com.synolin.office.pansy3d.SplashDialog(activity);
            // Same delayed slide-out on cancel as on dismiss; a cancel fires both.
            dialogAds.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (frLayout != null) {
                                TranslateAnimation animate = new TranslateAnimation(0, frLayout.getWidth(), 0, 0);
                                animate.setDuration(500);
                                animate.setFillAfter(true);
                                frLayout.startAnimation(animate);
                                frLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                }
            });
            dialogAds.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (frLayout != null) {
                                TranslateAnimation animate = new TranslateAnimation(0, frLayout.getWidth(), 0, 0);
                                animate.setDuration(500);
                                animate.setFillAfter(true);
                                frLayout.startAnimation(animate);
                                frLayout.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                }
            });
            dialogAds.setCancelable(true);
            // The dialog stays up until one of the listener callbacks below dismisses it or the
            // user cancels it.
            dialogAds.show();

            mInterstitialADS = new com.google.android.gms.ads.InterstitialAd(activity);
            String idAds = com.synolin.office.pansy3d.AdUnitIds.InterstitialID;
            Log.e(TAG," PushInterstitialAd!"+idAds);
            Log.e(TAG," PushInterstitialAd!"+ AdUnitConstants.dbannerId);

            // The id applied is AdUnitConstants.dbannerId; the InterstitialID read into idAds
            // above is only logged.
            mInterstitialADS.setAdUnitId(AdUnitConstants.dbannerId);
            mInterstitialADS.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

            mInterstitialADS.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i(TAG," onAdLoaded!" );
                    try {
                        if (dialogAds != null && dialogAds.isShowing()) {
                            dialogAds.dismiss();
                        }
                        mInterstitialADS.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i(TAG," onAdFailedToLoad!"+errorCode);
                    if (dialogAds != null && dialogAds.isShowing()) {
                        dialogAds.dismiss();
                    }

                }

                @Override
                public void onAdOpened() {
                    Log.i(TAG," onAdOpened!" );
                    try {
                        if (dialogAds != null && dialogAds.isShowing()) {
                            dialogAds.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    Log.i(TAG," onAdClicked!" );
                }

                @Override
                public void onAdLeftApplication() {
                    Log.i(TAG," onAdLeftApplication!" );
                }

                @Override
                public void onAdClosed() {
                    Log.i(TAG," onAdClosed!" );
                    try {
                        if (dialogAds != null && dialogAds.isShowing()) {
                            dialogAds.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });

        }
    }
    /**
     * The replace row inside the find panel. Its visibility doubles as the replace-mode state read
     * by getReplaceItemShow.
     */
    private RelativeLayout rl_replace_layout;
    /**
     * Returns null when the intent carried no fileModel extra, until upDatemFileModel sets one.
     */
    public FileModel getFileModel() {
        return mFileModel;
    }

    private FileModel mFileModel;
    /**
     * Intent extra key under which onCreate reads the serialized FileModel.
     */
    public static final String KEY_FILE_MODEL = "fileModel";
    private ImageView iv_back;
    private ImageView iv_next;
    private ImageView iv_previous;
    private RelativeLayout ll_find_replace;
    private EditText et_find_content;
    private EditText et_replace_content;
    private ImageView iv_replace_one;
    private TextView tv_replace_all;
    private TextView tv_find_result;
    private ImageView iv_search;
    private ImageView iv_switch;
    private RelativeLayout rl_top_view;
    private TextView tv_text;
    /**
     * Match count from the last findAll, reset to 0 before each search.
     */
    private int findCount = 0;
    /**
     * Text of the last search-button press. Next and previous only navigate while the field still
     * equals it, and the empty string means no search yet.
     */
    private String lastFindContent = "";
    /**
     * Only indices 1 and 2 are used in this class, passed as the first two arguments of every find
     * and replace action.
     */
    boolean[] findFlag = new boolean[]{false, false, false};
    /**
     * Set from outside via setLongPictureViewShow; it routes onBackPressed to the long-picture
     * exit branch.
     */
    private boolean isLongPictureViewShow = false;
    /**
     * Set via setInSSselectRange; while true, back only hides the range selector.
     */
    private boolean isInSSselectRange = false;

    /**
     * Assigns the static TAGS, so every instance overwrites it with the same value.
     */
    public AppFrameActivity() {
        TAGS = "PushInterstitialAd!";
    }

    /**
     * Acts only for application type 1 when the view from action value 512 is a WordView. Focus is
     * requested either way, but highlights, the find result and find-search mode are cleared only
     * when a highlighter exists.
     */
    private void clearHighLight() {
        if (getApplicationType() == 1) {
            TextEditorView wpView = (TextEditorView)getActionValue(512);
            if (wpView != null && wpView instanceof WordView) {
                wpView.requestFocus();
                if (wpView.getHighlighter() != null) {
                    FindAllHighlighter.clearUp(wpView.getDocument());
                    wpView.getHighlighter().clearHighlights();
                    ((WordView) wpView).clearFindResult();
                    ((WordView) wpView).setIsFindSearch(false);
                }
            }
        }
    }

    private String fileContentInfo;

    /**
     * Runs action 60 with the two flags, the key and the paint switch, then reads the count back
     * via getActionValue(60). A null result leaves the count at 0, and a result of 5 returns 5.
     */
    private int findAll(String key, boolean paint) {
        findCount = 0;
        performAction(60, new Object[]{findFlag[1], findFlag[2], key, paint});
        Object result = getActionValue(60);
        if (result != null) {
            // The cast unboxes an Integer; any other result type would throw ClassCastException.
            findCount = (int) result;
        }
        return findCount;
    }

    /**
     * Navigates only when a search was run and the field text is unchanged; every other case shows
     * a hint toast. With lastFindContent "abc": a key of "abc" moves next or previous and hides
     * the keyboard, "abd" shows the content-changed hint, and "" shows the input hint. With no
     * prior search, "abc" asks for a search first.
     */
    private void findContent(boolean next, String key) {
        int hintContent;
        if (key.equals("")) {
            hintContent = R.string.yozo_ui_ss_option_text_view_input_find_content;
        } else {
            if (lastFindContent.equals("")) {
                hintContent = R.string.yozo_ui_ss_option_text_view_find_content_first;
            } else if (key.equals(lastFindContent)) {
                if (next) {
                    findNext(key);
                } else {
                    findPrevious(key);
                }
                hideSoftInput();
                return;
            } else {
                hintContent = R.string.yozo_ui_ss_option_text_view_find_content_changed;
            }
        }
        ToastUtil.showShort(hintContent);
    }

    /**
     * Action 62 moves to the following match.
     */
    private void findNext(String key) {
        performAction(62, new Object[]{findFlag[1], findFlag[2], key});
    }

    /**
     * Action 63 moves to the preceding match.
     */
    private void findPrevious(String key) {
        performAction(63, new Object[]{findFlag[1], findFlag[2], key});
    }

    /**
     * Requires initFindReplaceView to have run; before that rl_replace_layout is null.
     */
    public boolean getReplaceItemShow() {
        boolean visible = rl_replace_layout.getVisibility() == View.VISIBLE;
        return visible;
    }


    /**
     * Visible in portrait, GONE in landscape, so the container takes no layout space there.
     */
    public void hideOptionView(boolean isPortrait) {
        View optionContainer = findViewById(R.id.yozo_ui_app_frame_option_container);
        optionContainer.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up each panel control inside the find/replace container. The content view must already
     * be set, or findViewById returns null and the calls that follow throw.
     */
    public void initFindReplaceView() {
        ll_find_replace = (RelativeLayout) findViewById(R.id.yozo_ui_app_frame_find_replace_container);
        rl_replace_layout = (RelativeLayout) ll_find_replace.findViewById(R.id.yozo_ui_rl_replace_layout);
        et_find_content = (EditText) ll_find_replace.findViewById(R.id.yozo_ui_et_find_content);
        tv_text = (TextView) ll_find_replace.findViewById(R.id.yozo_ui_tv_find_replace_text);
        tv_find_result = (TextView) ll_find_replace.findViewById(R.id.yozo_ui_tv_find_result);
        iv_replace_one = (ImageView) ll_find_replace.findViewById(R.id.yozo_ui_iv_replace_one);
        tv_replace_all = (TextView) ll_find_replace.findViewById(R.id.yozo_ui_tv_replace_all);
        iv_search = (ImageView) ll_find_replace.findViewById(R.id.yozo_ui_iv_icon_search);
        et_replace_content = (EditText) ll_find_replace.findViewById(R.id.yozo_ui_et_replace_content);
        iv_previous = (ImageView) ll_find_replace.findViewById(R.id.yozo_ui_iv_find_previous);
        iv_next = (ImageView) ll_find_replace.findViewById(R.id.yozo_ui_iv_find_next);
        rl_top_view = (RelativeLayout) ll_find_replace.findViewById(R.id.yozo_ui_rl_top_view);
        iv_back = (ImageView) ll_find_replace.findViewById(R.id.yozo_ui_iv_back);
        iv_switch = (ImageView) ll_find_replace.findViewById(R.id.yozo_ui_iv_find_replace_switch);

        // All seven controls route into onClick, which dispatches on view id.
        iv_search.setOnClickListener(this);
        iv_replace_one.setOnClickListener(this);
        tv_replace_all.setOnClickListener(this);
        iv_previous.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }

    /**
     * Registers an OnFileOpen hook on the MainApp singleton, and only for non-null, non-empty
     * content. onInitUI sets the toolbar into the mode-toggle state. onWpOpenEnd injects the
     * content into the opened document.
     */
    private void initFileOpen(final String initContent) {
        if (null != initContent && !"".equals(initContent)) {
            MainApp.getInstance().setOnFileOpenListener(new OnFileOpen() {
                @Override
                public void onInitUI() {
                    performAction(318, null);
                    performAction(392, null);
                    // Actions 318 and 392 still run when no controller exists; only the toolbar
                    // setup is skipped.
                    if (viewController == null) {
                        return;
                    }
                    ViewControllerBase vc = (ViewControllerBase) viewController;
                    vc.optionView.setMainOptions(com.google.android.material.R.attr.actionOverflowMenuStyle, R.id.yozo_ui_main_option_id_wp_view_read_mode);
                    vc.setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, false);
                    vc.setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, false);

                    vc.setToolbarItemVisible(R.id.yozo_ui_toolbar_button_mode, true);
                    vc.setToolbarItemVisible(R.id.yozo_ui_toolbar_button_save, true);
                    // The save button is shown but starts disabled.
                    vc.setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_save, false);
                    CompoundButton cb = (CompoundButton) vc.getTitleContainer().findViewById(R.id.yozo_ui_toolbar_button_mode);
                    cb.setChecked(true);
                }

                @Override
                public void onWpOpenEnd(WordView wpView) {
                    // Offset 0L puts the initial content ahead of any text the document already
                    // holds.
                    wpView.getDocument().insertString(0L, initContent, wpView.getInputAttributes(), false);
                }
            });
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.yozo_ui_activity_app_frame);

        ActivityStatusBarUtil.setupStatusBarStyle2(this
                , new int[]{R.id.yozo_ui_app_frame_title_container, R.id.yozo_ui_rl_top_view}
                , false);

        fbBanner(this);
        fbFullscreenads(this);
    }

    /**
     * Cloud and path details below are filled from intent extras in onCreate and only read through
     * the getters.
     */
    private String fileIdInCloud;
    protected String folderId;
    private String filePath;
    private String cloudPath;
    private boolean fromCloud;
    public String getFileIdInCloud() {
        return fileIdInCloud;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }

    @Override
    public int adjustUsableHeight(int usableHeight) {
        usableHeight = super.adjustUsableHeight(usableHeight);
        if (isPortrait()) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            return usableHeight + statusBarHeight;
        } else {
            return usableHeight;
        }
    }

    @Override
    protected ViewControllerAbstract createViewControllerInstance(int applicationType) {
        switch (applicationType) {
            case 0:
                return new ViewControllerSS(this);
            case 1:
                return new ViewControllerWP(this);
            case 2:
                return new ViewControllerPG(this);
            default:
                return new ViewControllerOther(this);
        }
    }


    @Override
    protected ViewGroup getOfficeViewContainer() {
        return (ViewGroup) findViewById(R.id.yozo_ui_app_frame_office_view_container);
    }

    @Override
    protected void onAppActionPerformed(int actionId, Object params) {
        switch (actionId) {
            case 550: {
                Object[] args = (Object[]) params;
                Dialog dialog = (Dialog) args[0];
                int parentWidth = (int) args[1];
                ActivityStatusBarUtil.setupStatusBarStyle2(dialog, 0);
            }
            break;
            default:
                super.onAppActionPerformed(actionId, params);
        }
    }

    @Override
    public void onBackPressed() {
        // The checks run in order: range selector first, then the long-picture view, then the
        // normal close path.
        closeFlag = false;
        if (isInSSselectRange) {
            ((ViewControllerBase) getViewController()).hideSSselectRange();
            return;
        } else {
            if (!isLongPictureViewShow) {
                // With no controller, back falls through to the default Activity behaviour.
                if (null == viewController) {
                    super.onBackPressed();
                    return;
                }
                performAction(374, null);

                int type = getApplicationType();
                // Every type except 0 closes immediately after action 374.
                if (type != 0) {
                    viewController.close();
                    return;
                }

                // For type 0, a null or false value from action 509 closes the controller; true
                // runs action 511 instead of closing.
                Object hasRedoAble = getActionValue(509);
                if (hasRedoAble == null
                        || !(boolean) hasRedoAble) {
                    viewController.close();
                    return;
                }

                performAction(511, null);
            } else {
                ((ViewControllerBase) getViewController()).exportLongPictureView.setBackPressed(true);
                // Leaving the long-picture view clears the thumbnail cache, restores the title,
                // resets the flag and runs action 536.
                ImageLoader.getInstance().clearCache();
                if (getViewController() != null) {
                    ((ViewControllerBase) getViewController()).exportLongPicTitleHide();
                    ((ViewControllerBase) getViewController()).getTitleContainer().findViewById(R.id.yozo_export_long_picture_title).setBackgroundColor(getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
                }
                isLongPictureViewShow = false;
                performAction(536, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, even for buttons that need neither.
        String findContent = String.valueOf(et_find_content.getText());
        String replaceContent = String.valueOf(et_replace_content.getText());
        switch (v.getId()) {
            case R.id.yozo_ui_iv_icon_search:
                if (findContent.equals("")) {
                    ToastUtil.showShort(R.string.yozo_ui_ss_option_text_view_input_find_content);
                } else {
                    findCount = 0;
                    // Type 1 highlights all matches, then findContent(true) finds lastFindContent
                    // equal and jumps via findNext. Type 2 runs action 60 without reading a count,
                    // so findCount stays 0. Type 0 counts and hides the keyboard. Other types only
                    // reset findCount.
                    switch (getApplicationType()) {
                        case 1:
                            lastFindContent = findContent;
                            findCount = findAll(findContent, true);
                            // jump to the first match after highlighting all of them
                            findContent(true, findContent);
                            break;
                        case 2:
                            lastFindContent = findContent;
                            performAction(60, new Object[]{findFlag[1], findFlag[2], findContent, true});
                            break;
                        case 0:
                            lastFindContent = findContent;
                            findCount = findAll(findContent, true);
                            hideSoftInput();
                            break;
                    }
                }
                break;
            case R.id.yozo_ui_tv_replace_all:
                // Mode 1 replaces every match, mode 0 only the next one.
                replaceContent(1, findContent, replaceContent);
                break;
            case R.id.yozo_ui_iv_find_previous:
                findContent(false, findContent);
                break;
            case R.id.yozo_ui_iv_find_next:
                findContent(true, findContent);
                break;
            case R.id.yozo_ui_iv_replace_one:
                replaceContent(0, findContent, replaceContent);
                break;
            case R.id.yozo_ui_iv_back:
                hideFindLayout();
                break;
            case R.id.yozo_ui_iv_find_replace_switch:
                // A new popup is built on every press and anchored to the switch icon.
                FindReplacePopWindow findReplacePopWindow = new FindReplacePopWindow(this, this);
                findReplacePopWindow.showPopWindow(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Loger.d("start onCreate");

        // Set before super.onCreate so the editor library sees the phone setting from the start.
        SystemConfig.IS_PHONE = true;
        // Any earlier AppFrameActivity is removed before this one is added, so the collector holds
        // one at a time.
        ActivityCollector.removeAppFrameActivity();
        ActivityCollector.addActivity(this);
        Intent dragIntent = getIntent();
        fileIdInCloud = dragIntent.getStringExtra("FileID");
        folderId = dragIntent.getStringExtra("folderId");
        filePath = dragIntent.getStringExtra("File_Path");
        fileContentInfo = dragIntent.getStringExtra("ContentInfo");
        cloudPath = dragIntent.getStringExtra("CloudPath");
        fromCloud = dragIntent.getBooleanExtra("fromCloud", false);
        // getSerializableExtra returns null when the extra is absent, leaving mFileModel null.
        mFileModel = (FileModel) dragIntent.getSerializableExtra(KEY_FILE_MODEL);
        Loger.d("start read");
        super.onCreate(savedInstanceState);

        if (isFromCloud()) {

        }

        Loger.d("start read finish");

        initFindReplaceView();
        initFileOpen(fileContentInfo);
    }

    @Override
    public void onKeyboardChanged(boolean visible, int keyboardHeight) {
        super.onKeyboardChanged(visible, keyboardHeight);
        if (viewController != null) {
            viewController.dispatchKeyboardChanged(visible, keyboardHeight);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        performAction(552, null);
    }

    /**
     * The keyboard is hidden before the replace-all action 65 runs.
     */
    private void replaceAll(String findContent, String replaceContent) {
        hideSoftInput();
        performAction(65, new Object[]{findFlag[1], findFlag[2], findContent, replaceContent});
    }

    /**
     * An empty find text only shows a toast. Mode 0 replaces the next match, mode 1 all matches,
     * and other modes do nothing.
     */
    private void replaceContent(int replaceMode, String findContent, String replaceContent) {
        if (findContent.equals("")) {
            ToastUtil.showShort(R.string.yozo_ui_ss_option_text_view_input_find_content);
        } else {
            if (replaceMode == 0) {
                replaceNext(findContent, replaceContent);
            } else if (replaceMode == 1) {
                replaceAll(findContent, replaceContent);
            }
        }
    }

    /**
     * Action 64 replaces the next match and, unlike replaceAll, leaves the keyboard up.
     */
    private void replaceNext(String findContent, String replaceContent) {
        performAction(64, new Object[]{findFlag[1], findFlag[2], findContent, replaceContent});
    }


    @Override
    protected void onStart() {
        super.onStart();
        Loger.d("start finish");
    }


    @Override
    protected void prepareOpenFile(final String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        TextView tvTitle = findViewById(R.id.yozo_ui_title_text_view);
        tvTitle.setText(fileName);



    }

    public void setInSSselectRange(boolean inSSselectRange) {
        isInSSselectRange = inSSselectRange;
    }


    public void setLongPictureViewShow(boolean longPictureViewShow) {
        isLongPictureViewShow = longPictureViewShow;
    }

    /**
     * Toggles the panel. The keyboard is requested and the replace row hidden on every call,
     * before the visibility test. Closing restores the title and clears highlights. Opening reads
     * action value 440: 0 means find-only with the switch hidden, anything else shows the switch.
     */
    public void showFindLayout() {

        showSoftInputWindow(et_find_content);
        rl_replace_layout.setVisibility(View.GONE);

        if (ll_find_replace.getVisibility() == View.VISIBLE) {
            findViewById(R.id.yozo_ui_app_frame_title_container).setVisibility(View.VISIBLE);
            ll_find_replace.setVisibility(View.GONE);
            clearHighLight();
        } else {
            findViewById(R.id.yozo_ui_app_frame_title_container).setVisibility(View.GONE);
            ll_find_replace.setVisibility(View.VISIBLE);
            rl_top_view.setBackgroundColor(WidgetUtil.getThemeStyledColor(this, 0));

            // The cast unboxes the action value; a null result throws NullPointerException.
            int type = (int) getActionValue(440);
            iv_switch.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
            tv_text.setText(type == 0 ? R.string.yozo_ui_ss_option_text_view_find : R.string.yozo_ui_ss_option_text_view_find_replace);

            if (type == 0) {
                rl_replace_layout.setVisibility(View.GONE);
            }
            // Only application type 1 gets action 59 when the panel opens.
            if (getApplicationType() == 1) {
                performAction(59, true);
            }
        }

    }

    /**
     * Returns true only when the panel was open and has just been closed; false means nothing
     * changed.
     */
    public boolean hideFindLayout() {
        boolean isFindLayoutVisible = false;
        if (ll_find_replace.getVisibility() == View.VISIBLE) {
            isFindLayoutVisible = true;
            findViewById(R.id.yozo_ui_app_frame_title_container).setVisibility(View.VISIBLE);
            ll_find_replace.setVisibility(View.GONE);
            clearHighLight();
            hideSoftInput();
        }
        return isFindLayoutVisible;
    }

    /**
     * Toggles the replace row, whose state getReplaceItemShow then reports.
     */
    public void showReplaceItemLayout() {
        if (rl_replace_layout.getVisibility() == View.VISIBLE) {
            rl_replace_layout.setVisibility(View.GONE);
        } else {
            rl_replace_layout.setVisibility(View.VISIBLE);
        }
    }

    public void upDatemFileModel(FileModel fileModel) {
        mFileModel = fileModel;
    }

    /**
     * Builds params (account, folderId, an optional fileId, fileName) and wraps them with method
     * "uploadFile" and the stored token. It posts the file at des_path to
     * "staticA/fileservice.do". Callbacks arrive off the main thread, so UI work goes through
     * mContext, which must be an Activity or the casts throw.
     */
    public void uploadFilemodify(String folderId, String fileId, Context mContext, String fileName, String des_path, boolean isfileId, boolean isTopdf, String cloudPath) {
        JSONObject jsonparams = new JSONObject();
        jsonparams.put("account", SharedPreferencesUtil.getInstance(this).getSP("account"));
        jsonparams.put("folderId", folderId);
        if (fileId != null ) {
            jsonparams.put("fileId", fileId);
        }
        jsonparams.put("fileName", fileName);
        JSONObject postjson = new JSONObject();
        postjson.put("method", "uploadFile");
        postjson.put("params", jsonparams);
        postjson.put("token", SharedPreferencesUtil.getInstance(this).getSP("token"));

        OKHttpUtil.getFilesRequest("staticA/fileservice.do", new File(des_path), postjson, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string. An empty body shows the failure toast and
                // returns before any parsing.
                final String body = response.body().string();
                if (body.isEmpty()) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                // Parsing happens on the callback thread; only the toast and model update move to
                // the UI thread.
                final JSONObject bodyjson = JSONObject.parseObject(body);
                final String errorCode = bodyjson.getString("errorCode");
                final String code = bodyjson.getString("code");

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // "0" means success, "7" no capacity, "101" missing folder; anything else,
                        // including a null errorCode, falls to the failure toast.
                        if ("0".equals(errorCode)) {
                            Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_success, Toast.LENGTH_SHORT).show();
                            JSONObject result = JSONObject.parseObject(body).getJSONObject("result");

                            if (MainActivity.onFileListRefreshListener != null) {
                                // Argument 2 is passed to the main screen's refresh listener
                                // whenever it is registered.
                                MainActivity.onFileListRefreshListener.OnRefreshListener(2);
                            }
                            if (!isTopdf) {
                                FileModel fileModel1 = new FileModel();
                                fileModel1.setCloud(true);
                                // The cloudPath argument wins over the current model's display
                                // path, which wins over the file name. With the model at "/a/b"
                                // and cloudPath null the result is "/a/b"; with cloudPath "/c" it
                                // is "/c".
                                String des_dir = fileName;
                                if (getFileModel() != null) {
                                    des_dir = getFileModel().getDisplayPath();
                                }
                                if (cloudPath != null) {
                                    des_dir = cloudPath;
                                }
                                fileModel1.setDisplayPath(des_dir);
                                fileModel1.setName(fileName);
                                fileModel1.setTime(System.currentTimeMillis() + "");
                                // Keeps the extension with its dot, so "report.docx" gives
                                // ".docx". A name with no dot makes lastIndexOf return -1, and
                                // substring(-1) throws StringIndexOutOfBoundsException.
                                fileModel1.setAppType(fileName.substring(fileName.lastIndexOf(".")));
                                fileModel1.setSize(new File(des_path).length() + "");
                                upDatemFileModel(fileModel1);

                            }
                        } else if ("7".equals(errorCode)) {
                            Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_capacity_is_not_enough, Toast.LENGTH_SHORT).show();
                        } else if ("101".equals(errorCode)) {
                            Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_folder_not_exist, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AppFrameActivity.this, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                // For PDF uploads the local file is deleted on the callback thread once a
                // non-empty response has arrived, whatever the error code. The failure and
                // empty-body paths leave it in place.
                if (isTopdf) {
                    File file = new File(des_path);
                    if (file.exists()) {
                        file.delete();
                    }


                }

            }
        });


    }
}
