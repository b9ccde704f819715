/*
 * Binds the activity_select_clip layout, rooted at a FrameLayout, to twenty public fields. They
 * cover preview views, a toolbar, a RecyclerView, a ViewPager, a guideline and a permission card.
 * bind looks up each id in a fixed order and throws a NullPointerException naming the first one
 * that is absent. One entry, ll_folder, is an included layout: its view is found like the others
 * and then handed to SelectFolderAndMaterialLayoutBinding.bind, so the field holds a nested
 * binding instead of a view. Only when every lookup succeeds does the private constructor run.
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
import androidx.viewpager.widget.ViewPager;

import photo.to.video.music.slideshow.R;

public final class ActivitySelectClipBinding implements ViewBinding {
  /**
   * getRoot returns this field with the FrameLayout type instead of plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addClipTip;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final CardView cvPemission;

  @NonNull
  public final TextView dragTip;

  @NonNull
  public final ConstraintLayout dragView;

  @NonNull
  public final AppCompatImageView imageDirect;

  /**
   * A plain ImageView here, looked up in this layout's tree only. Another layout may use the same
   * id for a different view class without conflict.
   */
  @NonNull
  public final ImageView imageToPreview;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final AppCompatImageView ivPermission;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Holds the nested binding built from the ll_folder view rather than the view itself. Callers go
   * through it to reach that included layout.
   */
  @NonNull
  public final SelectFolderAndMaterialLayoutBinding llFolder;

  /**
   * A Guideline is a zero-size helper view, but it still has an id and is checked like the others,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline navigationBarLine;

  @NonNull
  public final RecyclerView recycler;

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

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so bind is the only way in. The twenty-one arguments arrive already null-checked and
   * typed.
   */
  private ActivitySelectClipBinding(@NonNull FrameLayout rootView, @NonNull TextView addClipTip,
      @NonNull TextView buttonNext, @NonNull CardView cvPemission, @NonNull TextView dragTip,
      @NonNull ConstraintLayout dragView, @NonNull AppCompatImageView imageDirect,
      @NonNull ImageView imageToPreview, @NonNull AppCompatImageView ivClear,
      @NonNull AppCompatImageView ivPermission, @NonNull LinearLayout llContainer,
      @NonNull SelectFolderAndMaterialLayoutBinding llFolder,
      @NonNull Guideline navigationBarLine, @NonNull RecyclerView recycler,
      @NonNull CoordinatorLayout slideuppannel, @NonNull Space space,
      @NonNull AppCompatTextView textNum, @NonNull AppCompatTextView textView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout videoToPreview, @NonNull ViewPager viewpager) {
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
    this.slideuppannel = slideuppannel;
    this.space = space;
    this.textNum = textNum;
    this.textView = textView;
    this.toolbar = toolbar;
    this.videoToPreview = videoToPreview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when a parent is given; the parent only informs layout
    // params. attachToParent true with a null parent throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.activity_select_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectClipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return, so the code below runs with id holding
    // whichever lookup failed first.
    missingId: {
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
      // Looked up as a plain View, because the typed result comes from the nested bind call, not
      // from this lookup.
      View llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Any
      // exception it throws passes straight out of this method, since this block catches nothing.
      SelectFolderAndMaterialLayoutBinding binding_llFolder = SelectFolderAndMaterialLayoutBinding.bind(llFolder);

      // The order of checks fixes which id is named when several are missing. For example, with
      // both navigation_bar_line and viewpager absent, only navigation_bar_line is reported.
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

      id = R.id.slideuppannel;
      CoordinatorLayout slideuppannel = ViewBindings.findChildViewById(rootView, id);
      if (slideuppannel == null) {
        break missingId;
      }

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

      id = R.id.viewpager;
      // Last lookup, using androidx.viewpager's ViewPager rather than ViewPager2; a ViewPager2
      // under this id would throw ClassCastException here.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if activity_select_clip is not rooted at a
      // FrameLayout. binding_llFolder, not the raw view, fills the llFolder slot.
      return new ActivitySelectClipBinding((FrameLayout) rootView, addClipTip, buttonNext,
          cvPemission, dragTip, dragView, imageDirect, imageToPreview, ivClear, ivPermission,
          llContainer, binding_llFolder, navigationBarLine, recycler, slideuppannel, space,
          textNum, textView, toolbar, videoToPreview, viewpager);
    }
    // getResourceName converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
