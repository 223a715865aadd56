package com.obvonia.usetool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvonia.usetool.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "2.2";
  public static final boolean IS_TRIAL = false;
  public static final boolean IS_FULL = true;
}
