/*
 * Draws a scene made of three image layers and a star overlay. A main layer sits in front, and two
 * side layers sit further back and enter from opposite sides. During the stay phase, the side
 * layers' vertex arrays move in small steps out and back three times, and each half-cycle lasts
 * about 500 ms of frames. init sizes every layer from the bitmap list and works out the per-frame
 * vertex steps. drawWiget then applies the steps and draws the layers and the overlay in a fixed
 * order.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday7;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;
import app.particles.basic.SpreadParticleEffect;
import animation.SpringAnimation;

import java.util.List;

public class HDSevenLayeredScene extends ActionLayer {

    private ActionLayer mainView;
    private BDSixteenStarDrawer overlayDrawer;
    private ActionLayer leftView, rightView;
    private float[] leftVertices = new float[8];
    private float[] rightVertices = new float[8];
    /**
     * Number of frames in 500 ms; for example, a frame rate of 30 gives 30 * 500 / 1000 = 15 steps
     * per half-cycle.
     */
    private int stepCount = AppConfig.frameRate * 500 / 1000;
    private float[] leftStep = new float[8];
    private float[] rightStep = new float[8];

    public HDSevenLayeredScene(int totalTime, int animateDuration, int unitAnimateTime) {
        super(totalTime, 1200, 1800, 1200);
        //停留动画
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        //进入动画
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2, -2, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                .withSize(animateDuration, unitAnimateTime)
                .build();
        //完成出场动画
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2, 2)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 180)
                .withSize(animateDuration, unitAnimateTime)
                .build();
        overlayDrawer = new BDSixteenStarDrawer(new SpreadParticleEffect(3500));
    }

    /**
     * Moves every vertex component one step toward the offset target; retreatVertices undoes
     * exactly one such step.
     */
    private void advanceVertices() {
        for (int i = 0; i < leftVertices.length; i++) {
            leftVertices[i] += leftStep[i];
        }
        for (int i = 0; i < rightVertices.length; i++) {
            rightVertices[i] += rightStep[i];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < leftVertices.length; i++) {
            leftVertices[i] -= leftStep[i];
        }
        for (int i = 0; i < rightVertices.length; i++) {
            rightVertices[i] -= rightStep[i];
        }
    }

    private float[] computeStep(float[] startStep) {
        // The target moves each of the eight components by 0.02, with a fixed sign pattern for
        // each index.
        float[] endStep = new float[]{
                startStep[0] - 0.02f, startStep[1] + 0.02f, startStep[2] - 0.02f, startStep[3] - 0.02f,
                startStep[4] + 0.02f, startStep[5] + 0.02f, startStep[6] + 0.02f, startStep[7] - 0.02f
        };
        float[] step = new float[8];
        for (int i = 0; i < step.length; i++) {
            // A per-frame increment that reaches the target after stepCount frames; for example,
            // 0.02 / 15 ≈ 0.00133 at 30 fps.
            step[i] = (endStep[i] - startStep[i]) / stepCount;
        }
        return step;
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // Frames past enterEndFrame are split into six bands of stepCount frames that take
            // turns advancing and retreating. After three full cycles the vertices are back at
            // their starting values and stay there.
            if (frameIndex < enterEndFrame + stepCount) {
                advanceVertices();
            } else if (frameIndex < enterEndFrame + stepCount * 2) {
                retreatVertices();
            } else if (frameIndex < enterEndFrame + stepCount * 3) {
                advanceVertices();
            } else if (frameIndex < enterEndFrame + stepCount * 4) {
                retreatVertices();
            } else if (frameIndex < enterEndFrame + stepCount * 5) {
                advanceVertices();
            } else if (frameIndex < enterEndFrame + stepCount * 6) {
                retreatVertices();
            }
            // The arrays are pushed on every stay frame, including after the six bands have ended.
            leftView.setVertex(leftVertices);
            rightView.setVertex(rightVertices);
        }
        // Draw order sets layering: main view, then the two side views, then the star overlay on
        // top.
        mainView.drawFrame();
        leftView.drawFrame();
        rightView.drawFrame();
        overlayDrawer.onDrawFrame();
    }


    @Override
    public void init(Bitmap background, Bitmap foreground, List<Bitmap> bitmaps, int maxWidth, int maxHeight) {
        super.init(background, foreground, bitmaps, maxWidth, maxHeight);
        // Portrait or square output (width ≤ height) uses 1.5 and the 0.1–0.8 coefficient range;
        // landscape uses 2 and 0.4–0.7.
        float maxHorizon = maxWidth <= maxHeight ? 1.5f : 2f;
        float maxVertical = maxWidth <= maxHeight ? 1.5f : 2f;
        float minHorizontalCoeff = maxWidth <= maxHeight ? 0.1f : 0.4f;
        float maxHorizontalCoeff = maxWidth <= maxHeight ? 0.8f : 0.7f;
        mainView.init(bitmaps.get(0), maxWidth, maxHeight);
        mainView.adjustScaling(maxWidth, maxHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), minHorizontalCoeff, maxHorizontalCoeff, maxHorizon, maxVertical);

        float leftMin = maxWidth <= maxHeight ? -0.8f : -0.9f;
        float leftMax = maxWidth <= maxHeight ? 0.8f : 0.7f;
        leftView.init(bitmaps.get(1), maxWidth, maxHeight);
        // The vertex array returned by adjustScaling replaces the field, so the steps must be
        // computed after this call.
        leftVertices = leftView.adjustScaling(maxWidth, maxHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), leftMin, leftMax, 5, 5);

        // The right side passes a positive first bound and a negative second bound, the reverse of
        // the left side.
        float rightMin = maxWidth < maxHeight ? 0.8f : 0.85f;
        float rightMax = maxWidth < maxHeight ? -0.8f : -0.7f;
        rightView.init(bitmaps.get(2), maxWidth, maxHeight);
        rightVertices = rightView.adjustScaling(maxWidth, maxHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), rightMin, rightMax, 5, 5);
        // Steps are based on the scaled vertices, so they move relative to each layer's actual
        // placement.
        leftStep = computeStep(leftVertices);
        rightStep = computeStep(rightVertices);
        // The bitmap list needs at least four entries: main, left, right, and the overlay texture
        // at index 3.
        overlayDrawer.init(bitmaps.get(3));
    }

    @Override
    public void initWidget() {
        // The main layer sits at z 0 and has speed 0 in both its enter and out animations.
        mainView = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        mainView.setZView(0f);
        mainView.setEnterAnimation(
                new ActionBuilder(1200)
                        .withVisible(true)
                        .withSpeed(0f)
                        .withBoundsCopy(0, 1, 0, 0)
                        .build());
        mainView.setOutAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(0, 0, 0, 1f)
                        .withVisible(true)
                        .withSpeed(0f)
                        .build());

        // Both side layers sit at z -2.5 with speed -2.5. The left one enters with a first bound
        // of -1 and the right one with 1, so they come in from opposite sides.
        leftView = new ActionLayer(totalTime, 1200, 3000, 1200);
        leftView.setZView(-2.5f);
        leftView.setEnterAnimation(
                new ActionBuilder(1200)
                        .withSpeed(-2.5f)
                        .withBoundsCopy(-1, 0, 0, 0)
                        .build());
        leftView.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(1, 0, 0, 2)
                .withSpeed(-2.5f)
                .build());

        rightView = new ActionLayer(totalTime, 1200, 3000, 1200);
        rightView.setZView(-2.5f);
        rightView.setEnterAnimation(
                new ActionBuilder(1200)
                        .withSpeed(-2.5f)
                        .withBoundsCopy(1, 0, 0, 0)
                        .build());
        rightView.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(1, 0, 0, 0)
                .withSpeed(-2.5f)
                .build());
    }


    @Override
    public void onDestroy() {
        // Child layers and the overlay are built by this scene rather than by the parent, so they
        // are released here after the parent.
        super.onDestroy();
        mainView.onDestroy();
        leftView.onDestroy();
        rightView.onDestroy();
        overlayDrawer.onDestroy();
    }

}
