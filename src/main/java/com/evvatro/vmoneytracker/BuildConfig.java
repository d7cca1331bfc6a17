package com.evvatro.vmoneytracker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evvatro.vmoneytracker.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro_prod";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "1.39";
  public static final String APP_NAME = "vMoneyTracker Pro";
  public static final boolean DEV_MODE = false;
  public static final boolean PRO_VERSION = true;
}
