package com.prisario.videoeditor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerix.common.view.recycler.EmptyRecyclerView;

import photo.to.video.music.slideshow.R;

public class RecentMusicFragment_ViewBinding implements Unbinder {
    private RecentMusicFragment target;
    /**
     * Kept only so unbind can remove the click listener, since the fragment's own field for the
     * row is nulled separately.
     */
    private View closeAudioView;

    @UiThread
    public RecentMusicFragment_ViewBinding(final RecentMusicFragment recentMusicFragment, View view) {
        this.target = recentMusicFragment;
        recentMusicFragment.recyclerview = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerview'", EmptyRecyclerView.class);
        recentMusicFragment.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", TextView.class);
        // Found once as a plain View and then cast, so the same instance serves as both the
        // fragment field and the click source; a missing view or wrong type fails with the quoted
        // description.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_close_orginal_audio, "field 'llCloseOrginalAudio' and method 'onViewClicked'");
        recentMusicFragment.llCloseOrginalAudio = Utils.castView(findRequiredView, R.id.ll_close_orginal_audio, "field 'llCloseOrginalAudio'", LinearLayout.class);
        this.closeAudioView = findRequiredView;
        // Debouncing ignores taps that arrive while an earlier click is still being handled, so
        // quick repeated taps do not call onViewClicked again and again.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                recentMusicFragment.onViewClicked(view2);
            }
        });
        recentMusicFragment.tvCloseTip = Utils.findRequiredViewAsType(view, R.id.tv_close_tip, "field 'tvCloseTip'", TextView.class);
        recentMusicFragment.ivCloseMusic = Utils.findRequiredViewAsType(view, R.id.iv_close_music, "field 'ivCloseMusic'", AppCompatImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        RecentMusicFragment recentMusicFragment = this.target;
        if (recentMusicFragment != null) {
            this.target = null;
            recentMusicFragment.recyclerview = null;
            recentMusicFragment.emptyView = null;
            recentMusicFragment.llCloseOrginalAudio = null;
            recentMusicFragment.tvCloseTip = null;
            recentMusicFragment.ivCloseMusic = null;
            // Removing the listener drops the anonymous callback that captures the fragment, so
            // the view no longer refers to it after unbind.
            this.closeAudioView.setOnClickListener(null);
            this.closeAudioView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
