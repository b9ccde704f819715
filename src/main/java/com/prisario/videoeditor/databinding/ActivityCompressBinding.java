/*
 * Binds the views of the activity_compress layout into one object of typed, non-null references.
 * Both inflate overloads end in bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind looks up each child id in a fixed order, stops at the first id it cannot find
 * and throws a NullPointerException naming that id, so every returned binding holds all its views.
 * The ConstraintLayout root is kept as rootView and is also exposed as rootContainer.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.VideoGLTextureView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.seekbar.MySeekbar;

import photo.to.video.music.slideshow.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * after all views were found.
 */
public final class ActivityCompressBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout, so a root
   * of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomToolbarLayout customToolbar;

  @NonNull
  public final ConstraintLayout functionSpace;

  @NonNull
  public final VideoGLTextureView mediaPreview;

  @NonNull
  public final MySeekbar mySeekbar;

  @NonNull
  public final TextView originLabel;

  @NonNull
  public final AppCompatImageView previewPlay;

  @NonNull
  public final TextView resolutionValue;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking up a child id.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView rlExport;

  @NonNull
  public final TextView sizeValue;

  @NonNull
  public final TextView targetQualityLabel;

  @NonNull
  public final TextView targetQualityValue;

  @NonNull
  public final ImageView targetQualityValueContainer;

  @NonNull
  public final TextView targetResolutionLabel;

  @NonNull
  public final TextView targetResolutionValue;

  @NonNull
  public final ImageView targetResolutionValueContainer;

  @NonNull
  public final TextView targetSizeValue;

  /**
   * Private, so each instance goes through bind, which has already checked every view argument for
   * null.
   */
  private ActivityCompressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomToolbarLayout customToolbar, @NonNull ConstraintLayout functionSpace,
      @NonNull VideoGLTextureView mediaPreview, @NonNull MySeekbar mySeekbar,
      @NonNull TextView originLabel, @NonNull AppCompatImageView previewPlay,
      @NonNull TextView resolutionValue, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView rlExport, @NonNull TextView sizeValue, @NonNull TextView targetQualityLabel,
      @NonNull TextView targetQualityValue, @NonNull ImageView targetQualityValueContainer,
      @NonNull TextView targetResolutionLabel, @NonNull TextView targetResolutionValue,
      @NonNull ImageView targetResolutionValueContainer, @NonNull TextView targetSizeValue) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.functionSpace = functionSpace;
    this.mediaPreview = mediaPreview;
    this.mySeekbar = mySeekbar;
    this.originLabel = originLabel;
    this.previewPlay = previewPlay;
    this.resolutionValue = resolutionValue;
    this.rootContainer = rootContainer;
    this.rlExport = rlExport;
    this.sizeValue = sizeValue;
    this.targetQualityLabel = targetQualityLabel;
    this.targetQualityValue = targetQualityValue;
    this.targetQualityValueContainer = targetQualityValueContainer;
    this.targetResolutionLabel = targetResolutionLabel;
    this.targetResolutionValue = targetResolutionValue;
    this.targetResolutionValueContainer = targetResolutionValueContainer;
    this.targetSizeValue = targetSizeValue;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityCompressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false LayoutInflater returns the layout's own root, which bind needs; a
    // non-null parent is used only to build layout params. With true it would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_compress, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves sixteen child ids under rootView and takes the root itself as the seventeenth field.
   */
  @NonNull
  public static ActivityCompressBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // id is set before each lookup so that, on break, it still holds the id not found. Example: if
    // media_preview is absent, custom_toolbar and function_space succeed, id is
    // R.id.media_preview, and the thirteen later ids are never searched.
    missingId: {
      id = R.id.custom_toolbar;
      // findChildViewById returns null when no view under rootView has the id; the generic result
      // is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException instead of breaking out.
      CustomToolbarLayout customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.function_space;
      ConstraintLayout functionSpace = ViewBindings.findChildViewById(rootView, id);
      if (functionSpace == null) {
        break missingId;
      }

      id = R.id.media_preview;
      VideoGLTextureView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.my_seekbar;
      MySeekbar mySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (mySeekbar == null) {
        break missingId;
      }

      id = R.id.origin_label;
      TextView originLabel = ViewBindings.findChildViewById(rootView, id);
      if (originLabel == null) {
        break missingId;
      }

      id = R.id.preview_play;
      AppCompatImageView previewPlay = ViewBindings.findChildViewById(rootView, id);
      if (previewPlay == null) {
        break missingId;
      }

      id = R.id.resolution_value;
      TextView resolutionValue = ViewBindings.findChildViewById(rootView, id);
      if (resolutionValue == null) {
        break missingId;
      }

      // The cast runs only after the first seven lookups succeed, so a missing earlier view is
      // reported before a wrong root class is.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // The id is spelled rl_exprot in the generated R class while the field is rlExport; renaming
      // the id in the layout requires changing this reference.
      id = R.id.rl_exprot;
      TextView rlExport = ViewBindings.findChildViewById(rootView, id);
      if (rlExport == null) {
        break missingId;
      }

      id = R.id.size_value;
      TextView sizeValue = ViewBindings.findChildViewById(rootView, id);
      if (sizeValue == null) {
        break missingId;
      }

      id = R.id.target_quality_label;
      TextView targetQualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetQualityLabel == null) {
        break missingId;
      }

      id = R.id.target_quality_value;
      TextView targetQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (targetQualityValue == null) {
        break missingId;
      }

      id = R.id.target_quality_value_container;
      ImageView targetQualityValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (targetQualityValueContainer == null) {
        break missingId;
      }

      id = R.id.target_resolution_label;
      TextView targetResolutionLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetResolutionLabel == null) {
        break missingId;
      }

      id = R.id.target_resolution_value;
      TextView targetResolutionValue = ViewBindings.findChildViewById(rootView, id);
      if (targetResolutionValue == null) {
        break missingId;
      }

      id = R.id.target_resolution_value_container;
      ImageView targetResolutionValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (targetResolutionValueContainer == null) {
        break missingId;
      }

      id = R.id.target_size_value;
      TextView targetSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (targetSizeValue == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; rootView is cast again here and passed
      // as both rootView and rootContainer.
      return new ActivityCompressBinding((ConstraintLayout) rootView, customToolbar, functionSpace,
          mediaPreview, mySeekbar, originLabel, previewPlay, resolutionValue, rootContainer,
          rlExport, sizeValue, targetQualityLabel, targetQualityValue, targetQualityValueContainer,
          targetResolutionLabel, targetResolutionValue, targetResolutionValueContainer,
          targetSizeValue);
    }
    // Reached only through a break; getResourceName turns the numeric id into package:id/entry
    // form, for example ending in id/media_preview, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
