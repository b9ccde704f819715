/*
 * Builds a wedding slide from three parts: a moving outer layer, a photo layer and a decorative
 * drawer. The outer layer enters from the top over 1200 ms, stays 2500 ms and leaves to the left
 * over 1200 ms. The photo layer slides down 500 ms after it starts and then holds still. init must
 * run before drawWiget: it sizes the photo from the first bitmap according to the surface shape
 * and hands the second bitmap to the drawer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.wedding.wedding3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

/**
 * 婚礼
 */
public class WedThreeTheme extends ActionLayer {


    private WedThreeDrawer drawer;
    private ActionLayer photoAction;

    public WedThreeTheme(int duration, boolean isNoZaxis, int surfaceW, int surfaceH) {
        // The values 1200, 2500 and 1200 match the enter, stay and out timings built just below.
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0f, 2f, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0f, 0, -2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f));
        this.isNoZaxis = isNoZaxis;

        // 1700 equals the 500 ms delay plus the 1200 ms slide of this layer's enter animation. The
        // layer lasts the theme duration minus 1200.
        photoAction = new ActionLayer(duration - 1200, 1700, 0, 1200, true);
        photoAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).
                withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0, -1, 0, 0).
                withDelay(500).withVisible(true)));
        photoAction.setZView(0);
        // Speed 0 keeps the photo in place while it stays visible through the out phase.
        photoAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).
                withVisible(true).
                withAnchor(1, 0).build());
        drawer = new WedThreeDrawer();
    }


    @Override
    public void drawWiget() {


        // The drawer's frame is issued first and the photo layer after it, in the same pass.
        drawer.onDrawFrame();

        photoAction.drawFrame();

    }


    @Override
    public void init(Bitmap bitmapBack, Bitmap bitmapMaskResource, List<Bitmap> bitmap2, int surfaceWidth, int surfaceHeight) {
        super.init(bitmapBack, bitmapMaskResource, bitmap2, surfaceWidth, surfaceHeight);
        float scale, left, top;
        // Scale and offsets depend on the surface shape. A 1080×1920 portrait surface takes 0.82
        // with offsets of 1.2, a square one takes 0.75 and 1.5, and a landscape one takes 0.7 and
        // 2.
        if (surfaceWidth == surfaceHeight) {
            scale = 0.75f;
            left = 1.5f;
            top = 1.5f;
        } else if (surfaceWidth < surfaceHeight) {
            scale = 0.82f;
            left = 1.2f;
            top = 1.2f;
        } else {
            scale = 0.7f;
            left = 2;
            top = 2;
        }
        photoAction.init(bitmap2.get(0), surfaceWidth, surfaceHeight);

        // top is passed before left in this call.
        photoAction.adjustScaling(surfaceWidth, surfaceHeight, bitmap2.get(0).getWidth(), bitmap2.get(0).getHeight(), 0, scale, top, left);

        // bitmap2 needs at least two entries. Index 0 is the photo, and subList(1, 2) gives the
        // drawer only the second bitmap; with fewer entries this throws IndexOutOfBoundsException.
        drawer.init(bitmap2.subList(1, 2));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //动画销毁
        photoAction.onDestroy();

        drawer.onDestroy();

    }


}
