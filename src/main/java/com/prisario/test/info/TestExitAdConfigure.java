/*
 * Captures a parcelable snapshot of an ExitAdConfigure under a given name: the interstitial, rate
 * and exit dialog switches, the leaving dialog duration, and the theme, icon, text and gift
 * options. Both constructors start from the same defaults. loadFromAdConfig or the Parcel data
 * then replace every field. writeToParcel writes the name, three bytes, one int and four more
 * bytes, and the Parcel constructor must read them in exactly that sequence.
 */
package com.prisario.test.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.adv.configure.ExitAdConfigure;

public class TestExitAdConfigure implements Parcelable {

    public static final Creator<TestExitAdConfigure> CREATOR = new Creator<TestExitAdConfigure>() {
        @Override
        public TestExitAdConfigure createFromParcel(Parcel source) {
            return new TestExitAdConfigure(source);
        }

        @Override
        public TestExitAdConfigure[] newArray(int size) {
            return new TestExitAdConfigure[size];
        }
    };
    private String name;
    private boolean showInterstitialAd;
    private boolean showRateDialog;
    private boolean showExitDialog;
    private int leavingDialogDuration;
    private boolean blackTheme;
    private boolean largeIcon;
    private boolean showLeavingText;
    private boolean showRateGift;

    /**
     * Default values: only the interstitial, black theme and large icon flags start false, and the
     * duration starts at 2000.
     */
    public TestExitAdConfigure() {
        this.showInterstitialAd = false;
        this.showRateDialog = true;
        this.showExitDialog = true;
        this.leavingDialogDuration = 2000;
        this.blackTheme = false;
        this.largeIcon = false;
        this.showLeavingText = true;
        this.showRateGift = true;
    }

    @SuppressWarnings("ConstantConditions")
    protected TestExitAdConfigure(Parcel in) {
        // Seeds the same defaults as the no-argument constructor before reading; every field is
        // then read back from the Parcel below.
        this.showInterstitialAd = false;
        this.showRateDialog = true;
        this.showExitDialog = true;
        this.leavingDialogDuration = 2000;
        this.blackTheme = false;
        this.largeIcon = false;
        this.showLeavingText = true;
        this.showRateGift = true;
        // Fixed read order that matches writeToParcel. The duration is the only int, read between
        // the third and fourth boolean bytes.
        this.name = in.readString();
        this.showInterstitialAd = in.readByte() != 0;
        this.showRateDialog = in.readByte() != 0;
        this.showExitDialog = in.readByte() != 0;
        this.leavingDialogDuration = in.readInt();
        this.blackTheme = in.readByte() != 0;
        this.largeIcon = in.readByte() != 0;
        this.showLeavingText = in.readByte() != 0;
        this.showRateGift = in.readByte() != 0;
    }

    /**
     * Copies all nine values; nothing from a previous load survives.
     */
    public void loadFromAdConfig(String name, ExitAdConfigure adConfig) {
        this.name = name;
        this.showInterstitialAd = adConfig.isShowInterstitialAd();
        this.showRateDialog = adConfig.isShowRateDialog();
        this.showExitDialog = adConfig.isShowExitDialog();
        this.leavingDialogDuration = adConfig.getLeavingDialogDuration();
        this.blackTheme = adConfig.isBlackTheme();
        this.largeIcon = adConfig.isLargeIcon();
        this.showLeavingText = adConfig.isShowLeavingText();
        this.showRateGift = adConfig.isShowRateGift();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TestExitAdConfigure{" +
                "mName='" + name + '\'' +
                ", mShowInterstitialAd=" + showInterstitialAd +
                ", mShowRateDialog=" + showRateDialog +
                ", mShowExitDialog=" + showExitDialog +
                ", mLeavingDialogDuration=" + leavingDialogDuration +
                ", mBlackTheme=" + blackTheme +
                ", mLargeIcon=" + largeIcon +
                ", mShowLeavingText=" + showLeavingText +
                ", mShowRateGift=" + showRateGift +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeByte((byte) (this.showInterstitialAd ? 1 : 0));
        dest.writeByte((byte) (this.showRateDialog ? 1 : 0));
        dest.writeByte((byte) (this.showExitDialog ? 1 : 0));
        // Keep this int in the same position as the readInt in the Parcel constructor, or every
        // later byte is misread.
        dest.writeInt(this.leavingDialogDuration);
        dest.writeByte((byte) (this.blackTheme ? 1 : 0));
        dest.writeByte((byte) (this.largeIcon ? 1 : 0));
        dest.writeByte((byte) (this.showLeavingText ? 1 : 0));
        dest.writeByte((byte) (this.showRateGift ? 1 : 0));
    }
}
