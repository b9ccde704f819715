/*
 * Carries the freestyle screen's photos and callbacks as an intent extra under EXTRA_KEY. Callers
 * chain the setters, each returning this. CREATOR rebuilds the bundle by reading the fields in the
 * order writeToParcel wrote them: the photos first, then the name, then the three callbacks.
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
 * Parcelable bundle handed to the freestyle screen: the photos and the callbacks for saving,
 * sharing and going home. The name, when given, is the folder the result is saved in.
 */
public class FreestyleParams implements Parcelable {

    public static final String EXTRA_KEY = "key_freestyle_params";

    /**
     * An unparcelled bundle holds a new list whose entries are built by Photo.CREATOR, not the
     * list the caller set.
     */
    private List<Photo> photos;
    private String name;
    private IPhotoSaveListener saveListener;
    private IGoShareDelegate shareDelegate;
    private IGoHomeDelegate goHomeDelegate;

    public FreestyleParams() {
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public FreestyleParams setPhotos(List<Photo> photos) {
        this.photos = photos;
        return this;
    }

    public String getName() {
        return name;
    }

    public IPhotoSaveListener getSaveListener() {
        return saveListener;
    }

    public FreestyleParams setSaveListener(IPhotoSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public IGoShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public FreestyleParams setShareDelegate(IGoShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
        return this;
    }

    public IGoHomeDelegate getGoHomeDelegate() {
        return goHomeDelegate;
    }

    public FreestyleParams setGoHomeDelegate(IGoHomeDelegate goHomeDelegate) {
        this.goHomeDelegate = goHomeDelegate;
        return this;
    }

    public static final Parcelable.Creator<FreestyleParams> CREATOR = new Parcelable.Creator<FreestyleParams>() {
        @Override
        public FreestyleParams createFromParcel(Parcel source) {
            return new FreestyleParams(source);
        }

        @Override
        public FreestyleParams[] newArray(int size) {
            return new FreestyleParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the read order in the Parcel constructor.
        dest.writeTypedList(this.photos);
        dest.writeString(this.name);
        // Each callback is written with its class name, so the reader recreates the same concrete
        // listener or delegate.
        dest.writeParcelable(this.saveListener, flags);
        dest.writeParcelable(this.shareDelegate, flags);
        dest.writeParcelable(this.goHomeDelegate, flags);
    }

    protected FreestyleParams(Parcel in) {
        // A null photo list was written as a -1 length and reads back as null; an empty list reads
        // back empty.
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.name = in.readString();
        // readParcelable returns null for a callback written as null, so any of the three may be
        // absent here.
        this.saveListener = in.readParcelable(IPhotoSaveListener.class.getClassLoader());
        this.shareDelegate = in.readParcelable(IGoShareDelegate.class.getClassLoader());
        this.goHomeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }
}
