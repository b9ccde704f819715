/*
 * Base for version loaders whose subclasses give only a file name; the bundled asset path, online
 * URL and local file path are all built from it, the same way the data loaders do it.
 */
package com.prisario.videoeditor.utils.config;

import app.version.VersionLoader;
import buildinfo.BuildConfig;
import app.download.AppPaths;
import app.coroutine.FilterDownloadHelper;

public abstract class VersionConfig extends VersionLoader {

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
        // Dev copies go in a test subfolder, e.g. rootDir/test/theme_data_version.json.
        return FilterDownloadHelper.rootDir + "/" + (isDev ? "test/" + getFileName() : getFileName());
    }

    public abstract String getFileName();
}
