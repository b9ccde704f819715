/*
 * Binds the layout_theme_search layout, a ConstraintLayout root holding an AppBarLayout, an
 * AppCompatEditText with several image views, two FlexboxLayouts, a RecyclerView, text and
 * container views and a NativeAdsContainer. The inflate overloads inflate the layout and pass the
 * root to bind, which looks up twenty-one descendants by id in alphabetical order of field name
 * and builds the binding only when every lookup succeeds. The first failed lookup ends the search
 * and throws NullPointerException carrying that view's resource name, so a returned binding never
 * holds a null field.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.prisario.adv.NativeAdsContainer;

import photo.to.video.music.slideshow.R;

public final class LayoutThemeSearchBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns it, and it is never one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * holding children itself.
   */
  @NonNull
  public final Group beforeSearchRecent;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView cleanIcon;

  @NonNull
  public final AppCompatImageView deleteIcon;

  /**
   * Bound under id ed_search; the binding holds the edit text itself, so reading or watching its
   * text is left to callers.
   */
  @NonNull
  public final AppCompatEditText edSearch;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final LinearLayout emptyRecommend;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final NativeAdsContainer nativeAdsContainer;

  /**
   * Looked up separately from nativeAdsContainer, so both ids must be present in the tree for bind
   * to succeed.
   */
  @NonNull
  public final FrameLayout nativeAdsContainerParent;

  @NonNull
  public final AppCompatTextView recentLabel;

  /**
   * recommend and searchHistory are both FlexboxLayout fields, looked up under different ids.
   */
  @NonNull
  public final FlexboxLayout recommend;

  @NonNull
  public final AppCompatTextView recommendLabel;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * searchBg and spline are plain View fields, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View searchBg;

  /**
   * A ConstraintLayout found below the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout searchGroup;

  @NonNull
  public final FlexboxLayout searchHistory;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final View spline;

  private LayoutThemeSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Group beforeSearchRecent,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView cleanIcon,
      @NonNull AppCompatImageView deleteIcon, @NonNull AppCompatEditText edSearch,
      @NonNull FrameLayout emptyContainer, @NonNull TextView emptyMessage,
      @NonNull LinearLayout emptyRecommend, @NonNull LinearLayout emptyView,
      @NonNull NativeAdsContainer nativeAdsContainer, @NonNull FrameLayout nativeAdsContainerParent,
      @NonNull AppCompatTextView recentLabel, @NonNull FlexboxLayout recommend,
      @NonNull AppCompatTextView recommendLabel, @NonNull RecyclerView recyclerview,
      @NonNull View searchBg, @NonNull ConstraintLayout searchGroup,
      @NonNull FlexboxLayout searchHistory, @NonNull AppCompatImageView searchIcon,
      @NonNull View spline) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.beforeSearchRecent = beforeSearchRecent;
    this.btnBack = btnBack;
    this.cleanIcon = cleanIcon;
    this.deleteIcon = deleteIcon;
    this.edSearch = edSearch;
    this.emptyContainer = emptyContainer;
    this.emptyMessage = emptyMessage;
    this.emptyRecommend = emptyRecommend;
    this.emptyView = emptyView;
    this.nativeAdsContainer = nativeAdsContainer;
    this.nativeAdsContainerParent = nativeAdsContainerParent;
    this.recentLabel = recentLabel;
    this.recommend = recommend;
    this.recommendLabel = recommendLabel;
    this.recyclerview = recyclerview;
    this.searchBg = searchBg;
    this.searchGroup = searchGroup;
    this.searchHistory = searchHistory;
    this.searchIcon = searchIcon;
    this.spline = spline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree detached and with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root instead of parent;
    // attachment, when requested, is done by the addView call below on a parent that must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_theme_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // rootView is set by the constructor.
    // leaving id set to that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException rather than being reported
      // as missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The order of these steps fixes which id is reported: if both before_search_recent and
      // search_icon are absent, id stays at before_search_recent and search_icon is never checked.
      id = R.id.before_search_recent;
      Group beforeSearchRecent = ViewBindings.findChildViewById(rootView, id);
      if (beforeSearchRecent == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.clean_icon;
      AppCompatImageView cleanIcon = ViewBindings.findChildViewById(rootView, id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.ed_search;
      AppCompatEditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.empty_recommend;
      LinearLayout emptyRecommend = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecommend == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.native_ads_container;
      NativeAdsContainer nativeAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainer == null) {
        break missingId;
      }

      id = R.id.native_ads_container_parent;
      FrameLayout nativeAdsContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdsContainerParent == null) {
        break missingId;
      }

      id = R.id.recent_label;
      AppCompatTextView recentLabel = ViewBindings.findChildViewById(rootView, id);
      if (recentLabel == null) {
        break missingId;
      }

      id = R.id.recommend;
      FlexboxLayout recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommend_label;
      AppCompatTextView recommendLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendLabel == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.search_bg;
      View searchBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBg == null) {
        break missingId;
      }

      id = R.id.search_group;
      ConstraintLayout searchGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchGroup == null) {
        break missingId;
      }

      id = R.id.search_history;
      FlexboxLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The id constant is taken from the material library's id class rather than the app's own;
      // the lookup matches whichever view in the tree carries that id value.
      id = com.google.android.material.R.id.spline;
      View spline = ViewBindings.findChildViewById(rootView, id);
      if (spline == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast makes a root that is not a
      // ConstraintLayout throw ClassCastException.
      return new LayoutThemeSearchBinding((ConstraintLayout) rootView, appBarLayout,
          beforeSearchRecent, btnBack, cleanIcon, deleteIcon, edSearch, emptyContainer, emptyMessage,
          emptyRecommend, emptyView, nativeAdsContainer, nativeAdsContainerParent, recentLabel,
          recommend, recommendLabel, recyclerview, searchBg, searchGroup, searchHistory,
          searchIcon, spline);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message
    // identifies the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
