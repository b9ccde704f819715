/*
 * Room converter between Date and epoch milliseconds: a null Date is stored as 0, and a null
 * column reads back as the epoch Date, never null.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * 日期转换器
 */
public final class DateConverters {

    @TypeConverter
    public final Long dateToTimestamp(Date date) {
        return date != null ? date.getTime() : 0;
    }

    @TypeConverter
    public final Date fromTimestamp(Long value) {
        return value == null ? new Date(0L) : new Date(value);
    }

}
