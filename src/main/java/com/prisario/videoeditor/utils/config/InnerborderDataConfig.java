/*
 * Singleton loader that turns the inner border JSON into an InnerborderDataInfo through the shared
 * Gson instance; the inherited base builds every location from the file name.
 */
package com.prisario.videoeditor.utils.config;

import com.prisario.videoeditor.entity.InnerborderDataInfo;
import com.prisario.videoeditor.utils.GsonConfig;

import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.text.Charsets;

public final class InnerborderDataConfig extends DataConfig<InnerborderDataInfo> {

    private final static String fileName;
    public final static InnerborderDataConfig instance;

    static {
        fileName = "innerborder_data.json";
        instance = new InnerborderDataConfig();
    }

    private InnerborderDataConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    protected InnerborderDataInfo parse(InputStream input) {
        // A null stream is passed on as a null reader rather than wrapped, and UTF-8 is set so
        // decoding does not depend on the device default charset.
        return GsonConfig.gson.fromJson(input != null ? new InputStreamReader(input, Charsets.UTF_8) : null, InnerborderDataInfo.class);
    }
}
