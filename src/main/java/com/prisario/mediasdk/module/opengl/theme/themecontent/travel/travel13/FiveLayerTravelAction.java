/*
 * Builds one composite slide from five image panels layered over the parent layer, each panel with
 * its own entry, hold and exit motion. The constructor fixes every timing and animation up front.
 * init then binds the bitmaps and places the overlays, using offset and scale values picked by
 * whether the surface is square, portrait or landscape. drawWiget renders the five panels each
 * frame and onDestroy releases the parent before the panels, so both the constructor and init have
 * to run before any frame is drawn.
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

public class FiveLayerTravelAction extends ActionLayer {
    private ActionLayer mainPanel;//主面板
    private ActionLayer secondPanel;//子面板
    private ActionLayer thirdPanel;
    private ActionLayer fourthPanel;
    private ActionLayer fifthPanel;

    public FiveLayerTravelAction(int totTime, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        // The parent and mainPanel share the 1200, 2500, 1200 timing and the same enter-from-top,
        // exit-left motions, so the main image moves in step with the parent; changing one without
        // the other makes them drift apart.
        super(totTime, 1200, 2500, 1200);
        // The 2500 passed here matches the middle timing value given to super, so the hold motion
        // fills that whole phase.
        this.stayAction = new StayAction(2500, true, 3f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        mainPanel = new ActionLayer(totTime, 1200, 2500, 1200, true);
        mainPanel.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        mainPanel.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        mainPanel.setZView(0);

        // This overlay gets totTime minus 1200, and its first phase of 1700 is the 1200 entry plus
        // the 500 delay set below; a hold of 0 sends it straight to its 1200 exit. For example,
        // totTime 5000 gives this layer 3800.
        secondPanel = new ActionLayer(totTime - 1200, 1700, 0, 1200, true);
        //左右切换
        secondPanel.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1, 0, 0, 0).withDelay(500).withVisible(true).build());
        secondPanel.setZView(0);
        // The exit has speed 0 and stays visible, and the third, fourth and fifth panels reuse the
        // same exit settings.
        secondPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1, 0).build());

        thirdPanel = new ActionLayer(totTime - 1200, 1700, 0, 1200, true);
        //上下切换
        thirdPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0, -1, 0, 0).withDelay(500).withVisible(true)));
        thirdPanel.setZView(0);
        thirdPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1, 0).build());

        // The fourth and fifth panels keep the full totTime and a 1200 first phase that matches
        // their undelayed 1200 entry, with no hold.
        fourthPanel = new ActionLayer(totTime, 1200, 0, 1200, true);
        fourthPanel.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());
        fourthPanel.setZView(0);
        fourthPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1, 0).build());

        fifthPanel = new ActionLayer(totTime, 1200, 0, 1200, true);
        fifthPanel.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());
        fifthPanel.setZView(0);
        fifthPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1, 0).build());

    }

    @Override
    public void drawWiget() {
        // Only the five child panels are drawn here, always in this order, and every one of them
        // sits at z-view 0.
        mainPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
        fourthPanel.drawFrame();
        fifthPanel.drawFrame();

    }

    @Override
    public void init(Bitmap bitmap, Bitmap bgBitmap, List<Bitmap> bitmapes,
                     int surfaceWidth, int surfaceHeight) {
        // super.init runs first and is the only place bitmap and bgBitmap are used; pos is read
        // after it, so the main panel takes whatever vertex data the parent holds by then.
        super.init(bitmap, bgBitmap, bitmapes, surfaceWidth, surfaceHeight);
        // bitmapes must hold at least four entries, because indices 0 to 3 are read; a shorter
        // list throws IndexOutOfBoundsException from List.get.
        mainPanel.init(bitmapes.get(0), surfaceWidth, surfaceHeight);
        mainPanel.setVertex(pos);

        float scalingImageX;
        float scalingImageY;
        float imageOffsetX;
        float imageOffsetY;

        // adjustScaling takes the offset pair before the scale pair. For example, a 1080x1920
        // surface falls into the portrait branch and passes offsets 0.75 and 0.93 with a scale of
        // 4.
        if (surfaceWidth == surfaceHeight) {//方构图
            scalingImageX = 4.0f;
            scalingImageY = 4.0f;
            imageOffsetX = 0.8f;
            imageOffsetY = 0.86f;
        } else if (surfaceWidth < surfaceHeight) {//竖向构图
            scalingImageX = 4.0f;
            scalingImageY = 4.0f;
            imageOffsetX = 0.75f;
            imageOffsetY = 0.93f;
        } else {//横向构图
            scalingImageX = 5f;
            scalingImageY = 5f;
            imageOffsetX = 0.85f;
            imageOffsetY = 0.8f;
        }
        secondPanel.init(bitmapes.get(1), surfaceWidth, surfaceHeight);
        secondPanel.adjustScaling(surfaceWidth, surfaceHeight, bitmapes.get(1).getWidth(), bitmapes.get(1).getHeight(), imageOffsetX, imageOffsetY, scalingImageX, scalingImageY);

        float imageWidth;
        float imageHeight;
        float imageX;
        float imageY;
        // The third panel follows the same argument order: x and y first, then width and height.
        // Landscape uses the largest size here, 3.
        if (surfaceWidth == surfaceHeight) {
            imageWidth = 2f;
            imageHeight = 2f;
            imageX = 0.0f;
            imageY = -0.82f;
        } else if (surfaceWidth < surfaceHeight) {
            imageWidth = 1.5f;
            imageHeight = 1.5f;
            imageX = 0.0f;
            imageY = -0.8f;
        } else {
            imageWidth = 3f;
            imageHeight = 3f;
            imageX = 0.0f;
            imageY = -0.85f;
        }
        thirdPanel.init(bitmapes.get(2), surfaceWidth, surfaceHeight);
        thirdPanel.adjustScaling(surfaceWidth, surfaceHeight, bitmapes.get(2).getWidth(), bitmapes.get(2).getHeight(), imageX, imageY, imageWidth, imageHeight);

        float scalingImageX4;
        float scalingImageY4;
        float imageOffsetX4;
        float imageOffsetY4;
        // For the fourth panel only the portrait branch passes nonzero values; square and
        // landscape surfaces pass zero offsets and zero scales.
        if (surfaceWidth == surfaceHeight) {//方构图
            scalingImageX4 = 0.0f;
            scalingImageY4 = 0.0f;
            imageOffsetX4 = 0.0f;
            imageOffsetY4 = 0.0f;
        } else if (surfaceWidth < surfaceHeight) {//竖向构图
            scalingImageX4 = 8f;
            scalingImageY4 = 8f;
            imageOffsetX4 = -0.8f;
            imageOffsetY4 = -0.5f;
        } else {//横向构图
            scalingImageX4 = 0.0f;
            scalingImageY4 = 0.0f;
            imageOffsetX4 = 0.0f;
            imageOffsetY4 = 0.0f;
        }
        fourthPanel.init(bitmapes.get(3), surfaceWidth, surfaceHeight);
        fourthPanel.adjustScaling(surfaceWidth, surfaceHeight, bitmapes.get(3).getWidth(), bitmapes.get(3).getHeight(), imageOffsetX4, imageOffsetY4, scalingImageX4, scalingImageY4);

        float scalingImageX5;
        float scalingImageY5;
        float imageOffsetX5;
        float imageOffsetY5;
        // The fifth panel mirrors the fourth in portrait, with x at 0.8 instead of -0.8 and y at
        // -0.7 instead of -0.5, and it is likewise all zeros otherwise.
        if (surfaceWidth == surfaceHeight) {//方构图
            scalingImageX5 = 0.0f;
            scalingImageY5 = 0.0f;
            imageOffsetX5 = 0.0f;
            imageOffsetY5 = 0.0f;
        } else if (surfaceWidth < surfaceHeight) {//竖向构图
            scalingImageX5 = 8f;
            scalingImageY5 = 8f;
            imageOffsetX5 = 0.8f;
            imageOffsetY5 = -0.7f;
        } else {//横向构图
            scalingImageX5 = 0.0f;
            scalingImageY5 = 0.0f;
            imageOffsetX5 = 0.0f;
            imageOffsetY5 = 0.0f;
        }

        // This reads index 3, the same bitmap the fourth panel uses, so no fifth list entry is
        // read.
        fifthPanel.init(bitmapes.get(3), surfaceWidth, surfaceHeight);
        fifthPanel.adjustScaling(surfaceWidth, surfaceHeight, bitmapes.get(3).getWidth(), bitmapes.get(3).getHeight(), imageOffsetX5, imageOffsetY5, scalingImageX5, scalingImageY5);
    }

    @Override
    public void onDestroy() {
        // Release all five layers.
        super.onDestroy();
        // The panels are destroyed after the parent, in the same order they were created.
        mainPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
        fourthPanel.onDestroy();
        fifthPanel.onDestroy();
    }
}
