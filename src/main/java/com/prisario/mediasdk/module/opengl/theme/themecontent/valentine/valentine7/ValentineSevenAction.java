/*
 * Drives three child image layers inside one animated layer and makes them pulse while the stay
 * phase runs. initWidget creates the three children, init then loads their bitmaps, fixes each
 * quad's vertices and precomputes a per-frame step for each, and drawWiget applies the steps and
 * draws the children each frame. The vertex and offset arrays are shared between init and
 * drawWiget, so init must run before the first draw. Every layer and animation here uses the same
 * z offset of -2.5.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;
import config.AppConfig;

public class ValentineSevenAction extends ActionLayer {
    private ActionLayer leftView;
    private ActionLayer centerView;
    private ActionLayer rightView;

    /**
     * Number of frames in half a second, in integer math: at 30 fps it is 30 * 500 / 1000 = 15.
     */
    private int stepFrames = AppConfig.frameRate * 500 / 1000;
    /**
     * Current corners of each child's quad as four x,y pairs; init replaces these arrays and
     * drawWiget moves them in place.
     */
    private float[] leftVertices = new float[8];
    private float[] centerVertices = new float[8];
    private float[] rightVertices = new float[8];

    /**
     * Per-frame change for each vertex coordinate, derived in init from the vertices above.
     */
    private float[] leftOffsets = new float[8];
    private float[] centerOffsets = new float[8];
    private float[] rightOffsets = new float[8];

    public ValentineSevenAction(int duration, int glWidth, int glHeight) {
        // The three timing values 1200, 1800, 1200 match the 1200 ms enter and out builders and
        // the 1800 stay spring below.
        super(duration, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, glWidth, glHeight);
        this.stayAction.setZOffset(-2.5f);
        // Enter turns the layer a full 360 degrees about Y while translating; out turns it a full
        // 360 degrees about Z.
        this.enterAnimation = new ActionBuilder(1200)
                .translate(2, 0, 0, 0)
                .rotate(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360)
                .zOffset(-2.5f).build();
        this.outAnimation=new ActionBuilder(1200)
                .translate(0,0f,-2f,2f)
                .rotate(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                .viewSize(glWidth,glHeight)
                .zOffset(-2.5f)
                .build();
    }

    /**
     * Moves every quad one step toward its enlarged shape; stepFrames calls in a row add the whole
     * 0.02 growth, apart from float rounding.
     */
    private void advanceVertices() {
        for (int i = 0; i < 8; i++) {
            leftVertices[i] += leftOffsets[i];
            centerVertices[i] += centerOffsets[i];
            rightVertices[i] += rightOffsets[i];
        }
    }

    /**
     * Inverse of advanceVertices: subtracts the same steps, shrinking each quad one step back.
     */
    private void retreatVertices() {
        for (int i = 0; i < 8; i++) {
            leftVertices[i] -= leftOffsets[i];
            centerVertices[i] -= centerOffsets[i];
            rightVertices[i] -= rightOffsets[i];
        }
    }

    // Per-frame step that enlarges the quad by 0.02 on each side over stepFrames frames.
    private float[] computeOffsets(float[] values) {
        float[] offsets = new float[8];
        // Target corners: pairs 0 and 1 move left (x - 0.02), pairs 2 and 3 move right, pairs 0
        // and 2 move up (y + 0.02), pairs 1 and 3 move down.
        float[] floats = new float[]{
                values[0] - 0.02f, values[1] + 0.02f,
                values[2] - 0.02f, values[3] - 0.02f,
                values[4] + 0.02f, values[5] + 0.02f,
                values[6] + 0.02f, values[7] - 0.02f
        };
        for (int i = 0; i < 8; i++) {
            // Each step is the distance to the target over stepFrames: with x = -0.3 and
            // stepFrames = 15 the step is -0.02 / 15, about -0.00133 per frame.
            offsets[i] = (floats[i] - values[i]) / stepFrames;
        }
        return offsets;
    }

    @Override
    public void drawWiget() {
        // Outside STAY only the children's own animations run; inside it, each window of
        // stepFrames frames counted from stayCount grows or shrinks the quads, and after six
        // windows they stay at their starting size.
        if (getStatus() == ActionStatus.STAY) {
            // Pulse the three images three times during the stay phase.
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
            // Vertices are pushed to the children on every STAY frame, including frames after the
            // six windows.
            leftView.setVertex(leftVertices);
            centerView.setVertex(centerVertices);
            rightView.setVertex(rightVertices);
        }
        // Children are drawn every frame whatever the status, so their fade in and fade out play
        // during enter and out.
        leftView.drawFrame();
        centerView.drawFrame();
        rightView.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmapBg, List<Bitmap> bitmaps, int width, int height) {
        // Parent setup comes first; the children used below must already exist from initWidget,
        // and bitmaps needs at least two entries.
        super.init(bitmap, bitmapBg, bitmaps, width, height);
        leftView.init(bitmaps.get(0), width, height);
        // Scale factor is 7 only for a square output and 6 otherwise.
        float scaleWidth = 6;
        if (width < height) {
            scaleWidth = 6;
        } else if (width == height) {
            scaleWidth = 7;
        }
        // The three placements differ only in the first position argument (-0.5, 0, 0.5); each
        // offset array is computed right after, from the vertices just returned.
        leftVertices = leftView.adjustScaling(width, height,
                bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), -0.5f, 0.8f, scaleWidth, scaleWidth);
        leftOffsets = computeOffsets(leftVertices);
        centerView.init(bitmaps.get(1), width, height);
        centerVertices = centerView.adjustScaling(width, height,
                bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0f, 0.8f, scaleWidth, scaleWidth);
        centerOffsets = computeOffsets(centerVertices);
        rightView.init(bitmaps.get(0), width, height);
        rightVertices = rightView.adjustScaling(width, height,
                bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.5f, 0.8f, scaleWidth, scaleWidth);
        rightOffsets = computeOffsets(rightVertices);
    }

    @Override
    public void initWidget() {
        // Each child fades its alpha from 0 to 1 on entry and from 1 to 0 on exit over 1200, at
        // the same -2.5 depth as this layer.
        leftView = new ActionLayer(totalTime,1200, 2500, 1200);
        leftView.setZView(-2.5f);
        leftView.setEnterAnimation(new ActionBuilder(1200).zOffset(-2.5f).alpha(0, 1).build());
        leftView.setOutAnimation(new ActionBuilder(1200).alpha(1,0).zOffset(-2.5f).build());
        centerView = new ActionLayer(totalTime,1200, 2500, 1200);
        centerView.setZView(-2.5f);
        centerView.setEnterAnimation(new ActionBuilder(1200).zOffset(-2.5f).alpha(0, 1).build());
        centerView.setOutAnimation(new ActionBuilder(1200).alpha(1,0).zOffset(-2.5f).build());
        rightView = new ActionLayer(totalTime,1200, 2500, 1200);
        rightView.setZView(-2.5f);
        rightView.setEnterAnimation(new ActionBuilder(1200).zOffset(-2.5f).alpha(0, 1).build());
        rightView.setOutAnimation(new ActionBuilder(1200).alpha(1,0).zOffset(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        // Releases this layer first, then each child.
        super.onDestroy();
        leftView.onDestroy();
        centerView.onDestroy();
        rightView.onDestroy();
    }
}
