/*
 * Singleton loader that reads the transition JSON into a TransitionDataInfo through the shared
 * Gson instance; the asset, online and local locations all come from the inherited base.
 */
package com.prisario.videoeditor.utils.config;

import com.prisario.videoeditor.entity.TransitionDataInfo;
import com.prisario.videoeditor.utils.GsonConfig;

import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.text.Charsets;

public final class TransitionDataConfig extends DataConfig<TransitionDataInfo> {
    private static final String fileName;
    public static final TransitionDataConfig instance;

    static {
        fileName = "transition_data.json";
        instance = new TransitionDataConfig();
    }

    private TransitionDataConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    protected TransitionDataInfo parse(InputStream input) {
        // A null stream is passed on as a null reader rather than wrapped, and UTF-8 keeps
        // decoding apart from the device default charset.
        return GsonConfig.gson.fromJson(input != null ? new InputStreamReader(input, Charsets.UTF_8) : null, TransitionDataInfo.class);
    }
}
