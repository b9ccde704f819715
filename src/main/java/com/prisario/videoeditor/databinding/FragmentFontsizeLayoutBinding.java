/*
 * Gives typed access to the two children of fragment_font_size_layout's RelativeLayout root, a
 * TextSizePickerView and a TextView. Both inflate methods end in bind, which requires both ids and
 * throws, naming the first missing one.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prisario.videoeditor.view.seekbar.TextSizePickerView;

import photo.to.video.music.slideshow.R;

public final class FragmentFontsizeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextSizePickerView sizePicker;

  @NonNull
  public final TextView txtSize;

  private FragmentFontsizeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextSizePickerView sizePicker, @NonNull TextView txtSize) {
    this.rootView = rootView;
    this.sizePicker = sizePicker;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontsizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontsizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is returned; parent, if given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_fontsize_layout, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontsizeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // size_picker is checked first, so when both views are missing the exception names
    // size_picker.
    missingId: {
      id = R.id.size_picker;
      TextSizePickerView sizePicker = ViewBindings.findChildViewById(rootView, id);
      if (sizePicker == null) {
        break missingId;
      }

      id = R.id.txt_size;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new FragmentFontsizeLayoutBinding((RelativeLayout) rootView, sizePicker, txtSize);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
