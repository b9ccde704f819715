/*
 * Turns any uncaught exception into an optional crash-log write, followed by shutting the app
 * down. The lazily created singleton must get init or initWithReport first. That call stores the
 * report flag and the application context, then registers the singleton as the default handler. On
 * a crash, the stack trace goes to CrashLogger only when reporting is on.
 */
package com.prisario.videoeditor.base;

import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;

import app.util2.AppHolder;
import app.util2.HandlerLock;
import app.util2.Logger;
import app.util2.StackTraceUtils;

import crashlog.CrashLogger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private boolean reportCrash;
    private static volatile CrashHandler instance;
    private Context appContext;

    private CrashHandler() {
    }

    /**
     * Double-checked locking on HandlerLock.class; the volatile field stops other threads from
     * seeing a half-built instance.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (HandlerLock.class) {
                if (null == instance) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 异常捕获初始化
     */
    public void init(@NonNull Context context) {
        initWithReport(context, Logger.enabled);
    }

    /**
     * 异常捕获初始化
     */
    public void initWithReport(@NonNull Context context, boolean reportCrash) {
        this.reportCrash = reportCrash;
        // Keeping the application context rather than the caller's context avoids holding an
        // activity past its lifetime.
        this.appContext = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable t) {
        // With reporting off, or no throwable, nothing is written, but the app still exits.
        if (!reportCrash || t == null) {
            exitApp();
            return;
        }
        String stackTrace = StackTraceUtils.getStackTraceString(t);


        if (appContext != null && stackTrace != null) {
            CrashLogger.write(appContext, stackTrace);
        }
        exitApp();
    }


    /**
     * Finishes the activities tracked by AppHolder before ending the process.
     */
    private void exitApp() {
        AppHolder.getInstance().finishAll();
        System.exit(0);
        Process.killProcess(Process.myPid());
    }
}
