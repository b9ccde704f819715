/*
 * Inflates item_my_work_layout and binds its ConstraintLayout root with seven children: three
 * AppCompatImageView controls, three TextViews and an ImageView preview. bind resolves them in
 * declaration order inside a labelled block and creates the binding only if all seven are found.
 * The first id that comes back null ends the search, and the code after the block names it in a
 * NullPointerException.
 */
package com.prisario.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

public final class ItemMyWorkLayoutBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final AppCompatImageView playOrEditImg;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textName;

  @NonNull
  public final ImageView workPreview;

  private ItemMyWorkLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView more, @NonNull AppCompatImageView playOrEditImg,
      @NonNull AppCompatImageView share, @NonNull TextView textDate, @NonNull TextView textDuration,
      @NonNull TextView textName, @NonNull ImageView workPreview) {
    this.rootView = rootView;
    this.more = more;
    this.playOrEditImg = playOrEditImg;
    this.share = share;
    this.textDate = textDate;
    this.textDuration = textDuration;
    this.textName = textName;
    this.workPreview = workPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWorkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWorkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params, but attachToRoot false keeps the returned view as the layout
    // root.
    View root = inflater.inflate(R.layout.item_my_work_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_my_work_layout tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ItemMyWorkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block, skipping the return and leaving id at the lookup
    // that failed.
    missingId: {
      id = R.id.more;
      // A view of a different class under this id throws ClassCastException on assignment rather
      // than being treated as missing.
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.play_or_edit_img;
      AppCompatImageView playOrEditImg = ViewBindings.findChildViewById(rootView, id);
      if (playOrEditImg == null) {
        break missingId;
      }

      id = R.id.share;
      AppCompatImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.work_preview;
      ImageView workPreview = ViewBindings.findChildViewById(rootView, id);
      if (workPreview == null) {
        break missingId;
      }

      // Reached only after all seven lookups have returned non-null views.
      return new ItemMyWorkLayoutBinding((ConstraintLayout) rootView, more, playOrEditImg, share, textDate, textDuration, textName, workPreview);
    }
    // Example: if text_date is absent, more, play_or_edit_img and share succeed first, and the
    // message names text_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
