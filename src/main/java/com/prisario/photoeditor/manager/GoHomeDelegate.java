/*
 * Default home delegate that adds no step of its own: goHome runs the caller's continuation at
 * once. It keeps no state, so parcelling writes nothing, the Parcel constructor reads nothing, and
 * every unparcelled copy behaves the same.
 */
package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Default go-home delegate: the caller's own step (closing the editor screens) is all it does.
 */
public class GoHomeDelegate implements IGoHomeDelegate {

    public GoHomeDelegate() {
    }

    @Override
    public void goHome(Activity activity, Runnable onContinue) {
        // The continuation runs synchronously, on the calling thread, before goHome returns.
        onContinue.run();
    }

    public static final Parcelable.Creator<GoHomeDelegate> CREATOR = new Parcelable.Creator<GoHomeDelegate>() {
        @Override
        public GoHomeDelegate createFromParcel(Parcel source) {
            return new GoHomeDelegate(source);
        }

        @Override
        public GoHomeDelegate[] newArray(int size) {
            return new GoHomeDelegate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected GoHomeDelegate(Parcel in) {
    }
}
