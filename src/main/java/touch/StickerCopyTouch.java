/*
 * Duplicates the current sticker on click unless the view already holds 25 or more stickers, in
 * which case a limit notice is shown instead. A drawable sticker is rebuilt from its drawable and
 * label. A text sticker is rebuilt by restoring the original's saved state. Both copies then take
 * the original's matrix and flip flags before being added. Down and up do nothing.
 */
package touch;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import app.catalog.NavigationBinder;

import com.prisario.photoeditor.base.BaseActivity;
import com.prisario.photoeditor.view.sticker.StickerView;

import photo.editor.overlay.DrawableLayer;
import photo.editor.overlay.TextSticker2;
import layer.BaseLayer;
import sticker.StickerTouchListener;

/*
复制贴纸
 */
public class StickerCopyTouch implements StickerTouchListener {
    private BaseActivity activity;
    public StickerCopyTouch(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDown(StickerView stickerView, MotionEvent e) {

    }

    @Override
    public void onClick(StickerView stickerView, MotionEvent event) {
        // Example: with 24 stickers a copy is still added, bringing the count to 25; the next
        // click shows the limit notice.
        if(stickerView.getStickerCount()>=25){
            NavigationBinder.showStickerLimit(activity);
        }else{
            BaseLayer currentSticker = stickerView.getCurrentSticker();
            // A layer of any other type matches neither branch, so nothing is copied.
            if(currentSticker instanceof DrawableLayer){
                BaseLayer drawableSticker = new DrawableLayer((Drawable) currentSticker.getDrawable(),((DrawableLayer) currentSticker).getLabel()) ;
                // Copying the matrix gives the duplicate the same position, rotation and scale as
                // the original.
                drawableSticker.setMatrix(currentSticker.getMatrix());
                drawableSticker.setFlippedHorizontally(currentSticker.isFlippedHorizontally());
                drawableSticker.setFlippedVertically(currentSticker.isFlippedVertically());
                stickerView.addSticker(drawableSticker);
            }
            else if (currentSticker instanceof TextSticker2){
                // The restoreState call carries over the original's text state.
                TextSticker2 textSticker2 = new TextSticker2(activity, 0) ;
                textSticker2.restoreState(((TextSticker2) currentSticker).saveState());
                textSticker2.setMatrix(currentSticker.getMatrix());
                textSticker2.setFlippedHorizontally(currentSticker.isFlippedHorizontally());
                textSticker2.setFlippedVertically(currentSticker.isFlippedVertically());
                stickerView.addSticker(textSticker2);
            }
        }

    }

    @Override
    public void onUp(StickerView stickerView, MotionEvent event) {

    }
}
