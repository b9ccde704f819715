/*
 * Default share delegate that adds no step of its own: goShare runs the caller's continuation at
 * once. It keeps no state, so parcelling writes nothing, the Parcel constructor reads nothing, and
 * every unparcelled copy behaves the same.
 */
package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Default share delegate: it has no step of its own, so the share screen opens at once.
 */
public class GoShareDelegate implements IGoShareDelegate {

    public GoShareDelegate() {
    }

    @Override
    public void goShare(Activity activity, Runnable onContinue) {
        // The continuation runs synchronously, on the calling thread, before goShare returns.
        onContinue.run();
    }

    public static final Parcelable.Creator<GoShareDelegate> CREATOR = new Parcelable.Creator<GoShareDelegate>() {
        @Override
        public GoShareDelegate createFromParcel(Parcel source) {
            return new GoShareDelegate(source);
        }

        @Override
        public GoShareDelegate[] newArray(int size) {
            return new GoShareDelegate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected GoShareDelegate(Parcel in) {
    }
}
