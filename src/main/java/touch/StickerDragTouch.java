/*
 * A sticker gesture that drags the current sticker on down, reports a click to the operation
 * listener when one is set, and ends the touch on up.
 */
package touch;

import android.view.MotionEvent;

import com.prisario.photoeditor.view.sticker.StickerView;

import sticker.StickerTouchListener;

public class StickerDragTouch implements StickerTouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {
        stickerView.dragCurrentSticker(e);
    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        // Without a listener, a click does nothing.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerClicked(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        stickerView.endStickerTouch();
    }
}
