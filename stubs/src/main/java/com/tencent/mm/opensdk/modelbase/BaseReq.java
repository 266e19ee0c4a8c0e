// Stand-in for the WeChat OpenSDK BaseReq (WeChat is not installed here).
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}
