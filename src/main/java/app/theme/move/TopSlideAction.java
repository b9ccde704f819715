/*
 * Builds a four-layer transition with a TOP enter and LEFT out orientation, adding an out-and-back
 * shake to the top child. The constructor configures this layer and its front and back children,
 * and initWidget creates the bottom and top children. init gives each child a bitmap from frames,
 * resets pos to a full quad for front and back, and derives the shake step from the top child's
 * corners. During STAY, drawWiget shifts those corners before drawing all four children.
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

public class TopSlideAction extends ActionLayer {
    private ActionLayer frontView, backView, topView, bottomView;
    /**
     * Top child's corners as x,y pairs; init points this at the array adjustScalingWithOrientation
     * returns, and the shake edits it in place.
     */
    private float[] vertices = new float[8];
    /**
     * At a FRAME_RATE of 60 this is 500 * 60 / 1000 = 30 frames per shake window.
     */
    private int shakeFrameCount = 500 * AppConfig.FRAME_RATE / 1000;
    private float[] shakeStep = new float[8];

    public TopSlideAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3f, 6f / 60, 1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));

        this.isNoZaxis = isNoZaxis;

        frontView = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontView.setEnterAnimation(
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        frontView.setOutAnimation(
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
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
            // Each entry is ±0.02 over shakeFrameCount; at 30 frames the first x coordinate moves
            // by about -0.00067 per add frame, and the first y by about +0.00067.
            shakeStep[i] = (shakeVertices[i] - vertices[i]) / shakeFrameCount;
        }
        return shakeStep;
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // Windows 1, 3 and 5 after stayCount push the corners out, and windows 2, 4 and 6 pull
            // them back by equal amounts. By stayCount + 6 * shakeFrameCount they are back at rest
            // and no branch matches.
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
            // Set on every STAY frame, so the top child follows each shifted position.
            topView.setVertex(vertices);
        }
        frontView.drawFrame();
        backView.drawFrame();
        // The top child is drawn last, after the bottom child.
        bottomView.drawFrame();
        topView.drawFrame();
    }

    @Override
    public void init(Bitmap front, Bitmap back, List<Bitmap> frames, int w, int h) {
        super.init(front, back, frames, w, h);
        // Portrait gives -0.805 and 2f, and landscape gives -0.855 and 4f; with w equal to h
        // neither test holds, giving -0.855 and 2f.
        float bottomScale = w < h ? -0.805f : -0.855f;
        float bottomScale2 = w > h ? 4f : 2f;

        bottomView.init(frames.get(1), w, h);
        bottomView.adjustScaling(w, h, frames.get(1).getWidth(), frames.get(1).getHeight(), 0, bottomScale, bottomScale2, bottomScale2);


        // Only strict portrait gets 3.5f; landscape and square surfaces get 3f.
        float topScale = w < h ? 3.5f : 3f;

        topView.init(frames.get(2), w, h);
        vertices = topView.adjustScalingWithOrientation(w, h, frames.get(2).getWidth(), frames.get(2).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, 0.7f, topScale);

        frontView.init(frames.get(0), w, h);
        // Overwritten after super.init with the corners (-1,1), (-1,-1), (1,1), (1,-1), so front
        // and back always use this quad whatever super.init left in pos.
        pos = new float[]{-1, 1, -1, -1, 1, 1, 1, -1};
        frontView.setVertex(pos);
        backView.init(frames.get(3), w, h);
        backView.setVertex(pos);

        // Run last, from the corners returned above; for corners ordered like pos the offsets
        // point outward, for example (-1,1) heads toward (-1.02,1.02).
        shakeStep = computeShakeStep(vertices);
    }

    @Override
    public void initWidget() {
        // bottomView and topView exist only after this runs, and init, drawWiget and onDestroy all
        // dereference them, so it must come first.
        bottomView = new ActionLayer(totalTime - 1200, 1200, 2500, 1200, true);
        bottomView.setEnterAnimation(
                new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, -1, 0, 0).withDelay(500).withVisible(true)));
        bottomView.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        bottomView.setZView(-0.0f);
        topView = new ActionLayer(totalTime, 1200, 0, 1200, true);
        topView.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(1, 0, 0, 0).build());

        topView.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(0, 0, 1, 0).build());
        topView.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bottomView.onDestroy();
        topView.onDestroy();
        frontView.onDestroy();
        backView.onDestroy();
    }
}
