package com.prisario.videoeditor.entity.localRepository;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Stickers picked from the gallery (IS_GALLERY true) and the sticker history (false).
 */
@Dao
public interface StickerGalleryDao {

    /**
     * The same sticker again replaces its row, which moves it to the front by its new time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StickerGalleryData data);

    @Delete
    void delete(StickerGalleryData data);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM STICKER_GALLERY_DATA WHERE IS_GALLERY = :isGallery ORDER BY UPDATE_TIME DESC")
    List<StickerGalleryData> getAll(boolean isGallery);
}
