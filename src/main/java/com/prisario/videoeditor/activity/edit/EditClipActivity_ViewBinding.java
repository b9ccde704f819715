/*
 * Binds the clip editing screen's views to EditClipActivity's fields, from the media preview,
 * zoomable photo view and seek bar through two recycler views to the sliding-up panel. The
 * constructor makes only required lookups: each resource id is searched within the source view and
 * cast to the field's type. A missing or mistyped view makes ButterKnife throw with the quoted
 * field name in its message. No click listeners are set, so unbind only has to drop the target and
 * null its sixteen fields.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.photoview.PhotoView;
import com.prisario.videoeditor.view.seekbar.MySeekbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import photo.to.video.music.slideshow.R;

public class EditClipActivity_ViewBinding implements Unbinder {
    private EditClipActivity target;

    /**
     * Must run on the UI thread. Lookups happen in the order written, so if one id is absent,
     * every field above it is already set on the target when the exception propagates.
     */
    @UiThread
    public EditClipActivity_ViewBinding(EditClipActivity target, View source) {
        this.target = target;

        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        target.mediaPreviewView = Utils.findRequiredViewAsType(source, R.id.media_preview, "field 'mediaPreviewView'", MediaPreviewView.class);
        target.mZoomPhotoview = Utils.findRequiredViewAsType(source, R.id.zoom_photoview, "field 'mZoomPhotoview'", PhotoView.class);
        target.mFlZoom = Utils.findRequiredViewAsType(source, R.id.fl_zoom, "field 'mFlZoom'", FrameLayout.class);
        target.mPreviewPlay = Utils.findRequiredViewAsType(source, R.id.preview_play, "field 'mPreviewPlay'", AppCompatImageView.class);
        target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", RelativeLayout.class);
        target.mMySeekbar = Utils.findRequiredViewAsType(source, R.id.my_seekbar, "field 'mMySeekbar'", MySeekbar.class);
        target.mRlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'mRlSeekbar'", RelativeLayout.class);
        target.mRecyclerClipOperate = Utils.findRequiredViewAsType(source, R.id.recycler_clip_operate, "field 'mRecyclerClipOperate'", RecyclerView.class);
        // rl_container is required to be a ConstraintLayout on this screen. If the layout gives
        // that id a different view type, the check fails here at bind time rather than later at
        // first use.
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", ConstraintLayout.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
        target.mImageDirect = Utils.findRequiredViewAsType(source, R.id.image_direct, "field 'mImageDirect'", AppCompatImageView.class);
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'mContentTitle'", RelativeLayout.class);
        // recycler_clip and recycler_clip_operate are two separate lists bound to separate fields.
        // Swapping their ids would bind each field to the other list without any error.
        target.mRecyclerClip = Utils.findRequiredViewAsType(source, R.id.recycler_clip, "field 'mRecyclerClip'", RecyclerView.class);
        target.mClipView = Utils.findRequiredViewAsType(source, R.id.clip_view, "field 'mClipView'", LinearLayout.class);
        target.mSlideuppannel = Utils.findRequiredViewAsType(source, R.id.slideuppannel, "field 'mSlideuppannel'", SlidingUpPanelLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditClipActivity target = this.target;
        // Throwing on a null target makes a repeated unbind an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here. Once unbind returns, the activity no
        // longer holds any of these views, and reading one gives null.
        target.mCustomToolbarLayout = null;
        target.mediaPreviewView = null;
        target.mZoomPhotoview = null;
        target.mFlZoom = null;
        target.mPreviewPlay = null;
        target.mFlVideo = null;
        target.mMySeekbar = null;
        target.mRlSeekbar = null;
        target.mRecyclerClipOperate = null;
        target.mRlContainer = null;
        target.mTextNum = null;
        target.mImageDirect = null;
        target.mContentTitle = null;
        target.mRecyclerClip = null;
        target.mClipView = null;
        target.mSlideuppannel = null;
    }
}
