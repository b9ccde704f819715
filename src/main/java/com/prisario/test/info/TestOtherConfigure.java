/*
 * Holds miscellaneous switches for a test panel: debug mode, hiding the enter ad or all ads, the
 * names of preloaded ads and the keys of the AdmobIdGroup map. Setters fill it piece by piece
 * before it is parcelled. writeToParcel writes three bytes and then two string lists, and the
 * Parcel constructor reads them back in the same order.
 */
package com.prisario.test.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.prisario.adv.request.AdmobIdGroup;
import app.util2.ArrayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TestOtherConfigure implements Parcelable {

    public static final Creator<TestOtherConfigure> CREATOR = new Creator<TestOtherConfigure>() {
        @Override
        public TestOtherConfigure createFromParcel(Parcel source) {
            return new TestOtherConfigure(source);
        }

        @Override
        public TestOtherConfigure[] newArray(int size) {
            return new TestOtherConfigure[size];
        }
    };
    private boolean mDebug;
    private boolean mHideEnterAd;
    private boolean mHideAllAds;
    /**
     * Both lists start empty and are only ever appended to by the methods below.
     */
    private List<String> mPreloadAds = new ArrayList<>();
    private List<String> mAdmobGroupNames = new ArrayList<>();

    public TestOtherConfigure() {
    }

    @SuppressWarnings("ConstantConditions")
    protected TestOtherConfigure(Parcel in) {
        // The read order mirrors writeToParcel: three flag bytes, then the preload list, then the
        // group names.
        this.mDebug = in.readByte() != 0;
        this.mHideEnterAd = in.readByte() != 0;
        this.mHideAllAds = in.readByte() != 0;
        this.mPreloadAds = in.createStringArrayList();
        this.mAdmobGroupNames = in.createStringArrayList();
    }

    /**
     * Adds only the map's keys and never clears the list first, so calling this twice with the
     * same map lists each name twice.
     */
    public void addAdmobGroupNames(@NonNull Map<String, AdmobIdGroup> groupIdList) {
        mAdmobGroupNames.addAll(groupIdList.keySet());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setHideAllAds(boolean hide) {
        mHideAllAds = hide;
    }

    public void setHideEnterAd(boolean hideEnterAd) {
        this.mHideEnterAd = hideEnterAd;
    }

    public void setPreloadAds(String[] preloadAds) {
        // Fills the list once. It runs only while the list is still empty and the given array has
        // at least one element, so later calls are ignored; for example, after {"a","b"}, a call
        // with {"c"} changes nothing.
        if (mPreloadAds.isEmpty() && ArrayUtils.getLength(preloadAds) > 0) {
            Collections.addAll(mPreloadAds, preloadAds);
        }
    }

    @Override
    public String toString() {
        return "TestOtherConfigure{" +
                "mDebug=" + mDebug +
                ", mHideEnterAd=" + mHideEnterAd +
                ", mHideAllAds=" + mHideAllAds +
                ", mPreloadAds=" + mPreloadAds +
                ", mAdmobGroupNames=" + mAdmobGroupNames +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.mDebug ? 1 : 0));
        dest.writeByte((byte) (this.mHideEnterAd ? 1 : 0));
        dest.writeByte((byte) (this.mHideAllAds ? 1 : 0));
        dest.writeStringList(this.mPreloadAds);
        dest.writeStringList(this.mAdmobGroupNames);
    }
}
