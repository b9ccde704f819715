/*
 * Builds a four-layer theme action whose parent enters from the top and leaves to the left; all
 * child layers are created in the constructor. init gives each child a bitmap from the list and
 * replaces the inherited pos with a full-screen quad shared by the top and frame layers. It also
 * scales the bottom and slide layers by screen orientation. During the parent's stay phase,
 * drawWiget swings the leftFadeAction quad back and forth three times before drawing the children.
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

public class SlideVerticalAction extends ActionLayer {

    private ActionLayer topAction;
    private ActionLayer bottomSlideAction;
    private ActionLayer leftFadeAction;
    private ActionLayer frameAction;

    private float[] currentVertices = new float[8];

    /**
     * Frames per half-second swing, using integer division: at 25 fps, 25 * 500 / 1000 = 12.
     */
    private int stepFrames = AppConfig.frameRate * 500 / 1000;
    private float[] vertexStep = new float[8];

    public SlideVerticalAction(int totalTime, boolean isNoZaxis) {
        // Enter and exit last 1200 ms with a 2500 ms stay, matching the animation and StayAction
        // lengths below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2.0f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));

        this.isNoZaxis = isNoZaxis;
        // This layer follows the parent's timing and its top-entry, left-exit motion.
        topAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        topAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2.0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        topAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2.0f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        topAction.setZView(0.0f);

        frameAction = new ActionLayer(totalTime, 1200, 0, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(0.0f, 1.0f).build());
        frameAction.setZView(0.0f);
        frameAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());

        // Total time is 1200 shorter than the parent's. The entry is delayed by 500 ms and comes
        // from the bottom.
        bottomSlideAction = new ActionLayer(totalTime - 1200, 1200, 2500, 1200, true);
        bottomSlideAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0f, -1.0f, 0.0f, 0.0f).withDelay(500).withVisible(true)));
        bottomSlideAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        // -0.0f compares equal to 0.0f, so this layer's depth matches the other layers'.
        bottomSlideAction.setZView(-0.0f);

        // Zero-speed entry and exit with no stay time. Only the bounds change: on x at entry and
        // on the third component at exit.
        leftFadeAction = new ActionLayer(totalTime, 1200, 0, 1200, true);
        leftFadeAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(-1f, 0f, 0f, 0f).build());
        leftFadeAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(0f, 0f, -1.0f, 0f).build());
        leftFadeAction.setZView(0.0f);
    }

    private void advanceVertices() {
        for (int i = 0; i < currentVertices.length; i++) {
            currentVertices[i] += vertexStep[i];
        }
    }

    private void retreatVertices() {
        // Exact inverse of advanceVertices, so paired calls cancel out, up to float rounding.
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
            // Every step is ±0.02 / stepFrames. With stepFrames 12, vertices[1] gains 0.02 / 12 ≈
            // 0.00167 per frame.
            step[i] = (target[i] - vertices[i]) / stepFrames;
        }
        return step;
    }

    @Override
    public void drawFrame() {
        super.drawFrame();
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // The windows run from stayCount in steps of stepFrames. After the sixth window,
            // ending at stayCount + 72 with 12 frames per step, the quad is back at its start and
            // is no longer moved.
            int stayEndFrame = stayCount;

            // During the stay phase the vertices swing back and forth, stepFrames frames per swing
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

            // Only leftFadeAction is animated this way; outside the stay phase it keeps the
            // corners it last got.
            leftFadeAction.setVertex(currentVertices);
        }

        // frameAction is drawn last so it sits over the other layers.
        topAction.drawFrame();
        bottomSlideAction.drawFrame();
        leftFadeAction.drawFrame();
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap1, List<Bitmap> bitmapList, int width, int height) {
        super.init(bitmap, bitmap1, bitmapList, width, height);
        // The offsets here are negative: -0.805 when width < height, else -0.855. Scale is 2 when
        // width <= height, else 4.
        float downSide = width < height ? -0.805f : -0.855f;
        float scale = width <= height ? 2f : 4.0f;
        bottomSlideAction.init(bitmapList.get(1), width, height);
        bottomSlideAction.adjustScaling(width, height, bitmapList.get(1).getWidth(),
                bitmapList.get(1).getHeight(), 0f, downSide, scale, scale);

        // The test is a strict <, so a square frame gets side 3.0.
        float side = width < height ? 3.5f : 3.0f;
        leftFadeAction.init(bitmapList.get(2), width, height);
        // The quad scaled toward the bottom orientation becomes the start of the oscillation.
        currentVertices = leftFadeAction.adjustScalingWithOrientation(width, height, bitmapList.get(2).getWidth(), bitmapList.get(2).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM, -0.7f, side);

        topAction.init(bitmapList.get(0), width, height);
        // Corners (-1,1), (-1,-1), (1,1) and (1,-1) span the full range. This replaces the pos set
        // by super.init, and the same array goes to both topAction and frameAction.
        pos = new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f,
        };
        topAction.setVertex(pos);

        frameAction.init(bitmapList.get(3), width, height);
        frameAction.setVertex(pos);

        // The step is computed only after currentVertices holds the scaled quad; an earlier call
        // would work from the field's initial array.
        vertexStep = computeStep(currentVertices);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent is released first, then the four children built in the constructor.
        bottomSlideAction.onDestroy();
        leftFadeAction.onDestroy();
        frameAction.onDestroy();
        topAction.onDestroy();
    }
}
