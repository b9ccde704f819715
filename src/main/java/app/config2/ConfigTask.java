/*
 * Runs one config request on a background executor and delivers a ConfigResult through the
 * request's callback. The request's primary source yields a comparable version, and its secondary
 * source yields the data. The policy compares versions and returns limit codes. Requests marked
 * only-online run OnlyOnlineTask. Other requests run SdcardTask, which answers at once from
 * storage or assets and may then hand off to OnlineTask on the network executor, which delivers a
 * second result. One cancel signal, shared by all of these runners, suppresses the callbacks.
 */
package app.config2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.prisario.config.ConfigException;

import app.net.exec.ThreadPools;
import app.util2.Logger;
import app.util2.StackTraceUtils;
import app.util2.TextStateHolder;
import app.util2.ThreadUtils;

import threadpool.ProxyThreadPools;

public class ConfigTask<A, B> {

    /**
     * Shared by every runner of this task. It is checked before each callback and passed into the
     * downloads.
     */
    private final TextStateHolder cancelSignal;
    private final ConfigRequest<A, B> loader;

    public ConfigTask(@NonNull ConfigRequest<A, B> request) {
        this.loader = request;
        this.cancelSignal = new TextStateHolder();
    }

    /**
     * Puts the removal and the callback in one runnable so both run on the same thread: the main
     * thread if the request asks for it, otherwise the calling worker. Removal happens even after
     * a cancel, so a cancelled task still leaves the manager; only the callback is skipped.
     * SdcardTask passes remove as false when it has handed an online check to OnlineTask, whose
     * own delivery then removes the task.
     */
    private void deliver(@NonNull ConfigResult<B> result, boolean remove) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (remove) {
                    ConfigManager.getInstance().removeTask(loader.getKey());
                }
                if (!cancelSignal.isCancelled()) {
                    ConfigCallback callback = loader.getCallback();
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        };

