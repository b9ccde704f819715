/*
 * Builds a one-picture theme. Its own layer enters with a full Z_ANXIS turn and leaves with a half
 * turn, both sized by menuType and matchType, and springs on SPRING_Y in between. A single child
 * ActionLayer, created in initWidget, shows the first list image with a crop reveal and is placed
 * and scaled in init according to window aspect.
 */
package app.theme.rotate3;

import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import animation.SpringAnimation;

import java.util.List;

public class ZRotatingTheme extends ActionLayer {
    private ActionLayer rotatingLayer;

    public ZRotatingTheme(int totalTime, int menuType, int matchType) {
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        // menuType and matchType are used only by withSize, on both the enter and out builders.
        this.enterAnimation = (new ActionBuilder(1200))
                .withBoundsCopy(-2.0F, -2.0F, 0.0F, 0.0F)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0F, 360.0F)
                .withSize(menuType, matchType)
                .build();
        this.outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0.0F, 0.0F, 2.0F, 2.0F)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0F, 180.0F)
                .withSize(menuType, matchType)
                .build();
    }

    @Override
    public void drawWiget() {
        this.rotatingLayer.drawFrame();
    }

    @Override
    public void init(Bitmap beforeBitmap, Bitmap afterBitmap, List<Bitmap> girdImages, int windowWidth, int windowHeight) {
        super.init(beforeBitmap, afterBitmap, girdImages, windowWidth, windowHeight);
        float startXFraction;
        float startYFraction;

        // This is the same placement as XyRotatingTheme's left layer: -0.75, 0.55 for a square
        // window and -0.65, 0.6 for any other.
        if (windowWidth < windowHeight) {
            startXFraction = -0.65F;
            startYFraction = 0.6F;
        } else if (windowWidth == windowHeight) {
            startXFraction = -0.75F;
            startYFraction = 0.55F;
        } else {
            startXFraction = -0.65F;
            startYFraction = 0.6F;
        }

        // Both branches yield 2, so scaleX is 2 for every window and is passed for both axes.
        float scaleX = windowWidth < windowHeight ? 2.0F : 2;
        // rotatingLayer is null until initWidget runs. girdImages must be non-empty, or get(0)
        // throws.
        this.rotatingLayer.init(girdImages.get(0), windowWidth, windowHeight);
        this.rotatingLayer.adjustScaling(windowWidth, windowHeight, girdImages.get(0).getWidth(), girdImages.get(0).getHeight(), startXFraction, startYFraction, scaleX, scaleX);
    }

    @Override
    public void initWidget() {
        this.rotatingLayer = new ActionLayer(this.totalTime, 1200, 2500, 1200, true);
        this.rotatingLayer.setZView(0.0F);
        this.rotatingLayer.setEnterAnimation((new ActionBuilder(1200))
                .withVisible(true)
                .withSpeed(0.0F)
                .withCropTopLeft(0.01F, 1.0F)
                .build());
        // This must come after setEnterAnimation so it changes the crop animation just stored. The
        // range runs from -1.0 to 1.0.
        this.rotatingLayer.getEnterAnimation().withRange(true, -1.0F, 1.0F);
        this.rotatingLayer.setOutAnimation((new ActionBuilder(1200))
                .withVisible(true)
                .withSpeed(0.0F)
                .withAnchor(1.0F, 0.0F)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rotatingLayer.onDestroy();
    }
}
