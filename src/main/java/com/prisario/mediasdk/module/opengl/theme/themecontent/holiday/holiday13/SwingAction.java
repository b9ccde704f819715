/*
 * Draws one scene bitmap as a child layer that init scales and places using the display's shape.
 * The parent adds an X-axis spring in the stay phase and X-axis rotations on enter (0 to 360) and
 * exit (0 to 180). During stay, drawWiget grows and shrinks the page's quad three times. It does
 * this by adding or subtracting the per-frame steps from computeStep and then handing the corners
 * to the child.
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

public class SwingAction extends ActionLayer {
    private ActionLayer page;
    private float[] vertices = new float[8];
    /**
     * Half a second in frames with integer division; for example, at 30 fps this is 15 frames per
     * phase.
     */
    private int STEP_TIME = AppConfig.FRAME_RATE * 500 / 1000;
    private float[] step = new float[8];

    public SwingAction(int totalTime, int displayWidth, int displayHeight) {
        super(totalTime, 1200, 1800, 1200);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(2, -2, 0, 0).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X);
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180).build();
    }

    /**
     * STEP_TIME consecutive calls take the corners from their start to the end offsets chosen in
     * computeStep.
     */
    private void advance() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += step[i];
        }
    }

    /**
     * Exact inverse of advance, so each advance phase paired with an equally long retreat phase
     * ends back at the start corners, up to float rounding.
     */
    private void retreat() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= step[i];
        }
    }

    /**
     * Each x,y pair moves to an end point offset by 0.02 on each axis, with signs (-,+), (-,-),
     * (+,+), (+,-). The difference is spread over STEP_TIME frames; with 15 frames, each step is
     * ±0.02 / 15 ≈ 0.00133.
     */
    private float[] computeStep(float[] oldVertices) {
        float[] stepRtn = new float[8];
        float[] endVertices = new float[]{oldVertices[0] - 0.02f, oldVertices[1] + 0.02f, oldVertices[2] - 0.02f, oldVertices[3] - 0.02f
                , oldVertices[4] + 0.02f, oldVertices[5] + 0.02f, oldVertices[6] + 0.02f, oldVertices[7] - 0.02f
        };
        for (int i = 0; i < stepRtn.length; i++) {
            stepRtn[i] = (endVertices[i] - oldVertices[i]) / STEP_TIME;
        }
        return stepRtn;
    }

    @Override
    public void drawWiget() {
        // Only STAY alters the corners. Six STEP_TIME windows after stayCount alternate advance
        // and retreat; later stay frames match no branch and keep the start corners.
        if (getStatus() == ActionStatus.STAY) {
            // grow and shrink the page alternately, one STEP_TIME each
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
            // Set on every stay frame so the child draws the current array even when no branch
            // ran.
            page.setVertex(vertices);
        }
        page.drawFrame();
    }

    @Override
    public void init(Bitmap staticPointBmp, Bitmap staticScreenBmp, List<Bitmap> sceneBmpList, int displayWidth, int displayHeight) {
        // Needs at least one bitmap in sceneBmpList; index 0 is the page.
        super.init(staticPointBmp, staticScreenBmp, sceneBmpList, displayWidth, displayHeight);
        page.init(sceneBmpList.get(0), displayWidth, displayHeight);
        float scale = 4f;
        float y = 0.85f;
        // Only a strictly wider display switches to y 0.75 and scale 5; square and portrait
        // displays keep 0.85 and 4.
        if (displayWidth > displayHeight) {
            y = 0.75f;
            scale = 5f;
        }
        vertices = page.adjustScaling(displayWidth, displayHeight, sceneBmpList.get(0).getWidth(), sceneBmpList.get(0).getHeight(), 0, y, scale, scale);
        // Must follow adjustScaling because the steps are offsets relative to these corners;
        // before this, step is all zeros.
        step = computeStep(vertices);
    }

    @Override
    public void initWidget() {
        // The child stays 2500 ms, longer than the parent's 1800 ms stay.
        page = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        page.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, 1, 0, 0).build());
        page.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(1, 0).build());
        page.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        page.onDestroy();
    }
}
