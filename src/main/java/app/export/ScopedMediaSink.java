/*
 * Writes the export through ContentResolver on Android 11 and later when full storage access is
 * missing. openStream inserts a MediaStore row built by PhotoSaveUtils into the primary or a
 * secondary volume and opens that row's stream. commit closes the stream, then keeps the row and
 * tells the album provider, or deletes it.
 */
package app.export;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.photoeditor.bridge.PhotoEditorLauncher;
import app.util2.AppHolder;
import app.util2.FileUtils;
import app.util2.IoUtils;

import com.prisario.photoeditor.entity.Photo;

import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * Android 11+ 非全量存储时的 ContentResolver 写入。
 * 先 insert 占位行，写完后 commit 决定保留还是删除。
 */
@RequiresApi(Build.VERSION_CODES.R)
public class ScopedMediaSink implements OutputStreamProvider {
    private Context context;
    private ExportedPhoto info;
    /**
     * Set by openStream; null when the insert failed or openStream was never called, and then
     * commit neither keeps nor deletes anything.
     */
    private Uri pendingUri;

    public ScopedMediaSink(ExportedPhoto info) {
        this.info = info;
        this.context = AppHolder.getInstance().getContext();
    }

    /** 根据路径选择 primary 或 external 卷 */
    private Uri pickVolumeUri(Context ctx, String path) {
        Uri result = null;
        String primaryName = null;
        String secondaryName = null;
        // Names containing primary are taken as the primary volume; any other name becomes the
        // secondary, and with several the last one wins.
        for (String name : MediaStore.getExternalVolumeNames(ctx)) {
            if (name.contains("primary")) {
                primaryName = name;
            } else {
                secondaryName = name;
            }
        }
        // A secondary volume is used only when the path lies outside the first storage root and
        // such a volume exists; otherwise the primary is used.
        if (isOutsidePrimary(ctx, path) && secondaryName != null) {
            result = MediaStore.Images.Media.getContentUri(secondaryName);
        } else {
            result = MediaStore.Images.Media.getContentUri(primaryName);
        }
        return result;
    }

    private boolean isOutsidePrimary(Context ctx, String path) {
        // Treats the first getStoragePaths entry as the primary root and compares by plain string
        // prefix.
        return !path.startsWith(FileUtils.getStoragePaths(ctx).get(0));
    }

    @Override
    public void commit(@Nullable OutputStream stream, boolean success) {
        IoUtils.closeQuietly(stream);
        if (pendingUri != null) {
            if (success) {
                Photo photo = PhotoSaveUtils.toPhoto(info);
                PhotoEditorLauncher.getConfig().getAlbumProvider().onPhotoSaved(photo);
            } else {
                // On failure the inserted row is removed, so no empty entry stays in MediaStore.
                context.getContentResolver().delete(pendingUri, null, null);
            }
        }
    }

    @Nullable
    @Override
    public OutputStream openStream() throws FileNotFoundException {
        ContentValues values = PhotoSaveUtils.toContentValues(info);
        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = resolver.insert(pickVolumeUri(context, info.getFileName()), values);
        pendingUri = insertUri;
        // A null insert gives a null stream, which BitmapSaveTask treats as a failed write.
        return insertUri != null ? resolver.openOutputStream(insertUri) : null;
    }
}
