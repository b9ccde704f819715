/*
 * Lists the mounted storage roots, primary first, and keeps a static copy for reuse; a broadcast
 * receiver empties that copy and calls every registered listener when storage changes. The list is
 * read from the platform storage manager through reflection, and any failure there is logged and
 * leaves only the primary directory.
 */
package com.lb.library.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.util2.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import storage.StorageListener;

/**
 * 外置存储设备插入回调
 */
public class StorageHelper {
    private static List<StorageListener> listeners = new ArrayList<>();
    private final static List<String> storagePaths = new ArrayList<String>(2);
    private static StorageBroadcastReceiver broadcastReceiver;

    /**
     * 获取有用的存储文件夹（主存储器及其外置的存储器）。
     */
    public static List<String> getStoragePaths(Context context) {
        // The copy is handed back only when it is non-empty and a receiver is held; callers get a
        // new list, so changing it cannot alter the cache.
        if (!storagePaths.isEmpty() && broadcastReceiver != null) {
            return new ArrayList<String>(storagePaths);
        }

        List<String> list = new ArrayList<String>();
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumePaths = storage.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(storage);
            if (paths != null) {
                Method getVolumeState = storage.getClass().getMethod("getVolumeState", String.class);
                for (String path : paths) {
                    // A path is kept only when its reported state equals MEDIA_MOUNTED.
                    if (Environment.MEDIA_MOUNTED.equals(getVolumeState.invoke(storage, path))) {
                        list.add(path);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("FileUtil", e);
        }
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (list.isEmpty()) {
            list.add(sdcardPath);
        } else {
            // 把主存储器放到列表的开头
            list.remove(sdcardPath);
            // Example: [/storage/ABCD, /storage/emulated/0] becomes [/storage/emulated/0,
            // /storage/ABCD]; if the primary path was not listed at all it is still inserted at
            // the front.
            list.add(0, sdcardPath);
        }
        storagePaths.clear();
        storagePaths.addAll(list);
        return list;
    }

    /**
     * 外置存储设备插入/拔出接收器
     * 清空缓存的存储器列表并通知监听者。
     */
    public static class StorageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing makes the next getStoragePaths call query the storage manager again.
            storagePaths.clear();
            for (StorageListener listener : listeners) {
                listener.onStorageChanged();
            }
        }
    }
}
