package com.prisario.mediasdk.module.opengl.theme.themecontent.greeting.greeting3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

/**
 * Three-layer title action. The main image comes in from the left and leaves downward, a second
 * layer slides up, and a third appears in place.
 */
public class GreetThreeThreePartAction extends ActionLayer {
    private ActionLayer firstPart;
    private ActionLayer secondPart;
    private ActionLayer thirdPart;

    /**
     * enterDuration and outDuration are ignored; the timings here are fixed.
     */
    public GreetThreeThreePartAction(int sourceDuration, boolean isNoZaxis, int enterDuration, int outDuration) {
        super(sourceDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)
                .withCropTopLeft(1.0f, 1.0f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.0f, 0.0f, 0.0f, -2.0f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis=isNoZaxis;
        firstPart = new ActionLayer(sourceDuration, 1200, 2500,1200 ,true);
        firstPart.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstPart.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.0f, 0.0f, 0.0f, -2.0f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        firstPart.setZView(0f);


        // The second and third layers share a 1700 ms enter phase (a 500 ms delay plus a 1200 ms
        // move) and run 1200 ms shorter than the source.
        secondPart = new ActionLayer(sourceDuration - 1200, 1700, 2500, 1200,true);
        secondPart.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                .withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f)
                .withDelay(500)
                .withVisible(true)));
        secondPart.setZView(0f);

        thirdPart = new ActionLayer(sourceDuration - 1200, 1700, 2500, 1200,true);
        // With speed 0 and a 500 ms delay, the third layer appears without moving once the delay
        // has passed.
        thirdPart.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(0.0f)
                .withVisible(true)
                .withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f)
                .withDelay(500)
                .build());
        // -0f equals 0f, so this layer sits on the same z plane as the others.
        thirdPart.setZView(-0f);

    }

    @Override
    public void drawWiget() {
        firstPart.drawFrame();
        secondPart.drawFrame();
        thirdPart.drawFrame();
    }


    @Override
    public void init(Bitmap alphaBitmap, Bitmap easyBitmap, List<Bitmap> bitmaps, int cropWidth, int cropHeight) {
        super.init(alphaBitmap, easyBitmap, bitmaps, cropWidth, cropHeight);
        firstPart.init(bitmaps.get(0), cropWidth, cropHeight);
        // firstPart receives pos from super.init before pos is replaced for the other two layers.
        firstPart.setVertex(pos);
        secondPart.init(bitmaps.get(1), cropWidth, cropHeight);
        if (cropWidth == cropHeight) {
            pos = new float[]{
                    -0.8f, 0.9f,
                    -0.8f, 0.75f,
                    0.8f, 0.9f,
                    0.8f, 0.75f
            };
        } else if (cropWidth < cropHeight) {
            pos = new float[]{
                    -0.75f, 0.9f,
                    -0.75f, 0.8f,
                    0.75f, 0.9f,
                    0.75f, 0.8f
            };
        } else {
            pos = new float[]{
                    -0.4f, 0.89f,
                    -0.4f, 0.74f,
                    0.4f, 0.89f,
                    0.4f, 0.74f
            };
        }
        secondPart.setVertex(pos);

        thirdPart.init(bitmaps.get(2), cropWidth, cropHeight);
        // The third layer's quad lies inside the second layer's band for each aspect ratio. For
        // example, in the square case y runs 0.83 to 0.78, inside 0.9 to 0.75.
        if (cropWidth == cropHeight) {
            pos = new float[]{
                    -0.4f, 0.83f,
                    -0.4f, 0.78f,
                    0.4f, 0.83f,
                    0.4f, 0.78f
            };
        } else if (cropWidth < cropHeight) {
            pos = new float[]{
                    -0.35f, 0.86f,
                    -0.35f, 0.82f,
                    0.35f, 0.86f,
                    0.35f, 0.82f
            };
        } else {
            pos = new float[]{
                    -0.2f, 0.82f,
                    -0.2f, 0.78f,
                    0.2f, 0.82f,
                    0.2f, 0.78f
            };
        }
        thirdPart.setVertex(pos);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPart.onDestroy();
        secondPart.onDestroy();
        thirdPart.onDestroy();
    }
}
