/*
 * Receives the code string passed back after a WeChat login.
 */
package com.synolin.home.Interface;

/**
 * 描述：  微信登陆回调
 */
public interface IWeChatSucListener {

    void OnWeChatLoginSucListener(String code);
}
