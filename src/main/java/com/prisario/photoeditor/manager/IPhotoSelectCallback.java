/*
 * Receives the photos picked in the selection screen together with its parameters; being
 * Parcelable, an implementation can be written into a Parcel or Bundle.
 */
package com.prisario.photoeditor.manager;

import android.os.Parcelable;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;

import java.util.List;

public interface IPhotoSelectCallback extends Parcelable {

    void onPhotoSelected(PhotoSelectActivity photoSelectActivity, List<Photo> photos, PhotoSelectParams params);
}
