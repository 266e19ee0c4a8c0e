// Stand-in for RxBinding's RxRadioGroup (obfuscated com.c.b.c.b): the checked id as an Observable.
package com.c.b.c;

import android.widget.RadioGroup;

import io.reactivex.Observable;

public final class b {
    private b() {
    }

    /** checkedChanges: the current checked id first, then each change. */
    public static Observable<Integer> a(RadioGroup group) {
        return Observable.create(emitter -> {
            emitter.onNext(group.getCheckedRadioButtonId());
            group.setOnCheckedChangeListener((g, checkedId) -> emitter.onNext(checkedId));
            emitter.setCancellable(() -> group.setOnCheckedChangeListener(null));
        });
    }
}
