/*
 * Looks up a DraftFragment's drafts list, its no-data panel and its create-now panel in the
 * inflated layout, storing each in the fragment, and unbind sets all three back to null. No click
 * listeners are attached here, so any handling of the create-now panel has to be set up by the
 * fragment itself.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class DraftFragment_ViewBinding implements Unbinder {
    private DraftFragment target;

    @UiThread
    public DraftFragment_ViewBinding(DraftFragment draftFragment, View source) {
        this.target = draftFragment;
        draftFragment.mDraftsRecycler = Utils.findRequiredViewAsType(source, R.id.drafts_recycler, "field 'mDraftsRecycler'", RecyclerView.class);
        draftFragment.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mRlNoData'", RelativeLayout.class);
        draftFragment.mRlCreateNow = Utils.findRequiredViewAsType(source, R.id.rl_create_now, "field 'mRlCreateNow'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DraftFragment draftFragment = this.target;
        if (draftFragment != null) {
            this.target = null;
            draftFragment.mDraftsRecycler = null;
            draftFragment.mRlNoData = null;
            draftFragment.mRlCreateNow = null;
            return;
        }
        // Thrown on a repeated unbind, because the first one clears target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
