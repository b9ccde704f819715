/*
 * Gives typed access to the views of the fragment_edit_music layout, so callers get them without
 * repeated lookups. A caller can use either inflate method or hand an already inflated tree to
 * bind; both inflate methods end in bind. bind looks up 26 child ids in a fixed order and builds
 * the binding only when every one is found. Otherwise it throws, naming the first id that was
 * absent. Every field is final and set once in the private constructor, so a binding always refers
 * to the views of the single tree it was built from.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.prisario.videoeditor.view.ToastDisableTabLayout;
import com.prisario.videoeditor.view.waveAudio.WaveAudioView;

import photo.to.video.music.slideshow.R;

public final class FragmentEditMusicBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which ViewBinding requires; it is the same object bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space actionBarMarginTop;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The start and end time controls come as add/reduce pairs beside tvStartTime and tvEndTime;
   * this class attaches no listeners and only holds the references.
   */
  @NonNull
  public final AppCompatImageView btnEndTimeAdd;

  @NonNull
  public final AppCompatImageView btnEndTimeReduce;

  @NonNull
  public final AppCompatImageView btnMusicDelete;

  @NonNull
  public final AppCompatImageView btnMusicPlay;

  @NonNull
  public final AppCompatImageView btnMusicSearch;

  @NonNull
  public final AppCompatImageView btnMusicSearchClose;

  @NonNull
  public final AppCompatImageView btnStartTimeAdd;

  @NonNull
  public final AppCompatImageView btnStartTimeReduce;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivSortMenu;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout llChooseMusic;

  @NonNull
  public final ViewPager2 musicViewpager;

  /**
   * save is typed as a plain TextView, so click handling has to be set on it by whoever uses the
   * binding.
   */
  @NonNull
  public final TextView save;

  @NonNull
  public final ToastDisableTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMusicDuration;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvPlayCurrent;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final WaveAudioView waveAudio;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling.
   */
  private FragmentEditMusicBinding(@NonNull LinearLayout rootView,
      @NonNull Space actionBarMarginTop, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView btnEndTimeAdd, @NonNull AppCompatImageView btnEndTimeReduce,
      @NonNull AppCompatImageView btnMusicDelete, @NonNull AppCompatImageView btnMusicPlay,
      @NonNull AppCompatImageView btnMusicSearch, @NonNull AppCompatImageView btnMusicSearchClose,
      @NonNull AppCompatImageView btnStartTimeAdd, @NonNull AppCompatImageView btnStartTimeReduce,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivSortMenu,
      @NonNull LinearLayout layoutSearch, @NonNull LinearLayout layoutTitle,
      @NonNull LinearLayout llChooseMusic, @NonNull ViewPager2 musicViewpager,
      @NonNull TextView save, @NonNull ToastDisableTabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvEndTime, @NonNull TextView tvMusicDuration,
      @NonNull TextView tvMusicName, @NonNull TextView tvPlayCurrent,
      @NonNull TextView tvSelectTime, @NonNull TextView tvStartTime,
      @NonNull WaveAudioView waveAudio) {
    this.rootView = rootView;
    this.actionBarMarginTop = actionBarMarginTop;
    this.appBarLayout = appBarLayout;
    this.btnEndTimeAdd = btnEndTimeAdd;
    this.btnEndTimeReduce = btnEndTimeReduce;
    this.btnMusicDelete = btnMusicDelete;
    this.btnMusicPlay = btnMusicPlay;
    this.btnMusicSearch = btnMusicSearch;
    this.btnMusicSearchClose = btnMusicSearchClose;
    this.btnStartTimeAdd = btnStartTimeAdd;
    this.btnStartTimeReduce = btnStartTimeReduce;
    this.etSearch = etSearch;
    this.ivSortMenu = ivSortMenu;
    this.layoutSearch = layoutSearch;
    this.layoutTitle = layoutTitle;
    this.llChooseMusic = llChooseMusic;
    this.musicViewpager = musicViewpager;
    this.save = save;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvEndTime = tvEndTime;
    this.tvMusicDuration = tvMusicDuration;
    this.tvMusicName = tvMusicName;
    this.tvPlayCurrent = tvPlayCurrent;
    this.tvSelectTime = tvSelectTime;
    this.tvStartTime = tvStartTime;
    this.waveAudio = waveAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no LayoutParams from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static FragmentEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the root's LayoutParams are generated from it, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_edit_music, parent, false);
    // When attachToParent is true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up, so after a break id still holds the one that
    // failed. For example, if btn_music_play is absent, the first five lookups pass, id is
    // R.id.btn_music_play, and the exception names it. Lookups run in this order, so only the
    // first missing view is reported even when several are absent.
    missingId: {
      id = R.id.action_bar_margin_top;
      // findChildViewById is generic, so the cast to Space is applied at this assignment; a view
      // with this id but of another class throws ClassCastException here instead of the
      // missing-view error.
      Space actionBarMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (actionBarMarginTop == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_end_time_add;
      AppCompatImageView btnEndTimeAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnEndTimeAdd == null) {
        break missingId;
      }

      id = R.id.btn_end_time_reduce;
      AppCompatImageView btnEndTimeReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnEndTimeReduce == null) {
        break missingId;
      }

      id = R.id.btn_music_delete;
      AppCompatImageView btnMusicDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicDelete == null) {
        break missingId;
      }

      id = R.id.btn_music_play;
      AppCompatImageView btnMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicPlay == null) {
        break missingId;
      }

      id = R.id.btn_music_search;
      AppCompatImageView btnMusicSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicSearch == null) {
        break missingId;
      }

      id = R.id.btn_music_search_close;
      AppCompatImageView btnMusicSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMusicSearchClose == null) {
        break missingId;
      }

      id = R.id.btn_start_time_add;
      AppCompatImageView btnStartTimeAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTimeAdd == null) {
        break missingId;
      }

      id = R.id.btn_start_time_reduce;
      AppCompatImageView btnStartTimeReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTimeReduce == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_sort_menu;
      AppCompatImageView ivSortMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivSortMenu == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_choose_music;
      LinearLayout llChooseMusic = ViewBindings.findChildViewById(rootView, id);
      if (llChooseMusic == null) {
        break missingId;
      }

      id = R.id.music_viewpager;
      ViewPager2 musicViewpager = ViewBindings.findChildViewById(rootView, id);
      if (musicViewpager == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // Typed as the project's ToastDisableTabLayout; the layout must declare that class for this
      // id or the assignment fails with ClassCastException.
      ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_music_duration;
      TextView tvMusicDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicDuration == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_play_current;
      TextView tvPlayCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCurrent == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.wave_audio;
      WaveAudioView waveAudio = ViewBindings.findChildViewById(rootView, id);
      if (waveAudio == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 26 lookups succeed; a root of any other
      // type throws ClassCastException here.
      return new FragmentEditMusicBinding((LinearLayout) rootView, actionBarMarginTop, appBarLayout,
          btnEndTimeAdd, btnEndTimeReduce, btnMusicDelete, btnMusicPlay, btnMusicSearch,
          btnMusicSearchClose, btnStartTimeAdd, btnStartTimeReduce, etSearch, ivSortMenu,
          layoutSearch, layoutTitle, llChooseMusic, musicViewpager, save, tabLayout, toolbar,
          tvEndTime, tvMusicDuration, tvMusicName, tvPlayCurrent, tvSelectTime, tvStartTime,
          waveAudio);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for the
    // message; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException carrying that name, so a caller
    // that does not catch it fails during inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
