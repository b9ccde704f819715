package app.catalog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The photo editor's read access to the pictures on the device: READ_MEDIA_IMAGES from Android
 * 13 on, READ_EXTERNAL_STORAGE before.
 */
public class PermissionHelper {

    private static String storagePermission() {
        // Checking and requesting both go through this method, so they always name the same
        // permission for the running SDK level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static boolean hasStoragePermission(Context context) {
        // True only for the permission that matches this SDK level.
        return ContextCompat.checkSelfPermission(context, storagePermission()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the access; the answer comes to the activity's onRequestPermissionsResult with the
     * request code.
     */
    public static void request(Activity activity, int requestCode) {
        // Only one permission is requested, and the result arrives later, not on return.
        ActivityCompat.requestPermissions(activity, new String[]{storagePermission()}, requestCode);
    }
}
