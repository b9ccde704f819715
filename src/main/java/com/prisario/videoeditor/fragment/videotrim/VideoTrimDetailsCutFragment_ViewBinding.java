/*
 * Uses ButterKnife to look up the split fragment's trim view in its inflated layout and store it
 * in the fragment's field, then clears that field on unbind. The layout must contain a
 * VideoTrimView with id video_trim_view, or the required lookup throws.
 */
package com.prisario.videoeditor.fragment.videotrim;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisario.videoeditor.view.VideoTrimView;

import photo.to.video.music.slideshow.R;

public class VideoTrimDetailsCutFragment_ViewBinding implements Unbinder {
  private VideoTrimDetailsCutFragment target;

  @UiThread
  public VideoTrimDetailsCutFragment_ViewBinding(VideoTrimDetailsCutFragment target, View source) {
    this.target = target;

    target.mVideoTrimView = Utils.findRequiredViewAsType(source, R.id.video_trim_view, "field 'mVideoTrimView'", VideoTrimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTrimDetailsCutFragment target = this.target;
    // The target is nulled first, so a second unbind sees null and throws; each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTrimView = null;
  }
}
