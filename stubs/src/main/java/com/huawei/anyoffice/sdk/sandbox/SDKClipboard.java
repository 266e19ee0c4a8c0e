// Stand-in for the Huawei AnyOffice SDK clipboard: text copied in the app stays in the app.
package com.huawei.anyoffice.sdk.sandbox;

public class SDKClipboard {
    private static final SDKClipboard INSTANCE = new SDKClipboard();

    private String text = "";

    public static SDKClipboard getInstance() {
        return INSTANCE;
    }

    public String getNativeText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
