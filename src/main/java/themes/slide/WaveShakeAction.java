/*
 * Draws a base layer with a front child over animateFrames[0] and a back child over
 * animateFrames[1]. Outside the enter phase, the back child pulses outward and back three times.
 * init scales the back child and keeps the returned corners in currentVertex, and computeStep
 * turns a .02 outward move of each corner into a per-frame delta over stepFrames frames. drawWiget
 * adds or subtracts that delta in alternating windows of stepFrames frames and hands the result to
 * the back child. currentVertex and step hold the pulse state, so init must run before the first
 * draw outside the enter phase.
 */
package themes.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class WaveShakeAction extends ActionLayer {
    private ActionLayer frontLayer;
    private ActionLayer backLayer;
    /**
     * The per-frame delta for each coordinate, replaced in init.
     */
    private float[] step = new float[8];
    /**
     * The back child's current corners. init replaces this array with the one that adjustScaling
     * returns.
     */
    private float[] currentVertex = new float[8];
    /**
     * The number of frames in half a second, using integer math: 30 fps gives 15 and 25 fps gives
     * 12. It is read once when the object is created. Below 2 fps it is 0, and computeStep's float
     * division then gives infinite deltas.
     */
    private int stepFrames = AppConfig.fps * 500 / 1000;

    public WaveShakeAction(int duration, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.f, .2f, 1f);
        // The base gets a cropped out animation rather than an enter animation.
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        frontLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        frontLayer.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());

        // The back child stays for 3000, against 2500 for the front child.
        backLayer = new ActionLayer(duration, 1200, 3000, 1200, true);
        // The back child's enter start y is .7 in portrait and .8 otherwise, with start x at .5.
        float targetDeltaY = surfaceWidth < surfaceHeight ? .7f : .8f;
        backLayer.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f).withStartX(0.5f).withStartY(targetDeltaY).withVisible(true).build());
    }


    /**
     * Adds one delta to each of the eight coordinates. retreat subtracts one, so each retreat
     * cancels one advance.
     */
    private void advance() {
        for (int i = 0; i < currentVertex.length; i++) {
            currentVertex[i] += step[i];
        }
    }

    private void retreat() {
        for (int i = 0; i < currentVertex.length; i++) {
            currentVertex[i] -= step[i];
        }
    }

    /**
     * The target pushes each corner .02 outward: x by -.02 at indices 0 and 2 and by +.02 at 4 and
     * 6, y by +.02 at 1 and 5 and by -.02 at 3 and 7. With stepFrames 15 each delta is ±.02/15 ≈
     * .00133, so 15 advances reach the target. The local step shadows the field.
     */
    private float[] computeStep(float[] vertex) {
        float[] step = new float[8];
        float[] target = new float[]{
                vertex[0] - .02f, vertex[1] + .02f,
                vertex[2] - .02f, vertex[3] - .02f,
                vertex[4] + .02f, vertex[5] + .02f,
                vertex[6] + .02f, vertex[7] - .02f,
        };
        for (int i = 0; i < target.length; i++) {
            step[i] = (target[i] - vertex[i]) / stepFrames;
        }
        return step;
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        // During ENTER the back child keeps the vertices from init. Otherwise the first window
        // covers every frame with frameIndex below stayCount + stepFrames. With stepFrames 15,
        // frames up to stayCount+90 go advance, retreat, advance, retreat, advance, retreat, for a
        // net change of zero. After that currentVertex stays fixed, but it is still set on every
        // frame.
        if (getStatus() != ActionStatus.ENTER) {
            // after the enter phase, grow and shrink the back layer alternately in six steps
            if (frameIndex < stayCount + stepFrames) {
                advance();
            } else if (frameIndex < stayCount + stepFrames * 2) {
                retreat();
            } else if (frameIndex < stayCount + stepFrames * 3) {
                advance();
            } else if (frameIndex < stayCount + stepFrames * 4) {
                retreat();
            } else if (frameIndex < stayCount + stepFrames * 5) {
                advance();
            } else if (frameIndex < stayCount + stepFrames * 6) {
                retreat();
            }
            backLayer.setVertex(currentVertex);
        }

        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap frontBitmap, Bitmap backBitmap, List<Bitmap> animateFrames, int surfaceWidth, int surfaceHeight) {
        super.init(frontBitmap, backBitmap, animateFrames, surfaceWidth, surfaceHeight);
        frontLayer.init(animateFrames.get(0), surfaceWidth, surfaceHeight);
        frontLayer.setVertex(pos);
        // targetW is 2 in every case. targetH is .7 in portrait and .8 for square and landscape,
        // so a 1080x1920 surface passes (.5f, .7f, 2f, 2f).
        float targetW = surfaceWidth < surfaceHeight ? 2f : surfaceWidth == surfaceHeight ? 2f : 2;
        float targetH = surfaceWidth < surfaceHeight ? .7f : surfaceWidth == surfaceHeight ? .80f : .80f;
        backLayer.init(animateFrames.get(1), surfaceWidth, surfaceHeight);
        // advance and retreat modify the returned array in place, and setVertex then passes it
        // back each frame.
        currentVertex = backLayer.adjustScaling(surfaceWidth, surfaceHeight, animateFrames.get(1).getWidth(), animateFrames.get(1).getHeight(), .5f, targetH, targetW, targetW);
        // Must follow the line above, because the delta is derived from the scaled corners.
        step = computeStep(currentVertex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frontLayer.onDestroy();
        backLayer.onDestroy();
    }
}