        if (loader.isCallbackOnMain()) {
            ThreadUtils.getHandler().post(runnable);
        } else {
            runnable.run();
        }
    }

    public void cancel() {
        // Only the first call flips the signal and notifies the request; repeated cancels do
        // nothing.
        if (!cancelSignal.isCancelled()) {
            cancelSignal.cancel();
            loader.onCancel();
        }
    }

    public void start() {
        if (loader.isOnlyOnline()) {
            ThreadPools.getNetExecutor().execute(new OnlyOnlineTask());
        } else {
            ProxyThreadPools.getProxyExecutor().execute(new SdcardTask());
        }
    }

    /**
     * Succeeds only when the online version is newer than the best local version and not limited,
     * and its data then downloads. It never falls back to local data, and every result it builds
     * has source 2.
     */
    private final class OnlyOnlineTask implements Runnable {

        @Override
        public void run() {
            final ConfigResult<B> result = new ConfigResult<>();
            result.setSource(2);
            A localVersion = null;
            try {
                if (!cancelSignal.isCancelled()) {
                    //asset
                    localVersion = loader.getPrimarySource().loadFromAssets();
                    // Without an assets version there is nothing to compare against, so the run
                    // fails before any network work.
                    if (localVersion == null) {
                        result.setState(0);
                        result.setError(new ConfigException("OnlyOnlineTask No version found from assets!"));
                        return;
                    }
                    // checkVersion is false for the bundled version but true for storage and
                    // online versions below.
                    final int limitC = loader.getPolicy().checkLimit(loader.getKey(), localVersion, false);
                    if (limitC != 0) {
                        result.setState(0);
                        result.setError(new ConfigException("OnlyOnlineTask current version is Limited -- assets!"));
                        result.setLimited(true);
                        return;
                    }

                    //sdcard
                    A tmpLocalVersion = loader.getPrimarySource().loadFromSdcard();
                    if (tmpLocalVersion != null) {
                        // The storage version replaces the assets version only when it is strictly
                        // newer. A newer storage version that is limited ends the run as limited.
                        if (loader.getPolicy().compare(tmpLocalVersion, localVersion) > 0) {
                            final int limitC2 = loader.getPolicy().checkLimit(loader.getKey(), tmpLocalVersion, true);
                            if (limitC2 != 0) {
                                result.setState(0);
                                result.setError(new ConfigException("OnlyOnlineTask current version is Limited -- sdcard!"));
                                result.setLimited(true);
                                return;
                            }
                            localVersion = tmpLocalVersion;
                        }
                    }

                    //online
                    A versionFromOnline = loader.getPrimarySource().loadFromOnline(cancelSignal, true);
                    if (versionFromOnline == null) {
                        result.setState(0);
                        result.setError(new ConfigException("OnlyOnlineTask Online version load failed!"));
                        return;
                    }
                    // A cancel during the download returns with state 0 and no error. deliver then
                    // skips the callback but still removes the task.
                    if (cancelSignal.isCancelled()) {
                        return;
                    }

                    // An equal version counts as not newer: compare returning 0 stops here without
                    // fetching any data.
                    if (loader.getPolicy().compare(versionFromOnline, localVersion) <= 0) {
                        result.setState(0);
                        result.setError(new ConfigException("OnlyOnlineTask online version is less than local!"));
                        return;
                    }
                    //是否能够更接受这个版本
                    final int limitAPP = loader.getPolicy().checkLimit(loader.getKey(), versionFromOnline, true);
                    if (limitAPP != 0) {
                        // The check time is recorded when the online version is limited and on
                        // success. It is not recorded when the download fails or the version is
                        // not newer.
                        loader.getPolicy().recordCheckTime(loader.getKey(), System.currentTimeMillis());
                        result.setState(0);
                        result.setError(new ConfigException("OnlyOnlineTask current version is Limited!"));
                        result.setLimited(true);
                        return;
                    }
                    // The data is written straight to its live path, and on this path the version
                    // temp file is committed only after the data has arrived.
                    B data = loader.getSecondarySource().loadFromOnline(cancelSignal, false);
                    if (data != null) {
                        loader.getPolicy().recordCheckTime(loader.getKey(), System.currentTimeMillis());
                        loader.getPrimarySource().commit();
                        result.setState(1);
                        result.setData(data);
                    } else {
                        result.setState(0);
                        result.setError(new ConfigException("OnlyOnlineTask Online config load failed!"));
                    }
                }
            } catch (Exception e) {
                loader.getPrimarySource().commit();
                result.setState(0);
                result.setError(new ConfigException(StackTraceUtils.getStackTraceString(e)));
            } finally {
                // Runs on every exit, including the early returns and the cancel return, so the
                // task is always removed.
                deliver(result, true);
            }
        }
    }

    /**
     * Produces an immediate result from local data, preferring a newer storage copy over assets.
     * It then decides whether to start an online check, which delivers a second result later.
     */
    private final class SdcardTask implements Runnable {

        @Override
        public void run() {
            // Set only when the assets version passes its limit check; a limited newer storage
            // version clears it again.
            boolean needCheckOnline = false;
            // stays true unless the online check has been handed to another task
            boolean shouldRemoveTask = true;
            A primyLocalVersion = null;
            final ConfigResult<B> result = new ConfigResult<>();
            try {
                primyLocalVersion = loader.getPrimarySource().loadFromAssets();
                // A missing assets version fails the whole load, even if storage holds a version.
                if (primyLocalVersion == null) {
                    result.setState(0);
                    result.setError(new ConfigException("No version found from assets!"));
                    shouldRemoveTask = true;
                    return;
                }

                final int limitC = loader.getPolicy().checkLimit(loader.getKey(), primyLocalVersion, false);
                if (Logger.enabled) {
                    Log.e("OnlineConfigHelper", "SdcardTask assets limit :" + limitC);
                }
                if (limitC == 0) {
                    //如果asset没有被限制
                    needCheckOnline = true;
                } else {
                    result.setLimited(false);
                }

                B bean = null;
                A secondLocalVersion = loader.getPrimarySource().loadFromSdcard();
                // The storage version is considered only when it is strictly newer than the assets
                // version.
                if (secondLocalVersion != null && loader.getPolicy().compare(secondLocalVersion, primyLocalVersion) > 0) {
                    final int limitC2 = loader.getPolicy().checkLimit(loader.getKey(), secondLocalVersion, true);
                    if (Logger.enabled) {
                        Log.e("OnlineConfigHelper", "SdcardTask sdcard limit :" + limitC2);
                    }
                    if (limitC2 != 0) {
                        //sdcard被限制
                        result.setLimited(false);
                        needCheckOnline = false;
                    }
                    // With code 0 or 2 the storage data is loaded. With code 1, or any other code,
                    // the assets data below is used.
                    if (limitC2 == 2 || limitC2 == 0) {
                        bean = loader.getSecondarySource().loadFromSdcard();
                        if (bean != null) {
                            //使用sdcard1
                            primyLocalVersion = secondLocalVersion;
                            result.setSource(1);
                            result.setState(1);
                            result.setData(bean);
                        }
                    }
                }

                // Reached when storage had no version, an older one, a limit code other than 0 or
                // 2, or data that failed to load.
                if (result.getState() != 1) {
                    //使用asset的配置文件
                    bean = loader.getSecondarySource().loadFromAssets();
                    if (bean == null) {
                        result.setState(0);
                        result.setError(new ConfigException("No data found from assets!"));
                        shouldRemoveTask = true;
                        return;
                    }
                    result.setSource(0);
                    result.setState(1);
                    result.setData(bean);
                }

                // Returning here delivers the local result and removes the task, with no online
                // check.
                if (!needCheckOnline || loader.shouldSkipVersionCheck()) {
                    shouldRemoveTask = true;
                    return;
                }

                boolean requestOnlineVersion = true;
                if (secondLocalVersion != null) {
                    // Any stored version, newer than assets or not, can block the online check.
                    // The local result is still delivered either way.
                    if (!loader.getPolicy().isVersionAllowed(loader.getKey(), secondLocalVersion)) {
                        requestOnlineVersion = false;
                    }
                }
                if (Logger.enabled) {
                    Log.e("OnlineConfigHelper", "requestOnlineVersion :" + requestOnlineVersion);
                }
                if (requestOnlineVersion) {
                    shouldRemoveTask = false;
                    // loadSecondary is true when the storage version was adopted. For example,
                    // with storage v5 served over assets v3, OnlineTask compares against v5 and
                    // may fall back to assets data if v6 is limited with code 1.
                    ThreadPools.getNetExecutor().execute(new OnlineTask(primyLocalVersion == secondLocalVersion, primyLocalVersion));
                } else {
                    shouldRemoveTask = true;
                }
            } catch (Exception e) {
                result.setState(0);
                result.setError(new ConfigException(StackTraceUtils.getStackTraceString(e)));
            } finally {
                deliver(result, shouldRemoveTask);
            }
        }
    }

    /**
     * Runs as a follow-up after SdcardTask has already delivered local data, so its result is a
     * second callback. It removes the task when it delivers.
     */
    private final class OnlineTask implements Runnable {

        /**
         * True when SdcardTask served storage data. Only then does a code-1 limit switch the
         * result to assets data.
         */
        private final boolean loadSecondary;
        /**
         * The version behind the data SdcardTask delivered; a new download must be strictly newer
         * than it.
         */
        private final A lastVersion;

        public OnlineTask(boolean loadSecondary, @NonNull A lastVersion) {
            this.loadSecondary = loadSecondary;
            this.lastVersion = lastVersion;
        }

        @Override
        public void run() {
            final ConfigResult<B> result = new ConfigResult<>();
            result.setSource(2);
            try {
                if (!cancelSignal.isCancelled()) {
                    //online
                    A versionFromOnline = loader.getPrimarySource().loadFromOnline(cancelSignal, true);
                    if (versionFromOnline == null) {
                        result.setState(0);
                        result.setError(new ConfigException("OnlineTask Online version load failed!"));
                        return;
                    }
                    if (cancelSignal.isCancelled()) {
                        return;
                    }
                    if (Logger.enabled) {
                        Log.e("OnlineConfigHelper", "OnlineTask lastVersion :" + lastVersion);
                        Log.e("OnlineConfigHelper", "OnlineTask versionFromOnline :" + versionFromOnline);
                    }
                    // Not newer: the check time is recorded and the downloaded version temp file
                    // is still committed over the stored one.
                    if (loader.getPolicy().compare(versionFromOnline, lastVersion) <= 0) {
                        loader.getPolicy().recordCheckTime(loader.getKey(), System.currentTimeMillis());
                        loader.getPrimarySource().commit();
                        result.setState(0);
                        result.setError(new ConfigException("OnlineTask Online version is not changed!"));
                        return;
                    }

                    final int limitAPP = loader.getPolicy().checkLimit(loader.getKey(), versionFromOnline, true);
                    if (Logger.enabled) {
                        Log.e("OnlineConfigHelper", "OnlineTask limit :" + limitAPP);
                    }
                    if (limitAPP != 0) {
                        loader.getPolicy().recordCheckTime(loader.getKey(), System.currentTimeMillis());
                        result.setLimited(true);
                        // For example, with storage v5 served and online v6 limited with code 1,
                        // the callback gets assets data as a source-0 success. Code 2, or code 1
                        // while assets data was already served, gives a limited failure.
                        if (limitAPP == 1 && loadSecondary) {
                            // 如果用history就用
                            final B data = loader.getSecondarySource().loadFromAssets();
                            if (data == null) {
                                result.setState(0);
                                result.setError(new ConfigException("No data found from assets!"));
                            } else {
                                result.setSource(0);
                                result.setState(1);
                                result.setData(data);
                            }
                        } else {
                            result.setState(0);
                            result.setError(new ConfigException("OnlineTask Online app version is limited!"));
                        }
                        return;
                    }

                    // This follows the same commit order as OnlyOnlineTask: the data goes to its
                    // live path first, then the version temp file is committed.
                    B data = loader.getSecondarySource().loadFromOnline(cancelSignal, false);
                    if (data != null) {
                        loader.getPolicy().recordCheckTime(loader.getKey(), System.currentTimeMillis());
                        loader.getPrimarySource().commit();
                        result.setState(1);
                        result.setData(data);
                    } else {
                        result.setState(0);
                        result.setError(new ConfigException("OnlineTask Online config load failed!"));
                    }
                }
            } catch (Exception e) {
                loader.getPrimarySource().commit();
                result.setState(0);
                result.setError(new ConfigException(StackTraceUtils.getStackTraceString(e)));
            } finally {
                deliver(result, true);
            }
        }
    }

}
