/*
 * Static photo-path helpers. One finds a Photo in a list by its stored path, one chooses the
 * output image extension from the editor's format setting, and one resolves a content Uri to a
 * file path through the media store's data column.
 */
package media.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.util.CollectionUtil;
import app.util.FileUtil;

import com.prisario.photoeditor.entity.Photo;

import app.catalog.EditorManager;

import app.util2.CursorUtils;
import app.util2.Logger;

import java.util.List;

public class MediaPathUtils {

    public static String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png"};

    /**
     * A linear scan with an exact, case-sensitive string match. It returns null for an empty list,
     * a null or empty path, or no match.
     */
    public static Photo findPhotoByPath(List<Photo> photoList, String path) {
        if (!CollectionUtil.isEmpty(photoList) && !TextUtils.isEmpty(path)) {
            for (Photo photo : photoList) {
                if (photo.getData().equals(path)) {
                    return photo;
                }
            }
        }
        return null;
    }

    public static String getSupportedExtension(String imagePath) {
        int selectFormat = EditorManager.getInstance().getImageFormat();
        // 1 forces JPG, 2 forces PNG; otherwise keep the source extension when it is supported
        if (selectFormat == 1) return IMAGE_EXTENSIONS[0];
        if (selectFormat == 2) return IMAGE_EXTENSIONS[2];
        // If the extension read from the path equals one of the listed values, such as "png", it
        // is kept. Anything else, such as "webp", falls back to "jpg".
        String extension = FileUtil.getFileExtension(imagePath);
        for (String s : IMAGE_EXTENSIONS) {
            if (extension.equals(s)) {
                return extension;
            }
        }
        return IMAGE_EXTENSIONS[0];
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String realPath;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // A null cursor falls back to the Uri's own path. On an empty cursor getString throws,
            // and the catch turns that into a null result, as it does for any other failure.
            if (cursor != null) {
                cursor.moveToFirst();
                final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                realPath = cursor.getString(column_index);
            } else {
                realPath = uri.getPath();
            }
        } catch (Exception e) {
            realPath = null;
            if (Logger.debug) {
                e.printStackTrace();
            }
        } finally {
            // Runs on every path, including after an exception.
            CursorUtils.close(cursor);
        }
        return realPath;
    }
}
