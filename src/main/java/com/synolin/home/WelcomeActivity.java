/*
 * Runs the launch screen. It picks one of three paths: send the user to the privacy screen, show a
 * four-page intro pager, or show a splash while storage and Wi-Fi state permissions are requested
 * before MainActivity opens. The stored "isfirst" flag and the "isWelcomePrivacy" extra set by
 * WelcomePrivacyActivity choose the path in onCreate, and "isfirst" is written false only after a
 * permission grant in initWelcomeData. After a grant, background threads copy welcome template
 * assets and run OfficeFileScanner.loadFiles. On the pager path the activity stays open until the
 * button shown on the last page is tapped.
 */
package com.synolin.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldalor.service.OfficeFileScanner;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.AssetsFileUtils;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.RxPermissions.RxPermissions;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout ll_used_now, ll_dot, ll_bottom;
    private ConstraintLayout iv_start1;
    /**
     * Index of the currently selected intro page. The page transformer reads it and onPageSelected
     * replaces it. It starts at 0 to match the pager's first page.
     */
    private int oldPosition = 0;
    private Button btnUseNow;
    private ViewPagerAdapter pagerAdapter;
    List<View> viewList;
    private List<View> dotsviewList;
    LinearLayout.LayoutParams layoutParams;
    Context context;
    private FrameLayout rl_1;
    /**
     * Copied from the "isfirst" preference in onCreate and read again later inside the permission
     * callback of initWelcomeData.
     */
    boolean isFirst;
    /**
     * True when started from WelcomePrivacyActivity's accept button; it keeps onCreate from
     * sending the user back to the privacy screen.
     */
    boolean isWelcomePrivacy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task and was started by a launcher MAIN
        // intent, the app's task already exists, so this extra instance closes and the existing
        // task stays in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.yozo_ui_startactivity);
        isWelcomePrivacy = getIntent().getBooleanExtra("isWelcomePrivacy", false);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, 0);
        initUI();
        //判断当前时候第一次启动程序
         isFirst = SharedPreferencesUtil.getInstance(context).getBooleanSP("isfirst");

        // A first launch that has not passed the privacy screen goes there first. Returning skips
        // the rest of setup because the activity is already finishing.
        if (isFirst && !isWelcomePrivacy) {
            finish();
            startActivity(new Intent(this, WelcomePrivacyActivity.class));
            return;
        }
        // After privacy acceptance, permissions are requested. With ISCHINA_VERSION set the intro
        // pager is shown and the bottom bar stays; otherwise only the splash view is shown.
        if(isWelcomePrivacy){
            initWelcomeData();
            if (BaseApplication.ISCHINA_VERSION) {
                rl_1.setVisibility(View.VISIBLE);
                iv_start1.setVisibility(View.GONE);
                initViewPage();
            } else {
                ll_bottom.setVisibility(View.GONE);
                rl_1.setVisibility(View.GONE);
                iv_start1.setVisibility(View.VISIBLE);
            }
        }else {
            // Later launches show only the splash view, with the permission request and a delayed
            // jump to MainActivity.
            ll_bottom.setVisibility(View.GONE);
            rl_1.setVisibility(View.GONE);
            iv_start1.setVisibility(View.VISIBLE);
            doInitLoading();
        }
    }


    /**
     * Requests the three permissions. On a grant it opens MainActivity after 1500 ms; on refusal
     * it shows a toast and closes after 1000 ms. The scan thread starts only in onComplete, and
     * only if a grant was seen in onNext.
     */
    final void doInitLoading() {
        RxPermissions rxPermissions = new RxPermissions(this);
        //请求权限全部结果
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE)
                .subscribe(new Observer<Boolean>() {
                    // Kept so onComplete can dispose the subscription.
                    private Disposable disposable;
                    private boolean permissionAllowed = false;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            permissionAllowed = true;
                            // The delay keeps the splash visible for 1.5 s before MainActivity
                            // replaces this screen.
                            new Handler().postDelayed(() -> {
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                finish();
                            }, 1500);
                        } else {
                            ToastUtil.showShort(R.string.yozo_string_refuse_files_permission);
                            new Handler().postDelayed(() -> finish(), 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (permissionAllowed) {
                            new Thread(new OfficeRepositoryUpdateRunnable()).start();
                        }
                        disposable.dispose();
                    }
                });
    }

    /**
     * Sets context to this activity as well as caching views. It must run before any code that
     * reads context, such as the SharedPreferencesUtil lookup in onCreate.
     */
    private void initUI() {
        context = this;
        viewPager = findViewById(R.id.view_page_showimg);
        btnUseNow = findViewById(R.id.btn_used_now);
        ll_used_now = findViewById(R.id.ll_used_now);
        ll_dot = findViewById(R.id.ll_dot);
        ll_bottom = findViewById(R.id.ll_bottom);
        iv_start1 = findViewById(R.id.iv_start);
        rl_1 = findViewById(R.id.rl_1);
        btnUseNow.setOnClickListener(this);
    }

    /**
     * Builds four intro pages and four dot views. Dot index matches page index, so the pager must
     * keep exactly four pages for dotsviewList.get(position) to stay in range.
     */
    @SuppressLint("InflateParams")
    private void initViewPage() {
        LayoutInflater inflater = LayoutInflater.from(this);
        viewList = new ArrayList<>();
        viewList.add(inflater.inflate(R.layout.yozo_ui_welcome_view1, null));
        viewList.add(inflater.inflate(R.layout.yozo_ui_welcome_view2, null));
        viewList.add(inflater.inflate(R.layout.yozo_ui_welcome_view3, null));
        viewList.add(inflater.inflate(R.layout.yozo_ui_welcome_view4, null));
        pagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        dotsviewList = new ArrayList<>();
        dotsviewList.add(findViewById(R.id.view_dot_0));
        dotsviewList.add(findViewById(R.id.view_dot_1));
        dotsviewList.add(findViewById(R.id.view_dot_2));
        dotsviewList.add(findViewById(R.id.view_dot_3));
        // Used only as a settle hook: position 0 means a page sits fully centered. If that page is
        // the last one (oldPosition 3, set by onPageSelected), the use-now bar shows and the dots
        // hide. On any other page the dots show and the bar is INVISIBLE, so it keeps its space.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                if (position == 0) {
                    if (oldPosition == 3) {
                        ll_used_now.setVisibility(View.VISIBLE);
                        ll_dot.setVisibility(View.GONE);
                    } else {
                        ll_used_now.setVisibility(View.INVISIBLE);
                        ll_dot.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the focused drawable from the previous dot to the new one. For example,
                // going from page 1 to 2 focuses dot 2, resets dot 1, then stores 2 in
                // oldPosition. The layout params are read and set back unchanged, which requests a
                // new layout for each dot.
                layoutParams = (LinearLayout.LayoutParams) dotsviewList.get(position)
                        .getLayoutParams();
                dotsviewList.get(position).setLayoutParams(layoutParams);
                dotsviewList.get(position).setBackgroundResource(R.drawable.yozo_ui_main_dot_focused);

                layoutParams = (LinearLayout.LayoutParams) dotsviewList.get(oldPosition)
                        .getLayoutParams();
                dotsviewList.get(oldPosition).setLayoutParams(layoutParams);
                dotsviewList.get(oldPosition).setBackgroundResource(R.drawable.yozo_ui_main_dot_normal);
                oldPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Copies the template/welcome assets to storage, then records the first three copied files in
     * the local database and the media scanner, then starts the office file scan. The scan also
     * starts if the copy fails. An exception thrown in the success branch is printed and the scan
     * is not started.
     */
    class copyAssetsTosdRunnable implements Runnable {

        @Override
        public void run() {
            AssetsFileUtils.getInstance(context).copyAssetsToSD("template/welcome", "yozoCloud").setCallback(new AssetsFileUtils.AssetsFileOperateCallback() {
                @Override
                public void onSuccess() {
                    try {
                        String[] assetsFileList = context.getAssets().list("template/welcome");
                        for (int i = 0; i < 3; i++) {
                            FileModel entry = new FileModel();
                            entry.setName(assetsFileList[i]);
                            entry.setDisplayPath("/storage/emulated/0/yozoCloud/" + assetsFileList[i]);
                            // File.length returns 0 when the file does not exist, so in that case
                            // the size string is "0".
                            entry.setSize("" + new File(entry.getDisplayPath()).length());
                            FileLocalTypeFragment.savaDbData(context, entry.getDisplayPath(), entry.getName(), "");
                            FileDataLoadTask.refeshMediaScanner(context, entry.getDisplayPath());
                        }
                        new Thread(new OfficeRepositoryUpdateRunnable()).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(String error) {
                    new Thread(new OfficeRepositoryUpdateRunnable()).start();

                }
            });

        }
    }

    /**
     * Wraps OfficeFileScanner.loadFiles so each caller can run the scan on a new background
     * thread.
     */
    class OfficeRepositoryUpdateRunnable implements Runnable {

        @Override
        public void run() {
            OfficeFileScanner.getInstance().loadFiles();
        }
    }


    //首次启动进入
    private void initWelcomeData() {
        // On a grant, first launches without ISCHINA_VERSION chain into doInitLoading, which
        // requests again and opens MainActivity after its delay. Then "isfirst" is stored false so
        // later launches skip the privacy screen. A refusal leaves "isfirst" unchanged and closes
        // the activity after 1000 ms.
        RxPermissions rxPermissions = new RxPermissions(this);
        //请求权限全部结果
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE)
                .subscribe(new Observer<Boolean>() {
                    private Disposable disposable;
                    private boolean permissionAllowed = false;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            permissionAllowed = true;
                            if (isFirst && !BaseApplication.ISCHINA_VERSION) {
                                doInitLoading();
                            }
                            SharedPreferencesUtil.getInstance(context).putBooleanSP("isfirst", false);
                        } else {
                            ToastUtil.showShort(R.string.yozo_string_refuse_files_permission);
                            new Handler().postDelayed(() -> finish(), 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // With ISCHINA_VERSION the asset copy runs first and starts the scan
                        // itself; otherwise the scan starts directly.
                        if (permissionAllowed) {
                            if (BaseApplication.ISCHINA_VERSION) {
                                new Thread(new copyAssetsTosdRunnable()).start();
                            } else {
                                new Thread(new OfficeRepositoryUpdateRunnable()).start();
                            }
                        }
                        disposable.dispose();
                    }
                });
    }


    /**
     * Pages a fixed list of prebuilt views. Each page object is the view itself, so
     * isViewFromObject compares identities, and destroyItem only detaches the view, which stays in
     * the list for when the page returns.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Only the use-now button on the last intro page is handled; it replaces this screen with
     * MainActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_used_now) {
            finish();
            startActivity(new Intent(context, MainActivity.class));
        }

    }
}
