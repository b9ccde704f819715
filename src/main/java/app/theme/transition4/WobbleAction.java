/*
 * Makes a picture wobble. An outer layer keeps a fixed top-left crop in every phase, while an
 * inner layer shows the first picture; during the stay phase, the inner layer's eight vertex
 * values are shifted and restored in a timed cycle. init scales the inner layer by wall shape and
 * keeps the vertex values it returns. computeStep turns a 0.02 target shift into per-frame
 * increments, and drawWiget applies one increment per call before drawing.
 */
package app.theme.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;

/**
 * 晃动效果
 */
public class WobbleAction extends ActionLayer {


    private ActionLayer innerAction;

    public WobbleAction(int duration, boolean noZAxis, int wallwidth, int wallheight) {
        super(duration, 1200, 2500, 1200);


        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.85f)
                .withBoundsCopy(0.0f, 0.05f, 0.0f, 0.05f)
                .withVisible(true)
                .build();

        stayAction = new ActionBuilder(1500)
                .withCropTopLeft(0.85f, 0.85f)
                .withBoundsCopy(0.0f, 0.05f, 0.0f, 0.05f)
                .withVisible(true)
                .build();

        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(0.85f, 0.9f)
                .withBoundsCopy(0.0f, 0.05f, 0.0f, 0.05f)
                .withVisible(true)
                .build();

        this.isNoZaxis = noZAxis;
        this.setZView(0.0f);


        innerAction = new ActionLayer(duration - 1200, 1200, 0, 1200, true);

        innerAction.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f)
                .withVisible(true)
                .build());
        innerAction.setZView(0.0f);
        innerAction.setOutAnimation(new ActionBuilder(1200)
                .withSkew(0.0f, 0.0f)
                .withVisible(true)
                .withAnchor(1.0f, 0.0f)
                .build());
    }


    private float[] vertices = new float[8];
    // number of frames in half a second
    private int stepFrames = AppConfig.frameRate * 500 / 1000;
    /**
     * Holds the per-frame increment for each vertex value and is filled by init. stepFrames is
     * read from AppConfig.frameRate when the object is built, so 30 fps gives 30 * 500 / 1000 =
     * 15.
     */
    private float[] stepDelta = new float[8];

    @Override
    public void init(Bitmap bitmap_from, Bitmap bitmap_to, List<Bitmap> bitmaps, int wallwidth, int wallheight) {
        super.init(bitmap_from, bitmap_to, bitmaps, wallwidth, wallheight);
        float scalewidth, scaleheight;
        float top;
        if (wallwidth == wallheight) {
            scalewidth = scaleheight = 1.5f;
            top = 0.85f;
        } else if (wallwidth < wallheight) {
            scalewidth = scaleheight = 1.5f;
            // Portrait uses the same side for the top offset as the square and landscape cases.
            top = 0.9f;
        } else {
            scalewidth = scaleheight = 2.5f;
            top = 0.88f;
        }

        innerAction.init(bitmaps.get(0), wallwidth, wallheight);
        // The returned array is kept, changed in place by the step methods, and handed back
        // through setVertex on each stay frame.
        float[] point = innerAction.adjustScaling(wallwidth, wallheight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.0f, top, scalewidth, scaleheight);
        vertices = point;
        stepDelta = computeStep(vertices);
    }

    private void stepForward() {

        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += stepDelta[i];
        }

    }

    private void stepBackward() {

        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= stepDelta[i];
        }

    }

    /**
     * The target moves x of the first two pairs by -0.02 and of the last two by +0.02, and y of
     * pairs 0 and 2 by +0.02 and of pairs 1 and 3 by -0.02. A value of 0.5 with stepFrames 15
     * gives a per-frame step of about -0.00133. stepFrames must be non-zero, which needs a frame
     * rate of at least 2.
     */
    private float[] computeStep(float[] vertices) {
        float delta = 0.02f;
        float[] ret = new float[8];
        float[] dest = new float[]{
                vertices[0] - delta, vertices[1] + delta,
                vertices[2] - delta, vertices[3] - delta,
                vertices[4] + delta, vertices[5] + delta,
                vertices[6] + delta, vertices[7] - delta
        };
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (dest[i] - vertices[i]) / stepFrames;
        }
        return ret;
    }

    @Override
    public void drawWiget() {

        // Each call advances one step, so the displacement follows the call count. With one call
        // per frame, the six windows counted from stayCount return the vertices to where init left
        // them, up to float rounding, and after that they stop moving.
        if (getStatus() == ActionStatus.STAY) {
            int frames = frameIndex;
            int stay = stayCount;
            int step = stepFrames;

            // move the vertices out and back three times during the stay phase
            if (frames < stay + step) {
                stepForward();
            } else if (frames < stay + step * 2) {
                stepBackward();
            } else if (frames < stay + step * 3) {
                stepForward();
            } else if (frames < stay + step * 4) {
                stepBackward();
            } else if (frames < stay + step * 5) {
                stepForward();
            } else if (frames < stay + step * 6) {
                stepBackward();
            }

            innerAction.setVertex(vertices);
        }

        innerAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
    }
}
