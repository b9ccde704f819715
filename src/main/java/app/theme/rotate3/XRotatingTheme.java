/*
 * Builds a two-picture theme in which the theme layer itself enters with a full turn about
 * X_ANXIS_RE, springs during its stay, and leaves with a half turn. Two child ActionLayers draw
 * grid images 0 and 1 over it. initWidget creates the children, init places and scales them by
 * window aspect, drawWiget draws them, and onDestroy releases the parent and then both children.
 * The children are null until initWidget runs, so it must come before init, drawWiget and
 * onDestroy.
 */
package app.theme.rotate3;

import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import animation.SpringAnimation;

import java.util.List;

public class XRotatingTheme extends ActionLayer {
    private ActionLayer primaryLayer;
    private ActionLayer secondaryLayer;

    /**
     * The 1200, 1800 and 1200 passed to super reappear below as the enter builder, spring and out
     * builder lengths.
     */
    public XRotatingTheme(int totalTime, int menuType, int matchType) {
        super(totalTime, 1200, 1800, 1200);
        this.enterAnimation = (new ActionBuilder(1200))
                .withBoundsCopy(2.0F, -2.0F, 0.0F, 0.0F)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0.0F, 360.0F)
                .build();
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X);
        this.outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0.0F, 0.0F, 0.0F, 2.0F)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0.0F, 180.0F)
                .build();
    }

    @Override
    public void drawWiget() {
        // Secondary is drawn after primary, and both use Z view 0.
        this.primaryLayer.drawFrame();
        this.secondaryLayer.drawFrame();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        // translateM shifts finalMatrix in place by -0.1 on Y, on top of what it already holds.
        Matrix.translateM(this.finalMatrix, 0, 0.0F, -0.1F, 0.0F);
    }

    @Override
    public void init(Bitmap beforeBitmap, Bitmap afterBitmap, List<Bitmap> girdImages, int windowWidth, int windowHeight) {
        super.init(beforeBitmap, afterBitmap, girdImages, windowWidth, windowHeight);
        // Portrait windows get 1.5, and square or landscape ones get 2. The same value goes to
        // both axes of both children.
        float scale = windowWidth < windowHeight ? 1.5F : 2;
        this.primaryLayer.init(girdImages.get(0), windowWidth, windowHeight);
        this.primaryLayer.adjustScaling(windowWidth, windowHeight, girdImages.get(0).getWidth(), girdImages.get(0).getHeight(), 0.0F, 0.9F, scale, scale);
        float posX;
        float posY;
        // Example: 1080 by 1920 is portrait, so the secondary goes to 0.5, -0.72 at scale 1.5. A
        // 1920 by 1080 window takes 0.75, -0.6 at scale 2.
        if (windowWidth < windowHeight) {
            posX = 0.5F;
            posY = -0.72F;
        } else if (windowWidth == windowHeight) {
            posX = 0.6F;
            posY = -0.65F;
        } else {
            posX = 0.75F;
            posY = -0.6F;
        }

        // girdImages needs at least two entries, or get(1) throws IndexOutOfBoundsException.
        this.secondaryLayer.init(girdImages.get(1), windowWidth, windowHeight);
        this.secondaryLayer.adjustScaling(windowWidth, windowHeight, girdImages.get(1).getWidth(), girdImages.get(1).getHeight(), posX, posY, scale, scale);
    }

    @Override
    public void initWidget() {
        // The enter delay of 1000 plus its 1200 move adds up to the 2200 given here as the second
        // argument.
        this.primaryLayer = new ActionLayer(this.totalTime, 2200, 0, 1200, true);
        this.primaryLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                .withBoundsCopy(0.0F, 1.0F, 0.0F, 0.0F)
                .withDelay(1000)
                .withVisible(true)
                .withSpeed(0.0F)));
        this.primaryLayer.setOutAnimation((new ActionBuilder(1200))
                .withAnchor(1.0F, 0.0F)
                .withVisible(true)
                .withSpeed(0.0F)
                .build());
        this.primaryLayer.setZView(0.0F);

        this.secondaryLayer = new ActionLayer(this.totalTime, 1200, 2500, 1200, true);
        this.secondaryLayer.setZView(0.0F);
        this.secondaryLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withCropTopLeft(0.01F, 1.0F)
                .build());
        // This runs after setEnterAnimation so that getEnterAnimation hands back the crop
        // animation built just above. Its 1.0 to -1.0 order is the reverse of XyRotatingTheme's
        // left layer.
        this.secondaryLayer.getEnterAnimation().withRange(true, 1.0F, -1.0F);
        this.secondaryLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withAnchor(1.0F, 0.0F)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.primaryLayer.onDestroy();
        this.secondaryLayer.onDestroy();
    }
}
