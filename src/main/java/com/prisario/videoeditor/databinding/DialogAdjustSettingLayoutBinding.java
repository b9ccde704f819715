/*
 * Binds the dialog_adjust_setting_layout tree: a RelativeLayout root containing two RelativeLayout
 * rows and three TextViews. Only the three-argument inflate is offered, and it passes the new tree
 * to bind; bind can also wrap a tree inflated elsewhere. Children are found in a fixed order, and
 * the first absent id stops bind with a NullPointerException naming that id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import photo.to.video.music.slideshow.R;

public final class DialogAdjustSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlApplyAll;

  @NonNull
  public final RelativeLayout rlResetAll;

  @NonNull
  public final TextView singleFilterNameTxt;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  private DialogAdjustSettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlApplyAll, @NonNull RelativeLayout rlResetAll,
      @NonNull TextView singleFilterNameTxt, @NonNull TextView textOne,
      @NonNull TextView textThree) {
    this.rootView = rootView;
    this.rlApplyAll = rlApplyAll;
    this.rlResetAll = rlResetAll;
    this.singleFilterNameTxt = singleFilterNameTxt;
    this.textOne = textOne;
    this.textThree = textThree;
  }

  @NonNull
  public static DialogAdjustSettingLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; on a null result the labeled block is left at once
    // and this id feeds the error message.
    int id;
    missingId: {
      id = R.id.rl_apply_all;
      RelativeLayout rlApplyAll = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlApplyAll == null) {
        break missingId;
      }

      id = R.id.rl_reset_all;
      RelativeLayout rlResetAll = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlResetAll == null) {
        break missingId;
      }

      // The resource id is single_fliter_name_txt while the field is singleFilterNameTxt, so a
      // search for the field's spelling will not find the id in the layout.
      id = R.id.single_fliter_name_txt;
      TextView singleFilterNameTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (singleFilterNameTxt == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // All five children exist here; the root is cast to RelativeLayout and a different root type
      // throws ClassCastException.
      return new DialogAdjustSettingLayoutBinding((RelativeLayout) rootView, rlApplyAll,
          rlResetAll, singleFilterNameTxt, textOne, textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Callers without a parent pass null and false; this class has no single-argument inflate to do
   * that for them.
   */
  @NonNull
  public static DialogAdjustSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params without attaching it; addView then
    // attaches it only when attachToParent is true, and parent must be non-null for that.
    View root = inflater.inflate(R.layout.dialog_adjust_setting_layout, parent, false);
    if (attachToParent) {
      // rootView is set by the constructor.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
