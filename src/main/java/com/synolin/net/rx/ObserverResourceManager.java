/*
 * Tracks the running work of one screen in two stores: RxJava disposables in a CompositeDisposable
 * and Reactive Streams subscriptions in a locked list. Observers add themselves when they start
 * and remove themselves when they end. clearWorkOnDestroy disposes or cancels whatever is still
 * held.
 */
package com.synolin.net.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

/**
 * Keeps the running requests of one screen; clearWorkOnDestroy ends all of them.
 */
public class ObserverResourceManager implements ObserverResourceHolder {

    /**
     * CompositeDisposable does its own locking, so these calls need no extra synchronization,
     * unlike the subscriptions list.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void addSubscription(Subscription subscription) {
        synchronized (subscriptions) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        synchronized (subscriptions) {
            subscriptions.remove(subscription);
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Only forgets the disposable; it is not disposed.
     */
    @Override
    public void removeDisposable(Disposable disposable) {
        disposables.delete(disposable);
    }

    @Override
    public void clearWorkOnDestroy() {
        // clear disposes every held disposable but leaves the composite usable, so the manager can
        // take new work afterwards.
        disposables.clear();
        synchronized (subscriptions) {
            // Cancelled while the lock is held, so a subscription added meanwhile is either
            // cancelled here or added after the list has been emptied.
            for (Subscription subscription : subscriptions) {
                subscription.cancel();
            }
            subscriptions.clear();
        }
    }
}
