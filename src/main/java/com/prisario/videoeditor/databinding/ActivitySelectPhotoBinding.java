/*
 * Gives typed access to the views of the activity_select_photo layout. Both inflate overloads load
 * the layout and pass the tree to bind. bind looks up each required child by ID in a fixed order
 * and either returns a binding holding all of them or throws, naming the first view it could not
 * find. The constructor stores the preview image under two fields and the folder sub-binding under
 * two fields, so both names in each pair reach the same object. Nothing is cached, so each bind
 * call does a fresh lookup.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

/**
 * 视图绑定类 ActivitySelectPhotoBinding
 * 对应布局: activity_select_photo
 * 
 * 该类提供了对视图的类型安全访问，避免了传统findViewById的繁琐操作。
 */
public final class ActivitySelectPhotoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, which returns it
   * typed as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final CardView permissionCard;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView imagePreview;

  /**
   * Nested binding for the included folder-selection layout, built in bind from the view whose ID
   * is included.
   */
  @NonNull
  public final SelectFolderLayoutBinding selectFolderBinding;

  @NonNull
  public final AppCompatImageView permissionIcon;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /** The same views under the names SelectPhotoActivity uses. */
  @NonNull
  public final ImageView imageToPreview;

  /**
   * The same object as selectFolderBinding, because the constructor fills both fields from one
   * parameter.
   */
  @NonNull
  public final SelectFolderLayoutBinding layoutFolderSelect;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivGalleryRemove;

  @NonNull
  public final LinearLayout llTopAllMedia;

  /**
   * Only bind calls this, and only after every argument has passed its null check. imageToPreview
   * and included are each written to two fields.
   */
  private ActivitySelectPhotoBinding(@NonNull FrameLayout rootView, @NonNull CardView cvPemission,
      @NonNull FrameLayout flContainner, @NonNull ImageView imageToPreview,
      @NonNull SelectFolderLayoutBinding included, @NonNull AppCompatImageView ivPermission,
      @NonNull LinearLayout llContainer, @NonNull AppCompatTextView textView,
      @NonNull Toolbar toolbar, @NonNull ImageView ivGallery, @NonNull ImageView ivGalleryRemove,
      @NonNull LinearLayout llTopAllMedia) {
    this.rootLayout = rootView;
    this.permissionCard = cvPemission;
    this.containerLayout = flContainner;
    this.imagePreview = imageToPreview;
    this.selectFolderBinding = included;
    this.permissionIcon = ivPermission;
    this.listContainer = llContainer;
    this.titleText = textView;
    this.toolbar = toolbar;
    this.imageToPreview = imageToPreview;
    this.layoutFolderSelect = included;
    this.ivGallery = ivGallery;
    this.ivGalleryRemove = ivGalleryRemove;
    this.llTopAllMedia = llTopAllMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and the view is added on the next line instead, so
    // bind always receives the layout root rather than the parent. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPhotoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. A failed lookup leaves the labeled block with id
    // still naming that view, and the code after the block builds its message from it.
    int id;
    missingId: {
      id = R.id.cv_pemission;
      // rootView is set by the constructor.
      // the ID.
      CardView cvPemission = ViewBindings.findChildViewById(rootView, id);
      if (cvPemission == null) {
        break missingId;
      }

      id = R.id.fl_containner;
      FrameLayout flContainner = ViewBindings.findChildViewById(rootView, id);
      if (flContainner == null) {
        break missingId;
      }

      id = R.id.image_to_preview;
      ImageView imageToPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageToPreview == null) {
        break missingId;
      }

      id = R.id.included;
      // Fetched as a plain View because it is handed straight to SelectFolderLayoutBinding.bind
      // rather than stored as itself.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      SelectFolderLayoutBinding binding_included = SelectFolderLayoutBinding.bind(included);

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

      id = R.id.iv_gallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.iv_gallery_remove;
      ImageView ivGalleryRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryRemove == null) {
        break missingId;
      }

      id = R.id.ll_top_all_media;
      LinearLayout llTopAllMedia = ViewBindings.findChildViewById(rootView, id);
      if (llTopAllMedia == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivitySelectPhotoBinding((FrameLayout) rootView, cvPemission, flContainner,
          imageToPreview, binding_included, ivPermission, llContainer, textView, toolbar, ivGallery,
          ivGalleryRemove, llTopAllMedia);
    }
    // Example: if fl_containner is absent, the first lookup passes, id stays at
    // R.id.fl_containner, and the message ends with that view's full resource name in
    // package:id/fl_containner form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
