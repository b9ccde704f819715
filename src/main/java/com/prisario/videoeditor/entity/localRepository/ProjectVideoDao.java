package com.prisario.videoeditor.entity.localRepository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.prisario.videoeditor.entity.ProjectVideo;

import java.util.List;

/**
 * Works: the exported videos.
 */
@Dao
public interface ProjectVideoDao {

    /**
     * Returns the row id, which is the new id when the video had none.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ProjectVideo video);

    @Update
    void update(ProjectVideo video);

    @Query("DELETE FROM PROJECT_VIDEO WHERE _id = :id")
    void deleteById(long id);

    /**
     * Newest changed first.
     */
    @Query("SELECT * FROM PROJECT_VIDEO ORDER BY UPDATE_TIME DESC")
    List<ProjectVideo> getAll();
}
