/*
 * Builds a theme whose own motion is a spring stay, a built enter, a move-based exit and a
 * statNextAction, all at one aspect-dependent speed. It also holds an inner ActionLayer that shows
 * the first bitmap in a quad sized by output aspect, and a particle drawer fed the next four
 * bitmaps. initWidget must create the inner layer before init uses it, and drawWiget draws the
 * inner layer, then the particles.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.valentine.valentine15;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;

public class ValentineFifteenPrimaryTheme extends ValentineBaseAction {

    private ActionLayer mainAction;
    private VTFifteenDrawer particleDrawer;

    public ValentineFifteenPrimaryTheme(int duration, int outputWidth, int outputHeight) {
        super(duration, 1200, 2000, 1000, 1200);
        // Portrait output gets -2.5 and landscape or square output gets -2.0. The same speed feeds
        // the stay, statNextAction, enter and exit.
        float speed = (outputWidth < outputHeight) ? -2.5f : -2.0f;
        stayAction = new SpringAnimation(2000, AnimateInfo.STAY.SPRING_Y, speed);
        statNextAction = new ActionBuilder(transitionTime).withCropTopLeft(1.0f, 1.2f).withSpeed(speed).build();
        enterAnimation = new ActionBuilder(1200)
                .withCrop(0f, -2.5f, 0f, 0f).withSpeed(speed).build();
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withCrop(0f, 0f, -2.5f, 0f).withSpeed(speed).withCropTopLeft(1.2f, 1.2f));
        particleDrawer = new VTFifteenDrawer();
    }

    @Override
    public void drawWiget() {
        mainAction.drawFrame();
        particleDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap nextBitmap, List<Bitmap> bitmapList, int outputWidth, int outputHeight) {
        super.init(currentBitmap, nextBitmap, bitmapList, outputWidth, outputHeight);
        mainAction.init(bitmapList.get(0), outputWidth, outputHeight);
        float[] vertex;
        // The four x,y pairs are left-top, left-bottom, right-top and right-bottom. Portrait
        // output spans x -0.7 to 0.7 (width 1.4) with y from 0.88 to 0.95, square output narrows
        // to width 1.1, and any wider output uses width 0.8 with a deeper band from 0.8 to 0.95.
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
        // subList(1, 5) passes indices 1 to 4, which is four bitmaps. It throws
        // IndexOutOfBoundsException if bitmapList has fewer than five entries.
        particleDrawer.init(bitmapList.subList(1, 5));
    }

    @Override
    public void initWidget() {
        // The inner layer spans totalTime. Its enter and exit use speed 0 with crops of 1.5, and
        // its z view is 0, unlike the outer layer's aspect-dependent speed.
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
        if (particleDrawer != null)
            particleDrawer.onDestroy();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        Matrix.translateM(finalMatrix, 0, 0f, -0.2f, 0f);
    }
}
