/*
 * Holds the picker's settings: the mode, the pick limit, a filter, a pending edit and a chosen
 * template. They are filled through chained setters and sent as a Parcel. The eight fields are
 * written as ints, a string, a tagged value and a Parcelable, and the Parcel constructor reads
 * them back the same way. Any field left unset keeps its Java default, except the edit type, which
 * starts at -1.
 */
package com.prisario.photoeditor.manager.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.view.collage.template.Template;

/**
 * Parcelable bundle handed to the photo picker. The class type says what happens with the
 * picked photos (see PhotoSelectCallback): -1 decides by the filter, edit item and template,
 * 0 opens the editor, 1 the collage, 2 freestyle, 3 stitch, 4 multi-fit, 6 returns one photo.
 * The max count bounds how many photos can be picked; 0 leaves it to
 * PhotoEditorConfig.getMaxSelectCount().
 */
public class PhotoSelectParams implements Parcelable {

    public static final String EXTRA_KEY = "key_photo_select_params";

    private int classType;
    private int maxCount;
    private String filter;
    /**
     * -1 marks that no edit type was set. The other ints default to 0, so an unset class type
     * means 0, which opens the editor.
     */
    private int editType = -1;
    /**
     * Typed as Object, so it is parcelled with writeValue. A value of a type that
     * Parcel.writeValue does not support makes writing throw.
     */
    private Object editItem;
    private Template template;
    /**
     * The group and the index travel as plain ints beside the template; nothing here checks them
     * against it.
     */
    private int templateGroup;
    private int templateIndex;

    public PhotoSelectParams() {
    }

    public int getClassType() {
        return classType;
    }

    /**
     * Each setter returns this so that calls can be chained.
     */
    public PhotoSelectParams setClassType(int classType) {
        this.classType = classType;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public PhotoSelectParams setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public String getFilter() {
        return filter;
    }

    public PhotoSelectParams setFilter(String filter) {
        this.filter = filter;
        return this;
    }

    public int getEditType() {
        return editType;
    }

    public PhotoSelectParams setEditType(int editType) {
        this.editType = editType;
        return this;
    }

    public Object getEditItem() {
        return editItem;
    }

    public PhotoSelectParams setEditItem(Object editItem) {
        this.editItem = editItem;
        return this;
    }

    public Template getTemplate() {
        return template;
    }

    public PhotoSelectParams setTemplate(Template template) {
        this.template = template;
        return this;
    }

    public int getTemplateGroup() {
        return templateGroup;
    }

    public PhotoSelectParams setTemplateGroup(int templateGroup) {
        this.templateGroup = templateGroup;
        return this;
    }

    public int getTemplateIndex() {
        return templateIndex;
    }

    public PhotoSelectParams setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
        return this;
    }

    /**
     * Android looks this field up by name when it unparcels a PhotoSelectParams.
     */
    public static final Parcelable.Creator<PhotoSelectParams> CREATOR = new Parcelable.Creator<PhotoSelectParams>() {
        @Override
        public PhotoSelectParams createFromParcel(Parcel source) {
            return new PhotoSelectParams(source);
        }

        @Override
        public PhotoSelectParams[] newArray(int size) {
            return new PhotoSelectParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the read order in the Parcel constructor.
        dest.writeInt(this.classType);
        dest.writeInt(this.maxCount);
        dest.writeString(this.filter);
        dest.writeInt(this.editType);
        // writeValue stores a type tag before the value, which lets readValue rebuild it without
        // knowing the class in advance.
        dest.writeValue(this.editItem);
        // A null template is written as null and reads back as null.
        dest.writeParcelable(this.template, flags);
        dest.writeInt(this.templateGroup);
        dest.writeInt(this.templateIndex);
    }

    protected PhotoSelectParams(Parcel in) {
        this.classType = in.readInt();
        this.maxCount = in.readInt();
        this.filter = in.readString();
        this.editType = in.readInt();
        // This class's loader is passed so that a Parcelable or Serializable edit item from the
        // app's own classes can be loaded.
        this.editItem = in.readValue(PhotoSelectParams.class.getClassLoader());
        this.template = in.readParcelable(Template.class.getClassLoader());
        this.templateGroup = in.readInt();
        this.templateIndex = in.readInt();
    }
}
