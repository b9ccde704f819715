/*
 * Builds a theme with a base layer and two side layers that pulse while the theme is in its STAY
 * status. init places the three bitmaps, keeps the side layers' vertex arrays in vertexA and
 * vertexB, and derives a per-frame step for each. During STAY, drawWiget walks the stay in
 * half-cycle windows, alternately adding and subtracting those steps, then pushes the arrays into
 * the side layers before drawing all three. init must run before drawing, since the steps and
 * vertex arrays are filled only there.
 */
package app.theme.motion;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import config.AppConfig;
import stay.StayAction;

public class ShakeLayersTheme extends ActionLayer {

    private ActionLayer baseLayer;
    private ActionLayer layerB;
    private ActionLayer layerC;

    /**
     * Corners of layerB and layerC as four (x, y) pairs; all zeros until init replaces them with
     * the arrays adjustScaling returns.
     */
    private float[] vertexA = new float[8];
    private float[] vertexB = new float[8];

    /**
     * Frames in half a pulse: FRAME_RATE times 500/1000 with integer division, so a rate of 30
     * gives 15 and a rate of 25 gives 12.
     */
    private int halfCycleFrames = AppConfig.FRAME_RATE * 500 / 1000;

    /**
     * Per-frame change for each coordinate; all zeros until init, so a pulse before then moves
     * nothing.
     */
    private float[] stepA = new float[8];
    private float[] stepB = new float[8];

