/*
 * Implements the photo library's share hook by showing the features interstitial, which calls
 * onComplete when it closes. The class has no state, so parcelling writes nothing and restoring
 * creates a new empty instance.
 */
package com.prisario.videoeditor.model;

import android.app.Activity;
import android.os.Parcel;

import com.prisario.photoeditor.manager.IGoShareDelegate;

public class PhotoLibShowAdsDelegate implements IGoShareDelegate {
    public PhotoLibShowAdsDelegate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PhotoLibShowAdsDelegate(Parcel in) {
    }

    @Override
    public void goShare(Activity activity, Runnable onComplete) {
        AdHelper.showFeaturesInterstitial(activity, onComplete);
    }

    public static final Creator<PhotoLibShowAdsDelegate> CREATOR = new Creator<PhotoLibShowAdsDelegate>() {
        @Override
        public PhotoLibShowAdsDelegate createFromParcel(Parcel source) {
            return new PhotoLibShowAdsDelegate(source);
        }

        @Override
        public PhotoLibShowAdsDelegate[] newArray(int size) {
            return new PhotoLibShowAdsDelegate[size];
        }
    };
}
