/*
 * Gives typed access to the activity_editor_layout tree, whose root is a
 * TranslucentBarConstraintLayout. inflate builds the tree detached and passes its root to bind.
 * bind looks up twelve child views by id in a fixed order and takes the root itself as
 * translucentRoot, then builds the binding, so getRoot and translucentRoot return the same object.
 * A missing view ends bind with an exception that names its id, and no binding is created.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.adv.BannerAdsContainer;
import com.prisario.mediasdk.view.MediaPreviewView;
import com.prisario.videoeditor.view.CustomToolbarLayout;
import com.prisario.videoeditor.view.InterceptTabLayout;
import com.prisario.videoeditor.view.seekbar.MySeekbar;
import com.lb.library.translucent.TranslucentBarConstraintLayout;

import photo.to.video.music.slideshow.R;

/**
 * Immutable holder: every field is final and is set once by the private constructor, which only
 * bind calls.
 */
public final class ActivityEditorLayoutBinding implements ViewBinding {
  @NonNull
  private final TranslucentBarConstraintLayout rootView;

  /**
   * Typed as plain View, so only the View API is available through this field; bind requires only
   * that the view exists.
   */
  @NonNull
  public final View actionBarHeight;

  @NonNull
  public final CustomToolbarLayout customToolbarLayout;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final InterceptTabLayout functionTabs;

  @NonNull
  public final ViewPager2 functionsPager;

  @NonNull
  public final LinearLayout llSeekbar;

  @NonNull
  public final BannerAdsContainer mainAdvBannerLayout;

  @NonNull
  public final MediaPreviewView mediaPreview;

  @NonNull
  public final MySeekbar mySeekbar;

  @NonNull
  public final AppCompatImageView previewPlay;

  @NonNull
  public final AppCompatImageView previewScreen;

  /**
   * The same instance as rootView: bind assigns it by casting the root, not by a child lookup.
   */
  @NonNull
  public final TranslucentBarConstraintLayout translucentRoot;

  @NonNull
  public final TextView rlExport;

  /**
   * Parameter order matches the order in which bind looks the views up, with translucentRoot taken
   * from the root itself.
   */
  private ActivityEditorLayoutBinding(@NonNull TranslucentBarConstraintLayout rootView,
      @NonNull View actionBarHeight, @NonNull CustomToolbarLayout customToolbarLayout,
      @NonNull FrameLayout flContainer, @NonNull InterceptTabLayout functionTabs,
      @NonNull ViewPager2 functionsPager, @NonNull LinearLayout llSeekbar,
      @NonNull BannerAdsContainer mainAdvBannerLayout, @NonNull MediaPreviewView mediaPreview,
      @NonNull MySeekbar mySeekbar, @NonNull AppCompatImageView previewPlay,
      @NonNull AppCompatImageView previewScreen,
      @NonNull TranslucentBarConstraintLayout translucentRoot, @NonNull TextView rlExport) {
    this.rootView = rootView;
    this.actionBarHeight = actionBarHeight;
    this.customToolbarLayout = customToolbarLayout;
    this.flContainer = flContainer;
    this.functionTabs = functionTabs;
    this.functionsPager = functionsPager;
    this.llSeekbar = llSeekbar;
    this.mainAdvBannerLayout = mainAdvBannerLayout;
    this.mediaPreview = mediaPreview;
    this.mySeekbar = mySeekbar;
    this.previewPlay = previewPlay;
    this.previewScreen = previewScreen;
    this.translucentRoot = translucentRoot;
    this.rlExport = rlExport;
  }

  @Override
  @NonNull
  public TranslucentBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is the layout's own root, which bind casts. The
    // parent is used only for layout params, and addView does any attaching.
    View root = inflater.inflate(R.layout.activity_editor_layout, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditorLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first lookup that returns null breaks here with id still set to that view's resource.
    // For example, a tree lacking my_seekbar reports my_seekbar even if preview_play or rl_exprot
    // are also absent, because the lookups after it never run.
    missingId: {
      id = R.id.action_bar_height;
      View actionBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (actionBarHeight == null) {
        break missingId;
      }

      id = R.id.custom_toolbar_layout;
      CustomToolbarLayout customToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToolbarLayout == null) {
        break missingId;
      }

      // The field is flContainer while the resource id is fl_containner, so references by id must
      // use the id's spelling.
      id = R.id.fl_containner;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.function_tabs;
      InterceptTabLayout functionTabs = ViewBindings.findChildViewById(rootView, id);
      if (functionTabs == null) {
        break missingId;
      }

      id = R.id.functions_view_pager;
      ViewPager2 functionsPager = ViewBindings.findChildViewById(rootView, id);
      if (functionsPager == null) {
        break missingId;
      }

      id = R.id.ll_seekbar;
      LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbar == null) {
        break missingId;
      }

      id = R.id.main_adv_banner_layout;
      BannerAdsContainer mainAdvBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAdvBannerLayout == null) {
        break missingId;
      }

      id = R.id.media_preview;
      MediaPreviewView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.my_seekbar;
      MySeekbar mySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (mySeekbar == null) {
        break missingId;
      }

      id = R.id.preview_play;
      AppCompatImageView previewPlay = ViewBindings.findChildViewById(rootView, id);
      if (previewPlay == null) {
        break missingId;
      }

      id = R.id.preview_screen;
      AppCompatImageView previewScreen = ViewBindings.findChildViewById(rootView, id);
      if (previewScreen == null) {
        break missingId;
      }

      // The root is not searched for among its children; it is cast directly. A root of another
      // type throws ClassCastException here, before rl_exprot is looked up.
      TranslucentBarConstraintLayout translucentRoot = (TranslucentBarConstraintLayout) rootView;

      // The field is rlExport while the id is rl_exprot, so references by id must use the id's
      // spelling.
      id = R.id.rl_exprot;
      TextView rlExport = ViewBindings.findChildViewById(rootView, id);
      if (rlExport == null) {
        break missingId;
      }

      return new ActivityEditorLayoutBinding((TranslucentBarConstraintLayout) rootView,
          actionBarHeight, customToolbarLayout, flContainer, functionTabs, functionsPager,
          llSeekbar, mainAdvBannerLayout, mediaPreview, mySeekbar, previewPlay, previewScreen,
          translucentRoot, rlExport);
    }
    // Converts the id of the first missing view into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
