package com.prisario.videoeditor.utils;

import com.prisario.videoeditor.entity.MusicEntity;
import com.prisario.videoeditor.model.AppSettings;

import java.util.List;

public class MusicUtils {
    /**
     * Delegates to AppSettings; this class keeps no state of its own.
     */
    public static List<MusicEntity> getMusicList() {
        return AppSettings.INSTANCE.getMusicList();
    }
}
