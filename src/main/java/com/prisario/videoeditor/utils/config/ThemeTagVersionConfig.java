/*
 * Singleton version loader for the theme tag data; it gives only the file name, and the base
 * builds every location from it.
 */
package com.prisario.videoeditor.utils.config;

public final class ThemeTagVersionConfig extends VersionConfig {
    private final static String fileName;
    public final static ThemeTagVersionConfig instance;

    static {
        fileName = "theme_tag_version.json";
        instance = new ThemeTagVersionConfig();
    }

    private ThemeTagVersionConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }
}
