package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.manager.IGoHomeDelegate;

/**
 * Parcelable bundle handed to the share screen: where "home" leads once the user is done.
 */
public class ShareParams implements Parcelable {

    public static final String EXTRA_KEY = "key_share_params";

    /**
     * Null until set. The no-argument constructor leaves it unset, and a null delegate is written
     * to and read from the parcel as null.
     */
    private IGoHomeDelegate goHomeDelegate;

    public ShareParams() {
    }

    public IGoHomeDelegate getGoHomeDelegate() {
        return goHomeDelegate;
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public ShareParams setGoHomeDelegate(IGoHomeDelegate goHomeDelegate) {
        this.goHomeDelegate = goHomeDelegate;
        return this;
    }

    public static final Parcelable.Creator<ShareParams> CREATOR = new Parcelable.Creator<ShareParams>() {
        @Override
        public ShareParams createFromParcel(Parcel source) {
            return new ShareParams(source);
        }

        @Override
        public ShareParams[] newArray(int size) {
            return new ShareParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the read order in the Parcel constructor.
        dest.writeParcelable(this.goHomeDelegate, flags);
    }

    protected ShareParams(Parcel in) {
        // Reads the one value writeToParcel writes, using the interface's class loader to find the
        // delegate's concrete class.
        this.goHomeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }
}
