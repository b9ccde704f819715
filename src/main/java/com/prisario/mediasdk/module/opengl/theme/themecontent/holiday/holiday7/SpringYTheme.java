/*
 * Builds a transition layer that enters with an X-axis turn, holds with a spring Y motion and
 * leaves turning about Y. Two side panels and a particle drawer are drawn over it. Both panels use
 * overlay 0 and each gets its own 2500 ms stay motion, while overlays 1 and 2 feed the particles,
 * so at least three overlays are needed.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import stay.StayAction2;
import animation.SpringAnimation;

/**
 * 弹簧Y停留动画
 */

public class SpringYTheme extends ActionLayer {

    private ActionLayer leftPanel;
    private ActionLayer rightPanel;
    private HDSevenDrawer particleDrawer;


    public SpringYTheme(int totalTime) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800,STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f,-2.5f,0f,0f).withRotationRange(ROTATION.X_ANXIS_RE,0,360).build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f,0f,-2.5f,0f).withRotationRange(ROTATION.Y_ANXIS_RE,0,360).build();
        particleDrawer = new HDSevenDrawer();
    }

    @Override
    public void initWidget() {
        // The panels' timing matches this layer's 1200/1800/1200 split.
        leftPanel = new ActionLayer(totalTime, 1200, 1800, 1200,true);
        leftPanel.setZView(0);
        leftPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(-1,0,0,0).build());
        // The out motions differ only in the sign of the third value, -1.5 for the left panel and
        // 1.5 for the right.
        leftPanel.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0,0,-1.5f,0).build());


        rightPanel = new ActionLayer(totalTime, 1200, 1800, 1200,true);
        rightPanel.setZView(0);
        rightPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(1,0,0,0).build());
        rightPanel.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0,0,1.5f,0).build());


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
        // Size of overlay 0, shared by both panels since they draw the same bitmap.
        int w1 = overlays.get(0).getWidth();
        int h1 = overlays.get(0).getHeight();

        leftPanel.init(overlays.get(0),surfaceWidth,surfaceHeight);
        leftPanel.adjustScaling(surfaceWidth,surfaceHeight,w1,h1,-0.8f,0.8f,6,6);
        // The stay motion reuses the -0.8/0.8 values given to adjustScaling above and runs for
        // 2500 ms, while the panel's stay slot is 1800 ms.
        leftPanel.setStayAction(new StayAction2(2500,surfaceWidth,surfaceHeight,-0.8f,0.8f,5,0));

        rightPanel.init(overlays.get(0),surfaceWidth,surfaceHeight);
        rightPanel.adjustScaling(surfaceWidth,surfaceHeight,w1,h1,0.8f,0.8f,6,6);
        rightPanel.setStayAction(new StayAction2(2500,surfaceWidth,surfaceHeight,0.8f,0.8f,5,0));
        // subList(1, 3) passes overlays 1 and 2 to the particle drawer.
        particleDrawer.init(overlays.subList(1, 3));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
        particleDrawer.onDestroy();

    }


}
