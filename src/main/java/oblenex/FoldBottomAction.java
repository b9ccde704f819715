/*
 * Shows a picture layer that enters with a full turn about Z, holds on a Z-rotation spring and
 * leaves turning 90 degrees about the Y axis, over an inner layer carrying the first blurred
 * bitmap. init fits that bitmap to the bottom edge, keeps the returned quad in currentVertices and
 * derives a per-frame vertexStep from it. During the stay phase, drawWiget moves the quad forward
 * and back by that step in six equal runs. It then hands the quad to the inner layer before
 * drawing it, so initWidget must have run first.
 */
package oblenex;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import config.AppConfig;
import animation.SpringAnimation;

/**
 * 旋转的底部的折叠动作
 */
public class FoldBottomAction extends ActionLayer {

    private float[] currentVertices = new float[8];
    /**
     * Frames in 500 ms: at FRAME_RATE 30 this is 500*30/1000 = 15, so each forward or backward run
     * in drawWiget lasts 15 frames.
     */
    private int stepDuration = 500 * AppConfig.FRAME_RATE / 1000;
    private float[] vertexStep = new float[8];

    public FoldBottomAction(int idInGroup, int width, int height) {
        super(idInGroup, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, STAY.ROTATE_Z, width, height);

        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2, 2, 0, 0).withRotationRange(ROTATION.Z_ANXIS, 0, 360).withSize(width, height).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withRotationRange(ROTATION.Y_ANXIS_RE, 0, 90).build();

    }


    private void stepForward() {
        // 添加增值
        for (int index = 0; index < currentVertices.length; index++) {
            currentVertices[index] += vertexStep[index];
        }
    }


    private void stepBackward() {
        // 减小增值
        for (int index = 0; index < currentVertices.length; index++) {
            currentVertices[index] -= vertexStep[index];
        }
    }

    /**
     * 计算增值
     */
    private float[] computeStep(float[] vertexs) {
        float[] temp = new float[8];
        float cellSize = 0.02f;
        // Target quad, with each coordinate shifted by 0.02 in its own sign. Dividing the gap by
        // stepDuration gives a step that covers it in one run, e.g. 0.02 / 15 ≈ 0.00133 per frame.
        float[] copy = {vertexs[0] - cellSize, vertexs[1] + cellSize,
                vertexs[2] - cellSize, vertexs[3] - cellSize,
                vertexs[4] + cellSize, vertexs[5] + cellSize,
                vertexs[6] + cellSize, vertexs[7] - cellSize};

        for (int index = 0; index < temp.length; index++) {
            // 计算增值
            temp[index] = (copy[index] - vertexs[index]) / stepDuration;
        }

        return temp;
    }


    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // The six runs start at stayCount and alternate forward and backward. If frameIndex
            // advances one per frame, the quad returns to its starting values after the sixth run,
            // up to float rounding, and then holds. Outside STAY the quad is not touched.
            if (frameIndex < stayCount + stepDuration) {
                stepForward();
            } else if (frameIndex < stayCount + stepDuration * 2) {
                stepBackward();
            } else if (frameIndex < stayCount + stepDuration * 3) {
                stepForward();
            } else if (frameIndex < stayCount + stepDuration * 4) {
                stepBackward();
            } else if (frameIndex < stayCount + stepDuration * 5) {
                stepForward();
            } else if (frameIndex < stayCount + stepDuration * 6) {
                stepBackward();
            }
            innerWidget.setVertex(currentVertices);
        }
        innerWidget.drawFrame();
    }


    private ActionLayer innerWidget;

    @Override
    public void init(Bitmap preBmp, Bitmap nextBmp, List<Bitmap> blurPreBmp, int width, int height) {
        super.init(preBmp, nextBmp, blurPreBmp, width, height);
        innerWidget.init(blurPreBmp.get(0), width, height);

        // overSize is 3 for portrait or square output and 2 for landscape, e.g. 1080x1920 gives 3
        // and 1920x1080 gives 2.
        float overSize = width <= height ? 3 : 2f;
        currentVertices = innerWidget.adjustScalingWithOrientation(width, height,blurPreBmp.get(0).getWidth(), blurPreBmp.get(0).getHeight(), ORIENTATION.BOTTOM,  -0.7f,overSize);
        // Must follow the line above, because the step is derived from the quad just returned.
        vertexStep = computeStep(currentVertices);
    }

    @Override
    public void initWidget() {
        innerWidget = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        innerWidget.setZView(0);
        innerWidget.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(0,1,0,0).build());
        innerWidget.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0,0,0,1).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerWidget.onDestroy();
    }

}
