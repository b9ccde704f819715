/*
 * Stacks three child layers: the first bitmap takes the parent's vertex positions, the second is
 * scaled near the top, and the third is scaled lower, with its size and height chosen by screen
 * shape. The constructor gives each child the parent's 1200, 2500 and 1200 timing values. The top
 * child's bounds-copy enter animation has a vertical offset of -1 and the bottom one's +1. init
 * must assign the bitmaps before drawWiget draws center, top and bottom in that order.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

public class ThreePanelFlipAction extends ActionLayer {
    private ActionLayer topLayer;
    private ActionLayer bottomLayer;
    private ActionLayer centerLayer;

    public ThreePanelFlipAction(int totalTime, boolean zoomAnimate, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);
        // Only the stay action is replaced here; the parent keeps the enter animation the
        // superclass gives it.
        this.stayAction = new stay.StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = zoomAnimate;
        setZView(0);
        this.centerLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        centerLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        centerLayer.setZView(0);
        this.topLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        topLayer.setZView(0);
        this.topLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, -1.0f, 0, 0).build());
        this.bottomLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        this.bottomLayer.setZView(0);
        this.bottomLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, 1.0f, 0, 0).build());
    }

    @Override
    public void drawWiget() {
        centerLayer.drawFrame();
        topLayer.drawFrame();
        bottomLayer.drawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap targetBitmap, List<Bitmap> paths, int screenWidth, int screenHeight) {
        super.init(currentBitmap, targetBitmap, paths, screenWidth, screenHeight);
        // paths needs at least three bitmaps, at indexes 0 to 2.
        centerLayer.init(paths.get(0), screenWidth, screenHeight);

        centerLayer.setVertex(pos);
        topLayer.init(paths.get(1), screenWidth, screenHeight);

        this.topLayer.adjustScaling(screenWidth, screenHeight, paths.get(1).getWidth(), paths.get(1).getHeight(), 0.0f, -0.85f, 2.0f, 2.0f);

        // Square screens count as portrait: 1080x1920 or 1080x1080 gives scale 4 and y 0.7, while
        // 1920x1080 gives scale 3 and y 0.65.
        float scal = screenWidth <= screenHeight ? 4.0f : 3.0f;
        float top = screenWidth <= screenHeight ? 0.7f : 0.65f;

        bottomLayer.init(paths.get(2), screenWidth, screenHeight);

        bottomLayer.adjustScaling(screenWidth, screenHeight, paths.get(2).getWidth(), paths.get(2).getHeight(), 0.0f, top, scal, scal);
    }

    @Override
    public void onDestroy() {
        // Frees the parent first, then the three children.
        super.onDestroy();
        centerLayer.onDestroy();
        topLayer.onDestroy();
        bottomLayer.onDestroy();
    }
}
