/*
 * Builds a theme layer that slides in from the top, holds with a stay action, then leaves to the
 * left, while drawing one child layer held in a band along the top of the surface. initWidget
 * creates the child, init loads its bitmap and band vertices for the surface shape, drawWiget
 * draws it each frame and onDestroy releases it. Because of this, initWidget must run before the
 * other three, or the child is null.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class LoveFourCenterTop extends ActionLayer {
    private ActionLayer sprite;

    public LoveFourCenterTop(int totalTime, boolean isNoZaxis, int viewWidth, int viewHeight) {
        // The 1200, 2500 and 1200 values match the enter, stay and out lengths set up below, so
        // change them together.
        super(totalTime, 1200, 2500, 1200);

        this.stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 2, 0, 0)
                        .withOrientation(AnimateInfo.ORIENTATION.TOP));
        this.outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0, -2, 0)
                        .withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        sprite.drawFrame();
    }

    @Override
    public void init(Bitmap blurBit, Bitmap original, List<Bitmap> bitmap, int surfacewidth, int surfaceheight) {
        super.init(blurBit, original, bitmap, surfacewidth, surfaceheight);
        // Only the first bitmap is used, and an empty list throws.
        sprite.init(bitmap.get(0), surfacewidth, surfaceheight);
        // The vertices are four x,y corner pairs spanning x from -1 to 1 and y from a lower edge
        // up to 1. A square surface gets a lower edge of 0.65 and any other shape gets 0.8, so the
        // band is deeper on square output.
        if (surfacewidth == surfaceheight) {
            pos = new float[]{
                    -1, 1, -1, 0.65f,
                    1, 1, 1, 0.65f
            };
        } else if (surfacewidth < surfaceheight) {
            pos = new float[]{
                    -1, 1, -1, 0.8f,
                    1, 1, 1, 0.8f
            };
        } else {
            pos = new float[]{
                    -1, 1, -1, 0.8f,
                    1, 1, 1, 0.8f
            };
        }
        sprite.setVertex(pos);

    }

    @Override
    public void initWidget() {
        sprite = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        sprite.setEnterAnimation(new ActionBuilder(1200).
                withBoundsCopy(0, 2, 0, 0).withVisible(true).build());
        sprite.setZView(0);
        sprite.setOutAnimation(new ActionBuilder(1200).
                withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sprite.onDestroy();
    }
}
