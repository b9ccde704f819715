/*
 * Builds a four-picture theme like FourPanelTheme, except that during STAY the fourth layer's
 * eight vertex values swing out and back three times, each leg lasting stepFrames frames. init
 * fills vertices from fourthLayer's adjustScaling result and derives stepVertices from them.
 * drawWiget then moves vertices on STAY frames before drawing all four children. Because both
 * arrays come from init, init must run before any STAY frame is drawn.
 */
package transitions;

import android.graphics.Bitmap;

import config.AppConfig;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class WaveFourPanelTheme extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer fourthLayer;
    /**
     * These are the eight values handed to fourthLayer.setVertex. init replaces them with the
     * adjustScaling result, and each STAY frame nudges them by stepVertices.
     */
    private float[] vertices = new float[8];
    /**
     * Multiplying before dividing keeps the integer result: a FRAME_RATE of 30 gives 15000 / 1000
     * = 15, and 25 gives 12 after truncation. Any FRAME_RATE below 2 gives 0.
     */
    private int stepFrames = AppConfig.FRAME_RATE * 500 / 1000;
    private float[] stepVertices = new float[8];

    public WaveFourPanelTheme(int themeId, boolean style, int menuType, int matchType) {
        super(themeId, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0F, 0.2F, 1.0F);
        this.outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2F, 1.2F)
                .withVisible(true)
                .build();
        this.isNoZaxis = style;
        this.setZView(0.0F);

        this.firstLayer = new ActionLayer(themeId, 1200, 2500, 1200, true);
        this.firstLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .build());
        this.firstLayer.setZView(0.0F);

        int secondThirdLayerWidth = themeId - 1200;
        this.secondLayer = new ActionLayer(secondThirdLayerWidth, 1700, 0, 1200, true);
        this.secondLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0.0F, -1.0F, 0.0F, 0.0F)
                .withDelay(500)
                .withVisible(true)));
        this.secondLayer.setZView(0.0F);

        this.thirdLayer = new ActionLayer(secondThirdLayerWidth, 1700, 0, 1200, true);
        this.thirdLayer.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-1.0F, 0.0F, 0.0F, 0.0F)
                .withDelay(500)
                .withVisible(true)
                .build());
        this.thirdLayer.setZView(0.0F);

        float scaleStart;
        // These starts (0.7, 0.6, 0.8) match the values init passes to fourthLayer's
        // adjustScaling. Here menuType versus matchType picks the value, while in init width
        // versus height does.
        if (menuType == matchType) {
            scaleStart = 0.7F;
        } else if (menuType < matchType) {
            scaleStart = 0.6F;
        } else {
            scaleStart = 0.8F;
        }

        this.fourthLayer = new ActionLayer(themeId, 1200, 2500, 1200, true);
        this.fourthLayer.setZView(0.0F);
        this.fourthLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withCropTopLeft(0.01F, 1.0F)
                .build());
        // The range ends at 0.7, the value init passes right after scaleX to fourthLayer's
        // adjustScaling. This must follow setEnterAnimation to act on the crop just set.
        this.fourthLayer.getEnterAnimation().withRange(true, scaleStart, 0.7F);
    }

    /**
     * Adds one step to each value. After stepFrames calls, every value has moved its full 0.02.
     */
    private void runVertexAnim() {
        for (int i = 0; i < this.vertices.length; i += 1) {
            this.vertices[i] += this.stepVertices[i];
        }

    }

    /**
     * Undoes one runVertexAnim step. Equal counts of the two calls return vertices to their start,
     * up to float rounding.
     */
    private void runEndVertexAnim() {
        for (int i = 0; i < this.vertices.length; i += 1) {
            this.vertices[i] -= this.stepVertices[i];
        }

    }

    /**
     * Offsets each of the eight values by 0.02 with a fixed sign, then divides that difference by
     * stepFrames. Example: with stepFrames 15, each step is 0.02 / 15, about 0.00133. If
     * stepFrames were 0, the float division would give infinities instead of throwing.
     */
    private float[] buildStepVertices(float[] valueVertices) {
        float[] downVertices = new float[]{valueVertices[0] - 0.02F, valueVertices[1] + 0.02F, valueVertices[2] - 0.02F, valueVertices[3] - 0.02F, valueVertices[4] + 0.02F, valueVertices[5] + 0.02F, valueVertices[6] + 0.02F, valueVertices[7] - 0.02F};
        float[] result = new float[8];

        for (int i = 0; i < 8; i += 1) {
            result[i] = (downVertices[i] - valueVertices[i]) / (float) this.stepFrames;
        }

        return result;
    }

    @Override
    public void drawWiget() {
        // Only STAY frames change vertices, and setVertex runs on every STAY frame, including
        // those after the last window.
        if (this.getStatus() == ActionStatus.STAY) {
            // Six windows of stepFrames frames past stayCount alternate between stepping out and
            // stepping back. The first window has no lower bound, so earlier STAY frames also step
            // out. With stepFrames 15, stepping stops at stayCount + 90. If each index from
            // stayCount on is drawn once, the net shift is zero.
            if (this.frameIndex < this.stayCount + this.stepFrames) {
                this.runVertexAnim();
            } else if (this.frameIndex < this.stayCount + this.stepFrames * 2) {
                this.runEndVertexAnim();
            } else if (this.frameIndex < this.stayCount + this.stepFrames * 3) {
                this.runVertexAnim();
            } else if (this.frameIndex < this.stayCount + stepFrames * 4) {
                this.runEndVertexAnim();
            } else if (this.frameIndex < this.stayCount + stepFrames * 5) {
                this.runVertexAnim();
            } else if (this.frameIndex < this.stayCount + stepFrames * 6) {
                this.runEndVertexAnim();
            }

            this.fourthLayer.setVertex(this.vertices);
        }

        this.firstLayer.drawFrame();
        this.secondLayer.drawFrame();
        this.thirdLayer.drawFrame();
        this.fourthLayer.drawFrame();
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap nextBitmap, List<Bitmap> newBitmaps, int width, int height) {
        super.init(firstBitmap, nextBitmap, newBitmaps, width, height);
        this.firstLayer.init(newBitmaps.get(0), width, height);
        // firstLayer takes the parent's pos array instead of an adjustScaling call. newBitmaps
        // must hold at least four images.
        this.firstLayer.setVertex(this.pos);

        float scaleX;
        float scaleY;
        float transX;
        float transY;
        // These are FourPanelTheme's secondLayer values: the same scales with both position values
        // negated.
        if (width == height) {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = 0.58F;
            transY = -0.7F;
        } else if (width < height) {
            scaleX = 1.5F;
            scaleY = 1.5F;
            transX = 0.0F;
            transY = -0.85F;
        } else {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = 0.6F;
            transY = -0.6F;
        }

        this.secondLayer.init(newBitmaps.get(1), width, height);
        this.secondLayer.adjustScaling(width, height, newBitmaps.get(1).getWidth(), newBitmaps.get(1).getHeight(), transX, transY, scaleX, scaleY);

        if (width == height) {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = -0.9F;
            transY = -0.6F;
        } else if (width < height) {
            scaleX = 4.0F;
            scaleY = 4.0F;
            transX = -0.83F;
            transY = -0.4F;
        } else {
            scaleX = 3.0F;
            scaleY = 3.0F;
            transX = -0.9F;
            transY = -0.5F;
        }

        this.thirdLayer.init(newBitmaps.get(2), width, height);
        this.thirdLayer.adjustScaling(width, height, newBitmaps.get(2).getWidth(), newBitmaps.get(2).getHeight(), transX, transY, scaleX, scaleY);

        // scaleX is reused here for the fifth adjustScaling argument, the slot that takes transX
        // above. The last two arguments are fixed at 3.0.
        if (width == height) {
            scaleX = 0.7F;
        } else if (width < height) {
            scaleX = 0.6F;
        } else {
            scaleX = 0.8F;
        }

        this.fourthLayer.init(newBitmaps.get(3), width, height);
        this.vertices = this.fourthLayer.adjustScaling(width, height, newBitmaps.get(3).getWidth(), newBitmaps.get(3).getHeight(), scaleX, 0.7F, 3.0F, 3.0F);
        // stepVertices is built from the vertices just returned, so it must follow that
        // assignment.
        this.stepVertices = this.buildStepVertices(this.vertices);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.firstLayer.onDestroy();
        this.secondLayer.onDestroy();
        this.thirdLayer.onDestroy();
        this.fourthLayer.onDestroy();
    }
}
