/*
 * Builds a transition layer that, on top of its own base layer, draws two sprite layers cut from
 * the same first bitmap. Over 800 ms, one sprite enters from start point (1, -1) and the other
 * from (-1, 1), and they are scaled 1.5 at (0.9, -0.9) and (-0.9, 0.9). The constructor sets up
 * the animations, init binds bitmaps and positions and must run before drawWiget, and onDestroy
 * releases the base layer and both sprites.
 */
package app.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class CrossMoveAction extends ActionLayer {

    private ActionLayer firstSprite, secondSprite;

    public CrossMoveAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200, true);

        // The 2500 given to the stay action is the same value passed as the third timing argument
        // to super.
        stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;

        firstSprite = new ActionLayer(duration, 800, 2500, 1200, true);
        firstSprite.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(1).withStartY(-1).build());

        secondSprite = new ActionLayer(duration, 800, 2500, 1200, true);
        secondSprite.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(-1).withStartY(1).build());
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap lastBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(firstBitmap, lastBitmap, bitmaps, width, height);

        // Both sprites read bitmaps.get(0), so the list needs at least one entry or this throws
        // IndexOutOfBoundsException.
        firstSprite.init(bitmaps.get(0), width, height);
        firstSprite.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.9f, -0.9f, 1.5f, 1.5f);

        secondSprite.init(bitmaps.get(0), width, height);
        secondSprite.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), -0.9f, 0.9f, 1.5f, 1.5f);
    }

    @Override
    public void drawWiget() {
        // Only the two sprites are drawn here; the second is drawn after the first.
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
