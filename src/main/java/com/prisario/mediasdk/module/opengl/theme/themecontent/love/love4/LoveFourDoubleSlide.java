/*
 * Builds a theme layer that slides in from the left, holds, then leaves toward the bottom, while
 * drawing two child layers, one per bitmap. initWidget creates both children with their own enter
 * and out animations. init loads bitmaps 0 and 1 and sizes each child for the surface shape.
 * drawWiget draws the upper child first, so the lower child ends up on top. initWidget must run
 * before init, drawWiget and onDestroy.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class LoveFourDoubleSlide extends ActionLayer {

    private ActionLayer upperSprite;
    private ActionLayer lowerSprite;

    public LoveFourDoubleSlide(int totalTime, boolean isNoZaxis, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 2500, 1200);

        this.stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1, 1));
        this.outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        upperSprite.drawFrame();
        lowerSprite.drawFrame();
    }

    @Override
    public void init(Bitmap blurBit, Bitmap original, List<Bitmap> bitmap, int surfacewidth, int surfaceheight) {
        super.init(blurBit, original, bitmap, surfacewidth, surfaceheight);
        // Each child passes one scale as both of the last two arguments of adjustScaling, chosen
        // by surface shape: for the upper child, square gives 2.8, portrait 1.8 and landscape 3.5.
        float scale_upper = 0;
        float scale_lower = 0;
        if (surfacewidth == surfaceheight) {
            scale_upper = 2.8f;
            scale_lower = 2.8f;
        } else if (surfacewidth < surfaceheight) {
            scale_upper = 1.8f;
            scale_lower = 1.8f;
        } else {
            scale_upper = 3.5f;
            scale_lower = 3.5f;
        }

        // The list must hold at least two bitmaps, since index 1 is read below; fewer throws
        // IndexOutOfBoundsException.
        upperSprite.init(bitmap.get(0), surfacewidth, surfaceheight);
        upperSprite.adjustScaling(surfacewidth, surfaceheight, bitmap.get(0).getWidth(), bitmap.get(0).getHeight(), 0f, 0.8f, scale_upper, scale_lower);

        // The lower child uses slightly larger scales: square 3, portrait 2, landscape 4.
        if (surfacewidth == surfaceheight) {
            scale_upper = 3f;
            scale_lower = 3f;
        } else if (surfacewidth < surfaceheight) {
            scale_upper = 2f;
            scale_lower = 2f;
        } else {
            scale_upper = 4f;
            scale_lower = 4f;
        }
        lowerSprite.init(bitmap.get(1), surfacewidth, surfaceheight);
        lowerSprite.adjustScaling(surfacewidth, surfaceheight, bitmap.get(1).getWidth(), bitmap.get(1).getHeight(), 0f, 0.8f, scale_upper, scale_lower);
    }

    @Override
    public void initWidget() {
        // The enter time of 1700 is the 1200 ms move plus the 500 ms delay, and the total time is
        // shortened by 1200.
        upperSprite = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        upperSprite.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                        .withBoundsCopy(0, 1, 0, 0).withDelay(500).withVisible(true)));
        upperSprite.setZView(0);
        upperSprite.setOutAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true).withAnchor(1, 0).build());

        // The lower child has no stay time and keeps the full total. It enters with the same 500
        // ms delay, sliding from the left.
        lowerSprite = new ActionLayer(totalTime, 1700, 0, 1200, true);
        lowerSprite.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(-1, 0, 0, 0)
                        .withDelay(500).withVisible(true).build());
        lowerSprite.setZView(0);
        lowerSprite.setOutAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        upperSprite.onDestroy();
        lowerSprite.onDestroy();
    }
}
