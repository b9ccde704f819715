package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.module.opengl.theme.ThemeEnum;

import java.util.Map;

/**
 * Room mapping between a theme and its key in ThemeEnum's map; unknown keys read back as NONE.
 */
public class ThemeTypeConverter {

    @TypeConverter
    public String convertToDatabaseValue(ThemeEnum themeEnum) {
        if (themeEnum == null) return null;
        for (Map.Entry<String, ThemeEnum> entry : ThemeEnum.Companion.getEnumMap().entrySet()) {
            if (entry.getValue() == themeEnum) return entry.getKey();
        }
        return null;
    }

    @TypeConverter
    public ThemeEnum convertToEntityProperty(String name) {
        ThemeEnum themeEnum = name == null ? null : ThemeEnum.Companion.getEnumMap().get(name);
        return themeEnum == null ? ThemeEnum.NONE : themeEnum;
    }
}
