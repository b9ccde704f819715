/*
 * Runs a transition in which the front image enters from the top and leaves to the left. A second
 * image fades in behind it and, during the stay phase, is shaken by nudging its eight vertex
 * coordinates back and forth. The constructor wires the animations of this action and its two
 * child layers. init needs at least two images and computes the back layer's starting vertices and
 * per-frame deltas, which drawWiget applies before drawing both layers.
 */
package app.transition13;

import android.graphics.Bitmap;

import config.AppConfig;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class ShakeAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    /**
     * Live vertices of the back layer. init replaces them with the array adjustScaling returns,
     * and they are then changed in place on stay frames.
     */
    private float[] vertexOffsets = new float[8];

    /**
     * Frames per shake stroke: half a second at AppConfig.frameRate, using integer division, so 30
     * gives 15 and 25 gives 12. It is read once at construction and must be positive, because
     * computeVertexSteps divides by it.
     */
    private int stepFrames = (500 * AppConfig.frameRate) / 1000;
    private float[] vertexDeltas = new float[8];

    public ShakeAction(int real_duration, boolean isNoZaxis, int width, int height) {
        super(real_duration, 1200, 2500, 1200);

        int expandFrames = 1200;
        int hideFrames = 1200;

        stayAction = new StayAction(2500, true, 3f, 0.1f, 1.0f);

        AnimateInfo.ORIENTATION enterDirection = AnimateInfo.ORIENTATION.TOP;
        enterAnimation = new MoveAnimation(new ActionBuilder(expandFrames)
                .move(0f, -2.0f, 0f, 0f)
                .orientation(enterDirection)
        );

        AnimateInfo.ORIENTATION outDirection = AnimateInfo.ORIENTATION.LEFT;
        outAnimation = new MoveAnimation(
                new ActionBuilder(hideFrames)
                        .move(0f, 0f, 2.0f, 0f)
                        .orientation(outDirection)
        );
        this.isNoZaxis = isNoZaxis;

        frontLayer = new ActionLayer(real_duration, expandFrames, 2500, hideFrames, true);
        frontLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(expandFrames)
                .move(0f, -2.0f, 0f, 0f)
                .orientation(enterDirection)));
        frontLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(hideFrames)
                .move(0f, 0f, 2.0f, 0f)
                .orientation(outDirection)));
        frontLayer.setZView(0f);

        // Compared with frontLayer, the back layer gets the duration minus expandFrames, 500 more
        // in the second argument and 0 in the third. It enters and leaves with alpha fades instead
        // of moves.
        backLayer = new ActionLayer(real_duration - expandFrames, expandFrames + 500, 0, hideFrames, true);
        backLayer.setEnterAnimation(new ActionBuilder(expandFrames)
                .zView(0f)
                .noZaxis(true)
                .alpha(0f, 1.0f)
                .build());
        backLayer.setZView(0f);
        backLayer.setOutAnimation(new ActionBuilder(hideFrames)
                .zView(0f)
                .noZaxis(true)
                .alpha(1.0f, 0.0f)
                .build());

    }

    private void advanceVertices() {
        for (int i = 0; i < vertexOffsets.length; i++) {
            vertexOffsets[i] += vertexDeltas[i];
        }
    }

    private void retreatVertices() {
        for (int i = 0; i < vertexOffsets.length; i++) {
            vertexOffsets[i] -= vertexDeltas[i];
        }
    }

    /**
     * Each target coordinate lies 0.02 from its source, in a fixed sign pattern. Dividing that gap
     * by stepFrames gives the per-frame delta, so stepFrames advances reach the target. With
     * stepFrames at 15, each delta is ±0.02/15, about 0.00133.
     */
    private float[] computeVertexSteps(float[] source) {
        float[] target = {
                source[0] - 0.02f, source[1] + 0.02f,
                source[2] - 0.02f, source[3] - 0.02f,
                source[4] + 0.02f, source[5] + 0.02f,
                source[6] + 0.02f, source[7] - 0.02f
        };
        float[] out = new float[8];
        for (int i = 0; i < 8; i++) {
            out[i] = (target[i] - source[i]) / (float) stepFrames;
        }
        return out;
    }

    @Override
    public void drawWiget() {
        // Six windows of stepFrames frames, counted from stayCount, alternate advance and retreat.
        // The three advances and three retreats cancel, so the vertices return to where init left
        // them, and later frames leave them unchanged. Each call moves the offsets, so this relies
        // on one call per frame.
        if (getStatus() == ActionStatus.STAY) {
            // Grow and shrink the back layer alternately in steps of stepFrames
            int localFrames = frameIndex;
            int base = stayCount;
            if (localFrames < base + stepFrames) {
                advanceVertices();
            } else if (localFrames < stepFrames * 2 + base) {
                retreatVertices();
            } else if (localFrames < stepFrames * 3 + base) {
                advanceVertices();
            } else if (localFrames < stepFrames * 4 + base) {
                retreatVertices();
            } else if (localFrames < stepFrames * 5 + base) {
                advanceVertices();
            } else if (localFrames < stepFrames * 6 + base) {
                retreatVertices();
            }

            backLayer.setVertex(vertexOffsets);
        }

        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap start, Bitmap end, List<Bitmap> inImages, int width, int height) {
        super.init(start, end, inImages, width, height);


        // inImages needs at least two bitmaps: index 0 for the front layer and index 1 for the
        // back.
        frontLayer.init(inImages.get(0), width, height);
        frontLayer.setVertex(pos);

        float finalStart;
        float finalEnd;
        float initScaleX = 0.8f;

        // Square and portrait surfaces get 1.5 for both final scales and landscape gets 2.5.
        // initScaleX is 0.85 only for portrait and 0.8 otherwise.
        if (width == height) {
            finalStart = 1.5f;
            finalEnd = 1.5f;
        } else if (width < height) {
            finalStart = 1.5f;
            finalEnd = 1.5f;
        } else {
            finalStart = 2.5f;
            finalEnd = 2.5f;
        }

        if (width == height) {
            initScaleX = 0.8f;
        } else if (width < height) {
            initScaleX = 0.85f;
        } else {
            initScaleX = 0.8f;
        }

        backLayer.init(inImages.get(1), width, height);
        vertexOffsets = backLayer.adjustScaling(
                width,
                height,
                inImages.get(1).getWidth(),
                inImages.get(1).getHeight(),
                0,
                initScaleX,
                finalStart,
                finalEnd
        );
        // Must run after the adjustScaling assignment, because the step targets are built from
        // these vertices.
        vertexDeltas = computeVertexSteps(vertexOffsets);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backLayer.onDestroy();
        frontLayer.onDestroy();
    }

}
