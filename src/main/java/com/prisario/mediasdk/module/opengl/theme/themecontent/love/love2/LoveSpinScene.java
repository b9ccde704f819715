/*
 * Builds a love-theme scene whose main layer rises in, holds on a depth path, then moves out while
 * spinning 0 to 180 degrees about Y_ANXIS. Two widget layers get their own enter and exit moves.
 * initWidget creates them, init places them by surface shape, drawWiget draws them and onDestroy
 * frees them, so initWidget must run first.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;

import java.util.List;

import stay.DepthPath;

public class LoveSpinScene extends ActionLayer {

    /**
     * Null until initWidget creates them.
     */
    private ActionLayer leftWidget, rightWidget;

    public LoveSpinScene(int duration) {
        // The 1200, 3000 and 1200 match the enter, DepthPath and out lengths set below.
        super(duration, 1200, 3000, 1200);
        this.stayAction = new DepthPath(3000, -2f);
        this.stayAction.setZOffset(-2.5f);
        // 进入的时候，从下到上
        this.enterAnimation = new ActionBuilder(1200).setMove(0, -2f, 0, 0).setZ(-2.5f).build();
        // Compared with LoveFlipScene, the exit puts a positive 2.5f in the third move slot and
        // uses the non-RE Y rotation.
        this.outAnimation = new ActionBuilder(1200).setMove(0, 0, 2.5f, 0).setZ(-2.5f)
                .setRotate(ROTATION.Y_ANXIS, 0f, 180f).build();
        this.setZView(-2.5f);
    }


    @Override
    public void drawWiget() {
        leftWidget.drawFrame();
        rightWidget.drawFrame();
    }

    @Override
    public void init(Bitmap mainBitmap, Bitmap backgroundBitmap, List<Bitmap> widgetBitmaps, int width, int height) {
        super.init(mainBitmap, backgroundBitmap, widgetBitmaps, width, height);


        // 设置缩放比例
        float scaleLeftX = width != height ? width < height ? 3 : 4 : 4;
        // Portrait (width < height) takes the first value, landscape the second, square the last,
        // so a 1280 by 720 surface gives scale 4, moveLeftX -0.8 and moveLeftY 0.7.
        float scaleLeftY = width != height ? width < height ? 3 : 4 : 4;

        float moveLeftX = width != height ? width < height ? -0.7f : -0.8f : -0.7f;

        float moveLeftY = width != height ? width < height ? 0.8f : 0.7f : 0.7f;

        // widgetBitmaps must hold at least two bitmaps, index 0 for the left widget and 1 for the
        // right.
        leftWidget.init(widgetBitmaps.get(0), width, height);
        leftWidget.adjustScaling(width, height, widgetBitmaps.get(0).getWidth(), widgetBitmaps.get(0).getHeight(),
                moveLeftX, moveLeftY, scaleLeftX, scaleLeftY);


        // 设置缩放比例
        float scaleRightX = width != height ? width < height ? 0 : 4 : 4;
        // On a portrait surface both right-side scales are 0, while landscape and square surfaces
        // use 4.
        float scaleRightY = width != height ? width < height ? 0 : 4 : 4;

        // Non-square surfaces keep the right widget at 0 horizontally; a square one uses 0.7.
        float moveRightX = width != height ? 0f : 0.7f;

        float moveRightY = width != height ? width < height ? 0.8f : 0.7f : 0.7f;

        rightWidget.init(widgetBitmaps.get(1), width, height);
        rightWidget.adjustScaling(width, height, widgetBitmaps.get(1).getWidth(), widgetBitmaps.get(1).getHeight(),
                moveRightX, moveRightY, scaleRightX, scaleRightY);


    }

    @Override
    public void initWidget() {
        leftWidget = new ActionLayer(totalTime, 1200, 3000, 1200);
        leftWidget.setZView(-2.5f);
        leftWidget.setEnterAnimation(new ActionBuilder(1200)
                .setZ(-2.5f)
                .setMove(-1f, 0, 0, 0).build());
        leftWidget.setOutAnimation(new ActionBuilder(1200).setMove(0, 0, 0, 1f)
                .setZ(-2.5f).build());

        // 右边2
        rightWidget = new ActionLayer(totalTime, 1200, 3000, 1200);
        rightWidget.setZView(-2.5f);
        rightWidget.setEnterAnimation(new ActionBuilder(1200)
                .setZ(-2.5f)
                .setMove(2f, 0, 0, 0).build());
        rightWidget.setOutAnimation(new ActionBuilder(1200).setMove(0, 0, 0, 1f)
                .setZ(-2.5f).build());
    }

    @Override
    public void onDestroy() {
        // The main layer is released first, then each widget layer, which must already exist from
        // initWidget.
        super.onDestroy();
        leftWidget.onDestroy();
        rightWidget.onDestroy();
    }
}
