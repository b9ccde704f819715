/*
 * Composes four image panels over a base ActionLayer whose StayAction passes 2f where the sibling
 * actions pass 1f. Only the fourth panel gets a StayAction2. The constructor picks that panel's
 * stay point from w/h, while init places the same panel from mWidth/mHeight using equal numbers,
 * so both pairs need the same orientation. Bitmap slots 1 to 3 go through adjustScaling with a
 * halved view size, and slot 0 covers the outer pos.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;
import stay.StayAction2;

import java.util.List;

public class BabySwingAction extends ActionLayer {

    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;
    private ActionLayer fourthPanel;

    public BabySwingAction(int totalTime, boolean isNoZaxis,int w,int h) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500,true,2f,0.2f,1f);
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
        fourthPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(0f,-1f,0f,0f).build());

        // These equal the xC and yC used for the fourth panel in init (0.7, -0.9 in portrait; 0.8,
        // -0.8 in landscape), so change both places together to keep the stay motion anchored
        // where the panel sits.
        float aZ = w<h?0.7f:0.8f;
        float bZ = w<h?-0.9f:-0.8f;
        fourthPanel.setStayAction(new StayAction2(2500,w,h,aZ,bZ,5,0f));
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
        firstPanel.setVertex(pos);
        // Same split as BabyFourFlipAction: portrait halves the height, landscape halves the
        // width, and every adjustScaling below receives that halved size.
        int col = mWidth<mHeight?1:2;
        int row = mWidth<mHeight?2:1;
        // The two scales swap with orientation: 2 and 4 in portrait, 4 and 2 in landscape. A
        // 1080x1920 view gives the second panel 1080x960, offset (0.3, 0.8) and scales 2 and 4.
        float scaleB0 = mWidth<mHeight?2:4;
        float scaleB1 = mWidth<mHeight?4:2;
        float xB = mWidth<mHeight?0.3f:0f;
        float yB = mWidth<mHeight?0.8f:0.7f;
        secondPanel.init(bitmaps.get(1), mWidth, mHeight);

        secondPanel.adjustScaling(mWidth/col, mHeight/row, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(),xB,yB,scaleB0,scaleB1);

        // Recomputes the same values as above, so the third panel shares the second panel's scales
        // and only its offset differs.
        scaleB0 = mWidth<mHeight?2:4;
        scaleB1 = mWidth<mHeight?4:2;
        float xC = mWidth<mHeight?-0.5f:-0.6f;
        float yC = mWidth<mHeight?0.7f:0.5f;
        thirdPanel.init(bitmaps.get(2), mWidth, mHeight);

        thirdPanel.adjustScaling(mWidth/col, mHeight/row, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), xC,yC,scaleB0,scaleB1);

        fourthPanel.init(bitmaps.get(3), mWidth, mHeight);
        xC = mWidth<mHeight?0.7f:0.8f;
        yC = mWidth<mHeight?-0.9f:-0.8f;
        // These are the largest scales of the four panels: 5 and 12 in portrait, 10 and 5 in
        // landscape. Unlike the other panels, the two values do not just swap between
        // orientations.
        scaleB0 = mWidth<mHeight?5:10;
        scaleB1 = mWidth<mHeight?12:5;

        fourthPanel.adjustScaling(mWidth/col, mHeight/row, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(), xC,yC,scaleB0,scaleB1);
    }

    @Override
    public void onDestroy() {
        // Releases the base layer first, then the four panels in declaration order.
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
        fourthPanel.onDestroy();
    }
}
