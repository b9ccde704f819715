package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Read access to the device's media. The type is 1 for pictures, 2 for videos and 3 for both.
 * Full access means every file of the type can be read; from Android 14 on the user may grant
 * only the files picked by hand, in which case the pickers show a tile to pick more.
 */
public class MediaStoreUtils {

    /**
     * Asks the user to confirm before the action runs.
     */
    public interface Callback {
        void showConfirm(Activity activity, Runnable onPositive);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when every file of the type can be read.
     */
    public static boolean hasAccess(Context context, int type) {
        // From Android 13, images and videos have separate permissions. A type bit that is not
        // asked for counts as granted, so type 1 ignores the video permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean images = (type & 1) == 0 || granted(context, Manifest.permission.READ_MEDIA_IMAGES);
            boolean videos = (type & 2) == 0 || granted(context, Manifest.permission.READ_MEDIA_VIDEO);
            return images && videos;
        }
        // Before Android 13, one storage permission covers both types.
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * True when only the files the user picked by hand can be read, so more can be added.
     */
    public static boolean isAvailable(Context context, int type) {
        // Full access takes precedence: with it, nothing was hand-picked, so no tile to pick more
        // is needed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && !hasAccess(context, type)
                && granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    /**
     * Whether the photo list is limited to the hand-picked files and shows the tile to pick more.
     */
    public static boolean loadPhotos(Context context, int type) {
        return isAvailable(context, type);
    }
}
