package com.example.tjhd;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.tjhd";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.43.0";
  public static final int VERSION_CODE = 5430;
}
