/*
 * Captures a parcelable snapshot of an EnterAdConfigure under a given name. The snapshot also
 * holds whether EnterAdRequest reports that the enter ad has already run. Fields are written and
 * read in the same fixed order: the name, then three boolean bytes.
 */
package com.prisario.test.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.adv.configure.EnterAdConfigure;

public class TestEnterAdConfigure implements Parcelable {

    public static final Creator<TestEnterAdConfigure> CREATOR = new Creator<TestEnterAdConfigure>() {
        @Override
        public TestEnterAdConfigure createFromParcel(Parcel source) {
            return new TestEnterAdConfigure(source);
        }

        @Override
        public TestEnterAdConfigure[] newArray(int size) {
            return new TestEnterAdConfigure[size];
        }
    };
    private String name;
    private boolean finishActivityWhenAdOpened;
    /**
     * Defaults to true until loadFromAdConfig replaces it.
     */
    private boolean showInterstitialAd = true;
    private boolean enterAdExecuted;

    public TestEnterAdConfigure() {
    }

    @SuppressWarnings("ConstantConditions")
    protected TestEnterAdConfigure(Parcel in) {
        // The name is read first because writeToParcel writes it first; a null name survives the
        // round trip.
        this.name = in.readString();
        this.finishActivityWhenAdOpened = in.readByte() != 0;
        this.showInterstitialAd = in.readByte() != 0;
        this.enterAdExecuted = in.readByte() != 0;
    }

    public void loadFromAdConfig(String name, EnterAdConfigure adConfig) {
        this.name = name;
        this.finishActivityWhenAdOpened = adConfig.isFinishActivityWhenAdOpened();
        this.showInterstitialAd = adConfig.isShowInterstitialAd();
        // This flag comes from EnterAdRequest's static state at the moment of loading, not from
        // adConfig, so it can differ between two loads of the same config.
        this.enterAdExecuted = com.prisario.adv.request.EnterAdRequest.isEnterAdExecuted();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TestEnterAdConfigure{" +
                "mName='" + name + '\'' +
                ", mFinishActivityWhenAdOpened=" + finishActivityWhenAdOpened +
                ", mShowInterstitialAd=" + showInterstitialAd +
                ", mEnterAdExecuted=" + enterAdExecuted +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte((byte) (this.finishActivityWhenAdOpened ? 1 : 0));
        dest.writeByte((byte) (this.showInterstitialAd ? 1 : 0));
        dest.writeByte((byte) (this.enterAdExecuted ? 1 : 0));
    }
}
