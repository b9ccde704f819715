/*
 * A sticker gesture that transforms the current sticker on down, reports a click to the view's
 * operation listener when one is set, and ends the touch on up.
 */
package touch;

import android.view.MotionEvent;

import com.prisario.photoeditor.view.sticker.StickerView;

import sticker.StickerTouchListener;

public class StickerClickTouch implements StickerTouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {
        stickerView.transformCurrentSticker(e);
    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        // The listener is optional; without one, a click has no effect.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerClicked(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {
        stickerView.endStickerTouch();
    }
}
