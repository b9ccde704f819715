/*
 * Room type converter that stores a MagicFilterType as its enum name and reads it back. It falls
 * back to NONE for a null type, a null column or a name that valueOf rejects.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

/**
 * 主滤镜类型类型转换
 */
public final class AfilterTypeConverter {

    @TypeConverter
    public final String convertToDatabaseValue(MagicFilterType type) {
        if (type == null) return MagicFilterType.NONE.name();
        String temp = type.name();
        return temp == null ? MagicFilterType.NONE.name() : temp;
    }

    @TypeConverter
    public final MagicFilterType convertToEntityProperty(String name) {
        try {
            // valueOf throws on an unknown name, and the catch turns that into NONE.
            MagicFilterType temp = name == null ? MagicFilterType.NONE : MagicFilterType.valueOf(name);
            return temp == null ? MagicFilterType.NONE : temp;
        } catch (Exception e) {
            return MagicFilterType.NONE;
        }
    }

}
