/*
 * Holds the input for the stitch screen: the picked photos, a name and the save, share and go-home
 * handlers. The setters return this so that callers can chain them. The object travels as a
 * Parcelable whose write and read sides mirror each other field by field.
 */
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.IPhotoSaveListener;

import java.util.List;

public class StitchParams implements Parcelable {

    public static final String TAG = "StitchParams";

    private List<Photo> photos;
    private String name;

    private IPhotoSaveListener saveListener;
    private IGoShareDelegate shareDelegate;
    private IGoHomeDelegate goHomeDelegate;

    public StitchParams() { }

    public IGoHomeDelegate getGoHomeDelegate() {
        return goHomeDelegate;
    }

    public IGoShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public String getName() {
        return name;
    }

    public IPhotoSaveListener getSaveListener() {
        return saveListener;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public StitchParams setGoHomeDelegate(IGoHomeDelegate goHomeDelegate) {
        this.goHomeDelegate = goHomeDelegate;
        return this;
    }

    public StitchParams setShareDelegate(IGoShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
        return this;
    }

    public StitchParams setSaveListener(IPhotoSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public StitchParams setPhotos(List<Photo> photos) {
        this.photos = photos;
        return this;
    }

    public static final Parcelable.Creator<StitchParams> CREATOR = new Parcelable.Creator<StitchParams>() {
        @Override
        public StitchParams createFromParcel(Parcel source) {
            return new StitchParams(source);
        }

        @Override
        public StitchParams[] newArray(int size) {
            return new StitchParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the parcel constructor reads them back in the
        // same order; adding or moving a field means changing both sides together.
        dest.writeTypedList(this.photos);
        dest.writeString(this.name);
        // Each handler must itself be Parcelable. writeParcelable records its concrete class, and
        // the reader uses each interface's class loader to find that class again.
        dest.writeParcelable(this.saveListener, flags);
        dest.writeParcelable(this.shareDelegate, flags);
        dest.writeParcelable(this.goHomeDelegate, flags);
    }

    protected StitchParams(Parcel in) {
        // createTypedArrayList builds a new ArrayList through Photo.CREATOR, so the restored list
        // is not the one originally set; a null list written by writeTypedList comes back as null.
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.name = in.readString();
        this.saveListener = in.readParcelable(IPhotoSaveListener.class.getClassLoader());
        this.shareDelegate = in.readParcelable(IGoShareDelegate.class.getClassLoader());
        this.goHomeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }
}
