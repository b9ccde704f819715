/*
 * Builds a layered animation action with three image layers placed by fixed vertex rectangles: a
 * full-frame first layer, a second layer pinned to the lower-left corner, and a third strip near
 * the top that moves in from the bottom after a delay. init takes list bitmaps 0, 1 and 2 in that
 * order, so the list needs at least three. Rectangle sizes depend on whether the surface is
 * portrait, square or landscape. drawWiget draws the three layers in that order each frame.
 */
package app.theme.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class WeddingAltActionB extends ActionLayer {
    public WeddingAltActionB(int duration, boolean noZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        // Unlike WeddingAltActionA, the parent's enter animation does not set speed 0.
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .build();

        isNoZaxis = noZaxis;
        setZView(0f);

        firstLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        firstLayer.setZView(0);

        secondLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        secondLayer.setZView(0f);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withBoundsCopy(-1, 0, 0, 0).build());

        thirdLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        thirdLayer.setZView(0f);
        thirdLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
    }

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap watermark, List<Bitmap> list, int width, int height) {
        super.init(background, watermark, list, width, height);

        firstLayer.init(list.get(0), width, height);
        firstLayer.setVertex(pos);

        secondLayer.init(list.get(1), width, height);

        // Each array holds four x,y pairs, ordered left-upper, left-lower, right-upper,
        // right-lower, in a -1 to 1 range. For a portrait surface x spans -1 to -0.6 and y spans
        // -1 to -0.8; landscape widens y to -0.55.
        float[] rectArray1 = width < height ?
                new float[]{-1f, -0.8f, -1f, -1f, -0.6f, -0.8f, -0.6f, -1f} :
                width == height ?
                        new float[]{-1f, -0.7f, -1f, -1f, -0.65f, -0.7f, -0.65f, -1f} :
                        new float[]{-1f, -0.55f, -1f, -1f, -0.6f, -0.55f, -0.6f, -1f};

        secondLayer.setVertex(rectArray1);

        // Portrait and square surfaces get a full-width strip from y 0.98 down to 0.7 or 0.6;
        // landscape keeps only the right half, x 0 to 1, down to 0.55.
        float[] rectArray2 = width < height ?
                new float[]{-1, 0.98f, -1, 0.7f, 1, 0.98f, 1, 0.7f} :
                width == height ?
                        new float[]{-1, 0.98f, -1, 0.6f, 1, 0.98f, 1, 0.6f} :
                        new float[]{0, 0.98f, 0, 0.55f, 1, 0.98f, 1, 0.55f};
        thirdLayer.init(list.get(2), width, height);
        thirdLayer.setVertex(rectArray2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
    }
}
