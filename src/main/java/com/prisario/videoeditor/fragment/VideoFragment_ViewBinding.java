package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment videoFragment, View view) {
        this.target = videoFragment;
        // The lookup throws, naming the quoted field, if the media_recycler view is absent or is
        // not a RecyclerView.
        videoFragment.mMediaRecycler = Utils.findRequiredViewAsType(view, R.id.media_recycler, "field 'mMediaRecycler'", RecyclerView.class);
        videoFragment.mNoDataTip = Utils.findRequiredViewAsType(view, R.id.no_data_tip, "field 'mNoDataTip'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VideoFragment videoFragment = this.target;
        if (videoFragment != null) {
            this.target = null;
            videoFragment.mMediaRecycler = null;
            videoFragment.mNoDataTip = null;
            return;
        }
        // Only a repeated unbind gets here, since the first call nulls target and returns early.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
