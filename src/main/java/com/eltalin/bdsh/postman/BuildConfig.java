package com.eltalin.bdsh.postman;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltalin.kujiangps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kujiang";
  public static final int VERSION_CODE = 4563;
  public static final String VERSION_NAME = "4.5.63";
}
