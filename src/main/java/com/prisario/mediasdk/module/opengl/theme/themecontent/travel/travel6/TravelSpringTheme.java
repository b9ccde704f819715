/*
 * Builds a theme scene on the shared action base with two child layers made from the same image,
 * each starting after a different delay. The constructor passes the scene's four phase durations
 * to the base, with a spring hold and a crop hold, an entry from bounds -2 and a cropped move-out
 * to 2. initWidget must run before init, drawWiget and onDestroy, since it creates both layers.
 * init sizes both layers from the first bitmap, and the screen's aspect ratio picks their scale
 * and offsets.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel6;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionBase;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;
import app.widget.ThemeContentBase;

import java.util.List;

public class TravelSpringTheme extends ThemeActionBase {

    private ActionLayer firstDrawer;
    private ActionLayer secondDrawer;

    public TravelSpringTheme(int orderNum) {
        super(orderNum,
                1200, 2000, 1000, 1200);
        primaryStayAction = new SpringAnimation(2000, AnimateInfo.STAY.SPRING_Y, ThemeContentBase.defaultZView);
        stayAction = new ActionBuilder(secondStayDuration).withCropTopLeft(1, 1.1f).withSpeed(ThemeContentBase.defaultZView).build();
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withSpeed(ThemeContentBase.defaultZView).build();
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withBoundsCopy(0,
                0, 2, 0).withSpeed(ThemeContentBase.defaultZView));
        setZView(ThemeContentBase.defaultZView);
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // Shifts the MVP matrix down by 0.1 on y after the base has built it.
        Matrix.translateM(mvpMatrix, 0, 0, -0.1f, 0);
    }

    @Override
    public void initWidget() {
        // The first layer enters over 1500 ms after a 1000 ms delay, anchored at (0, 1), and has
        // no exit animation set.
        firstDrawer = new ActionLayer(duration, 1500,
                3000, 1200, true);
        firstDrawer.setEnterAnimation(new ActionBuilder(1500).withSpeed(0)
                .withVisible(true).withDelay(1000).withAnchor(0, 1).build());
        firstDrawer.setZView(-0.0f);
        // The second layer starts 500 ms later than the first and enters over 2000 ms, so the two
        // arrive one after the other.
        secondDrawer = new ActionLayer(duration, 2000,
                3000, 1200, true);
        secondDrawer.setEnterAnimation(new ActionBuilder(2000).withSpeed(0)
                .withVisible(true).withDelay(1500).withAnchor(0, 1).build());
        secondDrawer.setZView(-0.0f);
    }

    @Override
    public void drawWiget() {
        firstDrawer.drawFrame();
        secondDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap maskBitmap, Bitmap fixBitmap, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        super.init(maskBitmap, screenWidth, screenHeight);
        float ext1 = 4;
        float ext2 = 0.7f;
        // The scale is 3 on landscape screens and 4 otherwise; the square branch changes nothing.
        // The first layer's offset is 0.6 on landscape and 0.7 otherwise.
        if (screenWidth > screenHeight) {
            ext1 = 3;
            ext2 = 0.6f;
        } else if (screenWidth == screenHeight) {
            ext1 = 4;
        }
        firstDrawer.init(bitmaps.get(0), screenWidth,
                screenHeight);
        firstDrawer.adjustScaling(screenWidth,
                screenHeight,
                bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
                -0.6f, ext2, ext1, ext1);
        // The second offset is -0.2 on landscape, 0.2 on portrait and 0 on square; for example,
        // 1080x1920 gives 0.2 with a scale of 4.
        float s = -0.2f;
        if (screenWidth < screenHeight) {
            s = 0.2f;
        } else if (screenWidth == screenHeight) {
            s = 0;
        }
        // Both layers use bitmaps.get(0), so only one image is needed, and both layers share the
        // same first offset of -0.6.
        secondDrawer.init(bitmaps.get(0), screenWidth,
                screenHeight);
        secondDrawer.adjustScaling(screenWidth,
                screenHeight,
                bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
                -0.6f, s, ext1, ext1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstDrawer.onDestroy();
        // The child layers are released after the base.
        secondDrawer.onDestroy();
    }
}
