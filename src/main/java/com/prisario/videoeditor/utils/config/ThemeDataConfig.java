/*
 * Singleton loader that reads the theme JSON into a ThemeDataInfo through the shared Gson
 * instance; all locations come from the inherited base.
 */
package com.prisario.videoeditor.utils.config;

import com.prisario.videoeditor.entity.ThemeDataInfo;
import com.prisario.videoeditor.utils.GsonConfig;

import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.text.Charsets;

public final class ThemeDataConfig extends DataConfig<ThemeDataInfo> {
    private final static String fileName;
    public final static ThemeDataConfig instance;

    static {
        fileName = "theme_data.json";
        instance = new ThemeDataConfig();
    }

    private ThemeDataConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    protected ThemeDataInfo parse(InputStream input) {
        // A null stream is passed on as a null reader rather than wrapped, and UTF-8 keeps
        // decoding apart from the device default.
        return GsonConfig.gson.fromJson(input != null ? new InputStreamReader(input, Charsets.UTF_8) : null, ThemeDataInfo.class);
    }
}
