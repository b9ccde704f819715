/*
 * Gives typed access to the dialog_setting_layout tree. The inflate overloads build it and call
 * bind, which looks up seven required children in a fixed order: three RelativeLayouts, then four
 * TextViews. bind casts the root to RelativeLayout and stores every view through the private
 * constructor, so callers reach each row and its label through the public fields.
 */
package com.prisario.videoeditor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class DialogSettingLayoutBinding implements ViewBinding {

  @NonNull private RelativeLayout rootView;

  /**
   * Filled from rl_one; rlThree and rlTwo come from rl_three and rl_two the same way.
   */
  @NonNull
  public final RelativeLayout rlOne;

  @NonNull
  public final RelativeLayout rlThree;

  @NonNull
  public final RelativeLayout rlTwo;

  /**
   * Filled from the id single_fliter_name_txt, whose spelling the field name follows.
   */
  @NonNull
  public final TextView singleFliterNameTxt;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  private DialogSettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlOne, @NonNull RelativeLayout rlThree, @NonNull RelativeLayout rlTwo,
      @NonNull TextView singleFliterNameTxt, @NonNull TextView textOne, @NonNull TextView textThree,
      @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.rlOne = rlOne;
    this.rlThree = rlThree;
    this.rlTwo = rlTwo;
    this.singleFliterNameTxt = singleFliterNameTxt;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater so bind always receives the root; parent only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated dialog_setting_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static DialogSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these seven lookups decides which id is reported. If rl_two and text_one are
      // both absent, the third lookup breaks first, id still holds rl_two's id, and the message
      // names rl_two only.
      id = R.id.rl_one;
      RelativeLayout rlOne = ViewBindings.findChildViewById(rootView, id);
      if (rlOne == null) {
        break missingId;
      }

      id = R.id.rl_three;
      // rl_three is checked before rl_two, so on failure the message follows this order, not the
      // number in the name.
      RelativeLayout rlThree = ViewBindings.findChildViewById(rootView, id);
      if (rlThree == null) {
        break missingId;
      }

      id = R.id.rl_two;
      RelativeLayout rlTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlTwo == null) {
        break missingId;
      }

      id = R.id.single_fliter_name_txt;
      // The lookup is generic; a view with this id of the wrong class throws ClassCastException
      // instead of reaching the missing-view message.
      TextView singleFliterNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (singleFliterNameTxt == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogSettingLayoutBinding((RelativeLayout) rootView, rlOne, rlThree, rlTwo, singleFliterNameTxt, textOne, textThree, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
