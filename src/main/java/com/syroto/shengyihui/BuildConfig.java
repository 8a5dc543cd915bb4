package com.syroto.shengyihui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syroto.shengyihui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ali";
  public static final int VERSION_CODE = 344;
  public static final String VERSION_NAME = "3.4.4";
  public static final String HOST_URL = "https://www.app-host.example";
}
