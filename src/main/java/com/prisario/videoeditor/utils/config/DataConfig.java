/*
 * Base for data loaders whose subclasses give only a file name and a parse step; the bundled asset
 * path, online URL and local file path are all built from that one name.
 */
package com.prisario.videoeditor.utils.config;

import app.config2.ConfigLoader;
import buildinfo.BuildConfig;
import app.download.AppPaths;
import app.coroutine.FilterDownloadHelper;

public abstract class DataConfig<T> extends ConfigLoader<T> {

    @Override
    protected String getAssetsPath() {
        return "config/" + getFileName();
    }

    /**
     * Example: a debug build asking with isDev true gets configUrl/name, while a release build
     * asking with isDev true gets "".
     */
    @Override
    protected String getOnlineUrl(boolean isDev) {
        // Empty unless the requested mode matches the build flag
        return BuildConfig.DEBUG ^ isDev ? "" : AppPaths.configUrl + "/" + getFileName();
    }

    @Override
    protected String getSdcardPath(boolean isDev) {
        // Dev copies go in a test subfolder, e.g. rootDir/test/sticker.json instead of
        // rootDir/sticker.json.
        return FilterDownloadHelper.rootDir + "/" + (isDev ? "test/" + getFileName() : getFileName());
    }

    public abstract String getFileName();

}
