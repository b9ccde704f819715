/*
 * Singleton loader that reads the theme tag JSON into a ThemeTagInfo through the shared Gson
 * instance; all locations come from the inherited base.
 */
package com.prisario.videoeditor.utils.config;

import com.prisario.videoeditor.entity.ThemeTagInfo;
import com.prisario.videoeditor.utils.GsonConfig;

import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.text.Charsets;

public final class ThemeTagConfig extends DataConfig<ThemeTagInfo> {
    private final static String fileName;
    public final static ThemeTagConfig instance;

    static {
        fileName = "theme_tag.json";
        instance = new ThemeTagConfig();
    }

    private ThemeTagConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    protected ThemeTagInfo parse(InputStream inputStream) {
        // A null stream is passed on as a null reader rather than wrapped, and UTF-8 keeps
        // decoding apart from the device default.
        return GsonConfig.gson.fromJson(inputStream != null ? new InputStreamReader(inputStream, Charsets.UTF_8) : null, ThemeTagInfo.class);
    }
}
