package calberia.app.zsqd;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "calberia.app.zsqd";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20210929;
  public static final String VERSION_NAME = "3.6.6";
}
