/*
 * Base activity that wires an optional presenter ("bloc"), ButterKnife view binding and status-bar
 * styling, then runs the initView, initData and initBindings hooks in that order. Rx work started
 * by the activity is tracked in its own ObserverResourceManager, separate from the presenter's,
 * and both are cleared in onDestroy.
 */
package com.synolin.net.rx.activity;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.net.rx.ApplicationObserverResourceHolder;
import com.synolin.net.rx.BaseView;
import com.synolin.net.rx.ObserverResourceManager;
import com.synolin.net.rx.RxPresenter;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.Loger;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

public abstract class RxBaseActivity<T extends RxPresenter> extends BaseActivity implements ApplicationObserverResourceHolder, BaseView {
    /**
     * 管理数据管道
     */
    private ObserverResourceManager orManager = new ObserverResourceManager();
    /**
     * 对外访问
     */
    protected T bloc;
    /**
     * 对外访问的网络请求对象
     */
    protected YozoApiRetrofit service = YozoApiRetrofit.getInstance();

    protected Unbinder unbinder;

    @Override
    public void addDisposable(Disposable disposable) {
        orManager.addDisposable(disposable);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        orManager.addSubscription(subscription);
    }


    @Override
    public void clearWorkOnDestroy() {
        orManager.clearWorkOnDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 返回当前页面的layoutId
     *
     * @return layoutResID
     */
    protected abstract int getLayout();

    /**
     * 初始化 view管理器
     */
    protected T initBloc() {
        // Default gives no presenter; subclasses override this to create one, otherwise onCreate
        // only logs a warning and bloc stays null.
        return null;
    }

    /**
     * 初始化一些View的方法
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化数据绑定
     */
    protected void initBindings() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bloc = initBloc();
        if (bloc == null) {
            Loger.e("警告：未设置bloc");
        } else {
            bloc.attachView(this);
        }
        // ButterKnife.bind needs the inflated layout, so it must follow setContentView; the
        // status-bar setup and the init hooks then work on bound views.
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        // 以cl_top_module_container为id的控件作为状态栏样式影响的控件
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.cl_top_module_container);
        // Subclasses can rely on views being bound in initView and on initView having run before
        // initData and initBindings.
        initView();
        initData();
        initBindings();
    }

    @Override
    protected void onDestroy() {
        // Unbinds views first, then detaches the presenter (which clears its own tracked work) and
        // drops it, then clears the activity's tracked work, all before super.onDestroy.
        if (unbinder != null) unbinder.unbind();
        if (bloc != null) {
            bloc.detachView();

            bloc = null;
        }
        this.clearWorkOnDestroy();
        super.onDestroy();
    }

    @Override
    public void removeDisposable(Disposable disposable) {
        orManager.removeDisposable(disposable);
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        orManager.removeSubscription(subscription);
    }

}
