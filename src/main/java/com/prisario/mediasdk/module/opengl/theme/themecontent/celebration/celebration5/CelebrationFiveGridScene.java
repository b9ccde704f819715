/*
 * Builds the slide that places three bitmaps over a parent layer and draws a particle drawer after
 * them each frame. The parent drops in while rotating about X, holds with a vertical spring and
 * leaves rotating about Y. initWidget creates the three child layers. init sizes them from bitmaps
 * 0 to 2 and hands bitmaps 3 to 5 to the particle drawer. onDestroy releases the parent, the
 * children and the drawer. initWidget must have run before init or drawWiget, since only it
 * assigns the children.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.graphics.Bitmap;

import animation.SpringAnimation;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class CelebrationFiveGridScene extends ActionLayer {

    private ActionLayer firstFrame;
    private ActionLayer secondFrame;
    private ActionLayer thirdFrame;
    private CDFiveDrawer particleDrawer;


    public CelebrationFiveGridScene(int duration) {
        super(duration, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0, -2.5f, 0, 0).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, -2.5f, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
        // The drawer is constructed here but receives its bitmaps only in init.
        particleDrawer = new CDFiveDrawer();
    }


    @Override
    public void drawWiget() {
        firstFrame.drawFrame();
        secondFrame.drawFrame();
        thirdFrame.drawFrame();
        particleDrawer.onDrawFrame();
    }


    @Override
    public void initWidget() {
        // The three children share one timing and a visible zero-speed entry. They differ only in
        // their start bounds: -1 and 1 on the first axis for the first two, and 1 on the second
        // axis for the third.
        firstFrame = new ActionLayer(totalTime, 1200, 0, 1200, true);
        firstFrame.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1f, 0, 0, 0).withVisible(true).withSpeed(0).build());
        firstFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withVisible(true).withSpeed(0).build());
        firstFrame.setZView(0);

        secondFrame = new ActionLayer(totalTime, 1200, 0, 1200, true);
        secondFrame.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1f, 0, 0, 0).withVisible(true).withSpeed(0).build());
        secondFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withVisible(true).withSpeed(0).build());
        secondFrame.setZView(0);

        thirdFrame = new ActionLayer(totalTime, 1200, 0, 1200, true);
        thirdFrame.setZView(0);
        thirdFrame.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0f, 1.0f, 0, 0).build());
        thirdFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap secondBitmap, List<Bitmap> list, int width, int height) {
        super.init(firstBitmap, secondBitmap, list, width, height);
        float firstScaling, secondScaling;

        // Square output takes the non-portrait branch here; only width < height gets the portrait
        // factor.
        if (width < height) {
            firstScaling = secondScaling = 3f;
        } else {
            firstScaling = secondScaling = 4f;
        }
        firstFrame.init(list.get(0), width, height);
        // The first two frames use the mirrored offsets -0.8 and 0.8. Each uses 3 for portrait
        // output and 4 otherwise.
        firstFrame.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), -0.8f, 0.65f, firstScaling, secondScaling);

        if (width < height) {
            secondScaling = 3f;
        } else {
            secondScaling = 4f;
        }
        secondFrame.init(list.get(1), width, height);
        secondFrame.adjustScaling(width, height, list.get(1).getWidth(), list.get(1).getHeight(), 0.8f, 0.5f, secondScaling, secondScaling);

        // The third frame is smaller in factor than the other two: 2 for portrait, 3 otherwise.
        if (width < height) {
            secondScaling = 2f;
        } else {
            secondScaling = 3f;
        }

        thirdFrame.init(list.get(2), width, height);
        thirdFrame.adjustScaling(width, height, list.get(2).getWidth(), list.get(2).getHeight(), 0, 0.9f, secondScaling, secondScaling);
        // subList(3, 6) needs at least six bitmaps. With fewer it throws IndexOutOfBoundsException
        // after the three frames are already initialised.
        particleDrawer.init(list.subList(3, 6));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        firstFrame.onDestroy();
        secondFrame.onDestroy();
        thirdFrame.onDestroy();
        particleDrawer.onDestroy();
    }


}
