/*
 * Plays a three-image wave scene in which a background layer and a left and a right layer are
 * drawn together, and the side layers' quad corners rock back and forth while the scene stays on
 * screen. initWidget creates the three child layers. init gives each child its bitmap and stores
 * the side layers' corner coordinates and per-frame increments. drawWiget moves those corners
 * during the STAY status and then draws background, left and right in that order.
 */
package app.theme.wave;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import config.AppConfig;
import stay.DepthPath;
import stay.StayAction2;

public class FlatFoldWaveAction extends ActionLayer {

    private ActionLayer leftAction;
    private ActionLayer rightAction;
    private float[] leftVertices;
    private float[] rightVertices;
    /**
     * Frames in 500 ms, by integer division; at a frame rate of 30 it is 30 * 500 / 1000 = 15. Six
     * such windows add up to the 3000 ms given to DepthPath.
     */
    private int stepFrames;
    private float[] leftStep;
    private float[] rightStep;

    private ActionLayer backgroundAction;

    public FlatFoldWaveAction(int totalTime, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 3000, 1200);
        this.leftVertices = new float[8];
        this.rightVertices = new float[8];
        this.stepFrames = AppConfig.FRAME_RATE * 500 / 1000;
        this.leftStep = new float[8];
        this.rightStep = new float[8];

