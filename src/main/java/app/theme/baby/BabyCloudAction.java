/*
 * Builds a slide transition from three child layers and a cloud particle drawer, on top of this
 * action's own enter, stay and exit motion. The constructor fixes each layer's timing and
 * animations. init binds bitmaps 0 to 3 to the top layer, bottom layer, fade layer and cloud
 * drawer, and sizes the bottom and fade layers by screen shape. During STAY, drawWiget grows and
 * shrinks the fade layer's quad three times, and every call draws all children.
 */
package app.theme.baby;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby3.particle.BabyThreeCloudDrawer;

import java.util.List;

import config.AppConfig;
import particle.CloudDrawerConfig;
import stay.StayAction;

public class BabyCloudAction extends ActionLayer {
    private ActionLayer bottomLayer;
    private BabyThreeCloudDrawer cloudDrawer;
    private ActionLayer fadeLayer;
    /**
     * Per-frame amount added to, or taken from, each entry of offsets; all zero until computeStep
     * runs in init.
     */
    private float[] offsetStep;
    /**
     * Fade-layer vertices as four x,y corners; replaced in init by the array adjustScaling
     * returns.
     */
    private float[] offsets;
    /**
     * Length in frames of one wobble segment; integer division truncates, so a frame rate of 25
     * gives 12.
     */
    private int stepFrames;
    private ActionLayer topLayer;

    public BabyCloudAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        this.offsets = new float[8];
        // number of frames in 500 ms
        this.stepFrames = (AppConfig.FRAME_RATE * 500) / 1000;
        this.offsetStep = new float[8];
        this.stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP));
        AnimateInfo.ORIENTATION outOrientation = AnimateInfo.ORIENTATION.LEFT;
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(outOrientation));
        this.isNoZaxis = isNoZaxis;
        // Same enter and exit moves as this action, so the top bitmap travels with it; init makes
        // its quad fill the screen.
        this.topLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        this.topLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        this.topLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(outOrientation)));
        this.topLayer.setZView(0.0f);
        // Bottom and fade layers run 1200 shorter than the action, e.g. 6000 gives 4800.
        int bottomAnimTime = totalTime - 1200;
        this.bottomLayer = new ActionLayer(bottomAnimTime, 1200, 2500, 1200, true);
        this.bottomLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withDelay(500).withVisible(true)));
        this.bottomLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        this.bottomLayer.setZView(-0.0f);
        this.fadeLayer = new ActionLayer(bottomAnimTime, 1200, 2500, 1200, true);
        this.fadeLayer.setEnterAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(0.0f, 1.0f).build());
        this.fadeLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        this.fadeLayer.setZView(-0.0f);
        this.cloudDrawer = new BabyThreeCloudDrawer(new CloudDrawerConfig(3));
    }

    /**
     * Adds one step to each coordinate; with the signs computeStep picks, every corner moves
     * outward by 0.02/stepFrames.
     */
    private void moveMin() {
        for (int i = 0; i < this.offsets.length; i++) {
            float[] fArr = this.offsets;
            fArr[i] = fArr[i] + this.offsetStep[i];
        }
    }

    /**
     * Subtracts one step, undoing one moveMin, so equal counts of both calls return the quad to
     * its init position.
     */
    private void moveMax() {
        for (int i = 0; i < this.offsets.length; i++) {
            float[] fArr = this.offsets;
            fArr[i] = fArr[i] - this.offsetStep[i];
        }
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // wobble the fade layer's vertices back and forth during the stay phase
            if (this.frameIndex < this.stayCount + this.stepFrames) {
                moveMin();
            } else if (this.frameIndex < this.stayCount + (this.stepFrames * 2)) {
                moveMax();
            } else if (this.frameIndex < this.stayCount + (this.stepFrames * 3)) {
                moveMin();
            } else if (this.frameIndex < this.stayCount + (this.stepFrames * 4)) {
                moveMax();
            } else if (this.frameIndex < this.stayCount + (this.stepFrames * 5)) {
                moveMin();
            } else if (this.frameIndex < (this.stepFrames * 6) + this.stayCount) {
                moveMax();
            }
            // Re-sent on every STAY frame, even after the six segments end.
            this.fadeLayer.setVertex(this.offsets);
        }
        this.topLayer.drawFrame();
        this.bottomLayer.drawFrame();
        this.fadeLayer.drawFrame();
        this.cloudDrawer.onDrawFrame();
    }

    @Override
    public void drawFrame() {
        super.drawFrame();
    }

    @Override
    public void init(Bitmap bmSrc, Bitmap bmDst, List<Bitmap> bitmaps, int screenW, int screenH) {
        super.init(bmSrc, bmDst, bitmaps, screenW, screenH);
        this.topLayer.init(bitmaps.get(0), screenW, screenH);
        // Full clip-space square, corners top-left, bottom-left, top-right, bottom-right.
        this.pos = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
        this.topLayer.setVertex(this.pos);
        this.bottomLayer.init(bitmaps.get(1), screenW, screenH);
        float scale = 1.5f;
        if (screenW < screenH) {
            scale = 1.5f;
        } else if (screenW == screenH) {
            scale = 2.0f;
        } else if (screenW > screenH) {
            scale = 3.0f;
        }
        this.bottomLayer.adjustScaling(screenW, screenH, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0.0f, 0.7f, scale, scale);
        float scale2 = 3.0f;
        // Portrait halves the height given to adjustScaling, while landscape and square halve the
        // width. 1080x1920 sizes against 1080x960 with offset (-0.7,-0.8) and scale 3 by 6.
        // 1920x1080 sizes against 960x1080 with (-0.8,-0.6) and 6 by 3.
        int xScale = screenW < screenH ? 1 : 2;
        int yScale = screenW < screenH ? 2 : 1;
        float offsetX = screenW < screenH ? -0.7f : -0.8f;
        float offsetY = screenW >= screenH ? -0.6f : -0.8f;
        float niwX = screenW < screenH ? 3.0f : 6.0f;
        if (screenW < screenH) {
            scale2 = 6.0f;
        }
        this.fadeLayer.init(bitmaps.get(2), screenW, screenH);
        float[] adjustScaling = this.fadeLayer.adjustScaling(screenW / xScale, screenH / yScale, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), offsetX, offsetY, niwX, scale2);
        this.offsets = adjustScaling;
        this.offsetStep = computeStep(adjustScaling);
        this.cloudDrawer.init(bitmaps.get(3));
    }

    // per-frame step that moves each vertex by 0.02 over stepFrames frames
    private float[] computeStep(float[] startOffsets) {
        float[] temp = new float[8];
        // Left-corner x values (0, 2) and bottom y values (3, 7) drop by 0.02, and the others rise
        // by 0.02. So each end minus start is ±0.02 whatever the start, e.g. a step of about
        // 0.00133 when stepFrames is 15.
        float[] endOffsets = {startOffsets[0] - 0.02f, startOffsets[1] + 0.02f, startOffsets[2] - 0.02f, startOffsets[3] - 0.02f, startOffsets[4] + 0.02f, startOffsets[5] + 0.02f, startOffsets[6] + 0.02f, startOffsets[7] - 0.02f};
        for (int i = 0; i < 8; i++) {
            temp[i] = (endOffsets[i] - startOffsets[i]) / this.stepFrames;
        }
        return temp;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.bottomLayer.onDestroy();
        this.fadeLayer.onDestroy();
        this.topLayer.onDestroy();
        this.cloudDrawer.onDestroy();
    }
}
