/*
 * Base fragment that ties a presenter, view binding and Rx subscriptions to the fragment
 * lifecycle. onCreate gets the presenter from initBloc and attaches this fragment as its view.
 * onCreateView inflates getLayout and binds views with ButterKnife, and onDestroyView unbinds
 * them. onDestroy detaches the presenter and asks the ObserverResourceManager to clear the
 * Disposables and Subscriptions registered through addDisposable and addSubscription.
 */
package com.synolin.net.rx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synolin.net.rx.ApplicationObserverResourceHolder;
import com.synolin.net.rx.BaseView;
import com.synolin.net.rx.ObserverResourceManager;
import com.synolin.net.rx.RxPresenter;
import com.synolin.tools.Loger;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * 封装Presenter层Rxjava事件库
 * @param <T>
 */
public abstract class RxBaseFragment<T extends RxPresenter> extends BaseLazyFragment implements ApplicationObserverResourceHolder, BaseView {

    /**
     * Null when initBloc is not overridden; every use checks for null, so the fragment then runs
     * without a presenter.
     */
    protected T bloc;
    private ObserverResourceManager observerResourceManager = new ObserverResourceManager();
    private Unbinder unbinder;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.d("onCreate");
        this.bloc = initBloc();
        if (bloc == null) {
            // A missing presenter is only logged, not treated as an error.
            Loger.e("\u8b66\u544a\uff1a\u672a\u8bbe\u7f6ebloc");
        } else {
            bloc.attachView(this);
        }
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Loger.d("onCreateView");
        View root = inflater.inflate(getLayout(), container, false);
        // Returning true consumes touches that reach the root, so they do not fall through to
        // views beneath this fragment, such as another fragment in the same container.
        root.setOnTouchListener((v, event) -> true);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // 子类都可以用到的资源释放
        Loger.d("onDestroyView");
        if (unbinder != null) {
            // Binding is released here rather than in onDestroy because the view can be destroyed
            // while the fragment instance lives on, for example on the back stack.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // 子类都可以用到的资源释放
        Loger.d("onDestroy");
        if (bloc != null) {
            bloc.detachView();
            bloc = null;
        }
        clearWorkOnDestroy();
        super.onDestroy();
    }

    protected abstract int getLayout();

    /**
     * The default returns null. Subclasses override it to supply the presenter attached in
     * onCreate.
     */
    protected T initBloc(){return null;}

    @Override
    protected void lazyGetData() {}

    @Override
    public void addDisposable(Disposable disposable) {
        observerResourceManager.addDisposable(disposable);
    }

    @Override
    public void removeDisposable(Disposable disposable) {
        observerResourceManager.removeDisposable(disposable);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        observerResourceManager.addSubscription(subscription);
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        observerResourceManager.removeSubscription(subscription);
    }

    @Override
    public void clearWorkOnDestroy() {
        observerResourceManager.clearWorkOnDestroy();
    }

}
