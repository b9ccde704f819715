/*
 * Singleton loader for the sticker list, which reads a JSON array into a list of StickerGifEntity
 * through the shared Gson instance.
 */
package com.prisario.videoeditor.utils.config;

import com.google.gson.reflect.TypeToken;
import com.prisario.videoeditor.entity.StickerGifEntity;
import com.prisario.videoeditor.utils.GsonConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.text.Charsets;

public final class StickerConfig extends DataConfig<List<StickerGifEntity>> {
    private final static String fileName;
    public final static StickerConfig instance;
    private static final Type type;

    static {
        fileName = "sticker.json";
        instance = new StickerConfig();
        // The generic list type is captured once through a TypeToken; the constructor does not use
        // it, so assigning instance first does not affect construction.
        type = new TypeToken<List<? extends StickerGifEntity>>() {
        }.getType();
    }

    private StickerConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    protected List<StickerGifEntity> parse(InputStream input) {
        // A null stream is passed on as a null reader rather than wrapped, and UTF-8 is fixed
        // instead of the device default.
        return GsonConfig.gson.fromJson(input != null ? new InputStreamReader(input, Charsets.UTF_8) : null, type);
    }
}
