/*
 * Room converter that stores a TransitionType as its enum constant name, with NONE used for null
 * or for any unknown stored name.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.module.opengl.transition.TransitionType;

/**
 * 转场类型转换
 */
public class TransitionTypeConverter {

    @TypeConverter
    public String convertToDatabaseValue(TransitionType type) {
        // Null is stored as NONE, so it reads back as NONE.
        return type == null ? TransitionType.NONE.name() : type.name();
    }

    @TypeConverter
    public TransitionType convertToEntityProperty(String name) {
        try {
            // valueOf throws IllegalArgumentException for a name that no constant has; the catch
            // turns that into NONE.
            return name == null ? TransitionType.NONE : TransitionType.valueOf(name);
        } catch (Exception e) {
            return TransitionType.NONE;
        }
    }
}
