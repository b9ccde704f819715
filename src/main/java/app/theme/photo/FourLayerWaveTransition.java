/*
 * Runs a four-image photo transition from a parent ActionLayer that has a 1200 ms enter phase and
 * a 2500 ms stay phase. Only thirdLayer is built in the constructor; the other three children come
 * from initWidget. initWidget must therefore run before init, drawWiget or onDestroy, all of which
 * dereference those children. init binds splits 0 to 3 and places each child by view aspect.
 * drawWiget draws all four children and, during STAY, rocks the second child's vertices in and out
 * three times by a per-frame step.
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

public class FourLayerWaveTransition extends ActionLayer {

    private ActionLayer secondLayer;
    private ActionLayer firstLayer;
    private ActionLayer thirdLayer;
    private float[] vertices = new float[8];
    /**
     * Integer frames per half second; at a FRAME_RATE of 30 this is 15, the divisor for every
     * vertex step.
     */
    private int stepFrames = (AppConfig.FRAME_RATE * 500) / 1000; //0.5s
    private float[] vertexStep = new float[8];
    private ActionLayer fourthLayer;

    /**
     * Each coordinate's step is (end minus start) / stepFrames, with every end 0.02 from its
     * start. For example, x0 going from -0.50 to -0.52 over 15 frames gives a step of about
     * -0.00133.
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

    public FourLayerWaveTransition(int totalTime, boolean noZAxis, int viewWidth, int viewHeight) {
        // The last argument is 0, so the parent has no out phase here.
        super(totalTime, 1200, 2500, 0);
        stayAction = new StayAction(2500, false, 1.0f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).
                build();
        isNoZaxis = noZAxis;
        setZView(0);

        // thirdLayer is built here from the totalTime parameter, while the other layers are built
        // in initWidget from the totalTime field.
        thirdLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdLayer.setZView(0);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withCropTopLeft(0.01f, 1f).build());
        // The range is applied to the already built enter animation, read back through the getter
        // after setEnterAnimation.
        thirdLayer.getEnterAnimation().withRange(true, -1f, 1f);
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
            // Alternates between advance and retreat over six stepFrames windows, so each advance
            // is undone by the retreat that follows; after the last window the vertices hold
            // still.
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

            // Reapplied every STAY frame so the second layer draws the array mutated above.
            secondLayer.setVertex(vertices);
        }

        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
        fourthLayer.drawFrame();
    }

    @Override
    public void init(Bitmap oringBitmap1, Bitmap oringBitmap2, List<Bitmap> splits, int viewWidth, int viewHeight) {
        super.init(oringBitmap1, oringBitmap2, splits, viewWidth, viewHeight);

        // super.init runs first, then firstLayer takes the inherited pos; splits must hold at
        // least four bitmaps.
        firstLayer.init(splits.get(0), viewWidth, viewHeight);
        firstLayer.setVertex(pos);

        secondLayer.init(splits.get(1), viewWidth, viewHeight);
        float x;
        float y;
        float outX;
        float outY;
        float scaleX;
        float scaleY;
        float outScaleX;
        float outScaleY;
        {
            // x is 0.7 for portrait, 0.6 for square and 0.8 for landscape, with y fixed at -0.7.
            // Scale is 4, 5 and 4, so only square views enlarge this layer more.
            x = viewWidth < viewHeight ? 0.7f : (viewWidth == viewHeight ? 0.6f : 0.8f);
            y = -0.7f;
            scaleX = viewWidth < viewHeight ? 4.00f : (viewWidth == viewHeight ? 5 : 4);
            scaleY = viewWidth < viewHeight ? 4.00f : (viewWidth == viewHeight ? 5 : 4);
            vertices = secondLayer.adjustScaling(viewWidth, viewHeight, splits.get(1).getWidth(), splits.get(1).getHeight(), x, y,
                    scaleX, scaleY);
            // Recomputed from the new starting vertices, because the STAY oscillation steps
            // relative to them.
            vertexStep = computeVertexStep(vertices);
        }

        {
            // Third layer scale is 3 for portrait and square and 2 for landscape; position is
            // (-0.7, 0.85), (-0.75, 0.80) or (-0.8, 0.70).
            outScaleX = viewWidth < viewHeight ? 3.00f : (viewWidth == viewHeight ? 3 : 2);
            outScaleY = viewWidth < viewHeight ? 3.00f : (viewWidth == viewHeight ? 3 : 2);
            outX = viewWidth < viewHeight ? -0.7f : (viewWidth == viewHeight ? -0.75f : -0.8f);
            outY = viewWidth < viewHeight ? 0.85f : (viewWidth == viewHeight ? 0.80f : 0.70f);
            thirdLayer.init(splits.get(2), viewWidth, viewHeight);
            thirdLayer.adjustScaling(viewWidth, viewHeight, splits.get(2).getWidth(), splits.get(2).getHeight(), outX, outY, outScaleX,
                    outScaleY);
        }

        {
            // Fourth layer scale rises with width, going 6, 8 and 10; x stays at -0.7 while y is
            // -0.75, -0.70 or -0.65.
            outScaleX = viewWidth < viewHeight ? 6.00f : (viewWidth == viewHeight ? 8 : 10);
            outScaleY = viewWidth < viewHeight ? 6.00f : (viewWidth == viewHeight ? 8 : 10);
            outX = -0.7f;
            outY = viewWidth < viewHeight ? -0.75f : (viewWidth == viewHeight ? -0.70f : -0.65f);
            fourthLayer.init(splits.get(3), viewWidth, viewHeight);
            fourthLayer.adjustScaling(viewWidth, viewHeight, splits.get(3).getWidth(), splits.get(3).getHeight(), outX, outY, outScaleX,
                    outScaleY);
        }
    }

    @Override
    public void initWidget() {
        // Reads the inherited totalTime field, so that field must already hold the duration when
        // this runs.
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setZView(0);

        secondLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondLayer.setEnterAnimation(
                new DelayedMoveAnimation(
                        new ActionBuilder(1200).withVisible(true).withSpeed(0f).withOrientation(ORIENTATION.TOP).withBoundsCopy(0f, -1f, 0f, 0f)));
        secondLayer.setZView(0);

        // Enters over 3000 ms with no stay and a small -0.2 bound offset; no out animation is set
        // for its 1200 ms out length.
        fourthLayer = new ActionLayer(totalTime, 3000, 0, 1200, true);
        fourthLayer.setEnterAnimation(
                new ActionBuilder(3000).withSpeed(0f).withVisible(true).withBoundsCopy(-0.2f, 0f, 0f, 0f).
                        build());
        fourthLayer.setZView(0);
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
