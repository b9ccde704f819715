/*
 * Builds a front and back layer transition in which, while the outer action's status is STAY, the
 * back layer's eight vertex values are nudged back and forth. init takes the eight values that
 * adjustScaling returns as the resting offsets and derives a per-frame delta for each. drawWiget
 * then adds or subtracts those deltas in fixed windows of stepFrames frames and pushes the array
 * to the back layer before drawing both layers. offsets and stepDeltas are state shared between
 * init and drawWiget, so init must run first.
 */
package transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class ShakeTransitionAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;
    /**
     * Holds zeros until init replaces it with the result of adjustScaling; drawWiget then changes
     * it in place.
     */
    private float[] offsets = new float[8];
    private int stepFrames;
    private float[] stepDeltas;

    public ShakeTransitionAction(int duration, boolean isNoZaxis, int superSampleWidth, int superSampleHeight) {
        super(duration, 1200, duration - 1200, 1200);
        // Integer arithmetic gives the frame count for half a second, rounded down: at 30 frames
        // per second this is 15, at 25 it is 12500/1000 = 12.
        stepFrames = AppConfig.FRAME_RATE * 500 / 1000;

        stepDeltas = new float[8];
        stayAction = new StayAction(stayTime, true, 2f, 0.1f, 1);
        this.isNoZaxis = isNoZaxis;
        frontLayer = new ActionLayer(duration, 1200, stayTime, 1200, true);
        frontLayer.setZView(0);
        // Unlike the front layer, the back layer is built with duration - 1200 as its first
        // argument.
        backLayer = new ActionLayer(duration - 1200, 1200, 0, 1200, true);
        backLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1, 0, 0).withVisible(true).build());
        backLayer.setZView(0);
        backLayer.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0).build());
    }

    /**
     * Moves each offset one step toward the shifted target; retreatOffsets undoes exactly one such
     * step.
     */
    private void advanceOffsets() {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offsets[i] + stepDeltas[i];
        }
    }

    private void retreatOffsets() {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offsets[i] - stepDeltas[i];
        }
    }

    // Per-frame change that shifts each vertex by 0.02 over stepFrames frames.
    private float[] computeStepDeltas(float[] start) {
        float[] returnOffset = new float[8];
        // The signs per element are -,+,-,-,+,+,+,-, so each entry differs from start by 0.02;
        // with stepFrames at 15 each delta is ±0.02/15, about 0.00133.
        float[] end = {start[0] - 0.02f, start[1] + 0.02f, start[2] - 0.02f, start[3] - 0.02f, start[4] + 0.02f,
                start[5] + 0.02f, start[6] + 0.02f, start[7] - 0.02f,};
        for (int i = 0; i < 8; i++) {
            float d = end[i] - start[i];
            returnOffset[i] = d / this.stepFrames;
        }
        return returnOffset;
    }

    @Override
    public void drawWiget() {

        // During the stay phase the back layer is shaken back and forth three times.
        if (getStatus() == ActionStatus.STAY) {
            // Windows are counted from stayCount: frames from stayCount up to stayCount+stepFrames
            // advance, the next window retreats, and so on for six windows. After the sixth window
            // no branch matches, and offsets keep their last value, which equals the start up to
            // float rounding.
            if (this.frameIndex < this.stayCount + this.stepFrames) {
                advanceOffsets();
            } else if (this.frameIndex < this.stayCount + this.stepFrames * 2) {
                retreatOffsets();
            } else if (this.frameIndex < this.stayCount + this.stepFrames * 3) {
                advanceOffsets();
            } else if (this.frameIndex < this.stayCount + this.stepFrames * 4) {
                retreatOffsets();
            } else if (this.frameIndex < this.stayCount + this.stepFrames * 5) {
                advanceOffsets();
            } else if (this.frameIndex < this.stayCount + this.stepFrames * 6) {
                retreatOffsets();
            }
            // setVertex is called only during STAY; in other statuses this method leaves the back
            // layer's vertices alone.
            backLayer.setVertex(offsets);
        }
        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap last, Bitmap current, List<Bitmap> bitmaps, int superSampleWidth,
            int superSampleHeight) {
        super.init(last, current, bitmaps, superSampleWidth, superSampleHeight);
        frontLayer.init(bitmaps.get(0), superSampleWidth, superSampleHeight);
        frontLayer.setVertex(pos);
        float xInterval = (superSampleWidth == superSampleHeight) ? 3 : (superSampleWidth < superSampleHeight) ?
                3 :
                4;
        float yInterval = (superSampleWidth == superSampleHeight) ? 3 : (superSampleWidth < superSampleHeight) ?
                3 :
                4;
        float offsetX = (superSampleWidth == superSampleHeight) ? 0.72f : (superSampleWidth < superSampleHeight) ?
                0.69f :
                0.86f;
        // Portrait uses 0.74 here, where FadeTransitionAction uses 0.78 for the same case.
        float offsetY = (superSampleWidth == superSampleHeight) ? 0.68f : (superSampleWidth < superSampleHeight) ?
                0.74f :
                0.73f;

        backLayer.init(bitmaps.get(1), superSampleWidth, superSampleHeight);
        // The returned array becomes the resting offsets, and the deltas must be computed from it
        // after this call, not from the zero-filled initial array.
        offsets = backLayer.adjustScaling(superSampleWidth, superSampleHeight, bitmaps.get(1).getWidth(),
                bitmaps.get(1).getHeight(), offsetX, offsetY, xInterval, yInterval);
        stepDeltas = computeStepDeltas(offsets);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backLayer.onDestroy();
        frontLayer.onDestroy();
    }
}
