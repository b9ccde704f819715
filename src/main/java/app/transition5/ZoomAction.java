/*
 * Draws one sprite layer from the first bitmap over the base layer, using the base layer's own
 * vertex positions. The base settings match SplitSlideAction: timing 1200/2500/1200 with true, a
 * 2500 ms stay, and a 1200 ms entrance with a top-left crop of 1.2. init needs at least one
 * bitmap.
 */
package app.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ZoomAction extends ActionLayer {

    private ActionLayer sprite;

    public ZoomAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200, true);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        sprite = new ActionLayer(duration, 1200, 2500, 1200, true);
        sprite.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(0f, 1.0f).build());
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap lastBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(firstBitmap, lastBitmap, bitmaps, width, height);
        sprite.init(bitmaps.get(0), width, height);
        // Reading pos after super.init gives the sprite the base layer's initialised vertices.
        sprite.setVertex(pos);
    }

    @Override
    public void drawWiget() {
        sprite.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sprite.onDestroy();
    }
}
