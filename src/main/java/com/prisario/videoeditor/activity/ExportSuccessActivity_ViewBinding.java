/*
 * Binds ExportSuccessActivity's views into its fields from a source view and routes clicks on
 * eight of them to the activity's onClick. The views form two parallel groups, the second using
 * "two" IDs. Each group has a clickable preview, play button, trim button and home button, plus
 * text and layout views that are only stored. This object keeps references to the eight clickable
 * views, so unbind can null every activity field and then remove their listeners.
 */
package com.prisario.videoeditor.activity;

import android.view.View;
import android.widget.ImageView;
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

import com.prisario.videoeditor.view.CustomToolbarLayout;

import photo.to.video.music.slideshow.R;

public class ExportSuccessActivity_ViewBinding implements Unbinder {
  private ExportSuccessActivity target;

  /**
   * This and the seven View fields below exist only so unbind can still reach the clickable views
   * and detach their listeners after the activity's fields are nulled.
   */
  private View murgeVideoPreviewView;

  private View videoPlayView;

  private View trimBtnView;

  private View goHomeView;

  private View murgeTwoVideoPreviewView;

  private View videoTwoPlayView;

  private View trimBtnTwoView;

  private View goHomeTwoView;

  @UiThread
  public ExportSuccessActivity_ViewBinding(final ExportSuccessActivity target, View source) {
    this.target = target;

    target.mCustomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_layout, "field 'mCustomToolbarLayout'", CustomToolbarLayout.class);
    View view;
    // Clickable views are found untyped and then cast, because the plain View is kept here and
    // given the listener while the typed one goes to the activity; the message names both the
    // field and the method for the thrown error.
    view = Utils.findRequiredView(source, R.id.murge_video_preview, "field 'mMurgeVideoPreview' and method 'onClick'");
    target.mMurgeVideoPreview = Utils.castView(view, R.id.murge_video_preview, "field 'mMurgeVideoPreview'", ImageView.class);
    murgeVideoPreviewView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; every
    // clickable view here shares the activity's single onClick, which has to tell them apart by
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_play, "field 'mVideoPlay' and method 'onClick'");
    target.mVideoPlay = Utils.castView(view, R.id.video_play, "field 'mVideoPlay'", AppCompatImageView.class);
    videoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and typed in one step and are stored only on the
    // activity.
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'mRlVideo'", RelativeLayout.class);
    target.mVideoSize = Utils.findRequiredViewAsType(source, R.id.video_size, "field 'mVideoSize'", TextView.class);
    target.mVideoPath = Utils.findRequiredViewAsType(source, R.id.video_path, "field 'mVideoPath'", TextView.class);
    target.mRlVideoInfo = Utils.findRequiredViewAsType(source, R.id.rl_video_info, "field 'mRlVideoInfo'", RelativeLayout.class);
    target.mSaveTrim = Utils.findRequiredViewAsType(source, R.id.save_trim, "field 'mSaveTrim'", AppCompatImageView.class);
    target.mTrimOrEdit = Utils.findRequiredViewAsType(source, R.id.trimOrEdit, "field 'mTrimOrEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trim_btn, "field 'mTrimBtn' and method 'onClick'");
    target.mTrimBtn = Utils.castView(view, R.id.trim_btn, "field 'mTrimBtn'", RelativeLayout.class);
    trimBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSaveHome = Utils.findRequiredViewAsType(source, R.id.save_home, "field 'mSaveHome'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.go_home, "field 'mGoHome' and method 'onClick'");
    target.mGoHome = Utils.castView(view, R.id.go_home, "field 'mGoHome'", RelativeLayout.class);
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
    target.mRlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'mRlOne'", RelativeLayout.class);
    // From here the second group repeats the first group's pattern with the "two" IDs.
    view = Utils.findRequiredView(source, R.id.murge_two_video_preview, "field 'mMurgeTwoVideoPreview' and method 'onClick'");
    target.mMurgeTwoVideoPreview = Utils.castView(view, R.id.murge_two_video_preview, "field 'mMurgeTwoVideoPreview'", ImageView.class);
    murgeTwoVideoPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_two_play, "field 'mVideoTwoPlay' and method 'onClick'");
    target.mVideoTwoPlay = Utils.castView(view, R.id.video_two_play, "field 'mVideoTwoPlay'", AppCompatImageView.class);
    videoTwoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlTwoVideo = Utils.findRequiredViewAsType(source, R.id.rl_two_video, "field 'mRlTwoVideo'", RelativeLayout.class);
    target.mVideoTwoSize = Utils.findRequiredViewAsType(source, R.id.video_two_size, "field 'mVideoTwoSize'", TextView.class);
    target.mVideoTwoPath = Utils.findRequiredViewAsType(source, R.id.video_two_path, "field 'mVideoTwoPath'", TextView.class);
    target.mRlVideoTwoInfo = Utils.findRequiredViewAsType(source, R.id.rl_video_two_info, "field 'mRlVideoTwoInfo'", RelativeLayout.class);
    target.mSaveTrimTwo = Utils.findRequiredViewAsType(source, R.id.save_trim_two, "field 'mSaveTrimTwo'", AppCompatImageView.class);
    target.mTrimOrEditTwo = Utils.findRequiredViewAsType(source, R.id.trimOrEdit_two, "field 'mTrimOrEditTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trim_btn_two, "field 'mTrimBtnTwo' and method 'onClick'");
    target.mTrimBtnTwo = Utils.castView(view, R.id.trim_btn_two, "field 'mTrimBtnTwo'", RelativeLayout.class);
    trimBtnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSaveHomeTwo = Utils.findRequiredViewAsType(source, R.id.save_home_two, "field 'mSaveHomeTwo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.go_home_two, "field 'mGoHomeTwo' and method 'onClick'");
    target.mGoHomeTwo = Utils.castView(view, R.id.go_home_two, "field 'mGoHomeTwo'", RelativeLayout.class);
    goHomeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBtnTwo = Utils.findRequiredViewAsType(source, R.id.ll_btn_two, "field 'mLlBtnTwo'", LinearLayout.class);
    target.mRlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'mRlTwo'", RelativeLayout.class);
    // The share views exist once and are not duplicated per group.
    target.mShareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'mShareText'", TextView.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    target.mShareRecycler = Utils.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
    target.mRlShareIcon = Utils.findRequiredViewAsType(source, R.id.rl_share_icon, "field 'mRlShareIcon'", RelativeLayout.class);
    target.mRlShareControl = Utils.findRequiredViewAsType(source, R.id.rl_share_control, "field 'mRlShareControl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExportSuccessActivity target = this.target;
    // A null target marks the binding as cleared, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the click listeners are still attached at this point and
    // are removed below through the views held in this object.
    target.mCustomToolbarLayout = null;
    target.mMurgeVideoPreview = null;
    target.mVideoPlay = null;
    target.mRlVideo = null;
    target.mVideoSize = null;
    target.mVideoPath = null;
    target.mRlVideoInfo = null;
    target.mSaveTrim = null;
    target.mTrimOrEdit = null;
    target.mTrimBtn = null;
    target.mSaveHome = null;
    target.mGoHome = null;
    target.mLlBtn = null;
    target.mRlOne = null;
    target.mMurgeTwoVideoPreview = null;
    target.mVideoTwoPlay = null;
    target.mRlTwoVideo = null;
    target.mVideoTwoSize = null;
    target.mVideoTwoPath = null;
    target.mRlVideoTwoInfo = null;
    target.mSaveTrimTwo = null;
    target.mTrimOrEditTwo = null;
    target.mTrimBtnTwo = null;
    target.mSaveHomeTwo = null;
    target.mGoHomeTwo = null;
    target.mLlBtnTwo = null;
    target.mRlTwo = null;
    target.mShareText = null;
    target.mRlShare = null;
    target.mShareRecycler = null;
    target.mRlShareIcon = null;
    target.mRlShareControl = null;

    // Removing each listener drops the view's reference to an anonymous listener that holds the
    // activity; the holder field is then nulled as well.
    murgeVideoPreviewView.setOnClickListener(null);
    murgeVideoPreviewView = null;
    videoPlayView.setOnClickListener(null);
    videoPlayView = null;
    trimBtnView.setOnClickListener(null);
    trimBtnView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
    murgeTwoVideoPreviewView.setOnClickListener(null);
    murgeTwoVideoPreviewView = null;
    videoTwoPlayView.setOnClickListener(null);
    videoTwoPlayView = null;
    trimBtnTwoView.setOnClickListener(null);
    trimBtnTwoView = null;
    goHomeTwoView.setOnClickListener(null);
    goHomeTwoView = null;
  }
}
