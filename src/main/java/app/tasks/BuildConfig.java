package app.tasks;

/**
 * 用于打包的工具类
 */
public final class BuildConfig {
    /**
     * 用于区分debug或者release 默认为false。
     */
    public static final boolean DEBUG = false;
    /**
     * Release Application ID
     */
    public static final String PACKAGE_NAME = "com.huawei.hmf.tasks";
    /**
     * 打包最后生成的文件类型。debug还是release
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 可选的变体。
     */
    public static final String FLAVOR = "";
    /**
     * 模块版本。默认为空
     */
    public static final String VERSION_NAME = "";
    /**
     * 版本号。默认为1
     */
    public static final int VERSION_CODE = 1;
}
