/*
 * Server exception for authentication failures. The no-argument form reads its message from the
 * application's string resources, so BaseApplication's context must be available when it is
 * thrown.
 */
package com.synolin.net.rx.exception;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;

/**
 * 身份提示错误
 */
public class IServerAuthException extends IServerException {

    public IServerAuthException(){
        super(BaseApplication.getContext().getString(R.string.login_exception_pls_login_again));
    }

    public IServerAuthException(String s) {
        super(s);
    }
}
