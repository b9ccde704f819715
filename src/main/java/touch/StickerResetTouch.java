/*
 * Resets the view's current sticker when clicked. Down and up are ignored.
 */
package touch;

import android.view.MotionEvent;

import com.prisario.photoeditor.view.sticker.StickerView;

import sticker.StickerTouchListener;

/*
重置贴纸
 */
public class StickerResetTouch implements StickerTouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {

    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        stickerView.resetCurrentSticker();
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }
}
