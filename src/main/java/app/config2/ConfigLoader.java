/*
 * Implements a config source over three locations: a bundled asset, a downloaded file on storage
 * and an online URL, all parsed by the subclass's parse. A download can go straight to the live
 * storage path, or to a .tmp path beside it that commit later renames into place. This lets a
 * version file be fetched first and promoted only once the matching data has loaded.
 * Logger.useTestServer chooses between the two URL and path variants the subclass provides.
 */
package app.config2;

import android.util.Log;

import app.util2.AppHolder;
import app.util2.FileUtils;
import app.util2.IoUtils;
import app.util2.Logger;
import app.util2.NetworkUtils;
import app.util2.TextStateHolder;
import app.util2.ValueUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONException;

public abstract class ConfigLoader<E> implements ConfigSource<E> {

    protected abstract String getAssetsPath();

    protected abstract String getOnlineUrl(boolean usePrimaryServer);

    protected abstract String getSdcardPath(boolean usePrimaryServer);

    protected abstract E parse(InputStream inStream) throws JSONException;

    @Override
    public boolean commit() {
        // Promotes the temp file written by loadFromOnline with fromTemp true. It returns false if
        // there is no temp file or the rename fails.
        File temp = new File(getTempPath());
        File current = new File(getSdcardPath(Logger.useTestServer));
        FileUtils.ensureFileExists(current.getAbsolutePath(), true);
        return temp.renameTo(current);
    }

    @Override
    public E loadFromAssets() {
        InputStream inputStream = null;
        try {
            inputStream = AppHolder.getInstance().getContext().getAssets().open(getAssetsPath());
            return parse(inputStream);
        } catch (Exception e) {
            Logger.logException(getClass().getSimpleName(), e);
            return null;
        } finally {
            IoUtils.close(inputStream);
        }
    }

    @Override
    public E loadFromOnline(TextStateHolder cancelSignal, boolean fromTemp) {
        // In strict mode, a subclass that returns the same URL for both servers fails fast here
        // instead of silently ignoring the server switch.
        if (Logger.strict && ValueUtils.safeEquals(getOnlineUrl(true), getOnlineUrl(false))) {
            throw new IllegalArgumentException("Online url cannot be same!");
        }
        final String savePath = fromTemp ? getTempPath() : getSdcardPath(Logger.useTestServer);
        boolean success = ConfigDownloader.download(getOnlineUrl(Logger.useTestServer), savePath, cancelSignal);
        if (NetworkUtils.isNetworkAvailable(AppHolder.getInstance().getContext())) {
            success = ConfigDownloader.download(getOnlineUrl(Logger.useTestServer), savePath, cancelSignal);
        }
        if (Logger.enabled) {
            Log.e("OnlineConfigHelper", "loadFromOnline" + " onlineUrl:" + getOnlineUrl(Logger.useTestServer) + " savePath:" + savePath + " succeed:" + success);
        }
        // When the download fails, null is returned without reading the path, so an older file
        // already on disk is not returned from this call.
        return success ? loadFromFile(savePath) : null;
    }

    @Override
    public final E loadFromSdcard() {
        // This is the same strict-mode guard as in loadFromOnline, applied to the two storage
        // paths.
        if (Logger.strict && ValueUtils.safeEquals(getSdcardPath(true), getSdcardPath(false))) {
            throw new IllegalArgumentException("Sdcard url cannot be same!");
        }
        return loadFromFile(getSdcardPath(Logger.useTestServer));
    }

    protected String getTempPath() {
        // For example, a storage path ending in ver.json gives a temp path ending in ver.json.tmp
        // in the same directory.
        return getSdcardPath(Logger.useTestServer) + ".tmp";
    }

    /**
     * Every read or parse failure is logged and turned into null, so callers must treat null as
     * "nothing usable at this path".
     */
    protected E loadFromFile(String path) {
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            return parse(inputStream);
        } catch (Exception e) {
            Logger.logException(getClass().getSimpleName(), e);
            return null;
        } finally {
            IoUtils.close(inputStream);
        }
    }
}
