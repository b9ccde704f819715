/*
 * Room type converter that writes an InnerBorder column as JSON text and reads it back, using one
 * shared Gson instance.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.prisario.mediasdk.module.opengl.InnerBorder;

/**
 * Stores the inner border as JSON; an empty or unreadable column reads back as the default border.
 */
public class InnerBorderConverter {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public String convertToDatabaseValue(InnerBorder innerBorder) {
        // A null border is stored as SQL NULL, which reads back as the default border rather than
        // null.
        return innerBorder == null ? null : GSON.toJson(innerBorder);
    }

    @TypeConverter
    public InnerBorder convertToEntityProperty(String json) {
        try {
            InnerBorder innerBorder = json == null || json.isEmpty() ? null : GSON.fromJson(json, InnerBorder.class);
            // Gson returns null for a JSON "null" literal, so that case falls back to
            // createDefault() like an empty column or a parse exception.
            return innerBorder == null ? InnerBorder.Companion.createDefault() : innerBorder;
        } catch (Exception e) {
            return InnerBorder.Companion.createDefault();
        }
    }
}
