/*
 * Builds a scene layer that slides in, holds and slides out with a small downward shift, and
 * carries two child image layers that enter from opposite sides. The constructor sets this layer's
 * three motions, whose builder durations (1200, 3000, 1200 ms) match the values passed to the
 * superclass. initWidget must run before init and drawWiget, because it creates the two child
 * layers that those methods use. init sizes and places each child from its own bitmap and the
 * screen's aspect ratio, and drawWiget draws both children each frame.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel6;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import app.widget.ThemeContentBase;

import java.util.List;

public class TravelDualTheme extends ActionLayer {

    public TravelDualTheme(int totalTime) {
        super(totalTime, 1200, 3000, 1200);
        // The hold and the entry both pass -0.1 as a bounds value, and the exit starts from zero.
        stayAction = new ActionBuilder(3000).withBoundsCopy(0, -0.1f, 0, 0).withSpeed(ThemeContentBase.defaultZView).build();
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2, 0, 0, -0.1f).withSpeed(ThemeContentBase.defaultZView));
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withSpeed(ThemeContentBase.defaultZView).build();
        setZView(ThemeContentBase.defaultZView);
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // Shifts the final matrix down by 0.1 on y after the layer's own motion, which matches the
        // -0.1 in the hold and entry bounds.
        Matrix.translateM(finalMatrix, 0, 0, -0.1f, 0);
    }

    private ActionLayer leftDrawer;
    private ActionLayer rightDrawer;

    @Override
    public void drawWiget() {
        // The right layer is drawn after the left one, so where they overlap the right layer's
        // pixels are written last.
        leftDrawer.drawFrame();
        rightDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap maskBitmap, Bitmap fixBitmap, List<Bitmap> bitmaps, int screenWidth, int screenHeight) {
        // Only the mask goes to the base layer; the fixed bitmap is not used, and bitmaps must
        // hold at least two images.
        super.init(maskBitmap, screenWidth, screenHeight);
        float ext1 = 5;
        // The scale factor is 5 on landscape or square screens and 4 on portrait ones.
        if (screenWidth < screenHeight) {
            ext1 = 4;
        }
        leftDrawer.init(bitmaps.get(0), screenWidth,
                screenHeight);
        leftDrawer.adjustScaling(screenWidth,
                screenHeight,
                bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(),
                0.7f, -0.5f, ext1, ext1);
        float ext2 = 5;
        // For example, 1080x1920 gives ext2 = 3 and size = -0.6, while 1920x1080 keeps ext2 = 5
        // and size = -0.7.
        if (screenWidth < screenHeight) {
            ext2 = 3;
        } else if (screenWidth == screenHeight) {
            ext2 = 4;
        }
        float size = -0.7f;
        if (screenWidth < screenHeight) {
            size = -0.6f;
        }
        rightDrawer.init(bitmaps.get(1), screenWidth,
                screenHeight);
        rightDrawer.adjustScaling(screenWidth,
                screenHeight,
                bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(),
                size, 0.8f, ext2, ext2);
    }

    @Override
    public void initWidget() {
        // Each child runs 1200 ms in, 1800 ms held and 1200 ms out, with speed 0 and a z view of
        // 0.
        leftDrawer = new ActionLayer(totalTime, 1200,
                1800, 1200, true);
        leftDrawer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(1, 0, 0, 0).withVisible(true).withSpeed(0).build());
        leftDrawer.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withBoundsCopy(0, 0, 1, 0).build());
        leftDrawer.setZView(0);
        rightDrawer = new ActionLayer(totalTime, 1200,
                1800, 1200, true);
        // The right child's bounds mirror the left child's with -1 in place of 1, so the two
        // layers move in opposite directions.
        rightDrawer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1, 0, 0, 0).withVisible(true).withSpeed(0).build());
        rightDrawer.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0)
                .withBoundsCopy(0, 0, -1, 0).build());
        rightDrawer.setZView(0);
    }
}
