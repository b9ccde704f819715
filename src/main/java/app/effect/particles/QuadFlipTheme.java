package app.effect.particles;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;
import config.AppConfig;

/**
 * Four child layers drawn inside this layer. Only the left, middle and right tiles pulse during
 * the stay phase; the overlay keeps the geometry it was given in init.
 */
public class QuadFlipTheme extends ActionLayer {
    private ActionLayer tileLeft, tileMid, tileRight, tileOverlay;
    private float[] vertices1 = new float[8];
    private float[] vertices2 = new float[8];
    private float[] vertices3 = new float[8];
    /**
     * Number of steps in one 500 ms pulse half. With FRAME_RATE 30 this is 500 * 30 / 1000 = 15.
     * Multiplying before dividing keeps integer division from truncating it to zero.
     */
    private int stepSize = 500 * AppConfig.FRAME_RATE / 1000;
    private float[] deltas1 = new float[8];
    private float[] deltas2 = new float[8];
    private float[] deltas3 = new float[8];
    public int width = 1200;
    public int height = 1200;
    public int totalTime = 1800;

    public QuadFlipTheme(int type, int w, int h) {
        super();
        // whd[0] becomes width and is used as the enter animation length; whd[2] becomes height
        // and is used as the out animation length, so the field names do not describe screen size.
        int[] whd = splitByRatio(type);
        width = whd[0];
        totalTime = whd[1];
        height = whd[2];
        createThemeExample(type, width, totalTime, height);


        stayAction = new SpringAnimation(totalTime, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(width).translate(-2, -2, 0, 0).rotate(
                AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(w, h).build();
        outAnimation = new ActionBuilder(height).translate(
                0, 0, 2, 2).rotate(AnimateInfo.ROTATION.Z_ANXIS, 0, 180).withSize(w, h).build();
    }


    /**
     * Moves every vertex one step toward its computeDeltas target. Each call in the stay phase
     * advances the pulse by one step.
     */
    private void advanceVertices() {
        for (int loop = 0; loop < vertices1.length; loop++) {
            vertices1[loop] += deltas1[loop];
        }
        for (int loop = 0; loop < vertices2.length; loop++) {
            vertices2[loop] += deltas2[loop];
        }
        for (int loop = 0; loop < vertices3.length; loop++) {
            vertices3[loop] += deltas3[loop];
        }
    }

    /**
     * Exact inverse of advanceVertices. An equal number of advance and reverse calls brings the
     * vertices back to where init placed them.
     */
    private void reverseVertices() {
        for (int loop = 0; loop < vertices1.length; loop++) {
            vertices1[loop] -= deltas1[loop];
        }
        for (int loop = 0; loop < vertices2.length; loop++) {
            vertices2[loop] -= deltas2[loop];
        }
        for (int loop = 0; loop < vertices3.length; loop++) {
            vertices3[loop] -= deltas3[loop];
        }
    }

    // Per-step offsets that enlarge the quad by 0.02 on each side over stepSize steps
    private float[] computeDeltas(float[] vertices) {
        // Each delta is (target - start) / stepSize, so stepSize advances reach the target
        // exactly. For example, a start x of -0.5 targets -0.52, giving -0.02 / 15 ≈ -0.00133 per
        // step at stepSize 15. A stepSize of 0 would make every delta infinite or NaN.
        float[] newVariance = new float[8];
        float[] orientation = new float[]{
                vertices[0] - 0.02f,
                vertices[1] + 0.02f,
                vertices[2] - 0.02f,
                vertices[3] - 0.02f,
                vertices[4] + 0.02f,
                vertices[5] + 0.02f,
                vertices[6] + 0.02f,
                vertices[7] - 0.02f
        };
        for (int loop = 0; loop < newVariance.length; loop++) {
            newVariance[loop] = (orientation[loop] - vertices[loop]) / stepSize;
        }
        return newVariance;
    }

    @Override
    public void drawWiget()
    {
        // Vertices are only moved and pushed to the tiles while staying. In the enter and out
        // phases the tiles draw with whatever vertices they last received.
        if (getStatus() == ActionStatus.STAY)
        {
            // The three tiles pulse outward and back three times during the stay phase
            if (currentTime < startTime + stepSize)
            {
                advanceVertices();
            } else if (currentTime < startTime + (stepSize * 2))
            {
                reverseVertices();
            } else if (currentTime < startTime + (stepSize * 3))
            {
                advanceVertices();
            } else if (currentTime < startTime + (stepSize * 4))
            {
                reverseVertices();
            } else if (currentTime < startTime + (stepSize * 5))
            {
                advanceVertices();
            } else if (currentTime < startTime + (stepSize * 6))
            {
                // After six windows no branch matches, so the vertices stop changing for the rest
                // of the stay.
                reverseVertices();
            }
            tileLeft.setVertex(vertices1);
            tileMid.setVertex(vertices2);
            tileRight.setVertex(vertices3);
        }
        tileLeft.drawFrame();
        tileMid.drawFrame();
        tileRight.drawFrame();
        // The overlay is drawn last, so it lands on top of the three tiles.
        tileOverlay.drawFrame();
    }

    @Override
    public void initWidget() {
        // init calls into these layers, so they must exist before init runs. All four share the
        // same z of -2.5.
        tileLeft = new ActionLayer(totalTime, width,
                3000, height);
        tileLeft.setZView(-2.5f);

        tileLeft.setEnterAnimation(new ActionBuilder(width)
                .withZView(-2.5f).translate(0,
                        2, 0, 0).build());
        tileLeft.setOutAnimation(new ActionBuilder(width).translate(0,
                0, 0, 2).withZView(-2.5f).build());

        tileMid = new ActionLayer(totalTime, width, 3000,
                height);
        tileMid.setZView(-2.5f);

        tileMid.setEnterAnimation(new ActionBuilder(width)
                .withZView(-2.5f).translate(0,
                        2, 0, 0).build());
        tileMid.setOutAnimation(new ActionBuilder(width).translate(0, 0,
                0, 2).withZView(-2.5f).build());

        tileRight = new ActionLayer(totalTime, width, 3000,
                height);
        tileRight.setZView(-2.5f);

        tileRight.setEnterAnimation(new ActionBuilder(width)
                .withZView(-2.5f).translate(0, 2, 0, 0).build());
        tileRight.setOutAnimation(new ActionBuilder(width)
                .translate(0, 0, 0, 2).withZView(-2.5f).build());

        // The overlay slides in from the opposite side to the tiles (-2 instead of 2).
        tileOverlay = new ActionLayer(totalTime, width, 3000, height);
        tileOverlay.setZView(-2.5f);
        tileOverlay.setEnterAnimation(new ActionBuilder(width)
                .withZView(-2.5f).translate(0,
                        -2, 0, 0).build());
        tileOverlay.setOutAnimation(new ActionBuilder(width).translate(
                0, 0, 0, -2).withZView(-2.5f).build());
    }
    @Override
    public void init(Bitmap fb, Bitmap lb, List<Bitmap> tb, int screenWidth, int screenHeight)
    {
        super.init(fb, lb, tb, screenWidth, screenHeight);
        int x, y;
        // Portrait splits the screen 2 across and 4 down; landscape swaps this. A square screen
        // takes the landscape values because the test is strict.
        x = screenWidth < screenHeight ? 2 : 4;
        y = screenWidth < screenHeight ? 4 : 2;
        float widthRatio, heightRatio;
        widthRatio = screenWidth < screenHeight ? 6.0f : 12.0f;
        heightRatio = screenWidth < screenHeight ? 12.0f : 6.0f;

        // init actionLayer
        float xw, yh, ow, oh;
        xw = screenWidth < screenHeight ? -0.5f : -0.9f;
        ow = screenWidth < screenHeight ? 0.9f : -0.5f;
        // tb must hold at least one bitmap; every tile uses tb.get(0).
        tileLeft.init(tb.get(0), screenWidth, screenHeight);
        vertices1 = tileLeft.adjustScaling(screenWidth / x, screenHeight / y, tb.get(0).getWidth(), tb.get(0).getHeight(), xw, ow, widthRatio, heightRatio);
        xw = screenWidth < screenHeight ? 0.0f : -0.9f;
        ow = screenWidth < screenHeight ? 0.9f : -0.0f;
        tileMid.init(tb.get(0), screenWidth, screenHeight);
        vertices2 = tileMid.adjustScaling(screenWidth / x, screenHeight / y, tb.get(0).getWidth(), tb.get(0).getHeight(), xw, ow, widthRatio, heightRatio);
        xw = screenWidth < screenHeight ? 0.5f : -0.9f;
        ow = screenWidth < screenHeight ? 0.9f : 0.5f;
        tileRight.init(tb.get(0), screenWidth, screenHeight);
        vertices3 = tileRight.adjustScaling(screenWidth / x, screenHeight / y, tb.get(0).getWidth(), tb.get(0).getHeight(), xw, ow, widthRatio, heightRatio);
        // Deltas depend on the scaled vertices, so they must be computed after adjustScaling.
        deltas1 = computeDeltas(vertices1);
        deltas2 = computeDeltas(vertices2);
        deltas3 = computeDeltas(vertices3);
        tileOverlay.init(tb.get(0), screenWidth, screenHeight);
        xw = 0.8f;
        ow = screenWidth < screenHeight ? -0.8f : 0.8f;
        // The result is not stored and no deltas are made from it, which is why the overlay does
        // not pulse.
        tileOverlay.adjustScaling(screenWidth / x, screenHeight / y, tb.get(0).getWidth(), tb.get(0).getHeight(), xw, ow, widthRatio, heightRatio);
    }

    @Override
    public void onDestroy()
    {
        // Each child layer is released separately, in addition to this layer.
        super.onDestroy();
        tileLeft.onDestroy();
        tileMid.onDestroy();
        tileRight.onDestroy();
        tileOverlay.onDestroy();
    }

}
