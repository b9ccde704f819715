package com.prisario.photoeditor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Default save listener. The save task has already put the files into the media store and told
 * the photo scanner, so nothing is left to do here.
 */
public class PhotoSaveListener implements IPhotoSaveListener {

    public PhotoSaveListener() {
    }

    /**
     * Empty by design: the files are already in the media store and scanned when this is called.
     */
    @Override
    public void onPhotosSaved(List<String> paths) {
    }

    /**
     * Needed so the listener can be read back when a params bundle holding it is unparcelled.
     */
    public static final Parcelable.Creator<PhotoSaveListener> CREATOR = new Parcelable.Creator<PhotoSaveListener>() {
        @Override
        public PhotoSaveListener createFromParcel(Parcel source) {
            return new PhotoSaveListener(source);
        }

        @Override
        public PhotoSaveListener[] newArray(int size) {
            return new PhotoSaveListener[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the class has no state; the Parcel constructor reads nothing to
     * match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PhotoSaveListener(Parcel in) {
    }
}
