/*
 * Provides one lazily created, process-wide configuration object that hands out the Application
 * and builds request builders for file paths. Callers get it through getInstance, since the
 * constructor is private.
 */
package app.config;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

import app.log.AppHolder;
import app.request.Defaults;
import app.request.RequestBuilder2;

public final class AppConfig {    
    public static class Options {
        public Bitmap.Config format = Defaults.BITMAP_CONFIG;
        public int maxWidth;
        public int maxHeight;
        public int quality;
    }
    
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile AppConfig instance;
    private boolean ready;
    private Application application;

    private AppConfig() {
        ready = false;
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public Application getApplication() {
        // Filled from AppHolder on the first call and cached, so later calls return the same
        // value.
        if (application == null) {
            application = AppHolder.getApplication();
        }
        return application;
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized RequestBuilder2 createRequest(String finalPath) {
        // TextUtils.isEmpty treats null and "" alike, so both give a File with an empty path
        // instead of throwing.
        File fileToUse = TextUtils.isEmpty(finalPath) ? new File("") : new File(finalPath);
        final RequestBuilder2 requestBuilder = new RequestBuilder2();
        return requestBuilder.setFile(fileToUse);
    }
}
