/*
 * Singleton version loader for the music data; it gives only the file name, and the base builds
 * every location from it.
 */
package com.prisario.videoeditor.utils.config;

public final class MusicVersionConfig extends VersionConfig {
    private final static String fileName;
    public final static MusicVersionConfig instance;

    static {
        fileName = "music_version.json";
        instance = new MusicVersionConfig();
    }

    private MusicVersionConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }
}
