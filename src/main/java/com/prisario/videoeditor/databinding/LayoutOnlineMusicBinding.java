/*
 * Gives typed access to the layout_online_music views, a LinearLayout root holding a ViewPager2
 * and a ToastDisableTabLayout. inflate() creates the tree and passes it to bind(), which finds the
 * pager and then the tab layout by id. The final fields keep those two views for the binding's
 * life.
 */
package com.prisario.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.videoeditor.view.ToastDisableTabLayout;

import photo.to.video.music.slideshow.R;

public final class LayoutOnlineMusicBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final ViewPager2 onlineMusicViewpager;

  @NonNull public final ToastDisableTabLayout tabLayout;

  private LayoutOnlineMusicBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 onlineMusicViewpager, @NonNull ToastDisableTabLayout tabLayout) {
    this.rootView = rootView;
    this.onlineMusicViewpager = onlineMusicViewpager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOnlineMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOnlineMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new LinearLayout rather than parent, so bind() gets the
    // right root; addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_online_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOnlineMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by resource name.
    int id;
    missingId: {
      id = R.id.online_music_viewpager;
      // Passing R.id.online_music_viewpager directly is equivalent to passing id, which was set on
      // the line above. If the pager is absent, the tab layout is never looked up and the message
      // names the pager.
      ViewPager2 onlineMusicViewpager = ViewBindings.findChildViewById(rootView,
          R.id.online_music_viewpager);
      if (onlineMusicViewpager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ToastDisableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      return new LayoutOnlineMusicBinding((LinearLayout) rootView, onlineMusicViewpager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
