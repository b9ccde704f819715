/*
 * Coordinates downloads that requests ask for under a tag key. It keeps one DownloadTask per URL
 * in taskCache and one tag object per request key in stateCache, so several tags can share a
 * single URL's task. enqueue builds a TaskConfig for each URL, obtainTask reuses or creates the
 * task and the tag, and the task runs on the request's executor. DownloadTask posts start,
 * progress and end events back to the main thread, and the notify methods pass each URL event to
 * every tag. Each tag then reports to its own listener and, through notifyStart, notifyBytes and
 * notifyRetry, to the global listeners.
 */
package app.download2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.CollectionUtils;
import app.util2.Logger;
import app.util2.ThreadUtils;
import app.net.exec.ThreadPools;
import download.task.DownloadCallback;
import download.task.ListRequest;
import download.task.NameResolver;
import download.task.RequestOptions;
import download.task.StringRequest;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadEngine implements download.task.DownloadEngine {

    /**
     * Keyed by URL; entries leave in notifyError, cancel and stopAll, and only while lock is held.
     */
    private final Map<String, DownloadTask> taskCache = new HashMap<>();
    /**
     * Keyed by tag; tag objects are read and changed only inside blocks that hold lock.
     */
    private final Map<String, AbstractDownloadTag> stateCache = new HashMap<>();
    private final Object lock = new Object();
    private final Set<DownloadCallback> listeners = new HashSet<>();
    /**
     * Used as priority and save dir when a request carries no tag.
     */
    private int defaultPriority;
    @Nullable
    private String defaultSaveDir;

    /**
     * Returns the task for the config's URL and makes sure a tag exists for the request's key,
     * choosing SingleUrlTask or MultiUrlTask by request type. The request's listener is attached
     * on every call, so enqueueing the same key again attaches it again. Any other request type
     * throws IllegalArgumentException.
     */
    @NonNull
    private DownloadTask obtainTask(@NonNull TaskConfig params, RequestOptions request) {
        synchronized (lock) {
            DownloadTask task = taskCache.get(params.getUrl());
            AbstractDownloadTag state = stateCache.get(request.getKey());
            // A cancelled task is not reused: a new one replaces it under the same URL, so a fresh
            // enqueue restarts that download.
            if (task == null || task.isCancelled()) {
                task = DownloadTask.create(this, params);
                taskCache.put(params.getUrl(), task);
            }
            if (state == null) {
                if (request instanceof StringRequest) {
                    StringRequest stringRequest = (StringRequest) request;
                    state = new SingleUrlTask(this, stringRequest.getKey(), stringRequest.getUrl());
                } else if (request instanceof ListRequest) {
                    ListRequest listRequest = (ListRequest) request;
                    state = new MultiUrlTask(this, listRequest.getKey(), listRequest.getUrls(),
                            listRequest.getVersion());
                } else {
                    throw new IllegalArgumentException("Unknown download request!");
                }
                stateCache.put(state.getTag(), state);
            }
            state.attachListener(request.getListener());
            return task;
        }
    }

    /**
     * Builds one config per URL, all sharing the list's tag. A URL whose task is already running
     * only gains this tag; no second download starts.
     */
    private void startMultiUrl(ListRequest request) {
        final String mMode;
        final int mPriority;
        // A request tag doubles as the save dir, which makes DownloadTask gate its fetch; without
        // a tag the engine defaults apply.
        if (request.getTag() != null) {
            mMode = request.getTag();
            mPriority = request.getPriority();
        } else {
            mMode = defaultSaveDir;
            mPriority = defaultPriority;
        }
        for (String url : request.getUrls()) {
            final TaskConfig params = new TaskConfig().setUrl(url)
                    .setFileName(request.getResolver().resolve(url)).setThreadCount(request.getMode())
                    .setFileSize(request.getLength()).setSaveDir(mMode).setPriority(mPriority)
                    .setTimeout(request.getReadTimeout()).setRetryCount(request.getConnectTimeout())
                    .setMaxThreads(request.getConcurrency()).setResumable(request.isEnabled())
                    .withStrategy(request.getInterceptor()).setFetcherFactory(request.getHandler());
            final DownloadTask downloadTask = obtainTask(params, request);
            // The started flag stops the same task from running twice, for example when a URL is
            // requested again. It is read and set only on the main thread, where enqueue runs.
            if (!downloadTask.isStarted()) {
                downloadTask.setStarted(true);
                request.getExecutor().execute(downloadTask);
            }
        }
    }

    /**
     * Same flow as startMultiUrl, for a single URL.
     */
    private void startSingleUrl(StringRequest request) {
        final String mMode;
        final int mPriority;
        if (request.getTag() != null) {
            mMode = request.getTag();
            mPriority = request.getPriority();
        } else {
            mMode = defaultSaveDir;
            mPriority = defaultPriority;
        }
        final String url = request.getUrl();
        final TaskConfig params = new TaskConfig().setUrl(url).setFileName(request.getResolver()
                .resolve(url)).setThreadCount(request.getMode()).setFileSize(request.getLength())
                .setSaveDir(mMode).setPriority(mPriority).setTimeout(request.getReadTimeout())
                .setRetryCount(request.getConnectTimeout()).setMaxThreads(request.getConcurrency())
                .setResumable(request.isEnabled()).withStrategy(request.getInterceptor())
                .setFetcherFactory(request.getHandler());
        final DownloadTask downloadTask = obtainTask(params, request);
        if (!downloadTask.isStarted()) {
            downloadTask.setStarted(true);
            request.getExecutor().execute(downloadTask);
        }
    }

    /**
     * A live tag's state is returned unless it is 3. Otherwise the disk decides, outside the lock:
     * 3 only if every link resolves to an existing non-empty file, else 0. Example: two links
     * whose second file is missing give 0; an empty list gives 3.
     */
    @Override
    public int getListDownloadState(@NonNull String key, @NonNull List<String> links, @NonNull NameResolver resolver) {
        synchronized (lock) {
            AbstractDownloadTag state = stateCache.get(key);
            if (state != null) {
                int s = state.getState();
                if (s != 3) {
                    return s;
                }
            }
        }
        for (String link : links) {
            File file = new File(resolver.resolve(link));
            if (file.exists() && file.length() > 0) {
                continue;
            }
            return 0;
        }
        return 3;
    }

    /**
     * Reached on the main thread through DownloadTask's handler. Every tag sees the event, and
     * each one ignores URLs it does not hold.
     */
    @Override
    public void notifyProgress(@NonNull String url, long current, long total) {
        synchronized (lock) {
            for (Map.Entry<String, AbstractDownloadTag> entry : stateCache.entrySet()) {
                entry.getValue().updateProgress(url, current, total);
            }
        }
    }

    /**
     * Tags call this with their tag rather than a URL, from inside the engine's locked loops; it
     * walks listeners without taking lock itself.
     */
    @Override
    public void notifyStart(@NonNull String url) {
        for (DownloadCallback listener : listeners) {
            listener.onSuccess(url);
        }
    }

    /**
     * Posted by DownloadTask just before it fetches; a tag that holds the URL moves to state 2 in
     * its cancel.
     */
    @Override
    public void notifySuccess(@NonNull String url) {
        synchronized (lock) {
            for (Map.Entry<String, AbstractDownloadTag> entry : stateCache.entrySet()) {
                entry.getValue().cancel(url);
            }
        }
    }

    /**
     * Posted with the fetch's result code when a task ends. Every tag records the code, the URL's
     * task leaves the cache so a later enqueue builds a new one, and tags whose state is now 3 are
     * dropped.
     */
    @Override
    public void notifyError(@NonNull String url, int result) {
        synchronized (lock) {
            for (Map.Entry<String, AbstractDownloadTag> entry : stateCache.entrySet()) {
                // MultiUrlTask.setResult may call cancel(tag) from inside this loop; lock is held
                // here, so cancel posts itself instead of changing stateCache during the
                // iteration.
                entry.getValue().setResult(url, result);
            }
            taskCache.remove(url);
            // drop the tags whose downloads have finished
            CollectionUtils.removeIf(stateCache, new CollectionUtils.Filter<Map
                    .Entry<String, AbstractDownloadTag>>() {
                @Override
                public boolean accept(Map.Entry<String, AbstractDownloadTag> entry) {
                    return entry.getValue().getState() == 3;
                }
            });
            if (Logger.DEBUG) {
                Log.i("DownloadEngine", "onDownloadEnd mDownloadTaskCache剩余:" + taskCache.size());
                Log.i("DownloadEngine", "onDownloadEnd mDownloadTagStateCache剩余:" + stateCache.size());
            }
        }
    }

    /**
     * Detaches every tag's listener, forgets all tags, then cancels and forgets every task.
     */
    @Override
    public void stopAll() {
        // Calls that change the caches run only on the main thread and never while this thread
        // already holds lock. Otherwise they are posted through ThreadUtils and retried, which
        // keeps them away from a caller that is still iterating stateCache.
        if (ThreadPools.isMainThread() && !Thread.holdsLock(lock)) {
            synchronized (lock) {
                for (Map.Entry<String, AbstractDownloadTag> entry : stateCache.entrySet()) {
                    entry.getValue().attachListener(null);
                }
                stateCache.clear();
                for (Map.Entry<String, DownloadTask> entry : taskCache.entrySet()) {
                    entry.getValue().cancel();
                }
                taskCache.clear();
            }
        } else {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    stopAll();
                }
            });
        }
    }

    @Override
    public void removeCallback(@NonNull DownloadCallback listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * An existing tag just gets the listener. With no tag, a URL that already has a cached task
     * gets a new SingleUrlTask under this tag so the caller can follow it. With neither, nothing
     * happens.
     */
    @Override
    public void bindCallback(@NonNull final String tag, @Nullable final String url,
            @Nullable final DownloadCallback listener) {
        if (ThreadPools.isMainThread() && !Thread.holdsLock(lock)) {
            synchronized (lock) {
                AbstractDownloadTag state = stateCache.get(tag);
                if (state != null) {
                    state.attachListener(listener);
                } else if (url != null && taskCache.containsKey(url)) {
                    state = new SingleUrlTask(this, tag, url);
                    state.attachListener(listener);
                    stateCache.put(tag, state);
                }
            }
        } else {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    bindCallback(tag, url, listener);
                }
            });
        }
    }

    @Override
    public void notifyBytes(@NonNull String url, long current, long total) {
        for (DownloadCallback listener : listeners) {
            listener.onProgress(url, current, total);
        }
    }

    @Override
    public void notifyRetry(@NonNull String url, int result) {
        for (DownloadCallback listener : listeners) {
            listener.onError(url, result);
        }
    }

    /**
     * A tag in any state but 3 returns that state without touching the disk, for example 2 while
     * running. With no tag or state 3, a non-empty file gives 3 and anything else gives 0.
     */
    @Override
    public int getDownloadState(@NonNull String key, @NonNull String link, @NonNull NameResolver resolver) {
        synchronized (lock) {
            AbstractDownloadTag state = stateCache.get(key);
            if (state != null) {
                int s = state.getState();
                if (s != 3) {
                    return s;
                }
            }
        }
        final File file = new File(resolver.resolve(link));
        if (file.exists() && file.length() > 0) {
            return 3;
        }
        return 0;
    }

    /**
     * Takes a tag key, not a URL. Unknown keys are ignored. Example: tag A covers u1 and u2 and
     * tag B covers u2; cancelling A cancels u1's task and leaves u2 running for B.
     */
    @Override
    public void cancel(@NonNull final String link) {
        if (ThreadPools.isMainThread() && !Thread.holdsLock(lock)) {
            synchronized (lock) {
                // Removing the tag first keeps it out of values, so it cannot keep its own URLs
                // alive.
                final AbstractDownloadTag state = stateCache.remove(link);
                if (state == null) {
                    return;
                }
                state.attachListener(null);
                final List<String> links = state.describe();
                final Collection<AbstractDownloadTag> values = stateCache.values();
                // only cancel tasks that no other tag still needs
                outer:
                for (String url : links) {
                    for (AbstractDownloadTag tag : values) {
                        if (tag.canStart(url)) {
                            continue outer;
                        }
                    }
                    final DownloadTask task = taskCache.remove(url);
                    if (task != null) {
                        // This only sets the task's cancel token; its run still ends by posting
                        // notifyError for the URL.
                        task.cancel();
                    }
                }
            }
        } else {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    cancel(link);
                }
            });
        }
    }

    @Override
    public void addCallback(@NonNull DownloadCallback listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    /**
     * Only detaches every tag's listener. Unlike stopAll, tags stay cached and tasks keep running.
     */
    @Override
    public void cancelAll() {
        if (ThreadPools.isMainThread() && !Thread.holdsLock(lock)) {
            synchronized (lock) {
                for (Map.Entry<String, AbstractDownloadTag> entry : stateCache.entrySet()) {
                    entry.getValue().attachListener(null);
                }
            }
        } else {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    cancelAll();
                }
            });
        }
    }

    @Override
    public void enqueue(@NonNull final RequestOptions request) {
        // Requests of any other type are ignored here.
        if (ThreadPools.isMainThread() && !Thread.holdsLock(lock)) {
            if (request instanceof StringRequest) {
                startSingleUrl((StringRequest) request);
            } else if (request instanceof ListRequest) {
                startMultiUrl((ListRequest) request);
            }
        } else {
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    enqueue(request);
                }
            });
        }
    }
}
