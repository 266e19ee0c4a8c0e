/*
 * Resource holder that also supplies the Context used for dialogs and string lookup.
 */
package com.synolin.net.rx;

import android.content.Context;

public interface ApplicationObserverResourceHolder extends ObserverResourceHolder {
    Context getContext();
}
