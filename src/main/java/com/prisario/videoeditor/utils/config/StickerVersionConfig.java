/*
 * Singleton version loader for the sticker data; it gives only the file name, and the base builds
 * every location from it.
 */
package com.prisario.videoeditor.utils.config;

public final class StickerVersionConfig extends VersionConfig {
    private final static String fileName;
    public final static StickerVersionConfig instance;

    static {
        fileName = "sticker_version.json";
        instance = new StickerVersionConfig();
    }

    private StickerVersionConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }
}
