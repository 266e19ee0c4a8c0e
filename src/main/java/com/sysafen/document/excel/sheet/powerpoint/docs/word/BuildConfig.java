package com.sysafen.document.excel.sheet.powerpoint.docs.word;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sysafen.document.excel.sheet.powerpoint.docs.word";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tengxun";
  public static final int VERSION_CODE = 202499;
  public static final String VERSION_NAME = "3.0.2499.6";
  public static final String AUTH_URL = "http://auth.office-service.example/";
  public static final String BASE_URL = "http://www.office-service.example/";
  public static final String MODULE_URL = "http://www.office-modules.example/office/mobile/";
}
