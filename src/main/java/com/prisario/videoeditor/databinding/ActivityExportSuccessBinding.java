/*
 * Holds typed references to the views of the activity_export_success layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up 27 required child views by id, in a fixed order, and passes them with the root to the
 * private constructor. If any lookup returns null, bind stops at that view and throws with the
 * id's resource name, so a binding object exists only when every field is set.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.CustomToolbarLayout;

import photo.to.video.music.slideshow.R;

public final class ActivityExportSuccessBinding implements ViewBinding {
  /**
   * The layout's top-level view, assigned once by the constructor and reached only through
   * getRoot(); its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CustomToolbarLayout customToolbarLayout;

  @NonNull
  public final LinearLayout goHome;

  @NonNull
  public final LinearLayout goHomeTwo;

  @NonNull
  public final ImageView murgeTwoVideoPreview;

  @NonNull
  public final ImageView murgeVideoPreview;

  @NonNull
  public final LinearLayout rlShare;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and elevation changes to the
   * views it references, rather than a parent that contains them.
   */
  @NonNull
  public final Group rlShareControl;

  /**
   * Also a Group, so changing its visibility changes every view it references at once.
   */
  @NonNull
  public final Group rlTwo;

  @NonNull
  public final AppCompatImageView saveHome;

  @NonNull
  public final AppCompatImageView saveHomeTwo;

  @NonNull
  public final AppCompatImageView saveTrim;

  @NonNull
  public final AppCompatImageView saveTrimTwo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView shareRecycler;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final LinearLayout trimBtn;

  @NonNull
  public final LinearLayout trimBtnTwo;

  @NonNull
  public final TextView trimOrEdit;

  @NonNull
  public final TextView trimOrEditTwo;

  @NonNull
  public final TextView videoPath;

  @NonNull
  public final AppCompatImageView videoPlay;

  @NonNull
  public final TextView videoSize;

  @NonNull
  public final TextView videoTwoPath;

  @NonNull
  public final AppCompatImageView videoTwoPlay;

  @NonNull
  public final TextView videoTwoSize;

  private ActivityExportSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintRoot, @NonNull FrameLayout container,
      @NonNull CustomToolbarLayout customToolbarLayout, @NonNull LinearLayout goHome,
      @NonNull LinearLayout goHomeTwo, @NonNull ImageView murgeTwoVideoPreview,
      @NonNull ImageView murgeVideoPreview, @NonNull LinearLayout rlShare,
      @NonNull Group rlShareControl, @NonNull Group rlTwo, @NonNull AppCompatImageView saveHome,
      @NonNull AppCompatImageView saveHomeTwo, @NonNull AppCompatImageView saveTrim,
      @NonNull AppCompatImageView saveTrimTwo, @NonNull ScrollView scrollView,
      @NonNull RecyclerView shareRecycler, @NonNull TextView shareText,
      @NonNull LinearLayout trimBtn, @NonNull LinearLayout trimBtnTwo,
      @NonNull TextView trimOrEdit, @NonNull TextView trimOrEditTwo, @NonNull TextView videoPath,
      @NonNull AppCompatImageView videoPlay, @NonNull TextView videoSize,
      @NonNull TextView videoTwoPath, @NonNull AppCompatImageView videoTwoPlay,
      @NonNull TextView videoTwoSize) {
    this.rootView = rootView;
    this.constraintRoot = constraintRoot;
    this.container = container;
    this.customToolbarLayout = customToolbarLayout;
    this.goHome = goHome;
    this.goHomeTwo = goHomeTwo;
    this.murgeTwoVideoPreview = murgeTwoVideoPreview;
    this.murgeVideoPreview = murgeVideoPreview;
    this.rlShare = rlShare;
    this.rlShareControl = rlShareControl;
    this.rlTwo = rlTwo;
    this.saveHome = saveHome;
    this.saveHomeTwo = saveHomeTwo;
    this.saveTrim = saveTrim;
    this.saveTrimTwo = saveTrimTwo;
    this.scrollView = scrollView;
    this.shareRecycler = shareRecycler;
    this.shareText = shareText;
    this.trimBtn = trimBtn;
    this.trimBtnTwo = trimBtnTwo;
    this.trimOrEdit = trimOrEdit;
    this.trimOrEditTwo = trimOrEditTwo;
    this.videoPath = videoPath;
    this.videoPlay = videoPlay;
    this.videoSize = videoSize;
    this.videoTwoPath = videoTwoPath;
    this.videoTwoPlay = videoTwoPlay;
    this.videoTwoSize = videoTwoSize;
  }

  /**
   * Returns the view passed to bind; after inflate this is the root of the new tree, which has no
   * parent unless attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build the root's LayoutParams from, so the
   * root's layout_ attributes are dropped.
   */
  @NonNull
  public static ActivityExportSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // the parent; parent only supplies the root's LayoutParams, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_export_success, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere; rootView must be this layout's root, because lookups
   * search only the views below it and the result is cast to LinearLayout.
   */
  @NonNull
  public static ActivityExportSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, leaving id set to
    // that view's id for the message below; since lookups run in this order, if go_home and
    // video_size were both absent only go_home would be reported.
    missingId: {
      id = R.id.constraint_root;
      ConstraintLayout constraintRoot = ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }

      // This id comes from the Material Components R class, not the app's own R, so the lookup
      // only succeeds if the layout uses that library's container id.
      id = com.google.android.material.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolbarLayout == null) {
        break missingId;
      }

      id = R.id.go_home;
      LinearLayout goHome = ViewBindings.findChildViewById(rootView, id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.go_home_two;
      LinearLayout goHomeTwo = ViewBindings.findChildViewById(rootView, id);
      if (goHomeTwo == null) {
        break missingId;
      }

      id = R.id.murge_two_video_preview;
      ImageView murgeTwoVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (murgeTwoVideoPreview == null) {
        break missingId;
      }

      id = R.id.murge_video_preview;
      ImageView murgeVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (murgeVideoPreview == null) {
        break missingId;
      }

      id = R.id.rl_share;
      LinearLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rl_share_control;
      Group rlShareControl = ViewBindings.findChildViewById(rootView, id);
      if (rlShareControl == null) {
        break missingId;
      }

      id = R.id.rl_two;
      Group rlTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlTwo == null) {
        break missingId;
      }

      id = R.id.save_home;
      AppCompatImageView saveHome = ViewBindings.findChildViewById(rootView, id);
      if (saveHome == null) {
        break missingId;
      }

      id = R.id.save_home_two;
      AppCompatImageView saveHomeTwo = ViewBindings.findChildViewById(rootView, id);
      if (saveHomeTwo == null) {
        break missingId;
      }

      id = R.id.save_trim;
      AppCompatImageView saveTrim = ViewBindings.findChildViewById(rootView, id);
      if (saveTrim == null) {
        break missingId;
      }

      id = R.id.save_trim_two;
      AppCompatImageView saveTrimTwo = ViewBindings.findChildViewById(rootView, id);
      if (saveTrimTwo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_recycler;
      RecyclerView shareRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shareRecycler == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.trim_btn;
      LinearLayout trimBtn = ViewBindings.findChildViewById(rootView, id);
      if (trimBtn == null) {
        break missingId;
      }

      id = R.id.trim_btn_two;
      LinearLayout trimBtnTwo = ViewBindings.findChildViewById(rootView, id);
      if (trimBtnTwo == null) {
        break missingId;
      }

      id = R.id.trimOrEdit;
      TextView trimOrEdit = ViewBindings.findChildViewById(rootView, id);
      if (trimOrEdit == null) {
        break missingId;
      }

      id = R.id.trimOrEdit_two;
      TextView trimOrEditTwo = ViewBindings.findChildViewById(rootView, id);
      if (trimOrEditTwo == null) {
        break missingId;
      }

      id = R.id.video_path;
      TextView videoPath = ViewBindings.findChildViewById(rootView, id);
      if (videoPath == null) {
        break missingId;
      }

      id = R.id.video_play;
      AppCompatImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.video_size;
      TextView videoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoSize == null) {
        break missingId;
      }

      id = R.id.video_two_path;
      TextView videoTwoPath = ViewBindings.findChildViewById(rootView, id);
      if (videoTwoPath == null) {
        break missingId;
      }

      id = R.id.video_two_play;
      AppCompatImageView videoTwoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoTwoPlay == null) {
        break missingId;
      }

      id = R.id.video_two_size;
      TextView videoTwoSize = ViewBindings.findChildViewById(rootView, id);
      if (videoTwoSize == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityExportSuccessBinding((LinearLayout) rootView, constraintRoot, container,
          customToolbarLayout, goHome, goHomeTwo, murgeTwoVideoPreview, murgeVideoPreview, rlShare,
          rlShareControl, rlTwo, saveHome, saveHomeTwo, saveTrim, saveTrimTwo, scrollView,
          shareRecycler, shareText, trimBtn, trimBtnTwo, trimOrEdit, trimOrEditTwo, videoPath,
          videoPlay, videoSize, videoTwoPath, videoTwoPlay, videoTwoSize);
    }
    // getResourceName turns the failed id into its full name, of the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes unchanged through inflate to whoever called inflate
    // or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
