// Stand-in for RxBinding 2's com.jakewharton.rxbinding2.view.RxView (AAR not reachable): clicks of a view as an Observable.
package com.jakewharton.rxbinding2.view;

import android.view.View;

import io.reactivex.Observable;

public final class RxView {
    private RxView() {
    }

    /** Emits on each click until disposed, which removes the listener. */
    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
