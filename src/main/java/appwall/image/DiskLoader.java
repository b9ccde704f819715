/*
 * Decodes image files from local storage on an executor, and merges concurrent requests for the
 * same URL and file path into one LoadTask. requestLoad and requestLoadWithCallbacks look up a
 * pending task in the shared pendingTasks list. If none exists they create one, register it and
 * hand it to the proxy executor; otherwise they only attach callbacks to it. Each task decodes its
 * file, posts success or failure delivery through ThreadUtils, and removes itself from the list.
 * On success the bitmap also goes into BitmapMemoryCache under its URL.
 */
package appwall.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.util2.ThreadUtils;
import app.util2.ValueUtils;
import com.prisario.mediasdk.common.utils.LogUtil;
import threadpool.ProxyThreadPools;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地加载
 */
public class DiskLoader {
    /**
     * Tasks that have been submitted but have not finished running. Every access synchronizes on
     * this list, and findTask matches entries by their url and filePath pair.
     */
    private static final List<LoadTask> pendingTasks = new ArrayList<LoadTask>();

    /**
     * A null callback still starts a decode, whose result then only reaches BitmapMemoryCache. A
     * second request for the same pair while the first is pending joins that task instead of
     * decoding the file twice.
     */
    public static void requestLoad(ImageCallback imageCallback, String url, String filePath) {
        LoadTask loadTask = findTask(url, filePath);
        if (loadTask == null) {
            loadTask = new LoadTask(url, filePath);
            if (imageCallback != null) {
                loadTask.addCallback(imageCallback);
            }
            synchronized (pendingTasks) {
                pendingTasks.add(loadTask);
            }
            ProxyThreadPools.getProxyExecutor().execute(loadTask); //子线程解码图片
        } else {
            if (imageCallback != null) {
                loadTask.addCallback(imageCallback);
            }
        }
    }

    /**
     * Same merging as requestLoad, but it attaches a whole list, which must not be null because
     * addCallbacks passes it to addAll.
     */
    public static void requestLoadWithCallbacks(List<ImageCallback> imageCallbacks, String url, String filePath) {
        LoadTask loadTask = findTask(url, filePath);
        if (loadTask == null) {
            loadTask = new LoadTask(url, filePath);
            loadTask.addCallbacks(imageCallbacks);
            synchronized (pendingTasks) {
                pendingTasks.add(loadTask);
            }
            ProxyThreadPools.getProxyExecutor().execute(loadTask); //子线程解码图片
        } else {
            loadTask.addCallbacks(imageCallbacks);
        }
    }

    /**
     * Linear scan comparing both filePath and url of each pending task; returns null when nothing
     * matches.
     */
    private static LoadTask findTask(String url, String filePath) {
        synchronized (pendingTasks) {
            for (LoadTask loadTask : pendingTasks) {
                if (ValueUtils.safeEquals(filePath, loadTask.filePath) && ValueUtils.safeEquals(url, loadTask.url)) {
                    return loadTask;
                }
            }
        }
        return null;
    }

    /**
     * Decodes synchronously on the calling thread and returns null when decoding fails, throws an
     * Exception or runs out of memory. url must be non-null because its suffix is read.
     */
    public static Bitmap decodeFile(String url, String filePath) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;
        // A URL ending in .jpg decodes to RGB_565, which uses two bytes per pixel and has no
        // alpha, instead of four. For example a 100x100 JPEG takes 20000 bytes instead of 40000.
        // The check is case-sensitive, so .JPG keeps ARGB_8888.
        options.inPreferredConfig = url.endsWith(".jpg") ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        options.inMutable = false;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception ex) {
            if (LogUtil.isDebug()) {
                Log.e("AppWallDiskLoader", ex.getMessage());
            }
        } catch (OutOfMemoryError ex) {
            if (LogUtil.isDebug()) {
                Log.e("AppWallDiskLoader", ex.getMessage());
            }
            // After an OutOfMemoryError a garbage collection is requested and null is returned, so
            // the task reports failure.
            System.gc();
        }
        return bitmap;
    }

    private static void removeTask(LoadTask loadTask) {
        synchronized (pendingTasks) {
            pendingTasks.remove(loadTask);
        }
    }

    /**
     * One pending decode for a url and filePath pair, collecting every callback that asked for it
     * until the result is delivered.
     */
    private static class LoadTask implements Runnable {
        private final String url;
        private final String filePath;
        private final List<ImageCallback> callbacks;

        public LoadTask(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
            this.callbacks = new ArrayList<ImageCallback>();
        }

        public void addCallback(ImageCallback imageCallback) {
            synchronized (callbacks) {
                callbacks.add(imageCallback);
            }
        }

        public void addCallbacks(List<ImageCallback> imageCallbacks) {
            synchronized (callbacks) {
                callbacks.addAll(imageCallbacks);
            }
        }

        private void notifyFailure() {
            List<ImageCallback> imageCallbacks;
            synchronized (callbacks) {
                // Copying and clearing under the lock lets callbacks run without holding it, and
                // each callback registered so far is notified only once.
                imageCallbacks = new ArrayList<ImageCallback>(callbacks);
                callbacks.clear();
            }
            for (ImageCallback imageCallback : imageCallbacks) {
                imageCallback.onFailure(this.url);
            }
        }

        private void notifySuccess(Bitmap bitmap) {
            List<ImageCallback> imageCallbacks;
            synchronized (callbacks) {
                // Same copy-then-clear as notifyFailure, so callbacks run outside the lock.
                imageCallbacks = new ArrayList<ImageCallback>(callbacks);
                callbacks.clear();
            }
            for (ImageCallback imageCallback : imageCallbacks) {
                imageCallback.onSuccess(this.url, bitmap);
            }
            // The cache write comes after the callbacks, and it is keyed by url rather than
            // filePath, matching what ImageLoader looks up.
            BitmapMemoryCache.putBitmap(this.url, bitmap); //图片添加到内存缓存
        }

        @Override
        public void run() {
            // Decoding runs on the executor thread; only the notification is posted through
            // ThreadUtils.
            final Bitmap bitmap = decodeFile(url, filePath);
            if (bitmap != null) {
                ThreadUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        notifySuccess(bitmap);
                    }
                });
            } else {
                ThreadUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure();
                    }
                });
            }
            // Removal happens right after posting, possibly before the posted notification runs. A
            // request arriving after this point starts a new task instead of joining this one.
            removeTask(this);
        }
    }
}
