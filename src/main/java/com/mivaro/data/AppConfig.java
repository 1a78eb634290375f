/*
 * Compile-time build constants: application id, release build type, version code and name, and the
 * environment name.
 */
package com.mivaro.data;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.mivaro.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 86;
  public static final String VERSION_NAME = "5.6";
  public static final String ENV_NAME = "SIT";
  public static final boolean DEBUG = false;
}
