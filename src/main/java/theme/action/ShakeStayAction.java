/*
 * Draws a stay-phase layer with a second image layered on top that wobbles. The outer layer slides
 * in from the left, stays 2500 ms and slides out to the left. initWidget builds the inner
 * dynamicAction. init sizes that layer and derives a per-frame vertex step from the sized
 * vertices. During the STAY status, drawWiget moves the vertices forward and back in half-second
 * windows, then draws the inner layer. The inner layer is drawn in every status.
 */
package theme.action;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class ShakeStayAction extends ActionLayer {
    /**
     * The inner layer's eight vertex floats, edited in place frame by frame and handed to
     * setVertex.
     */
    private float[] vertices = new float[8];
    private float[] vertexStep;
    private int stayFrames;
    private ActionLayer dynamicAction;

    public ShakeStayAction(int duration, boolean isNoZaxis) {
        super(duration, 1200, 2500, 1200);
        vertexStep = new float[8];
        // Sets the number of frames in half a second, using integer division. At 30 fps this gives
        // 15; at 25 fps it gives 12500 / 1000 = 12.
        this.stayFrames = AppConfig.frameRate * 500 / 1000;
        stayAction = new StayAction(2500, true, 2, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0, 0, 0).withOrientation(ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withOrientation(ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
    }

    // 每帧的顶点偏移量：在 stayFrames 帧内各顶点移动 0.02
    private float[] computeStep(float[] vertices) {
        // Each coordinate's target lies 0.02 away in a fixed direction. The step spreads that 0.02
        // over stayFrames frames, so one full window of advance calls reaches the target. For
        // example, with 15 frames each step is about ±0.00133.
        float[] result = new float[8];
        float[] target = {vertices[0] - 0.02f, vertices[1] + 0.02f, vertices[2] - 0.02f, vertices[3] - 0.02f, vertices[4] + 0.02f, vertices[5] + 0.02f, vertices[6] + 0.02f, vertices[7] - 0.02f};

        for (int i = 0; i < 8; i++) {
            result[i] = (target[i] - vertices[i]) / ((float) this.stayFrames);
        }
        return result;
    }

    private void advanceVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += vertexStep[i];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= vertexStep[i];
        }
    }

    @Override
    public void drawWiget() {
        // The windows count from stayCount. With stayFrames 15 and start 0, frames 0–14 advance,
        // 15–29 retreat, and so on up to frame 89. From frame 90 on, the vertices stay at their
        // base values. Each advance window is matched by a retreat, so the shape ends where it
        // began.
        if (getStatus() == ActionStatus.STAY) {
            int frame = frameIndex;
            int start = stayCount;
            int stayFrames = this.stayFrames;

            // 停留阶段顶点往返三次
            if (frame < start + stayFrames) {
                advanceVertices();
            } else if (frame < stayFrames * 2 + start) {
                retreatVertices();
            } else if (frame < stayFrames * 3 + start) {
                advanceVertices();
            } else if (frame < stayFrames * 4 + start) {
                retreatVertices();
            } else if (frame < stayFrames * 5 + start) {
                advanceVertices();
            } else if (frame < start + stayFrames * 6) {
                retreatVertices();
            }
            // The vertices are pushed only during STAY. In the enter and out phases the inner
            // layer keeps its last vertices and relies on its own animations.
            dynamicAction.setVertex(vertices);
        }
        dynamicAction.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> optionBitmaps, int width, int height) {
        super.init(bitmap, bitmap2, optionBitmaps, width, height);
        // Portrait surfaces place the image lower (0.75) than landscape or square ones (0.6).
        float startY = width < height ? 0.75f : 0.6f;
        // Relies on initWidget having created dynamicAction and on at least one option bitmap
        // being present.
        dynamicAction.init(optionBitmaps.get(0), width, height);
        // 适应大小
        vertices = dynamicAction.adjustScaling(width, height,
                optionBitmaps.get(0).getWidth(), optionBitmaps.get(0).getHeight(), 0.3f, startY, 3f, 3f);
        // The step must be computed from the scaled vertices, so that the wobble is relative to
        // the final size and position.
        vertexStep = computeStep(vertices);

    }

    @Override
    public void initWidget() {
        // The inner layer has its own timing: 1200 ms enter, 3000 ms stay and 1200 ms out, inside
        // the outer totalTime.
        dynamicAction = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        dynamicAction.setEnterAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true)
                .withCropTopLeft(0.01f, 1)
                .withStartY(0.75f).withStartX(0.3f).build());
        dynamicAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1f, 0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The inner layer holds its own resources, so it is released along with the base layer.
        dynamicAction.onDestroy();
    }
}
