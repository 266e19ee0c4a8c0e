// Stand-in for RxBinding 2's com.jakewharton.rxbinding2.widget.RxRadioGroup (AAR not reachable): the checked id as an Observable.
package com.jakewharton.rxbinding2.widget;

import android.widget.RadioGroup;

import io.reactivex.Observable;

public final class RxRadioGroup {
    private RxRadioGroup() {
    }

    /** The current checked id first, then each change. */
    public static Observable<Integer> checkedChanges(RadioGroup group) {
        return Observable.create(emitter -> {
            emitter.onNext(group.getCheckedRadioButtonId());
            group.setOnCheckedChangeListener((g, checkedId) -> emitter.onNext(checkedId));
            emitter.setCancellable(() -> group.setOnCheckedChangeListener(null));
        });
    }
}
