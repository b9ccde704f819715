/*
 * Gives the app a single Room database over the nine entity classes listed in @Database, reached
 * through getInstance() and its three DAO getters. The schema is at version 1 and no schema file
 * is exported.
 */
package com.prisario.videoeditor.entity.localRepository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.prisario.videoeditor.entity.Project;
import com.prisario.videoeditor.entity.ProjectVideo;

/**
 * The app's Room database: drafts with their rows, exported videos and stickers.
 */
@Database(entities = {Project.class, MediaItemData.class, AudioMediaItemData.class, DoodleItemData.class,
        DurationIntervalData.class, MediaMatrixData.class, AudioDurationData.class, ProjectVideo.class,
        StickerGalleryData.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DB_NAME = "video_editor.db";

    // volatile so that a thread seeing a non-null instance also sees the fully built database,
    // since the first check in getInstance reads it without the lock.
    private static volatile AppDatabase instance;

    public abstract ProjectDao getProjectDao();

    public abstract ProjectVideoDao getProjectVideoDao();

    public abstract StickerGalleryDao getStickerGalleryDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from building two databases. The application context keeps the
                    // singleton from holding on to the caller's own context.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            // Some callers delete or save from click handlers on the main thread.
                            .allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }
}
