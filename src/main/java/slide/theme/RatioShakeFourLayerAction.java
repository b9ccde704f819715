/*
 * Combines four sub-layers into one slide that is drawn as a single ActionLayer, and makes the
 * fourth sub-layer jitter once the enter phase is over. initWidget creates the sub-layers and
 * their enter and out animations. init then gives each sub-layer a bitmap from the list, plus a
 * size and offset chosen by view orientation and AppConfig.ratioType, and keeps the fourth layer's
 * vertices along with a per-frame step computed from them. drawWiget moves those vertices by that
 * step on each frame, passes them back to the fourth layer and draws all four sub-layers in a
 * fixed order. init, drawWiget and onDestroy all dereference the sub-layers, so initWidget has to
 * run first.
 */
package slide.theme;

import android.graphics.Bitmap;

import config.AppConfig;

import com.prisario.mediasdk.module.entity.RatioType;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

public class RatioShakeFourLayerAction extends ActionLayer {
    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer fourthLayer;
    /**
     * The fourth layer's vertex array as returned by adjustScaling in init. drawWiget changes it
     * in place on every frame, so it carries the shake position from one frame to the next.
     */
    private float[] vertices = new float[8];
    /**
     * Frames in one half-swing of the shake, cut down by integer division: at 30 fps this is 30 *
     * 500 / 1000 = 15, and at 25 fps 12500 / 1000 gives 12.
     */
    private int stepFrames = AppConfig.frameRate * 500 / 1000;
    /**
     * The per-entry change applied to vertices on each shaking frame, filled by computeStep at the
     * end of init.
     */
    private float[] vertexStep = new float[8];

    public RatioShakeFourLayerAction(int frames) {
        super(frames, 500, 3000, 1200);
        // Replaces the enter animation set up by the superclass constructor with one built from
        // ActionBuilder(500) at speed 0.
        enterAnimation = new ActionBuilder(500).withSpeed(0f).build();
    }

