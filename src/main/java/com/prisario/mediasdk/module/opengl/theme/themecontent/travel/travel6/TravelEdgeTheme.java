/*
 * Builds a theme scene from the shared action base with one extra image layer drawn over it. The
 * constructor passes four phase durations to the base and sets matching actions: an entry from
 * bounds -2 with a crop, a 2000 ms crop hold, a spring hold using the base's second stay duration,
 * and an exit. initWidget must run before init, drawWiget and onDestroy, since it creates
 * beforeDrawer, which the others use. init places that layer from the first bitmap, and onDestroy
 * releases it after the base.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel6;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeActionBase;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import animation.SpringAnimation;
import app.widget.ThemeContentBase;

import java.util.List;

public class TravelEdgeTheme extends ThemeActionBase {

    private ActionLayer beforeDrawer;

    public TravelEdgeTheme(int orderNum) {
        super(orderNum,
                1200, 2000, 1000, 1200);
        primaryStayAction = new ActionBuilder(2000).withCropTopLeft(1.1f, 1).withSpeed(ThemeContentBase.defaultZView).build();
        stayAction = new SpringAnimation(secondStayDuration, AnimateInfo.STAY.SPRING_Y, ThemeContentBase.defaultZView, true);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withBoundsCopy(-2,
                0, 0, 0).withSpeed(ThemeContentBase.defaultZView));
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0.2f, 0, 2).withSpeed(ThemeContentBase.defaultZView).build();
        setZView(ThemeContentBase.defaultZView);
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // Moves the MVP matrix down by 0.1 on y for this theme's special handling.
        Matrix.translateM(mvpMatrix, 0, 0, -0.1f, 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The child layer enters over 3000 ms, longer than the scene's 1200 ms entry, and uses a
        // delayed move oriented from the top.
        beforeDrawer = new ActionLayer(duration, 3000,
                1800, 1200, true);
        beforeDrawer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(3000).withBoundsCopy(0, 1, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.TOP).withVisible(true).withSpeed(0)));
        beforeDrawer.setZView(0);
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        // The child layer is drawn after the base widgets, so it is written over them.
        beforeDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap maskBitmap, Bitmap fixBitmap, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        // This calls the inherited three-argument init, not this overload, so it does not recurse.
        init(maskBitmap, screenWidth, screenHeight);
        float ext1 = 3;
        if (screenWidth < screenHeight) {
            // Portrait screens use a scale of 2 and all others use 3, and only bitmaps.get(0) is
            // needed.
            ext1 = 2;
        }
        beforeDrawer.init(bitmaps.get(0), screenWidth,
                screenHeight);
        beforeDrawer.adjustScaling(screenWidth,
                screenHeight,
                bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
                -0.5f, 0.7f, ext1, ext1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        beforeDrawer.onDestroy();
    }
}
