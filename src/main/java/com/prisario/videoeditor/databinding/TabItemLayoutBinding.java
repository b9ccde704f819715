/*
 * Binds the tab_item_layout layout: a FrameLayout root with an AppCompatImageView (id icon) and a
 * TextView (id tab_text). inflate() creates the tree and defers to bind(), which finds icon and
 * then tab_text and constructs the binding only when both exist.
 */
package com.prisario.videoeditor.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the tab_item_layout layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class TabItemLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootLayout;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView tabText;

  /**
   * Private, and bind() is its only caller, so icon and tabText are non-null in every instance.
   */
  private TabItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull TextView tabText) {
    this.rootLayout = rootView;
    this.icon = icon;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tab_item_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static TabItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing icon breaks out before tab_text is searched, so at most one id is ever reported.
    // For example, with both absent the message names icon.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new TabItemLayoutBinding((FrameLayout) rootView, icon, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
