/*
 * View contract whose only member exposes its Context.
 */
package com.synolin.net.rx;

import android.content.Context;

public interface BaseView {

    Context getContext();

}
