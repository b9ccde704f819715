/*
 * Builds one slide made of a background layer and three picture layers. The background and this
 * layer drop in from the top and leave to the left. The second picture enters from the top through
 * a DelayedMoveAnimation after a 500 delay, and the third and fourth pictures slide in from the
 * left and right. The third and fourth then stay under StayAction2 instances built in the
 * constructor at points picked by screen shape, and init uses matching points when it scales the
 * bitmaps. init must run before drawWiget; each frame draws the four sub-layers, and onDestroy
 * releases them after the parent.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import stay.StayAction;
import stay.StayAction2;

/**
 * 1 .图片从上划入，底图放大至全屏 2 .图片停留一会 3.图片划出
 */
public class Travel13TopTheme extends ActionLayer {
    private ActionLayer mainAction, secondAction, thirdAction, fourthAction;

    public Travel13TopTheme(int transitionDuration, boolean isNoZaxis, int screenWidth, int screenHeight) {
        super(transitionDuration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3, 0.1f, 1.0f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.f, 2.0f, 0, 0).withOrientation(ORIENTATION.TOP)
        );
        // Only this layer's exit has a scale range of 1.1; mainAction's exit below has none, even
        // though its bounds and orientation are the same.
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2.0f, 0.f)
                .withOrientation(ORIENTATION.LEFT).withScaleRange(1.1f, 1.1f)
        );
        this.isNoZaxis = isNoZaxis;
        mainAction = new ActionLayer(transitionDuration, 1200, 2500, 1200, true); //背景
        mainAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0.f, 2.0f, 0, 0).withOrientation(ORIENTATION.TOP)));
        mainAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2.0f, 0.f).withOrientation(ORIENTATION.LEFT)));
        mainAction.setZView(0.0f);
        //第二图
        secondAction = new ActionLayer(transitionDuration - 1200, 1700, 0, 1200, true);
        secondAction.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withOrientation(ORIENTATION.TOP).withBoundsCopy(0.f, -1.0f, 0, 0).withDelay(500).withVisible(true)
        ));
        secondAction.setZView(0.0f);
        secondAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());

        //第三图（左）
        thirdAction = new ActionLayer(transitionDuration, 1200, 3000, 1200, true);
        thirdAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1.0f, 0, 0, 0).withVisible(true).build());
        thirdAction.setZView(0.0f);
        float startX = -0.8f;
        float startY = -0.78f;
        // These points must match the third picture's positions in init, which come from the same
        // shape test; a 1080x1080 square screen gives (-0.77, -0.78) in both places.
        if (screenWidth == screenHeight) {
            startX = -0.77f;
            startY = -0.78f;
        } else if (screenWidth < screenHeight) {
            startX = -0.8f;
            startY = -0.65f;
        } else {
            startX = -0.8f;
            startY = -0.78f;
        }

        thirdAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        // StayAction2 takes the screen size and the point above, so the stay phase of this layer
        // works from the same spot where init puts the bitmap.
        thirdAction.setStayAction(new StayAction2(2500, screenWidth, screenHeight, startX, startY));

        //第四张图(右)
        fourthAction = new ActionLayer(transitionDuration, 1200, 3000, 1200, true);
        fourthAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1.0f, 0, 0, 0).withVisible(true).build());
        fourthAction.setZView(0.0f);

        float endX = 0.88f;
        float endY = 0.4f;
        // A portrait screen moves the fourth picture down to (0.8, -0.3); square and landscape
        // screens keep it at y 0.4 and differ only in x.
        if (screenWidth == screenHeight) {
            endX = 0.82f;
            endY = 0.4f;
        } else if (screenWidth < screenHeight) {
            endX = 0.8f;
            endY = -0.3f;
        } else {
            endX = 0.88f;
            endY = 0.4f;
        }
        fourthAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        fourthAction.setStayAction(new StayAction2(2500, screenWidth, screenHeight, endX, endY));

    }

    @Override
    public void drawWiget() {
        mainAction.drawFrame();
        secondAction.drawFrame();
        thirdAction.drawFrame();
        fourthAction.drawFrame();
    }

    @Override
    public void init(Bitmap bg, Bitmap maskBitmap, List<Bitmap> list, int screenWidth, int screenHeight) {
        super.init(bg, maskBitmap, list, screenWidth, screenHeight);
        // list must hold at least four bitmaps: index 0 is the background, and indices 1 to 3 are
        // the second, third and fourth layers.
        mainAction.init(list.get(0), screenWidth, screenHeight);
        mainAction.setVertex(pos);

        // The second picture gets a real scale only on portrait screens, 1.5 at y -0.88; otherwise
        // scale and y are 0.
        float scaleX = 0.f, scaleY = 0.f;
        float y = -0.88f;
        if (screenWidth == screenHeight) {
            scaleX = 0.f;
            scaleY = 0.f;
            y = -0.0f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 1.5f;
            y = -0.88f;
        } else {
            scaleX = scaleY = 0.f;
            y = -0.0f;
        }
        secondAction.init(list.get(1), screenWidth, screenHeight);
        secondAction.adjustScaling(screenWidth, screenHeight, list.get(1).getWidth(), list.get(1).getHeight(),
                0.f, y, scaleX, scaleY);

        // The side pictures use scale 7 on square and portrait screens and 6 on landscape screens.
        scaleX = scaleY = 6;
        float startX = -0.8f;
        float startY = -0.78f;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 7;
            startX = -0.77f;
            startY = -0.78f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 7;
            startX = -0.8f;
            startY = -0.65f;
        } else {
            scaleX = scaleY = 6;
            startX = -0.8f;
            startY = -0.78f;
        }
        thirdAction.init(list.get(2), screenWidth, screenHeight);
        thirdAction.adjustScaling(screenWidth, screenHeight, list.get(2).getWidth(), list.get(2).getHeight(),
                startX, startY, scaleX, scaleY);

        scaleX = scaleY = 6;
        float endX = 0.88f;
        float endY = 0.4f;
        if (screenWidth == screenHeight) {
            scaleX = scaleY = 7;
            endX = 0.82f;
            endY = 0.4f;
        } else if (screenWidth < screenHeight) {
            scaleX = scaleY = 7;
            endX = 0.8f;
            endY = -0.3f;
        } else {
            scaleX = scaleY = 6;
            endX = 0.88f;
            endY = 0.4f;
        }
        fourthAction.init(list.get(3), screenWidth, screenHeight);
        fourthAction.adjustScaling(screenWidth, screenHeight, list.get(3).getWidth(), list.get(3).getHeight(),
                endX, endY, scaleX, scaleY);
    }

    @Override
    public void onDestroy() {
        // Every layer is released here.
        super.onDestroy();
        // Sub-layers are released after the parent, in the same order they are drawn.
        mainAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
        fourthAction.onDestroy();
    }

}
