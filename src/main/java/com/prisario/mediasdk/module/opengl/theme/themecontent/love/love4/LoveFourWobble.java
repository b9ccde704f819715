/*
 * Builds a theme layer that enters from the right and leaves toward the bottom, drawing one child
 * layer whose corners pulse out and back three times while the layer is in its stay phase. init
 * scales the child to the surface, keeps the corner vertices it returns and derives a per-frame
 * step. drawWiget then shifts those vertices by that step each stay frame and pushes them to the
 * child. initWidget must run before init, and init before the first draw, since the child and both
 * arrays come from them.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class LoveFourWobble extends ActionLayer {

    private ActionLayer sprite;
    /**
     * Eight floats, four x,y corner pairs. init replaces this with the array adjustScaling
     * returns, which is then changed in place on every stay frame.
     */
    private float[] vertices = new float[8];
    /**
     * Frames in 500 ms at AppConfig.FRAME_RATE frames per second; for example, at 30 this is 15 frames.
     * Integer division rounds it down.
     */
    private int stepFrames = 500 * AppConfig.FRAME_RATE / 1000;
    private float[] vertexStep = new float[8];

    public LoveFourWobble(int totalTime, boolean isNoZaxis, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 2500, 1200);

        this.stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0)
                        .withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        this.outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2)
                        .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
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

    /**
     * Moves the four pairs by 0.02 in turn left-up, left-down, right-up and right-down, then
     * spreads that change over stepFrames frames. At 30 fps each coordinate moves 0.02 / 15, about
     * 0.0013 per frame.
     */
    private float[] computeVertexStep(float[] original) {
        float step = 0.02f;
        float[] result = new float[8];
        float[] override = new float[8];

        override[0] = original[0] - step;
        override[1] = original[1] + step;

        override[2] = original[2] - step;
        override[3] = original[3] - step;

        override[4] = original[4] + step;
        override[5] = original[5] + step;

        override[6] = original[6] + step;
        override[7] = original[7] - step;

        for (int i = 0; i < result.length; i++) {
            result[i] = (override[i] - original[i]) / stepFrames;
        }
        return result;
    }

    @Override
    public void drawWiget() {
        // Outside the stay phase the vertices are left as they are.
        if (getStatus() == ActionStatus.STAY) {
            // Six windows of stepFrames frames each, counted from stayCount, alternate growing and
            // shrinking, so the corners end where they started; at 30 fps that is 90 frames. Later
            // stay frames leave the vertices unchanged but still send them to the child.
            if (frameIndex < stayCount + stepFrames) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 2) {
                retreatVertices();
            } else if (frameIndex < stayCount + stepFrames * 3) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 4) {
                retreatVertices();
            } else if (frameIndex < stayCount + stepFrames * 5) {
                advanceVertices();
            } else if (frameIndex < stayCount + stepFrames * 6) {
                retreatVertices();
            }
            sprite.setVertex(vertices);
        }

        sprite.drawFrame();
    }

    @Override
    public void init(Bitmap blurBit, Bitmap original, List<Bitmap> bitmap, int surfacewidth, int surfaceheight) {
        super.init(blurBit, original, bitmap, surfacewidth, surfaceheight);
        float scale_width = 0;
        float scale_height = 0;
        if (surfacewidth == surfaceheight) {
            scale_width = 2.8f;
            scale_height = 2.8f;
        } else if (surfacewidth < surfaceheight) {
            scale_width = 2.5f;
            scale_height = 2.5f;
        } else {
            scale_width = 3.5f;
            scale_height = 3.5f;
        }
        sprite.init(bitmap.get(0), surfacewidth, surfaceheight);
        this.vertices = sprite.adjustScaling(surfacewidth, surfaceheight, bitmap.get(0).getWidth(), bitmap.get(0).getHeight(), 0, 0, scale_width, scale_height);
        // The steps depend only on the 0.02 offset and stepFrames, so they come out the same for
        // any vertex values.
        this.vertexStep = computeVertexStep(vertices);
    }

    @Override
    public void initWidget() {
        // The enter time of 1700 is the 1200 ms move plus the 500 ms delay.
        sprite = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        sprite.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).
                withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0, -1, 0, 0).withDelay(500)
                .withVisible(true)));
        sprite.setZView(0);
        sprite.setOutAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true).withAnchor(1, 0).build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sprite.onDestroy();
    }
}
