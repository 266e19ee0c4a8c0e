// Stand-in for RxBinding's RxView (obfuscated com.c.b.b.a): clicks of a view as an Observable.
package com.c.b.b;

import android.view.View;

import io.reactivex.Observable;

public final class a {
    private a() {
    }

    /** clicks: emits on each click until disposed, which removes the listener. */
    public static Observable<Object> a(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
