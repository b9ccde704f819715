/*
 * Composes four images into one timed transition: a static base layer, two layers whose enter
 * animations carry a 500 delay, and a cropped fourth layer that pulses during the stay phase. The
 * constructor fixes each layer's timings and enter animation. init binds bitmaps 0 to 3 and places
 * each layer with offsets and scales chosen by aspect ratio, then stores the fourth layer's
 * vertices in offsets along with a per-frame step. drawWiget applies those steps while the status
 * is STAY, then draws the layers in a fixed order.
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

public class PulseSlideAction extends ActionLayer {

    private ActionLayer baseLayer;
    private ActionLayer topLayer;
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;
    private float[] offsets = new float[8];// 各顶点的偏移量列表
    /**
     * Per-frame change for each coordinate, set once in init by computeStep; it is all zero until
     * then, so stay frames before init leave offsets unchanged.
     */
    private float[] stepOffsets = new float[8];
    // 脉冲的时候、停留图片所要分解的份数
    private int pulseFrames = AppConfig.FRAME_RATE * 500 / 1000;


    /**
     * width and height only choose the fourth layer's crop start. The delayed layers get 1700 as
     * their second timing argument, which equals their 1200 enter animation plus the 500 delay.
     */
    public PulseSlideAction(int duration, boolean isNoZaxis, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);


        //texture
        baseLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        baseLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).build());
        baseLayer.setZView(0);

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
                .withVisible(true)
                .build());
        leftLayer.setZView(0);

        float centerStartTime = 0f;
        // Square frames give 0.7, portrait 0.6 and landscape 0.8; a 1080x1920 frame has width <
        // height, so it gets 0.6. init reuses the same three values for offsetRightX.
        if (width == height) {
            centerStartTime = 0.7f;
        } else if (width < height) {
            centerStartTime = 0.6f;
        } else {
            centerStartTime = 0.8f;
        }

        rightLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        rightLayer.setZView(0);
        rightLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withCropTopLeft(0.01f, 1f).build());
        rightLayer.getEnterAnimation().withRange(true, centerStartTime, 0.7f);

    }

    private void stepForward() {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offsets[i] + stepOffsets[i];
        }
    }

    private void stepBackward() {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = offsets[i] - stepOffsets[i];
        }
    }

    /**
     * Splits a shift of 0.02 per coordinate into pulseFrames equal steps, with signs per index of
     * minus, plus, minus, minus, plus, plus, plus, minus. With FRAME_RATE 30, pulseFrames is
     * 30*500/1000 = 15 in integer math, so each step is 0.02/15, about 0.00133. A FRAME_RATE below
     * 2 makes pulseFrames 0, and the float division then gives infinite steps.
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
            // grow and shrink the last layer three times at the start of the stay phase
            if (frameIndex < stayCount + pulseFrames) {
                // Six windows of pulseFrames frames, starting at stayCount, alternate forward and
                // backward steps, giving three out-and-back pulses; with pulseFrames 15 they span
                // stayCount to stayCount+89. After the sixth window no branch runs, and offsets
                // rest at their init values, up to float rounding.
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
            // Sent on every stay frame, including after the pulses end, so the fourth layer always
            // draws with the current offsets.
            rightLayer.setVertex(offsets);
        }
        baseLayer.drawFrame();
        topLayer.drawFrame();
        leftLayer.drawFrame();
        rightLayer.drawFrame();

    }

    @Override
    public void init(Bitmap sourceBitmap, Bitmap transferBitmap, List<Bitmap> bitmaps, int width, int height) {
        // bitmaps must hold at least four entries, since indices 0 to 3 are read; baseLayer takes
        // the inherited pos array as its vertices.
        super.init(sourceBitmap, transferBitmap, bitmaps, width, height);

        baseLayer.init(bitmaps.get(0), width, height);
        baseLayer.setVertex(pos);


        // Top layer: scale 3 for square and landscape, 2 for portrait; x/y offsets are 0.58/-0.7
        // for square, 0/-0.85 for portrait and 0.6/-0.6 for landscape.
        float scaleTopX = 0;
        if (width == height) {
            scaleTopX = 3;
        } else if (width < height) {
            scaleTopX = 2;
        } else {
            scaleTopX = 3;
        }
        float scaleTopY = 0;
        if (width == height) {
            scaleTopY = 3;
        } else if (width < height) {
            scaleTopY = 2;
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
            offsetLeftY = -0.6f;
        } else if (width < height) {
            offsetLeftY = -0.4f;
        } else {
            offsetLeftY = -0.5f;
        }

        leftLayer.init(bitmaps.get(2), width, height);
        leftLayer.adjustScaling(width, height, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(),
                offsetLeftX, offsetLeftY, scaleLeftX, scaleLeftY);


        // Fourth layer: the x offset follows the constructor's centerStartTime values, and the y
        // offset 0.7 and scale 3 are the same for every aspect.
        float offsetRightX = 0;
        if (width == height) {
            offsetRightX = 0.7f;
        } else if (width < height) {
            offsetRightX = 0.6f;
        } else {
            offsetRightX = 0.8f;
        }

        rightLayer.init(bitmaps.get(3), width, height);
        // offsets holds the array that adjustScaling returns, so computeStep must run after this
        // assignment; before it, offsets is the zero-filled initial array.
        offsets = rightLayer.adjustScaling(width, height, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(),
                offsetRightX, 0.7f, 3f, 3f);
        stepOffsets = computeStep(offsets);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseLayer.onDestroy();
        topLayer.onDestroy();
        leftLayer.onDestroy();
        rightLayer.onDestroy();
    }
}
