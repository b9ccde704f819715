/*
 * Routes the photos picked in the selection screen to the screen that should process them, chosen
 * by the params' class type and, for type -1, by whether a filter or an edit item is set. Each
 * launch through PhotoEditorLauncher gets a request code and a params object carrying the picked
 * photos plus new save, share and go-home handlers. Type 6 instead returns the first photo to the
 * caller as an activity result. The class carries no state, so its parcel form is empty and any
 * recreated instance behaves the same.
 */
package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisario.photoeditor.activity.PhotoSelectActivity;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.params.CollageParams;
import com.prisario.photoeditor.manager.params.EditorParams;
import com.prisario.photoeditor.manager.params.FreestyleParams;
import com.prisario.photoeditor.manager.params.MultiFitParams;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;
import com.prisario.photoeditor.manager.params.StitchParams;

import app.util2.CollectionUtils;

import java.util.List;

import app.photoeditor.bridge.PhotoEditorLauncher;

public class PhotoSelectCallback implements IPhotoSelectCallback {

    public PhotoSelectCallback() {
    }

    @Override
    public void onPhotoSelected(PhotoSelectActivity photoSelectActivity, List<Photo> photos,
        PhotoSelectParams params) {
        // An empty selection returns before any params are read, so nothing is opened.
        if (CollectionUtils.isEmpty(photos)) {
            return;
        }
        // Type -1 checks three cases in order. A filter opens the editor with that filter.
        // Otherwise, an edit item with edit type 2 opens the editor on that item. Otherwise, the
        // collage opens with the template, group, index and edit settings from the params.
        if (params.getClassType() == -1) {
            if (params.getFilter() != null) {
                // The editor works on one photo, so only the first selection's data path is passed
                // and any others are dropped.
                PhotoEditorLauncher.openEditor(photoSelectActivity, 17,
                    new EditorParams()
                        .setPhotoPath(photos.get(0).getData())
                        .setFilter(params.getFilter())
                        .setSaveListener(new PhotoSaveListener())
                        .setShareDelegate(new GoShareDelegate())
                        .setGoHomeDelegate(new GoHomeDelegate()));
            } else if (params.getEditItem() != null && params.getEditType() == 2) {
                PhotoEditorLauncher.openEditor(photoSelectActivity, 17,
                    new EditorParams()
                        .setPhotoPath(photos.get(0).getData())
                        .setEditType(params.getEditType())
                        .setEditItem(params.getEditItem())
                        .setSaveListener(new PhotoSaveListener())
                        .setShareDelegate(new GoShareDelegate())
                        .setGoHomeDelegate(new GoHomeDelegate()));
            } else {
                // The collage keeps the whole selection; the template fields are copied from the
                // params as they are.
                PhotoEditorLauncher.openCollage(photoSelectActivity, 18,
                    new CollageParams()
                        .setPhotos(photos)
                        .setTemplate(params.getTemplate())
                        .setTemplateGroup(params.getTemplateGroup())
                        .setTemplateIndex(params.getTemplateIndex())
                        .setEditType(params.getEditType())
                        .setEditItem(params.getEditItem())
                        .setSaveListener(new PhotoSaveListener())
                        .setShareDelegate(new GoShareDelegate())
                        .setGoHomeDelegate(new GoHomeDelegate()));
            }
        } else if (params.getClassType() == 0) {
            // Types 0 to 4 open the editor, collage, freestyle, stitch and multi-fit screens with
            // default settings, under request codes 17 to 21 in that order; a class type not
            // listed in any branch opens nothing.
            PhotoEditorLauncher.openEditor(photoSelectActivity, 17, new EditorParams()
                .setPhotoPath(photos.get(0).getData())
                .setSaveListener(new PhotoSaveListener())
                .setShareDelegate(new GoShareDelegate())
                .setGoHomeDelegate(new GoHomeDelegate()));
        } else if (params.getClassType() == 1) {
            PhotoEditorLauncher.openCollage(photoSelectActivity, 18, new CollageParams()
                .setPhotos(photos)
                .setSaveListener(new PhotoSaveListener())
                .setShareDelegate(new GoShareDelegate())
                .setGoHomeDelegate(new GoHomeDelegate()));
        } else if (params.getClassType() == 2) {
            PhotoEditorLauncher.openFreestyle(photoSelectActivity, 19, new FreestyleParams().setPhotos(photos)
                .setSaveListener(new PhotoSaveListener())
                .setShareDelegate(new GoShareDelegate())
                .setGoHomeDelegate(new GoHomeDelegate()));
        } else if (params.getClassType() == 3) {
            PhotoEditorLauncher.openStitch(photoSelectActivity, 20, new StitchParams().setPhotos(photos)
                .setSaveListener(new PhotoSaveListener())
                .setShareDelegate(new GoShareDelegate())
                .setGoHomeDelegate(new GoHomeDelegate()));
        } else if (params.getClassType() == 4) {
            PhotoEditorLauncher.openMultiFit(photoSelectActivity, 21, new MultiFitParams().setPhotos(photos)
                .setSaveListener(new PhotoSaveListener())
                .setShareDelegate(new GoShareDelegate())
                .setGoHomeDelegate(new GoHomeDelegate()));
        } else if (params.getClassType() == 6) {
            // The first photo goes back under "key_selected_photo" with RESULT_OK, and the
            // selection screen closes so the caller receives it in its result handler.
            Intent intent = new Intent();
            intent.putExtra("key_selected_photo", photos.get(0));
            photoSelectActivity.setResult(Activity.RESULT_OK, intent);
            photoSelectActivity.finish();
        }
    }

    /**
     * Recreates the callback from a parcel; since nothing is written, the parcel constructor reads
     * nothing either.
     */
    public static final Parcelable.Creator<PhotoSelectCallback> CREATOR = new Parcelable.Creator<PhotoSelectCallback>() {
        @Override
        public PhotoSelectCallback createFromParcel(Parcel source) {
            return new PhotoSelectCallback(source);
        }

        @Override
        public PhotoSelectCallback[] newArray(int size) {
            return new PhotoSelectCallback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PhotoSelectCallback(Parcel in) {
    }
}
