/*
 * Captures a parcelable snapshot of a FeatureAdConfigure under a given name. When the config is
 * also an IntervalAdConfigure, the snapshot adds its interval classify and type strings,
 * interstitial flag and default count. The Parcel constructor reads the fields in the order
 * writeToParcel writes them: a string, two bytes, two strings, a byte and an int.
 */
package com.prisario.test.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.adv.configure.FeatureAdConfigure;
import com.prisario.adv.configure.IntervalAdConfigure;

public class TestFeatureAdConfigure implements Parcelable {

    public static final Creator<TestFeatureAdConfigure> CREATOR = new Creator<TestFeatureAdConfigure>() {
        @Override
        public TestFeatureAdConfigure createFromParcel(Parcel source) {
            return new TestFeatureAdConfigure(source);
        }

        @Override
        public TestFeatureAdConfigure[] newArray(int size) {
            return new TestFeatureAdConfigure[size];
        }
    };
    private String name;
    private boolean finishActivityWhenAdOpened;
    private boolean showGiftAdWhenFailed;
    /**
     * These four interval fields are set only for interval configs; on a fresh object they stay
     * null, null, false and 0.
     */
    private String intervalClassify;
    private String intervalType;
    private boolean showInterstitialAd;
    private int defaultIntervalCount;

    public TestFeatureAdConfigure() {
    }

    @SuppressWarnings("ConstantConditions")
    protected TestFeatureAdConfigure(Parcel in) {
        // String fields may be null; writeString and readString carry a null through unchanged.
        this.name = in.readString();
        this.finishActivityWhenAdOpened = in.readByte() != 0;
        this.showGiftAdWhenFailed = in.readByte() != 0;
        this.intervalClassify = in.readString();
        this.intervalType = in.readString();
        this.showInterstitialAd = in.readByte() != 0;
        this.defaultIntervalCount = in.readInt();
    }

    public void loadFromAdConfig(String name, FeatureAdConfigure adConfig) {
        this.name = name;
        this.finishActivityWhenAdOpened = adConfig.isFinishActivityWhenAdOpened();
        this.showGiftAdWhenFailed = adConfig.isShowGiftAdWhenFailed();
        // A plain FeatureAdConfigure skips this block, so the interval fields keep whatever they
        // held before. That is the defaults on a new object, or the values from an earlier
        // interval load on a reused one.
        if (adConfig instanceof IntervalAdConfigure) {
            IntervalAdConfigure intervalAdConfig = (IntervalAdConfigure) adConfig;
            this.intervalClassify = intervalAdConfig.getIntervalClassify();
            this.intervalType = intervalAdConfig.getIntervalType();
            this.showInterstitialAd = intervalAdConfig.isShowInterstitialAd();
            this.defaultIntervalCount = intervalAdConfig.getDefaultIntervalCount();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TestFeatureAdConfigure{" +
                "mName='" + name + '\'' +
                ", mFinishActivityWhenAdOpened=" + finishActivityWhenAdOpened +
                ", mShowGiftAdWhenFailed=" + showGiftAdWhenFailed +
                ", mIntervalClassify='" + intervalClassify + '\'' +
                ", mIntervalType='" + intervalType + '\'' +
                ", mShowInterstitialAd=" + showInterstitialAd +
                ", mDefaultIntervalCount=" + defaultIntervalCount +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte((byte) (this.finishActivityWhenAdOpened ? 1 : 0));
        dest.writeByte((byte) (this.showGiftAdWhenFailed ? 1 : 0));
        dest.writeString(this.intervalClassify);
        dest.writeString(this.intervalType);
        dest.writeByte((byte) (this.showInterstitialAd ? 1 : 0));
        // The final int must stay last to match the readInt at the end of the Parcel constructor.
        dest.writeInt(this.defaultIntervalCount);
    }
}
