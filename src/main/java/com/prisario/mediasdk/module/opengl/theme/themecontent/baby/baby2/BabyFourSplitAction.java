/*
 * Composes four image panels over a base ActionLayer that enters with a crop animation: a
 * full-frame panel plus three panels placed by adjustScaling with per-orientation offsets and
 * scales. The three placed panels enter from the bounds-copy directions (0,1), (-1,0) and (1,0).
 * init reads bitmap slots 0 to 3, drawWiget draws the panels in declaration order, and onDestroy
 * releases the base layer and then each panel.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class BabyFourSplitAction extends ActionLayer {

    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;
    private ActionLayer fourthPanel;

    public BabyFourSplitAction(int totalTime, boolean isNoZaxis,int viewW,int viewH) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500,false,1f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true).withSpeed(0f).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0f);
        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).build());
        firstPanel.setZView(0f);


        secondPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondPanel.setZView(0f);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(0f,1f,0f,0f).build());

        thirdPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdPanel.setZView(0f);
        thirdPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(-1f,0f,0f,0f).build());

        fourthPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        fourthPanel.setZView(0f);
        fourthPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(1f,0f,0f,0f).build());
    }

    @Override
    public void drawWiget() {
        firstPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
        fourthPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bg, Bitmap fg, List<Bitmap> bitmaps, int mWidth, int mHeight) {
        super.init(bg, fg, bitmaps, mWidth, mHeight);
        firstPanel.init(bitmaps.get(0), mWidth, mHeight);
        // The full-frame panel shares the outer layer's pos vertices instead of being placed by
        // adjustScaling.
        firstPanel.setVertex(pos);

        secondPanel.init(bitmaps.get(1), mWidth, mHeight);

        // The second panel uses fixed values in both orientations: full view size, offset (0,
        // 0.8), and scale 2 on both axes.
        secondPanel.adjustScaling(mWidth, mHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0, 0.8f, 2, 2);

        // The third panel sits at x -0.8. Portrait gives y 0.8 and scale 3; landscape gives y 0.7
        // and scale 6.
        float moveYC = mWidth<mHeight?0.8f:0.7f;
        float scale = mWidth<mHeight?3:6;
        thirdPanel.init(bitmaps.get(2), mWidth, mHeight);

        thirdPanel.adjustScaling(mWidth, mHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), -0.8f, moveYC,scale,scale);

        // The fourth panel mirrors the third on x at 0.8. Its y is -0.8 in portrait and -0.6 in
        // landscape.
        float moveYD = mWidth<mHeight?-0.8f:-0.6f;
        // scale is reused, so the third panel's value must already be consumed by now; the new
        // value is 4 in either orientation.
        scale = mWidth<mHeight?4:4;
        fourthPanel.init(bitmaps.get(3), mWidth, mHeight);

        fourthPanel.adjustScaling(mWidth, mHeight, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(), 0.8f, moveYD,scale,scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
        fourthPanel.onDestroy();
    }
}
