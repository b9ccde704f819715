/*
 * Draws two scene bitmaps as separate child layers, a front page and a back page, inside a parent
 * layer that has its own spring, enter and exit animations. init places each page according to the
 * display's shape and precomputes a per-frame vertex increment for each page. During the stay
 * phase, drawWiget pulses both quads out and back three times and pushes the new corners to the
 * children. The children are created in initWidget, so it must have run before init, drawWiget or
 * onDestroy use them.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;
import config.AppConfig;

public class DoubleSwingAction extends ActionLayer {
    private ActionLayer frontPage;
    private ActionLayer backPage;
    private float[] frontVertices = new float[8];
    private float[] backVertices = new float[8];
    /**
     * Frame count for half a second, with integer division; for example, at 30 fps this is 30 *
     * 500 / 1000 = 15 frames per grow or shrink phase.
     */
    private int STEP_TIME = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * Per-frame increment for each of the 8 front coordinates; computeStep fills it in init from
     * the scaled vertices.
     */
    private float[] frontStep = new float[8];
    private float[] backStep = new float[8];

    public DoubleSwingAction(int totalTime) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0, -2.5f, 0, 0).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, -2.5f, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
    }

    /**
     * One call moves both quads one step, so STEP_TIME calls carry each quad from its start
     * corners to the end corners chosen in computeStep.
     */
    private void advance() {
        for (int i = 0; i < frontVertices.length; i++) {
            frontVertices[i] += frontStep[i];
        }
        for (int i = 0; i < backVertices.length; i++) {
            backVertices[i] += backStep[i];
        }
    }

    /**
     * Subtracts exactly what advance adds, so an advance phase followed by an equally long retreat
     * phase returns the corners to their start, up to float rounding.
     */
    private void retreat() {
        for (int i = 0; i < frontVertices.length; i++) {
            frontVertices[i] -= frontStep[i];
        }
        for (int i = 0; i < backVertices.length; i++) {
            backVertices[i] -= backStep[i];
        }
    }

    /**
     * Takes the 8 coordinates as x,y pairs and moves them to corners offset by (-0.02,+0.02),
     * (-0.02,-0.02), (+0.02,+0.02) and (+0.02,-0.02). It then divides each offset by STEP_TIME;
     * with 15 frames, every step is ±0.02 / 15 ≈ 0.00133.
     */
    private float[] computeStep(float[] startVertices) {
        float[] stepRtn = new float[8];
        float[] endVertices = new float[]{startVertices[0] - 0.02f, startVertices[1] + 0.02f, startVertices[2] - 0.02f, startVertices[3] - 0.02f
                , startVertices[4] + 0.02f, startVertices[5] + 0.02f, startVertices[6] + 0.02f, startVertices[7] - 0.02f
        };
        for (int i = 0; i < stepRtn.length; i++) {
            stepRtn[i] = (endVertices[i] - startVertices[i]) / STEP_TIME;
        }
        return stepRtn;
    }

    @Override
    public void drawWiget() {
        // Vertices change only in STAY. With STEP_TIME = 15, frames stayCount to stayCount+14
        // advance, the next 15 retreat, and so on to stayCount+89. After that, no branch matches
        // and the quads stay at their start corners.
        if (getStatus() == ActionStatus.STAY) {
            // grow and shrink the pages alternately, one STEP_TIME each
            if (frameIndex < stayCount + STEP_TIME) {
                advance();
            } else if (frameIndex < stayCount + STEP_TIME * 2) {
                retreat();
            } else if (frameIndex < stayCount + STEP_TIME * 3) {
                advance();
            } else if (frameIndex < stayCount + STEP_TIME * 4) {
                retreat();
            } else if (frameIndex < stayCount + STEP_TIME * 5) {
                advance();
            } else if (frameIndex < stayCount + STEP_TIME * 6) {
                retreat();
            }
            // Pushed on every stay frame, including after the six phases, so the children always
            // draw the current arrays.
            frontPage.setVertex(frontVertices);
            backPage.setVertex(backVertices);
        }
        // The back page is drawn first so the front page is drawn over it.
        backPage.drawFrame();
        frontPage.drawFrame();
    }

    /**
     * Needs at least two bitmaps in sceneBmpList: index 0 is the front page and index 1 is the
     * back page. The step arrays are derived from the vertices that adjustScaling returns, so they
     * must be computed after it.
     */
    @Override
    public void init(Bitmap staticPointBmp, Bitmap staticScreenBmp, List<Bitmap> sceneBmpList, int displayWidth, int displayHeight) {
        super.init(staticPointBmp, staticScreenBmp, sceneBmpList, displayWidth, displayHeight);
        float zFront;
        float zBack = 8.0f;
        float xFront;
        float yFront;
        float xBack;
        float yBack;
        if (displayWidth < displayHeight) {//竖屏
            zFront = 2f;
            xFront = -0.45f;
            yFront = 0.85f;
            xBack = 0.8f;
            yBack = -0.8f;
        } else {
            zFront = 3f;
            xFront = -0.6f;
            yFront = 0.5f;
            xBack = 0.85f;
            yBack = -0.7f;
            // A square display takes the landscape branch for depth and back-page values, but gets
            // its own front-page offsets.
            if (displayWidth == displayHeight) {
                xFront = -0.45f;
                yFront = 0.75f;
            }
        }
        frontPage.init(sceneBmpList.get(0), displayWidth, displayHeight);
        frontVertices = frontPage.adjustScaling(displayWidth, displayHeight, sceneBmpList.get(0).getWidth(), sceneBmpList.get(0).getHeight(), xFront, yFront, zFront, zFront);
        backPage.init(sceneBmpList.get(1), displayWidth, displayHeight);
        backVertices = backPage.adjustScaling(displayWidth, displayHeight, sceneBmpList.get(1).getWidth(), sceneBmpList.get(1).getHeight(), xBack, yBack, zBack, zBack);
        // Replaces the zero-filled step arrays created at field initialisation; until this runs,
        // advance and retreat would move nothing.
        frontStep = computeStep(frontVertices);
        backStep = computeStep(backVertices);
    }

    @Override
    public void initWidget() {
        // Both children get the same timings (1200 ms enter, 3000 ms stay, 1200 ms out), the same
        // depth and the same enter and exit builders.
        frontPage = new ActionLayer(totalTime, 1200, 3000, 1200);
        frontPage.setZView(-2.5f);
        frontPage.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(1, 0, 0, 0).build());
        frontPage.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withSpeed(-2.5f).build());

        backPage = new ActionLayer(totalTime, 1200, 3000, 1200);
        backPage.setZView(-2.5f);
        backPage.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(1, 0, 0, 0).build());
        backPage.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withSpeed(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        // Releases the parent layer's resources first, then each child layer's.
        super.onDestroy();
        backPage.onDestroy();
        frontPage.onDestroy();
    }
}
