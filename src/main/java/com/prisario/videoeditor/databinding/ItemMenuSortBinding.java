/*
 * Inflates item_menu_sort and binds its FrameLayout root with two AppCompatImageViews and one
 * AppCompatTextView. Only the three-argument inflate exists, so callers always pass a parent
 * argument and an attach flag. bind checks iv_menu_sort, iv_menu_sort_op and tv_menu_sort in that
 * order and throws NullPointerException naming the first one that is absent.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class ItemMenuSortBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenuSort;

  @NonNull
  public final AppCompatImageView ivMenuSortOp;

  @NonNull
  public final AppCompatTextView tvMenuSort;

  private ItemMenuSortBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivMenuSort, @NonNull AppCompatImageView ivMenuSortOp,
      @NonNull AppCompatTextView tvMenuSort) {
    this.rootView = rootView;
    this.ivMenuSort = ivMenuSort;
    this.ivMenuSortOp = ivMenuSortOp;
    this.tvMenuSort = tvMenuSort;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; false keeps the inflater from attaching, which the code
    // below does on request.
    View root = inflater.inflate(R.layout.item_menu_sort, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSortBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_menu_sort;
      AppCompatImageView ivMenuSort = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSort == null) {
        break missingId;
      }

      id = R.id.iv_menu_sort_op;
      AppCompatImageView ivMenuSortOp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSortOp == null) {
        break missingId;
      }

      id = R.id.tv_menu_sort;
      // A view of another class under tv_menu_sort throws ClassCastException on this assignment.
      AppCompatTextView tvMenuSort = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSort == null) {
        break missingId;
      }

      return new ItemMenuSortBinding((FrameLayout) rootView, ivMenuSort, ivMenuSortOp, tvMenuSort);
    }
    // Example: if iv_menu_sort_op is missing, id still holds that id, because tv_menu_sort was
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
