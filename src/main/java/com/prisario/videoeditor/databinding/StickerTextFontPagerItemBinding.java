/*
 * Binds the sticker_text_font_pager_item layout: a ConstraintLayout root with an
 * AppCompatImageView (btn_add) and a RecyclerView (rv_text_font) below it. inflate() builds the
 * tree and delegates to bind(), which resolves the two children in that order and builds the
 * binding only when both are present.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the sticker_text_font_pager_item layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class StickerTextFontPagerItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView btnAdd;

  @NonNull
  public final RecyclerView rvTextFont;

  /**
   * Private, so instances come only from bind(), and both child fields are non-null once built.
   */
  private StickerTextFontPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnAdd, @NonNull RecyclerView rvTextFont) {
    this.rootLayout = rootView;
    this.btnAdd = btnAdd;
    this.rvTextFont = rvTextFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StickerTextFontPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerTextFontPagerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching, when asked, happens through addView
    // below.
    View root = inflater.inflate(R.layout.sticker_text_font_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated sticker_text_font_pager_item tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static StickerTextFontPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the id just tried. If btn_add is missing,
    // rv_text_font is never searched and the error names btn_add.
    missingId: {
      id = R.id.btn_add;
      AppCompatImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.rv_text_font;
      RecyclerView rvTextFont = ViewBindings.findChildViewById(rootView, id);
      if (rvTextFont == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once both children were found.
      return new StickerTextFontPagerItemBinding((ConstraintLayout) rootView, btnAdd, rvTextFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
