/*
 * Gathers the photos and the save, share and home callbacks into one object that chained setters
 * fill and that crosses component boundaries as a Parcel. writeToParcel flattens the five fields
 * one after another. Android rebuilds the object through CREATOR, which calls the Parcel
 * constructor to read them back. Each callback is itself written as a Parcelable, so each
 * interface type must be Parcelable for the writes to compile.
 */
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.IPhotoSaveListener;

import java.util.List;

/**
 * Parcelable bundle handed to the multi-fit screen: the photos and the callbacks for saving,
 * sharing and going home. The name, when given, is the folder the results are saved in.
 */
public class MultiFitParams implements Parcelable {

    /**
     * Sender and receiver must use this same string to put and get the bundle.
     */
    public static final String EXTRA_KEY = "key_multi_fit_params";

    /**
     * A null list survives the round trip as null, because writeTypedList marks it and
     * createTypedArrayList returns null for that mark.
     */
    private List<Photo> photos;
    private String name;
    private IPhotoSaveListener saveListener;
    private IGoShareDelegate shareDelegate;
    private IGoHomeDelegate goHomeDelegate;

    public MultiFitParams() {
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Each setter returns this, so a bundle can be built in one chained expression.
     */
    public MultiFitParams setPhotos(List<Photo> photos) {
        this.photos = photos;
        return this;
    }

    public String getName() {
        return name;
    }

    public IPhotoSaveListener getSaveListener() {
        return saveListener;
    }

    public MultiFitParams setSaveListener(IPhotoSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public IGoShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public MultiFitParams setShareDelegate(IGoShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
        return this;
    }

    public IGoHomeDelegate getGoHomeDelegate() {
        return goHomeDelegate;
    }

    public MultiFitParams setGoHomeDelegate(IGoHomeDelegate goHomeDelegate) {
        this.goHomeDelegate = goHomeDelegate;
        return this;
    }

    /**
     * Android finds this static field by its exact name to rebuild instances; newArray serves
     * arrays of them.
     */
    public static final Parcelable.Creator<MultiFitParams> CREATOR = new Parcelable.Creator<MultiFitParams>() {
        @Override
        public MultiFitParams createFromParcel(Parcel source) {
            return new MultiFitParams(source);
        }

        @Override
        public MultiFitParams[] newArray(int size) {
            return new MultiFitParams[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the read order in the Parcel constructor.
        dest.writeTypedList(this.photos);
        dest.writeString(this.name);
        // The flags are passed on so that nested objects know how the parcel is being written.
        dest.writeParcelable(this.saveListener, flags);
        dest.writeParcelable(this.shareDelegate, flags);
        dest.writeParcelable(this.goHomeDelegate, flags);
    }

    protected MultiFitParams(Parcel in) {
        // Photo.CREATOR builds each element, so the receiver gets a new ArrayList of new Photo
        // objects.
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.name = in.readString();
        // Each callback is read with its interface's class loader, which must be able to load the
        // concrete class that was written.
        this.saveListener = in.readParcelable(IPhotoSaveListener.class.getClassLoader());
        this.shareDelegate = in.readParcelable(IGoShareDelegate.class.getClassLoader());
        this.goHomeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }
}
