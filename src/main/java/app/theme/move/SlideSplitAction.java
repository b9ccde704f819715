/*
 * Composes a theme action from its own layer plus four child layers, each fed a bitmap from the
 * list passed to init. The parent and the front layer share the same enter and exit motion, and
 * the fade layer has no stay time. The bottom and slide layers start after a 500 ms delay. While
 * the parent is in its stay phase, drawWiget nudges the slide layer's quad back and forth three
 * times and pushes the new corners to it each frame. initWidget must have built the bottom and
 * slide layers before init and drawWiget use them.
 */
package app.theme.move;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class SlideSplitAction extends ActionLayer {

    private ActionLayer bottomAction;
    private ActionLayer slideAction;
    private ActionLayer frontAction;
    private ActionLayer fadeAction;

    private float[] currentVertices = new float[8];

    /**
     * Frames in half a second, using integer arithmetic: at 30 fps, 30 * 500 / 1000 = 15.
     */
    private int stepFrames = AppConfig.frameRate * 500 / 1000;
    private float[] vertexStep = new float[8];

    public SlideSplitAction(int totalTime, boolean isNoZaxis) {
        // The 1200 and 2500 ms values match the enter and exit animation lengths and the
        // StayAction duration below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2.0f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));

        this.isNoZaxis = isNoZaxis;
        frontAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        frontAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2.0f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        frontAction.setZView(0.0f);

        // This layer has no stay time. Its enter and exit use zero speed with mirrored anchors,
        // (0,1) then (1,0).
        fadeAction = new ActionLayer(totalTime, 1200, 0, 1200, true);
        fadeAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(0.0f, 1.0f).build());
        fadeAction.setZView(0.0f);
        fadeAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
    }

    private void advanceVertices() {
        for (int i = 0; i < currentVertices.length; i++) {
            currentVertices[i] += vertexStep[i];
        }
    }

    private void retreatVertices() {
        // Exact inverse of advanceVertices, so an advance followed by a retreat returns the quad
        // to where it was, up to float rounding.
        for (int i = 0; i < currentVertices.length; i++) {
            currentVertices[i] -= vertexStep[i];
        }
    }

    // Per-frame delta that moves each vertex coordinate by 0.02 over stepFrames frames
    private float[] computeStep(float[] vertices) {
        float[] step = new float[8];
        float[] target = new float[]{
                vertices[0] - 0.02f, vertices[1] + 0.02f,
                vertices[2] - 0.02f, vertices[3] - 0.02f,
                vertices[4] + 0.02f, vertices[5] + 0.02f,
                vertices[6] + 0.02f, vertices[7] - 0.02f
        };
        for (int i = 0; i < 8; i++) {
            // Each target differs from its vertex by exactly ±0.02, so every step is ±0.02 /
            // stepFrames whatever the input. With stepFrames 15, vertices[0] moves by -0.02 / 15 ≈
            // -0.00133 per frame.
            step[i] = (target[i] - vertices[i]) / stepFrames;
        }
        return step;
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // Six windows of stepFrames frames each, counted from stayCount, run in turn: advance,
            // retreat, advance, retreat, advance, retreat. With stepFrames 15 the last window ends
            // at stayCount + 90, the quad is back where it began, and later stay frames leave it
            // unchanged.
            int stayEndFrame = stayCount;
            // During the stay phase the slide layer's vertices swing back and forth, stepFrames frames per swing
            if (frameIndex < stayEndFrame + stepFrames) {
                advanceVertices();
            }
            else if (frameIndex < stayEndFrame + stepFrames * 2) {
                retreatVertices();
            }
            else if (frameIndex < stayEndFrame + stepFrames * 3) {
                advanceVertices();
            }
            else if (frameIndex < stayEndFrame + stepFrames * 4) {
                retreatVertices();
            }
            else if (frameIndex < stayEndFrame + stepFrames * 5) {
                advanceVertices();
            }
            else if (frameIndex < stayEndFrame + stepFrames * 6) {
                retreatVertices();
            }
            // The slide layer receives new corners only during the stay phase; in other phases it
            // keeps the corners it last got.
            slideAction.setVertex(currentVertices);
        }

        // The draw order is front, fade, bottom, slide, so each later layer is drawn after the
        // earlier ones.
        frontAction.drawFrame();
        fadeAction.drawFrame();
        bottomAction.drawFrame();
        slideAction.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap1, List<Bitmap> bitmapList, int width, int height) {
        super.init(bitmap, bitmap1, bitmapList, width, height);
        // bitmapList must hold at least four bitmaps: index 0 goes to front, 3 to fade, 1 to
        // bottom and 2 to slide.
        frontAction.init(bitmapList.get(0), width, height);
        frontAction.setVertex(pos);
        fadeAction.init(bitmapList.get(3), width, height);
        fadeAction.setVertex(pos);
        // downSide uses a strict < for portrait while scale uses <=. A square 1080x1080 frame
        // therefore gets downSide 0.855 but scale 1.4.
        float downSide = width < height ? 0.805f : 0.855f;
        float scale = width <= height ? 1.4f : 2.8f;
        bottomAction.init(bitmapList.get(1), width, height);
        bottomAction.adjustScaling(width, height, bitmapList.get(1).getWidth(),
                bitmapList.get(1).getHeight(), 0f, downSide, scale, scale);

        float side = width <= height ? 0.75f : 0.85f;
        slideAction.init(bitmapList.get(2), width, height);
        // The scaled quad returned here is where the stay oscillation starts, and the step is
        // computed from it afterwards.
        currentVertices = slideAction.adjustScaling(width, height, bitmapList.get(2).getWidth(),
                bitmapList.get(2).getHeight(), side, -0.75f, 4.0f, 4.0f);
        vertexStep = computeStep(currentVertices);
    }

    @Override
    public void initWidget() {
        // The enter length of 1700 covers the 1200 ms move plus its 500 ms delay. This layer's
        // total time is 1200 shorter than the parent's.
        bottomAction = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        bottomAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0f, 1.0f, 0.0f, 0.0f).withDelay(500).withVisible(true)));
        bottomAction.setZView(0.0f);
        bottomAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());

        slideAction = new ActionLayer(totalTime, 1700, 0, 1200, true);
        // Same delayed 1700 ms entry as the bottom layer, but with no stay time.
        slideAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1.0f, 0.0f, 0.0f, 0.0f).withDelay(500).withVisible(true).build());
        slideAction.setZView(0.0f);
        slideAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The children are released after the parent. All four must exist, so initWidget has to
        // have run.
        bottomAction.onDestroy();
        slideAction.onDestroy();
        fadeAction.onDestroy();
        frontAction.onDestroy();
    }
}
