/*
 * Binds MediaFragment's media list from its inflated layout into mMediaRecycler and clears it in
 * unbind. The required lookup throws if media_recycler is missing or is not a RecyclerView.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class MediaFragment_ViewBinding implements Unbinder {
    private MediaFragment target;

    @UiThread
    public MediaFragment_ViewBinding(MediaFragment mediaFragment, View source) {
        this.target = mediaFragment;
        mediaFragment.mMediaRecycler = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.media_recycler, "field 'mMediaRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaFragment mediaFragment = this.target;
        if (mediaFragment != null) {
            this.target = null;
            mediaFragment.mMediaRecycler = null;
            return;
        }
        // A repeated unbind throws because target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
