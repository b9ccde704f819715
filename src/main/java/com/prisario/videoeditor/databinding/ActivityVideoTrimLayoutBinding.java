/*
 * Gives typed access to the activity_video_trim_layout tree, whose root is a FrameLayout. inflate
 * loads the layout and bind then resolves twenty required children one after another, from tip
 * texts and permission views to a RecyclerView, a toolbar, a guideline and preview containers. The
 * ll_folder child is wrapped in a nested SelectFolderLayoutBinding as soon as it is found. The
 * first missing view stops the lookups and raises a NullPointerException naming it. Only when
 * every lookup succeeds does the private constructor store the views in public final fields.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class ActivityVideoTrimLayoutBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addClipTip;

  @NonNull
  public final TextView buttonNext;

  /**
   * Permission card, looked up under the same ID, cv_pemission, that the select-photo layout uses.
   */
  @NonNull
  public final CardView cvPemission;

  @NonNull
  public final TextView dragTip;

  @NonNull
  public final ConstraintLayout dragView;

  @NonNull
  public final AppCompatImageView imageDirect;

  @NonNull
  public final ImageView imageToPreview;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivPermission;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Nested binding over the folder-selection subtree, built by bind from the view with ID
   * ll_folder.
   */
  @NonNull
  public final SelectFolderLayoutBinding llFolder;

  /**
   * A Guideline is looked up like any other child, so the layout must contain it under
   * navigation_bar_line or bind fails.
   */
  @NonNull
  public final Guideline navigationBarLine;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Unlike rlContainer in the video player binding, this is a looked-up child FrameLayout and not
   * the root.
   */
  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final CoordinatorLayout slideuppannel;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView textNum;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout videoToPreview;

  /**
   * Takes the root plus twenty views, all already null-checked by bind.
   */
  private ActivityVideoTrimLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addClipTip, @NonNull TextView buttonNext, @NonNull CardView cvPemission,
      @NonNull TextView dragTip, @NonNull ConstraintLayout dragView,
      @NonNull AppCompatImageView imageDirect, @NonNull ImageView imageToPreview,
      @NonNull AppCompatImageView ivClear, @NonNull AppCompatImageView ivPermission,
      @NonNull LinearLayout llContainer, @NonNull SelectFolderLayoutBinding llFolder,
      @NonNull Guideline navigationBarLine, @NonNull RecyclerView recycler,
      @NonNull FrameLayout rlContainer, @NonNull CoordinatorLayout slideuppannel,
      @NonNull Space space, @NonNull AppCompatTextView textNum, @NonNull AppCompatTextView textView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout videoToPreview) {
    this.rootView = rootView;
    this.addClipTip = addClipTip;
    this.buttonNext = buttonNext;
    this.cvPemission = cvPemission;
    this.dragTip = dragTip;
    this.dragView = dragView;
    this.imageDirect = imageDirect;
    this.imageToPreview = imageToPreview;
    this.ivClear = ivClear;
    this.ivPermission = ivPermission;
    this.llContainer = llContainer;
    this.llFolder = llFolder;
    this.navigationBarLine = navigationBarLine;
    this.recycler = recycler;
    this.rlContainer = rlContainer;
    this.slideuppannel = slideuppannel;
    this.space = space;
    this.textNum = textNum;
    this.textView = textView;
    this.toolbar = toolbar;
    this.videoToPreview = videoToPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTrimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the value handed to bind is the layout root. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_video_trim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTrimLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found.
    int id;
    missingId: {
      // The lookups run in alphabetical order of ID name, so the first missing view in that order
      // is the one reported.
      id = R.id.add_clip_tip;
      TextView addClipTip = ViewBindings.findChildViewById(rootView, id);
      if (addClipTip == null) {
        break missingId;
      }

      id = R.id.button_next;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.cv_pemission;
      CardView cvPemission = ViewBindings.findChildViewById(rootView, id);
      if (cvPemission == null) {
        break missingId;
      }

      id = R.id.drag_tip;
      TextView dragTip = ViewBindings.findChildViewById(rootView, id);
      if (dragTip == null) {
        break missingId;
      }

      id = R.id.drag_view;
      ConstraintLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.image_direct;
      AppCompatImageView imageDirect = ViewBindings.findChildViewById(rootView, id);
      if (imageDirect == null) {
        break missingId;
      }

      id = R.id.image_to_preview;
      ImageView imageToPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageToPreview == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_permission;
      AppCompatImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_folder;
      // Fetched as a plain View because only SelectFolderLayoutBinding.bind uses it.
      View llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }
      // Runs right after the null check, before the remaining outer lookups.
      SelectFolderLayoutBinding binding_llFolder = SelectFolderLayoutBinding.bind(llFolder);

      id = R.id.navigation_bar_line;
      Guideline navigationBarLine = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarLine == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rl_container;
      FrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.slideuppannel;
      CoordinatorLayout slideuppannel = ViewBindings.findChildViewById(rootView, id);
      if (slideuppannel == null) {
        break missingId;
      }

      // Even a Space is required, so a layout without it makes bind throw.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_num;
      AppCompatTextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_to_preview;
      FrameLayout videoToPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoToPreview == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityVideoTrimLayoutBinding((FrameLayout) rootView, addClipTip, buttonNext,
          cvPemission, dragTip, dragView, imageDirect, imageToPreview, ivClear, ivPermission,
          llContainer, binding_llFolder, navigationBarLine, recycler, rlContainer, slideuppannel,
          space, textNum, textView, toolbar, videoToPreview);
    }
    // Example: if drag_view is missing, the four earlier lookups pass, id stays at R.id.drag_view,
    // and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
