/*
 * Bundles six parcelable configuration snapshots into one object that can be passed whole through
 * a Parcel. The no-argument constructor creates only the "other" part. The remaining five stay
 * null until their setters are called. writeToParcel writes each part with writeParcelable, and
 * the Parcel constructor reads them back in that same order, each with its own class's loader.
 * Changing the order on only one side would hand a part the bytes of its neighbour.
 */
package com.prisario.test.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TestData implements Parcelable {

    public static final Creator<TestData> CREATOR = new Creator<TestData>() {
        @Override
        public TestData createFromParcel(Parcel source) {
            return new TestData(source);
        }

        @Override
        public TestData[] newArray(int size) {
            return new TestData[size];
        }
    };
    private TestAdvConfigure advConfigure;
    private TestAppWallConfigure appWallConfigure;
    private TestEnterAdConfigure enterAdConfigure;
    private TestExitAdConfigure exitAdConfigure;
    private TestFeatureAdConfigure featureAdConfigure;
    private TestOtherConfigure otherConfigure;

    public TestData() {
        // The "other" part has no setter, so this constructor is where a locally built instance
        // gets it, which backs the @NonNull getter.
        this.otherConfigure = new TestOtherConfigure();
    }

    protected TestData(Parcel in) {
        // Passing each class's loader lets the Parcel find the concrete type that writeParcelable
        // recorded.
        this.advConfigure = in.readParcelable(TestAdvConfigure.class.getClassLoader());
        this.appWallConfigure = in.readParcelable(TestAppWallConfigure.class.getClassLoader());
        this.enterAdConfigure = in.readParcelable(TestEnterAdConfigure.class.getClassLoader());
        this.exitAdConfigure = in.readParcelable(TestExitAdConfigure.class.getClassLoader());
        this.featureAdConfigure = in.readParcelable(TestFeatureAdConfigure.class.getClassLoader());
        this.otherConfigure = in.readParcelable(TestOtherConfigure.class.getClassLoader());
    }

    /**
     * May return null if setAdvConfigure was never called.
     */
    public TestAdvConfigure getAdvConfigure() {
        return advConfigure;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TestAppWallConfigure getAppWallConfigure() {
        return appWallConfigure;
    }

    public TestEnterAdConfigure getEnterAdConfigure() {
        return enterAdConfigure;
    }

    public TestExitAdConfigure getExitAdConfigure() {
        return exitAdConfigure;
    }

    public TestFeatureAdConfigure getFeatureAdConfigure() {
        return featureAdConfigure;
    }

    /**
     * Non-null holds for objects built by the no-argument constructor, since nothing else replaces
     * this field.
     */
    @NonNull
    public TestOtherConfigure getOtherConfigure() {
        return otherConfigure;
    }

    public void setAdvConfigure(TestAdvConfigure advConfigure) {
        this.advConfigure = advConfigure;
    }

    public void setAppWallConfigure(TestAppWallConfigure appWallConfigure) {
        this.appWallConfigure = appWallConfigure;
    }

    public void setEnterAdConfigure(TestEnterAdConfigure enterAdConfigure) {
        this.enterAdConfigure = enterAdConfigure;
    }

    public void setExitAdConfigure(TestExitAdConfigure exitAdConfigure) {
        this.exitAdConfigure = exitAdConfigure;
    }

    public void setFeatureAdConfigure(TestFeatureAdConfigure featureAdConfigure) {
        this.featureAdConfigure = featureAdConfigure;
    }

    @Override
    public String toString() {
        return "TestData{" +
                "mTestAdvConfigure=" + advConfigure +
                ", mTestAppWallConfigure=" + appWallConfigure +
                ", mTestEnterAdConfigure=" + enterAdConfigure +
                ", mTestExitAdConfigure=" + exitAdConfigure +
                ", mTestFeatureAdConfigure=" + featureAdConfigure +
                ", mTestOtherConfigure=" + otherConfigure +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records a null marker for an unset part, so null fields come back
        // as null after reading.
        dest.writeParcelable(this.advConfigure, flags);
        dest.writeParcelable(this.appWallConfigure, flags);
        dest.writeParcelable(this.enterAdConfigure, flags);
        dest.writeParcelable(this.exitAdConfigure, flags);
        dest.writeParcelable(this.featureAdConfigure, flags);
        dest.writeParcelable(this.otherConfigure, flags);
    }
}
