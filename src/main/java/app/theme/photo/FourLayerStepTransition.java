/*
 * Renders a four-image photo transition by driving four child ActionLayers from one parent layer.
 * The constructor sets each child's timing and motion. init binds splits 0 to 2 to the children
 * and places them by view aspect. drawWiget draws all four children every frame. During the
 * parent's STAY phase it also nudges the second child's eight vertex coordinates back and forth by
 * a precomputed per-frame step, pulsing that picture three times. The vertices array is filled by
 * init and then mutated in place by drawWiget.
 */
package app.theme.photo;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class FourLayerStepTransition extends ActionLayer {

    private ActionLayer firstLayer;
    private ActionLayer secondLayer;
    private ActionLayer thirdLayer;
    private ActionLayer fourthLayer;
    /**
     * Four x,y pairs for the second layer. init replaces this array with the one adjustScaling
     * returns, and each STAY frame changes it in place.
     */
    private float[] vertices = new float[8];
    /**
     * Integer frame count for half a second; at a FRAME_RATE of 30 this is 30*500/1000 = 15. Every
     * step is divided by it.
     */
    private int stepFrames = (AppConfig.FRAME_RATE * 500) / 1000; //0.5s
    private float[] vertexStep = new float[8];

    /**
     * For each coordinate, returns (end minus start) divided by stepFrames, where each end lies
     * 0.02 from its start. The x of points 0 and 1 falls and the x of points 2 and 3 rises. The y
     * of points 0 and 2 rises and the y of points 1 and 3 falls. With stepFrames 15, each entry is
     * about ±0.00133.
     */
    private float[] computeVertexStep(float[] vertices) {
        float offset = 0.02f;
        float[] end = new float[8];
        end[0] = vertices[0] - offset;
        end[1] = vertices[1] + offset;

        end[2] = vertices[2] - offset;
        end[3] = vertices[3] - offset;

        end[4] = vertices[4] + offset;
        end[5] = vertices[5] + offset;

        end[6] = vertices[6] + offset;
        end[7] = vertices[7] - offset;

        float[] step = new float[8];
        for (int i = 0; i < 8; i++) {
            step[i] = (end[i] - vertices[i]) / stepFrames;
        }

        return step;
    }

    public FourLayerStepTransition(int totalTime, boolean noZAxis) {
        // Parent phase lengths in ms are 1200, 2500 and 1200, matching the 1200 ms builder and the
        // 2500 ms StayAction set just below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        isNoZaxis = noZAxis;
        setZView(0);

        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setZView(0);

        secondLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondLayer.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withVisible(true).withSpeed(0f).withOrientation(ORIENTATION.BOTTOM)
                        .withBoundsCopy(0f, 1f, 0f, 0f)));
        secondLayer.setZView(0);

        // The third and fourth layers get a zero middle length and mirror each other: enter bounds
        // of -1 and +1 in the first slot, and out bounds of -1 and +1 in the third slot.
        thirdLayer = new ActionLayer(totalTime, 1200, 0, 1200, true);
        thirdLayer.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(-1f, 0f, 0f, 0f).build());
        thirdLayer.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(0f, 0f, -1f, 0f).build());
        thirdLayer.setZView(0);

        fourthLayer = new ActionLayer(totalTime, 1200, 0, 1200, true);
        fourthLayer.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(1f, 0f, 0f, 0f).build());
        fourthLayer.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(0f, 0f, 1f, 0f).build());
        fourthLayer.setZView(0);
    }

    private void changeVerticesAdvance() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += vertexStep[i];
        }
    }

    private void changeVerticesRetreat() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= vertexStep[i];
        }
    }

    @Override
    public void drawWiget() {
        //停留阶段第二层顶点来回移动
        if (getStatus() == ActionStatus.STAY) {
            // Six windows of stepFrames each alternate between advance and retreat, so each
            // advance is undone by the retreat that follows. Any frameIndex below stayCount +
            // stepFrames advances, and after the sixth window the vertices stay put.
            if (frameIndex < stayCount + stepFrames) {
                changeVerticesAdvance();
            } else if (frameIndex < stayCount + stepFrames * 2) {
                changeVerticesRetreat();
            } else if (frameIndex < stayCount + stepFrames * 3) {
                changeVerticesAdvance();
            } else if (frameIndex < stayCount + stepFrames * 4) {
                changeVerticesRetreat();
            } else if (frameIndex < stayCount + stepFrames * 5) {
                changeVerticesAdvance();
            } else if (frameIndex < stayCount + stepFrames * 6) {
                changeVerticesRetreat();
            }

            // Pushed on every STAY frame, including after the sixth window, so the second layer
            // always draws the current shared array.
            secondLayer.setVertex(vertices);
        }

        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
        fourthLayer.drawFrame();
    }

    @Override
    public void init(Bitmap oringBitmap1, Bitmap oringBitmap2, List<Bitmap> splits, int viewWidth, int viewHeight) {
        // super.init must run before firstLayer takes the inherited pos vertices.
        super.init(oringBitmap1, oringBitmap2, splits, viewWidth, viewHeight);

        // splits must hold at least three bitmaps; index 2 feeds both the third and the fourth
        // layer.
        firstLayer.init(splits.get(0), viewWidth, viewHeight);
        firstLayer.setVertex(pos);

        float x, y;
        float sx, sy, dx, dy, dsy;
        //second
        {
            // Portrait and square views use x -0.7 and landscape uses -0.75; y is 0.85 for
            // portrait and 0.7 otherwise; scale is 3 in every case.
            x = viewWidth < viewHeight ? -0.7f : (viewWidth == viewHeight ? -0.7f : -0.75f);
            y = viewWidth < viewHeight ? 0.85f : 0.7f;
            sx = viewWidth < viewHeight ? 3.00f : 3;
            sy = viewWidth < viewHeight ? 3.00f : 3;
            secondLayer.init(splits.get(1), viewWidth, viewHeight);
            vertices = secondLayer.adjustScaling(viewWidth, viewHeight, splits.get(1).getWidth(), splits.get(1).getHeight(), x, y, sx,
                    sy);
            // The step is derived from these starting vertices, so it has to be recomputed
            // whenever adjustScaling replaces them.
            vertexStep = computeVertexStep(vertices);
        }

        //third
        {
            x = viewWidth < viewHeight ? -0.85f : (viewWidth == viewHeight ? -0.8f : -0.75f);
            dx = viewWidth < viewHeight ? 4.0f : (viewWidth == viewHeight ? 6 : 8);
            dy = viewWidth < viewHeight ? 4.0f : (viewWidth == viewHeight ? 6 : 8);
            thirdLayer.init(splits.get(2), viewWidth, viewHeight);
            // The fixed -0.7 is the first position argument and x is the second; scale is 4, 6 or
            // 8 for portrait, square and landscape.
            thirdLayer.adjustScaling(viewWidth, viewHeight, splits.get(2).getWidth(), splits.get(2).getHeight(), -0.7f, x, dx, dy);
        }

        //fourth
        {
            // The middle branch is reached only for square views, so y is 0.6 for portrait and
            // square and 0.7 for landscape; dsy is -0.65, -0.60 or -0.55.
            y = viewWidth < viewHeight ? 0.60f : (viewWidth <= viewHeight ? 0.6f : 0.7f);
            dx = viewWidth < viewHeight ? 4.0f : (viewWidth == viewHeight ? 6 : 8);
            dy = viewWidth < viewHeight ? 4.0f : (viewWidth == viewHeight ? 6 : 8);
            dsy = viewWidth < viewHeight ? -0.65f : (viewWidth == viewHeight ? -0.60f : -0.55f);
            fourthLayer.init(splits.get(2), viewWidth, viewHeight);
            fourthLayer.adjustScaling(viewWidth, viewHeight, splits.get(2).getWidth(), splits.get(2).getHeight(), y, dsy, dx, dy);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
        fourthLayer.onDestroy();
    }
}
