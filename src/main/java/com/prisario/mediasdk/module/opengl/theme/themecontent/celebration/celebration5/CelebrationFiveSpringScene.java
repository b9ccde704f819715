/*
 * Builds the slide with two bitmaps at mirrored horizontal offsets (-0.6 and 0.6) and a particle
 * drawer drawn after them. The parent spins 360 degrees about Z on entry, bounces vertically while
 * staying and spins 180 degrees about Z on exit. init loads bitmaps 0 and 1 into the children that
 * initWidget created and hands bitmaps 2 to 4 to the drawer, so the list needs at least five
 * entries.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration5;

import android.graphics.Bitmap;

import animation.SpringAnimation;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class CelebrationFiveSpringScene extends ActionLayer {


    private ActionLayer firstFrame;
    private ActionLayer secondFrame;
    private CDFiveDrawer particleDrawer;

    public CelebrationFiveSpringScene(int duration, int width, int height) {
        super(duration, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2.0f, -2.0f, 0, 0).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(width, height).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 2.0f, 2.0f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 180).withSize(width, height).build();
        particleDrawer = new CDFiveDrawer();
    }


    @Override
    public void drawWiget() {
        firstFrame.drawFrame();
        secondFrame.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap secondBitmap, List<Bitmap> loopBitmapList, int width, int height) {
        super.init(firstBitmap, secondBitmap, loopBitmapList, width, height);
        float firstScaling;
        float secondScaling;
        // The first frame uses 3.5 for portrait, 3 for square and 2 for landscape.
        if (width < height) {
            firstScaling = secondScaling = 3.5f;
        } else if (width == height) {
            firstScaling = secondScaling = 3f;
        } else {
            firstScaling = secondScaling = 2f;
        }
        firstFrame.init(loopBitmapList.get(0), width, height);
        firstFrame.adjustScaling(width, height, loopBitmapList.get(0).getWidth(), loopBitmapList.get(0).getHeight(), -0.6f, 0.8f, firstScaling, secondScaling);

        // width == height already implies width >= height, so this branch is taken only for square
        // output, giving 4. Portrait and landscape both give 3.
        if (width >= height && width == height) {
            firstScaling = secondScaling = 4f;
        } else {
            firstScaling = secondScaling = 3f;
        }

        secondFrame.init(loopBitmapList.get(1), width, height);
        secondFrame.adjustScaling(width, height, loopBitmapList.get(1).getWidth(), loopBitmapList.get(1).getHeight(), 0.6f, 0.8f, firstScaling, secondScaling);

        // subList(2, 5) throws IndexOutOfBoundsException when the list holds fewer than five
        // bitmaps, after both frames are already initialised.
        particleDrawer.init(loopBitmapList.subList(2, 5));
    }

    @Override
    public void initWidget() {
        // Both children share a timing and a visible zero-speed entry; they differ only in
        // entering from -1 or 1 on the first bounds axis.
        firstFrame = new ActionLayer(totalTime, 1200, 0, 1200, true);
        firstFrame.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1f, 0, 0, 0).withVisible(true).withSpeed(0).build());
        firstFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withVisible(true).withSpeed(0).build());
        firstFrame.setZView(0f);

        secondFrame = new ActionLayer(totalTime, 1200, 0, 1200, true);
        secondFrame.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1f, 0, 0, 0).withVisible(true).withSpeed(0).build());
        secondFrame.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0).withVisible(true).withSpeed(0).build());
        secondFrame.setZView(0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstFrame.onDestroy();
        secondFrame.onDestroy();
        particleDrawer.onDestroy();
    }
}
