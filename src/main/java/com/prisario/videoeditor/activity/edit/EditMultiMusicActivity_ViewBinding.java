/*
 * Connects an EditMultiMusicActivity to its inflated layout. The constructor looks up ten views by
 * id into the activity's fields and attaches a debounced click listener to four of them. All four
 * listeners forward the clicked view to the activity's single onClick method. unbind undoes both
 * steps, clearing the fields and removing the listeners, and it may run only once.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;

import photo.to.video.music.slideshow.R;

public class EditMultiMusicActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null and uses that null to reject a second call.
     */
    private EditMultiMusicActivity target;

    /**
     * Kept so unbind can detach the listener from the add button. These four view fields are read
     * only in unbind.
     */
    private View viewAddBtn;

    private View viewMediaPreview;

    private View viewPreviewPlay;

    private View viewTimeLineMusic;

    @UiThread
    public EditMultiMusicActivity_ViewBinding(EditMultiMusicActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        // Clickable views use a two-step lookup. findRequiredView fetches the plain View, which is
        // kept for listener removal, and castView then checks its type for the field. Either step
        // throws IllegalStateException naming the quoted description if the id is missing or the
        // class does not match.
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onClick'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", AppCompatImageView.class);
        viewAddBtn = view;
        // The debouncing listener ignores a click that arrives before it re-enables itself on the
        // main thread, so a fast double tap reaches onClick once. The anonymous class captures the
        // constructor's target parameter, not the field, so nulling this.target alone would not
        // stop clicks from reaching the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The preview surface is clickable as well and routes to the same onClick as the buttons.
        view = Utils.findRequiredView(source, R.id.multimusic_media_preview, "field 'mediaPreviewView' and method 'onClick'");
        target.mediaPreviewView = Utils.castView(view, R.id.multimusic_media_preview, "field 'mediaPreviewView'", MediaPreviewView.class);
        viewMediaPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.mPreview, "field 'mPreview'", MyPlayPreviewView.class);
        target.mLlPreview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'mLlPreview'", LinearLayout.class);
        target.mRlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'mRlPreview'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.preview_play, "field 'mPreviewPlay' and method 'onClick'");
        target.mPreviewPlay = Utils.castView(view, R.id.preview_play, "field 'mPreviewPlay'", AppCompatImageView.class);
        viewPreviewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.time_line_music, "field 'mTimeLineMusic' and method 'onClick'");
        target.mTimeLineMusic = Utils.castView(view, R.id.time_line_music, "field 'mTimeLineMusic'", AppCompatImageView.class);
        viewTimeLineMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EditMultiMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomToolbarLayout = null;
        target.mAddBtn = null;
        target.mediaPreviewView = null;
        target.mRlVideo = null;
        target.mPreview = null;
        target.mLlPreview = null;
        target.mRlPreview = null;
        target.mPreviewPlay = null;
        target.mRoot = null;
        target.mTimeLineMusic = null;

        // Removing each listener is what cuts the click path to the activity, because the
        // anonymous listeners hold the activity directly. The view references are dropped
        // afterwards.
        viewAddBtn.setOnClickListener(null);
        viewAddBtn = null;
        viewMediaPreview.setOnClickListener(null);
        viewMediaPreview = null;
        viewPreviewPlay.setOnClickListener(null);
        viewPreviewPlay = null;
        viewTimeLineMusic.setOnClickListener(null);
        viewTimeLineMusic = null;
    }
}
