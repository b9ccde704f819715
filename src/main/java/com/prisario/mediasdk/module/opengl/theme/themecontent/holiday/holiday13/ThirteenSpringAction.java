/*
 * Animates a layer in over 1200 ms with a full turn about Z, holds it with an 1800 ms
 * SpringAnimation and turns it half a turn on the way out, while an inner ActionLayer shows the
 * first blurred end bitmap in a quad along the top of the frame. initWidget builds the inner layer
 * and init, drawWiget and onDestroy all use it, so it has to run first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.holiday13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class ThirteenSpringAction extends ActionLayer {
    private ActionLayer innerAction;

    public ThirteenSpringAction(int totalTime, int fitXWidth, int fitYHeight) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(-2, -2, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360.0f)
                .withSize(fitXWidth, fitYHeight)
                .build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2, 2)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 180.0f)
                .withSize(fitXWidth, fitYHeight)
                .build();
    }

    @Override
    public void initWidget() {
        // Inner layer timing: 1200 ms in, 3000 ms stay, 1200 ms out, within the same total time.
        innerAction = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        innerAction.setZView(0);
        innerAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withBoundsCopy(0, 1, 0, 0)
                .build());
        innerAction.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, 1)
                .withVisible(true)
                .withSpeed(0)
                .build());
    }

    @Override
    public void init(Bitmap layerBitmap, Bitmap layerOutFrame, List<Bitmap> endBitmapBlurred, int fitXWidth, int fitYHeight) {
        super.init(layerBitmap, layerOutFrame, endBitmapBlurred, fitXWidth, fitYHeight);
        innerAction.init(endBitmapBlurred.get(0), fitXWidth, fitYHeight);
        float[] vertices;
        // Corners as x,y pairs, top-left, bottom-left, top-right, bottom-right: portrait spans the
        // full width from y 0.6 to 1; square spans x -1 to 0.5 and landscape x -1 to 0, both from
        // y 0.5 to 1.
        if (fitXWidth < fitYHeight) {
            vertices = new float[]{-1.0f, 1.0f, -1.0f, 0.6f,
                    1.0f, 1.0f, 1.0f, 0.6f};
        } else if (fitXWidth == fitYHeight) {
            vertices = new float[]{-1.0f, 1.0f, -1.0f, 0.5f,
                    0.5f, 1.0f, 0.5f, 0.5f};
        } else {
            vertices = new float[]{-1.0f, 1.0f, -1.0f, 0.5f,
                    0.0f, 1.0f, 0.0f, 0.5f};
        }
        innerAction.setVertex(vertices);
    }

    @Override
    public void drawWiget() {
        innerAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        // Both the outer layer and the inner one are released.
        super.onDestroy();
        innerAction.onDestroy();

    }
}
