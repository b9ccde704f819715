/*
 * Singleton version loader for the inner border data; it gives only the file name, and the base
 * builds every location from it.
 */
package com.prisario.videoeditor.utils.config;

public final class InnerborderVersionConfig extends VersionConfig {
    private final static String fileName;
    public final static InnerborderVersionConfig instance;

    static {
        fileName = "innerborder_data_version.json";
        instance = new InnerborderVersionConfig();
    }

    private InnerborderVersionConfig() {}

    @Override
    public String getFileName() {
        return fileName;
    }
}
