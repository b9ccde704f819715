/*
 * Draws three child layers: the first bitmap takes the parent's vertex positions, the second is
 * scaled at the top, and the third is scaled at the left with a size and height that depend on the
 * screen shape. The constructor gives the parent a crop enter animation and a replaced stay
 * action. The top child gets a bounds-copy enter animation offset by +1 in y, and the left child
 * one offset by -1 in x. init assigns the bitmaps and placements, and drawWiget then draws center,
 * top and left in that order.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

public class ThreePanelSlideAction extends ActionLayer {
    private ActionLayer topLayer;
    private ActionLayer centerLayer;
    private ActionLayer leftLayer;

    public ThreePanelSlideAction(int totalTime, boolean zoomDiminishAnimate, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new stay.StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        // This builder sets no speed, while every child builder here sets speed 0.
        this.enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = zoomDiminishAnimate;
        setZView(0.0f);
        this.centerLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        centerLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).build());
        centerLayer.setZView(0.0f);
        this.topLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        topLayer.setZView(0.0f);
        topLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0, 1.0f, 0, 0).build());
        this.leftLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        leftLayer.setZView(0.0f);
        leftLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(-1.0f, 0, 0, 0).build());
    }

    @Override
    public void drawWiget() {
        centerLayer.drawFrame();
        topLayer.drawFrame();
        leftLayer.drawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap targetBitmap, List<Bitmap> paths, int screenWidth, int screenHeight) {
        super.init(currentBitmap, targetBitmap, paths, screenWidth, screenHeight);

        centerLayer.init(paths.get(0), screenWidth, screenHeight);

        centerLayer.setVertex(pos);
        topLayer.init(paths.get(1), screenWidth, screenHeight);

        // The top layer sits at y 0.8 with scale 2.
        topLayer.adjustScaling(screenWidth, screenHeight, paths.get(1).getWidth(), paths.get(1).getHeight(), 0.0f, 0.8f, 2.0f, 2.0f);

        // The two tests differ only on a square screen: 1080x1080 gets scale 3 and y 0.7,
        // 1080x1920 gets 6 and 0.7, and 1920x1080 gets 3 and 0.8. scalY fills the slot where the
        // other layers pass a y offset, and scalX fills both scale slots.
        float scalX = screenWidth < screenHeight ? 6.0f : 3.0f;
        float scalY = screenWidth <= screenHeight ? 0.7f : 0.8f;

        leftLayer.init(paths.get(2), screenWidth, screenHeight);

        leftLayer.adjustScaling(screenWidth, screenHeight, paths.get(2).getWidth(), paths.get(2).getHeight(), -0.7f, scalY, scalX, scalX);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        centerLayer.onDestroy();
        topLayer.onDestroy();
        leftLayer.onDestroy();
    }

}
