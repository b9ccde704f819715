package com.prisario.videoeditor.utils;

import com.prisario.videoeditor.entity.MusicEntity;
import com.prisario.videoeditor.model.AppSettings;
import com.prisario.videoeditor.model.MusicLibrary;

import java.util.List;

public class MusicUtils {
    /**
     * Delegates to AppSettings; this class keeps no state of its own.
     */
    public static List<MusicEntity> getMusicList() {
        return AppSettings.INSTANCE.getMusicList();
    }

    /** The featured online music, shown first in the general list. */
    public static List<MusicEntity> getTopMusicList() {
        return MusicLibrary.INSTANCE.getFeaturedEntities();
    }
}
