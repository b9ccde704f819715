/*
 * Gives typed access to the selecte_media_fragment_layout views under a LinearLayout root: a
 * permission card and its image, a ToastDisableTabLayout, a text view and a ViewPager. inflate
 * creates the tree from R.layout.selecte_media_fragment_layout and passes its root to bind. bind
 * resolves all five children by id in a fixed order before the private constructor stores them as
 * final fields.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class SelecteMediaFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Looked up by R.id.cv_pemission, so the field name and the layout id differ; a change to that
   * id in the layout must be matched in bind.
   */
  @NonNull
  public final CardView cardPermission;

  @NonNull
  public final AppCompatImageView ivPermission;

  /**
   * Found under R.id.tablayout and cast to ToastDisableTabLayout, so a view of another class under
   * that id throws ClassCastException in bind.
   */
  @NonNull
  public final ToastDisableTabLayout tabLayout;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final ViewPager viewPager;

  private SelecteMediaFragmentLayoutBinding(@NonNull LinearLayout root,
      @NonNull CardView cardPermission, @NonNull AppCompatImageView ivPermission,
      @NonNull ToastDisableTabLayout tabLayout, @NonNull AppCompatTextView textView,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.cardPermission = cardPermission;
    this.ivPermission = ivPermission;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelecteMediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelecteMediaFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes LayoutInflater return the layout root; attachToParent true requires a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.selecte_media_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelecteMediaFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. If cv_pemission were found but iv_permission not, id
    // still holds R.id.iv_permission at the break, and the message names it.
    missingId: {
      id = R.id.cv_pemission;
      CardView cardPermission = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardPermission == null) {
        break missingId;
      }

      id = R.id.iv_permission;
      AppCompatImageView ivPermission =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.tablayout;
      ToastDisableTabLayout tabLayout =
          (ToastDisableTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The LinearLayout cast on the root runs only after all five children are found, so a wrong
      // root type surfaces as ClassCastException here.
      return new SelecteMediaFragmentLayoutBinding((LinearLayout) rootView, cardPermission,
          ivPermission, tabLayout, textView, viewPager);
    }
    // Converts the failed id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
