/*
 * Reads this package's version name and last install or update time from PackageManager.
 * fromContext never returns null: if the lookup fails, it logs and returns an object left at 0 and
 * null, which isValid reports as invalid. Callers check isValid before using the values.
 * lastUpdateTime is in milliseconds since the epoch, which matches System.currentTimeMillis in the
 * main-screen check.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import app.util2.DateFormatUtils;
import app.util2.Logger;

public class VersionInfo {
    private long lastUpdateTime;
    private String versionName;

    private VersionInfo() {
    }

    @NonNull
    public static VersionInfo fromContext(Context context) {
        VersionInfo app = new VersionInfo();
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            app.setVersionName(info.versionName);
            app.setLastUpdateTime(info.lastUpdateTime);
        } catch (Exception e) {
            Logger.error("VersionInfo", e);
        }
        return app;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Both values must be set; a time of 0 or a null name means the package lookup failed.
     */
    public boolean isValid() {
        return lastUpdateTime > 0 && versionName != null;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "lastUpdateTime=" + DateFormatUtils.formatDate(lastUpdateTime, null) +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
