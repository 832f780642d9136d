/*
 * Fixed build constants: debug off, release build type, library package name.
 */
package app.config2;

public final class AppConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.belvinex.vcedittext";

  public static final String BUILD_TYPE = "release";
}
