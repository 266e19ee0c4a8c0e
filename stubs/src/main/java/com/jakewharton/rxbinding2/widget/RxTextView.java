// Stand-in for RxBinding 2's com.jakewharton.rxbinding2.widget.RxTextView (AAR not reachable): the text as an Observable.
package com.jakewharton.rxbinding2.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;

public final class RxTextView {
    private RxTextView() {
    }

    /** The current text first, then the text after each change. */
    public static Observable<CharSequence> textChanges(TextView view) {
        return Observable.create(emitter -> {
            emitter.onNext(view.getText());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    emitter.onNext(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            emitter.setCancellable(() -> view.removeTextChangedListener(watcher));
        });
    }
}
