package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.entity.FontEntity;
import com.prisario.photoeditor.entity.FrameBean;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IGoHomeDelegate;
import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.IPhotoSaveListener;
import com.prisario.photoeditor.view.collage.template.Template;

import java.util.List;

/**
 * Parcelable bundle handed to the collage screen: the photos, an optional template, the
 * item the user came from (a font, a frame or a group name, with its edit type) and the
 * callbacks for saving, sharing and going home. The name, when given, is the folder the result is saved in.
 */
public class CollageParams implements Parcelable {

    /**
     * Extra key the params travel under; the sending and receiving screens must use the same key.
     */
    public static final String EXTRA_PARAMS = "key_collage_params";

    private List<Photo> photos;
    private String name;
    private Template template;
    private int templateGroup;
    private int templateIndex;
    /**
     * Stays -1 when no edit type is given.
     */
    private int editType = -1;
    /**
     * A FontEntity, a FrameBean.Frame or a String; it is written with writeValue, so any other
     * type must be one Parcel can marshal, or writing throws.
     */
    private Object editItem;
    private IPhotoSaveListener saveListener;
    private IGoShareDelegate shareDelegate;
    private IGoHomeDelegate goHomeDelegate;

    public CollageParams() {
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public CollageParams setPhotos(List<Photo> photos) {
        this.photos = photos;
        return this;
    }

    public String getName() {
        return name;
    }

    public Template getTemplate() {
        return template;
    }

    public CollageParams setTemplate(Template template) {
        this.template = template;
        return this;
    }

    public int getTemplateGroup() {
        return templateGroup;
    }

    public CollageParams setTemplateGroup(int templateGroup) {
        this.templateGroup = templateGroup;
        return this;
    }

    public int getTemplateIndex() {
        return templateIndex;
    }

    public CollageParams setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
        return this;
    }

    public int getEditType() {
        return editType;
    }

    public CollageParams setEditType(int editType) {
        this.editType = editType;
        return this;
    }

    public Object getEditItem() {
        return editItem;
    }

    public CollageParams setEditItem(Object editItem) {
        this.editItem = editItem;
        return this;
    }

    public IPhotoSaveListener getSaveListener() {
        return saveListener;
    }

    public CollageParams setSaveListener(IPhotoSaveListener saveListener) {
        this.saveListener = saveListener;
        return this;
    }

    public IGoShareDelegate getShareDelegate() {
        return shareDelegate;
    }

    public CollageParams setShareDelegate(IGoShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
        return this;
    }

    public IGoHomeDelegate getGoHomeDelegate() {
        return goHomeDelegate;
    }

    public CollageParams setGoHomeDelegate(IGoHomeDelegate goHomeDelegate) {
        this.goHomeDelegate = goHomeDelegate;
        return this;
    }

    /**
     * The font to start the text tool with, when the collage was opened from a font.
     */
    public FontEntity getDefaultFont() {
        // Null when the item is missing or is not a font.
        return editItem instanceof FontEntity ? (FontEntity) editItem : null;
    }

    /**
     * The frame to start with, when the collage was opened from a frame.
     */
    public FrameBean.Frame getInitialFrame() {
        // Null when the item is missing or is not a frame.
        return editItem instanceof FrameBean.Frame ? (FrameBean.Frame) editItem : null;
    }

    /**
     * The group (background or sticker, by edit type) to select first, when the collage was opened
     * from a group.
     */
    public String getInitialPath() {
        // Null when the item is missing or is not a String.
        return editItem instanceof String ? (String) editItem : null;
    }

    public static final Parcelable.Creator<CollageParams> CREATOR = new Parcelable.Creator<CollageParams>() {
        @Override
        public CollageParams createFromParcel(Parcel source) {
            return new CollageParams(source);
        }

        @Override
        public CollageParams[] newArray(int size) {
            return new CollageParams[size];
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
        // A null photo list is written as a marker and read back as null, not as an empty list.
        dest.writeString(this.name);
        // A null template is read back as null.
        dest.writeParcelable(this.template, flags);
        dest.writeInt(this.templateGroup);
        dest.writeInt(this.templateIndex);
        dest.writeInt(this.editType);
        // writeValue stores a type tag with the item, so readValue gives back the same kind of
        // object.
        dest.writeValue(this.editItem);
        // Each delegate is stored with its class name and rebuilt through that class's CREATOR, so
        // every implementation needs a CREATOR of its own.
        dest.writeParcelable(this.saveListener, flags);
        dest.writeParcelable(this.shareDelegate, flags);
        dest.writeParcelable(this.goHomeDelegate, flags);
    }

    protected CollageParams(Parcel in) {
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.name = in.readString();
        this.template = in.readParcelable(Template.class.getClassLoader());
        this.templateGroup = in.readInt();
        this.templateIndex = in.readInt();
        this.editType = in.readInt();
        // This loader must be able to reach the item's class, for example a FontEntity, or reading
        // fails.
        this.editItem = in.readValue(CollageParams.class.getClassLoader());
        this.saveListener = in.readParcelable(IPhotoSaveListener.class.getClassLoader());
        this.shareDelegate = in.readParcelable(IGoShareDelegate.class.getClassLoader());
        this.goHomeDelegate = in.readParcelable(IGoHomeDelegate.class.getClassLoader());
    }
}
