package com.prisario.videoeditor.entity.localRepository;

import androidx.room.TypeConverter;

import com.prisario.mediasdk.module.opengl.transition.TransitionPresets;

import java.util.Map;

/**
 * Room mapping between a transition series and its key in TransitionPresets' map; unknown keys
 * read back as DEFAULT.
 */
public class TransitionSeriesConverter {

    @TypeConverter
    public String convertToDatabaseValue(TransitionPresets presets) {
        if (presets == null) return null;
        for (Map.Entry<String, TransitionPresets> entry : TransitionPresets.getPresetMap().entrySet()) {
            if (entry.getValue() == presets) return entry.getKey();
        }
        return null;
    }

    @TypeConverter
    public TransitionPresets convertToEntityProperty(String name) {
        TransitionPresets presets = name == null ? null : TransitionPresets.getPresetMap().get(name);
        return presets == null ? TransitionPresets.DEFAULT : presets;
    }
}
