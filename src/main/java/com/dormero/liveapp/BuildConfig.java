package com.dormero.liveapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dormero.liveapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 71;
  public static final String VERSION_NAME = "3.25.0";
  // Field from build type: release
  public static final String[] ABLY_KEY = { "YOUR_ABLY_KEY" };
  // Field from build type: release
  public static final String[] CENTRIFUGE_REMOTE = { "wss://chat-service.example" };
  // Field from build type: release
  public static final String[] REMOTE = { "https://api-service.example/" };
}
