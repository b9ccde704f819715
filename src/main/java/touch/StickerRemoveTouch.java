/*
 * Removes the view's current sticker, whichever it is at click time. Down and up are ignored.
 */
package touch;

import android.view.MotionEvent;

import com.prisario.photoeditor.view.sticker.StickerView;

import sticker.StickerTouchListener;

/*
删除贴纸
 */
public class StickerRemoveTouch implements StickerTouchListener {

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {

    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        stickerView.removeSticker(stickerView.getCurrentSticker());
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }
}
