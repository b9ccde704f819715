/*
 * Gathers the music library screen's views into one typed holder. Under a ConstraintLayout root
 * these are an empty-state layout, folder and close controls, an EmptyRecyclerView, an AZSideBar
 * and several text views. inflate builds the views from the layout resource and passes the root to
 * bind. bind resolves twelve children by id in a fixed order, throwing with the first absent id's
 * name, and otherwise hands them all to the private constructor.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welmerix.common.view.recycler.EmptyRecyclerView;
import com.prisario.videoeditor.view.seekbar.AZSideBar;

import photo.to.video.music.slideshow.R;

public final class FragmentLibraryMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound from the empty_view id, not from an id matching the field name, so searching the layout
   * for this field's name will not find it.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final AppCompatImageView icFolder;

  @NonNull
  public final AppCompatImageView ivCloseMusic;

  /**
   * Filled from the id ll_close_orginal_audio, whose spelling differs from this field's name.
   */
  @NonNull
  public final LinearLayout llCloseOriginalAudio;

  @NonNull
  public final LinearLayout llFolder;

  @NonNull
  public final LinearLayout llOpenFolder;

  @NonNull
  public final EmptyRecyclerView recyclerview;

  /**
   * AZSideBar comes from the app's view.seekbar package. bind accepts the view under sidebar only
   * if it is that type; otherwise a ClassCastException is thrown.
   */
  @NonNull
  public final AZSideBar sidebar;

  @NonNull
  public final TextView tvCloseTip;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvLocalMusic;

  @NonNull
  public final TextView txtDialog;

  private FragmentLibraryMusicBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout emptyLayout, @NonNull AppCompatImageView icFolder,
      @NonNull AppCompatImageView ivCloseMusic, @NonNull LinearLayout llCloseOriginalAudio,
      @NonNull LinearLayout llFolder, @NonNull LinearLayout llOpenFolder,
      @NonNull EmptyRecyclerView recyclerview, @NonNull AZSideBar sidebar,
      @NonNull TextView tvCloseTip, @NonNull TextView tvFolder, @NonNull TextView tvLocalMusic,
      @NonNull TextView txtDialog) {
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.icFolder = icFolder;
    this.ivCloseMusic = ivCloseMusic;
    this.llCloseOriginalAudio = llCloseOriginalAudio;
    this.llFolder = llFolder;
    this.llOpenFolder = llOpenFolder;
    this.recyclerview = recyclerview;
    this.sidebar = sidebar;
    this.tvCloseTip = tvCloseTip;
    this.tvFolder = tvFolder;
    this.tvLocalMusic = tvLocalMusic;
    this.txtDialog = txtDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLibraryMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and no attach, so the returned root is detached and has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attachment is
    // left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryMusicBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in declaration order, and id always holds the one being searched, so a
    // break leaves the failing id for the message below. For instance, if sidebar is the first
    // absent view, the seven earlier lookups succeed and sidebar's resource name is reported.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ic_folder;
      AppCompatImageView icFolder = ViewBindings.findChildViewById(rootView, id);
      if (icFolder == null) {
        break missingId;
      }

      id = R.id.iv_close_music;
      AppCompatImageView ivCloseMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMusic == null) {
        break missingId;
      }

      id = R.id.ll_close_orginal_audio;
      LinearLayout llCloseOriginalAudio = ViewBindings.findChildViewById(rootView, id);
      if (llCloseOriginalAudio == null) {
        break missingId;
      }

      id = R.id.ll_folder;
      LinearLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.ll_open_folder;
      LinearLayout llOpenFolder = ViewBindings.findChildViewById(rootView, id);
      if (llOpenFolder == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      EmptyRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.sidebar;
      AZSideBar sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.tv_close_tip;
      TextView tvCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTip == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.tv_local_music;
      TextView tvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalMusic == null) {
        break missingId;
      }

      id = R.id.txt_dialog;
      TextView txtDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtDialog == null) {
        break missingId;
      }

      // The root cast and constructor call happen only once all twelve children are non-null, so
      // no partly filled holder is ever returned.
      return new FragmentLibraryMusicBinding((ConstraintLayout) rootView, emptyLayout, icFolder,
          ivCloseMusic, llCloseOriginalAudio, llFolder, llOpenFolder, recyclerview, sidebar,
          tvCloseTip, tvFolder, tvLocalMusic, txtDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
