/*
 * Icon action that deletes the view's current sticker once the touch lifts; the down and move
 * callbacks are empty, so pressing or dragging alone changes nothing.
 */
package com.prisario.videoeditor.view.sticker;

import android.view.MotionEvent;

public class DeleteIconAction implements StickerOperationListener {
  @Override
  public void onTouchDown(StickerView stickerView, MotionEvent event) {

  }

  @Override
  public void onTouchMove(StickerView stickerView, MotionEvent event) {

  }

  @Override
  public void onTouchUp(StickerView stickerView, MotionEvent event) {

    stickerView.deleteCurrentSticker();
  }
}
