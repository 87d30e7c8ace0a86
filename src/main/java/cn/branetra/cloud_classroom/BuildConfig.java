package cn.branetra.cloud_classroom;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltavo.teacher.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3202;
  public static final String VERSION_NAME = "3.2.0.2";
}
