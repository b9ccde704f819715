/*
 * Saves one bitmap, taken from a BitmapProvider's thumbnail, as JPEG or PNG on a worker thread.
 * run builds an ExportedPhoto through PhotoSaveUtils and picks a LegacyFileSink or a
 * ScopedMediaSink. It writes through the sink's stream and then calls commit, so the sink keeps or
 * removes the output. Progress steps through 0, 60 and 95 to 100, and each update and the
 * completion are posted through ThreadUtils to the callback.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import app.photoeditor.bridge.BitmapProvider;
import app.util2.AppHolder;
import app.util2.ThreadUtils;
import media.scan.MediaPathUtils;
import media.scan.PhotoScanner;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 单张 Bitmap 的保存任务。
 * 走通用的 OutputStreamProvider 双轨（Scoped/Legacy）写入并通知 MediaStore。
 */
public class BitmapSaveTask extends SaveTask {
    private Context context;
    private BitmapProvider bitmapSource;
    private String directory;
    private String mimeType;

    public BitmapSaveTask(BitmapProvider bitmapSource, String directory, String mimeType) {
        super();
        this.bitmapSource = bitmapSource;
        this.directory = directory;
        this.mimeType = mimeType;
        this.context = AppHolder.getInstance().getContext();
    }

    /**
     * The field is set before any callback check, so SaveManager.getProgress sees the value even
     * when no callback is registered.
     */
    private void setProgress(final int progress) {
        this.progress = progress;
        if (this.callback != null) {
            final int progress2 = this.progress;
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    BitmapSaveTask.this.callback.onProgress(progress2);
                }
            });
        }
    }

    /**
     * Progress 100 is what SaveManager.isFinished looks for; the callback is dropped after
     * onComplete runs.
     */
    private void finish() {
        setProgress(100);
        if (this.callback != null) {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    BitmapSaveTask.this.callback.onComplete();
                    BitmapSaveTask.this.callback = null;
                }
            });
        }
    }

    @Override
    public void run() {
        OutputStream stream = null;
        boolean success = false;
        // Without mounted external storage nothing is written, yet finish still runs, so listeners
        // still get 100 and onComplete.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            finish();
            return;
        }
        setProgress(0);
        Bitmap bitmap = this.bitmapSource.getThumbnail();
        // Cancellation is checked here, after the thumbnail is fetched; a cancel during the write
        // only affects success below.
        if (this.cancelToken.isCancelled()) {
            finish();
            return;
        }
        setProgress(60);
        ExportedPhoto info = PhotoSaveUtils.createSaveInfo(this.context, bitmap, this.directory, this.mimeType, null);
        // hasFullStorageAccess needs API 30, and the SDK_INT test short-circuits it on older
        // devices. The same condition in PhotoSaveUtils picks _data or relative_path, so the sink
        // and the content values agree.
        OutputStreamProvider provider = Build.VERSION.SDK_INT < Build.VERSION_CODES.R || PhotoSaveUtils.hasFullStorageAccess() ? new LegacyFileSink(info) : new ScopedMediaSink(info);
        try {
            stream = provider.openStream();
            if (stream != null) {
                // mimeType, which createSaveInfo also uses as the file extension, is matched
                // against the first two IMAGE_EXTENSIONS entries: a match gives JPEG, anything
                // else PNG.
                if (this.mimeType.equals(MediaPathUtils.IMAGE_EXTENSIONS[0]) || this.mimeType.equals(MediaPathUtils.IMAGE_EXTENSIONS[1])) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                // A null stream or a cancel during compression leaves success false, so commit
                // discards the output.
                success = !this.cancelToken.isCancelled();
            }
            setProgress(95);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            // Other throwables still commit with the current success value before propagating, so
            // the stream is closed on every exit from the try.
            provider.commit(stream, success);
            throw th;
        }
        provider.commit(stream, success);
        // Only a successful save records the file name, notifies PhotoScanner listeners and hands
        // the list to the save listener, which is cleared after that one call.
        if (success) {
            this.savedPaths.add(info.getFileName());
            PhotoScanner.getInstance().notifyListeners();
            if (this.saveListener != null) {
                this.saveListener.onPhotosSaved(this.savedPaths);
                this.saveListener = null;
            }
        }
        finish();
    }
}
