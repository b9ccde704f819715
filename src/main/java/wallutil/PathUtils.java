package wallutil;

import java.io.File;

import app.util2.AppHolder;
import app.util2.HashUtils;

/**
 * Where the app wall keeps the images it downloads.
 */
public class PathUtils {

    /**
     * The local cache file of an image url: the MD5 of the url under the app's cache folder
     * "appwall".
     */
    public static String toLocalPath(String url) {
        File dir = new File(AppHolder.getInstance().getContext().getCacheDir(), "appwall");
        // A null url is hashed as the empty string, so every null url maps to one shared file.
        return new File(dir, HashUtils.hash(url == null ? "" : url)).getAbsolutePath();
    }
}
