/*
 * Composes four image panels over a base ActionLayer that enters with a crop: a full-frame panel,
 * a second panel whose placement flips with orientation, and two small corner panels that each
 * have a StayAction2. Orientation is judged twice. The constructor uses viewW/viewH for the second
 * panel's enter offset, and init uses mWidth/mHeight for sizes and vertices, so both pairs should
 * describe the same view. init reads bitmap slots 0 to 3, and drawWiget draws the panels in
 * declaration order.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;
import stay.StayAction2;

import java.util.List;

public class BabyFourFlipAction extends ActionLayer {

    private ActionLayer firstPanel;
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;
    private ActionLayer fourthPanel;

    public BabyFourFlipAction(int totalTime, boolean isNoZaxis,int viewW,int viewH) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500,false,1f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0f);
        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).build());
        firstPanel.setZView(0f);

        // Portrait (viewW<viewH) gives -1 and landscape gives 1. It signs the second panel's
        // bounds-copy offset and matches the sign of moveY chosen in init.
        float flag = viewW<viewH?-1f:1f;

        secondPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondPanel.setZView(0f);
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(0f,flag,0f,0f).build());

        thirdPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdPanel.setZView(0f);
        thirdPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(-1f,0f,0f,0f).build());
        // The sign pair (-1, 1) matches the quad this panel gets in init, which sits at the x=-1
        // and y=1 edges; the fourth panel uses (1, 1) for its quad at x=1.
        thirdPanel.setStayAction(new StayAction2(2500,viewW,viewH,-1f,1f));

        fourthPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        fourthPanel.setZView(0f);
        fourthPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(1f,0f,0f,0f).build());
        fourthPanel.setStayAction(new StayAction2(2500,viewW,viewH,1f,1f));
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

        // Portrait splits the height (col 1, row 2) and landscape splits the width (col 2, row 1).
        // A 1080x1920 view passes 1080x960 to adjustScaling, and a 1920x1080 view passes 960x1080.
        int col = mWidth<mHeight?1:2;
        int row = mWidth<mHeight?2:1;
        // Portrait scales the second axis by 4 and offsets it by -0.8; landscape uses 1 and 0.8.
        // The first scale stays 2.
        float scale = mWidth<mHeight?4:1;
        float moveY = mWidth<mHeight?-0.8f:0.8f;
        secondPanel.init(bitmaps.get(1), mWidth, mHeight);

        secondPanel.adjustScaling(mWidth/col, mHeight/row, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0, moveY,2,scale);

        thirdPanel.init(bitmaps.get(2), mWidth, mHeight);
        float[] cVertex ;
        if (mWidth < mHeight) {
            // Four x,y pairs. The portrait quad spans x -1 to -0.5 and y 0.7 to 1; the landscape
            // quad spans x -1 to -0.7 and y 0.4 to 1.
            cVertex = new float[]{-1f, 1f, -1f, 0.7f, -0.5f, 1f, -0.5f, 0.7f};
        } else {
            cVertex = new float[]{-1f, 1f, -1f, 0.4f, -0.7f, 1f, -0.7f, 0.4f};
        }

        thirdPanel.setVertex(cVertex);

        fourthPanel.init(bitmaps.get(3), mWidth, mHeight);
        float[] dVertex ;
        if (mWidth < mHeight) {
            // Mirror of cVertex about x=0 with the same y range, so the fourth panel sits at the
            // opposite x edge.
            dVertex = new float[]{0.5f, 1f, 0.5f, 0.7f, 1f, 1f, 1f, 0.7f};
        } else {
            dVertex = new float[]{0.7f, 1f, 0.7f, 0.4f, 1f, 1f, 1f, 0.4f};
        }

        fourthPanel.setVertex(dVertex);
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
