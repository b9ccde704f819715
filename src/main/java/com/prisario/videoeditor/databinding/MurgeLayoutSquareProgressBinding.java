/*
 * Wraps the murge_layout_square_progress view tree in a ViewBinding so callers get typed
 * references to its banner container, back image, spacer, SquareProgressBar and two text views.
 * Either inflate overload parses the layout and hands the new tree to bind, which looks up every
 * child by id and passes them to the private constructor. bind can also be called on a tree
 * inflated elsewhere. The binding holds only these references, each set once in final fields.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.adv.BannerAdsContainer;
import com.prisario.videoeditor.view.SquareProgressBar;

import photo.to.video.music.slideshow.R;

public final class MurgeLayoutSquareProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerAdsContainer advBannerLayout;

  @NonNull
  public final AppCompatImageView murgeBack;

  @NonNull
  public final Space navigationBarHeight;

  @NonNull
  public final SquareProgressBar progress;

  /**
   * Same object that getRoot returns, because bind casts rootView itself instead of looking it up
   * by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView txtProgressTip;

  private MurgeLayoutSquareProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerAdsContainer advBannerLayout, @NonNull AppCompatImageView murgeBack,
      @NonNull Space navigationBarHeight, @NonNull SquareProgressBar progress,
      @NonNull ConstraintLayout root, @NonNull TextView tvTip, @NonNull TextView txtProgressTip) {
    this.rootView = rootView;
    this.advBannerLayout = advBannerLayout;
    this.murgeBack = murgeBack;
    this.navigationBarHeight = navigationBarHeight;
    this.progress = progress;
    this.root = root;
    this.tvTip = tvTip;
    this.txtProgressTip = txtProgressTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MurgeLayoutSquareProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MurgeLayoutSquareProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit it, while false keeps it
    // detached; attaching is done by hand below. With attachToParent true and parent null, the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.murge_layout_square_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MurgeLayoutSquareProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.adv_banner_layout;
      BannerAdsContainer advBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (advBannerLayout == null) {
        break missingId;
      }

      id = R.id.murge_back;
      AppCompatImageView murgeBack = ViewBindings.findChildViewById(rootView, id);
      if (murgeBack == null) {
        break missingId;
      }

      id = R.id.navigation_bar_height;
      Space navigationBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarHeight == null) {
        break missingId;
      }

      id = R.id.progress;
      SquareProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // This cast runs only after four lookups have succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point rather than earlier.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.txt_progress_tip;
      TextView txtProgressTip = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressTip == null) {
        break missingId;
      }

      return new MurgeLayoutSquareProgressBinding((ConstraintLayout) rootView, advBannerLayout,
          murgeBack, navigationBarHeight, progress, root, tvTip, txtProgressTip);
    }
    // Reached only by a break, with id still holding the lookup that failed; for example, a tree
    // lacking tv_tip yields a message whose resource name ends in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
