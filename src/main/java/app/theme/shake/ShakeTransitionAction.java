/*
 * Draws a transition from two child layers. The front layer shows the first bitmap at the parent's
 * vertices. The back layer shows the second bitmap scaled down at depth -2.5 and moves forward
 * with its enter animation. While the status is STAY, the back layer's eight vertex values are
 * pushed out and pulled back three times by per-frame steps, each half lasting frameSpan frames.
 * init must run before drawWiget because it sets offsets and steps.
 */
package app.theme.shake;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class ShakeTransitionAction extends ActionLayer {
    private ActionLayer frontFrame;
    private ActionLayer backFrame;
    //500ms 对应的帧数
    private int frameSpan = 500 * AppConfig.FRAME_RATE / 1000;
    //变换的顶点数组
    private float[] offsets = new float[8];
    //矩阵变化步幅
    private float[] steps = new float[8];

    public ShakeTransitionAction(int totalTime, boolean noZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f, 0.2f, 1f);
        this.isNoZaxis = noZaxis;
        setZView(0f);

        frontFrame = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontFrame.setZView(0f);

        backFrame = new ActionLayer(totalTime, 1200, 2500, 0);
        backFrame.setZView(-2.5f);
        //背面帧执行从远往近移动动画
        backFrame.setEnterAnimation(new ActionBuilder(1200).withSpeed(-2.5f).withAnchor(0, 1).build());
    }

    private void threadOffsets() {
        for (int i = 0; i < 8; i++) offsets[i] += steps[i];
    }

    private void backThreadOffsets() {
        for (int i = 0; i < 8; i++) offsets[i] -= steps[i];
    }

    private float[] initSteps(float[] vs) {
        float[] temp = new float[8];
        // Each target moves one of the eight values by 0.02 in a fixed sign pattern. Each step is
        // that change divided by frameSpan, so one window moves each value exactly 0.02. With 15
        // frames a step is about 0.00133.
        float[] endChange = new float[]{vs[0] - 0.02f, vs[1] + 0.02f, vs[2] - 0.02f, vs[3] - 0.02f, vs[4] + 0.02f, vs[5] + 0.02f, vs[6] + 0.02f, vs[7] - 0.02f};
        for (int i = 0; i < 8; i++) temp[i] = (endChange[i] - vs[i]) / frameSpan;
        return temp;
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            //进入的矩形抖动，分多次..
            int index = frameIndex;
            // Six windows alternate advancing and retreating, so after six frameSpans the offsets
            // are back where they started and stay there. Any index below stayCount + frameSpan
            // falls in the first, advancing window.
            if (index < stayCount + frameSpan) {
                threadOffsets();
            } else if (index < stayCount + frameSpan * 2) {
                backThreadOffsets();
            } else if (index < stayCount + frameSpan * 3) {
                threadOffsets();
            } else if (index < stayCount + frameSpan * 4) {
                backThreadOffsets();
            } else if (index < stayCount + frameSpan * 5) {
                threadOffsets();
            } else if (index < stayCount + frameSpan * 6) {
                backThreadOffsets();
            }
            // The offsets are pushed to the back layer on every STAY frame, including frames after
            // the six windows end.
            backFrame.setVertex(offsets);
        }
        frontFrame.drawFrame();
        backFrame.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmapList, int width, int height) {
        super.init(bitmap, bitmap2, bitmapList, width, height);
        // bitmapList needs at least two entries; with fewer, get(1) throws
        // IndexOutOfBoundsException.
        frontFrame.init(bitmapList.get(0), width, height);
        frontFrame.setVertex(pos);
        backFrame.init(bitmapList.get(1), width, height);
        //背面帧提前缩小
        offsets = backFrame.adjustScaling(width, height, bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(), width >= height && width != height ? 0.75f : 0.7f, width < height ? -0.85f : -0.8f, 4, 4);
        steps = initSteps(offsets);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both child layers are released after the parent's own resources.
        frontFrame.onDestroy();
        backFrame.onDestroy();
    }
}
