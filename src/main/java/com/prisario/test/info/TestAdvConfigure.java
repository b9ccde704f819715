/*
 * Captures a snapshot of the values in an AdvConfigure as plain fields that can be sent in a
 * Parcel and printed with toString. loadFromAdConfig copies the scalar settings and keeps only
 * whether each callback is set. It also flattens the sparse per-key tables into "key-value"
 * strings. The Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them, since a Parcel carries no field names. Any field added to one side has to be added at the
 * same position on the other.
 */
package com.prisario.test.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.prisario.adv.AdvConfigure;

import java.util.ArrayList;
import java.util.List;

public class TestAdvConfigure implements Parcelable {

    public static final Parcelable.Creator<TestAdvConfigure> CREATOR = new Parcelable.Creator<TestAdvConfigure>() {
        @Override
        public TestAdvConfigure createFromParcel(Parcel source) {
            return new TestAdvConfigure(source);
        }

        @Override
        public TestAdvConfigure[] newArray(int size) {
            return new TestAdvConfigure[size];
        }
    };

    private boolean mEnable;
    private boolean mUseTestId;
    private String mAdLimitLevel;
    private int mAdLoadIntervalTime;
    private boolean mMuted;
    private long mAppOpenAdTime;
    /**
     * These three lists hold entries shaped like "key-value" built from sparse arrays. The 5
     * passed to two of them is only a starting capacity, not a limit.
     */
    private List<String> mClassifyEnable = new ArrayList<>();
    private List<String> mClassifyFirstEnable = new ArrayList<>(5);
    private List<String> mClassifyMaxCount = new ArrayList<>(5);
    private boolean mHasAppOpenAdCallBack;
    private boolean mHasGiftRestartDialogCallBack;

    public TestAdvConfigure() {
    }

    @SuppressWarnings("ConstantConditions")
    protected TestAdvConfigure(Parcel in) {
        // Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.mEnable = in.readByte() != 0;
        this.mUseTestId = in.readByte() != 0;
        this.mAdLimitLevel = in.readString();
        this.mAdLoadIntervalTime = in.readInt();
        this.mMuted = in.readByte() != 0;
        this.mAppOpenAdTime = in.readLong();
        // createStringArrayList builds a new list, replacing the initialized empty ones.
        this.mClassifyEnable = in.createStringArrayList();
        this.mClassifyFirstEnable = in.createStringArrayList();
        this.mClassifyMaxCount = in.createStringArrayList();
        this.mHasAppOpenAdCallBack = in.readByte() != 0;
        this.mHasGiftRestartDialogCallBack = in.readByte() != 0;
    }

    /**
     * Walks the array by index, so entries come out in ascending key order. For example, key 3
     * mapped to true adds "3-true". The list is appended to, not cleared.
     */
    private void appendBooleanEntries(SparseBooleanArray array, List<String> list) {
        for (int i = 0; i < array.size(); i++) {
            list.add(array.keyAt(i) + "-" + array.valueAt(i));
        }
    }

    /**
     * Same flattening for int values, so key 2 with value 4 becomes "2-4".
     */
    private void appendIntEntries(SparseIntArray array, List<String> list) {
        for (int i = 0; i < array.size(); i++) {
            list.add(array.keyAt(i) + "-" + array.valueAt(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends to the existing lists, so loading twice into the same object repeats every
     * "key-value" entry.
     */
    public void loadFromAdConfig(AdvConfigure adConfig) {
        this.mEnable = adConfig.isEnable();
        this.mMuted = adConfig.isMuted();
        this.mUseTestId = adConfig.isUseTestId();
        this.mAppOpenAdTime = adConfig.getAppOpenAdTime();
        this.mAdLimitLevel = adConfig.getAdLimitLevel();
        this.mAdLoadIntervalTime = adConfig.getAdLoadIntervalTime();
        // The callbacks themselves are not carried across a Parcel; only whether each one is set
        // is recorded.
        this.mHasAppOpenAdCallBack = adConfig.getAppOpenAdCallBack() != null;
        this.mHasGiftRestartDialogCallBack = adConfig.getGiftRestartDialogCallBack() != null;
        appendBooleanEntries(adConfig.getClassifyEnable(), mClassifyEnable);
        appendBooleanEntries(adConfig.getClassifyFirstEnable(), mClassifyFirstEnable);
        appendIntEntries(adConfig.getClassifyMaxCount(), mClassifyMaxCount);
    }

    @Override
    public String toString() {
        return "TestAdvConfigure{" +
                "mEnable=" + mEnable +
                ", mUseTestId=" + mUseTestId +
                ", mAdLimitLevel='" + mAdLimitLevel + '\'' +
                ", mAdLoadIntervalTime=" + mAdLoadIntervalTime +
                ", mMuted=" + mMuted +
                ", mAppOpenAdTime=" + mAppOpenAdTime +
                ", mClassifyEnable=" + mClassifyEnable +
                ", mClassifyFirstEnable=" + mClassifyFirstEnable +
                ", mClassifyMaxCount=" + mClassifyMaxCount +
                ", mHasAppOpenAdCallBack=" + mHasAppOpenAdCallBack +
                ", mHasGiftRestartDialogCallBack=" + mHasGiftRestartDialogCallBack +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor reads back.
        dest.writeByte((byte) (this.mEnable ? 1 : 0));
        dest.writeByte((byte) (this.mUseTestId ? 1 : 0));
        dest.writeString(this.mAdLimitLevel);
        dest.writeInt(this.mAdLoadIntervalTime);
        dest.writeByte((byte) (this.mMuted ? 1 : 0));
        dest.writeLong(this.mAppOpenAdTime);
        dest.writeStringList(this.mClassifyEnable);
        dest.writeStringList(this.mClassifyFirstEnable);
        dest.writeStringList(this.mClassifyMaxCount);
        dest.writeByte((byte) (this.mHasAppOpenAdCallBack ? 1 : 0));
        dest.writeByte((byte) (this.mHasGiftRestartDialogCallBack ? 1 : 0));
    }
}
