/*
 * Composes three child ActionLayers into one holiday theme step, each fed one bitmap from the list
 * given to init. The constructor sets the parent's timings, its stay action and its exit crop
 * animation, and gives the children their own timings and enter motions. init loads bitmaps 0, 1
 * and 2 into base, mid and far, and scales mid and far by the screen's shape. drawWiget draws the
 * three children each frame, and onDestroy releases the parent before them.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class Holiday9Action0 extends ActionLayer {

    private ActionLayer midAction;
    private ActionLayer farAction;
    private ActionLayer baseAction;


    public Holiday9Action0(int totalTime, boolean isLayer, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);
        // The stay lasts 2500 ms, matching the stay time passed to super.
        stayAction = new stay.StayAction(2500,true, 1,0.2f,1);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();

        isNoZaxis = isLayer;
        setZView(0);
        midAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        midAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0).withBoundsCopy(0, 1, 0, 0).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        midAction.setZView(0);

        // The far and base children get a zero stay, unlike midAction's 2500 ms.
        farAction = new ActionLayer(totalTime, 1200, 0, 1200, true);
        farAction.setZView(0);
        farAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());

        baseAction = new ActionLayer(totalTime, 1200, 0, 1200, true);
        baseAction.setZView(0);
    }

    @Override
    public void drawWiget() {
        // Base draws first and far last on each frame.
        baseAction.drawFrame();
        midAction.drawFrame();
        farAction.drawFrame();
    }

    @Override
    public void init(Bitmap noReverse, Bitmap noZAxisTransform, List<Bitmap> drawBitmapCount, int currentWidth, int currentHeight) {
        super.init(noReverse, noZAxisTransform, drawBitmapCount, currentWidth, currentHeight);

        // The list needs at least three bitmaps, or get throws IndexOutOfBoundsException; pos is
        // read only after super.init has run.
        baseAction.init(drawBitmapCount.get(0), currentWidth, currentHeight);
        baseAction.setVertex(pos);

        //第二个图片
        midAction.init(drawBitmapCount.get(1), currentWidth, currentHeight);
        // Portrait 720x1280 gives 0.75 with 2 and 2, a square gives 0.65 with 3 and 3, and
        // landscape gives 0.65 with 4 and 4.
        midAction.adjustScaling(currentWidth, currentHeight, drawBitmapCount.get(1).getWidth(),
                drawBitmapCount.get(1).getHeight(), 0, currentWidth < currentHeight ? 0.75f : 0.65f,
                currentWidth < currentHeight ? 2 : (currentWidth == currentHeight ? 3 : 4),
                currentWidth < currentHeight ? 2 : (currentWidth == currentHeight ? 3 : 4));

        farAction.init(drawBitmapCount.get(2), currentWidth, currentHeight);
        // Same portrait test with offset -0.8: portrait takes 0.75 with 10 and 10, and any other
        // shape takes 0.65 with 12 and 12.
        farAction.adjustScaling(currentWidth, currentHeight, drawBitmapCount.get(2).getWidth(), drawBitmapCount.get(2).getHeight(),
                -0.8f, currentWidth < currentHeight ? 0.75f : 0.65f, currentWidth < currentHeight ? 10 : 12, currentWidth < currentHeight ? 10 : 12);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        midAction.onDestroy();
        farAction.onDestroy();
        baseAction.onDestroy();
    }
}
