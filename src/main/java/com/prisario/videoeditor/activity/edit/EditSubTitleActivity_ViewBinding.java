/*
 * Fills eleven view fields of an EditSubTitleActivity from its inflated layout and gives four of
 * them, the add button, the preview surface, the play button and the subtitle timeline button, a
 * debounced click listener that hands the clicked view to the activity's onClick. unbind later
 * clears every field, removes those listeners and throws if called a second time. Construction
 * must happen on the UI thread with a source tree that holds every listed id, since each lookup is
 * required.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.ImageView;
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
import com.prisario.videoeditor.view.sticker.HeighChangeLayout;
import com.prisario.videoeditor.view.sticker.StickerView;

import photo.to.video.music.slideshow.R;

public class EditSubTitleActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind nulls it, and a null value marks the binding as already cleared.
     */
    private EditSubTitleActivity target;

    /**
     * These four View fields exist only so unbind can remove the click listeners it attached.
     */
    private View viewAddBtn;

    private View viewMediaPreview;

    private View viewPreviewPlay;

    private View viewTimeLineSubtitle;

    @UiThread
    public EditSubTitleActivity_ViewBinding(EditSubTitleActivity target, View source) {
        this.target = target;

        View view;
        // The layout's root id is bound here as clRoot and must be a ConstraintLayout. Each
        // required lookup throws IllegalStateException with the quoted text if the id or type does
        // not match.
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'clRoot'", ConstraintLayout.class);
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        // findRequiredView returns the plain View, which is kept for listener removal, before
        // castView checks the type for the field.
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onClick'");
        // mAddBtn is typed as ImageView here, so any ImageView subclass under add_btn passes the
        // cast.
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", ImageView.class);
        viewAddBtn = view;
        // The anonymous listener holds the constructor's target parameter, not this.target, so
        // clicks keep reaching the activity until the listener itself is removed. Debouncing drops
        // a repeat click that arrives before the listener re-enables on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'mRlPreview'", RelativeLayout.class);
        // llStyle reads ll_subtitle_style and must be a HeighChangeLayout; the field name and the
        // id differ.
        target.llStyle = Utils.findRequiredViewAsType(source, R.id.ll_subtitle_style, "field 'llStyle'", HeighChangeLayout.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.mPreview, "field 'mPreview'", MyPlayPreviewView.class);
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        target.mStickerview = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'mStickerview'", StickerView.class);
        view = Utils.findRequiredView(source, R.id.subtitle_media_preview, "field 'mediaPreviewView' and method 'onClick'");
        target.mediaPreviewView = Utils.castView(view, R.id.subtitle_media_preview, "field 'mediaPreviewView'", MediaPreviewView.class);
        viewMediaPreview = view;
        // Taps on the preview surface go to the same onClick as the buttons, so onClick receives
        // this view as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_play, "field 'ivPreviewPlay' and method 'onClick'");
        target.ivPreviewPlay = Utils.castView(view, R.id.preview_play, "field 'ivPreviewPlay'", AppCompatImageView.class);
        viewPreviewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_line_subtitle, "field 'mTimeLineSubtitle' and method 'onClick'");
        target.mTimeLineSubtitle = Utils.castView(view, R.id.time_line_subtitle, "field 'mTimeLineSubtitle'", AppCompatImageView.class);
        viewTimeLineSubtitle = view;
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
        // The local copy lets the fields below be cleared after this.target is set to null.
        // Calling unbind twice throws IllegalStateException.
        EditSubTitleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clRoot = null;
        target.mCustomToolbarLayout = null;
        target.mAddBtn = null;
        target.mRlPreview = null;
        target.llStyle = null;
        target.mPreview = null;
        target.mRlVideo = null;
        target.mStickerview = null;
        target.mediaPreviewView = null;
        target.ivPreviewPlay = null;
        target.mTimeLineSubtitle = null;

        // Clearing the listeners is required for release, because each listener references the
        // activity directly. The View fields are then dropped so they no longer hold the views.
        viewAddBtn.setOnClickListener(null);
        viewAddBtn = null;
        viewMediaPreview.setOnClickListener(null);
        viewMediaPreview = null;
        viewPreviewPlay.setOnClickListener(null);
        viewPreviewPlay = null;
        viewTimeLineSubtitle.setOnClickListener(null);
        viewTimeLineSubtitle = null;
    }
}
