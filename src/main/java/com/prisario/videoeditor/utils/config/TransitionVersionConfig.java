/*
 * Singleton version loader for the transition data; it gives only the file name, and the base
 * builds every location from it.
 */
package com.prisario.videoeditor.utils.config;

public final class TransitionVersionConfig extends VersionConfig {
    private static final String fileName;
    public static final TransitionVersionConfig instance;

    static {
        fileName = "transition_data_version.json";
        instance = new TransitionVersionConfig();
    }

    private TransitionVersionConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }
}
