/*
 * Binds an EditStickerActivity to its inflated layout by looking up eleven views by id into the
 * activity's fields. Four of those views, the preview surface, the play button, the add button and
 * the sticker timeline button, get debounced listeners that all call the activity's onClick with
 * the clicked view. unbind clears the fields, detaches those four listeners and refuses to run
 * twice. The constructor must run on the UI thread once source contains every listed id.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.recyclerview.MyPlayPreviewView;
import com.prisario.videoeditor.view.sticker.StickerView;

import photo.to.video.music.slideshow.R;

public class EditStickerActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is non-null only between the constructor and unbind.
     */
    private EditStickerActivity target;

    /**
     * Raw view kept only so unbind can clear its click listener. The other three View fields serve
     * the same purpose for their buttons.
     */
    private View viewMediaPreview;

    private View viewPreviewPlay;

    private View viewAddBtn;

    private View viewStickerTimeLine;

    @UiThread
    public EditStickerActivity_ViewBinding(EditStickerActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        // Each clickable view is fetched first as a plain View and then cast with a type check.
        // Both steps throw IllegalStateException with the quoted description when the id is
        // missing or the class is wrong.
        view = Utils.findRequiredView(source, R.id.sticker_media_preview, "field 'mediaPreviewView' and method 'onClick'");
        target.mediaPreviewView = Utils.castView(view, R.id.sticker_media_preview, "field 'mediaPreviewView'", MediaPreviewView.class);
        viewMediaPreview = view;
        // The listener captures the constructor's target parameter directly, so the activity stays
        // reachable from this view until unbind removes the listener. Debouncing suppresses a
        // repeat click that arrives before the main thread re-enables the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The sticker view is looked up without a listener, so any touch handling on it comes from
        // the view itself, not from this binding.
        target.mStickerview = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'mStickerview'", StickerView.class);
        // The id preview_play is stored in ivPreviewPlay in this activity; use that name when
        // searching by field.
        view = Utils.findRequiredView(source, R.id.preview_play, "field 'ivPreviewPlay' and method 'onClick'");
        target.ivPreviewPlay = Utils.castView(view, R.id.preview_play, "field 'ivPreviewPlay'", AppCompatImageView.class);
        viewPreviewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.mPreview, "field 'mPreview'", MyPlayPreviewView.class);
        target.mLlPreview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'mLlPreview'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onClick'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", AppCompatImageView.class);
        viewAddBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'mRlPreview'", RelativeLayout.class);
        // mRlContent must be a LinearLayout despite its prefix; a RelativeLayout under rl_content
        // would fail the type check.
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sticker_time_line, "field 'mStickerTimeLine' and method 'onClick'");
        target.mStickerTimeLine = Utils.castView(view, R.id.sticker_time_line, "field 'mStickerTimeLine'", AppCompatImageView.class);
        viewStickerTimeLine = view;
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
        // The local copy keeps the activity available for clearing after this.target is nulled. A
        // second call finds null and throws IllegalStateException.
        EditStickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomToolbarLayout = null;
        target.mediaPreviewView = null;
        target.mStickerview = null;
        target.ivPreviewPlay = null;
        target.mRlVideo = null;
        target.mPreview = null;
        target.mLlPreview = null;
        target.mAddBtn = null;
        target.mRlPreview = null;
        target.mRlContent = null;
        target.mStickerTimeLine = null;

        // Detaching each listener breaks the reference from the view back to the activity. The
        // cleared view fields then make a later unbind impossible without a new binding.
        viewMediaPreview.setOnClickListener(null);
        viewMediaPreview = null;
        viewPreviewPlay.setOnClickListener(null);
        viewPreviewPlay = null;
        viewAddBtn.setOnClickListener(null);
        viewAddBtn = null;
        viewStickerTimeLine.setOnClickListener(null);
        viewStickerTimeLine = null;
    }
}
