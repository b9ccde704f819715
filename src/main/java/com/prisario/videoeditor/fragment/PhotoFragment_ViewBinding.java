package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class PhotoFragment_ViewBinding implements Unbinder {
    private PhotoFragment target;

    @UiThread
    public PhotoFragment_ViewBinding(PhotoFragment photoFragment, View view) {
        this.target = photoFragment;
        photoFragment.mMediaRecycler = Utils.findRequiredViewAsType(view, R.id.media_recycler, "field 'mMediaRecycler'", RecyclerView.class);
        photoFragment.mNoDataTip = Utils.findRequiredViewAsType(view, R.id.no_data_tip, "field 'mNoDataTip'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PhotoFragment photoFragment = this.target;
        if (photoFragment != null) {
            this.target = null;
            photoFragment.mMediaRecycler = null;
            photoFragment.mNoDataTip = null;
            return;
        }
        // Reached only when target is already null, that is on a second unbind after the first one
        // cleared it.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