    /**
     * Adds one step to every entry, so stepFrames calls in a row move the vertices by the full
     * 0.02 offset.
     */
    private void stepForward() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += vertexStep[i];
        }
    }

    /**
     * Exact inverse of stepForward, so equal numbers of forward and backward calls bring vertices
     * back to the init values, up to float rounding.
     */
    private void stepBackward() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= vertexStep[i];
        }
    }

    // 每帧顶点偏移量，stepFrames 帧内累计偏移 0.02
    private float[] computeStep(float[] vertices) {
        // Reads the argument, which shadows the field. It shifts each entry by 0.02 into v and
        // divides the difference by stepFrames. Indexes 0, 2, 3 and 7 get negative steps, and 1,
        // 4, 5 and 6 get positive ones. With stepFrames 15, each step is about ±0.00133.
        float[] step = new float[8];
        float[] v = new float[8];
        v[0] = vertices[0] - 0.02f;
        v[1] = vertices[1] + 0.02f;
        v[2] = vertices[2] - 0.02f;
        v[3] = vertices[3] - 0.02f;
        v[4] = vertices[4] + 0.02f;
        v[5] = vertices[5] + 0.02f;
        v[6] = vertices[6] + 0.02f;
        v[7] = vertices[7] - 0.02f;
        for (int i = 0; i < 8; i++) {
            float p = v[i] - vertices[i];
            step[i] = p / stepFrames;
        }
        return step;
    }

    /**
     * Outside the ENTER status, frameIndex is compared with six back-to-back windows of stepFrames
     * frames counted from enterEndFrame, alternating forward and backward. With enterEndFrame 15
     * and stepFrames 15, frames below 30 step forward, 30–44 step back, 45–59 forward, and so on
     * up to 104. From 105 on no branch matches and the vertices stay where the last backward
     * window left them.
     */
    @Override
    public void drawWiget() {
        if (getStatus() != ActionStatus.ENTER) {
            // 入场结束后第4个图层来回抖动三次
            if (frameIndex < enterEndFrame + stepFrames) {
                stepForward();
            } else if (frameIndex < enterEndFrame + stepFrames * 2) {
                stepBackward();
            } else if (frameIndex < enterEndFrame + stepFrames * 3) {
                stepForward();
            } else if (frameIndex < enterEndFrame + stepFrames * 4) {
                stepBackward();
            } else if (frameIndex < enterEndFrame + stepFrames * 5) {
                stepForward();
            } else if (frameIndex < enterEndFrame + stepFrames * 6) {
                stepBackward();
            }
            // Runs on every non-enter frame, including after the six windows, so the fourth layer
            // keeps getting the settled vertices.
            fourthLayer.setVertex(vertices);
        }
        // All four sub-layers are drawn on every frame in this order, the enter phase included.
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
        fourthLayer.drawFrame();
    }

    /**
     * Each sub-layer gets totalTime, the same three timing numbers as this container and z 0. The
     * first three use withBoundsCopy with the value in one slot on enter and in the opposite slot
     * on out: the first has 1.5 in slot two, then slot four. The fourth uses anchors, (0, 1) in
     * and (1, 0) out.
     */
    @Override
    public void initWidget() {
        //第一个图层

        firstLayer = new ActionLayer(totalTime, 500, 3000, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withBoundsCopy(0, 1.5f, 0, 0).build());
        firstLayer.setOutAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withBoundsCopy(0, 0, 0, 1.5f).build());
        firstLayer.setZView(0f);

        //第二个图层
        secondLayer = new ActionLayer(totalTime, 500, 3000, 1200, true);
        secondLayer.setEnterAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withBoundsCopy(0, -1, 0, 0).build());
        secondLayer.setOutAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withBoundsCopy(0, 0, 0, -1).build());
        // For 16:9 the second layer's animations are set again, and these later calls replace the
        // defaults above. The -1 moves to the first slot on enter and the third slot on out.
        if (AppConfig.ratioType == RatioType._16_9) {
            secondLayer.setEnterAnimation(
                    new ActionBuilder(500).withSpeed(0.0f).withVisible(true).withBoundsCopy(-1, 0, 0, 0)
                            .build());
            secondLayer.setOutAnimation(
                    new ActionBuilder(500).withSpeed(0.0f).withVisible(true).withBoundsCopy(0, 0, -1, 0)
                            .build());

        }
        secondLayer.setZView(0f);

        //第3个图层
        thirdLayer = new ActionLayer(totalTime, 500, 3000, 1200, true);
        thirdLayer.setEnterAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withBoundsCopy(-1f, 0, 0, 0).build());
        thirdLayer.setOutAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withBoundsCopy(0, 0, -1f, 0).build());
        thirdLayer.setZView(0f);

        //第4个图层
        fourthLayer = new ActionLayer(totalTime, 500, 3000, 1200, true);
        fourthLayer.setEnterAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withAnchor(0, 1f).build());
        fourthLayer.setOutAnimation(new ActionBuilder(500).withSpeed(0.0f).withVisible(true)
                .withAnchor(1f, 0).build());
        fourthLayer.setZView(0f);

    }

    /**
     * bitmapList must hold at least four bitmaps, one per sub-layer in index order, or get throws
     * IndexOutOfBoundsException. A view narrower than it is tall takes the one-column, two-row
     * branch, and an equal or wider one takes two columns, one row. Each layer is sized to one
     * cell, so 1080x1920 gives 1080x960 and 1920x1080 gives 960x1080.
     */
    @Override
    public void init(Bitmap bitmap, Bitmap p, List<Bitmap> bitmapList, int viewWidth,
            int viewHeight) {
        super.init(bitmap, viewWidth, viewHeight);
        firstLayer.init(bitmapList.get(0), viewWidth, viewHeight);
        // The scale pair swaps axes with orientation: 2 by 4 for a tall view, 4 by 2 otherwise.
        float scaleX = viewWidth < viewHeight ? 2f : 4f;
        float scaleY = viewWidth < viewHeight ? 4f : 2f;
        int columnNum = viewWidth < viewHeight ? 1 : 2;
        int rowNum = viewWidth < viewHeight ? 2 : 1;
        firstLayer.adjustScaling(viewWidth / columnNum, viewHeight / rowNum, bitmapList.get(0)
                .getWidth(), bitmapList.get(0).getHeight(), 0, 0.9f, scaleX, scaleY);

        secondLayer.init(bitmapList.get(1), viewWidth, viewHeight);
        float offX = 0f;
        float offY = 0f;
        // Only the second layer's offset depends on the ratio: 16:9 moves it -0.8 on x, and every
        // other ratio moves it -0.9 on y.
        if (AppConfig.ratioType == RatioType._16_9) {
            offX = -0.8f;
        } else {
            offY = -0.9f;
        }
        scaleX = viewWidth < viewHeight ? 2f : 4f;
        scaleY = viewWidth < viewHeight ? 4f : 2f;
        secondLayer.adjustScaling(viewWidth / columnNum, viewHeight / rowNum, bitmapList.get(1)
                .getWidth(), bitmapList.get(1).getHeight(), offX, offY, scaleX, scaleY);

        thirdLayer.init(bitmapList.get(2), viewWidth, viewHeight);
        // The third layer scales at four times the first layer's values: 8 by 16 for a tall view,
        // 16 by 8 otherwise.
        scaleX = viewWidth < viewHeight ? 8f : 16f;
        scaleY = viewWidth < viewHeight ? 16f : 8f;
        thirdLayer.adjustScaling(viewWidth / columnNum, viewHeight / rowNum, bitmapList.get(2)
                .getWidth(), bitmapList.get(2).getHeight(), -0.8f, 0.9f, scaleX, scaleY);

        fourthLayer.init(bitmapList.get(3), viewWidth, viewHeight);
        scaleX = viewWidth < viewHeight ? 4f : 8f;
        scaleY = viewWidth < viewHeight ? 8f : 4f;
        // Only the fourth layer's return value is kept. It becomes the base of the shake and must
        // be assigned before computeStep reads it.
        vertices = fourthLayer.adjustScaling(viewWidth / columnNum, viewHeight / rowNum,
                bitmapList.get(3).getWidth(), bitmapList.get(3).getHeight(), 0.7f, -0.5f, scaleX,
                scaleY);
        vertexStep = computeStep(vertices);
    }

    @Override
    public void onDestroy() {
        // Releases the container first, then each sub-layer, which initWidget must have created.
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        fourthLayer.onDestroy();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
    }
}
