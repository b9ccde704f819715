/*
 * Singleton loader for particle data: it reads the whole JSON object, takes its data member as an
 * ordered map from a string key to particle lists, and wraps a copy without nulls in
 * ParticleDataInfo.
 */
package com.prisario.videoeditor.utils.config;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prisario.mediasdk.module.opengl.particle.GlobalParticles;
import com.prisario.videoeditor.entity.ParticleDataInfo;
import com.prisario.videoeditor.utils.GsonConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;

public final class ParticleDataConfig extends DataConfig<ParticleDataInfo> {

    private final static String fileName;
    private static final Type dataType;
    public final static ParticleDataConfig instance;

    static {
        fileName = "particle_data.json";
        // The TypeToken keeps the generic map type at runtime so Gson can build the nested lists
        // of particles.
        dataType = new TypeToken<LinkedHashMap<String, List<? extends GlobalParticles>>>() {
        }.getType();
        instance = new ParticleDataConfig();
    }

    private ParticleDataConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    protected ParticleDataInfo parse(InputStream input) {
        JsonObject json = GsonConfig.gson.fromJson(input != null ? new InputStreamReader(input, Charsets.UTF_8) : null, JsonObject.class);
        // Gson gives null when the data key is absent, and the next line turns that case into an
        // empty map.
        LinkedHashMap<String, List<GlobalParticles>> originData = GsonConfig.gson.fromJson(json.get("data"), dataType);
        Map<String, List<GlobalParticles>> list = originData == null ? new LinkedHashMap<>() : originData;
        LinkedHashMap<String, List<GlobalParticles>> dataList = new LinkedHashMap<>();
        for (Map.Entry<String, List<GlobalParticles>> entry : list.entrySet()) {
            // Null elements are dropped from each list while key order is kept, e.g. [a, null, b]
            // becomes [a, b].
            dataList.put(entry.getKey(), kotlin.collections.CollectionsKt.filterNotNull(entry.getValue()));
        }
        return new ParticleDataInfo(dataList);
    }
}
