/*
 * Parcelable pair of a ratio index and a CropView.CropInfo. writeToParcel and the Parcel
 * constructor must use the same order, int then parcelable, or reading takes the wrong bytes.
 * CREATOR is what Android uses to rebuild the object from a Parcel.
 */
package com.welmerix.crop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A finished crop: the index of the chosen ratio and the crop state, passed between screens as
 * the "key_crop_config" extra.
 */
public class CropConfig implements Parcelable {
    private final int ratioIndex;
    private final CropView.CropInfo cropInfo;

    public static final Creator<CropConfig> CREATOR = new Creator<CropConfig>() {
        @Override
        public CropConfig createFromParcel(Parcel p) {
            return new CropConfig(p);
        }

        @Override
        public CropConfig[] newArray(int size) {
            return new CropConfig[size];
        }
    };

    public CropConfig(int ratioIndex, CropView.CropInfo cropInfo) {
        this.ratioIndex = ratioIndex;
        this.cropInfo = cropInfo;
    }

    protected CropConfig(Parcel p) {
        this.ratioIndex = p.readInt();
        // CropInfo's class loader lets the nested Parcelable class be found when reading. A null
        // cropInfo written by writeParcelable reads back as null.
        this.cropInfo = p.readParcelable(CropView.CropInfo.class.getClassLoader());
    }

    public int getRatioIndex() {
        return ratioIndex;
    }

    public CropView.CropInfo getCropInfo() {
        return cropInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(ratioIndex);
        p.writeParcelable(cropInfo, flags);
    }
}
