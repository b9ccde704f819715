/*
 * Binds the doodle screen's toolbar, add button, media preview, thumbnail strip, play preview,
 * sticker view, play button, timeline button and container to EditDoodleActivity's fields. Four of
 * these get debouncing listeners that forward the tapped view to the activity's onClick: the add
 * button, the media preview, the play button and the timeline button. Each clickable view is also
 * kept in this binding, so unbind can clear the target's fields first and still detach every
 * listener afterwards. The binding is single-use: a second unbind throws.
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

public class EditDoodleActivity_ViewBinding implements Unbinder {
    private EditDoodleActivity target;

    /**
     * These fields are named after the layout ids, not the target's fields. For instance,
     * doodleMediaPreviewView holds the same view as target.mediaPreviewView.
     */
    private View addBtnView;
    private View doodleMediaPreviewView;
    private View previewPlayView;
    private View doodleTimeLineView;

    @UiThread
    public EditDoodleActivity_ViewBinding(final EditDoodleActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'onClick'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", AppCompatImageView.class);
        addBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The media preview surface itself gets a listener, so a tap on the preview reaches
        // onClick just as taps on the buttons do.
        view = Utils.findRequiredView(source, R.id.doodle_media_preview, "field 'mediaPreviewView' and method 'onClick'");
        target.mediaPreviewView = Utils.castView(view, R.id.doodle_media_preview, "field 'mediaPreviewView'", MediaPreviewView.class);
        doodleMediaPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        // ll_thumbnail keeps the layout id as its field name. It is looked up as a LinearLayout
        // and has no listener.
        target.ll_thumbnail = Utils.findRequiredViewAsType(source, R.id.ll_thumbnail, "field 'll_thumbnail'", LinearLayout.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", MyPlayPreviewView.class);
        target.mStickerView = Utils.findRequiredViewAsType(source, R.id.stickerview, "field 'mStickerView'", StickerView.class);
        // preview_play is bound to ivPreviewPlay. The quoted label is what ButterKnife reports if
        // the id is missing or is not an AppCompatImageView.
        view = Utils.findRequiredView(source, R.id.preview_play, "field 'ivPreviewPlay' and method 'onClick'");
        target.ivPreviewPlay = Utils.castView(view, R.id.preview_play, "field 'ivPreviewPlay'", AppCompatImageView.class);
        previewPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.doodle_time_line, "field 'mDoodleTimeLine' and method 'onClick'");
        target.mDoodleTimeLine = Utils.castView(view, R.id.doodle_time_line, "field 'mDoodleTimeLine'", AppCompatImageView.class);
        doodleTimeLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_container is a LinearLayout on this screen. Because it is the last lookup, any
        // earlier failure leaves it unset.
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditDoodleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomToolbarLayout = null;
        target.mAddBtn = null;
        target.mediaPreviewView = null;
        target.mRlVideo = null;
        target.ll_thumbnail = null;
        target.mPreview = null;
        target.mStickerView = null;
        target.ivPreviewPlay = null;
        target.mDoodleTimeLine = null;
        target.mRlContainer = null;

        // For each view, the listener is removed before the reference is dropped. Dropping the
        // reference first would leave no way to detach the listener, and the view would keep the
        // captured activity reachable.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        doodleMediaPreviewView.setOnClickListener(null);
        doodleMediaPreviewView = null;
        previewPlayView.setOnClickListener(null);
        previewPlayView = null;
        doodleTimeLineView.setOnClickListener(null);
        doodleTimeLineView = null;
    }
}
