package lgdd.lgdd.cn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lgdd.lgdd.cn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "midator";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.3";
  public static final boolean LOG_DEBUG = false;
}
