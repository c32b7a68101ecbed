/*
 * Build constants for the ad library. DEBUG takes IS_DISABLED, so it is false. The manager's
 * getVersion formats VERSION_NAME and VERSION_CODE as "{3.6.0 - 55}".
 */
package com.dalsaria.euthenia;

public final class AdBuildConfig {
  public static final boolean DEBUG = AdBuildConfig.IS_DISABLED;
  public static final String APPLICATION_ID = "com.dalsaria.euthenia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "3.6.0";

  public static final boolean IS_ENABLED = true;
  public static final boolean IS_DISABLED = false;
}
