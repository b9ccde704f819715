/*
 * Builds one slide made of a background layer and three picture layers; the background and this
 * layer slide in from the right and out toward the bottom. During the stay phase, drawWiget makes
 * the first picture pulse outward and back: init keeps the vertex array that
 * firstAction.adjustScaling returns, calculAddVertex turns it into a per-frame step, and
 * pullOffset and pushOffset add or subtract that step in six bands of duration frames each. Each
 * frame the result goes to firstAction.setVertex. init must run before drawWiget, because the
 * offsets and step only take real values there.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

/**
 * 1 .图片从右划入，底图放大至全屏 2 .图片停留一会 3.图片划出
 */
public class Travel13RightTheme extends ActionLayer {
    private ActionLayer mainAction, firstAction, secondAction, thirdAction;
    /**
     * Starts as zeros and is replaced in init by the vertex array from firstAction.adjustScaling;
     * the pulse then moves it in place each frame.
     */
    private float[] vertextOffsets = new float[8];
    /**
     * Wobble half-cycle length in frames: half a second, for example 15 at 30 fps.
     */
    private int duration = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * Per-frame change for each of the eight vertex values; it stays all zero until init sets it,
     * so any earlier pull or push changes nothing.
     */
    private float[] vertextStep = new float[8];

    public Travel13RightTheme(int transitionDuration, boolean isNoZaxis, int screenWidth, int screenHeight) {
        super(transitionDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2.0f, 0, 0, 0).withOrientation(ORIENTATION.RIGHT)
        );
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, 2.0f)
                .withOrientation(ORIENTATION.BOTTOM)
        );
        this.isNoZaxis = isNoZaxis;
        mainAction = new ActionLayer(transitionDuration, 1200, 2500, 1200, true); //背景
        mainAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2.0f, 0, 0, 0).withOrientation(ORIENTATION.RIGHT)));
        mainAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, 2.0f).withOrientation(ORIENTATION.BOTTOM)));
        mainAction.setZView(0.0f);
        //第一张图
        firstAction = new ActionLayer(transitionDuration - 1200, 1200, 0, 1200, true);
        firstAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1.0f, 0, 0).withVisible(true).build());
        firstAction.setZView(0.0f);
        firstAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        //第二张图
        secondAction = new ActionLayer(transitionDuration - 1200, 1700, 0, 1200, true);
        secondAction.setEnterAnimation(new ActionBuilder(1200).withDelay(500).withAnchor(0, 1).withVisible(true).build());
        secondAction.setZView(0.0f);
        secondAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        //第三张图
        thirdAction = new ActionLayer(transitionDuration - 1200, 1700, 0, 1200, true);
        thirdAction.setEnterAnimation(new ActionBuilder(1200).withDelay(500).withAnchor(0, 1).withVisible(true).build());
        thirdAction.setZView(0.0f);
        thirdAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());

    }

    //顶点偏移前进一步
    private void pullOffset() {
        // Starting from the base vertices, duration calls in a row bring the offsets to the
        // outward end point, give or take float rounding.
        for (int i = 0; i < vertextOffsets.length; i++) {
            vertextOffsets[i] += vertextStep[i];
        }
    }

    //顶点偏移后退一步
    private void pushOffset() {
        // Exactly reverses one pullOffset, so duration pushes after duration pulls bring the
        // offsets back to the base vertices.
        for (int i = 0; i < vertextOffsets.length; i++) {
            vertextOffsets[i] -= vertextStep[i];
        }
    }

    /**
     * Builds a per-frame step that moves each vertex 0.02 outward over duration frames; for
     * example, with duration 15 each step is about 0.00133.
     */
    private float[] calculAddVertex(float[] start) {
        float[] step = new float[8];
        float[] end = new float[8];
        // The eight values are read as four x,y pairs: (0,1) moves left and up, (2,3) left and
        // down, (4,5) right and up, and (6,7) right and down, so every corner moves away from the
        // centre.
        end[0] = start[0] - 0.02f;
        end[1] = start[1] + 0.02f;
        end[2] = start[2] - 0.02f;
        end[3] = start[3] - 0.02f;
        end[4] = start[4] + 0.02f;
        end[5] = start[5] + 0.02f;
        end[6] = start[6] + 0.02f;
        end[7] = start[7] - 0.02f;

        for (int i = 0; i < step.length; i++) {
            // The subtraction is done in float, so the division is in float too, even though
            // duration is an int.
            step[i] = (end[i] - start[i]) / duration;
        }
        return step;
    }

    @Override
    public void drawWiget() {
        // The stay phase is split into bands of duration frames, starting at stayCount: pull,
        // push, pull, push, pull, push. That makes three outward and back pulses, ending where
        // they started; with duration 15, the pulsing ends at frame stayCount + 90, and after that
        // the offsets stay fixed.
        if (getStatus() == ActionStatus.STAY) {
            if (frameIndex < stayCount + duration) {
                pullOffset();
            } else if (frameIndex < stayCount + 2 * duration) {
                pushOffset();
            } else if (frameIndex < stayCount + 3 * duration) {
                pullOffset();
            } else if (frameIndex < stayCount + 4 * duration) {
                pushOffset();
            } else if (frameIndex < stayCount + 5 * duration) {
                pullOffset();
            } else if (frameIndex < stayCount + 6 * duration) {
                pushOffset();
            }
            // The current offsets are passed again on every stay frame, including frames after the
            // last band, so firstAction always draws the latest pulse state.
            firstAction.setVertex(vertextOffsets);
        }
        mainAction.drawFrame();
        firstAction.drawFrame();
        secondAction.drawFrame();
        thirdAction.drawFrame();

    }

    @Override
    public void init(Bitmap bg, Bitmap maskBitmap, List<Bitmap> list, int screenWidth, int screenHeight) {
        super.init(bg, maskBitmap, list, screenWidth, screenHeight);
        // list must hold at least four bitmaps, one for each layer.
        mainAction.init(list.get(0), screenWidth, screenHeight);
        mainAction.setVertex(pos);
        // The first picture goes toward the upper right; a 720x1280 portrait screen gives scale 4
        // at (0.65, 0.8).
        float scaleX = 5.f, scaleY = 5.f;
        float startX = 0.8f;
        float startY = 0.8f;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 5;
            startX = 0.78f;
            startY = 0.8f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 4;
            startX = 0.65f;
            startY = 0.8f;
        } else {
            scaleX = scaleY = 5;
            startX = 0.8f;
            startY = 0.8f;
        }

        firstAction.init(list.get(1), screenWidth, screenHeight);
        // The returned array is the base for the pulse; init ends by turning it into vertextStep.
        vertextOffsets = firstAction.adjustScaling(screenWidth, screenHeight, list.get(1).getWidth(), list.get(1).getHeight(),
                startX, startY, scaleX, scaleY);

        // The second and third pictures get a non-zero preset only on portrait screens; on square
        // and landscape screens, scale and position are passed as 0.
        scaleX = scaleY = 0;
        startX = startY = 0;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 0;
            startX = startY = 0;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 8;
            startX = -0.8f;
            startY = -0.4f;
        } else {
            scaleX = scaleY = 0;
            startX = startY = 0;
        }
        secondAction.init(list.get(2), screenWidth, screenHeight);
        secondAction.adjustScaling(screenWidth, screenHeight, list.get(2).getWidth(), list.get(2).getHeight(),
                startX, startY, scaleX, scaleY);

        scaleX = scaleY = 0;
        startX = startY = 0;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 0;
            startX = startY = 0;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 8;
            startX = 0.8f;
            startY = -0.75f;
        } else {
            scaleX = scaleY = 0;
            startX = startY = 0;
        }
        thirdAction.init(list.get(3), screenWidth, screenHeight);
        thirdAction.adjustScaling(screenWidth, screenHeight, list.get(3).getWidth(), list.get(3).getHeight(),
                startX, startY, scaleX, scaleY);
        // This must follow the adjustScaling call on firstAction, because the step is computed
        // from the vertices that call returned.
        vertextStep = calculAddVertex(vertextOffsets);
    }


    @Override
    public void onDestroy() {
        // Parent resources are released first, then each of the four sub-layers.
        super.onDestroy();
        mainAction.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
    }
}
