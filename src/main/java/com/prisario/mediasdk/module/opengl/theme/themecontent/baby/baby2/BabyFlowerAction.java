/*
 * Builds a scene from two image panels and a particle flower drawer on top of a base ActionLayer.
 * The constructor fixes each child's animations, and init hands the children their bitmaps from
 * list slots 0 to 2 and places them. Each frame, drawWiget draws the panels and then the flowers,
 * and onDestroy releases the base layer followed by each child.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2.flowercluster.BabyTwoFlowDrawer;
import app.particle.spark.SparkParticleEffect;

import java.util.List;

public class BabyFlowerAction extends ActionLayer {

    private ActionLayer firstPanel;
    private ActionLayer secondPanel;

    private BabyTwoFlowDrawer flowDrawer;

    public BabyFlowerAction(int res, boolean isNoZaxis,int viewW,int viewH) {
        super(res, 1200, 2500, 1200);
        stayAction = new StayAction(2500,true,1f,0.2f,1f);
        // The crop animation goes on outAnimation here, whereas BabyFourFlipAction and
        // BabyFourSplitAction put the same crop on enterAnimation.
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0f);
        firstPanel = new ActionLayer(res, 1200, 2500, 1200, true);
        firstPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).build());
        firstPanel.setZView(0f);


        secondPanel = new ActionLayer(res, 1200, 2500, 1200, true);
        secondPanel.setZView(0f);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(0f,-1f,0f,0f).build());
        flowDrawer = new BabyTwoFlowDrawer(new SparkParticleEffect());
    }

    @Override
    public void drawWiget() {
        firstPanel.drawFrame();
        secondPanel.drawFrame();
        flowDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap bg, Bitmap fg, List<Bitmap> bitmaps, int mWidth, int mHeight) {
        super.init(bg, fg, bitmaps, mWidth, mHeight);
        // The list needs at least three bitmaps: slot 0 fills the panel that reuses the outer
        // layer's pos vertices, slot 1 fills the second panel, and slot 2 feeds the flower drawer.
        firstPanel.init(bitmaps.get(0), mWidth, mHeight);
        firstPanel.setVertex(pos);

        // Evaluates to 2 in either orientation, so the second panel is always scaled 2 on both
        // axes at offset (0, -0.8).
        float scale = mWidth<mHeight?2:2;
        secondPanel.init(bitmaps.get(1), mWidth, mHeight);

        secondPanel.adjustScaling(mWidth, mHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0, -0.8f, scale, scale);
        flowDrawer.init(bitmaps.get(2));
    }

    @Override
    public void onDestroy() {
        // Releases the base layer first, then both panels and the flower drawer.
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        flowDrawer.onDestroy();
    }
}
