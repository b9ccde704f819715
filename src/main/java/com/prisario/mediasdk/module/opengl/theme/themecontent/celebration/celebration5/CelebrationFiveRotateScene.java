/*
 * Builds the slide with two bitmaps: a layer that slides in with no delay, and a second layer that
 * flies in one second later. The parent spins in about Z, sways about Z while staying and turns 90
 * degrees about Y to leave. init reads bitmaps 0 and 1, so the list needs at least two. initWidget
 * must have created both children first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.graphics.Bitmap;

import animation.SpringAnimation;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class CelebrationFiveRotateScene extends ActionLayer {


    private ActionLayer firstFrame;
    private ActionLayer secondFrame;

    public CelebrationFiveRotateScene(int duration, int width, int height) {
        super(duration, 1200, 1800, 1200);
        // The stay and enter motions receive the output size; the out motion does not.
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, width, height);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2f, 2f, 0, 0).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(width, height).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 90).build();
    }

    @Override
    public void drawWiget() {
        firstFrame.drawFrame();
        secondFrame.drawFrame();
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap secondBitmap, List<Bitmap> list, int width, int height) {
        super.init(firstBitmap, secondBitmap, list, width, height);
        // Square output takes 3 for both frames: it is non-portrait for the first test and counted
        // with portrait in the second. Landscape gives 3 then 2, and portrait gives 2 then 3.
        float scale = width < height ? 2f : 3f;
        firstFrame.init(list.get(0), width, height);
        firstFrame.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), 0, 0.9f, scale, scale);
        scale = (width < height || width == height) ? 3f : 2f;
        secondFrame.init(list.get(1), width, height);
        // The second frame is fitted to the top half of the height, anchored right-top.
        secondFrame.adjustScaling(width, height / 2, list.get(1).getWidth(), list.get(1).getHeight(), AnimateInfo.ORIENTATION.RIGHT_TOP, scale);
    }

    @Override
    public void initWidget() {
        firstFrame = new ActionLayer(totalTime, 1200, 0, 1200, true);
        firstFrame.setZView(0f);
        firstFrame.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0f, 1.0f, 0, 0).build());
        firstFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withVisible(true).withSpeed(0).build());

        // 2200 is the 1000 ms entry delay plus the 1200 ms move.
        secondFrame = new ActionLayer(totalTime, 2200, 0, 1200);
        secondFrame.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withDelay(1000).withBoundsCopy(0, -1f, 0, 0).withSpeed(-2.4f)));
        secondFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withSpeed(-2.4f).build());
        secondFrame.setZView(-2.4f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstFrame.onDestroy();
        secondFrame.onDestroy();
    }
}
