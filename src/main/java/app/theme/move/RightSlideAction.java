/*
 * Builds a four-layer transition with a RIGHT enter and BOTTOM out orientation, and makes one
 * child pulse. The constructor configures this layer plus its front and back children, while
 * initWidget creates the left and right children. init gives each child a bitmap from frames,
 * sizes it, and keeps the right child's corner array to derive a per-frame shake step. In the STAY
 * status drawWiget moves those corners out and back over six equal windows, then draws all four
 * children.
 */
package app.theme.move;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class RightSlideAction extends ActionLayer {
    private ActionLayer frontView, backView, leftView, rightView;
    /**
     * Four corners as x,y pairs for the right child; init replaces it with the array adjustScaling
     * returns, which the shake then edits in place.
     */
    private float[] vertices = new float[8];
    /**
     * 500 ms in frames: a FRAME_RATE of 30 gives 500 * 30 / 1000 = 15, and integer division turns
     * 25 fps into 12.
     */
    private int shakeFrameCount = 500 * AppConfig.FRAME_RATE / 1000;
    private float[] shakeStep = new float[8];

    public RightSlideAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 6f / 60, 1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));

        this.isNoZaxis = isNoZaxis;
        frontView = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontView.setEnterAnimation(
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT)));
        frontView.setOutAnimation(
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        frontView.setZView(0);
        backView = new ActionLayer(totalTime, 1200, 0, 1200, true);
        backView.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(0, 1).build());
        backView.setZView(0);
        backView.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }

    private void addShakeStep() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += shakeStep[i];
        }
    }

    private void subtractShakeStep() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= shakeStep[i];
        }
    }

    // Per-frame offset that pushes each corner 0.02 outward over shakeFrameCount frames
    private float[] computeShakeStep(float[] vertices) {
        float[] shakeStep = new float[8];
        float[] shakeVertices = new float[]{vertices[0] - 0.02f, vertices[1] + 0.02f,
                vertices[2] - 0.02f, vertices[3] - 0.02f,
                vertices[4] + 0.02f, vertices[5] + 0.02f,
                vertices[6] + 0.02f, vertices[7] - 0.02f};
        for (int i = 0; i < shakeStep.length; i++) {
            // Dividing the 0.02 target offset by shakeFrameCount makes one full add window move
            // each coordinate 0.02; at 15 frames that is about 0.00133 per frame.
            shakeStep[i] = (shakeVertices[i] - vertices[i]) / shakeFrameCount;
        }
        return shakeStep;
    }


    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // Six windows of shakeFrameCount frames, starting at stayCount, alternate add and
            // subtract for three out-and-back pulses. Each add window is matched by an equal
            // subtract window, so the corners end where they began and later STAY frames leave
            // them alone; at 15 frames the shake spans stayCount to stayCount + 89.
            if (frameIndex < stayCount + shakeFrameCount) {
                addShakeStep();
            } else if (frameIndex < stayCount + shakeFrameCount * 2) {
                subtractShakeStep();
            } else if (frameIndex < stayCount + shakeFrameCount * 3) {
                addShakeStep();
            } else if (frameIndex < stayCount + shakeFrameCount * 4) {
                subtractShakeStep();
            } else if (frameIndex < stayCount + shakeFrameCount * 5) {
                addShakeStep();
            } else if (frameIndex < stayCount + shakeFrameCount * 6) {
                subtractShakeStep();
            }
            // Pushed every STAY frame, so the right child also gets the settled corners after the
            // shake ends.
            rightView.setVertex(vertices);
        }
        frontView.drawFrame();
        backView.drawFrame();
        leftView.drawFrame();
        rightView.drawFrame();
    }

    @Override
    public void init(Bitmap front, Bitmap back, List<Bitmap> frames, int w, int h) {
        // frames needs at least four bitmaps; index 0 feeds front, 3 back, 1 left and 2 right.
        super.init(front, back, frames, w, h);
        frontView.init(frames.get(0), w, h);
        frontView.setVertex(pos);
        backView.init(frames.get(3), w, h);
        backView.setVertex(pos);
        // Portrait gives 0.805 and 1.4f, and landscape gives 0.855 and 2.8f; a square surface
        // fails both tests and takes 0.855 with 1.4f.
        float leftScale = w < h ? 0.805f : 0.855f;
        float leftScale2 = w > h ? 2.8f : 1.4f;

        leftView.init(frames.get(1), w, h);
        leftView.adjustScaling(w, h, frames.get(1).getWidth(), frames.get(1).getHeight(), 0, leftScale, leftScale2, leftScale2);

        // A square surface takes both else branches: 0.80 and -0.75.
        float rightH1 = w > h ? 0.85f : 0.80f;
        float rightH2 = w < h ? -0.850f : -0.75f;
        rightView.init(frames.get(2), w, h);
        vertices = rightView.adjustScaling(w, h, frames.get(2).getWidth(), frames.get(2).getHeight(), rightH1, rightH2, 4f, 4f);
        // Must follow the scaling call, because the step is measured from the corners
        // adjustScaling just returned.
        shakeStep = computeShakeStep(vertices);
    }

    @Override
    public void initWidget() {
        // leftView and rightView are created only here, so this has to run before init, drawWiget
        // or onDestroy reach them.
        leftView = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        leftView.setEnterAnimation(
                new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, 1, 0, 0).withDelay(500).withVisible(true)));
        leftView.setZView(0);
        leftView.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        rightView = new ActionLayer(totalTime, 1700, 0, 1200, true);
        rightView.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(1, 0, 0, 0).withDelay(500).withVisible(true).build());
        rightView.setZView(0);
        rightView.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftView.onDestroy();
        rightView.onDestroy();
        frontView.onDestroy();
        backView.onDestroy();
    }
}
