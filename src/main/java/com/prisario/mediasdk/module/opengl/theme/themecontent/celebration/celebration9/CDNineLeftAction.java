/*
 * Animates a layer that slides in with a LEFT-oriented move, holds with a stay action, and slides
 * out. It carries two child panels that draw inside it. The constructor sets up the timings and
 * animations. init must run before drawing: it gives each panel its bitmap and places it with a
 * quad whose size depends on how orientation compares with screenWidth. drawWiget draws the upper
 * panel, then the lower one, and onDestroy releases the layer, then both panels.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.celebration.celebration9;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class CDNineLeftAction extends ActionLayer {

    private ActionLayer upperPanel;
    private ActionLayer lowerPanel;

    public CDNineLeftAction(int totalDuration,boolean isNoZaxis,int screenWidth,int screenHeight) {
        // The 1200 and 2500 passed here match the 1200 given to the enter and out builders and the
        // 2500 given to StayAction.
        super(totalDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2, 0.1f, 1);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        // The child panels run 1200 shorter than the layer; for example, a total of 6000 gives
        // 4800.
        int layerDuration = totalDuration - 1200;

        upperPanel = new ActionLayer(layerDuration, 1200, 0, 1200, true);
        // The upper panel's enter bounds are offset by +1 on the second axis, while the lower
        // panel below uses -1.
        upperPanel.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 1, 0, 0).withVisible(true).build());
        upperPanel.setZView(0);
        upperPanel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0)
                        .build());

        lowerPanel = new ActionLayer(layerDuration, 1200, 0, 1200, true);
        lowerPanel.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0, -1, 0, 0).build());
        lowerPanel.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true)
                .withAnchor(1, 0).build());
        // Both panels use a Z view of 0, so they draw in the same plane.
        lowerPanel.setZView(-0.0f);

    }

    @Override
    public void initWidget() {

    }

    @Override
    public void drawWiget() {
        // The lower panel is drawn after the upper one.
        upperPanel.drawFrame();
        lowerPanel.drawFrame();
    }

    @Override
    public void init(Bitmap backgroundBitmap, Bitmap bodyBitmap, List<Bitmap> list,int orientation,int screenWidth) {
        super.init(backgroundBitmap, bodyBitmap, list,orientation, screenWidth);
        // list must hold at least two bitmaps: index 0 for the upper panel and index 1 for the
        // lower.
        upperPanel.init(list.get(0), orientation,screenWidth);
        float[] pos;
        // The three branches (less than, equal to, greater than screenWidth) only change the
        // quad's extent.
        if (orientation < screenWidth) {
            // Four (x, y) pairs give a full-width strip at y 0.82 to 0.95; the other branches
            // lower its bottom edge to 0.8 or 0.75.
            pos = new float[]{-1, 0.95f, -1, 0.82f, 1, 0.95f, 1, 0.82f};
        } else if (orientation == screenWidth) {
            pos = new float[]{-1, 0.95f , -1, 0.8f, 1, 0.95f , 1, 0.8f};
        } else {
            pos = new float[]{-1, 0.95f , -1, 0.75f, 1, 0.95f , 1, 0.75f};
        }
        upperPanel.setVertex(pos);

        lowerPanel.init(list.get(1), orientation,screenWidth);
        if (orientation < screenWidth) {
            // A centred strip at the bottom: x ±0.8 and y -1 to -0.8; the later branches use a top
            // of -0.7, and ±0.6 with a top of -0.6.
            pos = new float[]{-0.8f, -0.8f, -0.8f, -1, 0.8f, -0.8f, 0.8f, -1};
        } else if (orientation == screenWidth) {
            pos = new float[]{-0.8f, -0.7f, -0.8f, -1, 0.8f, -0.7f, 0.8f, -1};
        } else {
            pos = new float[]{-0.6f, -0.6f, -0.6f, -1, 0.6f, -0.6f, 0.6f, -1};
        }
        lowerPanel.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        // The layer is released first, then both child panels.
        super.onDestroy();
        upperPanel.onDestroy();
        lowerPanel.onDestroy();
    }

}
