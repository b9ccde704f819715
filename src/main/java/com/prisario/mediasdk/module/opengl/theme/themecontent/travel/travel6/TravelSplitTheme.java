/*
 * Builds a theme scene on the shared action base with two child image layers that slide toward
 * each other. The constructor passes the scene's phase durations to the base and sets an entry
 * from bounds -2.5, a 2000 ms spring hold on Y, a crop hold for the base's second stay duration,
 * and a cropped move-out. initWidget must run before init, drawWiget and onDestroy, since it
 * creates both child layers. init places each layer from its own bitmap and the screen's aspect
 * ratio, and onDestroy releases the base before the children.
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

public class TravelSplitTheme extends ThemeActionBase {
    public TravelSplitTheme(int duration) {
        super(duration, 1200, 2000, 1000, 1200);
        primaryStayAction = new SpringAnimation(2000, AnimateInfo.STAY.SPRING_Y, ThemeContentBase.defaultZView);
        stayAction = new ActionBuilder(secondStayDuration).withCropTopLeft(1, 1.2f).
                withSpeed(ThemeContentBase.defaultZView).build();
        // The entry has a bounds value of -2.5, further out than the -2 used by the exit.
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(0, -2.5f, 0, 0).withSpeed(ThemeContentBase.defaultZView).build();
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0,
                0, -2, 0).withSpeed(ThemeContentBase.defaultZView).withCropTopLeft(1.2f, 1.2f));
        setZView(ThemeContentBase.defaultZView);
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // Moves the MVP matrix down by 0.1 on y after the base has built it.
        Matrix.translateM(mvpMatrix, 0, 0, -0.1f, 0);
    }

    /**
     * Has no effect here, so this theme sets up no extra animations.
     */
    protected void onSetupAnimations() {
    }

    private ActionLayer leftDrawer;
    private ActionLayer rightDrawer;

    @Override
    public void initWidget() {
        // The left child runs 1200 ms in, 1800 ms held and 1200 ms out, and its entry and exit use
        // bounds 1 with speed 0.
        leftDrawer = new ActionLayer(duration, 1200,
                1800, 1200, true);
        leftDrawer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1, 0, 0, 0).withVisible(true).withSpeed(0).build());
        leftDrawer.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withBoundsCopy(0, 0, 1, 0).build());
        leftDrawer.setZView(0);
        rightDrawer = new ActionLayer(duration, 1200,
                1800, 1200, true);
        // The right child mirrors the left one with -1 bounds, so the two move in opposite
        // directions.
        rightDrawer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1, 0, 0, 0).withVisible(true).withSpeed(0).build());
        rightDrawer.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withBoundsCopy(0, 0, -1, 0).build());
        rightDrawer.setZView(0);
    }

    @Override
    public void drawWiget() {
        leftDrawer.drawFrame();
        // The right child is drawn last, so it is written over the left one where they overlap.
        rightDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap maskBitmap, Bitmap fixBitmap, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        // Calls the inherited three-argument init, and bitmaps must hold at least two images.
        init(maskBitmap, screenWidth, screenHeight);
        float ext1 = 5;
        if (screenWidth < screenHeight) {
            // The left scale is 3 on portrait, 4 on square and 5 on landscape screens; for
            // example, 1080x1920 gives 3.
            ext1 = 3;
        } else if (screenWidth == screenHeight) {
            ext1 = 4;
        }
        leftDrawer.init(bitmaps.get(0), screenWidth,
                screenHeight);
        leftDrawer.adjustScaling(screenWidth,
                screenHeight,
                bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
                0.6f, -0.8f, ext1, ext1);
        float ext2 = 5;
        if (screenWidth < screenHeight) {
            // Both branches set 4, so the right scale is 4 on portrait or square screens and 5
            // only on landscape ones.
            ext2 = 4;
        } else if (screenWidth == screenHeight) {
            ext2 = 4;
        }
        rightDrawer.init(bitmaps.get(1), screenWidth,
                screenHeight);
        rightDrawer.adjustScaling(screenWidth,
                screenHeight,
                bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(),
                -0.7f, 0.8f, ext2, ext2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftDrawer.onDestroy();
        // The child layers are released after the base.
        rightDrawer.onDestroy();
    }
}
