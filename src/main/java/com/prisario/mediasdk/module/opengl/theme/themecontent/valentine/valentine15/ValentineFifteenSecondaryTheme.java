/*
 * Mirrors the primary Valentine Fifteen layout but extends ActionLayer directly, with a crop-based
 * stay, a move-based enter and a built exit sharing one aspect-dependent speed. An inner
 * ActionLayer shows bitmapList's first entry in a quad sized by output aspect, and a particle
 * drawer receives entries 1 to 4. init uses mainAction, so initWidget must run first; drawWiget
 * draws the inner layer, then the particles.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;

public class ValentineFifteenSecondaryTheme extends ActionLayer {
    private ActionLayer mainAction;
    private VTFifteenDrawer particleDrawer;

    public ValentineFifteenSecondaryTheme(int duration, int outputWidth, int outputHeight) {
        super(duration, 1200, 3000, 1200);
        // Portrait output gets -2.5 and any other aspect gets -2.0. This value is used by the
        // stay, enter and exit animations and by setZView.
        float speed = (outputWidth < outputHeight) ? -2.5f : -2.0f;
        stayAction = new ActionBuilder(stayTime).withCrop(0f, -0.1f, 0f, 0f).withSpeed(speed).build();
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withCrop(2.5f, 0f, 0f, -0.1f).withSpeed(speed));
        outAnimation = new ActionBuilder(1200).withCrop(0f, 0f, 2.5f, 0f).withSpeed(speed).build();
        setZView(speed);
        particleDrawer = new VTFifteenDrawer();
    }

    @Override
    public void drawWiget() {
        mainAction.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap nextBitmap, List<Bitmap> bitmapList, int outputWidth, int outputHeight) {
        super.init(currentBitmap, outputWidth, outputHeight);
        mainAction.init(bitmapList.get(0), outputWidth, outputHeight);
        float[] vertex;
        // Portrait output gives a quad spanning x -0.7 to 0.7 and y 0.88 to 0.95. Square output
        // narrows it to x ±0.55, and wider output uses x ±0.4 with y 0.8 to 0.95.
        if (outputWidth < outputHeight) {
            vertex = new float[]{-0.7f, 0.95f,
                    -0.7f, 0.88f,
                    0.7f, 0.95f,
                    0.7f, 0.88f};
        } else {
            if (outputWidth == outputHeight) {
                vertex = new float[]{-0.55f, 0.95f,
                        -0.55f, 0.88f,
                        0.55f, 0.95f,
                        0.55f, 0.88f};
            } else {
                vertex = new float[]{-0.4f, 0.95f,
                        -0.4f, 0.8f,
                        0.4f, 0.95f,
                        0.4f, 0.8f};
            }
        }
        mainAction.setVertex(vertex);
        // This passes indices 1 to 4 and throws IndexOutOfBoundsException if bitmapList holds
        // fewer than five bitmaps.
        particleDrawer.init(bitmapList.subList(1, 5));
    }

    @Override
    public void initWidget() {
        // The inner layer runs for totalTime with speed 0 and z view 0. Only its 1.5 crops move it
        // in and out.
        mainAction = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        mainAction.setEnterAnimation(new ActionBuilder(1200)
                .withCrop(0f, 1.5f, 0f, 0f).withSpeed(0f).withVisible(true).build());
        mainAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0f)
                .withVisible(true).withCrop(0f, 0f, 0f, 1.5f).build());
        mainAction.setZView(0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainAction.onDestroy();
        particleDrawer.onDestroy();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        Matrix.translateM(finalMatrix, 0, 0f, -0.2f, 0f);
    }
}
