/*
 * Composes four images into a transition with no pulse: a static base layer and three layers that
 * enter after a 500 delay, one of which gets its own stay animation. The constructor sets timings
 * and enter animations and builds that stay animation from values chosen by aspect ratio. init
 * binds bitmaps 0 to 3 and places the three moving layers with aspect-dependent offsets and
 * scales. drawWiget only draws the four layers in a fixed order.
 */
package transitions;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction2;
import stay.StayAction;

public class StackAction extends ActionLayer {

    private ActionLayer baseLayer;
    private ActionLayer topLayer;
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;


    /**
     * width and height here only pick the two values passed to the left layer's StayAction2.
     */
    public StackAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .withSpeed(0).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        baseLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        baseLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        baseLayer.setZView(0);

        int enterDuration = duration - 1200;
        topLayer = new ActionLayer(enterDuration, 1700, 0, 1200, true);
        // Unlike the pulse transitions, this top layer uses BOTTOM orientation and a bounds copy
        // of (0, 1), and its y offsets in init are positive.
        topLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                .withBoundsCopy(0, 1, 0, 0)
                .withDelay(500)
                .withVisible(true)));
        topLayer.setZView(0);


        // leftLayer's bounds copy is (1, 0) and rightLayer's is (-1, 0), matching the signs of
        // their x offsets in init: positive for leftLayer and negative for rightLayer.
        leftLayer = new ActionLayer(enterDuration, 1700, 0, 1200, true);
        leftLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(1, 0, 0, 0)
                .withDelay(500)
                .withVisible(true).build());
        leftLayer.setZView(0);

        // bl_ro and ro equal offsetLeftX and offsetLeftY from init for each aspect (0.9/-0.6
        // square, 0.83/-0.6 portrait, 0.9/-0.5 landscape). Changing one set without the other
        // gives StayAction2 values that differ from the layer's placement.
        float bl_ro=1;
        if (width == height) {
            bl_ro = 0.9f;
        } else if (width < height) {
            bl_ro = 0.83f;
        } else {
            bl_ro = 0.9f;
        }

        float ro = 0;
        if (width == height) {
           ro = -0.6f;
        } else if (width < height) {
           ro = -0.6f;
        } else {
            ro = -0.5f;
        }

        leftLayer.setStayAction(new StayAction2(2500, width, height, bl_ro, ro));


        rightLayer = new ActionLayer(enterDuration, 1700, 0, 1200, true);
        rightLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-1, 0, 0, 0)
                .withDelay(500)
                .withVisible(true).build());
        rightLayer.setZView(0);


    }


    /**
     * No per-frame vertex work here: each call just draws base, top, left and right in that order.
     */
    @Override
    public void drawWiget() {
        baseLayer.drawFrame();
        topLayer.drawFrame();
        leftLayer.drawFrame();
        rightLayer.drawFrame();

    }

    @Override
    public void init(Bitmap sourceBitmap, Bitmap transferBitmap, List<Bitmap> bitmaps, int width, int height) {
        // Needs at least four bitmaps; baseLayer takes the inherited pos array as its vertices.
        super.init(sourceBitmap, transferBitmap, bitmaps, width, height);


        baseLayer.init(bitmaps.get(0), width, height);
        baseLayer.setVertex(pos);


        // Top layer: scale 3 for square and landscape, 1.5 for portrait; x/y offsets are 0.58/0.7
        // for square, 0/0.85 for portrait and 0.6/0.6 for landscape.
        float scaleTopX = 0;
        if (width == height) {
            scaleTopX = 3;
        } else if (width < height) {
            scaleTopX = 1.5f;
        } else {
            scaleTopX = 3;
        }
        float scaleTopY = 0;
        if (width == height) {
            scaleTopY = 3;
        } else if (width < height) {
            scaleTopY = 1.5f;
        } else {
            scaleTopY = 3;
        }

        float offsetTopX = 0;
        if (width == height) {
            offsetTopX = 0.58f;
        } else if (width < height) {
            offsetTopX = 0;
        } else {
            offsetTopX = 0.6f;
        }
        float offsetTopY = 0;
        if (width == height) {
            offsetTopY = 0.7f;
        } else if (width < height) {
            offsetTopY = 0.85f;
        } else {
            offsetTopY = 0.6f;
        }
        topLayer.init(bitmaps.get(1), width, height);
        topLayer.adjustScaling(width, height, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(),
                offsetTopX, offsetTopY, scaleTopX, scaleTopY);


        // Left layer: scale 3 for square and landscape, 4 for portrait.
        float scaleLeftX = 0;
        if (width == height) {
            scaleLeftX = 3f;
        } else if (width < height) {
            scaleLeftX = 4;
        } else {
            scaleLeftX = 3f;
        }
        float scaleLeftY = 0;
        if (width == height) {
            scaleLeftY = 3f;
        } else if (width < height) {
            scaleLeftY = 4;
        } else {
            scaleLeftY = 3f;
        }

        float offsetLeftX = 0;
        if (width == height) {
            offsetLeftX = 0.9f;
        } else if (width < height) {
            offsetLeftX = 0.83f;
        } else {
            offsetLeftX = 0.9f;
        }
        float offsetLeftY = 0;
        if (width == height) {
            offsetLeftY = -0.6f;
        } else if (width < height) {
            offsetLeftY = -0.6f;
        } else {
            offsetLeftY = -0.5f;
        }


        leftLayer.init(bitmaps.get(2), width, height);
        leftLayer.adjustScaling(width, height, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(),
                offsetLeftX, offsetLeftY, scaleLeftX, scaleLeftY);


        // Right layer: same scales as the left layer; x/y offsets are -0.8/0.7 for square,
        // -0.8/0.4 for portrait and -0.85/0.7 for landscape.
        float scaleRightX = 0;
        if (width == height) {
            scaleRightX = 3f;
        } else if (width < height) {
            scaleRightX = 4;
        } else {
            scaleRightX = 3f;
        }
        float scaleRightY = 0;
        if (width == height) {
            scaleRightY = 3f;
        } else if (width < height) {
            scaleRightY = 4;
        } else {
            scaleRightY = 3f;
        }

        float offsetRightX = 0;
        if (width == height) {
            offsetRightX = -0.8f;
        } else if (width < height) {
            offsetRightX = -0.8f;
        } else {
            offsetRightX = -0.85f;
        }
        float offsetRightY = 0;
        if (width == height) {
            offsetRightY = 0.7f;
        } else if (width < height) {
            offsetRightY = 0.4f;
        } else {
            offsetRightY = 0.7f;
        }

        rightLayer.init(bitmaps.get(3), width, height);
        rightLayer.adjustScaling(width, height, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(),
                offsetRightX, offsetRightY, scaleRightX, scaleRightY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseLayer.onDestroy();
        topLayer.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
    }
}
