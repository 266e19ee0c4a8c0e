// Stand-in for the WeChat OpenSDK IWXAPI (obfuscated name; WeChat is not installed here).
package com.e.b.a.f;

import android.content.Intent;

/** The app's handle on WeChat. */
public interface c {
    /** Registers the app id with WeChat. */
    boolean a(String appId);

    /** Hands a WeChat callback intent to the handler. */
    boolean a(Intent intent, d handler);

    /** Sends a request to WeChat. */
    boolean a(com.e.b.a.b.a req);
}
