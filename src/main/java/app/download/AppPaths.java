package app.download;

import android.content.Context;

import java.io.File;

import app.util2.AppHolder;
import app.util2.FileUtils;

/**
 * Addresses of the material and config server. Every URL is the one base URL plus a path; the
 * base comes from the system property "materials.base.url" (default a server on localhost), so a
 * local server that serves files from a folder can stand in for the real hosts.
 */
public class AppPaths {

    /**
     * Read once, when the class loads. Set it with -D or System.setProperty before AppPaths is
     * first used.
     */
    public static final String BASE_URL_PROPERTY = "materials.base.url";

    /**
     * Ends with "/", so callers append a relative path directly.
     */
    public static final String BASE_URL = withSlash(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"));

    /**
     * The base URL without its closing "/", for callers that add the separator themselves.
     */
    public static final String ROOT = BASE_URL.substring(0, BASE_URL.length() - 1);

    /**
     * The same string as ROOT, without the trailing "/".
     */
    public static final String basePath = ROOT;
    public static final String rootPath = ROOT;

    /**
     * Each of these names holds BASE_URL, with the trailing "/".
     */
    public static final String baseUrl = BASE_URL;
    public static final String rootUrl = BASE_URL;
    public static final String remoteBaseUrl = BASE_URL;
    public static final String remoteRoot = BASE_URL;
    public static final String resourceBaseUrl = BASE_URL;
    public static final String RESOURCE_URL = BASE_URL;
    public static final String downloadBase = BASE_URL;
    public static final String SERVER_PATH = BASE_URL;

    /**
     * Pictures fetched over plain http and over https are one picture: ReplacingGlideUrl keys the
     * cache by the https form, for the server and for its previews.
     */
    public static final String OLD_URL_PREFIX = BASE_URL.replaceFirst("^https://", "http://");
    public static final String NEW_URL_PREFIX = BASE_URL.replaceFirst("^http://", "https://");
    /**
     * The same http/https pair for the preview folder.
     */
    public static final String OLD_URL_PREFIX_ALT = (BASE_URL + "pag_preview/").replaceFirst("^https://", "http://");
    public static final String NEW_URL_PREFIX_ALT = (BASE_URL + "pag_preview/").replaceFirst("^http://", "https://");

    /**
     * The image materials: ROOT_DIR plus "/imageMaterial/", the 15 characters the material page
     * cuts after ROOT_DIR to get a material's relative path.
     */
    public static final String ROOT_DIR = ROOT;
    /**
     * Equals ROOT_DIR + "/imageMaterial/", which is why the material page cuts exactly 15
     * characters after ROOT_DIR.
     */
    public static final String MATERIAL_BASE_URL = BASE_URL + "imageMaterial/";
    public static final String MATERIAL_URL = MATERIAL_BASE_URL;

    /**
     * No trailing "/", so callers add the separator.
     */
    public static final String particlesDir = BASE_URL + "particles";

    /** The inner borders: their folder (InnerBorder.getResourceName) lies below it. */
    public static final String PATH_INNER_BORDER = ROOT;

    /**
     * The same folder that the ALT prefixes cover.
     */
    public static final String PAG_PREVIEW_URL = BASE_URL + "pag_preview/";
    /** The look-up tables of the downloadable filters (FilterCategories.getFilterKey). */
    public static final String[] FILTER_NAMES = {BASE_URL + "filter/adore.png", BASE_URL + "filter/washout.png",
            BASE_URL + "filter/washout_color.png", BASE_URL + "filter/bleach.png", BASE_URL + "filter/blue_crush.png",
            BASE_URL + "filter/instant.png", BASE_URL + "filter/process.png", BASE_URL + "filter/punch.png"};

    /**
     * Config files are fetched as configUrl + "/" + file name.
     */
    public static final String configUrl = BASE_URL + "config";
    public static final String musicCommonUrl = configUrl + "/music_common3.xml";

    /**
     * Preview images sit on the server beside the materials, so the base URL is their prefix.
     */
    public static final String BASE_PATH = BASE_URL;
    public static final String previewDir = BASE_URL;

    /**
     * Root of the downloaded materials on the device: the app's external files folder (the
     * internal one when no external storage is mounted), with no closing "/".
     */
    public static final String localRoot = localRoot();
    /**
     * All of these are computed once at class load. Later storage changes are not seen.
     */
    public static final String resourceDir = localRoot;
    public static final String RESOURCE_DIR = localRoot;
    public static final String cacheDir = localRoot + "/cache/";
    public static final String CACHE_DIR = cacheDir;
    public static final String groupDir = localRoot + "/Background/";
    public static final String stickerDir = localRoot + "/Sticker/";
    /**
     * DOWNLOAD_DIR is the sticker folder, not localRoot.
     */
    public static final String DOWNLOAD_DIR = stickerDir;
    public static final String frameDir = localRoot + "/Frame/";
    public static final String templateDir = localRoot + "/Template/";
    public static final String SAVE_PATH = localRoot + "/";
    /**
     * SAVE_DIR is the font folder.
     */
    public static final String SAVE_DIR = localRoot + "/Font/";
    public static final String MATERIAL_DIR = localRoot + "/imageMaterial/";
    public static final String MATERIAL_LOCAL_DIR = MATERIAL_DIR;

    /**
     * Font files are fetched as this prefix plus the font's relative path.
     */
    public static final String DOWNLOAD_ROOT = BASE_URL;

    /**
     * Base folder of the config copies, ending with "/": the app's external folder, with a
     * test folder in test mode so test and normal files never share a directory.
     */
    public static String getBaseDir(boolean isTest) {
        // A "/" is added only when missing. For example, "/x" gives "/x/", and in test mode
        // "/x/test/".
        String dir = FileUtils.getExternalDirectory();
        if (!dir.endsWith("/")) {
            dir = dir + "/";
        }
        return isTest ? dir + "test/" : dir;
    }

    private static String localRoot() {
        // If AppHolder has no context when AppPaths loads, the temp folder becomes localRoot for
        // the rest of the process.
        Context context = AppHolder.getInstance().getContext();
        if (context == null) {
            // Without a context, the materials go under the JVM temp folder.
            return new File(System.getProperty("java.io.tmpdir"), "materials").getAbsolutePath();
        }
        File base = context.getExternalFilesDir(null);
        // Null when no external storage is mounted.
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "materials").getAbsolutePath();
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
