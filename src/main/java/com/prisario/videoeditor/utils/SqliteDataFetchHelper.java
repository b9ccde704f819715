package com.prisario.videoeditor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisario.videoeditor.base.MyApplication;
import com.prisario.videoeditor.entity.Project;
import com.prisario.videoeditor.entity.ProjectVideo;
import com.prisario.videoeditor.entity.localRepository.AppDatabase;
import com.prisario.videoeditor.entity.localRepository.StickerGalleryData;

import java.util.List;

/**
 * Static access to the app database for the drafts, works and sticker lists.
 */
public class SqliteDataFetchHelper {
    /**
     * This is a SharedPreferences file of its own, apart from the DataStore settings.
     */
    private static final String PREFS = "sqlite_data_fetch";
    private static final String KEY_NEXT_ID = "next_id";

    private static AppDatabase database() {
        return MyApplication.instance.getDatabase();
    }

    /**
     * Drafts, newest changed first.
     */
    public static List<Project> getDraftProjects() {
        return database().getProjectDao().getAll();
    }

    /**
     * Saves an exported video and gives it the new row id.
     */
    public static void insertProjectVideo(ProjectVideo video) {
        // The returned row id is stored on the object so that updateVideo and deleteVideo can find
        // the row later.
        video.setId(database().getProjectVideoDao().insert(video));
    }

    /**
     * Exported videos, newest changed first.
     */
    public static List<ProjectVideo> getProjectVideos() {
        return database().getProjectVideoDao().getAll();
    }

    public static void updateVideo(ProjectVideo video) {
        database().getProjectVideoDao().update(video);
    }

    public static void deleteVideo(long id) {
        database().getProjectVideoDao().deleteById(id);
    }

    /**
     * A number from 0 to 999 that moves on by one on each call and is kept across runs, so ids
     * built from the date and this number differ within a day.
     */
    public static synchronized int nextId() {
        // The read and the write are one step under the class lock, so two threads never get the
        // same number. apply updates the in-memory value at once, so the next call sees it before
        // the disk write ends.
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int id = preferences.getInt(KEY_NEXT_ID, 0);
        // Wraps after 999: when 999 is returned, the stored value becomes 0.
        preferences.edit().putInt(KEY_NEXT_ID, (id + 1) % 1000).apply();
        return id;
    }

    public static void saveStickerGalleryData(StickerGalleryData data) {
        database().getStickerGalleryDao().insert(data);
    }

    /**
     * Gallery stickers when isGallery is true, else the sticker history; newest first.
     */
    public static List<StickerGalleryData> queryStickerGalleryData(boolean isGallery) {
        return database().getStickerGalleryDao().getAll(isGallery);
    }

    public static void deleteStickerGalleryData(StickerGalleryData data) {
        database().getStickerGalleryDao().delete(data);
    }
}
