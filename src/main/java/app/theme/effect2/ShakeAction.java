/*
 * Makes a second ActionLayer jitter by moving its four corners in place. init takes the scaled
 * corner array from adjustScaling and derives a per-frame step from it. Once status is no longer
 * ENTER, drawLast adds or subtracts that step according to frameIndex, pushes the corners into
 * shakeView and draws it.
 */
package app.theme.effect2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

/**
 * 抖动动画
 */

public class ShakeAction extends ActionLayer {

    private ActionLayer shakeView;
    /**
     * Eight floats read as four x,y corner pairs; init replaces this array with the result of
     * adjustScaling.
     */
    private float[] vertexPositions = new float[8];
    private float[] stepDelta = new float[8];
    /**
     * Number of frames in 500 ms at AppConfig.frameRate, using integer math; for example, 30 fps
     * gives 500 * 30 / 1000 = 15. It is fixed at construction, so frameRate must already be set by
     * then.
     */
    private int stepFrames = 500 * AppConfig.frameRate / 1000;

    public ShakeAction(int totalTime, boolean noZAxis, int folder, int colorIndex) {
        super(totalTime, 1200, 3000, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1f);
        isNoZaxis = noZAxis;
        setZView(0f);
        shakeView = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        shakeView.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1).withStartX(0f).withStartY(0.85f).withVisible(true).build());
    }

    @Override
    public void drawLast() {
        // During ENTER the corners are left alone, so shakeView shows only its own enter
        // animation.
        if (getStatus() != ActionStatus.ENTER) {
            // Frames below stayCount + stepFrames shift forward. Each later window of stepFrames
            // frames alternates back, forward, back, forward, back. From stayCount + 6 *
            // stepFrames onward nothing moves. With stepFrames 15, the windows end at stayCount +
            // 15, 30, 45, 60, 75 and 90.
            if (frameIndex < stayCount + stepFrames) {
                shiftForward();
            } else if (frameIndex < stayCount + 2 * stepFrames) {
                shiftBackward();
            } else if (frameIndex < stayCount + 3 * stepFrames) {
                shiftForward();
            } else if (frameIndex < stayCount + 4 * stepFrames) {
                shiftBackward();
            } else if (frameIndex < stayCount + 5 * stepFrames) {
                shiftForward();
            } else if (frameIndex < stayCount + 6 * stepFrames) {
                shiftBackward();
            }
            // The corners are pushed on every non-ENTER frame, even once they have stopped moving.
            shakeView.setVertex(vertexPositions);
        }
        shakeView.drawFrame();
    }

    private void shiftForward() {
        for (int i = 0; i < vertexPositions.length; i++) {
            vertexPositions[i] += stepDelta[i];
        }
    }

    private void shiftBackward() {
        for (int i = 0; i < vertexPositions.length; i++) {
            vertexPositions[i] -= stepDelta[i];
        }
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
    }

    @Override
    public void init(Bitmap leftBmp, Bitmap rightBmp, List<Bitmap> bitmaps, int width, int height) {
        super.init(leftBmp, rightBmp, bitmaps, width, height);
        shakeView.init(bitmaps.get(0), width, height);
        float scale = width < height ? 3f : 3;
        shakeView.init(bitmaps.get(0), width, height);
        // The returned corners become the starting positions, and stepDelta is derived from them,
        // so this call must come first.
        vertexPositions = shakeView.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, 0.85f, scale,
                scale);
        stepDelta = computeStep(vertexPositions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shakeView.onDestroy();
    }

    private float[] computeStep(float[] varray) {
        float[] destArr = new float[8];
        // Each corner's target lies 0.02 away on both axes. The signs per pair are (-,+), (-,-),
        // (+,+) and (+,-), so dest[i] - varray[i] is always ±0.02 whatever the input.
        float[] dest = new float[]{
                varray[0] - 0.02f, varray[1] + 0.02f,
                varray[2] - 0.02f, varray[3] - 0.02f,
                varray[4] + 0.02f, varray[5] + 0.02f,
                varray[6] + 0.02f, varray[7] - 0.02f};
        for (int i = 0; i < 8; i++) {
            // Spreads the 0.02 over one window; for example, with stepFrames 15 each frame moves
            // about 0.00133.
            destArr[i] = (dest[i] - varray[i]) / (float) stepFrames;
        }
        return destArr;
    }

}
