/*
 * Holds the settings for one DownloadTask. DownloadEngine fills it with chained setters, each
 * returning this so a whole config fits in one expression, and DownloadTask and its fetcher read
 * it. The url keys the engine's task cache, fileName holds the path from the request's
 * NameResolver, and a non-null saveDir makes DownloadTask wrap its fetcher in GatedFetcher using
 * priority.
 */
package app.download2;

import androidx.annotation.NonNull;

import download.task.Interceptor;

import java.io.File;

public class TaskConfig {

    private FetcherFactory fetcherFactory;
    private String url;
    private String fileName;
    private int retryCount;
    /**
     * A positive size makes DownloadTask.create show a long toast before building the task.
     */
    private long fileSize;
    private int timeout;
    private boolean resumable;
    private int threadCount;
    private int priority;
    private int maxThreads;
    private String saveDir;

    public int getPriority() {
        return priority;
    }

    @NonNull
    public FetcherFactory getFetcherFactory() {
        // With no factory set, each call returns a new DownloadTaskFactory; nothing is cached.
        if (fetcherFactory == null) {
            return new DownloadTaskFactory();
        }
        return fetcherFactory;
    }

    public String getUrl() {
        return url;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Interceptor getStrategy() {
        return null;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public boolean isResumable() {
        return resumable;
    }

    public TaskConfig setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public TaskConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public TaskConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public TaskConfig setFetcherFactory(FetcherFactory factory) {
        this.fetcherFactory = factory;
        return this;
    }

    public TaskConfig setUrl(String downloadUrl) {
        this.url = downloadUrl;
        return this;
    }

    public TaskConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public TaskConfig setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public TaskConfig setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
        return this;
    }

    public TaskConfig setFileName(String filePath) {
        this.fileName = filePath;
        return this;
    }

    public TaskConfig setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public TaskConfig withStrategy(Interceptor strategy) {
        return this;
    }

    public TaskConfig setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /**
     * Makes the folder the file is saved in, before each try.
     */
    public void prepare() {
        // getParentFile is null for a bare file name, and then nothing is created. A null fileName
        // would throw here, but DownloadTask.create rejects it earlier.
        File parent = new File(fileName).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
