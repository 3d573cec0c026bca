package com.eltalin.bdsh.postman;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * The prefix equals BuildConfig.APPLICATION_ID, which ties the permission to this app.
     */
    public static final String JPUSH_MESSAGE = "com.eltalin.kujiangps.permission.JPUSH_MESSAGE";
  }
}
