package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class WorkFragment_ViewBinding implements Unbinder {
    private WorkFragment target;

    @UiThread
    public WorkFragment_ViewBinding(WorkFragment workFragment, View view) {
        this.target = workFragment;
        workFragment.mWorkRecycler = Utils.findRequiredViewAsType(view, R.id.work_recycler, "field 'mWorkRecycler'", RecyclerView.class);
        workFragment.mRlNoData = Utils.findRequiredViewAsType(view, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
        // Only the view reference is stored here, and this binding attaches no click listener to
        // it.
        workFragment.mRlCreateNow = Utils.findRequiredViewAsType(view, R.id.rl_create_now, "field 'mRlCreateNow'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WorkFragment workFragment = this.target;
        if (workFragment != null) {
            this.target = null;
            workFragment.mWorkRecycler = null;
            workFragment.mRlNoData = null;
            workFragment.mRlCreateNow = null;
            return;
        }
        // A second unbind throws because the first one left target null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
