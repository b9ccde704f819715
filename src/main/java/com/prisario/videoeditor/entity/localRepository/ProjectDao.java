/*
 * Room DAO for drafts, with one PROJECT row per draft plus six child tables keyed by PROJECT_ID.
 * Each child table has a bulk insert, a read per project and a delete per project. Media rows come
 * back by SEQ and doodles by PRIORITY; the other tables have no ORDER BY. deleteProject clears all
 * six child tables and then the project row inside one transaction.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.prisario.videoeditor.entity.Project;

import java.util.List;

/**
 * Drafts: the PROJECT rows and the rows of their media, music, doodles, cut intervals and
 * matrices, which are kept per PROJECT_ID.
 */
@Dao
public interface ProjectDao {

    /**
     * With REPLACE, a project whose key already exists has its old row removed and the new one
     * written, so this call also saves over a draft.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Project project);

    @Update
    void update(Project project);

    @Delete
    void delete(Project project);

    /**
     * Newest changed first.
     */
    @Query("SELECT * FROM PROJECT ORDER BY UPDATE_TIME DESC")
    List<Project> getAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM PROJECT WHERE PROJECT_ID = :projectId")
    Project getProject(String projectId);

    /**
     * Each row whose key already exists is overwritten. Rows of the project that are missing from
     * the list stay, so only deleteMediaItems first gives an exact copy of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMediaItems(List<MediaItemData> items);

    /**
     * ORDER BY SEQ is what fixes the order of the result; without it SQLite gives no set order.
     */
    @Query("SELECT * FROM MEDIA_ITEM_DATA WHERE PROJECT_ID = :projectId ORDER BY SEQ")
    List<MediaItemData> getMediaItems(String projectId);

    @Query("DELETE FROM MEDIA_ITEM_DATA WHERE PROJECT_ID = :projectId")
    void deleteMediaItems(String projectId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAudioItems(List<AudioMediaItemData> items);

    /**
     * No ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM AUDIO_MEDIA_ITEM_DATA WHERE PROJECT_ID = :projectId")
    List<AudioMediaItemData> getAudioItems(String projectId);

    @Query("DELETE FROM AUDIO_MEDIA_ITEM_DATA WHERE PROJECT_ID = :projectId")
    void deleteAudioItems(String projectId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDoodleItems(List<DoodleItemData> items);

    @Query("SELECT * FROM DOODLE_ITEM_DATA WHERE PROJECT_ID = :projectId ORDER BY PRIORITY")
    List<DoodleItemData> getDoodleItems(String projectId);

    @Query("DELETE FROM DOODLE_ITEM_DATA WHERE PROJECT_ID = :projectId")
    void deleteDoodleItems(String projectId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDurationIntervals(List<DurationIntervalData> items);

    @Query("SELECT * FROM DURATION_INTERVAL_DATA WHERE PROJECT_ID = :projectId")
    List<DurationIntervalData> getDurationIntervals(String projectId);

    @Query("DELETE FROM DURATION_INTERVAL_DATA WHERE PROJECT_ID = :projectId")
    void deleteDurationIntervals(String projectId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMediaMatrices(List<MediaMatrixData> items);

    @Query("SELECT * FROM MEDIA_MATRIX_DATA WHERE PROJECT_ID = :projectId")
    List<MediaMatrixData> getMediaMatrices(String projectId);

    @Query("DELETE FROM MEDIA_MATRIX_DATA WHERE PROJECT_ID = :projectId")
    void deleteMediaMatrices(String projectId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAudioDurations(List<AudioDurationData> items);

    @Query("SELECT * FROM AUDIO_DURATION_DATA WHERE PROJECT_ID = :projectId")
    List<AudioDurationData> getAudioDurations(String projectId);

    @Query("DELETE FROM AUDIO_DURATION_DATA WHERE PROJECT_ID = :projectId")
    void deleteAudioDurations(String projectId);

    /**
     * Removes the project row and every row that belongs to it, in one transaction.
     */
    @Transaction
    default void deleteProject(Project project) {
        // The id is read once and used for all six child deletes before the parent row is removed.
        String projectId = project.getProjectId();
        deleteMediaItems(projectId);
        deleteAudioItems(projectId);
        deleteDoodleItems(projectId);
        deleteDurationIntervals(projectId);
        deleteMediaMatrices(projectId);
        deleteAudioDurations(projectId);
        // The project row goes last. Because the method is @Transaction, an exception anywhere
        // rolls back the child deletes as well.
        delete(project);
    }
}
