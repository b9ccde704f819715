/*
 * Shows the first bitmap at the parent's vertex positions and two more in the lower half, anchored
 * bottom-left and bottom-right. Unlike the sibling actions, it replaces the parent's exit
 * animation with the crop builder, not its enter animation. Both side children share an enter
 * animation offset by +1 in y. Each also gets a StayAction2 built from the screen size and an x
 * value of -0.5 or 0.5. init must supply three bitmaps before drawWiget draws center, left and
 * right.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction2;

public class ThreePanelSplitAction extends ActionLayer {
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;
    private ActionLayer centerLayer;

    public ThreePanelSplitAction(int totalTime, boolean zoomDiminishAnimate, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new stay.StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        this.outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = zoomDiminishAnimate;
        setZView(0.0f);

        this.centerLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        centerLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).build());
        centerLayer.setZView(0.0f);

        this.leftLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        leftLayer.setZView(0.0f);
        leftLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0, 1.0f, 0, 0).build());
        // The two side stay actions differ only in the sign of the fourth argument.
        leftLayer.setStayAction(new StayAction2(2500, screenWidth, screenHeight, -0.5f, 1.0f));
        this.rightLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        rightLayer.setZView(0.0f);
        rightLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0, 1.0f, 0, 0).build());
        rightLayer.setStayAction(new StayAction2(2500, screenWidth, screenHeight, 0.5f, 1.0f));
    }

    @Override
    public void drawWiget() {
        centerLayer.drawFrame();
        leftLayer.drawFrame();
        rightLayer.drawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap targetBitmap, List<Bitmap> paths, int screenWidth, int screenHeight) {
        super.init(currentBitmap, targetBitmap, paths, screenWidth, screenHeight);
        centerLayer.init(paths.get(0), screenWidth, screenHeight);

        centerLayer.setVertex(pos);
        leftLayer.init(paths.get(1), screenWidth, screenHeight);

        // Scaling is computed against half the screen height using integer division, so a height
        // of 1921 becomes 960; portrait and square screens get scale 2 and landscape screens 1.5.
        leftLayer.adjustScaling(screenWidth, screenHeight / 2,
                paths.get(1).getWidth(), paths.get(1).getHeight(),
                AnimateInfo.ORIENTATION.LEFT_BOTTOM, screenWidth <= screenHeight ? 2.0f : 1.5f);

        rightLayer.init(paths.get(2), screenWidth, screenHeight);

        rightLayer.adjustScaling(screenWidth, screenHeight / 2,
                paths.get(2).getWidth(), paths.get(2).getHeight(),
                AnimateInfo.ORIENTATION.RIGHT_BOTTOM, screenWidth <= screenHeight ? 2.0f : 1.5f);
    }

    @Override
    public void onDestroy() {
        // Frees the parent first, then each of the three children.
        super.onDestroy();
        centerLayer.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
    }
}
