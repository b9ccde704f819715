/*
 * Bundles the save, share and home callbacks for the poster screens, plus a name. Chained setters
 * fill it, and it is sent as a Parcel. writeToParcel writes the name and then the three callbacks
 * as Parcelables. CREATOR hands a parcel to the protected constructor, which reads them back in
 * turn.
 */
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.IPhotoSaveListener;

/**
 * Parcelable bundle handed to the poster (template) screens: the callbacks for saving, sharing
 * and going home. The name, when given, is the folder the result is saved in.
 */
public class PosterParams implements Parcelable {

    /**
     * Sender and receiver must use this same key for the extra.
     */
    public static final String EXTRA_KEY = "key_poster_params";

    private String name;
    private IPhotoSaveListener saveListener;
    private IGoShareDelegate shareDelegate;
    private IGoHomeDelegate goHomeDelegate;

    public PosterParams() {
    }

    public String getName() {
        return name;
    }

    public IPhotoSaveListener getSaveListener() {
        return saveListener;
    }

    /**
     * Setters return this so that a bundle can be built in one chained expression.
     */
    public PosterParams setSaveListener(IPhotoSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public IGoShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public PosterParams setShareDelegate(IGoShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
        return this;
    }

    public IGoHomeDelegate getGoHomeDelegate() {
        return goHomeDelegate;
    }

    public PosterParams setGoHomeDelegate(IGoHomeDelegate goHomeDelegate) {
        this.goHomeDelegate = goHomeDelegate;
        return this;
    }

    /**
     * Android finds this static field by its name to rebuild PosterParams from a parcel.
     */
    public static final Parcelable.Creator<PosterParams> CREATOR = new Parcelable.Creator<PosterParams>() {
        @Override
        public PosterParams createFromParcel(Parcel source) {
            return new PosterParams(source);
        }

        @Override
        public PosterParams[] newArray(int size) {
            return new PosterParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the read order in the Parcel constructor.
        dest.writeString(this.name);
        // writeParcelable records the concrete class name, so the receiver rebuilds the same
        // callback type; null is written and read back as null.
        dest.writeParcelable(this.saveListener, flags);
        dest.writeParcelable(this.shareDelegate, flags);
        dest.writeParcelable(this.goHomeDelegate, flags);
    }

    protected PosterParams(Parcel in) {
        this.name = in.readString();
        // The interface's class loader must be able to load whichever concrete class was written.
        this.saveListener = in.readParcelable(IPhotoSaveListener.class.getClassLoader());
        this.shareDelegate = in.readParcelable(IGoShareDelegate.class.getClassLoader());
        this.goHomeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }
}