        stayAction = new DepthPath(3000, -2f);
        stayAction.setZOffset(-2.5f);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withSpeed(-2.5f).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 2.5f, 0).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS, 0, 180).build();
        setZView(-2.5f);
    }

    /**
     * Destroys the children after the parent. All three are created only in initWidget, so
     * initWidget must have run first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundAction.onDestroy();
        leftAction.onDestroy();
        rightAction.onDestroy();
    }

    @Override
    public void initWidget() {
        backgroundAction = new ActionLayer(totalTime, 1200, 3000, 1200);
        backgroundAction.setZView(-2.5f);
        backgroundAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(0, 1, 0, 0).build());
        backgroundAction.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 1).withSpeed(-2.5f).build());

        leftAction = new ActionLayer(totalTime, 1200, 3000, 1200);
        leftAction.setZView(-2.5f);
        leftAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());
        leftAction.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withSpeed(-2.5f).build());

        rightAction = new ActionLayer(totalTime, 1200, 3000, 1200);
        rightAction.setZView(-2.5f);
        rightAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());
        rightAction.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withSpeed(-2.5f).build());
    }

    /**
     * Adds one frame's increment to every corner coordinate of both side layers. Run stepFrames
     * times in a row, it moves each coordinate a full 0.02.
     */
    private void stepForward() {
        for (int i = 0; i < leftVertices.length; i++) {
            leftVertices[i] += leftStep[i];
        }

        for (int i = 0; i < rightVertices.length; i++) {
            rightVertices[i] += rightStep[i];
        }
    }

    /**
     * Exact inverse of stepForward, so a backward window of the same length returns the
     * coordinates to their start, up to float rounding.
     */
    private void stepBackward() {
        for (int i = 0; i < leftVertices.length; i++) {
            leftVertices[i] -= leftStep[i];
        }

        for (int i = 0; i < rightVertices.length; i++) {
            rightVertices[i] -= rightStep[i];
        }
    }

    /**
     * Sets a target 0.02 away from each coordinate and divides the gap by stepFrames. Over the
     * four consecutive pairs the signs run -,+ then -,- then +,+ then +,-. With stepFrames 15,
     * each increment is ±0.02 / 15 ≈ 0.00133. stepFrames must be positive for the increments to be
     * finite.
     */
    private float[] computeStep(float[] vertices) {
        float step = 0.02f;
        float[] targetVertices = new float[8];
        float[] steps = new float[8];
        targetVertices[0] = vertices[0] - step;
        targetVertices[1] = vertices[1] + step;

        targetVertices[2] = vertices[2] - step;
        targetVertices[3] = vertices[3] - step;

        targetVertices[4] = vertices[4] + step;
        targetVertices[5] = vertices[5] + step;

        targetVertices[6] = vertices[6] + step;
        targetVertices[7] = vertices[7] - step;

        for (int i = 0; i < 8; i++) {
            steps[i] = (targetVertices[i] - vertices[i]) / stepFrames;
        }
        return steps;
    }

    @Override
    public void drawWiget() {
        // Counting from enterEndFrame, the stay is cut into six windows of stepFrames frames that
        // go forward, back, forward, back, forward, back. With stepFrames 15, offsets 0 to 14 step
        // forward, 15 to 29 step back, and so on up to 89. After that the corners hold still, but
        // they are still pushed to the children on each STAY frame.
        if (getStatus() == ActionStatus.STAY) {
            if (frameIndex < enterEndFrame + stepFrames) {
                stepForward();
            } else if (frameIndex < enterEndFrame + stepFrames * 2) {
                stepBackward();
            } else if (frameIndex < enterEndFrame + stepFrames * 3) {
                stepForward();
            } else if (frameIndex < enterEndFrame + stepFrames * 4) {
                stepBackward();
            } else if (frameIndex < enterEndFrame + stepFrames * 5) {
                stepForward();
            } else if (frameIndex < enterEndFrame + stepFrames * 6) {
                stepBackward();
            }
            leftAction.setVertex(leftVertices);
            rightAction.setVertex(rightVertices);
        }
        backgroundAction.drawFrame();
        leftAction.drawFrame();
        rightAction.drawFrame();
    }

    @Override
    public void init(Bitmap fromBitmap, Bitmap toBitmap, List<Bitmap> imgs, int realW, int realH) {
        // Reads imgs at indexes 0, 1 and 2, so the list must hold at least three bitmaps.
        super.init(fromBitmap, toBitmap, imgs, realW, realH);
        backgroundAction.init(imgs.get(0), realW, realH);
        // Portrait (realW < realH) uses parts 2 by 4, and landscape uses 4 by 2. For 1080 by 1920,
        // the layers get 1080 / 2 = 540 by 1920 / 4 = 480, both by integer division.
        int fLeftPart = realW < realH ? 2 : 4;
        int fTopPart = realW < realH ? 4 : 2;
        float fRadio = realW < realH ? 2f : 4f;
        float tRadio = realW >= realH ? 2f : 4f;

        float top, left=0;

        top = (realW < realH ? 0.8f : 0.8f);

        backgroundAction.adjustScaling(realW / fLeftPart, realH / fTopPart, imgs.get(0).getWidth(), imgs.get(0).getHeight(), left, top, fRadio, tRadio);
        backgroundAction.setStayAction(new StayAction2(3000, realW, realH, 0f, 1f, 5, -2.5f));


        float sLeftPart = realW < realH ? 6f : 12f;
        float sTopPart = realW >= realH ? 6f : 12f;
        float offWidth = 0, offHeight =  -0.9f;

        leftAction.init(imgs.get(1), realW, realH);
        // The left layer sits at x offset 0.8 and the right layer at -0.8, both at a vertical
        // offset of -0.9. The returned arrays replace the ones allocated in the constructor, and
        // the step methods change them in place.
        leftVertices = leftAction.adjustScaling(realW / fLeftPart, realH / fTopPart, imgs.get(1).getWidth(), imgs.get(1).getHeight(), 0.8f, offHeight - offWidth, sLeftPart, sTopPart);
        rightAction.init(imgs.get(2), realW, realH);
        rightVertices = rightAction.adjustScaling(realW / fLeftPart, realH / fTopPart, imgs.get(2).getWidth(), imgs.get(2).getHeight(), -0.8f, offHeight - offWidth, sLeftPart, sTopPart);
        // Increments come from the corners just returned, so these calls must follow the
        // adjustScaling calls.
        leftStep = computeStep(leftVertices);
        rightStep = computeStep(rightVertices);
    }
}
