/*
 * Animates an outer layer plus three child layers, each fed one step bitmap, and gives the third
 * child a short wobble. init scales each child for the texture's aspect, keeps the third child's
 * vertex array as offsets, and computes per-frame deltas that move each of the eight values 0.02
 * toward a target over stepFrames frames. While the status is STAY, drawWiget moves the array
 * forward and back in six windows of stepFrames frames and pushes it to the third child before all
 * children draw. init must run before the first STAY frame, and onDestroy releases the outer layer
 * and then each child.
 */
package app.ixderex;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

import config.AppConfig;

public class ThreeIxdeRexTheme extends ActionLayer {
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer firstLayer;
    // number of frames in half a second
    private int stepFrames = AppConfig.frameRate * 500 / 1000;
    /**
     * Both arrays are zeros until init replaces them, so stepping before init leaves the vertices
     * at zero.
     */
    private float[] offsets = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    private float[] stepDelta = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    /**
     * 初始化主题类
     */
    public ThreeIxdeRexTheme(int totalTime, boolean noZAxis, int textureW, int textureH) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 3f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, -2f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.TOP).withCropTopLeft(1.1f, 1.1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = noZAxis;

        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, -2f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setZView(0f);

        // 1700 is the 1200 enter duration plus the 500 delay, with no stay phase.
        secondLayer = new ActionLayer(totalTime - 1200, 1700, 0, 1200, true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 1f, 0f, 0f).withDelay(500).withVisible(true).build());
        secondLayer.setZView(0f);

        thirdLayer = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0f, -1f, 0f, 0f).withVisible(true).build());
        thirdLayer.setZView(0f);
    }

    private void stepForward() {
        // Changes offsets in place; the same array is handed to the third child on each STAY
        // frame.
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] += stepDelta[i];
        }
    }

    private void stepBackward() {
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] -= stepDelta[i];
        }
    }

    private float[] computeStep(float[] offsets) {
        float[] result = new float[8];
        // Each value's target is 0.02 away from it, in a fixed sign pattern per index.
        float[] target = {offsets[0] - 0.02f, offsets[1] + 0.02f,
                offsets[2] - 0.02f, offsets[3] - 0.02f,
                offsets[4] + 0.02f, offsets[5] + 0.02f,
                offsets[6] + 0.02f, offsets[7] - 0.02f};
        for (int i = 0; i < result.length; i++) {
            // With stepFrames 15 each delta is ±0.02/15 ≈ 0.00133, so 15 forward steps reach the
            // target and 15 backward steps return.
            result[i] = (target[i] - offsets[i]) / stepFrames;
        }
        return result;
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // The windows alternate forward, back, forward, back, forward, back, so offsets end
            // where they began, apart from float rounding. Any frame below stayCount + stepFrames
            // steps forward, and past six windows the array stops changing.
            if (frameIndex < stayCount + stepFrames) {
                stepForward();
            } else if (frameIndex < stayCount + stepFrames * 2) {
                stepBackward();
            } else if (frameIndex < stayCount + stepFrames * 3) {
                stepForward();
            } else if (frameIndex < stayCount + stepFrames * 4) {
                stepBackward();
            } else if (frameIndex < stayCount + stepFrames * 5) {
                stepForward();
            } else if (frameIndex < stayCount + stepFrames * 6) {
                stepBackward();
            }
            // Set on every STAY frame, including frames after the six windows.
            thirdLayer.setVertex(offsets);
        }
        // Children draw whatever the status; only the wobble is limited to STAY.
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    @Override
    public void init(Bitmap outBitmap, Bitmap enterBitmap, List<Bitmap> stepBitmaps, int textureW, int textureH) {
        super.init(outBitmap, enterBitmap, stepBitmaps, textureW, textureH);
        firstLayer.init(stepBitmaps.get(0), textureW, textureH);
        // setVertex reads the inherited pos, which super.init has set up by this point.
        firstLayer.setVertex(pos);
        // Square gives 2, portrait 1.5 and landscape 2.5 for both width and height; top is 0.9, or
        // 0.8 for landscape.
        float width;
        if (textureW == textureH) {
            width = 2f;
        } else if (textureW < textureH) {
            width = 1.5f;
        } else {
            width = 2.5f;
        }
        float height;
        if (textureW == textureH) {
            height = 2f;
        } else if (textureW < textureH) {
            height = 1.5f;
        } else {
            height = 2.5f;
        }
        float top;
        if (textureW == textureH) {
            top = 0.9f;
        } else if (textureW < textureH) {
            top = 0.9f;
        } else {
            top = 0.8f;
        }
        secondLayer.init(stepBitmaps.get(1), textureW, textureH);
        secondLayer.adjustScaling(textureW, textureH, stepBitmaps.get(1).getWidth(), stepBitmaps.get(1).getHeight(), 0f, top, width, height);

        float bottom;
        // Both placement values are negative, with square/portrait/landscape values of
        // -0.8/-0.85/-0.7 for bottom and -0.7/-0.7/-0.75 for top2.
        if (textureW == textureH) {
            bottom = -0.8f;
        } else if (textureW < textureH) {
            bottom = -0.85f;
        } else {
            bottom = -0.7f;
        }
        float top2;
        if (textureW == textureH) {
            top2 = -0.7f;
        } else if (textureW < textureH) {
            top2 = -0.7f;
        } else {
            top2 = -0.75f;
        }
        thirdLayer.init(stepBitmaps.get(2), textureW, textureH);
        float[] offsets = thirdLayer.adjustScaling(textureW, textureH, stepBitmaps.get(2).getWidth(), stepBitmaps.get(2).getHeight(), top2, bottom, 4f, 4f);
        // The local offsets shadows the field. The array returned by adjustScaling becomes the
        // baseline that drawWiget mutates, and the deltas are computed from it.
        this.offsets = offsets;
        this.stepDelta = computeStep(offsets);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        firstLayer.onDestroy();
    }
}
