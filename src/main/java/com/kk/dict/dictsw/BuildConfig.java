package com.kk.dict.dictsw;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kk.dict.dictsw";
  public static final String BUILD_TYPE = "release";
  public static final String ABI = "arm64";
  public static final int VERSION_CODE = 5003;
  public static final String VERSION_NAME = "2.5.6";
}
