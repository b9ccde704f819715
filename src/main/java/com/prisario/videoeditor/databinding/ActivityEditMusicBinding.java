/*
 * Binds the activity_edit_music layout: a LinearLayout root and twenty-two child views, namely an
 * edit text, nine image icons, two panels, a view pager, a tab layout, five text views, a toolbar
 * and a WaveAudioView. inflate creates the tree unattached, optionally adds it to a parent, and
 * calls bind. bind looks the ids up in alphabetical order and throws a NullPointerException for
 * the first one it cannot find. Unlike the other bindings with child views here, the view fields
 * are public and not final, so any holder of the binding can reassign them.
 */
package com.prisario.videoeditor.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prisario.videoeditor.view.ToastDisableTabLayout;
import com.prisario.videoeditor.view.waveAudio.WaveAudioView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import photo.to.video.music.slideshow.R;

/**
 * View binding for the activity_edit_music layout; bind() sets the root and every field from the inflated
 * views.
 */
public final class ActivityEditMusicBinding implements ViewBinding {
  /**
   * Assigned only in the constructor and read by getRoot.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Takes twenty-three arguments in the order bind passes them: root first, then the views in
   * alphabetical id order. It assigns fields declared further down, which Java allows because
   * declaration order does not limit assignment in a constructor.
   */
  private ActivityEditMusicBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView extraImage,
      @NonNull LinearLayout firstPanel, @NonNull AppCompatImageView imageIconEight,
      @NonNull AppCompatImageView imageIconFive, @NonNull AppCompatImageView imageIconFour,
      @NonNull AppCompatImageView imageIconNine, @NonNull AppCompatImageView imageIconOne,
      @NonNull AppCompatImageView imageIconSeven, @NonNull AppCompatImageView imageIconSix,
      @NonNull AppCompatImageView imageIconThree, @NonNull AppCompatImageView imageIconTwo,
      @NonNull ViewPager pager, @NonNull LinearLayout secondPanel,
      @NonNull ToastDisableTabLayout tabLayout, @NonNull TextView textViewFive,
      @NonNull TextView textViewFour, @NonNull TextView textViewOne,
      @NonNull TextView textViewThree, @NonNull TextView textViewTwo, @NonNull Toolbar toolbar,
      @NonNull WaveAudioView waveAudioView) {
    this.rootView = rootView;
    this.editText = editText;
    this.extraImage = extraImage;
    this.firstPanel = firstPanel;
    this.imageIconEight = imageIconEight;
    this.imageIconFive = imageIconFive;
    this.imageIconFour = imageIconFour;
    this.imageIconNine = imageIconNine;
    this.imageIconOne = imageIconOne;
    this.imageIconSeven = imageIconSeven;
    this.imageIconSix = imageIconSix;
    this.imageIconThree = imageIconThree;
    this.imageIconTwo = imageIconTwo;
    this.pager = pager;
    this.secondPanel = secondPanel;
    this.tabLayout = tabLayout;
    this.textViewFive = textViewFive;
    this.textViewFour = textViewFour;
    this.textViewOne = textViewOne;
    this.textViewThree = textViewThree;
    this.textViewTwo = textViewTwo;
    this.toolbar = toolbar;
    this.waveAudioView = waveAudioView;
  }

  /**
   * These fields are not final, so code holding the binding can replace them; bind sets each once
   * with a view already checked for null.
   */
  @NonNull
  public AppCompatImageView extraImage;

  /**
   * The icon fields run in alphabetical order of their word names, eight, five, four, nine, one,
   * seven, six, three, two, matching the lookup order in bind rather than numeric order.
   */
  @NonNull
  public AppCompatImageView imageIconEight;

  @NonNull
  public AppCompatImageView imageIconFive;

  @NonNull
  public AppCompatImageView imageIconFour;

  @NonNull
  public AppCompatImageView imageIconNine;

  @NonNull
  public AppCompatImageView imageIconOne;

  @NonNull
  public AppCompatImageView imageIconSeven;

  @NonNull
  public AppCompatImageView imageIconSix;

  @NonNull
  public AppCompatImageView imageIconThree;

  @NonNull
  public AppCompatImageView imageIconTwo;

  @NonNull
  public AppCompatEditText editText;

  @NonNull
  public LinearLayout firstPanel;

  /**
   * The androidx ViewPager bound from R.id.pager.
   */
  @NonNull
  public ViewPager pager;

  @NonNull
  public LinearLayout secondPanel;

  /**
   * The lookup in bind casts the view under R.id.tab_layout to this project subclass, so a plain
   * tab layout there would throw ClassCastException.
   */
  @NonNull
  public ToastDisableTabLayout tabLayout;

  /**
   * The five text view fields also follow alphabetical word order: five, four, one, three, two.
   */
  @NonNull
  public TextView textViewFive;

  @NonNull
  public TextView textViewFour;

  @NonNull
  public TextView textViewOne;

  @NonNull
  public TextView textViewThree;

  @NonNull
  public TextView textViewTwo;

  /**
   * The androidx.appcompat Toolbar per the import, not android.widget.Toolbar; a framework Toolbar
   * under this id would fail the cast in bind.
   */
  @NonNull
  public Toolbar toolbar;

  @NonNull
  public WaveAudioView waveAudioView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // rootView is set by the constructor.
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout params and stays unattached.
   */
  @NonNull
  public static ActivityEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation; attaching is done below so bind
   * receives the layout's own root rather than parent.
   */
  @NonNull
  public static ActivityEditMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_music, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated activity_edit_music tree; a missing view throws
   * NullPointerException naming its id.
   */
  @NonNull
  public static ActivityEditMusicBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and reaches
    // getResourceName below.
    int id;
    // Each lookup sets id first. Example: if image_icon_four is missing, the first five lookups
    // succeed, the break leaves id as R.id.image_icon_four, and the sixteen later ids are never
    // searched.
    missingId: {
      id = R.id.edit_text;
      // findChildViewById returns null when no view under rootView has this id; its generic result
      // is cast to AppCompatEditText on assignment.
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.extra_image;
      AppCompatImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.first_panel;
      LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.image_icon_eight;
      AppCompatImageView imageIconEight = ViewBindings.findChildViewById(rootView, id);
      if (imageIconEight == null) {
        break missingId;
      }

      id = R.id.image_icon_five;
      AppCompatImageView imageIconFive = ViewBindings.findChildViewById(rootView, id);
      if (imageIconFive == null) {
        break missingId;
      }

      id = R.id.image_icon_four;
      AppCompatImageView imageIconFour = ViewBindings.findChildViewById(rootView, id);
      if (imageIconFour == null) {
        break missingId;
      }

      id = R.id.image_icon_nine;
      AppCompatImageView imageIconNine = ViewBindings.findChildViewById(rootView, id);
      if (imageIconNine == null) {
        break missingId;
      }

      id = R.id.image_icon_one;
      AppCompatImageView imageIconOne = ViewBindings.findChildViewById(rootView, id);
      if (imageIconOne == null) {
        break missingId;
      }

      id = R.id.image_icon_seven;
      AppCompatImageView imageIconSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageIconSeven == null) {
        break missingId;
      }

      id = R.id.image_icon_six;
      AppCompatImageView imageIconSix = ViewBindings.findChildViewById(rootView, id);
      if (imageIconSix == null) {
        break missingId;
      }

      id = R.id.image_icon_three;
      AppCompatImageView imageIconThree = ViewBindings.findChildViewById(rootView, id);
      if (imageIconThree == null) {
        break missingId;
      }

      id = R.id.image_icon_two;
      AppCompatImageView imageIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageIconTwo == null) {
        break missingId;
      }

      id = R.id.pager;
      // Cast to androidx ViewPager on assignment, so a view of another pager class under
      // R.id.pager throws ClassCastException rather than breaking out.
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.second_panel;
      LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_view_five;
      TextView textViewFive = ViewBindings.findChildViewById(rootView, id);
      if (textViewFive == null) {
        break missingId;
      }

      id = R.id.text_view_four;
      TextView textViewFour = ViewBindings.findChildViewById(rootView, id);
      if (textViewFour == null) {
        break missingId;
      }

      id = R.id.text_view_one;
      TextView textViewOne = ViewBindings.findChildViewById(rootView, id);
      if (textViewOne == null) {
        break missingId;
      }

      id = R.id.text_view_three;
      TextView textViewThree = ViewBindings.findChildViewById(rootView, id);
      if (textViewThree == null) {
        break missingId;
      }

      id = R.id.text_view_two;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Checked against the androidx Toolbar type through the assignment cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wave_audio_view;
      // WaveAudioView is a project type; like the other lookups, a wrong class here throws
      // ClassCastException, and only null leads to the break.
      WaveAudioView waveAudioView = ViewBindings.findChildViewById(rootView, id);
      if (waveAudioView == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-two lookups, so a non-LinearLayout root is
      // reported only once every child was found.
      return new ActivityEditMusicBinding((LinearLayout) rootView, editText, extraImage, firstPanel, imageIconEight, imageIconFive, imageIconFour, imageIconNine, imageIconOne, imageIconSeven, imageIconSix, imageIconThree, imageIconTwo, pager, secondPanel, tabLayout, textViewFive, textViewFour, textViewOne, textViewThree, textViewTwo, toolbar, waveAudioView);
    }
    // Reached only by a break; getResourceName returns package:id/entry form, so the message ends
    // with, for example, id/image_icon_four.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps callers from receiving a binding with any field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
