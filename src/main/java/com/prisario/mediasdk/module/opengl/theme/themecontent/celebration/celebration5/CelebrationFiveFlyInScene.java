/*
 * Builds one slide of the theme from four bitmaps, laid out over a parent layer that tumbles in
 * about X, rotates about X while it stays and turns 180 degrees as it leaves. initWidget creates
 * the four child layers with staggered entries. init then loads bitmaps 0 to 3 into them and
 * scales each one by the output's aspect. drawWiget draws the children in a fixed order. Only
 * initWidget assigns the child fields, so it has to run before init and drawWiget.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.graphics.Bitmap;

import animation.SpringAnimation;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class CelebrationFiveFlyInScene extends ActionLayer {


    private ActionLayer firstFrame;
    private ActionLayer secondFrame;
    private ActionLayer thirdFrame;
    private ActionLayer fourthFrame;

    public CelebrationFiveFlyInScene(int duration, int width, int height) {
        // The timings 1200, 1800 and 1200 match the lengths given to the enter, stay and out
        // animations built below, so changing one means changing its partner.
        super(duration, 1200, 1800, 1200);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(2f, -2f, 0, 0).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X);
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180).build();
    }


    @Override
    public void drawWiget() {
        firstFrame.drawFrame();
        secondFrame.drawFrame();
        thirdFrame.drawFrame();
        fourthFrame.drawFrame();
    }


    @Override
    public void init(Bitmap firstBitmap, Bitmap secondBitmap, List<Bitmap> list, int width, int height) {
        super.init(firstBitmap, secondBitmap, list, width, height);
        // Frames one and three share the first factor: 3 for portrait, 2.5 for square and 1.5 for
        // landscape. For example, a 1080x1920 output fits both to a 1080x960 half-height region at
        // 3.
        float firstScaling, secondScaling;
        if (width < height) {
            firstScaling = secondScaling = 3f;
        } else if (width == height) {
            firstScaling = secondScaling = 2.5f;
        } else {
            firstScaling = secondScaling = 1.5f;
        }
        // Indices 0 to 3 are read directly, so the list needs at least four bitmaps; a shorter
        // list throws IndexOutOfBoundsException.
        firstFrame.init(list.get(0), width, height);
        firstFrame.adjustScaling(width, height / 2, list.get(0).getWidth(), list.get(0).getHeight(), AnimateInfo.ORIENTATION.LEFT_TOP, firstScaling);
        thirdFrame.init(list.get(2), width, height);
        thirdFrame.adjustScaling(width, height / 2, list.get(2).getWidth(), list.get(2).getHeight(), AnimateInfo.ORIENTATION.RIGHT_TOP, firstScaling);


        // The middle frame gets its own factor (4, 3.5 or 2.5 for portrait, square or landscape)
        // against the same half-height region.
        if (width < height) {
            secondScaling = 4f;
        } else if (width == height) {
            secondScaling = 3.5f;
        } else {
            secondScaling = 2.5f;
        }
        secondFrame.init(list.get(1), width, height);
        secondFrame.adjustScaling(width, height / 2, list.get(1).getWidth(), list.get(1).getHeight(), AnimateInfo.ORIENTATION.TOP, secondScaling);

        // The bottom frame is fitted to a half-width, full-height region instead. It uses 2 for
        // portrait and landscape and 3 for square.
        if (width < height) {
            secondScaling = 2f;
        } else if (width == height) {
            secondScaling = 3;
        } else {
            secondScaling = 2;
        }
        fourthFrame.init(list.get(3), width, height);
        fourthFrame.adjustScaling(width / 2, height, list.get(3).getWidth(), list.get(3).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, secondScaling);

    }

    @Override
    public void initWidget() {
        // Each child's second timing is its entry delay plus the 1200 ms move: 500 + 1200 = 1700
        // here, then 1000 + 1200 = 2200 and 1500 + 1200 = 2700. The three top entries therefore
        // start 500 ms apart.
        firstFrame = new ActionLayer(totalTime, 1700, 0, 1200);
        firstFrame.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0, -1f, 0, 0).withDelay(500).withSpeed(-2.4f)));
        firstFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withSpeed(-2.4f).build());
        firstFrame.setZView(-2.4f);

        secondFrame = new ActionLayer(totalTime, 2200, 0, 1200);
        secondFrame.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withDelay(1000).withBoundsCopy(0, -1f, 0, 0).withSpeed(-2.4f)));
        secondFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withSpeed(-2.4f).build());
        secondFrame.setZView(-2.4f);

        thirdFrame = new ActionLayer(totalTime, 2700, 0, 1200);
        thirdFrame.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withDelay(1500).withBoundsCopy(0, -1f, 0, 0).withSpeed(-2.4f)));
        thirdFrame.setZView(-2.4f);
        thirdFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withSpeed(-2.4f).build());

        // The bottom frame uses the five-argument constructor, depth 0 instead of -2.4, and a
        // visible zero-speed entry with no delay.
        fourthFrame = new ActionLayer(totalTime, 1200, 0, 1200, true);
        fourthFrame.setZView(0);
        fourthFrame.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, 1f, 0, 0f).build());
        fourthFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstFrame.onDestroy();
        secondFrame.onDestroy();
        thirdFrame.onDestroy();
        fourthFrame.onDestroy();
    }


}
