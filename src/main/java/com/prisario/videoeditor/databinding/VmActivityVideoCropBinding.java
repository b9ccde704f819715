/*
 * Gathers typed references to the vm_activity_video_crop layout, a ConstraintLayout-rooted screen
 * with a crop view, a media preview, a seek bar and OK and cancel controls: thirteen child views
 * plus one nested binding. inflate builds the tree and passes it to bind. bind looks the children
 * up by id in declaration order and stops at the first one missing, throwing a
 * NullPointerException that names it. The ratio row is not kept as a bare view: the view under
 * layout_ratio is handed to PvtLayoutRatioBinding.bind and the resulting nested binding is stored.
 * All fields are final and set only by the private constructor.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.mediasdk.view.VideoGLTextureView;
import com.prisario.videoeditor.view.crop.CropImageView;
import com.prisario.videoeditor.view.seekbar.MySeekbar;

import photo.to.video.music.slideshow.R;

public final class VmActivityVideoCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final AppCompatImageView ratioSwitchImage;

  @NonNull
  public final LinearLayout cropSizeLayout;

  /**
   * A nested binding object rather than a View, created in bind from the view found under
   * R.id.layout_ratio.
   */
  @NonNull
  public final PvtLayoutRatioBinding ratioLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final VideoGLTextureView mediaPreview;

  @NonNull
  public final MySeekbar seekBar;

  /**
   * okButton is a FrameLayout container, while okIconButton, okTextButton and okText are separate
   * views looked up by their own ids: ok_icon_btn, ok_tv_btn and tv_ok.
   */
  @NonNull
  public final FrameLayout okButton;

  @NonNull
  public final AppCompatImageView okIconButton;

  @NonNull
  public final TextView okTextButton;

  @NonNull
  public final AppCompatImageView previewPlayButton;

  @NonNull
  public final AppCompatTextView cropSizeText;

  @NonNull
  public final TextView okText;

  private VmActivityVideoCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull CropImageView cropImageView,
      @NonNull AppCompatImageView ratioSwitchImage, @NonNull LinearLayout cropSizeLayout,
      @NonNull PvtLayoutRatioBinding ratioLayout, @NonNull LinearLayout topLayout,
      @NonNull VideoGLTextureView mediaPreview, @NonNull MySeekbar seekBar,
      @NonNull FrameLayout okButton, @NonNull AppCompatImageView okIconButton,
      @NonNull TextView okTextButton, @NonNull AppCompatImageView previewPlayButton,
      @NonNull AppCompatTextView cropSizeText, @NonNull TextView okText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cropImageView = cropImageView;
    this.ratioSwitchImage = ratioSwitchImage;
    this.cropSizeLayout = cropSizeLayout;
    this.ratioLayout = ratioLayout;
    this.topLayout = topLayout;
    this.mediaPreview = mediaPreview;
    this.seekBar = seekBar;
    this.okButton = okButton;
    this.okIconButton = okIconButton;
    this.okTextButton = okTextButton;
    this.previewPlayButton = previewPlayButton;
    this.cropSizeText = cropSizeText;
    this.okText = okText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VmActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VmActivityVideoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root is returned; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.vm_activity_video_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VmActivityVideoCropBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Order matters for the error, since the first id whose view is absent is the one reported.
    // Example: with crop_image_view missing, id is R.id.crop_image_view when the block is left,
    // and iv_ratio_switch and later ids are never searched.
    missingId: {
      id = R.id.cancel_btn;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.iv_ratio_switch;
      AppCompatImageView ratioSwitchImage = ViewBindings.findChildViewById(rootView, id);
      if (ratioSwitchImage == null) {
        break missingId;
      }

      id = R.id.layout_crop_size;
      LinearLayout cropSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropSizeLayout == null) {
        break missingId;
      }

      id = R.id.layout_ratio;
      // Fetched as a plain View, since only its nested binding is kept.
      View layoutRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatio == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by the nested bind stops this
      // method before layout_top and later ids are searched.
      PvtLayoutRatioBinding ratioLayout = PvtLayoutRatioBinding.bind(layoutRatio);

      id = R.id.layout_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.mediaPreview;
      VideoGLTextureView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.my_seekbar;
      MySeekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      FrameLayout okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ok_icon_btn;
      AppCompatImageView okIconButton = ViewBindings.findChildViewById(rootView, id);
      if (okIconButton == null) {
        break missingId;
      }

      id = R.id.ok_tv_btn;
      TextView okTextButton = ViewBindings.findChildViewById(rootView, id);
      if (okTextButton == null) {
        break missingId;
      }

      id = R.id.preview_play;
      AppCompatImageView previewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayButton == null) {
        break missingId;
      }

      id = R.id.tv_crop_size;
      AppCompatTextView cropSizeText = ViewBindings.findChildViewById(rootView, id);
      if (cropSizeText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout. The arguments
      // follow the constructor's parameter order, so swapping two of the same type, such as two of
      // the image views, would compile but mix them up.
      return new VmActivityVideoCropBinding((ConstraintLayout) rootView, cancelButton,
          cropImageView, ratioSwitchImage, cropSizeLayout, ratioLayout, topLayout, mediaPreview,
          seekBar, okButton, okIconButton, okTextButton, previewPlayButton, cropSizeText, okText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
