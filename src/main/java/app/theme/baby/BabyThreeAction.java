/*
 * Draws a layered theme from several parts. A front layer shares the theme's own enter and exit
 * moves, and a top layer's entrance waits 500. Middle and bottom background quads pulse during the
 * stay phase, and a particle drawer runs alongside. The constructor makes the front layer and
 * drawer, initWidget makes the other three, and init loads bitmaps 0 to 4 and derives each layer's
 * vertices. Each frame, drawWiget may move the middle and bottom vertex arrays in place, then
 * draws every part; onDestroy releases them all.
 */
package app.theme.baby;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby3.particle.BabyThreeDrawer;

import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class BabyThreeAction extends ActionLayer {

    private ActionLayer bottomLayer; // 底部层
    private ActionLayer middleLayer; // 中间层
    private ActionLayer topLayer; // 上层
    private ActionLayer frontLayer; // 最前层
    private BabyThreeDrawer particleDrawer;
    /**
     * Zero-filled placeholders. init replaces them with adjustScaling's result, and drawWiget
     * shifts them in place during the stay phase.
     */
    private float[] middleVertices = new float[8];
    private float[] bottomVertices = new float[8];
    /**
     * Per-frame increments from computeStep; stepFrames of them move a coordinate by the 0.02
     * offset.
     */
    private float[] middleStep = new float[8];
    private float[] bottomStep = new float[8];
    /**
     * Integer division truncates, so at 25 FPS, 25*500/1000 gives 12 frames.
     */
    private int stepFrames;

    public BabyThreeAction(int totalTime, boolean hasFatherThemeEffect) {
        super(totalTime, 1200, 2500, 1200);

        // 500 毫秒对应的帧数
        stepFrames =  AppConfig.FPS * 500 / 1000;

        this.stayAction = new StayAction(2500, true, 2, 0.1f, 1);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(ORIENTATION.LEFT));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(ORIENTATION.LEFT));
        isNoZaxis = hasFatherThemeEffect;

        frontLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(ORIENTATION.LEFT)));
        frontLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0).withOrientation(ORIENTATION.LEFT)));
        frontLayer.setZView(0);

        particleDrawer = new BabyThreeDrawer();
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // Six windows of stepFrames frames, counted from stayCount, alternate advance and
            // retreat, giving three out-and-back pulses; later stay frames hold still. With
            // stepFrames 15, offsets below 15 advance, 15 to 29 retreat, and so on up to 89.
            // Frames below stayCount also fall into the first branch.
            if (frameIndex < stayCount + stepFrames) {
                advanceVertices();
            } else if (frameIndex < 2 * stepFrames + stayCount) {
                retreatVertices();
            } else if (frameIndex < 3 * stepFrames + stayCount) {
                advanceVertices();
            } else if (frameIndex < 4 * stepFrames + stayCount) {
                retreatVertices();
            } else if (frameIndex < 5 * stepFrames + stayCount) {
                advanceVertices();
            } else if (frameIndex < 6 * stepFrames + stayCount) {
                retreatVertices();
            }
            // Both arrays are passed to their layers on every stay frame, after any change.
            middleLayer.setVertex(middleVertices);
            bottomLayer.setVertex(bottomVertices);
        }

        frontLayer.drawFrame();
        topLayer.drawFrame();
        middleLayer.drawFrame();
        bottomLayer.drawFrame();
        particleDrawer.onDrawFrame();
    }

    private void advanceVertices() {
        for (int i = 0; i < middleVertices.length; i++) {
            middleVertices[i] += middleStep[i];
        }

        for (int i = 0; i < bottomVertices.length; i++) {
            bottomVertices[i] += bottomStep[i];
        }
    }

    /**
     * Exact inverse of advanceVertices, so an advance window followed by a retreat window returns
     * the quad to its start, up to float rounding.
     */
    private void retreatVertices() {
        for (int i = 0; i < middleVertices.length; i++) {
            middleVertices[i] -= middleStep[i];
        }
        for (int i = 0; i < bottomVertices.length; i++) {
            bottomVertices[i] -= bottomStep[i];
        }
    }

    @Override
    public void init(Bitmap frontBitmap, Bitmap backBitmap, List<Bitmap> sublayerBmList, int glViewWidth, int glViewHeight) {
        super.init(frontBitmap, backBitmap, sublayerBmList, glViewWidth, glViewHeight);

        // sublayerBmList needs at least five bitmaps, read by index: 0 front, 1 top, 2 middle, 3
        // bottom, 4 particles.
        frontLayer.init(sublayerBmList.get(0), glViewWidth, glViewHeight);
        pos = new float[]{
                -1, +1, // 左上
                -1, -1, // 左下
                +1, +1, // 右上
                +1, -1,
        };
        frontLayer.setVertex(pos);

        topLayer.init(sublayerBmList.get(1), glViewWidth, glViewHeight);
        float scale;
        // The top layer's scale is 1.5 for portrait, 2 for square and 3 for landscape.
        if (glViewWidth < glViewHeight) {
            scale = 1.5f;
        } else if (glViewWidth == glViewHeight) {
            scale = 2;
        } else {
            scale = 3;
        }
        topLayer.adjustScaling(glViewWidth, glViewHeight, sublayerBmList.get(1).getWidth(), sublayerBmList.get(1).getHeight(), 0, -0.8f, scale, scale);

        middleLayer.init(sublayerBmList.get(2), glViewWidth, glViewHeight);
        // Portrait uses 6 by 10 for the middle layer and 5 by 10 for the bottom; otherwise both
        // use 12 by 6, and a square view takes these landscape values. Example: 1080x1920 gives
        // scaledWidth 1080 and scaledHeight 960, shared by both layers.
        float widthScale = glViewWidth < glViewHeight ? 6 : 12;
        float heightScale = glViewWidth < glViewHeight ? 10 : 6;
        // 竖屏时高度减半，横屏时宽度减半
        int scaledWidth = glViewWidth / (glViewWidth < glViewHeight ? 1 : 2);
        int scaledHeight = glViewHeight / (glViewWidth < glViewHeight ? 2 : 1);

        //保存中间背景顶点
        middleVertices = middleLayer.adjustScaling(scaledWidth, scaledHeight, sublayerBmList.get(2).getWidth(), sublayerBmList.get(2).getHeight(), -0.8f, 0.8f, widthScale, heightScale);
        
        
        bottomLayer.init(sublayerBmList.get(3), glViewWidth, glViewHeight);
        widthScale = glViewWidth < glViewHeight ? 5 : 12;
        heightScale = glViewWidth < glViewHeight ? 10 : 6;
        //保存底部背景顶点
        bottomVertices = bottomLayer.adjustScaling(scaledWidth, scaledHeight, sublayerBmList.get(3).getWidth(), sublayerBmList.get(3).getHeight(), 0.8f, 0.8f, widthScale, heightScale);

        // Steps must follow adjustScaling, because they are measured from the positions it
        // returned for these arrays.
        middleStep = computeStep(middleVertices);
        bottomStep = computeStep(bottomVertices);
        particleDrawer.init(sublayerBmList.get(4));
    }

    /**
     * Sets a target 0.02 away in every coordinate: lower x at indexes 0 and 2, higher at 4 and 6,
     * higher y at 1 and 5, lower at 3 and 7. It then spreads that distance over stepFrames, and in
     * the corner order of pos each corner moves outward. Example: vertex[0] -0.5 and stepFrames 15
     * give a step near -0.00133.
     */
    private float[] computeStep(float[] vertex) {
        float[] step = new float[8];
        float offset = 0.02f;
        float[] target = new float[]{
                vertex[0] - offset,
                vertex[1] + offset,
                vertex[2] - offset,
                vertex[3] - offset,
                vertex[4] + offset,
                vertex[5] + offset,
                vertex[6] + offset,
                vertex[7] - offset
        };
        for (int i = 0; i < step.length; i++) {
            step[i] = (target[i] - vertex[i]) / (float) stepFrames;
        }
        return step;
    }

    @Override
    public void initWidget() {
        // The top, middle and bottom layers exist only after this runs, so it must come before
        // init, drawWiget and onDestroy. The top layer lives 1200 less than totalTime; middle and
        // bottom live 2500 less and have zero-speed entrances.
        topLayer = new ActionLayer(totalTime - 1200, 1200, 2500, 1200, true);
        topLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(ORIENTATION.BOTTOM).withBoundsCopy(0, -1, 0, 0).withDelay(500).withVisible(true)));
        topLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1,0).build());
        topLayer.setZView(-0f);

        middleLayer = new ActionLayer(totalTime - 2500, 1200, 2500, 1200, true);
        middleLayer.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(-1, 0, 0, 0).build());
        middleLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1,0).build());
        middleLayer.setZView(-0f);

        bottomLayer = new ActionLayer(totalTime - 2500, 1200, 2500, 1200, true);
        bottomLayer.setEnterAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withBoundsCopy(+1, 0, 0, 0).build());
        bottomLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1,0).build());
        bottomLayer.setZView(-0f);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topLayer.onDestroy();
        middleLayer.onDestroy();
        bottomLayer.onDestroy();
        frontLayer.onDestroy();
        particleDrawer.onDestroy();
    }
}
