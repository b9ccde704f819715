/*
 * Shows one scene bitmap as a child layer on a fixed quad whose corners depend on the display's
 * shape. The parent layer supplies a spring Z-rotation for the stay phase and spinning enter and
 * exit animations. initWidget creates the child, init loads and places it, and drawWiget draws it
 * each frame.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

public class SpinZAction extends ActionLayer {
    private ActionLayer page;

    public SpinZAction(int totalTime, int displayWidth, int displayHeight) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, displayWidth, displayHeight);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, -2, 2).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(displayWidth, displayHeight).build();
    }

    @Override
    public void drawWiget() {
        page.drawFrame();
    }

    @Override
    public void init(Bitmap staticPointBmp, Bitmap staticScreenBmp, List<Bitmap> sceneBmpList, int displayWidth, int displayHeight) {
        super.init(staticPointBmp, staticScreenBmp, sceneBmpList, displayWidth, displayHeight);
        page.init(sceneBmpList.get(0), displayWidth, displayHeight);
        // Read as x,y pairs: portrait spans x -1 to 1 and y 0.6 to 1. A square display spans x
        // -0.5 to 1 and y 0.5 to 1. Landscape spans x 0 to 1 and y 0.5 to 1.
        float[] vertices = displayWidth < displayHeight ? new float[]{-1, 1, -1, 0.6f, 1, 1, 1, 0.6f} : displayWidth == displayHeight ? new float[]{-0.5f, 1, -0.5f, 0.5f, 1, 1, 1, 0.5f} : new float[]{0, 1, 0, 0.5f, 1, 1, 1, 0.5f};
        page.setVertex(vertices);
    }

    @Override
    public void initWidget() {
        // The child's stay phase is 3000 ms, against 1800 ms for the parent built in the
        // constructor.
        page = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        page.setZView(0);
        page.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, 1, 0, 0).build());
        page.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 1).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        page.onDestroy();
    }
}
