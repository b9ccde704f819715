/*
 * Shows the first alive bitmap as an inner layer whose four corners wobble after the enter phase.
 * init scales the bitmap into eight vertex coordinates, and computeStep derives a per-frame
 * increment for each one. drawWiget then moves the vertices forward or back by that increment on
 * each frame and hands them to the inner layer. init must run before drawing, so that vertices and
 * step hold real values.
 */
package app.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import config.AppConfig;
import stay.StayAction;

import java.util.List;

public class WobbleTransition extends ActionLayer {
    private ActionLayer innerAction;
    /**
     * Frames per half swing are frameRate × 500 / 1000 in integer math, so 30 fps gives 15 frames
     * and 25 fps gives 12.
     */
    private int frameCount = AppConfig.frameRate * 500 / 1000;
    private float[] step = new float[8];
    private float[] vertices = new float[8];

    public WobbleTransition(int durationMs, boolean isNoZaxis, int screenW, int screenH) {
        super(durationMs, 1200, 3000, 1200);
        stayAction = new StayAction(2500, true, 2f, 0.2f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        innerAction = new ActionLayer(durationMs, 1200, 3000, 1200, true);
        innerAction.setEnterAnimation(new ActionBuilder(1200)
                .withCropTopLeft(0.01f, 1f)
                .withStartX(0).withStartY(0.8f)
                .withVisible(true)
                .build());
    }

    private void stepForward() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] += step[i];
        }
    }

    private void stepBackward() {
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] -= step[i];
        }
    }

    private float[] computeStep(float vertice[]) {
        float result[] = new float[8];
        // Each coordinate shifts by 0.02, with a sign chosen per coordinate, to mark the far end
        // of one half swing.
        float endVertice[] = new float[]{vertice[0] - 0.02f, vertice[1] + 0.02f,
                vertice[2] - 0.02f, vertice[3] - 0.02f,
                vertice[4] + 0.02f, vertice[5] + 0.02f,
                vertice[6] + 0.02f, vertice[7] - 0.02f,
        };
        for (int i = 0; i < result.length; i++) {
            // With frameCount 15, each step is ±0.02 / 15, about 0.00133. So frameCount forward
            // steps reach endVertice, and the same number of backward steps return to the start.
            result[i] = (endVertice[i] - vertice[i]) / frameCount;
        }
        return result;
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        // During the enter phase the vertices are left untouched and only the inner frame is
        // drawn.
        if (getStatus() != ActionStatus.ENTER) {
            // after the enter phase, the vertices swing back and forth three times, frameCount frames per half swing
            if (frameIndex < stayCount + frameCount) {
                stepForward();
            } else if (frameIndex < stayCount + frameCount * 2) {
                stepBackward();
            } else if (frameIndex < stayCount + frameCount * 3) {
                stepForward();
            } else if (frameIndex < stayCount + frameCount * 4) {
                stepBackward();
            } else if (frameIndex < stayCount + frameCount * 5) {
                stepForward();
            } else if (frameIndex < stayCount + frameCount * 6) {
                stepBackward();
            }
            // Past stayCount + 6 × frameCount no branch matches, so the vertices hold their last
            // position.
            innerAction.setVertex(vertices);
        }
        innerAction.drawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap nextBitmap, List<Bitmap> aliveBiamps, int sceneW, int sceneH) {
        super.init(currentBitmap, nextBitmap, aliveBiamps, sceneW, sceneH);
        innerAction.init(aliveBiamps.get(0), sceneW, sceneH);
        float rate = sceneW < sceneH ? 2f : 2;
        innerAction.init(aliveBiamps.get(0), sceneW, sceneH);
        vertices = innerAction.adjustScaling(sceneW, sceneH, aliveBiamps.get(0).getWidth(), aliveBiamps.get(0).getHeight(),
                0, 0.8f, rate, rate);
        step = computeStep(vertices);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
    }

}
