/*
 * Turns a bitmap and a target directory into an ExportedPhoto and maps that record onto MediaStore
 * ContentValues and a Photo entity. createSaveInfo runs first; toContentValues and toPhoto only
 * read what it set. The choice between an absolute _data column and relative_path uses one test
 * everywhere: below Android 11, or full storage access. So the relative path is filled under the
 * same condition that makes toContentValues read it.
 */
package app.export;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import app.catalog.EditorManager;
import app.util.ImageNameFormat;
import app.util2.FileUtils;
import app.util2.ValueUtils;

import com.prisario.photoeditor.entity.Photo;

import media.scan.MediaPathUtils;

import java.io.File;
import java.util.Iterator;

/**
 * 导出相关的纯工具方法。
 * 接管的职责：
 *   - 把 {@link ExportedPhoto} 翻译为 MediaStore contentValues / Photo 领域对象；
 *   - 在 Android 11+ 上根据存储权限决定走 _data 还是 relative_path；
 *   - 将用户选择的目录反解成相对 StorageVolume 的路径（供 ScopedStorage 分派）；
 *   - 生成最终要写入磁盘的 ExportedPhoto 描述（文件名按时间戳 + 后缀拼装）。
 */
public class PhotoSaveUtils {

    /** 把保存信息转换为 MediaStore 所需的 ContentValues。 */
    public static ContentValues toContentValues(ExportedPhoto saveInfo) {
        ContentValues values = new ContentValues();
        values.put("_display_name", saveInfo.getDirectory());
        values.put("mime_type", saveInfo.getMimeType());
        values.put("width", Integer.valueOf(saveInfo.getWidth()));
        values.put("height", Integer.valueOf(saveInfo.getHeight()));
        // All three date columns take the single timestamp recorded by createSaveInfo.
        values.put("date_added", Long.valueOf(saveInfo.getDateTaken()));
        values.put("datetaken", Long.valueOf(saveInfo.getDateTaken()));
        values.put("date_modified", Long.valueOf(saveInfo.getDateTaken()));
        // hasFullStorageAccess requires API 30; the SDK_INT test short-circuits it on older
        // devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || hasFullStorageAccess()) {
            values.put("_data", saveInfo.getFileName());
        } else {
            values.put("relative_path", saveInfo.getThumbnailPath());
        }
        return values;
    }

    public static Photo toPhoto(ExportedPhoto saveInfo) {
        Photo photo = new Photo();
        // Ids are hashes of lower-cased paths, so paths that differ only in letter case get the
        // same id, and unrelated paths can collide.
        photo.setId(saveInfo.getFileName().toLowerCase().hashCode());
        photo.setData(saveInfo.getFileName());
        photo.setDateTaken(saveInfo.getDateTaken());
        photo.setLastModify(saveInfo.getDateTaken());
        photo.setBucketId(saveInfo.getFilePath().toLowerCase().hashCode());
        // The bucket name is the last segment of getFilePath.
        photo.setBucketName(new File(saveInfo.getFilePath()).getName());
        photo.setWidth(saveInfo.getWidth());
        photo.setHeight(saveInfo.getHeight());
        return photo;
    }

    /** 把绝对路径反解成相对某个 StorageVolume 的相对路径；反解失败时回退到 Pictures。 */
    private static String relativePathOf(Context context, String absPath) {
        String result = null;
        // Every storage root is tried and a later match overwrites an earlier one, so the last
        // matching root in the list wins.
        Iterator iterator = FileUtils.getStoragePaths(context).iterator();
        while (iterator.hasNext()) {
            // The separator keeps a root like /storage/a from matching /storage/ab/x; root
            // /storage/emulated/0 with path /storage/emulated/0/DCIM/Edit gives DCIM/Edit.
            String prefix = ((String) iterator.next()) + File.separator;
            if (absPath.startsWith(prefix)) {
                result = absPath.substring(prefix.length());
            }
        }
        // No match, including a path equal to a root without a trailing separator, falls back to
        // Environment.DIRECTORY_PICTURES.
        return result != null ? result : Environment.DIRECTORY_PICTURES;
    }

    /** 拼装保存信息；fileName 由时间戳[_prefix].ext 组成。 */
    public static ExportedPhoto createSaveInfo(Context context, Bitmap bitmap, String directory, String fileExt, String fileNamePrefix) {
        ExportedPhoto info = new ExportedPhoto();
        // One timestamp feeds both the file name and dateTaken, so the two always agree.
        long now = System.currentTimeMillis();
        String fileName;
        if (ValueUtils.isBlank(fileNamePrefix)) {
            // Without a prefix the name is the formatted time plus the extension; with prefix edit
            // and extension png the other branch gives the formatted time, then _edit, then .png.
            fileName = ImageNameFormat.createPhotoDateFormat().format(Long.valueOf(now)).concat("." + fileExt);
        } else {
            fileName = ImageNameFormat.createPhotoDateFormat().format(Long.valueOf(now)).concat("_" + fileNamePrefix).concat("." + fileExt);
        }
        // A null directory falls back to the editor's configured save directory.
        if (directory == null) {
            directory = EditorManager.getInstance().getSaveDirectory();
        }
        // Missing directories are created here, before either sink opens a stream.
        if (!new File(directory).exists()) {
            new File(directory).mkdirs();
        }
        String fullPath = directory.concat("/" + fileName);
        info.setFileName(fileName);
        // Same extension test as in BitmapSaveTask, so the stored image type matches the compress
        // format chosen there.
        if (fileExt.equals(MediaPathUtils.IMAGE_EXTENSIONS[0]) || fileExt.equals(MediaPathUtils.IMAGE_EXTENSIONS[1])) {
            info.setDirectory("image/jpg");
        } else {
            info.setDirectory("image/png");
        }
        info.setWidth(bitmap.getWidth());
        info.setHeight(bitmap.getHeight());
        info.setDateTaken(now);
        info.setMimeType(directory);
        info.setFilePath(fullPath);
        // relativePathOf runs only for the scoped case; otherwise the thumbnail path is left
        // unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasFullStorageAccess()) {
            info.setThumbnailPath(relativePathOf(context, directory));
        }
        return info;
    }

    /** Android 11+ 是否仍为旧版存储模式，或已获得"管理所有文件"权限。 */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static boolean hasFullStorageAccess() {
        return Environment.isExternalStorageLegacy() || Environment.isExternalStorageManager();
    }
}
