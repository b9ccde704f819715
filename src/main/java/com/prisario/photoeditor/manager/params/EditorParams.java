/*
 * Carries the single-photo editor's inputs from the caller to the screen as an intent extra under
 * EXTRA_KEY. Callers fill it with chained setters, each returning this. The screen gets it back
 * through CREATOR, which reads the fields in exactly the order writeToParcel wrote them. editItem
 * is an untyped Object, so it is written with writeValue, which accepts only value types Parcel
 * knows, such as strings, Parcelables and Serializables.
 */
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.IPhotoSaveListener;

/**
 * Parcelable bundle handed to the single-photo editor: the photo to edit, an optional filter
 * or item to start with, and the callbacks for saving, sharing and going home. The name, when
 * given, is the folder the result is saved in (as in StitchParams, it has no setter).
 */
public class EditorParams implements Parcelable {

    public static final String EXTRA_KEY = "key_editor_params";

    private String photoPath;
    private String name;
    private String filter;
    /**
     * -1 is the value when no edit type is given, and it survives parcelling unchanged.
     */
    private int editType = -1;
    /**
     * Stored as given with no type check; what it holds goes with editType.
     */
    private Object editItem;
    private IPhotoSaveListener saveListener;
    private IGoShareDelegate shareDelegate;
    private IGoHomeDelegate goHomeDelegate;

    public EditorParams() {
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public EditorParams setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getFilter() {
        return filter;
    }

    public EditorParams setFilter(String filter) {
        this.filter = filter;
        return this;
    }

    public int getEditType() {
        return editType;
    }

    public EditorParams setEditType(int editType) {
        this.editType = editType;
        return this;
    }

    public Object getEditItem() {
        return editItem;
    }

    public EditorParams setEditItem(Object editItem) {
        this.editItem = editItem;
        return this;
    }

    public IPhotoSaveListener getSaveListener() {
        return saveListener;
    }

    public EditorParams setSaveListener(IPhotoSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public IGoShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public EditorParams setShareDelegate(IGoShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
        return this;
    }

    public IGoHomeDelegate getGoHomeDelegate() {
        return goHomeDelegate;
    }

    public EditorParams setGoHomeDelegate(IGoHomeDelegate goHomeDelegate) {
        this.goHomeDelegate = goHomeDelegate;
        return this;
    }

    public static final Parcelable.Creator<EditorParams> CREATOR = new Parcelable.Creator<EditorParams>() {
        @Override
        public EditorParams createFromParcel(Parcel source) {
            return new EditorParams(source);
        }

        @Override
        public EditorParams[] newArray(int size) {
            return new EditorParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the read order in the Parcel constructor.
        dest.writeString(this.photoPath);
        dest.writeString(this.name);
        dest.writeString(this.filter);
        dest.writeInt(this.editType);
        // writeValue throws a RuntimeException for an edit item type Parcel cannot write, so an
        // unsupported item fails at parcelling time rather than when the screen reads it.
        dest.writeValue(this.editItem);
        // A null listener or delegate is written as null and read back as null, so each of the
        // three can be missing on the screen side.
        dest.writeParcelable(this.saveListener, flags);
        dest.writeParcelable(this.shareDelegate, flags);
        dest.writeParcelable(this.goHomeDelegate, flags);
    }

    protected EditorParams(Parcel in) {
        this.photoPath = in.readString();
        this.name = in.readString();
        this.filter = in.readString();
        this.editType = in.readInt();
        // This class's own loader is used so that a Parcelable or Serializable edit item of this
        // app's classes can be recreated.
        this.editItem = in.readValue(EditorParams.class.getClassLoader());
        // writeParcelable stored each callback's class name, so the same concrete class is rebuilt
        // through its CREATOR: a GoShareDelegate written here comes back as a GoShareDelegate.
        this.saveListener = in.readParcelable(IPhotoSaveListener.class.getClassLoader());
        this.shareDelegate = in.readParcelable(IGoShareDelegate.class.getClassLoader());
        this.goHomeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }
}
