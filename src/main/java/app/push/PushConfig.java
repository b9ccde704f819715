/*
 * Holds push notification settings as a mutable bean with built-in defaults: enabled, a 48-hour
 * update interval, a 22:00 to 08:00 silent window, at most 3 shows and a 24-hour push interval.
 * Setters replace single values, while the item list is created once and filled through its
 * getter. The class does no validation or scheduling; it only stores values and prints them.
 */
package app.push;

import java.util.ArrayList;
import java.util.List;

public class PushConfig {

    private boolean enable = true;
    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Has no initializer, so it stays 0 until set.
     */
    private int configVersion ;
    public int getConfigVersion() {
        return configVersion;
    }
    public void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
    }

    /**
     * The float literal 48.0f widens to the double field; 48 and 24 are exact in float, so no
     * rounding creeps in.
     */
    private double updateIntervalHour = 48.0f;
    public double getUpdateIntervalHour() {
        return updateIntervalHour;
    }
    public void setUpdateIntervalHour(double updateIntervalHour) {
        this.updateIntervalHour = updateIntervalHour;
    }

    /**
     * The start and end dates default to null and are kept as raw strings with no parsing; when
     * unset, toString prints them as 'null'.
     */
    private String pushStartDate ;
    public String getPushStartDate() {
        return pushStartDate;
    }
    public void setPushStartDate(String pushStartDate) {
        this.pushStartDate = pushStartDate;
    }

    private String pushEndDate ;
    public String getPushEndDate() {
        return pushEndDate;
    }
    public void setPushEndDate(String pushEndDate) {
        this.pushEndDate = pushEndDate;
    }

    private String pushSilentStartTime = "22:00";
    public String getPushSilentStartTime() {
        return pushSilentStartTime;
    }
    public void setPushSilentStartTime(String pushSilentStartTime) {
        this.pushSilentStartTime = pushSilentStartTime;
    }

    private String pushSilentEndTime = "08:00";
    public String getPushSilentEndTime() {
        return pushSilentEndTime;
    }
    public void setPushSilentEndTime(String pushSilentEndTime) {
        this.pushSilentEndTime = pushSilentEndTime;
    }

    private int pushMaxShowCount = 3;
    public int getPushMaxShowCount() {
        return pushMaxShowCount;
    }
    public void setPushMaxShowCount(int pushMaxShowCount) {
        this.pushMaxShowCount = pushMaxShowCount;
    }

    private double pushIntervalHour = 24.0f;
    public double getPushIntervalHour() {
        return pushIntervalHour;
    }
    public void setPushIntervalHour(double pushIntervalHour) {
        this.pushIntervalHour = pushIntervalHour;
    }

    /**
     * Final with no setter, so callers change the contents through getPushItems, which returns
     * this same list; edits made there show up in the config and in toString.
     */
    private final List<PushItem> pushItems = new ArrayList<>();
    public List<PushItem> getPushItems() {
        return pushItems;
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names, and updateIntervalHour is printed as
        // mConfigUpdateIntervalHour, so logs must be searched by these labels, not by the field
        // names.
        return "PushConfig{" +
                "mEnable=" + enable +
                ", mConfigVersion=" + configVersion +
                ", mConfigUpdateIntervalHour=" + updateIntervalHour +
                ", mPushStartDate='" + pushStartDate + '\'' +
                ", mPushEndDate='" + pushEndDate + '\'' +
                ", mPushSilentStartTime='" + pushSilentStartTime + '\'' +
                ", mPushSilentEndTime='" + pushSilentEndTime + '\'' +
                ", mPushMaxShowCount=" + pushMaxShowCount +
                ", mPushIntervalHour=" + pushIntervalHour +
                ", mPushItems=" + pushItems +
                '}';
    }
}
