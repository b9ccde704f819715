/*
 * Shows a layer that enters spinning a full turn about Z, springs along Y with amplitude -2.5
 * while it stays, and leaves with a half turn about Z. Alongside it, a second ActionLayer built
 * from the first bitmap is drawn by drawWiget. It is created in initWidget, initialized and scaled
 * in init, and destroyed in onDestroy. So initWidget has to run before init or drawWiget.
 */
package app.theme.rotation;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

/**
 * Y轴弹动+围绕Z轴旋转
 */
public class SpringZTheme extends ActionLayer {

    public SpringZTheme(int totalTime, int duration, int transTime) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        ((SpringAnimation) stayAction).setAmplitude(-2.5f);
        enterAnimation = new ActionBuilder(1200).withBounds(-2f, -2f, 0, 0).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(duration, transTime).build();
        outAnimation = new ActionBuilder(1200).withBounds(0, 0, 2, 2).withSpeed(-2.5f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 180).withSize(duration, transTime).build();
    }

    /**
     * Stays null until initWidget assigns it.
     */
    private ActionLayer innerTheme;

    @Override
    public void drawWiget() {
        innerTheme.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        super.init(bitmap1, bitmap2, bitmaps, width, height);
        // bitmaps must be non-empty, because element 0 is both the inner layer's image and the
        // source size for its scaling.
        innerTheme.init(bitmaps.get(0), width, height);
        innerTheme.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, 0.6f, 2f, 2f);
    }

    @Override
    public void initWidget() {
        // The 1700 passed here matches the inner enter builder, which includes a 500 delay. The
        // stay slot is 0, and no stay action is set on the inner layer.
        innerTheme = new ActionLayer(totalTime, 1700, 0, 1200, true);
        innerTheme.setEnterAnimation(new ActionBuilder(1700).withDelay(500).withCropTopLeft(0.01f, 1f).withStartY(0.6f).withStartX(0).withVisible(true).build());
        // The inner layer leaves with anchor (1, 0) and no rotation.
        innerTheme.setOutAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(1f, 0).build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerTheme.onDestroy();
    }
}
