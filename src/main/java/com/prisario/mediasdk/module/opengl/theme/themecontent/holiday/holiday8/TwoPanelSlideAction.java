/*
 * Draws two child layers: the first bitmap at the parent's vertex positions and the second scaled
 * to sit at y 0.8, entering with a bounds-copy offset of +1 in y. Both children take the parent's
 * 1200, 2500 and 1200 timing values, and the parent's stay action is replaced. init needs at least
 * two bitmaps in paths and must run before drawWiget, which draws left then right.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

public class TwoPanelSlideAction extends ActionLayer {
    private ActionLayer rightLayer;
    private ActionLayer leftLayer;

    public TwoPanelSlideAction(int totalTime, boolean zoomDiminishAnimate, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new stay.StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = zoomDiminishAnimate;

        setZView(0.0f);
        this.leftLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        leftLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).build());
        leftLayer.setZView(0.0f);
        this.rightLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        rightLayer.setZView(0.0f);
        rightLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0, 1.0f, 0, 0).build());
    }

    @Override
    public void drawWiget() {
        leftLayer.drawFrame();
        rightLayer.drawFrame();
    }


    @Override
    public void init(Bitmap currentBitmap, Bitmap targetBitmap, List<Bitmap> paths, int screenWidth, int screenHeight) {
        super.init(currentBitmap, targetBitmap, paths, screenWidth, screenHeight);
        this.leftLayer.init(paths.get(0), screenWidth, screenHeight);
        // pos is read only after super.init has run; every sibling init keeps the same order.
        this.leftLayer.setVertex(this.pos);
        this.rightLayer.init(paths.get(1), screenWidth, screenHeight);
        this.rightLayer.adjustScaling(screenWidth, screenHeight, paths.get(1).getWidth(), paths.get(1).getHeight(), 0.0f, 0.8f, 2.0f, 2.0f);
    }

    @Override
    public void onDestroy() {
        // Releases the parent and then both children; the constructor always creates both, so
        // neither is null here.
        super.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
    }
}
