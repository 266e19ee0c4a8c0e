// Stand-in for the Huawei iDesk web view cookie type.
package com.huawei.idesk.sdk.webview;

/** A cookie the SDK's web views send. */
public interface IDeskCookie {
}
