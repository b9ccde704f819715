/*
 * Composes two child ActionLayers into one holiday theme step, fed bitmaps 0 and 1 from init's
 * list. The constructor sets the parent's timings and stay action, and gives both children a
 * visible enter anchored at (0, 1). init loads each bitmap and places it from the bottom according
 * to the screen's shape. drawWiget draws first then second, and onDestroy frees the parent before
 * the children.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class Holiday9Action1 extends ActionLayer {

    private ActionLayer firstAction;
    private ActionLayer secondAction;

    public Holiday9Action1(int totalTime, boolean isLayer, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new stay.StayAction(2500,true, 2f,0.2f,1);
        isNoZaxis = isLayer;
        setZView(0);
        firstAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0).withAnchor(0,1).build());
        firstAction.setZView(0);

        // secondAction has a zero stay time, while firstAction keeps 2500 ms.
        secondAction = new ActionLayer(totalTime, 1200, 0, 1200, true);
        secondAction.setZView(0);
        secondAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
    }

    @Override
    public void drawWiget() {
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void init(Bitmap noReverse, Bitmap noZAxisTransform, List<Bitmap> drawBitmapCount, int currentWidth, int currentHeight) {
        super.init(noReverse, noZAxisTransform, drawBitmapCount, currentWidth, currentHeight);
        //第一个图片
        firstAction.init(drawBitmapCount.get(0), currentWidth, currentHeight);
        // Portrait uses 2.5 and other shapes use 1.2; a 1000x1000 square is not portrait, so it
        // gets 1.2.
        firstAction.adjustWithOrientation(currentWidth, currentHeight,
                drawBitmapCount.get(0).getWidth(), drawBitmapCount.get(0).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM, -0.7f, currentWidth < currentHeight ? 2.5f : 1.2f);

        secondAction.init(drawBitmapCount.get(1), currentWidth, currentHeight);
        // The offset here is 0.7, against the first bitmap's -0.7; portrait uses 4, otherwise 2.
        secondAction.adjustWithOrientation(currentWidth, currentHeight, drawBitmapCount.get(1).getWidth(),
                drawBitmapCount.get(1).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, 0.7f,
                currentWidth < currentHeight ? 4 : 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
