/*
 * Pairs two sprite layers with a base layer that enters over 1200 ms with a top-left crop of 1.2.
 * The first sprite shows bitmaps[0] on the base layer's own vertex positions. The second shows
 * bitmaps[1], scaled 2.0 at (0, 0.7), and its entrance is wrapped in a DelayedMoveAnimation with
 * bottom orientation and bounds copy (0, 1.5, 0, 0). init needs at least two bitmaps.
 */
package app.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import stay.StayAction;

public class SplitSlideAction extends ActionLayer {

    private ActionLayer firstSprite;
    private ActionLayer secondSprite;

    public SplitSlideAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200, true);
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;

        firstSprite = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstSprite.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(0f, 1.0f).build());

        secondSprite = new ActionLayer(duration, 1200, 2500, 1200, true);
        // The builder is passed to DelayedMoveAnimation unbuilt, unlike the other entrances, which
        // call build().
        secondSprite.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true).withOrientation(ORIENTATION.BOTTOM).withBoundsCopy(0, 1.5f, 0, 0)));
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap lastBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(firstBitmap, lastBitmap, bitmaps, width, height);
        firstSprite.init(bitmaps.get(0), width, height);
        // This runs after super.init, so the sprite takes whatever pos holds once the base layer
        // is initialised, and its quad matches the base layer's.
        firstSprite.setVertex(pos);
        secondSprite.init(bitmaps.get(1), width, height);
        secondSprite.adjustScaling(width, height, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0f, 0.7f, 2.0f, 2.0f);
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
