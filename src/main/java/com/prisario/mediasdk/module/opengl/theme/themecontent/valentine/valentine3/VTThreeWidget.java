/*
 * Shows a background layer together with a second ActionLayer that holds the first sprite bitmap;
 * both use a 1200 ms enter, 3000 ms stay and 1200 ms exit. initWidget must run before init,
 * drawWiget or onDestroy, because topLeftLayer is created there and is null until then.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import stay.StayAction;

import java.util.List;

public class VTThreeWidget extends ActionLayer {
    private ActionLayer topLeftLayer;

    public VTThreeWidget(int totalTime) {
        // The same 1200/3000/1200 durations are given to topLeftLayer in initWidget, so the two
        // layers stay in step.
        super(totalTime, 1200, 3000, 1200);
        stayAction = new StayAction(3000, false, 1f, 0.1f, 1.1f);
        stayAction.setZOffset(-3f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200)
                        .withCropTopLeft(1.1f, 1.1f)
                        .withBoundsCopy(0, -2.5f, 0, 0));
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(0, 0, 2.5f, 0));
    }

    @Override
    public void drawWiget() {
        topLeftLayer. drawFrame();
    }

    @Override
    public void init(Bitmap bg, Bitmap fg, List<Bitmap> sprite, int veiwWidth, int viewHeight) {
        init(bg, veiwWidth, viewHeight);
        // sprite must hold at least one bitmap; only sprite.get(0) is used.
        topLeftLayer.init(sprite.get(0), veiwWidth, viewHeight);

        // Portrait (height above width) gives rateW 1.5 and rateH 0.85, square gives 2 and 0.85,
        // landscape gives 2 and 0.8.
        float rateW = viewHeight > veiwWidth ? 1.5f : 2;
        float rateH = viewHeight == veiwWidth || viewHeight > veiwWidth ? 0.85f : 0.8f;
        topLeftLayer.adjustScaling(veiwWidth, viewHeight, sprite.get(0).getWidth(), sprite.get(0).getHeight(),
                0, rateH, rateW,rateW);
    }

    @Override
    public void initWidget() {
        // Both enter and exit offset the layer by 1.5 at speed -2.5 and it sits at z -2.5.
        topLeftLayer = new ActionLayer(totalTime, 1200, 3000, 1200);
        topLeftLayer.setEnterAnimation(new ActionBuilder(1200)
        .withSpeed(-2.5f)
        .withBoundsCopy(0, 1.5f, 0, 0)
        .build());
        topLeftLayer.setOutAnimation(new ActionBuilder(1200)
        .withSpeed(-2.5f)
        .withBoundsCopy(0, 0, 0, 1.5f)
        .build());
        topLeftLayer.setZView(-2.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sprite layer is destroyed after the layer's own resources.
        topLeftLayer.onDestroy();
    }
}
