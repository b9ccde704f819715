/*
 * Builds a composite scene in which a photo slides in from the left, holds, and slides out to the
 * right. An overlay image sits in front of the photo and pulses during the hold. initWidget must
 * run before init, because init dereferences both child layers. init takes the photo from
 * contentBitmaps[0] and the overlay from contentBitmaps[1], then stores the overlay's quad and its
 * per-frame step. Each drawWiget call during STAY nudges that quad, pushes it to the overlay, then
 * draws the photo and then the overlay.
 */
package app.theme.media;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import config.AppConfig;
import stay.StayAction;

import java.util.List;

/**
 * 静帧画面 + 左侧滑入
 */
public class LeftSlideMaskAction extends ActionLayer {

    private ActionLayer photoWidget;
    private ActionLayer overlayWidget;

    /**
     * Frames in half a second, using integer arithmetic; at a frame rate of 30 this is 30*500/1000
     * = 15.
     */
    private int stepFrames = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * Per-frame delta for each of the 8 overlay coordinates, filled by computeStep in init.
     */
    private float[] vertexStep = new float[8];
    /**
     * Working copy of the overlay quad, replaced in init by the array adjustScaling returns, and
     * then mutated in place frame by frame.
     */
    private float[] currentVertices = new float[8];

    public LeftSlideMaskAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2, 0.1f, 1);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
    }

    /**
     * 顶点间距计算
     *
     * @param vertices 起始四边形顶点数组
     */
    private float[] computeStep(float[] vertices) {
        // Shifts every coordinate by 0.02, with the sign fixed per slot, to get the target quad.
        // It divides the gap by stepFrames, so stepFrames advances reach the target exactly; at 15
        // frames each step is about 0.00133.
        float[] step = new float[8];
        float[] endVertices = new float[]{
                vertices[0] - 0.02f, vertices[1] + 0.02f,
                vertices[2] - 0.02f, vertices[3] - 0.02f,
                vertices[4] + 0.02f, vertices[5] + 0.02f,
                vertices[6] + 0.02f, vertices[7] - 0.02f};
        for (int i = 0; i < 8; i++) {
            step[i] = (endVertices[i] - vertices[i]) / stepFrames;
        }
        return step;
    }

    /**
     * Moves the quad one step toward the computeStep target; each call is undone by one
     * reverseVertices call.
     */
    private void advanceVertices() {
        for (int i = 0; i < currentVertices.length; i++) {
            currentVertices[i] += vertexStep[i];
        }
    }

    /**
     * Moves the quad one step back toward its start, the exact inverse of advanceVertices.
     */
    private void reverseVertices() {
        for (int i = 0; i < currentVertices.length; i++) {
            currentVertices[i] -= vertexStep[i];
        }
    }

    @Override
    public void init(Bitmap gl, Bitmap preGl, List<Bitmap> contentBitmaps, int width, int height) {
        super.init(gl, preGl, contentBitmaps, width, height);
        // The photo uses this layer's own pos vertices, so it fills the same quad as the parent.
        photoWidget.init(contentBitmaps.get(0), width, height);
        photoWidget.setVertex(pos);

        // Portrait screens use 0.75 and landscape 0.6 as the centre y of the overlay.
        float centerY = width < height ? 0.75f : 0.6f;
        overlayWidget.init(contentBitmaps.get(1), width, height);
        // The returned array becomes the starting quad that the hold-phase pulse grows from and
        // returns to.
        currentVertices = overlayWidget.adjustScaling(width, height, contentBitmaps.get(1).getWidth(), contentBitmaps.get(1).getHeight(), 0, centerY, 1.5f, 1.5f);
        vertexStep = computeStep(currentVertices);
    }

    @Override
    public void drawWiget() {
        // After stayCount come six windows of stepFrames each, alternating advance and reverse.
        // That gives three grow-and-shrink cycles; with 15 frames they span 90 frames, and the
        // quad ends where it began. Later STAY frames leave it still.
        if (getStatus() == ActionStatus.STAY) {
            if (frameIndex < stayCount + stepFrames) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 2) {
                reverseVertices();
            } else if (frameIndex < stayCount + stepFrames * 3) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 4) {
                reverseVertices();
            } else if (frameIndex < stayCount + stepFrames * 5) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 6) {
                reverseVertices();
            }
            // The quad is pushed on every STAY frame, including those after the six windows.
            overlayWidget.setVertex(currentVertices);
        }
        // The photo is drawn first and the overlay second, so the overlay is painted over it.
        photoWidget.drawFrame();
        overlayWidget.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoWidget.onDestroy();
        overlayWidget.onDestroy();
    }

    @Override
    public void initWidget() {
        // The photo shares the parent's 1200/2500/1200 timing and its left-in, right-out moves, so
        // the two travel together.
        photoWidget = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        photoWidget.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        photoWidget.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));

        // The overlay holds for 3000 rather than 2500, so its timing differs from the photo's.
        overlayWidget = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        overlayWidget.setEnterAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withCropTopLeft(0.01f, 1).withStartY(0.75f).withStartX(0).build());
        overlayWidget.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1, 0).build());
    }
}
