package com.lorratix.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lorratix.app.debug";
  public static final String BUILD_TYPE = "debug";
  public static final String ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
}
