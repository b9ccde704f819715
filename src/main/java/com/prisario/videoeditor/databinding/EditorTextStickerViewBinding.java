/*
 * Wraps the editor_text_sticker_view tree, whose root must be a ConstraintLayout, in one object
 * with typed fields for the ten child views of the text-sticker editor: the action icons, the text
 * field and a NoScrollViewPager. The inflate overloads inflate the layout detached, attach it only
 * on request, and pass the root to bind. bind resolves every child by id in a fixed order. It
 * returns a fully populated binding or throws a NullPointerException that names the first missing
 * id.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.welmerix.common.view.viewpager.NoScrollViewPager;
import photo.to.video.music.slideshow.R;

public final class EditorTextStickerViewBinding implements ViewBinding {
  /**
   * Handed out by getRoot as a ConstraintLayout; bind casts the root view to that type, so the
   * layout's root element has to be one.
   */
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final ImageView bubbleBtn;

  @NonNull
  public final ImageView colorBtn;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView fontBtn;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as a plain View rather than ImageView, so bind accepts any view class carrying the
   * ok_btn id, and callers get only View methods without a cast.
   */
  @NonNull
  public final View okBtn;

  @NonNull
  public final ImageView styleBtn;

  @NonNull
  public final NoScrollViewPager textStickerViewpager;

  private EditorTextStickerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bubbleBtn, @NonNull ImageView colorBtn, @NonNull ImageView deleteButton,
      @NonNull ImageView editBtn, @NonNull EditText etText, @NonNull ImageView fontBtn,
      @NonNull ImageView ivClose, @NonNull View okBtn, @NonNull ImageView styleBtn,
      @NonNull NoScrollViewPager textStickerViewpager) {
    this.rootView = rootView;
    this.bubbleBtn = bubbleBtn;
    this.colorBtn = colorBtn;
    this.deleteButton = deleteButton;
    this.editBtn = editBtn;
    this.etText = etText;
    this.fontBtn = fontBtn;
    this.ivClose = ivClose;
    this.okBtn = okBtn;
    this.styleBtn = styleBtn;
    this.textStickerViewpager = textStickerViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorTextStickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent and its
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorTextStickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // LayoutParams and attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.editor_text_sticker_view, parent, false);
    // When true, parent must be non-null, because addView is called on it with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated editor_text_sticker_view tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static EditorTextStickerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so whichever lookup fails leaves its own id for the
      // error message after the labelled block.
      id = R.id.bubble_btn;
      ImageView bubbleBtn = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBtn == null) {
        break missingId;
      }

      id = R.id.color_btn;
      ImageView colorBtn = ViewBindings.findChildViewById(rootView, id);
      if (colorBtn == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.font_btn;
      ImageView fontBtn = ViewBindings.findChildViewById(rootView, id);
      if (fontBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      View okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.style_btn;
      ImageView styleBtn = ViewBindings.findChildViewById(rootView, id);
      if (styleBtn == null) {
        break missingId;
      }

      id = R.id.text_sticker_viewpager;
      NoScrollViewPager textStickerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (textStickerViewpager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root of any class other than
      // ConstraintLayout throws ClassCastException here.
      return new EditorTextStickerViewBinding((ConstraintLayout) rootView, bubbleBtn, colorBtn, deleteButton, editBtn, etText, fontBtn, ivClose, okBtn, styleBtn, textStickerViewpager);
    }
    // Converts the failing numeric id to its resource name, so a missing et_text produces a
    // message ending in id/et_text rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
