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

/**
 * No constructor or bind assigns these fields, so every field, the root included, stays null
 * despite the NonNull marks.
 */
public final class ActivityEditMusicBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public AppCompatImageView extraImage;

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

  @NonNull
  public ViewPager pager;

  @NonNull
  public LinearLayout secondPanel;

  @NonNull
  public ToastDisableTabLayout tabLayout;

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

  @NonNull
  public Toolbar toolbar;

  @NonNull
  public WaveAudioView waveAudioView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns null because rootView is never assigned in this class.
    return rootView;
  }
}
