/*
 * Downloads images to a local file path on the image executor, and merges concurrent requests for
 * the same URL and file path into one NetworkTask kept in pendingTasks. After a successful
 * download, a posted step hands the task's callbacks to DiskLoader.requestLoadWithCallbacks, so
 * the new file is decoded and delivered. It then asks the SDK's GiftManager for a gift entity
 * matching the URL and appends any result to the gift list. A failed download notifies every
 * callback of failure instead.
 */
package appwall.image;

import com.prisario.appwall.GiftEntity;

import app.net.exec.ThreadPools;
import app.util2.ThreadUtils;
import app.util2.ValueUtils;
import adsdk.AdSdk;
import download.DownloadRequest;
import download.Downloader;
import gift.GiftManager;
import query.GiftQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class NetworkLoader {
    /**
     * The executor is fetched once, at class initialization, and every download runs on it.
     */
    private static final Executor executor = ThreadPools.getImageExecutor();
    private static final List<NetworkTask> pendingTasks = new ArrayList<NetworkTask>();

    /**
     * A null callback, as ImageLoader.prefetch passes, still downloads the file. With an empty
     * callback list, the decode that follows only fills BitmapMemoryCache.
     */
    public static void requestLoad(ImageCallback imageCallback, String url, String filePath) {
        NetworkTask networkTask = findTask(url, filePath);
        if (networkTask == null) {
            networkTask = new NetworkTask(url, filePath);
            if (imageCallback != null) {
                networkTask.addCallback(imageCallback);
            }
            synchronized (pendingTasks) {
                pendingTasks.add(networkTask);
            }
            executor.execute(networkTask); //子线程下载图片
        } else {
            if (imageCallback != null) {
                networkTask.addCallback(imageCallback);
            }
        }
    }

    /**
     * Linear scan over pending downloads matching both filePath and url; returns null when none
     * match.
     */
    private static NetworkTask findTask(String url, String filePath) {
        synchronized (pendingTasks) {
            for (NetworkTask networkTask : pendingTasks) {
                if (ValueUtils.safeEquals(filePath, networkTask.filePath) && ValueUtils.safeEquals(url, networkTask.url)) {
                    return networkTask;
                }
            }
        }
        return null;
    }

    private static void removeTask(NetworkTask networkTask) {
        synchronized (pendingTasks) {
            pendingTasks.remove(networkTask);
        }
    }

    /**
     * One pending download. The callbacks gathered here are passed on to the disk decode once the
     * download succeeds.
     */
    private static class NetworkTask implements Runnable {
        private final String url;
        private final String filePath;
        private final List<ImageCallback> callbacks;

        public NetworkTask(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
            this.callbacks = new ArrayList<ImageCallback>();
        }

        public void addCallback(ImageCallback imageCallback) {
            synchronized (callbacks) {
                callbacks.add(imageCallback);
            }
        }

        private void notifyFailure() {
            // Each callback receives onFailure with this task's url, and then the list is emptied.
            for (ImageCallback imageCallback : callbacks) {
                imageCallback.onFailure(this.url);
            }
            callbacks.clear();
        }

        private void fetchGift() {
            // DiskLoader copies the entries of this list through addAll, so the disk task delivers
            // to them from here on. The gift lookup runs once the decode is queued, without
            // waiting for it to finish.
            DiskLoader.requestLoadWithCallbacks(callbacks, url, filePath); //从硬盘加载
            GiftManager giftManager = AdSdk.getInstance().getGiftManager();
            // A GiftQuery built from the image url decides which gift, if any, is appended; a null
            // result appends nothing.
            GiftEntity giftEntity = giftManager.queryGift(new GiftQuery(url));
            if (giftEntity != null) {
                giftManager.getGiftList().add(giftEntity);
            }
        }

        @Override
        public void run() {
            // The download blocks this executor thread; on true, the posted step decodes filePath.
            Boolean bool = Downloader.download(new DownloadRequest(url, filePath)); //下载图片
            if (bool) {
                ThreadUtils.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        fetchGift();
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
            // As in DiskLoader, removal follows the post, so a request arriving after this point
            // starts a fresh download.
            removeTask(this);
        }
    }
}
