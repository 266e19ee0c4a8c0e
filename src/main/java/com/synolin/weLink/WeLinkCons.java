/*
 * Holds the string keys used for the user name, device ID and sandbox path.
 */
package com.synolin.weLink;

public class WeLinkCons {
    /**
     * 登陆相关
     */
    public static final String USER_NAME = "username";
    public static final String DEVICE_ID = "deviceID";
    public static final String SANDBOX_PATH = "huawei_sandbox_path";



}
