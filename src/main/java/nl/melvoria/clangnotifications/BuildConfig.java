package nl.melvoria.clangnotifications;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "nl.melvoria.clangnotifications";
  @Deprecated
  public static final String APPLICATION_ID = "nl.melvoria.clangnotifications";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "0.0.30";
  public static final String BASE_URL = "https://api.clang.cloud";
}
