/*
 * Singleton loader for the common music list: an XML file that is parsed into an ordered map from
 * a string key to lists of music entries.
 */
package com.prisario.videoeditor.utils.config;

import com.prisario.videoeditor.entity.MusicEntity;
import com.prisario.videoeditor.utils.MusicXmlParser;

import buildinfo.BuildConfig;
import app.download.AppPaths;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;

public final class MusicCommonConfig extends DataConfig<LinkedHashMap<String, List<MusicEntity>>> {
    private static final String fileName;
    public final static MusicCommonConfig instance;

    static {
        fileName = "music_common3.xml";
        instance = new MusicCommonConfig();
    }

    private MusicCommonConfig() {}

    /**
     * Unlike the base, the online address is a fixed URL without the file name, yet the same
     * build-flag check still gates it; asset and local paths still use music_common3.xml.
     */
    @Override
    protected String getOnlineUrl(boolean isDev) {
        return BuildConfig.DEBUG ^ isDev ? "" : AppPaths.musicCommonUrl;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    protected LinkedHashMap<String, List<MusicEntity>> parse(InputStream input) {
        return MusicXmlParser.INSTANCE.parse(input);
    }
}
