/*
 * Icon action that flips the view's current sticker when the touch lifts; the constructor and the
 * down and move callbacks are empty, so only release has an effect.
 */
package com.prisario.videoeditor.view.sticker;

import android.view.MotionEvent;

public class FlipIconAction implements StickerOperationListener {

    public FlipIconAction() {
    }

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {


    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {


        stickerView.flipCurrentSticker();
    }
}
