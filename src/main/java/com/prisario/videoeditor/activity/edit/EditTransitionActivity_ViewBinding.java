/*
 * Binds an EditTransitionActivity to its inflated layout. The constructor stores twelve views by
 * id in the activity's fields and attaches debounced click listeners to four of them, the video
 * container, the direction image, the play button and the setting button. Each listener passes the
 * clicked view to the activity's onClick. unbind reverses both steps once, and a second call
 * throws IllegalStateException.
 */
package com.prisario.videoeditor.activity.edit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import photo.to.video.music.slideshow.R;

public class EditTransitionActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. Once unbind runs it stays null.
     */
    private EditTransitionActivity target;

    /**
     * Raw views saved only so unbind can remove the click listeners; nothing else reads them.
     */
    private View viewRlVideo;

    private View viewImageDirect;

    private View viewPlay;

    private View viewSetting;

    @UiThread
    public EditTransitionActivity_ViewBinding(EditTransitionActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        // The video container itself is clickable here, and clicks on it go to the activity's
        // onClick. findRequiredView keeps the plain View, and castView then checks that it is a
        // RelativeLayout, throwing IllegalStateException with the quoted description otherwise.
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'mRlVideo' and method 'onClick'");
        target.mRlVideo = Utils.castView(view, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
        viewRlVideo = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables on the
        // main thread. It captures the constructor's target parameter, so the activity stays
        // reachable from this view until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Non-clickable views use findRequiredViewAsType, which looks up and type-checks in one
        // step but keeps no raw View.
        target.mTransitionRecycer = Utils.findRequiredViewAsType(source, R.id.transition_recycer, "field 'mTransitionRecycer'", RecyclerView.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_direct, "field 'mImageDirect' and method 'onClick'");
        target.mImageDirect = Utils.castView(view, R.id.image_direct, "field 'mImageDirect'", AppCompatImageView.class);
        viewImageDirect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mClipRecycler = Utils.findRequiredViewAsType(source, R.id.clip_recycler, "field 'mClipRecycler'", RecyclerView.class);
        target.mDragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'mDragView'", LinearLayout.class);
        target.mSlideuppannel = Utils.findRequiredViewAsType(source, R.id.slideuppannel, "field 'mSlideuppannel'", SlidingUpPanelLayout.class);
        // In this layout rl_top must be a RelativeLayout for mRlTop.
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        // The preview surface is not clickable here, unlike the video container that wraps
        // mRlVideo.
        target.mediaPreviewView = Utils.findRequiredViewAsType(source, R.id.transition_media_preview, "field 'mediaPreviewView'", MediaPreviewView.class);
        view = Utils.findRequiredView(source, R.id.play, "field 'mPlay' and method 'onClick'");
        target.mPlay = Utils.castView(view, R.id.play, "field 'mPlay'", AppCompatImageView.class);
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onClick'");
        target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", AppCompatImageView.class);
        viewSetting = view;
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
        // The local copy allows clearing after this.target is nulled. A null target means unbind
        // already ran.
        EditTransitionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views, so code that touches
        // them after unbind sees null.
        target.mCustomToolbarLayout = null;
        target.mRlVideo = null;
        target.mTransitionRecycer = null;
        target.mTextNum = null;
        target.mImageDirect = null;
        target.mClipRecycler = null;
        target.mDragView = null;
        target.mSlideuppannel = null;
        target.mRlTop = null;
        target.mediaPreviewView = null;
        target.mPlay = null;
        target.mSetting = null;

        // Listeners are removed before the saved views are dropped, because the listeners
        // reference the activity and would otherwise keep it reachable from the views.
        viewRlVideo.setOnClickListener(null);
        viewRlVideo = null;
        viewImageDirect.setOnClickListener(null);
        viewImageDirect = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
