/*
 * Builds a two-picture theme whose own layer enters with a full turn about X_ANXIS_RE, springs on
 * SPRING_Y, and leaves with a full turn about Y_ANXIS_RE. Two child ActionLayers show list images
 * 0 and 1 at opposite offsets, each revealed by a crop whose range runs in reversed order.
 * initWidget creates the children and must run before init, drawWiget or onDestroy use them.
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

public class XyRotatingTheme extends ActionLayer {
    private ActionLayer leftLayer;
    private ActionLayer rightLayer;

    public XyRotatingTheme(int totalTime) {
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        this.enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0.0F, -2.5F, 0.0F, 0.0F)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0.0F, 360.0F)
                .build();

        this.outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0.0F, 0.0F, -2.5F, 0.0F)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0.0F, 360.0F)
                .build();
    }

    @Override
    public void drawWiget() {
        this.leftLayer.drawFrame();
        // Right is drawn after left, and both sit at Z view 0.
        this.rightLayer.drawFrame();
    }

    @Override
    public void init(Bitmap firstBitmap, Bitmap nextBitmap, List<Bitmap> newBitmaps, int width, int height) {
        super.init(firstBitmap, nextBitmap, newBitmaps, width, height);
        float posX;
        float posY;
        // Portrait and landscape share -0.65, 0.6 for the left layer. Only a square window moves
        // it to -0.75, 0.55.
        if (width < height) {
            posX = -0.65F;
            posY = 0.6F;
        } else if (width == height) {
            posX = -0.75F;
            posY = 0.55F;
        } else {
            posX = -0.65F;
            posY = 0.6F;
        }

        // Both branches give 2, so every aspect uses scale 2 on both axes.
        float scale = width < height ? 2.0F : 2;
        this.leftLayer.init(newBitmaps.get(0), width, height);
        this.leftLayer.adjustScaling(width, height, newBitmaps.get(0).getWidth(), newBitmaps.get(0).getHeight(), posX, posY, scale, scale);
        // posX and posY are reused here, but every branch sets both, so nothing carries over from
        // the left layer. Example: 720 by 1280 puts the right layer at 0.6, -0.8.
        if (width < height) {
            posX = 0.6F;
            posY = -0.8F;
        } else if (width == height) {
            posX = 0.6F;
            posY = -0.65F;
        } else {
            posX = 0.75F;
            posY = -0.6F;
        }

        // newBitmaps must hold at least two images, or get(1) throws IndexOutOfBoundsException.
        this.rightLayer.init(newBitmaps.get(1), width, height);
        this.rightLayer.adjustScaling(width, height, newBitmaps.get(1).getWidth(), newBitmaps.get(1).getHeight(), posX, posY, scale, scale);
    }

    @Override
    public void initWidget() {
        this.leftLayer = new ActionLayer(this.totalTime, 1200, 2500, 1200, true);
        this.leftLayer.setZView(0.0F);
        this.leftLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withCropTopLeft(0.01F, 1.0F)
                .build());
        // This has to follow setEnterAnimation, since it acts on the animation that
        // getEnterAnimation returns. Left runs -1.0 to 1.0 and right runs 1.0 to -1.0, covering
        // the same range in opposite order.
        this.leftLayer.getEnterAnimation().withRange(true, -1.0F, 1.0F);
        this.leftLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withAnchor(1.0F, 0.0F)
                .build());
        this.rightLayer = new ActionLayer(this.totalTime, 1200, 2500, 1200, true);
        this.rightLayer.setZView(0.0F);
        this.rightLayer.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withCropTopLeft(0.01F, 1.0F)
                .build());
        this.rightLayer.getEnterAnimation().withRange(true, 1.0F, -1.0F);
        this.rightLayer.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0F)
                .withAnchor(1.0F, 0.0F)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.leftLayer.onDestroy();
        this.rightLayer.onDestroy();
    }
}
