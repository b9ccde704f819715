/*
 * Draws two sprite layers over the base layer, and their entrances end together. The first sprite
 * uses bitmaps[0], is anchored at (0, 1.0) and scaled with fixed X against the bottom edge, and
 * enters over 1200 ms. The second uses bitmaps[1] and waits 400 ms, then enters over 800 ms from
 * (0, 0.8). It is scaled 1.5 at that point. init needs at least two bitmaps and must precede
 * drawWiget.
 */
package app.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import stay.StayAction;

public class DelayedSlideAction extends ActionLayer {

    private ActionLayer firstSprite, secondSprite;

    public DelayedSlideAction(int duration, boolean isNoZaxis, int width, int height) {
        // The base layer uses the four-argument parent constructor, while both sprites pass true
        // as a fifth argument.
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;

        firstSprite = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstSprite.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(0f, 1.0f).build());

        secondSprite = new ActionLayer(duration, 1200, 2500, 1200, true);
        // A delay of 400 plus a duration of 800 ends at 1200 ms, the same time as the first
        // sprite's 1200 ms entrance.
        secondSprite.setEnterAnimation(new ActionBuilder(800).withVisible(true).withDelay(400).withCropTopLeft(0.01f, 1.0f).withStartX(0f).withStartY(0.8f).build());
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap lastBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(firstBitmap, lastBitmap, bitmaps, width, height);
        firstSprite.init(bitmaps.get(0), width, height);
        firstSprite.adjustScalingFixedX(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), ORIENTATION.BOTTOM);

        // bitmaps.get(1) requires at least two bitmaps in the list.
        secondSprite.init(bitmaps.get(1), width, height);
        secondSprite.adjustScaling(width, height, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0f, 0.8f, 1.5f, 1.5f);

    }

    @Override
    public void drawWiget() {
        firstSprite.drawFrame();
        secondSprite.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstSprite.onDestroy();
        secondSprite.onDestroy();
    }

}
