/*
 * Writes the export straight to a file path and registers it with MediaStore after a successful
 * write. openStream opens the file, going through ExternalStorageHelper below Android 11 when the
 * path is on external storage. commit closes the stream and then either publishes the file or
 * deletes it.
 */
package app.export;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util2.AppHolder;
import app.util2.FileUtils;
import app.util2.IoUtils;

import com.prisario.photoeditor.entity.Photo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 传统 File 写入 + MediaStore 扫描入库。
 * 失败时根据 SDK 版本与存储位置选择删除方式。
 */
public class LegacyFileSink implements OutputStreamProvider {
    private Context context;
    private ExportedPhoto info;
    /**
     * Null until commit; stays null when the insert returns null or throws.
     */
    private Uri insertedUri;

    public LegacyFileSink(ExportedPhoto info) {
        this.info = info;
        this.context = AppHolder.getInstance().getContext();
    }

    @Override
    public void commit(@Nullable OutputStream stream, boolean success) {
        // The stream is closed first so the file is complete before it is indexed or deleted.
        IoUtils.closeQuietly(stream);
        if (success) {
            Photo photo = PhotoSaveUtils.toPhoto(info);
            // The album provider hears of the photo before the MediaStore insert, so it is told
            // even if that insert fails.
            PhotoEditorLauncher.getConfig().getAlbumProvider().onPhotoSaved(photo);
            try {
                ContentValues values = PhotoSaveUtils.toContentValues(info);
                insertedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the direct insert yields no Uri, the media scanner is asked to index the path
            // instead.
            if (insertedUri == null) {
                MediaScannerConnection.scanFile(context, new String[]{info.getFileName()}, null, null);
            }
        } else {
            File file = new File(info.getFileName());
            // Deletion mirrors openStream: the same SDK and location test picks
            // ExternalStorageHelper or a plain recursive delete.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ExternalStorageHelper.isOnExternalStorage(context, file)) {
                ExternalStorageHelper.deleteFile(context, file);
            } else {
                FileUtils.deleteRecursively(file);
            }
        }
    }

    @Nullable
    @Override
    public OutputStream openStream() throws FileNotFoundException {
        File file = new File(info.getFileName());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ExternalStorageHelper.isOnExternalStorage(context, file)) {
            ExternalStorageHelper.canWriteFile(context, file);
            return ExternalStorageHelper.openOutputStream2(context, file);
        }
        // FileOutputStream throws FileNotFoundException when the path cannot be opened, which
        // reaches the caller's IOException handling.
        FileUtils.ensureFileExists(info.getFileName(), true);
        return new FileOutputStream(info.getFileName());
    }
}
