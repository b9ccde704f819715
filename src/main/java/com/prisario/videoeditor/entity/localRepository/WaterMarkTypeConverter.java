/*
 * Room converter that stores a WaterMarkType as its integer id and rebuilds the type from a stored
 * id through WaterMarkType.getType.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.module.entity.WaterMarkType;

public class WaterMarkTypeConverter {
    @TypeConverter
    public Integer convertToDatabaseValue(WaterMarkType watermarkType) {
        return watermarkType.getId();
    }

    @TypeConverter
    public WaterMarkType convertToEntityProperty(Integer id) {
        return WaterMarkType.getType(id);
    }
}
