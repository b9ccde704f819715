/*
 * Runs a three-picture transition. The outer layer enters from bounds 0,-2.5 rotating 0 to 360
 * about X_ANXIS_RE, stays with a SPRING_Y spring, and leaves toward -2.5,0 rotating 0 to 360 about
 * Y_ANXIS_RE. initWidget builds front, middle and back child layers. init scales them from bitmaps
 * 0, 1 and 2 and keeps the vertices of the front and middle layers, each with its own per-frame
 * step. During STAY, drawWiget swings both vertex sets in step through six phases and pushes them
 * into their layers, then draws front, middle and back in that order.
 */
package app.theme.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import config.AppConfig;
import animation.SpringAnimation;

import java.util.List;

public class SwingTransition extends ActionLayer {
    private ActionLayer backView;
    private ActionLayer middleView;
    private ActionLayer frontView;

    private float[] middleVertices = new float[8];
    private float[] frontVertices = new float[8];
    /**
     * Frames per swing phase, computed in integer arithmetic. A FRAME_RATE of 30 gives 30*500/1000
     * = 15; a FRAME_RATE of 24 gives 12000/1000 = 12.
     */
    private int duration = AppConfig.FRAME_RATE * 500 / 1000;
    private float[] middleStep = new float[8];
    private float[] frontStep = new float[8];

    public SwingTransition(int totalTime) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f, -2.5f, 0f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, -2.5f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
    }

    /**
     * Moves both the middle and the front vertices forward one step together. reverse subtracts
     * the same steps, so they stay in phase.
     */
    private void advance() {
        for (int i = 0; i < middleVertices.length; i++)
            middleVertices[i] += middleStep[i];
        for (int i = 0; i < frontVertices.length; i++)
            frontVertices[i] += frontStep[i];
    }

    private void reverse() {
        for (int i = 0; i < middleVertices.length; i++)
            middleVertices[i] -= middleStep[i];
        for (int i = 0; i < frontVertices.length; i++)
            frontVertices[i] -= frontStep[i];
    }

    // Per-frame offset that moves each vertex 0.02 outward over one swing phase.
    private float[] computeStep(float[] v) {
        float[] step = new float[8];
        float[] target = new float[]{v[0] - 0.02f, v[1] + 0.02f, v[2] - 0.02f, v[3] - 0.02f, v[4] + 0.02f, v[5] + 0.02f, v[6] + 0.02f, v[7] - 0.02f};
        // Each difference is ±0.02 up to float rounding, so the step does not depend on v's
        // values. For duration 12, each component moves about 0.00167 per frame, with negative
        // signs at indices 0, 2, 3 and 7.
        for (int i = 0; i < 8; i++)
            step[i] = (target[i] - v[i]) / duration;
        return step;
    }

    @Override
    public void drawWiget() {
        // Frames are split into six windows of duration frames starting at stayCount, alternating
        // advance and reverse. Three of each return both vertex sets to where init left them, up
        // to rounding. Beyond the sixth window nothing changes, but setVertex is still called.
        if (getStatus() == ActionStatus.STAY) {
            if (frameIndex < stayCount + duration) {
                advance();
            } else if (frameIndex < stayCount + 2 * duration) {
                reverse();
            } else if (frameIndex < stayCount + 3 * duration) {
                advance();
            } else if (frameIndex < stayCount + 4 * duration) {
                reverse();
            } else if (frameIndex < stayCount + 5 * duration) {
                advance();
            } else if (frameIndex < stayCount + 6 * duration) {
                reverse();
            }
            middleView.setVertex(middleVertices);
            frontView.setVertex(frontVertices);
        }
        // The front and middle layers are drawn on every frame, swinging or not. Only their
        // vertices are refreshed, and only during STAY.
        frontView.drawFrame();
        middleView.drawFrame();
        backView.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap mask, List<Bitmap> bitmaps, int windowWidth, int windowHeight) {
        super.init(background, mask, bitmaps, windowWidth, windowHeight);
        float factor;
        // The front picture uses factor 4 for portrait and square windows and 3 for landscape. Its
        // range runs from 0.75 or 0.7 to 0.8, 0.75 or 0.7 depending on aspect.
        if (windowWidth <= windowHeight) {
            factor = 4;
        } else {
            factor = 3;
        }
        float xStart = windowWidth <= windowHeight ? 0.75f : 0.7f;
        float xEnd = windowWidth < windowHeight ? 0.8f : windowWidth == windowHeight ? 0.75f : 0.7f;
        // All three child layers come from initWidget, so it must run first. bitmaps needs at
        // least three entries.
        frontView.init(bitmaps.get(0), windowWidth, windowHeight);
        frontVertices = frontView.adjustScaling(windowWidth, windowHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), xStart, xEnd, factor, factor);
        xStart = windowWidth < windowHeight ? -0.65f : -0.8f;
        xEnd = windowWidth >= windowHeight ? 0.65f : 0.8f;
        // The middle layer is scaled with a larger factor: 8 for portrait, 10 otherwise. For
        // example, 1080x1920 gives xStart -0.65, xEnd 0.8 and factor 8.
        factor = windowWidth < windowHeight ? 8 : 10;
        middleView.init(bitmaps.get(1), windowWidth, windowHeight);
        middleVertices = middleView.adjustScaling(windowWidth, windowHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), xStart, xEnd, factor, factor);
        // Steps are computed after both vertex arrays are replaced by adjustScaling's results, so
        // both swing around their scaled positions.
        middleStep = computeStep(middleVertices);
        frontStep = computeStep(frontVertices);
        // The back layer is scaled with fixed factor 4, and its vertices are not kept, so it never
        // swings.
        xStart = windowWidth < windowHeight ? -0.65f : -0.8f;
        xEnd = windowWidth >= windowHeight ? -0.7f : -0.8f;
        backView.init(bitmaps.get(2), windowWidth, windowHeight);
        backView.adjustScaling(windowWidth, windowHeight, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), xStart, xEnd, 4, 4);
    }

    @Override
    public void initWidget() {
        // The front, middle and back layers all sit at z -2.5 and move at speed -2.5. The front
        // and back enter from bounds 1,0, while the middle enters from 0,1.
        frontView = new ActionLayer(totalTime, 1200, 3000, 1200);
        frontView.setZView(-2.5f);
        frontView.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(1.0f, 0f, 0f, 0f).build());
        frontView.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0f).withSpeed(-2.5f).build());

        middleView = new ActionLayer(totalTime, 1200, 3000, 1200);
        middleView.setZView(-2.5f);
        middleView.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(0f, 1, 0f, 0f).build());
        middleView.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0f).withSpeed(-2.5f).build());

        backView = new ActionLayer(totalTime, 1200, 3000, 1200);
        backView.setZView(-2.5f);
        // Only the back layer's enter also sets anchor 0,1. All three outs use anchor 1,0.
        backView.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(1.0f, 0f, 0f, 0f).withAnchor(0f, 1f).build());
        backView.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0f).withSpeed(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frontView.onDestroy();
        middleView.onDestroy();
        backView.onDestroy();
    }
}
