/*
 * Checked base exception that carries only a message; IServerException extends it.
 */
package com.synolin.net.rx.exception;

/**
 * 自定义异常
 */
public class IException extends Exception {
    public IException(String s) {
        super(s);
    }

}
