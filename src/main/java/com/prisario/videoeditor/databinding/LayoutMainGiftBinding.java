/*
 * Gives typed access to the layout_main_gift views: a ConstraintLayout root with a TextView,
 * main_gift_count, and a FrameLayout, main_gift_count_layout. inflate() builds the tree and passes
 * its root to bind(), which finds both children by id and builds the binding through the private
 * constructor.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class LayoutMainGiftBinding implements ViewBinding {

  @NonNull private ConstraintLayout rootView;

  @NonNull
  public final TextView mainGiftCount;

  @NonNull
  public final FrameLayout mainGiftCountLayout;

  private LayoutMainGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mainGiftCount,
      @NonNull FrameLayout mainGiftCountLayout) {
    this.rootView = rootView;
    this.mainGiftCount = mainGiftCount;
    this.mainGiftCountLayout = mainGiftCountLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }


  @NonNull
  public static LayoutMainGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
    // The inflater is not asked to attach, so root is the ConstraintLayout bind() casts rather
    // than parent. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated layout_main_gift tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static LayoutMainGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The TextView is looked up before its FrameLayout. If both are missing, the break leaves id
      // at R.id.main_gift_count, and only that entry appears in the message.
      id = R.id.main_gift_count;
      TextView mainGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (mainGiftCount == null) {
        break missingId;
      }

      id = R.id.main_gift_count_layout;
      FrameLayout mainGiftCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainGiftCountLayout == null) {
        break missingId;
      }

      return new LayoutMainGiftBinding((ConstraintLayout) rootView, mainGiftCount, mainGiftCountLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
