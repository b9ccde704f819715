/*
 * Forwards sticker touch-down events to the view's icon handling, ignores moves, and on touch-up
 * passes the current sticker to the view's operation listener if one is set.
 */
package com.prisario.videoeditor.view.sticker;

import android.view.MotionEvent;

public class StickerGestureAdapter implements StickerOperationListener {

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent e) {
        stickerView.handleIconTouchDown(e);
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent e) {

    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent e) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerTouchUp(stickerView.getCurrentSticker());
        }
    }
}
