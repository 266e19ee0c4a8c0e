/*
 * Base presenter that keeps a reference to its view, exposes the API client, and tracks its Rx
 * disposables and subscriptions in its own ObserverResourceManager. Add, remove and clear calls
 * are all delegated to that manager. detachView drops the view and clears the tracked work, so it
 * serves as the presenter's teardown step.
 */
package com.synolin.net.rx;

import android.content.Context;

import com.synolin.BaseApplication;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.net.retrofit.api.YozoApi;
import com.synolin.net.rx.fragment.BasePresenter;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

public abstract class RxPresenter<V extends BaseView>
        implements ApplicationObserverResourceHolder, BasePresenter<V> {
    /**
     * 管理数据管道
     */
    private ObserverResourceManager oBManager = new ObserverResourceManager();
    /**
     * 对外访问的网络请求对象
     */
    protected YozoApi service = YozoApiRetrofit.getInstance();
    /**
     * 对外访问的view对象
     */
    protected V mView;

    @Override
    public void addDisposable(Disposable disposable) {
        oBManager.addDisposable(disposable);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        oBManager.addSubscription(subscription);
    }

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void clearWorkOnDestroy() {
        oBManager.clearWorkOnDestroy();
    }

    @Override
    public void detachView() {
        mView = null;
        // Hands teardown to the manager for everything registered on this presenter through
        // addDisposable or addSubscription.
        this.clearWorkOnDestroy();
    }

    @Override
    public Context getContext() {
        // Falls back to the application context while no view is attached, for example before
        // attachView or after detachView.
        if (mView != null) {
            return mView.getContext();
        }
        return BaseApplication.getContext();
    }

    @Override
    public void removeDisposable(Disposable disposable) {
        oBManager.removeDisposable(disposable);
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        oBManager.removeSubscription(subscription);
    }

}
