/*
 * Three callbacks for one touch gesture on a sticker icon, each given the owning view and event.
 */
package com.prisario.videoeditor.view.sticker;

import android.view.MotionEvent;

public interface StickerOperationListener {
  void onTouchDown(StickerView stickerView, MotionEvent event);

  void onTouchMove(StickerView stickerView, MotionEvent event);

  void onTouchUp(StickerView stickerView, MotionEvent event);
}
