package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class SelectMediaFromDirFragment_ViewBinding implements Unbinder {
    private SelectMediaFromDirFragment target;

    @UiThread
    public SelectMediaFromDirFragment_ViewBinding(SelectMediaFromDirFragment selectMediaFromDirFragment, View view) {
        this.target = selectMediaFromDirFragment;
        // The quoted text is only a description for the error raised if the recycler_photo view is
        // missing or is not a RecyclerView.
        selectMediaFromDirFragment.mRecyclerPhoto = Utils.findRequiredViewAsType(view, R.id.recycler_photo, "field 'mRecyclerPhoto'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // Read into a local so target can be set to null while the fragment's view field is still
        // cleared through that local.
        SelectMediaFromDirFragment selectMediaFromDirFragment = this.target;
        if (selectMediaFromDirFragment != null) {
            this.target = null;
            selectMediaFromDirFragment.mRecyclerPhoto = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
