/*
 * Builds a four-panel slide over the parent layer. The main image slides in from the left, one
 * overlay drops in from the top, and two overlays slide in from opposite sides and then hold in
 * place. The constructor sets timings, motions and the positions used while the two side panels
 * hold. init binds the bitmaps and sizes each overlay by surface aspect, and it repeats those hold
 * positions, so the two sets of values have to stay matched. drawWiget draws the four panels, and
 * onDestroy releases the parent and then each panel.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;
import stay.StayAction2;

public class LeftSlideTravelAction extends ActionLayer {
    private ActionLayer mainPanel;//主面板
    private ActionLayer secondPanel;//子面板
    private ActionLayer thirdPanel;

    private ActionLayer fourthPanel;

    public LeftSlideTravelAction(int totTime, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        // The parent and mainPanel share the 1200, 2500, 1200 timing and the same enter-from-left,
        // exit-left motions, so they move together.
        super(totTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        mainPanel = new ActionLayer(totTime, 1200, 2500, 1200, true);
        mainPanel.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        mainPanel.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        mainPanel.setZView(0);

        // The start value of 1700 is the 1200 entry plus the 500 delay on the animation below, and
        // totTime minus 1200 shortens the layer by one exit length; for example, totTime 6000
        // gives 4800.
        secondPanel = new ActionLayer(totTime - 1200, 1700, 0, 1200, true);
        //上下切换
        secondPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0, -1, 0, 0).withDelay(500).withVisible(true)));
        secondPanel.setZView(0);
        secondPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1, 0).build());


        // The third and fourth panels keep the full totTime and hold for 3000, which is longer
        // than the 2500 given to their StayAction2.
        thirdPanel = new ActionLayer(totTime, 1200, 3000, 1200, true);
        //左右切换
        thirdPanel.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1, 0, 0, 0).withVisible(true).build());

        thirdPanel.setZView(0);
        // Each aspect branch here yields the same x and y that init passes to thirdPanel's
        // adjustScaling, so a change in one place has to be copied to the other.
        float stayImageX;
        float stayImageY;
        if (surfaceWidth == surfaceHeight) {//方构图
            stayImageX = -0.77f;
            stayImageY = -0.75f;
        } else if (surfaceWidth < surfaceHeight) {//竖向构图
            stayImageX = -0.8f;
            stayImageY = -0.75f;
        } else {//横向构图
            stayImageX = -0.8f;
            stayImageY = -0.65f;
        }
        thirdPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1, 0).build());
        // StayAction2 receives the surface size together with the panel's placed position, and it
        // is installed after the exit animation so it overrides any hold behavior the layer had
        // before.
        thirdPanel.setStayAction(new StayAction2(2500, surfaceWidth, surfaceHeight, stayImageX, stayImageY));

        ///////fourth
        fourthPanel = new ActionLayer(totTime, 1200, 3000, 1200, true);
        //左右切换
        fourthPanel.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1, 0, 0, 0).withVisible(true).build());
        fourthPanel.setZView(0);
        // These values equal imageOffsetX1 and imageOffsetY1 in init for the same aspect; for
        // example, a portrait surface uses 0.75 and -0.3 in both places.
        float imageX;
        float imageY;
        if (surfaceWidth == surfaceHeight) {
            imageX = 0.82f;
            imageY = 0.4f;
        } else if (surfaceWidth < surfaceHeight) {
            imageX = 0.75f;
            imageY = -0.3f;
        } else {
            imageX = 0.88f;
            imageY = 0.4f;
        }
        fourthPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1, 0).build());
        fourthPanel.setStayAction(new StayAction2(2500, surfaceWidth, surfaceHeight, imageX, imageY));

    }

    @Override
    public void drawWiget() {
        // The four panels are drawn in a fixed order, all at z-view 0.
        mainPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
        fourthPanel.drawFrame();

    }

    @Override
    public void init(Bitmap bitmap, Bitmap bgBitmap, List<Bitmap> bitmapes,
                     int surfaceWidth, int surfaceHeight) {
        // The parent initializes first, and mainPanel then copies the inherited pos, so the main
        // image lines up with the parent's vertices.
        super.init(bitmap, bgBitmap, bitmapes, surfaceWidth, surfaceHeight);

        // Indices 0 to 3 are read, so bitmapes needs at least four entries or List.get throws.
        mainPanel.init(bitmapes.get(0), surfaceWidth, surfaceHeight);
        mainPanel.setVertex(pos);

        float scalingImageX;
        float scalingImageY;
        float imageOffsetX;
        float imageOffsetY;
        // Portrait uses the smallest scale, 1.5, with x offset 0, while landscape scales by 4 with
        // offsets 0.6 and 0.7.
        if (surfaceWidth == surfaceHeight) {//方构图
            scalingImageX = 3f;
            scalingImageY = 3f;
            imageOffsetX = 0.6f;
            imageOffsetY = 0.8f;
        } else if (surfaceWidth < surfaceHeight) {//竖向构图
            scalingImageX = 1.5f;
            scalingImageY = 1.5f;
            imageOffsetX = 0.0f;
            imageOffsetY = 0.8f;
        } else {//横向构图
            scalingImageX = 4f;
            scalingImageY = 4f;
            imageOffsetX = 0.6f;
            imageOffsetY = 0.7f;
        }
        secondPanel.init(bitmapes.get(1), surfaceWidth, surfaceHeight);
        secondPanel.adjustScaling(surfaceWidth, surfaceHeight, bitmapes.get(1).getWidth(), bitmapes.get(1).getHeight(), imageOffsetX, imageOffsetY, scalingImageX, scalingImageY);

        float imageWidth;
        float imageHeight;
        float imageX;
        float imageY;
        // A square surface gets size 7 and the other two aspects get 6; the positions repeat the
        // stayImageX and stayImageY chosen in the constructor.
        if (surfaceWidth == surfaceHeight) {
            imageWidth = 7.0f;
            imageHeight = 7.0f;
            imageX = -0.77f;
            imageY = -0.75f;
        } else if (surfaceWidth < surfaceHeight) {
            imageWidth = 6f;
            imageHeight = 6f;
            imageX = -0.8f;
            imageY = -0.75f;
        } else {
            imageWidth = 6f;
            imageHeight = 6f;
            imageX = -0.8f;
            imageY = -0.65f;
        }
        thirdPanel.init(bitmapes.get(2), surfaceWidth, surfaceHeight);
        thirdPanel.adjustScaling(surfaceWidth, surfaceHeight, bitmapes.get(2).getWidth(), bitmapes.get(2).getHeight(), imageX, imageY, imageWidth, imageHeight);

        //////fourth
        float scalingImageX1;
        float scalingImageY1;
        float imageOffsetX1;
        float imageOffsetY1;
        // Only portrait passes a nonzero scale, 8, while every branch passes nonzero offsets that
        // match the constructor's hold position.
        if (surfaceWidth == surfaceHeight) {//方构图
            scalingImageX1 = 0.0f;
            scalingImageY1 = 0.0f;
            imageOffsetX1 = 0.82f;
            imageOffsetY1 = 0.4f;

        } else if (surfaceWidth < surfaceHeight) {//竖向构图
            scalingImageX1 = 8f;
            scalingImageY1 = 8f;
            imageOffsetX1 = 0.75f;
            imageOffsetY1 = -0.3f;
        } else {//横向构图
            scalingImageX1 = 0.0f;
            scalingImageY1 = 0.0f;
            imageOffsetX1 = 0.88f;
            imageOffsetY1 = 0.4f;
        }
        fourthPanel.init(bitmapes.get(3), surfaceWidth, surfaceHeight);
        fourthPanel.adjustScaling(surfaceWidth, surfaceHeight, bitmapes.get(3).getWidth(), bitmapes.get(3).getHeight(), imageOffsetX1, imageOffsetY1, scalingImageX1, scalingImageY1);
    }

    @Override
    public void onDestroy() {
        // The main panel and the three overlay layers are all destroyed here.
        super.onDestroy();
        mainPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();

        fourthPanel.onDestroy();

    }
}
