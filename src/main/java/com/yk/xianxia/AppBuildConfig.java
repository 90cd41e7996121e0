/*
 * Compile-time build constants for a release build of the yk_wdj flavor, version 1.21, code 3.
 */
package com.yk.xianxia;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yk.xianxia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yk_wdj";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.21";
}
