/*
 * Singleton version loader for the particle data; it gives only the file name, and the base builds
 * every location from it.
 */
package com.prisario.videoeditor.utils.config;

public final class ParticleVersionConfig extends VersionConfig {
    private final static String fileName;
    public final static ParticleVersionConfig instance;

    static {
        fileName = "particle_data_version.json";
        instance = new ParticleVersionConfig();
    }

    private ParticleVersionConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }
}
