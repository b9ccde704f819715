package sticker;

import android.view.MotionEvent;

import com.prisario.photoeditor.view.sticker.StickerView;

/**
 * Action of a StickerIcon. onDown runs on the touch down and on every move while the icon is held,
 * onClick when the icon is tapped, onUp when the finger is lifted.
 */
public interface StickerTouchListener {

    /**
     * Runs again on every move while held, so it must cope with many calls per gesture.
     */
    void onDown(StickerView stickerView, MotionEvent e);

    void onClick(StickerView stickerView, MotionEvent event);

    void onUp(StickerView stickerView, MotionEvent event);
}
