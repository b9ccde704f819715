/*
 * Builds a theme layer whose own image enters from the top, holds with a stay motion and leaves to
 * the left, with one child layer that draws the first foreground bitmap above it. The child is
 * created in the constructor, so it already exists when init sizes it and when drawWiget and
 * onDestroy use it.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class BirthdayCascadeTheme extends ActionLayer {

    private ActionLayer imageAction;

    public BirthdayCascadeTheme(int totalMS, boolean isNoZaxis) {
        super(totalMS, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3, 0.1f, 1.f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)
                .withCropTopLeft(1.1f, 1.1f));
        this.isNoZaxis = isNoZaxis;

        // The child gets the same 1200, 2500 and 1200 timings as this layer together with the
        // total time passed in, and it is built after this layer's own animations are set.
        imageAction = new ActionLayer(totalMS, 1200, 2500, 1200, true);
        imageAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, -1, 0, 0)
                .withKeepAspect(true)
                .withVisible(true)
                .build());
        imageAction.setZView(0.f);
    }

    @Override
    public void drawWiget() {
        imageAction.drawFrame();
    }

    @Override
    public void init(Bitmap originBitmap, Bitmap blurBitmap, List<Bitmap> fgBitmaps, int width, int height) {
        super.init(originBitmap, blurBitmap, fgBitmaps, width, height);
        // Only strictly landscape surfaces, where width exceeds height, get scale 2 and a -0.75
        // vertical offset; portrait and square surfaces get 1.5 and -0.8, so 1920x1080 uses 2 and
        // 1080x1080 uses 1.5. fgBitmaps must hold at least one bitmap.
        float scale = width >= height && width != height ? 2 : 1.5f;
        float translateY = width >= height && width != height ? -0.75f : -0.8f;
        imageAction.init(fgBitmaps.get(0), width, height);
        imageAction.adjustScaling(width, height, fgBitmaps.get(0).getWidth(), fgBitmaps.get(0).getHeight(), 0, translateY, scale, scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageAction.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
    }
}
