// Stand-in for the WeChat OpenSDK BaseResp (obfuscated name; WeChat is not installed here).
package com.e.b.a.b;

/** A response from WeChat. */
public abstract class b {
    /** Error code: 0 sent, -2 cancelled, -4 refused. */
    public int a;

    /** The type of the request answered. */
    public abstract int a();
}
