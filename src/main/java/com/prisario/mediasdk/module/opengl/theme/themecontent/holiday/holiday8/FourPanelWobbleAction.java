/*
 * Shows four child layers built from three bitmaps: the center layer takes the parent's vertex
 * positions, one layer sits near the top, and the third bitmap is placed twice, at the left and
 * the right. The constructor gives every child the parent's 1200, 2500 and 1200 timing values.
 * init then sizes each layer, keeps the left and right corner arrays, and derives per-frame steps
 * from them. While the status is STAY, drawWiget moves those corners out and back in fixed frame
 * phases and passes them to the two side layers before all four draw. init must run before the
 * first drawWiget, because the swing uses the arrays and steps it sets.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;

public class FourPanelWobbleAction extends ActionLayer {
    private ActionLayer topLayer;
    private ActionLayer centerLayer;
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;
    /**
     * Corner coordinates of the right layer (D) and the left layer (C), as four x,y pairs; init
     * replaces both with the arrays adjustScaling returns, and the swing edits them in place.
     */
    private float[] layerDVertices = new float[8];
    private float[] layerCVertices = new float[8];
    // Number of frames in half a second
    private int swingFrames = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * Per-coordinate increments for the two corner arrays; they stay all zero until init
     * recomputes them from the scaled corners.
     */
    private float[] dStep = new float[8];
    private float[] cStep = new float[8];

    public FourPanelWobbleAction(int totalTime, boolean zoomDiminishAnimate, int screenWidth, int screenHeight) {
        super(totalTime, 1200, 2500, 1200);

        this.stayAction = new stay.StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        this.enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).withSpeed(0).build();
        this.isNoZaxis = zoomDiminishAnimate;

        setZView(0.0f);
        this.centerLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        centerLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).build());
        centerLayer.setZView(0.0f);
        this.topLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        topLayer.setZView(0.0f);
        topLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0, -1.0f, 0, 0).build());
        this.leftLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        leftLayer.setZView(0.0f);
        leftLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(-1.0f, 0, 0, 0).build());
        this.rightLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);

        rightLayer.setZView(0.0f);
        rightLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(1.0f, 0, 0, 0).build());
    }

    /**
     * Adds one step to every coordinate of both arrays; retreatSwing undoes exactly one such call,
     * so equal counts of each bring the corners back to their init values, up to float rounding.
     */
    private void advanceSwing() {
        int i;
        for (i = 0; i < layerDVertices.length; i++) {
            layerDVertices[i] += dStep[i];
        }
        for (i = 0; i < layerCVertices.length; i++) {
            layerCVertices[i] += cStep[i];
        }
    }

    private void retreatSwing() {
        int i;
        for (i = 0; i < layerDVertices.length; i++) {
            layerDVertices[i] -= dStep[i];
        }
        for (i = 0; i < layerCVertices.length; i++) {
            layerCVertices[i] -= cStep[i];
        }
    }

    // Per-frame vertex delta that moves the quad corners by 0.02 over swingFrames frames
    private float[] computeStep(float[] src) {
        float[] step = new float[8];
        // The x values of the first two corners drop by 0.02 and those of the last two rise by
        // 0.02, while y alternates +0.02 and -0.02 per corner; with 15 swing frames each step is
        // ±0.02 / 15, about 0.00133.
        float[] target = {
                src[0] - 0.02f,
                src[1] + 0.02f,
                src[2] - 0.02f,
                src[3] - 0.02f,
                src[4] + 0.02f,
                src[5] + 0.02f,
                src[6] + 0.02f,
                src[7] - 0.02f};
        for (int i = 0; i < 8; i++) {
            step[i] = (target[i] - src[i]) / swingFrames;
        }
        return step;
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // Six phases of swingFrames frames each, counted from stayCount: out, back, out, back,
            // out, back. With swingFrames 15, frames stayCount+0..14 advance, +15..29 retreat, and
            // so on up to +89; later STAY frames leave the corners where the last retreat put
            // them.
            if (frameIndex < stayCount + swingFrames) {
                advanceSwing();
            } else if (frameIndex < stayCount + swingFrames * 2) {
                retreatSwing();
            } else if (frameIndex < stayCount + swingFrames * 3) {
                advanceSwing();
            } else if (frameIndex < stayCount + swingFrames * 4) {
                retreatSwing();
            } else if (frameIndex < stayCount + swingFrames * 5) {
                advanceSwing();
            } else if (frameIndex < stayCount + swingFrames * 6) {
                retreatSwing();
            }
            // The corners are pushed on every STAY frame, even after the phases end; the left
            // layer takes the C array and the right layer the D array.
            leftLayer.setVertex(layerCVertices);
            rightLayer.setVertex(layerDVertices);
        }

        // All four layers draw on every frame, whatever the status, in this fixed order.
        centerLayer.drawFrame();
        topLayer.drawFrame();
        leftLayer.drawFrame();
        rightLayer.drawFrame();
    }


    @Override
    public void init(Bitmap currentBitmap, Bitmap targetBitmap, List<Bitmap> paths, int screenWidth, int screenHeight) {
        super.init(currentBitmap, targetBitmap, paths, screenWidth, screenHeight);

        // paths must hold at least three bitmaps; index 2 feeds both side layers.
        centerLayer.init(paths.get(0), screenWidth, screenHeight);

        // pos is read after super.init, so the center layer takes the parent's vertex positions.
        centerLayer.setVertex(pos);
        topLayer.init(paths.get(1), screenWidth, screenHeight);
        topLayer.adjustScaling(screenWidth, screenHeight, paths.get(1).getWidth(), paths.get(1).getHeight(), 0.0f, -0.85f, 2.0f, 2.0f);

        leftLayer.init(paths.get(2), screenWidth, screenHeight);
        // Left and right use mirrored x offsets (-0.8 and 0.8) with the same y and scale; the
        // returned corner arrays are the starting point of the swing.
        layerCVertices = leftLayer.adjustScaling(screenWidth, screenHeight, paths.get(2).getWidth(), paths.get(2).getHeight(), -0.8f, 0.8f, 6.0F, 6.0F);

        rightLayer.init(paths.get(2), screenWidth, screenHeight);
        layerDVertices = rightLayer.adjustScaling(screenWidth, screenHeight, paths.get(2).getWidth(), paths.get(2).getHeight(), 0.8f, 0.8f, 6.0F, 6.0F);
        // The steps must be derived after both arrays are assigned, since computeStep reads the
        // corners it is given.
        dStep = computeStep(layerDVertices);
        cStep = computeStep(layerCVertices);
    }

    @Override
    public void onDestroy() {
        // Releases the parent first and then each of the four child layers.
        super.onDestroy();
        centerLayer.onDestroy();
        topLayer.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
    }
}
