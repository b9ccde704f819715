/*
 * Binds the sticker_text_style_pager_item layout, a ConstraintLayout root holding 21 child views:
 * eleven ImageViews, five SeekBars and five TextViews. inflate() builds the tree and delegates to
 * bind(), which looks up each child by id in a fixed order and stops at the first one missing.
 * Only when all 21 are found does it pass them, in constructor order, to the private constructor,
 * so a built binding never has a null field.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the sticker_text_style_pager_item layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class StickerTextStylePagerItemBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot(); it is the view that bind() received.
   */
  @NonNull
  private ConstraintLayout rootLayout;

  /**
   * The eleven ImageView fields share one type, so the compiler cannot catch two of them being
   * swapped in the constructor call. Each is tied to its id only by the lookup in bind().
   */
  @NonNull
  public final ImageView ivTextAlignmentCenter;

  @NonNull
  public final ImageView ivTextAlignmentLeft;

  @NonNull
  public final ImageView ivTextAlignmentRight;

  @NonNull
  public final ImageView ivTextBold;

  @NonNull
  public final ImageView ivTextFormatDefault;

  @NonNull
  public final ImageView ivTextFormatLargeLarge;

  @NonNull
  public final ImageView ivTextFormatLargeSmall;

  @NonNull
  public final ImageView ivTextFormatSmallSmall;

  @NonNull
  public final ImageView ivTextItalic;

  @NonNull
  public final ImageView ivTextNormal;

  @NonNull
  public final ImageView ivTextUnderline;

  /**
   * SeekBar fields; like the ImageViews, each is matched to its id solely by the order of the
   * arguments passed from bind().
   */
  @NonNull
  public final SeekBar seekBarRowSpacing;

  @NonNull
  public final SeekBar seekBarShadow;

  @NonNull
  public final SeekBar seekBarShadowDegree;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final SeekBar seekBarWordSpacing;

  /**
   * TextView fields, looked up last in bind(); a missing one is reported only when every ImageView
   * and SeekBar was found.
   */
  @NonNull
  public final TextView tvRowSpacingSize;

  @NonNull
  public final TextView tvShadowDegreeSize;

  @NonNull
  public final TextView tvShadowSize;

  @NonNull
  public final TextView tvSizeValue;

  @NonNull
  public final TextView tvWordSpacingSize;

  /**
   * Takes 22 arguments in the same order as the fields. bind() must pass them in exactly this
   * order, since same-typed neighbours can be swapped without a compile error.
   */
  private StickerTextStylePagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTextAlignmentCenter, @NonNull ImageView ivTextAlignmentLeft,
      @NonNull ImageView ivTextAlignmentRight, @NonNull ImageView ivTextBold,
      @NonNull ImageView ivTextFormatDefault, @NonNull ImageView ivTextFormatLargeLarge,
      @NonNull ImageView ivTextFormatLargeSmall, @NonNull ImageView ivTextFormatSmallSmall,
      @NonNull ImageView ivTextItalic, @NonNull ImageView ivTextNormal,
      @NonNull ImageView ivTextUnderline, @NonNull SeekBar seekBarRowSpacing,
      @NonNull SeekBar seekBarShadow, @NonNull SeekBar seekBarShadowDegree,
      @NonNull SeekBar seekBarSize, @NonNull SeekBar seekBarWordSpacing,
      @NonNull TextView tvRowSpacingSize, @NonNull TextView tvShadowDegreeSize,
      @NonNull TextView tvShadowSize, @NonNull TextView tvSizeValue,
      @NonNull TextView tvWordSpacingSize) {
    this.rootLayout = rootView;
    this.ivTextAlignmentCenter = ivTextAlignmentCenter;
    this.ivTextAlignmentLeft = ivTextAlignmentLeft;
    this.ivTextAlignmentRight = ivTextAlignmentRight;
    this.ivTextBold = ivTextBold;
    this.ivTextFormatDefault = ivTextFormatDefault;
    this.ivTextFormatLargeLarge = ivTextFormatLargeLarge;
    this.ivTextFormatLargeSmall = ivTextFormatLargeSmall;
    this.ivTextFormatSmallSmall = ivTextFormatSmallSmall;
    this.ivTextItalic = ivTextItalic;
    this.ivTextNormal = ivTextNormal;
    this.ivTextUnderline = ivTextUnderline;
    this.seekBarRowSpacing = seekBarRowSpacing;
    this.seekBarShadow = seekBarShadow;
    this.seekBarShadowDegree = seekBarShadowDegree;
    this.seekBarSize = seekBarSize;
    this.seekBarWordSpacing = seekBarWordSpacing;
    this.tvRowSpacingSize = tvRowSpacingSize;
    this.tvShadowDegreeSize = tvShadowDegreeSize;
    this.tvShadowSize = tvShadowSize;
    this.tvSizeValue = tvSizeValue;
    this.tvWordSpacingSize = tvWordSpacingSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StickerTextStylePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerTextStylePagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated without attaching, then added by addView when attachToParent is true. That
    // path requires a non-null parent, and the root's layout params come from parent when one is
    // given.
    View root = inflater.inflate(R.layout.sticker_text_style_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated sticker_text_style_pager_item tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static StickerTextStylePagerItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in the order the views are passed to the constructor: ImageViews, then
      // SeekBars, then TextViews. For example, if iv_text_bold and tv_size_value are both missing,
      // the block breaks at iv_text_bold and the error names only that id.
      id = R.id.iv_text_alignment_center;
      ImageView ivTextAlignmentCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivTextAlignmentCenter == null) {
        break missingId;
      }

      id = R.id.iv_text_alignment_left;
      ImageView ivTextAlignmentLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTextAlignmentLeft == null) {
        break missingId;
      }

      id = R.id.iv_text_alignment_right;
      ImageView ivTextAlignmentRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTextAlignmentRight == null) {
        break missingId;
      }

      id = R.id.iv_text_bold;
      ImageView ivTextBold = ViewBindings.findChildViewById(rootView, id);
      if (ivTextBold == null) {
        break missingId;
      }

      id = R.id.iv_text_format_default;
      ImageView ivTextFormatDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivTextFormatDefault == null) {
        break missingId;
      }

      id = R.id.iv_text_format_large_large;
      ImageView ivTextFormatLargeLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivTextFormatLargeLarge == null) {
        break missingId;
      }

      id = R.id.iv_text_format_large_small;
      ImageView ivTextFormatLargeSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivTextFormatLargeSmall == null) {
        break missingId;
      }

      id = R.id.iv_text_format_small_small;
      ImageView ivTextFormatSmallSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivTextFormatSmallSmall == null) {
        break missingId;
      }

      id = R.id.iv_text_italic;
      ImageView ivTextItalic = ViewBindings.findChildViewById(rootView, id);
      if (ivTextItalic == null) {
        break missingId;
      }

      id = R.id.iv_text_normal;
      ImageView ivTextNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivTextNormal == null) {
        break missingId;
      }

      id = R.id.iv_text_underline;
      ImageView ivTextUnderline = ViewBindings.findChildViewById(rootView, id);
      if (ivTextUnderline == null) {
        break missingId;
      }

      // findChildViewById returns a type inferred from the local variable, so a view with this id
      // that is not a SeekBar throws ClassCastException here instead of reaching the null check.
      id = R.id.seekBar_row_spacing;
      SeekBar seekBarRowSpacing = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRowSpacing == null) {
        break missingId;
      }

      id = R.id.seekBar_shadow;
      SeekBar seekBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (seekBarShadow == null) {
        break missingId;
      }

      id = R.id.seekBar_shadow_degree;
      SeekBar seekBarShadowDegree = ViewBindings.findChildViewById(rootView, id);
      if (seekBarShadowDegree == null) {
        break missingId;
      }

      id = R.id.seekBar_size;
      SeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.seekBar_word_spacing;
      SeekBar seekBarWordSpacing = ViewBindings.findChildViewById(rootView, id);
      if (seekBarWordSpacing == null) {
        break missingId;
      }

      id = R.id.tv_row_spacing_size;
      TextView tvRowSpacingSize = ViewBindings.findChildViewById(rootView, id);
      if (tvRowSpacingSize == null) {
        break missingId;
      }

      id = R.id.tv_shadow_degree_size;
      TextView tvShadowDegreeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvShadowDegreeSize == null) {
        break missingId;
      }

      id = R.id.tv_shadow_size;
      TextView tvShadowSize = ViewBindings.findChildViewById(rootView, id);
      if (tvShadowSize == null) {
        break missingId;
      }

      id = R.id.tv_size_value;
      TextView tvSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeValue == null) {
        break missingId;
      }

      id = R.id.tv_word_spacing_size;
      TextView tvWordSpacingSize = ViewBindings.findChildViewById(rootView, id);
      if (tvWordSpacingSize == null) {
        break missingId;
      }

      // Argument order here must mirror the constructor's parameter list. The root cast happens at
      // this point, so a root of another type fails with ClassCastException only after all 21
      // lookups succeed.
      return new StickerTextStylePagerItemBinding((ConstraintLayout) rootView, ivTextAlignmentCenter, ivTextAlignmentLeft, ivTextAlignmentRight, ivTextBold, ivTextFormatDefault, ivTextFormatLargeLarge, ivTextFormatLargeSmall, ivTextFormatSmallSmall, ivTextItalic, ivTextNormal, ivTextUnderline, seekBarRowSpacing, seekBarShadow, seekBarShadowDegree, seekBarSize, seekBarWordSpacing, tvRowSpacingSize, tvShadowDegreeSize, tvShadowSize, tvSizeValue, tvWordSpacingSize);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // one ending in id/seekBar_size. It throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
