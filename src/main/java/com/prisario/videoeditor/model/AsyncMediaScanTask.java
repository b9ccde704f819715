/*
 * Loads the device's images and videos, and its music when asked, from MediaStore into the shared
 * MediaBucketManager. execute() arms a timeout on the main-thread handler and starts one worker
 * thread that runs scan(). In scan(), two queries fill entity lists, and the merged list and the
 * two separate lists become three folder lists; audio follows when scanMusic is set. The worker
 * and the main thread share only the volatile flags and the callback references. Each callback is
 * posted to the main handler and reads callback and onFinished when it runs, so setting or
 * clearing them after execute() still takes effect.
 */
package com.prisario.videoeditor.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.MediaEntity;
import com.prisario.videoeditor.entity.MediaSet;
import com.prisario.videoeditor.utils.TimeConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scans MediaStore on a background thread: images and videos into the folders of
 * MediaBucketManager, and audio into its music list when asked. Callbacks run on the main thread:
 * onFinishLoad once the folders are ready, then onFinish and the onFinished runnable. If the scan
 * is still running after LOAD_TIMEOUT ms, onLoadTimeout is called once.
 */
public class AsyncMediaScanTask {
    /** Column order is what MediaEntityUtils reads by index. */
    public static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DESCRIPTION,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.ORIENTATION
    };
    /**
     * Indexes 0 to 2 and 4 to 12 hold the same kinds of column as IMAGE_PROJECTION, so queryMedia
     * reads both with one set of indexes; index 3 is DURATION here instead of DESCRIPTION, and
     * there is no index 13.
     */
    public static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
    };
    /**
     * Order differs from the other two projections (path at 0, id at 3); queryAudio reads by
     * exactly these positions, so a reorder here must be matched there.
     */
    public static final String[] AUDIO_PROJECTION = {
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATE_MODIFIED
    };
    /**
     * Counted from the execute() call, so it covers both media queries and, when enabled, the
     * audio query.
     */
    public static final long LOAD_TIMEOUT = 3500L;

    /**
     * Fixed at construction; it decides whether scan() runs queryAudio after the folders are
     * built.
     */
    private final boolean scanMusic;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the fields below are written on the caller's thread and read on the worker
     * and in main-thread posts.
     */
    private volatile ScanCallback callback;
    private volatile Runnable onFinished;
    private volatile boolean cancelled;
    /**
     * Written by the worker just before the final post; the timeout runnable checks it, so a
     * timeout that lands after this point stays silent even if onFinish has not run yet.
     */
    private volatile boolean finished;
    /**
     * Non-null means the scan was started; guarded by the synchronized execute().
     */
    private Thread worker;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Copied to a local so a release() between the null check and the call cannot null it
            // out.
            ScanCallback cb = callback;
            if (!finished && !cancelled && cb != null) {
                cb.onLoadTimeout();
            }
        }
    };

    public AsyncMediaScanTask() {
        this(false);
    }

    public AsyncMediaScanTask(Boolean scanMusic) {
        // A null argument counts as false.
        this.scanMusic = scanMusic != null && scanMusic;
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    /** Starts the scan once; later calls do nothing. */
    public synchronized void execute() {
        // A task scans at most once; a fresh scan needs a new instance.
        if (worker != null) {
            return;
        }
        // Armed before the thread starts, so the timeout also covers thread start-up.
        mainHandler.postDelayed(timeoutRunnable, LOAD_TIMEOUT);
        worker = new Thread(this::scan, "AsyncMediaScanTask");
        worker.start();
    }

    /** Stops delivering callbacks; a running query finishes but its result is dropped. */
    public void cancelScan() {
        cancelled = true;
        // Clears every pending message on this handler: the timeout, and the onFinishLoad and
        // final posts if they have not run yet. Posts made later still check cancelled and return.
        // The worker keeps running, skipping the merge and audio steps, and still resets the
        // loading flag.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Drops the callbacks so the task holds no reference to its caller any more. */
    public void release() {
        callback = null;
        onFinished = null;
        // Posts already queued still run, but they find null references and deliver nothing.
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    private void scan() {
        MediaBucketManager manager = MediaBucketManager.getInstance();
        // Paired with setLoading(false) further down, which runs on every path, cancelled or not.
        manager.setLoading(true);
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        String order = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
        List<MediaEntity> images = queryMedia(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, order, true);
        List<MediaEntity> videos = queryMedia(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, order, false);
        // A cancel during the queries can leave partial lists, so nothing is merged and the
        // manager keeps its previous sets.
        if (!cancelled) {
            List<MediaEntity> all = new ArrayList<>(images);
            all.addAll(videos);
            // Newest first across both kinds, so each folder's cover is its newest item.
            all.sort((a, b) -> Long.compare(b.dateModify, a.dateModify));
            // Three lists: all media, images only and videos only. Example: a bucket whose newest
            // image was modified at 100 and newest video at 200 gets the video as cover in the
            // first list and the image as cover in the image list.
            manager.mergeSets(buildSets(all), buildSets(images), buildSets(videos));
            mainHandler.post(() -> {
                ScanCallback cb = callback;
                if (!cancelled && cb != null) {
                    cb.onFinishLoad();
                }
            });
        }
        // Audio is read only after the folder post, so onFinishLoad can reach the UI while music
        // is still loading.
        if (scanMusic && !cancelled) {
            manager.updateMediaEntities(queryAudio(resolver));
        }
        manager.setLoading(false);
        finished = true;
        mainHandler.post(() -> {
            // Removed before the cancel check, so a pending timeout is dropped even for a
            // cancelled scan.
            mainHandler.removeCallbacks(timeoutRunnable);
            if (cancelled) {
                return;
            }
            ScanCallback cb = callback;
            if (cb != null) {
                cb.onFinish();
            }
            // Runs after onFinish, in the same main-thread message.
            Runnable r = onFinished;
            if (r != null) {
                r.run();
            }
        });
    }

    /**
     * Shared by images and videos. Index 3 is read as a description for images and as a duration
     * for videos, and only images read index 13. A cancel stops the loop between rows and returns
     * the rows read so far.
     */
    private List<MediaEntity> queryMedia(ContentResolver resolver, Uri uri, String[] projection, String order, boolean isImage) {
        List<MediaEntity> list = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, projection, null, null, order)) {
            // A null cursor from the provider yields an empty list.
            while (cursor != null && cursor.moveToNext() && !cancelled) {
                MediaEntity entity = new MediaEntity();
                entity.id = cursor.getInt(0);
                entity.path = cursor.getString(1);
                entity.originPath = entity.path;
                // Size is kept as text, with "0" when the provider has none.
                entity.size = cursor.getString(2) == null ? "0" : cursor.getString(2);
                if (isImage) {
                    entity.subscribeText = cursor.getString(3);
                    // Type 1 marks images, 2 videos and 3 audio in queryAudio.
                    entity.type = 1;
                    // Images get a fixed display length; originDuration below keeps the value set
                    // here.
                    entity.duration = TimeConstants.DEFAULT_IMAGE_DURATION;
                    entity.rotation = cursor.getInt(13);
                } else {
                    entity.type = 2;
                    entity.duration = cursor.getLong(3);
                }
                entity.originDuration = entity.duration;
                entity.mimeType = cursor.getString(4);
                entity.title = cursor.getString(5);
                entity.bucketId = cursor.getInt(6);
                entity.bucketName = cursor.getString(7);
                entity.dateTaken = cursor.getLong(8);
                entity.dateAdd = cursor.getLong(9);
                entity.dateModify = cursor.getLong(10);
                // When the provider stores no modify date, the file's own timestamp is used;
                // File.lastModified gives 0 for a missing file.
                if (entity.dateModify == 0 && entity.path != null) {
                    entity.dateModify = new File(entity.path).lastModified();
                }
                entity.width = cursor.getInt(11);
                entity.height = cursor.getInt(12);
                // Rows without a file path are skipped.
                if (entity.path == null) {
                    continue;
                }
                list.add(entity);
            }
        } catch (Exception e) {
            // Missing permission or no media provider: the scan yields no items.
            e.printStackTrace();
        }
        return list;
    }

    private List<MediaEntity> queryAudio(ContentResolver resolver) {
        List<MediaEntity> list = new ArrayList<>();
        String selection = MediaStore.Audio.Media.IS_MUSIC + "!=?";
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO_PROJECTION,
                selection, new String[]{"0"}, MediaStore.Audio.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext() && !cancelled) {
                MediaEntity entity = new MediaEntity();
                entity.path = cursor.getString(0);
                entity.size = cursor.getString(1) == null ? "0" : cursor.getString(1);
                entity.duration = cursor.getLong(2);
                entity.id = cursor.getInt(3);
                // The album id is stored in bucketId for audio.
                entity.bucketId = cursor.getInt(4);
                entity.mimeType = cursor.getString(5);
                entity.title = cursor.getString(6);
                entity.dateModify = cursor.getLong(7);
                entity.isMusic = 1;
                entity.type = 3;
                entity.originPath = entity.path;
                entity.originDuration = entity.duration;
                // The index letter of the music list: A to Z, '#' for everything else.
                entity.pinyinChar = '#';
                if (entity.title != null && !entity.title.isEmpty()) {
                    // Locale.ROOT keeps the upper-casing independent of the device language.
                    // Example: "ocean" gives 'O', while "4 Seasons" or a title starting with a
                    // non-Latin letter keeps '#'.
                    char c = entity.title.toUpperCase(Locale.ROOT).charAt(0);
                    if (c >= 'A' && c <= 'Z') {
                        entity.pinyinChar = c;
                    }
                }
                if (entity.path == null) {
                    continue;
                }
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** One set per bucket in the order of the (newest first) list; the first item is the cover. */
    private static List<MediaSet> buildSets(List<MediaEntity> entities) {
        // LinkedHashMap keeps first-seen order, so with a newest-first input the sets come out in
        // the order of their newest item. Example: buckets A, B, A give set A (count 2) and then B
        // (count 1).
        Map<Integer, MediaSet> sets = new LinkedHashMap<>();
        for (MediaEntity entity : entities) {
            MediaSet set = sets.get(entity.bucketId);
            if (set == null) {
                set = new MediaSet();
                set.bucketId = entity.bucketId;
                set.name = entity.bucketName;
                set.coverpath = entity.path;
                sets.put(entity.bucketId, set);
            }
            set.count++;
            // Items for which isImage() is false all count as videos; GIFs, matched on mime type
            // in any case, are left out of photoNoGifCount.
            if (entity.isImage()) {
                set.photoCount++;
                if (!"image/gif".equalsIgnoreCase(entity.mimeType)) {
                    set.photoNoGifCount++;
                }
            } else {
                set.videoCount++;
            }
        }
        return new ArrayList<>(sets.values());
    }

    /**
     * Scan events; every method has an empty default so a listener overrides only what it uses.
     */
    public interface ScanCallback {
        default void onFinishLoad() {
        }

        default void onLoadTimeout() {
        }

        default void onAdShow() {
        }

        default void onAdClose() {
        }

        default void onFinish() {
        }
    }
}
