/*
 * Room converter that stores a MediaType as its integer id and turns a stored id back into a
 * MediaType through MediaType.getMediaType.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.module.entity.MediaType;

public class MediaTypeConverter {

    @TypeConverter
    public Integer convertToDatabaseValue(MediaType mediaType) {
        return mediaType.getId();
    }

    @TypeConverter
    public MediaType convertToEntityProperty(Integer id) {
        return MediaType.getMediaType(id);
    }
}
