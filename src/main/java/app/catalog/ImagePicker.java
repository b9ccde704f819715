package app.catalog;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.prisario.photoeditor.activity.CropActivity;
import com.welmerix.crop.CropConfig;

/**
 * Ways to bring more pictures into the photo lists: take one with the camera (it is saved to the
 * device's pictures, where the media scan finds it), widen the app's access to the pictures
 * (Android 14 lets the user pick which ones), or pick a file with the system picker.
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 67;
    public static final int REQUEST_ACCESS = 68;
    public static final int REQUEST_FILE = 69;

    private static Uri cameraOutput;

    /**
     * Opens the camera; the picture goes into the device's pictures under the app's folder. The
     * result comes back with REQUEST_CAMERA, for onCameraResult.
     */
    public static void openCamera(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraOutput = output;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            if (output != null) {
                activity.getContentResolver().delete(output, null, null);
            }
        }
    }

    /**
     * Removes the picture entry openCamera made when the camera returns without a picture.
     */
    public static void onCameraResult(Activity activity, int resultCode) {
        if (resultCode != Activity.RESULT_OK && cameraOutput != null) {
            activity.getContentResolver().delete(cameraOutput, null, null);
        }
        cameraOutput = null;
    }

    /**
     * Asks for read access to the pictures; from Android 14 on the system lets the user choose
     * the pictures, and the media scan then shows the chosen ones.
     */
    public static void openGallery(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, REQUEST_ACCESS);
        } else {
            PermissionHelper.request(activity, REQUEST_ACCESS);
        }
    }

    public static void openCameraAlbum(Activity activity) {
        openCamera(activity);
    }

    public static void openDocumentAlbum(Activity activity) {
        openGallery(activity);
    }

    /**
     * Opens the system file picker for one picture; the result comes back with REQUEST_FILE.
     */
    public static void openFilePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_FILE);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Opens the crop screen on the picture; it returns key_crop_path and key_crop_config.
     */
    public static void cropPhoto(Activity activity, int requestCode, String path, CropConfig config) {
        CropActivity.launch(activity, requestCode, path, config);
    }

    /**
     * As cropPhoto, for a fragment that takes the result itself.
     */
    public static void startCrop(Fragment fragment, int requestCode, String path, CropConfig config) {
        CropActivity.launch(fragment, requestCode, path, config);
    }
}
