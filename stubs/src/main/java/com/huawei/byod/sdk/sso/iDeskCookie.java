// Stand-in for the Huawei iDesk SSO cookie: a name, value and domain.
package com.huawei.byod.sdk.sso;

import com.huawei.idesk.sdk.webview.IDeskCookie;

public class iDeskCookie implements IDeskCookie {
    private String name;
    private String value;
    private String domain;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
