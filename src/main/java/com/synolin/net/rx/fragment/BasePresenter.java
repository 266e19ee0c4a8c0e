package com.synolin.net.rx.fragment;

import com.synolin.net.rx.BaseView;

/**
 * mvp->P基类接口
 *
 * @param <V> 泛型view
 */
public interface BasePresenter<V extends BaseView> {

    /**
     * 暴露给Activity/Fragment调用的方法，建立绑定
     * */
    void attachView(V view);

    /**
     * Activity/Fragment.onDestroy时调用,断开绑定
     * */
    void detachView();
}
