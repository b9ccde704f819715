/*
 * Carries a photo list, a name and three callback objects through a Parcel, with chained setters
 * for building it before it is written. writeToParcel and the Parcel constructor handle the fields
 * in the same order: photos, name, save listener, share delegate, home delegate. The order must
 * match because a Parcel is read back in sequence. CREATOR hands each incoming Parcel to that
 * constructor.
 */
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.IPhotoSaveListener;

import java.util.List;

public class PicsewParams implements Parcelable {
    public static final String TAG = PicsewParams.class.getSimpleName();
    private List<Photo> photos;
    private String name;
    private IPhotoSaveListener photoSaveListener;
    private IGoShareDelegate shareDelegate;
    private IGoHomeDelegate homeDelegate;

    public PicsewParams() {}

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Reordering either side
     * shifts every later read onto the wrong value. Each callback is restored with its own
     * interface's class loader, and each one went through writeParcelable, so it is a Parcelable
     * object.
     */
    protected PicsewParams(Parcel in) {
        photos = in.createTypedArrayList(Photo.CREATOR);
        name = in.readString();
        photoSaveListener = in.readParcelable(IPhotoSaveListener.class.getClassLoader());
        shareDelegate = in.readParcelable(IGoShareDelegate.class.getClassLoader());
        homeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }

    public IGoHomeDelegate getHomeDelegate() {
        return homeDelegate;
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written here needs special handling, such as file descriptors.
        return 0;
    }

    public IGoShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public String getName() {
        return name;
    }

    public IPhotoSaveListener getPhotoSaveListener() {
        return photoSaveListener;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Each setter returns this so that calls can be chained, e.g. new
     * PicsewParams().setPhotos(list).setShareDelegate(delegate).
     */
    public PicsewParams setHomeDelegate(IGoHomeDelegate homeDelegate) {
        this.homeDelegate = homeDelegate;
        return this;
    }

    public PicsewParams setShareDelegate(IGoShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
        return this;
    }


    public PicsewParams setPhotoSaveListener(IPhotoSaveListener photoSaveListener) {
        this.photoSaveListener = photoSaveListener;
        return this;
    }


    public PicsewParams setPhotos(List<Photo> photos) {
        this.photos = photos;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null photos list is written as a null marker, so createTypedArrayList gives back null
        // rather than an empty list.
        dest.writeTypedList(photos);
        dest.writeString(name);
        dest.writeParcelable(photoSaveListener, flags);
        dest.writeParcelable(shareDelegate, flags);
        dest.writeParcelable(homeDelegate, flags);
    }

    public static final Creator<PicsewParams> CREATOR = new Creator<PicsewParams>() {
        @Override
        public PicsewParams createFromParcel(Parcel in) {
            return new PicsewParams(in);
        }

        @Override
        public PicsewParams[] newArray(int size) {
            return new PicsewParams[size];
        }
    };
}
