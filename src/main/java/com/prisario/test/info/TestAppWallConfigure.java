/*
 * Holds a parcelable snapshot of two AppWallConfigure flags, log output and app wall enabled, so
 * they can be passed along and shown through toString. The Parcel constructor reads the two bytes
 * in the same order that writeToParcel writes them.
 */
package com.prisario.test.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.appwall.AppWallConfigure;

public class TestAppWallConfigure implements Parcelable {

    public static final Parcelable.Creator<TestAppWallConfigure> CREATOR = new Parcelable.Creator<TestAppWallConfigure>() {
        @Override
        public TestAppWallConfigure createFromParcel(Parcel source) {
            return new TestAppWallConfigure(source);
        }

        @Override
        public TestAppWallConfigure[] newArray(int size) {
            return new TestAppWallConfigure[size];
        }
    };
    private boolean isLogEnabled;
    /**
     * Starts true, so an instance never loaded from a config reports the app wall as enabled.
     */
    private boolean isAppWallEnable = true;

    public TestAppWallConfigure() {
    }

    @SuppressWarnings("ConstantConditions")
    protected TestAppWallConfigure(Parcel in) {
        // The read order must mirror writeToParcel: the log flag first, then the enabled flag.
        this.isLogEnabled = in.readByte() != 0;
        this.isAppWallEnable = in.readByte() != 0;
    }

    /**
     * Overwrites both flags with the live config's current values.
     */
    public void loadFromAppWallConfig(AppWallConfigure config) {
        this.isLogEnabled = config.isLogEnabled();
        this.isAppWallEnable = config.isAppWallEnable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TestAppWallConfigure{" +
                "isLogEnabled=" + isLogEnabled +
                ", isAppWallEnable=" + isAppWallEnable +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isLogEnabled ? 1 : 0));
        dest.writeByte((byte) (this.isAppWallEnable ? 1 : 0));
    }
}
