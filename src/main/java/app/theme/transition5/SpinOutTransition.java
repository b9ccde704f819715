/*
 * Runs a two-picture transition. The outer layer enters from bounds 2,-2 rotating 0 to 360 about
 * X_ANXIS_RE, stays with a ROTATE_X spring, and leaves toward 0,2 rotating 0 to 180. initWidget
 * builds a front and a back child layer. init scales both, keeps the front layer's vertices and
 * derives a per-frame step from them. While the status is STAY, drawWiget nudges those vertices
 * back and forth in six phases of duration frames, then pushes them into the front layer before
 * drawing front and then back.
 */
package app.theme.transition5;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import config.AppConfig;
import animation.SpringAnimation;

import java.util.List;

public class SpinOutTransition extends ActionLayer {
    private ActionLayer backView;
    private ActionLayer frontView;
    private float[] frontVertices = new float[8];
    /**
     * Frames per swing phase, computed in integer arithmetic. At a FRAME_RATE of 30 this is
     * 30*500/1000 = 15; at 25, 12500/1000 truncates to 12.
     */
    private int duration = AppConfig.FRAME_RATE * 500 / 1000;
    private float[] frontStep = new float[8];

    public SpinOutTransition(int totalTime, int windowWidth, int windowHeight) {
        super(totalTime, 1200, 1800, 1200);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(2.0f, -2f, 0f, 0f)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X);
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0f, 0f, 0f, 2f)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180).build();
    }

    /**
     * Moves the front vertices forward by one step. reverse undoes exactly one such step, so equal
     * counts of each cancel out.
     */
    private void advance() {
        for (int i = 0; i < frontVertices.length; i++)
            frontVertices[i] += frontStep[i];
    }

    private void reverse() {
        for (int i = 0; i < frontVertices.length; i++)
            frontVertices[i] -= frontStep[i];
    }

    // Per-frame offset that moves each vertex 0.02 outward over one swing phase.
    private float[] computeStep(float[] v) {
        float[] step = new float[8];
        float[] target = new float[]{v[0] - 0.02f, v[1] + 0.02f, v[2] - 0.02f, v[3] - 0.02f, v[4] + 0.02f, v[5] + 0.02f, v[6] + 0.02f, v[7] - 0.02f};
        // Since target[i] - v[i] is ±0.02 up to float rounding, each step is ±0.02/duration
        // whatever v holds. With duration 15 that is about 0.00133 per frame.
        for (int i = 0; i < 8; i++)
            step[i] = (target[i] - v[i]) / duration;
        return step;
    }

    @Override
    public void drawWiget() {
        // Only the stay phase swings. Phases 1, 3 and 5 advance and phases 2, 4 and 6 reverse, so
        // 6*duration frames past stayCount the vertices are back at their start up to rounding.
        // After that they stop changing, though setVertex still runs every frame.
        if (getStatus() == ActionStatus.STAY) {
            if (frameIndex < stayCount + duration) {
                advance();
            } else if (frameIndex < stayCount + 2 * duration) {
                reverse();
            } else if (frameIndex < stayCount + 3 * duration) {
                advance();
            } else if (frameIndex < stayCount + 4 * duration) {
                reverse();
            } else if (frameIndex < stayCount + 5 * duration) {
                advance();
            } else if (frameIndex < stayCount + 6 * duration) {
                reverse();
            }
            frontView.setVertex(frontVertices);
        }
        frontView.drawFrame();
        backView.drawFrame();
    }

    @Override
    public void init(Bitmap background, Bitmap mask, List<Bitmap> bitmaps, int windowWidth, int windowHeight) {
        super.init(background, mask, bitmaps, windowWidth, windowHeight);
        float factor;
        // Portrait and square windows use factor 4, landscape windows 3. For example, 1080x1920
        // gives factor 4, xStart -0.75 and xEnd 0.8.
        if (windowWidth <= windowHeight) {
            factor = 4;
        } else {
            factor = 3;
        }
        float xStart = windowWidth <= windowHeight ? -0.75f : -0.7f;
        float xEnd = windowWidth < windowHeight ? 0.8f : windowWidth == windowHeight ? 0.75f : 0.7f;
        // frontView and backView come from initWidget, which must have run first. bitmaps needs at
        // least two entries.
        frontView.init(bitmaps.get(0), windowWidth, windowHeight);
        // The returned vertex array replaces frontVertices and becomes the base that the swing
        // steps from.
        frontVertices = frontView.adjustScaling(windowWidth, windowHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), xStart, xEnd, factor, factor);
        // The back layer reuses these variables with its own range: 0.65 to -0.8 for portrait,
        // otherwise 0.8 to -0.65.
        xStart = windowWidth < windowHeight ? 0.65f : 0.8f;
        xEnd = windowWidth < windowHeight ? -0.8f : -0.65f;

        backView.init(bitmaps.get(1), windowWidth, windowHeight);
        backView.adjustScaling(windowWidth, windowHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), xStart, xEnd, 4, 4);
        frontStep = computeStep(frontVertices);
    }

    @Override
    public void initWidget() {
        // The front layer uses 2500 against 3000 for the back and carries the extra true flag. Its
        // enter and out keep speed 0 and stay visible.
        frontView = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontView.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(0.0f, 1.0f, 0f, 0f).build());
        frontView.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withAnchor(1f, 0f).build());
        frontView.setZView(0);

        backView = new ActionLayer(totalTime, 1200, 3000, 1200);
        // The back layer sits at z -2.5 and moves at speed -2.5 in both its enter and out, unlike
        // the front layer at z 0.
        backView.setZView(-2.5f);
        backView.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withBoundsCopy(-1.0f, 0f, 0f, 0f).withAnchor(0f, 1f).build());
        backView.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0f).withSpeed(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frontView.onDestroy();
        backView.onDestroy();
    }
}
