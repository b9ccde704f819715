/*
 * Builds a layered animation action with four image layers sharing the parent's 1200/2500/1200
 * timing: a full-frame first layer, a second layer that moves in from the bottom after a delay,
 * and two layers at opposite corners. Here the crop animation is the parent's out animation rather
 * than its enter animation. init takes list bitmaps 0 to 3 by position, so the list needs at least
 * four. It places and scales each layer according to whether the surface is portrait, square or
 * landscape, and drawWiget draws the four layers in order each frame.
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

public class WeddingAltActionC extends ActionLayer {
    public WeddingAltActionC(int duration, boolean noZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        // The second argument is true here, where WeddingAltActionA and B pass false, and the last
        // value is 1 rather than 1.2.
        stayAction = new StayAction(2500, true, 1f, 0.2f, 1f);
        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .build();

        isNoZaxis = noZaxis;
        setZView(0);
        firstLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        firstLayer.setZView(0);

        secondLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        secondLayer.setZView(0);
        secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withVisible(true).withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));

        // corner layers grow out of the bottom-left and top-right corners
        thirdLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        thirdLayer.setZView(0);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withCropTopLeft(0.01f, 1).build());
        thirdLayer.getEnterAnimation().withRange(true, -1, -1);

        fourthLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        fourthLayer.setZView(0);
        fourthLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withCropTopLeft(0.01f, 1).build());
        fourthLayer.getEnterAnimation().withRange(true, 1, 1);
    }

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer fourthLayer;

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
        fourthLayer.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap watermark, List<Bitmap> list, int width, int height) {
        super.init(background, watermark, list, width, height);

        firstLayer.init(list.get(0), width, height);
        firstLayer.setVertex(pos);

        // zoomRearLayer is 3 for every shape; only the second layer's location value changes, 0.8
        // for portrait and 0.6 otherwise.
        float zoomRearLayer = width < height ? 3f : 3;
        float locationLayer2 = width < height ? 0.8f : 0.6f;
        secondLayer.init(list.get(1), width, height);
        secondLayer.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), 0,
                locationLayer2, zoomRearLayer, zoomRearLayer);


        // Layer three sits near the lower-left: a 1080x1080 square surface gives x -0.75, y -0.8
        // and zoom 4, while portrait and landscape use zoom 3.
        float xLocationLayer3 = width < height ? -0.7f : width == height ? -0.75f : -0.8f;
        float yLocationLayer3 = width < height ? -0.85f : width == height ? -0.8f : -0.7f;
        float zoomLayer3 = width < height ? 3 : width == height ? 4 : 3;
        thirdLayer.init(list.get(2), width, height);
        thirdLayer.adjustScaling(width, height, list.get(2).getWidth(), list.get(2).getHeight(), xLocationLayer3, yLocationLayer3, zoomLayer3, zoomLayer3);

        // Layer four mirrors layer three with the signs flipped, for example x 0.75 and y 0.8 on a
        // square surface, and reuses zoomLayer3 for both scale arguments.
        float xLocationLayer4 = width < height ? 0.7f : width == height ? 0.75f : 0.8f;
        float yLocationLayer4 = width < height ? 0.85f : width == height ? 0.8f : 0.7f;
        fourthLayer.init(list.get(3), width, height);
        fourthLayer.adjustScaling(width, height, list.get(3).getWidth(), list.get(3).getHeight(), xLocationLayer4, yLocationLayer4, zoomLayer3, zoomLayer3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        fourthLayer.onDestroy();
    }
}
