// Stand-in for the WeChat OpenSDK BaseResp (WeChat is not installed here).
package com.tencent.mm.opensdk.modelbase;

/** A response from WeChat. */
public abstract class BaseResp {
    /** Error code: 0 sent, -2 cancelled, -4 refused. */
    public int errCode;

    /** The type of the request answered. */
    public abstract int getType();
}
