/*
 * Collects subscriptions and disposables so they can be added, removed and released together
 * through clearWorkOnDestroy.
 */
package com.synolin.net.rx;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

public interface ObserverResourceHolder {

    void addSubscription(Subscription subscription);

    void removeSubscription(Subscription subscription);

    void addDisposable(Disposable disposable);
    
    void removeDisposable(Disposable disposable);

    void clearWorkOnDestroy();
}
