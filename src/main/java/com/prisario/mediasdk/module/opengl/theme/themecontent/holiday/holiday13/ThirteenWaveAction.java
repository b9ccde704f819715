/*
 * Animates a layer in over 1200 ms with a full turn about Z, holds it with an 1800 ms
 * SpringAnimation and turns it away on exit, while an inner ActionLayer shows the first blurred
 * end bitmap. During the stay phase the inner quad pulses outward by 0.02 at each corner and back,
 * over stepCount frames per half-pulse. init places the quad and precomputes the per-frame step;
 * initWidget must run before init because it creates the inner layer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday13;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class ThirteenWaveAction extends ActionLayer {
    private ActionLayer innerAction;
    private float[] vertices = new float[8];
    /**
     * Frames in half a second, in integer arithmetic: 30 fps gives 15 frames, 25 fps gives 12.
     */
    private int stepCount = AppConfig.frameRate * 500 / 1000;
    /**
     * Per-frame change of each vertex coordinate, filled by computeStep.
     */
    private float[] stepDelta = new float[8];


    public ThirteenWaveAction(int totalTime, int fitXWidth, int fitYHeight) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, fitXWidth, fitYHeight);

        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2, 2, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360.0f)
                .withSize(fitXWidth, fitYHeight)
                .build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2, 0)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0.0f, 90.0f)
                .build();

    }

    @Override
    public void initWidget() {
        innerAction = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        innerAction.setZView(0);
        innerAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0)
                .build());
        innerAction.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, 1)
                .withVisible(true)
                .withSpeed(0)
                .build());
    }

    @Override
    public void init(Bitmap layerBitmap, Bitmap layerOutFrame, List<Bitmap> endBitmapBlurred, int fitXWidth, int fitYHeight) {
        super.init(layerBitmap, layerOutFrame, endBitmapBlurred, fitXWidth, fitYHeight);
        innerAction.init(endBitmapBlurred.get(0), fitXWidth, fitYHeight);
        // Placement depends on aspect ratio: x is -0.8 landscape, -0.7 portrait, -0.6 square; y is
        // 0.85 portrait, otherwise 0.75; both go to adjustScaling with the bitmap's size.
        float vertexX = -0.8f;
        if (fitXWidth < fitYHeight) {
            vertexX = -0.7f;
        } else if (fitXWidth == fitYHeight) {
            vertexX = -0.6f;
        }
        float vertexY = fitXWidth < fitYHeight ? 0.85f : 0.75f;
        vertices = innerAction.adjustScaling(fitXWidth, fitYHeight, endBitmapBlurred.get(0).getWidth(),
                endBitmapBlurred.get(0).getHeight(), vertexX, vertexY, 5, 5);
        // The step is computed from the same vertices the pulse starts from.
        stepDelta = computeStep(vertices);
    }

    @Override
    public void drawWiget() {
        // The six windows of stepCount frames start at stayCount and alternate forward and back,
        // so after the sixth the vertices are back at their start apart from float rounding; the
        // vertices are reapplied on every stay frame.
        if (getStatus() == ActionStatus.STAY) {
            // grow and shrink the inner frame alternately, three times
            if (frameIndex < stayCount + stepCount) {
                stepForward();
            } else if (frameIndex < stayCount + stepCount * 2) {
                stepBackward();
            } else if (frameIndex < stayCount + stepCount * 3) {
                stepForward();
            } else if (frameIndex < stayCount + stepCount * 4) {
                stepBackward();
            } else if (frameIndex < stayCount + stepCount * 5) {
                stepForward();
            } else if (frameIndex < stayCount + stepCount * 6) {
                stepBackward();
            }
            innerAction.setVertex(vertices);
        }
        // The inner layer is drawn in every phase; only its vertices change during stay.
        innerAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
    }

    private void stepForward() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += stepDelta[i];
        }
    }

    private void stepBackward() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= stepDelta[i];
        }
    }

    /**
     * The target pushes every corner 0.02 outward, x leftward on the left edge and y upward on the
     * top, and dividing by stepCount spreads that over one half-pulse; with 15 frames each
     * coordinate moves 0.02 / 15, about 0.0013, per frame.
     */
    private float[] computeStep(float[] vertices) {
        float[] newVectices = new float[8];
        float[] vecticesAll = new float[]{
                vertices[0] - 0.02f, vertices[1] + 0.02f,
                vertices[2] - 0.02f, vertices[3] - 0.02f,
                vertices[4] + 0.02f, vertices[5] + 0.02f,
                vertices[6] + 0.02f, vertices[7] - 0.02f
        };
        for (int i = 0; i < 8; i++) {
            newVectices[i] = (vecticesAll[i] - vertices[i]) / stepCount;
        }
        return newVectices;
    }
}
