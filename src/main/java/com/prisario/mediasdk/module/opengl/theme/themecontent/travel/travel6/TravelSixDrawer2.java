/*
 * Builds a layer that moves in, holds and moves out, together with two frame layers that enter
 * from opposite vertical bounds. initWidget must run before init, drawWiget or onDestroy, because
 * those methods use the frames it creates. init also needs at least two textures: the first for
 * the upper frame and the second for the lower one.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel6;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import java.util.List;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import stay.StayAction;
import app.widget.ThemeContentBase;

//左右动画
public class TravelSixDrawer2 extends ActionLayer {

    private ActionLayer upperFrame;//上面的titel框
    private ActionLayer lowerFrame;

    public TravelSixDrawer2(int totalTime) {
        // The phases are 1200 ms entry, 3000 ms stay and 1200 ms exit; the stay action uses the
        // same 3000 ms.
        super(totalTime, 1200, 3000, 1200);
        stayAction = new StayAction(3000, false, 2f, 0.1f, 1.1f);
        stayAction.setZOffset(ThemeContentBase.defaultZView);
        // Entry and exit mirror each other: entry uses bounds argument 2 in the first position and
        // exit uses -2 in the third. Both use the default z view speed and the same 1.1 crop.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).
                withBoundsCopy(2, 0, 0, 0).withSpeed(ThemeContentBase.defaultZView).withCropTopLeft(1.1f, 1.1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).
                withBoundsCopy(0, 0, -2, 0).withSpeed(ThemeContentBase.defaultZView).withCropTopLeft(1.1f, 1.1f));
        setZView(ThemeContentBase.defaultZView);
    }

    @Override
    public void initWidget() {
        // The frames hold for 1800 ms instead of 3000, and run at speed 0 and z view 0.
        upperFrame = new ActionLayer(totalTime, 1200, 1800, 1200, true);
        upperFrame.setEnterAnimation(new ActionBuilder(1200).
                withBoundsCopy(0, -1, 0, 0).withVisible(true).withSpeed(0)
                .build());
        upperFrame.setOutAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0).withBoundsCopy(0, 0, 0, -1).build());
        upperFrame.setZView(0);

        lowerFrame = new ActionLayer(totalTime, 1200, 1800, 1200, true);

        // Mirrors the upper frame, using +1 where the upper frame uses -1 in the bounds copies.
        lowerFrame.setEnterAnimation(new ActionBuilder(1200).
                withBoundsCopy(0, 1, 0, 0).withVisible(true).withSpeed(0)
                .build());
        lowerFrame.setOutAnimation(new ActionBuilder(1200).withVisible(true)
                .withSpeed(0).withBoundsCopy(0, 0, 0, 1).build());
        lowerFrame.setZView(0);
    }

    @Override
    public void drawWiget() {
        // The upper frame is drawn before the lower one.
        upperFrame.drawFrame();
        lowerFrame.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap sizeDecideBitmap, List<Bitmap> textures, final int targetWidth, final int targetHeight) {
        super.init(bitmap, sizeDecideBitmap, textures, targetWidth, targetHeight);
        // The upper frame is scaled by 4 for landscape, 6 for portrait and 5 for square targets.
        float scaleUpFactorX = 4;//放大的尺寸默认
        if (targetWidth < targetHeight) {
            scaleUpFactorX = 6;
        } else if (targetWidth == targetHeight) {
            scaleUpFactorX = 5;
        }
        upperFrame.init(textures.get(0), targetWidth, targetHeight);
        upperFrame.adjustScaling(targetWidth, targetHeight, textures.get(0).getWidth(), textures.get(0).getHeight(),
                -0.6f, -0.7f, scaleUpFactorX, scaleUpFactorX);
        // The lower frame is scaled by 4 for landscape and 3 for portrait and square targets.
        scaleUpFactorX = 4;
        if (targetWidth < targetHeight) {
            scaleUpFactorX = 3;
        } else if (targetWidth == targetHeight) {
            scaleUpFactorX = 3;
        }
        lowerFrame.init(textures.get(1), targetWidth, targetHeight);
        lowerFrame.adjustScaling(targetWidth, targetHeight, textures.get(1).getWidth(), textures.get(1).getHeight(),
                0.6f, 0.8f, scaleUpFactorX, scaleUpFactorX);
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // Shifts the final matrix by -0.1 along y.
        Matrix.translateM(finalMatrix, 0, 0f, -0.1f, 0f);
    }

    public void onDestroy() {
        // Releases the parent's resources first, then both frames.
        super.onDestroy();
        upperFrame.onDestroy();
        lowerFrame.onDestroy();
    }
}
