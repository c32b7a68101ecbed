package com.lanvezo.ott.auth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvezo.ott.auth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dbjy";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String NAME="dbjy_service";
  public static final String PAKAGE="com.dalsaria.education";
  public static final String PAKAGE2="com.dalsaria.education.os";
  public static final String PARAM="bsdk_conf_dbjy.json";
}
