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
 * Two-layer title action. The main image uses the base enter, stay and out timing (1200/2500/1200
 * ms), and a second layer follows it.
 */
public class GreetThreeTwoPartAction extends ActionLayer {

    private ActionLayer firstPart;
    private ActionLayer secondPart;

    /**
     * enterDuration and outDuration are ignored; the timings here are fixed.
     */
    public GreetThreeTwoPartAction(int sourceDuration, boolean isNoZaxis, int enterDuration, int outDuration) {
        super(sourceDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis=isNoZaxis;

        firstPart = new ActionLayer(sourceDuration, 1200, 2500, 1200,true);
        firstPart.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstPart.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstPart.setZView(0f);


        // The second layer's duration is 1200 ms shorter and its enter phase is 1700 ms: a 1200 ms
        // move after a 500 ms delay.
        secondPart = new ActionLayer(sourceDuration - 1200, 1700, 2500, 1200,true);
        secondPart.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                .withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f)
                .withDelay(500)
                .withVisible(true)));
        secondPart.setZView(0f);
        // Speed 0 with visible set keeps the second layer still and shown through its out phase
        // instead of moving it away.
        secondPart.setOutAnimation(new ActionBuilder(1200)
                .withSpeed(0.0f)
                .withVisible(true)
                .withAnchor(1.0f, 0.0f)
                .build());
    }

    @Override
    public void drawWiget() {
        firstPart.drawFrame();
        secondPart.drawFrame();
    }

    @Override
    public void init(Bitmap alphaBitmap, Bitmap easyBitmap, List<Bitmap> bitmaps, int cropWidth, int cropHeight) {
        super.init(alphaBitmap, easyBitmap, bitmaps, cropWidth, cropHeight);
        firstPart.init(bitmaps.get(0), cropWidth, cropHeight);
        // firstPart gets pos as super.init left it. pos is reassigned below for secondPart only.
        firstPart.setVertex(pos);
        secondPart.init(bitmaps.get(1), cropWidth, cropHeight);
        // The second layer's quad is chosen by aspect ratio: square, portrait or landscape. The
        // vertices are x,y pairs in the order top-left, bottom-left, top-right, bottom-right.
        if (cropWidth == cropHeight) {
            pos = new float[]{
                    -0.7f, 0.9f,
                    -0.7f, 0.8f,
                    0.7f, 0.9f,
                    0.7f, 0.8f
            };
        } else if (cropWidth < cropHeight) {
            pos = new float[]{
                    -0.7f, -0.82f,
                    -0.7f, -0.92f,
                    0.7f, -0.82f,
                    0.7f, -0.92f
            };
        } else {
            pos = new float[]{
                    0.2f, 0.85f,
                    0.2f, 0.75f,
                    0.85f, 0.85f,
                    0.85f, 0.75f
            };
        }
        secondPart.setVertex(pos);
    }

    /**
     * The base class is destroyed first, and then each layer releases its own resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPart.onDestroy();
        secondPart.onDestroy();
    }
}
