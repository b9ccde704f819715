// Stand-in for Google Play In-App Updates (com.google.android.play:app-update): no Play Store here: the installed version is the newest, no flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception ignored) {
        }
        final int installedVersion = versionCode;
        return new AppUpdateManager() {
            private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                // The real manager asks Google Play; here the info holds the installed version
                // code, or 0 when the package lookup failed.
                return Task.forResult(new AppUpdateInfo(installedVersion));
            }

            @Override
            public Task<Void> completeUpdate() {
                return Task.forException(new IllegalStateException("No downloaded update to install"));
            }

            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
                // Stored but never called, since nothing downloads here.
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(InstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
