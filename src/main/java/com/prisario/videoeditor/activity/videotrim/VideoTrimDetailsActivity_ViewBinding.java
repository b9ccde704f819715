/*
 * Binds a VideoTrimDetailsActivity to its layout views. The constructor fills nine activity fields
 * from source by id and routes taps on four of them (rl_video, iv_play, rl_exprot, time_setting)
 * to the activity's onViewClicked, which receives the clicked view. unbind clears those fields and
 * listeners and may be called only once.
 */
package com.prisario.videoeditor.activity.videotrim;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.CustomViewPager;

import photo.to.video.music.slideshow.R;

public class VideoTrimDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; clearing it is what makes a repeated unbind throw.
     */
    private VideoTrimDetailsActivity target;

    /**
     * Kept solely so unbind can remove the listeners set on these four views.
     */
    private View rlVideoView;
    private View ivPlayView;
    private View rlExprotView;
    private View timeSettingView;

    /**
     * Must be called on the UI thread with a source tree containing every required id; a missing
     * view, or one of an incompatible type, aborts binding with an exception.
     */
    @UiThread
    public VideoTrimDetailsActivity_ViewBinding(VideoTrimDetailsActivity target, View source) {
        this.target = target;

        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        View rlvideo = Utils.findRequiredView(source, R.id.rl_video, "field 'mRlVideo' and method 'onViewClicked'");
        target.mRlVideo = Utils.castView(rlvideo, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        rlVideoView = rlvideo;
        // Each of the four listeners forwards to the same onViewClicked, so the activity tells the
        // sources apart by the view passed in; the debouncing base drops taps repeated in quick
        // succession.
        rlVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'mCustomViewPager'", CustomViewPager.class);
        target.mMediaPreviewView = Utils.findRequiredViewAsType(source, R.id.mediaPreview, "field 'mMediaPreviewView'", MediaPreviewView.class);
        View iPlay = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
        target.mIvPlay = Utils.castView(iPlay, R.id.iv_play, "field 'mIvPlay'", AppCompatImageView.class);
        ivPlayView = iPlay;
        ivPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", LinearLayout.class);
        // rl_exprot is found as a View and then cast to Button, so the layout must declare a
        // Button or subclass there; the uncast view is kept for listener removal.
        View exprot = Utils.findRequiredView(source, R.id.rl_exprot, "field 'mRlExprot' and method 'onViewClicked'");
        target.mRlExprot = Utils.castView(exprot, R.id.rl_exprot, "field 'mRlExprot'", Button.class);
        rlExprotView = exprot;
        rlExprotView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View setting = Utils.findRequiredView(source, R.id.time_setting, "field 'mTimeSetting' and method 'onViewClicked'");
        target.mTimeSetting = Utils.castView(setting, R.id.time_setting, "field 'mTimeSetting'", AppCompatImageView.class);
        timeSettingView = setting;
        timeSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second call fails at the guard rather than
        // running the cleanup twice.
        VideoTrimDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomToolbarLayout = null;
        target.mRlVideo = null;
        target.mTablayout = null;
        target.mCustomViewPager = null;
        target.mMediaPreviewView = null;
        target.mIvPlay = null;
        target.mRlContainer = null;
        target.mRlExprot = null;
        target.mTimeSetting = null;

        // Detaching the listeners drops the views' references to the activity, which the anonymous
        // listeners hold through target.
        rlVideoView.setOnClickListener(null);
        rlVideoView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        rlExprotView.setOnClickListener(null);
        rlExprotView = null;
        timeSettingView.setOnClickListener(null);
        timeSettingView = null;
    }
}
