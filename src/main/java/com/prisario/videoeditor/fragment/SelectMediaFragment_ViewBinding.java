package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import photo.to.video.music.slideshow.R;

public class SelectMediaFragment_ViewBinding implements Unbinder {
    private SelectMediaFragment target;

    @UiThread
    public SelectMediaFragment_ViewBinding(SelectMediaFragment selectMediaFragment, View view) {
        this.target = selectMediaFragment;
        // Each lookup is required: a missing id or a view of another type throws with the quoted
        // field name instead of storing null.
        selectMediaFragment.mTablayout = Utils.findRequiredViewAsType(view, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        selectMediaFragment.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SelectMediaFragment selectMediaFragment = this.target;
        if (selectMediaFragment != null) {
            // Nulling target marks the binding as spent, and the null check above relies on that
            // to reject a repeat call.
            this.target = null;
            selectMediaFragment.mTablayout = null;
            selectMediaFragment.mViewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
