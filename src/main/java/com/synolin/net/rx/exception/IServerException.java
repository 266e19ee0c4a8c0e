/*
 * Server response exception carrying a message and an optional error code.
 */
package com.synolin.net.rx.exception;

/**
 * 服务器响应数据异常
 */
public class IServerException extends IException {

    /**
     * With the one-argument constructor the code stays empty rather than null.
     */
    private String errCode = "";

    public IServerException(String s) {
        super(s);
    }

    public IServerException(String s, String errCode) {
        super(s);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}
