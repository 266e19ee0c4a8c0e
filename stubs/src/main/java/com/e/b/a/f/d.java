// Stand-in for the WeChat OpenSDK IWXAPIEventHandler (obfuscated name; WeChat is not installed here).
package com.e.b.a.f;

/** Receives what WeChat sends back. */
public interface d {
    void onReq(com.e.b.a.b.a req);

    void onResp(com.e.b.a.b.b resp);
}
