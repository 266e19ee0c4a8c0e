// Stand-in for the Huawei iDesk SSO login result: status, account and password of one attempt.
package com.huawei.byod.sdk.sso;

public class iDeskSSOLoginResult {
    private String status;
    private String account;
    private String password;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
