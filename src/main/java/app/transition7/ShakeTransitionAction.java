/*
 * Defines a transition with three child pages, in which the third page shakes during the stay
 * phase. init scales the third page's bitmap, keeps the vertices this returns and derives
 * per-frame deltas from them with computeStep. While getStatus() is STAY, drawWiget moves those
 * vertices forward or back by one delta each frame and pushes them to the third page before
 * drawing. The pages are drawn first, third, then second.
 */
package app.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class ShakeTransitionAction extends ActionLayer {
    /**
     * 第一页
     */
    private ActionLayer firstPage;
    /**
     * 第二页
     */
    private ActionLayer secondPage;
    /**
     * 第三页
     */
    private ActionLayer thirdPage;
    /**
     * 步进帧数
     **/
    private int stepFrames = AppConfig.FRAME_RATE * 500 / 1000;
    /**
     * 步进差值
     **/
    private float[] stepDelta = new float[8];
    /**
     * 当前顶点坐标
     **/
    private float[] vertices = new float[8];

    public ShakeTransitionAction(int totalTime, int width, int height, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        enterAnimation =
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        outAnimation =
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;

        firstPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPage.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.RIGHT)));
        firstPage.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));

        secondPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondPage.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f).withVisible(true).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(1.0f, 0.0f).build());

        thirdPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdPage.setEnterAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withCropTopLeft(0.01f, 1.0f).withScaleCenterY(0.75f).withScaleCenterX(0.0f).build());
        thirdPage.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());

    }

    /**
     * 前进
     **/
    private void stepForward() {
        // Adds one delta to each coordinate, so stepFrames calls carry each coordinate the full
        // 0.02 offset that computeStep aimed at, apart from float rounding.
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += stepDelta[i];
        }
    }

    /**
     * 后退
     **/
    private void stepBackward() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= stepDelta[i];
        }
    }

    /**
     * 计算前进和后退的步长差值
     **/
    private float[] computeStep(float[] src) {
        float[] dis = new float[8];
        float shackSize = 0.02f;
        // Each of the four x,y pairs is pushed 0.02 in the signs shown; the first pair, for
        // example, goes to (x-0.02, y+0.02).
        float[] dst = new float[]{
                src[0] - shackSize, src[1] + shackSize,
                src[2] - shackSize, src[3] - shackSize,
                src[4] + shackSize, src[5] + shackSize,
                src[6] + shackSize, src[7] - shackSize
        };
        for (int i = 0; i < dis.length; i++) {
            // Dividing by stepFrames spreads the offset over one phase: with stepFrames 15, each
            // step is 0.02/15, about 0.00133, in that coordinate's direction.
            dis[i] = (dst[i] - src[i]) / stepFrames;
        }
        return dis;
    }


    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY/* 停留 */) {// 抖动开始
            // Six phases of stepFrames frames each, counted from stayCount, alternate forward and
            // back, so the vertices end where they started apart from rounding. With stepFrames
            // 15, frames stayCount to stayCount+14 step forward and +15 to +29 step back. From +90
            // on no branch matches, and the vertices hold still.
            if (frameIndex < stayCount + stepFrames) {
                stepForward();// 第一次前进
            } else if (frameIndex < stayCount + stepFrames * 2) {
                stepBackward();// 第一次后退
            } else if (frameIndex < stayCount + stepFrames * 3) {
                stepForward();// 第二次前进
            } else if (frameIndex < stayCount + stepFrames * 4) {
                stepBackward();// 第二次后退
            } else if (frameIndex < stayCount + stepFrames * 5) {
                stepForward();// 第三次前进
            } else if (frameIndex < stayCount + stepFrames * 6) {
                stepBackward();// 第三次后退
            }
            // Pushed on every stay frame, including after the shake ends, so the third page is
            // handed the current vertices each time.
            thirdPage.setVertex(vertices);// 更新第三层顶点
        }
        firstPage.drawFrame();
        thirdPage.drawFrame();
        secondPage.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int screenWidth, int screenHeight) {
        super.init(bitmap, bitmap2, list, screenWidth, screenHeight);
        firstPage.init(list.get(0), screenWidth, screenHeight);
        firstPage.setVertex(pos);
        secondPage.init(list.get(1), screenWidth, screenHeight);
        // The second page's bitmap is fitted with adjustScalingFixedX along TOP, while the first
        // page simply copies pos.
        secondPage.adjustScalingFixedX(screenWidth, screenHeight, list.get(1).getWidth(), list.get(1).getHeight(), AnimateInfo.ORIENTATION.TOP);
        float defaultRation = 0.6f;
        // Portrait screens (width below height) use 0.75 as the ratio passed to adjustScaling;
        // landscape and square screens use 0.6.
        if (screenWidth < screenHeight) {
            defaultRation = 0.75f;
        }
        thirdPage.init(list.get(2), screenWidth, screenHeight);
        vertices = thirdPage.adjustScaling(screenWidth, screenHeight, list.get(2).getWidth(), list.get(2).getHeight(), 0f, defaultRation, 1.5f, 1.5f);
        // This must follow the adjustScaling call, since the deltas come from the vertices it
        // returned; the list needs at least three bitmaps.
        stepDelta = computeStep(vertices);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPage.onDestroy();
        secondPage.onDestroy();
        thirdPage.onDestroy();
    }

}
