package com.prisario.videoeditor.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Locale;

/**
 * Double-click guard, media duration and free-space lookups, and resources in another locale.
 */
public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500L;
    /**
     * Static, so one timestamp serves the whole app.
     */
    private static long lastClickTime;

    /** True when the previous click is less than 500 ms ago; such a click should be ignored. */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the timestamp, so steady tapping lets one through every 500
        // ms.
        lastClickTime = now;
        return false;
    }

    // The owner only tells who asks; all owners share one guard.
    public static boolean isFastClick(Object owner) {
        return isFastClick();
    }

    /** Duration in ms read from the file's metadata, 0 when it cannot be read. */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as a string in milliseconds, or null when the file has none.
            return value == null ? 0L : Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        } finally {
            // Release runs whatever happened; its IOException is only logged.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static long getAudioDuration(String path) {
        return getDuration(path);
    }

    /** Free bytes on the external storage, or on the data partition when none is mounted. */
    public static long getAvailableStorage() {
        try {
            String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory().getPath()
                    : Environment.getDataDirectory().getPath();
            StatFs statFs = new StatFs(path);
            // Bytes the app itself may use, not the total free on the partition.
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reads as 0 bytes free.
            return 0L;
        }
    }

    public static long getAvailableSize() {
        return getAvailableStorage();
    }

    public static long getAvailableSpace() {
        return getAvailableStorage();
    }

    public static long availableStorage() {
        return getAvailableStorage();
    }

    /** The app's resources as they read in the given locale, e.g. English names for lookups. */
    public static Resources getLocaleResources(Context context, Locale locale) {
        // A copy, so the context's own configuration stays as it is.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // A separate context, so the screen keeps its own locale.
        return context.createConfigurationContext(configuration).getResources();
    }

    public static Resources getLocalizedResources(Context context, Locale locale) {
        return getLocaleResources(context, locale);
    }
}
