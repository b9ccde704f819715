package com.prisario.photoeditor.manager;

import android.os.Parcelable;

import java.util.List;

/**
 * Told once, after an editor has written its result, with the paths of the saved files.
 */
public interface IPhotoSaveListener extends Parcelable {

    /**
     * Parcelable, so the listener can travel inside the params bundles handed to the screens that
     * save.
     */
    void onPhotosSaved(List<String> paths);
}
