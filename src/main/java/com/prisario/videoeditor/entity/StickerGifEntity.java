/*
 * Describes a downloadable sticker group: a ResourceBean.GroupBean extended with a remote path,
 * size, display name, shop-hide flag, preview icon, count and a local flag. getUrl and
 * getLocalPath derive the download address and the on-disk folder from the path and group name.
 * Instances travel through an Android Parcel, where writeToParcel and the Parcel constructor
 * handle the fields in one shared order, own fields first and then the inherited group fields. The
 * local flag is not among them, so an unparcelled copy reports local as false.
 */
package com.prisario.videoeditor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.prisario.photoeditor.entity.ResourceBean;

import java.io.File;
import java.io.Serializable;

import app.download.AppPaths;
import app.coroutine.FilterDownloadHelper;

public class StickerGifEntity extends ResourceBean.GroupBean implements Parcelable, Serializable, Cloneable {

    private String path;//gif网络下载路径
    private float size;//占地内存大小
    private String displayName;//gif名称
    private boolean shopHide = false;//是否隐藏

    private String previewIcon;//预览图
    private int count = 0;
    private boolean local;


    public StickerGifEntity() {
    }

    public int getCount() {
        return count;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLocalPath() {
        // Only a path ending in .pag selects the pag folder, and everything else, including a null
        // path, goes to gif. For example, path a.pag with group name hearts gives
        // ROOT_DIR/pag/hearts.
        if (path != null && path.endsWith(".pag")) {
            return FilterDownloadHelper.ROOT_DIR + File.separator + "pag" + File.separator + getGroup_name();
        }
        return FilterDownloadHelper.ROOT_DIR + File.separator + "gif" + File.separator + getGroup_name();
    }

    public String getPath() {
        return path;
    }

    public String getPreviewIcon() {
        return previewIcon;
    }

    public float getSize() {
        return this.size;
    }

    public String getUrl() {
        // Plain concatenation with no separator added, so path must supply any separator BASE_URL
        // lacks; a null path yields BASE_URL followed by the text null.
        return AppPaths.BASE_URL + path;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isShopHide() {
        return shopHide;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreviewIcon(String previewIcon) {
        this.previewIcon = previewIcon;
    }

    public void setShopHide(boolean shopHide) {
        this.shopHide = shopHide;
    }

    public void setSize(float size) {
        this.size = size;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so this order must match the Parcel constructor exactly;
        // adding a field means adding it at the same position in both places.
        dest.writeString(this.path);
        dest.writeFloat(this.size);
        dest.writeString(this.displayName);
        // The boolean goes in as one byte, 1 or 0, and is read back by testing for nonzero.
        dest.writeByte(this.shopHide ? (byte) 1 : (byte) 0);
        dest.writeString(this.previewIcon);
        dest.writeInt(this.count);
        // The group data follows; uploadTime is not written, as only the shop list reads it.
        dest.writeList(getDataList());
        dest.writeString(getGroup_bg_url());
        dest.writeString(getGroup_name());
        dest.writeInt(getLight());
        dest.writeInt(getNewTag());
        dest.writeFloat(getPreviewRatio());
        dest.writeString(getPreview_bg_url());
        dest.writeString(getPreview_d_bg_url());
        dest.writeString(getTotalSize());
    }

    @NonNull
    @Override
    public StickerGifEntity clone() {
        StickerGifEntity fileDetail = null;
        try {
            // Shallow copy: the data list and strings are shared with the original. If cloning is
            // refused, the exception is only printed and null is returned.
            fileDetail = (StickerGifEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return fileDetail;
    }

    protected StickerGifEntity(Parcel in) {
        this.path = in.readString();
        this.size = in.readFloat();
        this.displayName = in.readString();
        this.shopHide = in.readByte() != 0;
        this.previewIcon = in.readString();
        this.count = in.readInt();
        // The DataListBean class loader is passed so the list elements can be rebuilt from the
        // parcel.
        setDataList(in.readArrayList(DataListBean.class.getClassLoader()));
        setGroup_bg_url(in.readString());
        setGroup_name(in.readString());
        setLight(in.readInt());
        setNewTag(in.readInt());
        setPreviewRatio(in.readFloat());
        setPreview_bg_url(in.readString());
        setPreview_d_bg_url(in.readString());
        setTotalSize(in.readString());
    }

    /**
     * Parcelable needs this static creator; it rebuilds each object through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<StickerGifEntity> CREATOR = new Parcelable.Creator<StickerGifEntity>() {
        @Override
        public StickerGifEntity createFromParcel(Parcel source) {
            return new StickerGifEntity(source);
        }

        @Override
        public StickerGifEntity[] newArray(int size) {
            return new StickerGifEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }
}
