package app.catalog;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the photo editor: assets are read through ASSET_PATH, downloaded materials live
 * under rootPath, and finished pictures go to the save directory named after the app.
 */
public class PathConstants {

    public static final String ASSET_PATH = "file:///android_asset/";
    /**
     * Holds the same string as ASSET_PATH.
     */
    public static final String ASSET_PREFIX = ASSET_PATH;

    /**
     * Ends with a separator, so callers append relative paths directly.
     */
    public static String rootPath = "";

    private static String saveDirectory = "";

    public static void init(Context context, String appName) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        saveDirectory = new File(pictures, appName).getAbsolutePath();
        // An earlier initCategory call keeps its folder, because rootPath is set here only while
        // empty.
        if (rootPath.isEmpty()) {
            initCategory(context, "Download");
        }
    }

    /**
     * Points rootPath at the named folder of the app's external files, falling back to the
     * internal files folder when no external storage is mounted.
     */
    public static void initCategory(Context context, String category) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, category);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets resolvePath join by plain concatenation, e.g.
        // ".../Download/" + "a.png".
        rootPath = dir.getAbsolutePath() + File.separator;
    }

    public static String resolvePath(String name) {
        // Until init or initCategory has run, the name comes back with no folder in front.
        return rootPath + name;
    }

    public static String getDirectory(String name) {
        return resolvePath(name);
    }

    public static String getSaveDirectory() {
        return saveDirectory;
    }
}
