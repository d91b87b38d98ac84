package auto.white_rhino.rhino_cabinet_manager;

public final class BuildConfig {
    public static final String APPLICATION_ID = "auto.white_rhino.rhino_cabinet_manager";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.2";
}
