/*
 * Binds the clip trim screen's toolbar, media preview, OK controls, play and time-setting buttons,
 * view pager and tab layout to EditClipTrimActivity's fields. Taps on four of those views are sent
 * to the activity's onClick. For each clickable view, the constructor finds it by id, casts it
 * into the target's field, keeps it in a private field of this binding and installs a debouncing
 * listener. unbind nulls the target's fields, then uses those private references to detach the
 * four listeners. It may run only once.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class EditClipTrimActivity_ViewBinding implements Unbinder {
    private EditClipTrimActivity target;

    /**
     * These four references are how unbind reaches the clickable views once the target's fields
     * are nulled. Each is set in the constructor and cleared in unbind.
     */
    private View rlOkView;
    private View rlVideoView;
    private View playContrlView;
    private View timeSettingView;

    @UiThread
    public EditClipTrimActivity_ViewBinding(final EditClipTrimActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        target.mMediaPreview = Utils.findRequiredViewAsType(source, R.id.mediaPreview, "field 'mMediaPreview'", MediaPreviewView.class);
        target.mOkTxt = Utils.findRequiredViewAsType(source, R.id.ok_txt, "field 'mOkTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_ok, "field 'mRlOk' and method 'onClick'");
        target.mRlOk = Utils.castView(view, R.id.rl_ok, "field 'mRlOk'", RelativeLayout.class);
        rlOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_video shares the OK row's handler. Across the four listeners, only the view passed to
        // onClick tells the taps apart.
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'mRlVideo' and method 'onClick'");
        target.mRlVideo = Utils.castView(view, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        rlVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // play_contrl and time_setting are image views, yet they still go through findRequiredView
        // and then castView, because the uncast view is also needed for the listener.
        view = Utils.findRequiredView(source, R.id.play_contrl, "field 'mPlayContrl' and method 'onClick'");
        target.mPlayContrl = Utils.castView(view, R.id.play_contrl, "field 'mPlayContrl'", AppCompatImageView.class);
        playContrlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_setting, "field 'mTimeSetting' and method 'onClick'");
        target.mTimeSetting = Utils.castView(view, R.id.time_setting, "field 'mTimeSetting'", AppCompatImageView.class);
        timeSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pager and tab layout are bound last and take no listeners. A missing id here throws
        // after all four listeners above are already attached.
        target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.custom_view_pager, "field 'mCustomViewPager'", CustomViewPager.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditClipTrimActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomToolbarLayout = null;
        target.mMediaPreview = null;
        target.mOkTxt = null;
        target.mRlOk = null;
        target.mRlVideo = null;
        target.mPlayContrl = null;
        target.mTimeSetting = null;
        target.mCustomViewPager = null;
        target.mTablayout = null;

        // Each anonymous listener captures the final target parameter. Detaching it stops the
        // views from keeping the activity reachable after unbind.
        rlOkView.setOnClickListener(null);
        rlOkView = null;
        rlVideoView.setOnClickListener(null);
        rlVideoView = null;
        playContrlView.setOnClickListener(null);
        playContrlView = null;
        timeSettingView.setOnClickListener(null);
        timeSettingView = null;
    }
}
