package com.synolin.net.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that registers its request with a holder while it runs and shows progress until the
 * result arrives (or, for a stream of several results, until it completes).
 */
public abstract class AbstractProgressResourceSubscriber<T> implements Observer<T>, Disposable {

    /**
     * True keeps the progress shown after the first result, until the stream completes.
     */
    protected boolean STREAM_MULTIBLE = false;

    private ObserverResourceHolder observerHolder;
    private Disposable disposable;

    public void setObserverHolder(ObserverResourceHolder holder) {
        observerHolder = holder;
    }

    protected abstract void showProgress();

    protected abstract void dismissProgress();

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (observerHolder != null) {
            observerHolder.addDisposable(d);
        }
        showProgress();
    }

    @Override
    public void onNext(T t) {
        if (!STREAM_MULTIBLE) {
            dismissProgress();
        }
    }

    @Override
    public void onError(Throwable e) {
        finish();
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
        finish();
    }

    @Override
    public boolean isDisposed() {
        return disposable != null && disposable.isDisposed();
    }

    private void finish() {
        dismissProgress();
        if (observerHolder != null && disposable != null) {
            observerHolder.removeDisposable(disposable);
        }
    }
}
