/*
 * Shows a picture layer that enters with a full turn about the X axis, holds on a Y spring and
 * leaves with a full turn about Y. Behind it sits an inner layer at z -2.5 that carries the first
 * blurred bitmap. init fits that bitmap using scales chosen from the output shape, stores the
 * fitted quad and derives a per-frame vertexStep. During the stay phase, drawWiget moves the quad
 * forward and back by that step in six runs before drawing the inner layer.
 */
package oblenex;

import android.graphics.Bitmap;

import com.prisario.mediasdk.common.utils.ArrayUtils;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import config.AppConfig;
import animation.SpringAnimation;

/**
 * 旋转的折叠动作
 */
public class FoldPageAction extends ActionLayer {

    private float[] currentVertices = new float[8];
    /**
     * Frames in 500 ms, truncated by integer division: at FRAME_RATE 25 it is 12500/1000 = 12
     * frames per run.
     */
    private int stepDuration = 500 * AppConfig.FRAME_RATE / 1000;
    private float[] vertexStep = new float[8];

    public FoldPageAction(int idInGroup) {
        super(idInGroup, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, STAY.SPRING_Y);

        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0, -2.5f, 0, 0).withRotationRange(ROTATION.X_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, -2.5f, 0).withRotationRange(ROTATION.Y_ANXIS_RE, 0, 360).build();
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
        // Target quad, with each coordinate moved by 0.02 in its own sign. The gap divided by
        // stepDuration is the per-frame step, e.g. 0.02 / 12 ≈ 0.00167.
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
            // Three forward and three backward runs of stepDuration frames each, starting at
            // stayCount. When frameIndex advances one per frame they cancel out, and after the
            // sixth run the quad holds still.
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
        // Scales depend on shape. 1080x1920 gives overSize 4, verticalScale 0.75 and horizonScale
        // 0.8; a square gives 4, 0.75 and 0.75; 1920x1080 gives 3, 0.7 and 0.7.
        float overSize = width > height ? 3 : 4f;
        float verticalScale = width<=height?0.75f:0.7f;
        float horizonScale = width<height?0.8f:(width==height?0.75f:0.7f);
        // With no blurred bitmaps, the inner layer is left without a bitmap and both arrays stay
        // all zero, so the stay-phase steps change nothing.
        if(ArrayUtils.isEmpty(blurPreBmp)){
            return;
        }
        innerWidget.init(blurPreBmp.get(0), width, height);
        currentVertices = innerWidget.adjustScaling(width, height,blurPreBmp.get(0).getWidth(), blurPreBmp.get(0).getHeight(), verticalScale, horizonScale, overSize, overSize);
        vertexStep = computeStep(currentVertices);
    }

    @Override
    public void initWidget() {
        // Unlike the fold-bottom inner layer, this one is built without the trailing true argument
        // and placed at z -2.5.
        innerWidget = new ActionLayer(totalTime, 1200, 3000, 1200);
        innerWidget.setZView(-2.5f);
        innerWidget.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(1, 0, 0, 0).build());
        innerWidget.setOutAnimation(new ActionBuilder(1200).withAnchor(1.0f, 0f).withSpeed(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerWidget.onDestroy();
    }

}
