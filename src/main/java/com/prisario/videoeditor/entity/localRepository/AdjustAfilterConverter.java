/*
 * Room type converter that keeps a list of image filters in one text column. Saving writes each
 * filter's MagicFilterType name, joined by "|"; loading splits on "|", turns each name back into a
 * MagicFilterType and asks FilterFactory for a new filter, so only the filter type survives the
 * round trip.
 */
package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.opengl.gpufilter.helper.MagicFilterType;

import filter.ImageFilter;

import java.util.ArrayList;
import java.util.List;

import filterfactory.FilterFactory;

public class AdjustAfilterConverter {

    @TypeConverter
    public String convertToDatabaseValue(List<ImageFilter> list) {
        if (ArrayUtils.isEmptyList(list)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i).getFilterType().name());
            // The separator goes only between items, so filters of types A and B give "A|B" with
            // no trailing bar.
            if (i != list.size() - 1) {
                stringBuffer.append("|");
            }
        }
        return stringBuffer.toString();
    }

    @TypeConverter
    public List<ImageFilter> convertToEntityProperty(String value) {
        // An empty column reads back as null, not as an empty list.
        if (ArrayUtils.isEmptyString(value)) {
            return null;
        }
        List<ImageFilter> list = new ArrayList<>();
        try {
            for (String name : value.split("\\|")) {
                // Empty pieces, such as the middle of "A||B", are skipped.
                if (!ArrayUtils.isEmptyString(name)) {
                    list.add(FilterFactory.createFilter(MagicFilterType.valueOf(name)));
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
