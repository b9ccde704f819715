/*
 * Builds a transition layer that enters flipping about the X axis, holds with a spring-style X
 * rotation and leaves with a half turn. Two side panels slide in from the left and right, and a
 * particle drawer plays over them. init splits the overlay list: index 0 for the left panel, 1 for
 * the right panel and 2–3 for the particles, so at least four overlays are needed.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

/**
 * 绕x轴旋转动画
 */

public class RotateXTheme extends ActionLayer {

    private ActionLayer leftPanel;
    private ActionLayer rightPanel;
    private HDSevenDrawer particleDrawer;


    public RotateXTheme(int totalTime,int surfaceWidth,int serfaceHeight) {
        // Enter, stay and out lengths, matching the 1200 ms builders and the 1800 ms stay
        // animation below.
        super(totalTime, 1200, 1800, 1200);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(2f,-2f,0f,0f).withRotationRange(ROTATION.X_ANXIS_RE,0,360).build();
        stayAction = new SpringAnimation(1800,STAY.ROTATE_X);
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f,0f,0f,2f).withRotationRange(ROTATION.X_ANXIS_RE,0,180)
                .build();
        particleDrawer = new HDSevenDrawer();
    }

    @Override
    public void initWidget() {

        // Side panels hold for 2500 ms, longer than this layer's 1800 ms stay.
        leftPanel = new ActionLayer(totalTime, 1200, 2500, 1200,true);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(-1,0,0,0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(1,0).build());
        leftPanel.setZView(0);

        rightPanel = new ActionLayer(totalTime, 1200, 2500, 1200,true);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(1, 0, 0, 0).build());
        rightPanel.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(1,0).build());
        rightPanel.setZView(0);

    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
        particleDrawer.onDrawFrame();

    }

    @Override
    public void init(Bitmap bitmap, Bitmap secondBitmap, List<Bitmap> overlays, int surfaceWidth, int surfaceHeight) {
        super.init(bitmap, secondBitmap, overlays, surfaceWidth, surfaceHeight);

        // Both panels are scaled with the right overlay's size, so the left one is drawn at those
        // proportions too.
        int w1 = overlays.get(1).getWidth();
        int h1 = overlays.get(1).getHeight();

        leftPanel.init(overlays.get(0),surfaceWidth,surfaceHeight);
        // The two panels' adjustScaling calls differ only in the sign of the fifth argument, -0.7
        // here and 0.7 for the right panel.
        leftPanel.adjustScaling(surfaceWidth,surfaceHeight,w1,h1,-0.7f,0.7f,surfaceWidth<surfaceHeight?4:4,surfaceWidth<surfaceHeight?4:4);

        rightPanel.init(overlays.get(1),surfaceWidth,surfaceHeight);
        rightPanel.adjustScaling(surfaceWidth,surfaceHeight,w1,h1,0.7f,0.7f,4,4);

        // subList(2, 4) passes overlays 2 and 3 and throws if the list holds fewer than four.
        particleDrawer.init(overlays.subList(2, 4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
        particleDrawer.onDestroy();
    }


}
