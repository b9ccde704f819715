/*
 * Singleton version loader for the theme data; it gives only the file name, and the base builds
 * every location from it.
 */
package com.prisario.videoeditor.utils.config;

public final class ThemeVersionConfig extends VersionConfig {
    private final static String fileName;
    public final static ThemeVersionConfig instance;

    static {
        fileName = "theme_data_version.json";
        instance = new ThemeVersionConfig();
    }

    private ThemeVersionConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }
}
