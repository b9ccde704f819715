/*
 * Draws two copies of the first bitmap that enter along a diagonal over 800 ms, one from start
 * point (-1, -1) and one from (1, 1). Each is scaled 1.5 and placed near its own starting corner,
 * at (-0.9, -0.9) and (0.9, 0.9). The base layer is timed 1200/2500/1200 with a 2500 ms stay. init
 * needs at least one bitmap, and drawWiget draws only the two sprites.
 */
package app.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class DiagonalMoveAction extends ActionLayer {

    private ActionLayer firstSprite, secondSprite;

    public DiagonalMoveAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);

        stayAction = new StayAction(2500,true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;

        firstSprite = new ActionLayer(duration, 800, 2500, 1200, true);
        firstSprite.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(-1).withStartY(-1).build());

        secondSprite = new ActionLayer(duration, 800, 2500, 1200, true);
        secondSprite.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(1).withStartY(1).build());
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap lastBitmap, List<Bitmap> bitmaps, int width, int height) {
        super.init(firstBitmap, lastBitmap, bitmaps, width, height);

        firstSprite.init(bitmaps.get(0), width, height);
        // The placement keeps the sign of the start point (-1, -1 against -0.9, -0.9), so each
        // sprite settles on the same side it entered from.
        firstSprite.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), -0.9f, -0.9f, 1.5f, 1.5f);

        secondSprite.init(bitmaps.get(0), width, height);
        secondSprite.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.9f, 0.9f, 1.5f, 1.5f);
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
