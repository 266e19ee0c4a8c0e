/*
 * Wraps one Intent, made for a target class or empty, and returns itself from each putExtra, so
 * extras can be chained before build hands the Intent out.
 */
package com.synolin.tools.sq.util;

import android.content.Context;
import android.content.Intent;

/**
 * Chained Intent building.
 */
public class IntentBuilder {
    private final Intent intent;

    private IntentBuilder(Intent intent) {
        this.intent = intent;
    }

    public static IntentBuilder newInstance(Context context, Class<?> cls) {
        return new IntentBuilder(new Intent(context, cls));
    }

    public static IntentBuilder newInstance() {
        return new IntentBuilder(new Intent());
    }

    public IntentBuilder putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * Returns the wrapped Intent itself, so later putExtra calls on this builder still change it.
     */
    public Intent build() {
        return intent;
    }
}
