/*
 * Moves the current sticker to the layer index given at construction when clicked. Down and up do
 * nothing.
 */
package touch;

import android.view.MotionEvent;

import com.prisario.photoeditor.view.sticker.StickerView;

import sticker.StickerTouchListener;

/*
更改贴纸图层
 */
public class StickerLayerTouch implements StickerTouchListener {

    /**
     * Target layer for moveStickerToLayer; it never changes after construction.
     */
    private int index ;

    public StickerLayerTouch(int index){
        this.index = index;
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {

    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        stickerView.moveStickerToLayer(stickerView.getCurrentSticker(),index);
    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }
}
