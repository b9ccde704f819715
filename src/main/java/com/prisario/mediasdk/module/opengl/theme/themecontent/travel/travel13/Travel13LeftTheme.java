/*
 * Builds one slide made of a background layer and four picture layers, each an ActionLayer with
 * its own enter, stay and exit timing. The constructor sets up the animations: the background and
 * this layer slide in from the left and out toward the bottom, and the pictures use scale, offset
 * or anchor animations. init must run after construction and before any drawing: it gives each
 * layer a bitmap from the list, then places and scales it using presets chosen by comparing screen
 * width with height (square, portrait or landscape). drawWiget draws every sub-layer each frame,
 * and onDestroy releases them after the parent.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import stay.StayAction;

/**
 * 1 .图片从左划入，底图放大至全屏 2 .图片停留一会 3.图片划出
 */
public class Travel13LeftTheme extends ActionLayer {
    /**
     * Background plus four pictures; all are created in the constructor and only get bitmaps and
     * geometry in init, so drawing before init has nothing to show.
     */
    private ActionLayer mainAction, firstAction, secondAction, thirdAction, fourthAction;

    public Travel13LeftTheme(int transitionDuration, boolean isNoZaxis, int screenWidth, int screenHeight) {
        // The background layer below gets the same four timing values, so it enters, stays and
        // leaves in step with this layer.
        super(transitionDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1, 0.1f, 1.0f);
        // Enter and exit use the same bounds and orientations as mainAction's animations below, so
        // this layer and the background slide as one.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-2.0f, 0, 0, 0).withOrientation(ORIENTATION.LEFT).withScaleRange(1.0f, 1.0f)
        );
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, -2.0f)
                .withOrientation(ORIENTATION.BOTTOM)
        );
        this.isNoZaxis = isNoZaxis;
        mainAction = new ActionLayer(transitionDuration, 1200, 2500, 1200, true); //背景
        mainAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(-2.0f, 0, 0, 0).withOrientation(ORIENTATION.LEFT)));
        mainAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, -2.0f).withOrientation(ORIENTATION.BOTTOM)));
        mainAction.setZView(0.0f);
        //第一张图
        float startX = -0.8f;
        float startY = 0.73f;
        // These start positions repeat the ones picked in init and must be kept in sync with them,
        // because withRange here and adjustScaling there use the same point; for a 720x1280
        // portrait screen both give (-0.6, 0.73).
        if (screenWidth == screenHeight) {
            startX = -0.78f;
            startY = 0.73f;
        } else if (screenWidth < screenHeight) {
            startX = -0.6f;
            startY = 0.73f;
        } else {
            startX = -0.8f;
            startY = 0.63f;
        }
        firstAction = new ActionLayer(transitionDuration, 1200, 2500, 1200, true);
        firstAction.setZView(0.0f);
        firstAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withScaleRange(0.01f, 1.0f).build());
        // withRange is applied to the animation returned by getEnterAnimation, that is, the one
        // built on the line above.
        firstAction.getEnterAnimation().withRange(true, startX, startY);
        //第二张图
        secondAction = new ActionLayer(transitionDuration - 1200, 1700, 0, 1200, true);
        secondAction.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.f - 1.0f, 0, 0, 0).withDelay(500)
                .withVisible(true).build());
        secondAction.setZView(0.0f);
        secondAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());

        //第三张图
        thirdAction = new ActionLayer(transitionDuration, 1200, 0, 1200, true);
        thirdAction.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());
        thirdAction.setZView(0.0f);
        thirdAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());

        // 第四张图
        fourthAction = new ActionLayer(transitionDuration, 1200, 0, 1200, true);
        fourthAction.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());
        fourthAction.setZView(0.0f);
        fourthAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }


    @Override
    public void drawWiget() {
        // Sub-layers are drawn in the order they were built, and each has z view 0.
        mainAction.drawFrame();
        firstAction.drawFrame();
        secondAction.drawFrame();
        thirdAction.drawFrame();
        fourthAction.drawFrame();

    }

    @Override
    public void init(Bitmap bg, Bitmap maskBitmap, List<Bitmap> list, int screenWidth, int screenHeight) {
        // list must hold at least four bitmaps: index 0 is the background, and indices 1 to 3 are
        // the pictures.
        super.init(bg, maskBitmap, list, screenWidth, screenHeight);
        mainAction.init(list.get(0), screenWidth, screenHeight);
        mainAction.setVertex(pos);
        // Each screen shape gets its own scale and start point; a 1920x1080 landscape screen takes
        // the last branch, giving scale 3 at (-0.8, 0.63).
        float scaleX = 4.f, scaleY = 4.f;
        float startX = -0.8f;
        float startY = 0.73f;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 4;
            startX = -0.78f;
            startY = 0.73f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 4;
            startX = -0.6f;
            startY = 0.73f;
        } else {
            scaleX = scaleY = 3;
            startX = -0.8f;
            startY = 0.63f;
        }
        firstAction.init(list.get(1), screenWidth, screenHeight);
        firstAction.adjustScaling(screenWidth, screenHeight, list.get(1).getWidth(), list.get(1).getHeight(),
                startX, startY, scaleX, scaleY);

        // The second picture goes toward positive x and negative y; a 1080x1080 square screen
        // gives scale 6 at (0.77, -0.72).
        scaleX = 10.f;
        scaleY = 10.f;
        float endX = 0.85f;
        float endY = -0.8f;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 6;
            endX = 0.77f;
            endY = -0.72f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 6;
            endX = 0.8f;
            endY = -0.8f;
        } else {
            scaleX = scaleY = 8;
            endX = 0.85f;
            endY = -0.72f;
        }
        secondAction.init(list.get(2), screenWidth, screenHeight);
        secondAction.adjustScaling(screenWidth, screenHeight, list.get(2).getWidth(), list.get(2).getHeight(), endX, endY, scaleX, scaleY);


        // Only square and portrait screens get a non-zero preset here; on landscape, scale and
        // position stay 0 and are passed to adjustScaling as such.
        scaleX = scaleY = 0;
        endX = endY = 0;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 10;
            endX = -0.82f;
            endY = -0.7f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 8;
            endX = -0.8f;
            endY = -0.75f;
        } else {
            scaleX = scaleY = 0;
            endX = 0f;
            endY = 0f;
        }
        thirdAction.init(list.get(3), screenWidth, screenHeight);
        thirdAction.adjustScaling(screenWidth, screenHeight, list.get(3).getWidth(), list.get(3).getHeight(), endX, endY, scaleX, scaleY);

        scaleX = scaleY = 0;
        endX = endY = 0;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 10;
            endX = 0.82f;
            endY = -0.5f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 8;
            endX = 0.8f;
            endY = -0.4f;
        } else {
            scaleX = scaleY = 0;
            endX = 0f;
            endY = 0f;
        }
        // Bitmap index 3 is used again here, the same one thirdAction takes, so a list of four
        // bitmaps is enough.
        fourthAction.init(list.get(3), screenWidth, screenHeight);
        fourthAction.adjustScaling(screenWidth, screenHeight, list.get(3).getWidth(), list.get(3).getHeight(), endX, endY, scaleX, scaleY);

    }

    @Override
    public void onDestroy() {
        // Parent resources are released first, then each sub-layer.
        super.onDestroy();
        // mainAction is released here along with the other layers.
        mainAction.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
        fourthAction.onDestroy();
    }

}
