/*
 * Looks up the views of an EditFilterActivity layout by resource id and stores each one in a field
 * of that activity, then clears those fields on unbind. The constructor runs on the UI thread
 * after the layout is inflated into source. Every lookup is required, so a missing id fails the
 * whole bind. No click listeners are attached here, so unbind only has fields to clear, and it may
 * run once.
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
import butterknife.internal.Utils;

import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.seekbar.MyAudioSeekBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import photo.to.video.music.slideshow.R;

public class EditFilterActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. It becomes null after unbind, which is how a second
     * unbind is detected.
     */
    private EditFilterActivity target;

    @UiThread
    public EditFilterActivity_ViewBinding(EditFilterActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view is not of the given class. A layout change that drops or retypes
        // a view therefore fails here, at bind time, instead of leaving a null field.
        target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
        target.mFilterSetRecycer = Utils.findRequiredViewAsType(source, R.id.filter_set_recyclerview, "field 'mFilterSetRecycer'", RecyclerView.class);
        target.mFilterRecycer = Utils.findRequiredViewAsType(source, R.id.filter_recyclerview, "field 'mFilterRecycer'", RecyclerView.class);
        target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
        target.mImageDirect = Utils.findRequiredViewAsType(source, R.id.image_direct, "field 'mImageDirect'", AppCompatImageView.class);
        target.mClipRecycler = Utils.findRequiredViewAsType(source, R.id.clip_recycler, "field 'mClipRecycler'", RecyclerView.class);
        target.mSlideuppannel = Utils.findRequiredViewAsType(source, R.id.slideuppannel, "field 'mSlideuppannel'", SlidingUpPanelLayout.class);
        target.mediaPreviewView = Utils.findRequiredViewAsType(source, R.id.filter_media_preview, "field 'mediaPreviewView'", MediaPreviewView.class);
        // mRlTop, like filterLayout and mDragView, must be a LinearLayout in this layout.
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", LinearLayout.class);
        target.mDragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'mDragView'", LinearLayout.class);
        target.mPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlay'", AppCompatImageView.class);
        target.mSetting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSetting'", AppCompatImageView.class);

        target.ivFilterNone = Utils.findRequiredViewAsType(source, R.id.iv_filter_none, "field 'ivFilterNone'", AppCompatImageView.class);
        target.seekBarFilter = Utils.findRequiredViewAsType(source, R.id.sb_filter, "field 'seekBarFilter'", MyAudioSeekBar.class);
        target.llStrenthBar = Utils.findRequiredViewAsType(source, R.id.ll_strenth_bar, "field 'llStrenthBar'", LinearLayout.class);
        // flBack is read from the id rl_back; the field name and the id differ, so search by id
        // when editing the layout.
        target.flBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'flBack'", RelativeLayout.class);
        target.ivBackBg = Utils.findRequiredViewAsType(source, R.id.iv_back_bg, "field 'ivBackBg'", AppCompatImageView.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
        target.tvFilterProgress = Utils.findRequiredViewAsType(source, R.id.tv_filter_progress, "field 'tvFilterProgress'", TextView.class);
    }

    /**
     * Any subclass that overrides unbind must call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        EditFilterActivity target = this.target;
        // A second unbind fails fast. The local copy lets the fields below be cleared after
        // this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view tree, so any use of these
        // fields after unbind sees null.
        target.mCustomToolbarLayout = null;
        target.mFilterSetRecycer = null;
        target.mFilterRecycer = null;
        target.filterLayout = null;
        target.mTextNum = null;
        target.mImageDirect = null;
        target.mClipRecycler = null;
        target.mSlideuppannel = null;
        target.mediaPreviewView = null;
        target.mRlTop = null;
        target.mDragView = null;
        target.mPlay = null;
        target.mSetting = null;
        target.ivFilterNone = null;
        target.seekBarFilter = null;
        target.llStrenthBar = null;
        target.flBack = null;
        target.ivBackBg = null;
        target.tvBack = null;
        target.tvFilterProgress = null;
    }
}