    public ShakeLayersTheme(int duration, boolean noZAxis,int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.f, 0.1f, 1.f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-2.f, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT));

        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2.f, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT));

        this.isNoZaxis = noZAxis;
        baseLayer = new ActionLayer(duration,1200,2500,1200,true);
        baseLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .build());
        baseLayer.setZView(0.f);

        // layerB and layerC are built with 3000 as the third timing value and without the trailing
        // flag the base layer passes.
        layerB = new ActionLayer(duration,1200,3000,1200);
        layerB.setZView(-2.5f);
        layerB.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(-2.5f)
                .withBoundsCopy(-1.f, 0, 0, 0)
                .build());

        layerC = new ActionLayer(duration,1200,3000,1200);
        layerC.setZView(-2.5f);
        layerC.setEnterAnimation(new ActionBuilder(1200)
                .withSpeed(-2.5f)
                .withBoundsCopy(1.f, 0, 0, 0)
                .build());
    }

    @Override
    public void drawWiget() {
        if (getStatus() == ActionStatus.STAY) {
            // Pulse the two side layers: grow, then shrink back, three times during the stay
            if (frameIndex < stayCount + halfCycleFrames) {
                advanceVertices();
            }
            else if (frameIndex < stayCount + 2 * halfCycleFrames) {
                retreatVertices();
            }
            else if (frameIndex < stayCount + 3 * halfCycleFrames) {
                advanceVertices();
            }
            else if (frameIndex < stayCount + 4 * halfCycleFrames) {
                retreatVertices();
            }
            else if (frameIndex < stayCount + 5 * halfCycleFrames) {
                advanceVertices();
            }
            else if (frameIndex < stayCount + 6 * halfCycleFrames) {
                retreatVertices();
            }
            // Pushed on every STAY frame, also after the pulse ends, so the side layers always
            // show the latest vertexA and vertexB.
            layerB.setVertex(vertexA);
            layerC.setVertex(vertexB);
        }
        baseLayer.drawFrame();
        layerB.drawFrame();
        layerC.drawFrame();
    }

    @Override
    public void init(Bitmap src, Bitmap blur, List<Bitmap> listBitmaps, int width, int height) {
        super.init(src, blur,listBitmaps, width,height);
        baseLayer.init(listBitmaps.get(0), width, height);
        if (width == height) {
            pos = new float[]{-1.f, 1.f, -1.f, 0.7f, 1.f, 1.f, 1.f, 0.7f};
        }
        else if (width < height) {
            pos = new float[]{-1.f, 1.f, -1.f, 0.7f, 1.f, 1.f, 1.f, 0.7f};
        }
        else {
            pos = new float[]{-1.f, 1.f, -1.f, 0.7f, 1.f, 1.f, 1.f, 0.7f};
        }
        baseLayer.setVertex(this.pos);

        // Square and portrait views share scale 5, landscape uses 3; a 1920×1080 view gives layerB
        // sx=sy=3 centred at (-0.3, 0.7), and layerC below gets (0.5, 0.5).
        float sx = width == height ? 5.f : (width < height ? 5.f : 3.f);
        float sy = width == height ? 5.f : (width < height ? 5.f : 3.f);
        float cx = width == height ? -0.2f : (width < height ? -0.2f : -0.3f);
        float cy = width == height ? 0.8f : (width < height ? 0.7f : 0.7f);
        layerB.init(listBitmaps.get(1), width, height);
        // The returned array is kept so the pulse can change it each frame.
        vertexA = layerB.adjustScaling(width, height, listBitmaps.get(1).getWidth(), listBitmaps.get(1).getHeight(),
                cx, cy, sx,sy);

        sx = width == height ? 5.f : (width < height ? 5.f : 3.f);
        sy = width == height ? 5.f : (width < height ? 5.f : 3.f);
        cx = width == height ? 0.4f : (width < height ? 0.4f : 0.5f);
        cy = width == height ? 0.6f : (width < height ? 0.5f : 0.5f);

        layerC.init(listBitmaps.get(2), width, height);
        vertexB = layerC.adjustScaling(width, height, listBitmaps.get(2).getWidth(), listBitmaps.get(2).getHeight(),
                cx, cy, sx,sy);
        // Steps come from the placed vertices, so they must follow both adjustScaling calls.
        stepA = computeStep(vertexA);
        stepB = computeStep(vertexB);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        baseLayer.onDestroy();
        layerB.onDestroy();
        layerC.onDestroy();
    }

    /**
     * Per-frame offsets that push each vertex 0.02 outward over half a cycle.
     */
    private float[] computeStep(float[] start) {
        // The x of pairs 0 and 1 drops and of pairs 2 and 3 rises, while the y of pairs 0 and 2
        // rises and of pairs 1 and 3 drops; for the corner order of pos (top-left, bottom-left,
        // top-right, bottom-right) this widens the quad by 0.02 on every side.
        float amplitude = 0.02f;
        float[] result = new float[8];
        float[] end = new float[]{start[0] - amplitude, start[1] + amplitude,
                                    start[2] - amplitude, start[3] - amplitude,
                                    start[4] + amplitude, start[5] + amplitude,
                                    start[6] + amplitude, start[7] - amplitude};
        for (int i = 0; i < 8; i++) {

            // Spreads the change over one window: 0.02 / 15 ≈ 0.00133 per frame, so
            // halfCycleFrames advances land on end, up to float rounding.
            result[i] = (end[i] - start[i]) / halfCycleFrames;
        }
        return result;
    }

    /**
     * 后退
     */
    private void retreatVertices() {
        // Subtracts one step from every coordinate; after as many retreat frames as advance
        // frames, the vertices are back at their start, up to float rounding.
        int i = 0;
        while (true) {
            if (!(i < vertexA.length)){
                break;
            }
            vertexA[i] -= stepA[i];
            i++;
        }
        int j = 0;
        while (true) {
            if (!(j < vertexB.length)){
                break;
            }
            vertexB[j] -= stepB[j];
            j++;
        }
    }

    /**
     * 前进
     */
    private void advanceVertices() {
        // Adds one step to every coordinate, moving each corner toward the end computed in
        // computeStep.
        int i = 0;
        while (true) {
            if (!(i < vertexA.length)){
                break;
            }
            vertexA[i] += stepA[i];
            i++;
        }
        int j = 0;
        while (true) {
            if (!(j < vertexB.length)){
                break;
            }
            vertexB[j] += stepB[j];
            j++;
        }
    }

}
