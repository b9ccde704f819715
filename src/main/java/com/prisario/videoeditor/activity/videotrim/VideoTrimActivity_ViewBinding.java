/*
 * Connects a VideoTrimActivity to the views of its inflated layout. The constructor looks up each
 * required view by id inside source and stores it in an activity field. For four clickable views
 * it also installs listeners that forward taps to the activity's onClick. unbind reverses this by
 * nulling those fields and detaching the four listeners, so it must run at most once and only
 * after the constructor has completed.
 */
package com.prisario.videoeditor.activity.videotrim;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import photo.to.video.music.slideshow.R;

public class VideoTrimActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private VideoTrimActivity target;

    /**
     * Views that received click listeners are kept here so unbind can detach them; ll_folder is
     * among them even though no activity field holds it.
     */
    private View imageDirectView;
    private View buttonNextView;
    private View ivClearView;
    private View llFolderView;

    /**
     * Must run on the UI thread with a source tree that contains every listed id; a required
     * lookup throws rather than leaving a field null when its view is absent or of the wrong type.
     */
    @UiThread
    public VideoTrimActivity_ViewBinding(VideoTrimActivity target, View source) {
        this.target = target;

        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", LinearLayout.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
        // Clickable views are found once as plain View and cast separately for the field, and that
        // same instance is kept for listener cleanup; the description names both the field and the
        // handler, so a failed lookup reports both.
        View viewDirect = Utils.findRequiredView(source, R.id.image_direct, "field 'mImageDirect' and method 'onClick'");
        target.mImageDirect = Utils.castView(viewDirect, R.id.image_direct, "field 'mImageDirect'", AppCompatImageView.class);
        imageDirectView = viewDirect;
        // The debouncing base filters rapid repeat taps before calling onClick, which receives the
        // tapped view so it can branch on its id.
        imageDirectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View viewNext = Utils.findRequiredView(source, R.id.button_next, "field 'mButtonNext' and method 'onClick'");
        target.mButtonNext = Utils.castView(viewNext, R.id.button_next, "field 'mButtonNext'", RelativeLayout.class);
        buttonNextView = viewNext;
        buttonNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mContentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'mContentTitle'", LinearLayout.class);
        target.mDragTip = Utils.findRequiredViewAsType(source, R.id.drag_tip, "field 'mDragTip'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mAddClipTip = Utils.findRequiredViewAsType(source, R.id.add_clip_tip, "field 'mAddClipTip'", TextView.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
        target.mDragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'mDragView'", LinearLayout.class);
        target.mSlideuppannel = Utils.findRequiredViewAsType(source, R.id.slideuppannel, "field 'mSlideuppannel'", SlidingUpPanelLayout.class);
        View viewClear = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
        target.mIvClear = Utils.castView(viewClear, R.id.iv_clear, "field 'mIvClear'", AppCompatImageView.class);
        ivClearView = viewClear;
        ivClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // ll_folder is bound only for its click handler, so no activity field is set here and
        // unbind has no field to null for it.
        View viewFolder = Utils.findRequiredView(source, R.id.ll_folder, "method 'onClick'");
        llFolderView = viewFolder;
        llFolderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and clearing this.target before nulling any fields makes a
        // second unbind hit the guard and throw IllegalStateException instead of repeating the
        // cleanup.
        VideoTrimActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlContainer = null;
        target.mTextNum = null;
        target.mImageDirect = null;
        target.mButtonNext = null;
        target.mContentTitle = null;
        target.mDragTip = null;
        target.mRecycler = null;
        target.mAddClipTip = null;
        target.mRlTips = null;
        target.mDragView = null;
        target.mSlideuppannel = null;
        target.mIvClear = null;
        target.tvTitle = null;
        target.toolbar = null;

        // Removing the listeners drops the views' references to the anonymous classes, which
        // capture the activity through target.
        imageDirectView.setOnClickListener(null);
        imageDirectView = null;
        buttonNextView.setOnClickListener(null);
        buttonNextView = null;
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        llFolderView.setOnClickListener(null);
        llFolderView = null;
    }
}
