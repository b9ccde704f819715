/*
 * Looks up three views of an online music fragment's layout by id and stores them, with their
 * stated types, in the fragment's fields: a swipe-refresh container, a recycler of music types and
 * a pager. The constructor must run on the UI thread once the view exists. Unbind then clears the
 * same fields and the target, and a second unbind call throws.
 */
package com.prisario.videoeditor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.to.video.music.slideshow.R;

public class OnlineMusicFragment_ViewBinding implements Unbinder {
    private OnlineMusicFragment target;

    @UiThread
    public OnlineMusicFragment_ViewBinding(OnlineMusicFragment onlineMusicFragment, View view) {
        this.target = onlineMusicFragment;
        // The swipe-refresh layout is found under the id root, not under an id of its own.
        onlineMusicFragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.root, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        onlineMusicFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.music_type_recyclerview, "field 'recyclerView'", RecyclerView.class);
        onlineMusicFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.online_music_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        OnlineMusicFragment onlineMusicFragment = this.target;
        if (onlineMusicFragment != null) {
            this.target = null;
            onlineMusicFragment.mSwipeRefreshLayout = null;
            onlineMusicFragment.recyclerView = null;
            onlineMusicFragment.viewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
