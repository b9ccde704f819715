/*
 * Composes five images into one transition: a static base layer, three layers whose enter
 * animations carry a 500 delay, and a cropped center layer that pulses during the stay phase. The
 * constructor fixes timings and animations and picks the center crop start by aspect ratio. init
 * binds bitmaps 0 to 4 and places every layer with offsets and scales chosen by aspect ratio. It
 * also stores the center layer's vertices in offsets and a per-frame step in stepOffsets, which
 * drawWiget applies while the status is STAY before drawing all five layers.
 */
package transitions;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class PulseStackAction extends ActionLayer {

    private ActionLayer baseLayer;
    private ActionLayer topLayer;
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;
    private ActionLayer centerLayer;
    /**
     * The center layer's eight vertex coordinates as four x,y pairs; init replaces this with the
     * result of adjustScaling, and the step methods then change it in place.
     */
    private float[] offsets = new float[8];// offsets
    /**
     * Per-coordinate step from computeStep; it is zero until init, so earlier stay frames do not
     * move offsets.
     */
    private float[] stepOffsets = new float[8];
    // pulse stay image amount of cut
    private int pulseFrames = AppConfig.FRAME_RATE * 500 / 1000;


    public PulseStackAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f, 0.2f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);


        //texture
        baseLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        baseLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        baseLayer.setZView(0);


        // The top, left and right layers run for duration minus 1200, with 1700 as their second
        // timing argument, which is the 1200 enter animation plus the 500 delay; a duration under
        // 1200 makes enterDuration negative.
        int enterDuration = duration - 1200;
        topLayer = new ActionLayer(enterDuration, 1700, 0, 1200, true);
        topLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0, -1, 0, 0)
                .withDelay(500)
                .withVisible(true)));
        topLayer.setZView(0);


        leftLayer = new ActionLayer(enterDuration, 1700, 0, 1200, true);
        leftLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-1, 0, 0, 0)
                .withDelay(500)
                .withVisible(true).build());
        leftLayer.setZView(0);


        rightLayer = new ActionLayer(enterDuration, 1700, 0, 1200, true);
        rightLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(1, 0, 0, 0)
                .withDelay(500)
                .withVisible(true).build());
        rightLayer.setZView(0);


        // Crop start by aspect: 0.7 for square, 0.6 for portrait, 0.8 for landscape. The crop end
        // here is fixed at 0.7 for every aspect, unlike the cropEnd computed in init.
        float centerStartTime = 0f;
        if (width == height) {
            centerStartTime = 0.7f;
        } else if (width < height) {
            centerStartTime = 0.6f;
        } else {
            centerStartTime = 0.8f;
        }
        float cropEnd =  0.7f;

        centerLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        centerLayer.setZView(0);
        centerLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withCropTopLeft(0.01f, 1f).build());
        centerLayer.getEnterAnimation().withRange(true, centerStartTime, cropEnd);
    }

    /**
     * Moves every coordinate one step along stepOffsets; pulseFrames calls in a row add the full
     * 0.02 shift.
     */
    private void stepForward() {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offsets[i] + stepOffsets[i];
        }
    }

    /**
     * Exact inverse of one stepForward, so equal counts of both calls return offsets to their init
     * values, up to float rounding.
     */
    private void stepBackward() {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offsets[i] - stepOffsets[i];
        }
    }

    /**
     * The target vertices sit 0.02 from pos, with per-index signs of minus, plus, minus, minus,
     * plus, plus, plus, minus, and each step is that gap divided by pulseFrames. For FRAME_RATE
     * 25, pulseFrames is 25*500/1000 = 12, so each step is 0.02/12, about 0.00167.
     */
    private float[] computeStep(float pos[]) {
        float[] pos_ = new float[8];
        float[] origin = new float[]{
                pos[0] - 0.02f, pos[1] + 0.02f,
                pos[2] - 0.02f, pos[3] - 0.02f,
                pos[4] + 0.02f, pos[5] + 0.02f,
                pos[6] + 0.02f, pos[7] - 0.02f
        };
        for (int i = 0; i < 8; i++) {
            pos_[i] = (origin[i] - pos[i]) / pulseFrames;
        }
        return pos_;
    }


    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // grow and shrink the center layer three times at the start of the stay phase
            if (frameIndex < stayCount + pulseFrames) {
                // Windows of pulseFrames frames, starting at stayCount, step forward, back,
                // forward, back, forward, back. With pulseFrames 12 the last window ends before
                // stayCount+72, and later stay frames leave offsets still.
                stepForward();
            } else if (frameIndex < stayCount + 2 * pulseFrames) {
                stepBackward();
            } else if (frameIndex < stayCount + 3 * pulseFrames) {
                stepForward();
            } else if (frameIndex < stayCount + 4 * pulseFrames) {
                stepBackward();
            } else if (frameIndex < stayCount + 5 * pulseFrames) {
                stepForward();
            } else if (frameIndex < stayCount + 6 * pulseFrames) {
                stepBackward();
            }
            // Runs on every stay frame, so the center layer keeps receiving offsets after the
            // pulses end.
            centerLayer.setVertex(offsets);
        }
        // Drawn in the order base, top, left, right, center on every call, whatever the status.
        baseLayer.drawFrame();
        topLayer.drawFrame();
        leftLayer.drawFrame();
        rightLayer.drawFrame();
        centerLayer.drawFrame();

    }

    @Override
    public void init(Bitmap sourceBitmap, Bitmap transferBitmap, List<Bitmap> bitmaps, int width, int height) {
        // Reads bitmaps 0 through 4, so the list needs at least five entries.
        super.init(sourceBitmap, transferBitmap, bitmaps, width, height);


        baseLayer.init(bitmaps.get(0), width, height);
        baseLayer.setVertex(pos);


        // Top layer: scale 3 for square and landscape, 1.5 for portrait.
        float scaleTopX = 0;
        if (width == height) {
            scaleTopX = 3;
        } else if (width < height) {
            scaleTopX = 1.5f;
        } else {
            scaleTopX = 3;
        }
        float scaleTopY = 0;
        if (width == height) {
            scaleTopY = 3;
        } else if (width < height) {
            scaleTopY = 1.5f;
        } else {
            scaleTopY = 3;
        }

        float offsetTopX = 0;
        if (width == height) {
            offsetTopX = 0.58f;
        } else if (width < height) {
            offsetTopX = 0;
        } else {
            offsetTopX = 0.6f;
        }
        float offsetTopY = 0;
        if (width == height) {
            offsetTopY = -0.7f;
        } else if (width < height) {
            offsetTopY = -0.85f;
        } else {
            offsetTopY = -0.6f;
        }

        topLayer.init(bitmaps.get(1), width, height);
        topLayer.adjustScaling(width, height, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(),
                offsetTopX, offsetTopY, scaleTopX, scaleTopY);


        // Left layer: scale 3 for square and landscape, 4 for portrait; x/y offsets are -0.9/-0.5
        // for square, -0.83/-0.4 for portrait and -0.9/-0.4 for landscape.
        float scaleLeftX = 0;
        if (width == height) {
            scaleLeftX = 3f;
        } else if (width < height) {
            scaleLeftX = 4;
        } else {
            scaleLeftX = 3f;
        }
        float scaleLeftY = 0;
        if (width == height) {
            scaleLeftY = 3f;
        } else if (width < height) {
            scaleLeftY = 4;
        } else {
            scaleLeftY = 3f;
        }

        float offsetLeftX = 0;
        if (width == height) {
            offsetLeftX = -0.9f;
        } else if (width < height) {
            offsetLeftX = -0.83f;
        } else {
            offsetLeftX = -0.9f;
        }
        float offsetLeftY = 0;
        if (width == height) {
            offsetLeftY = -0.5f;
        } else if (width < height) {
            offsetLeftY = -0.4f;
        } else {
            offsetLeftY = -0.4f;
        }

        leftLayer.init(bitmaps.get(2), width, height);
        leftLayer.adjustScaling(width, height, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(),
                offsetLeftX, offsetLeftY, scaleLeftX, scaleLeftY);


        // Right layer: same scales as the left layer; x/y offsets are 0.9/0.5 for square, 0.83/0.4
        // for portrait and 0.9/0.2 for landscape.
        float scaleRightX = 0;
        if (width == height) {
            scaleRightX = 3f;
        } else if (width < height) {
            scaleRightX = 4;
        } else {
            scaleRightX = 3f;
        }
        float scaleRightY = 0;
        if (width == height) {
            scaleRightY = 3f;
        } else if (width < height) {
            scaleRightY = 4;
        } else {
            scaleRightY = 3f;
        }

        float offsetRightX = 0;
        if (width == height) {
            offsetRightX = 0.9f;
        } else if (width < height) {
            offsetRightX = 0.83f;
        } else {
            offsetRightX = 0.9f;
        }
        float offsetRightY = 0;
        if (width == height) {
            offsetRightY = 0.5f;
        } else if (width < height) {
            offsetRightY = 0.4f;
        } else {
            offsetRightY = 0.2f;
        }

        rightLayer.init(bitmaps.get(3), width, height);
        rightLayer.adjustScaling(width, height, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(),
                offsetRightX, offsetRightY, scaleRightX, scaleRightY);


        // These values feed the center layer's adjustScaling call: 0.6 and 0.8 for portrait, 0.7
        // and 0.7 for square, 0.8 and 0.7 for landscape.
        float centerStartTime = 0f;
        if (width == height) {
            centerStartTime = 0.7f;
        } else if (width < height) {
            centerStartTime = 0.6f;
        } else {
            centerStartTime = 0.8f;
        }
        float cropEnd = 0;
        if (width == height) {
            cropEnd = 0.7f;
        } else if (width < height) {
            cropEnd = 0.8f;
        } else {
            cropEnd = 0.7f;
        }

        float scaleCenterX = 0;
        if (width == height) {
            scaleCenterX = 3f;
        } else if (width < height) {
            scaleCenterX = 3;
        } else {
            scaleCenterX = 3f;
        }
        float scaleCenterY = 0;
        if (width == height) {
            scaleCenterY = 3f;
        } else if (width < height) {
            scaleCenterY = 3;
        } else {
            scaleCenterY = 3f;
        }

        centerLayer.init(bitmaps.get(4), width, height);
        // centerStartTime and cropEnd go in as the x and y offsets, and the returned vertex array
        // becomes offsets; it must be assigned before computeStep derives stepOffsets from it.
        offsets = centerLayer.adjustScaling(width, height, bitmaps.get(4).getWidth(), bitmaps.get(4).getHeight(),
                centerStartTime, cropEnd, scaleCenterX, scaleCenterY);
        stepOffsets = computeStep(offsets);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseLayer.onDestroy();
        topLayer.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
        centerLayer.onDestroy();
    }
}
