// Stand-in for the WeChat OpenSDK BaseReq (obfuscated name; WeChat is not installed here).
package com.e.b.a.b;

/** A request sent to WeChat. */
public abstract class a {
}
