/*
 * Wraps the fragment_duration layout, whose root must be a NestedScrollView, with typed fields for
 * ten RadioButtons, the RadioGroupPlus that holds them, and the scroll view. The inflate overloads
 * inflate the layout detached, attach it on request, and pass the root to bind. bind looks up the
 * eleven children by id in order and takes scrollView from the root itself. It returns a complete
 * binding or throws naming the first missing id.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.RadioGroupPlus;

import photo.to.video.music.slideshow.R;

public final class FragmentDurationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public scrollView field, so either reference
   * reaches the one NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio25;

  @NonNull
  public final RadioButton radio3;

  /**
   * Field named radio3_5 while its constructor parameter and the local in bind are named radio35;
   * both carry the view with the radio_3_5 id.
   */
  @NonNull
  public final RadioButton radio3_5;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radio6;

  @NonNull
  public final RadioButton radio7;

  @NonNull
  public final RadioButton radio8;

  @NonNull
  public final RadioButton radio9;

  @NonNull
  public final RadioGroupPlus radioGroup;

  /**
   * Not looked up by id but set from the cast root, so it can never be the missing view that bind
   * reports.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentDurationBinding(@NonNull NestedScrollView rootView, @NonNull RadioButton radio2,
      @NonNull RadioButton radio25, @NonNull RadioButton radio3, @NonNull RadioButton radio35,
      @NonNull RadioButton radio4, @NonNull RadioButton radio5, @NonNull RadioButton radio6,
      @NonNull RadioButton radio7, @NonNull RadioButton radio8, @NonNull RadioButton radio9,
      @NonNull RadioGroupPlus radioGroup, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.radio2 = radio2;
    this.radio25 = radio25;
    this.radio3 = radio3;
    // The only assignment whose field name differs from its parameter name; radio35 lands in
    // radio3_5.
    this.radio3_5 = radio35;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radio7 = radio7;
    this.radio8 = radio8;
    this.radio9 = radio9;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a detached root whose layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a given parent only supplies LayoutParams, and attaching
    // is left to addView.
    View root = inflater.inflate(R.layout.fragment_duration, parent, false);
    // A true value requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The eleven lookups run from radio_2 through radio_group, and id always holds the one just
      // tried, so with several views missing the earliest in this order is reported.
      id = R.id.radio_2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_2_5;
      RadioButton radio25 = ViewBindings.findChildViewById(rootView, id);
      if (radio25 == null) {
        break missingId;
      }

      id = R.id.radio_3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio_3_5;
      RadioButton radio35 = ViewBindings.findChildViewById(rootView, id);
      if (radio35 == null) {
        break missingId;
      }

      id = R.id.radio_4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio_5;
      RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radio_6;
      RadioButton radio6 = ViewBindings.findChildViewById(rootView, id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.radio_7;
      RadioButton radio7 = ViewBindings.findChildViewById(rootView, id);
      if (radio7 == null) {
        break missingId;
      }

      id = R.id.radio_8;
      RadioButton radio8 = ViewBindings.findChildViewById(rootView, id);
      if (radio8 == null) {
        break missingId;
      }

      id = R.id.radio_9;
      RadioButton radio9 = ViewBindings.findChildViewById(rootView, id);
      if (radio9 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroupPlus radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root doubles as scrollView, so no lookup is needed; a root that is not a
      // NestedScrollView throws ClassCastException here, before the constructor call.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Reached only after all eleven lookups succeeded; the root is passed twice, as rootView and
      // as scrollView.
      return new FragmentDurationBinding((NestedScrollView) rootView, radio2, radio25, radio3,
          radio35, radio4, radio5, radio6, radio7, radio8, radio9, radioGroup, scrollView);
    }
    // Maps the failing id to its resource name, so, for example, a missing radio_group is reported
    // with a name ending in id/radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
