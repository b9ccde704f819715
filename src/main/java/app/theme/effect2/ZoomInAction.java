/*
 * Builds an item whose own enter animation is a zoom crop with speed 0, paired with a second
 * ActionLayer anchored at (0, 1) with its Z view set to 0. init gives the second layer the first
 * bitmap and scales it. drawLast draws only that layer, and onDestroy releases both. init must
 * come before drawing.
 */
package app.theme.effect2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

/**
 * 外部框图片带动动画
 */

public class ZoomInAction extends ActionLayer {

    private ActionLayer frameAction;

    public ZoomInAction(int totalTime, boolean noZAxis, int folder, int colorIndex) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true)
                .withSpeed(0f).build();
        isNoZaxis = noZAxis;
        setZView(0f);
        frameAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true)
                .build());
        // Sets the second layer's Z view to 0, the same value this layer gets in the constructor.
        frameAction.setZView(0f);
    }

    @Override
    public void drawLast() {
        // The super version is not called, so only the second layer is drawn at this step.
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap leftBmp, Bitmap rightBmp, List<Bitmap> bitmaps, int width, int height) {
        super.init(leftBmp, rightBmp, bitmaps, width, height);
        // Both branches give 3, so portrait and landscape scale the same.
        float scale = width < height ? 3f : 3;
        // bitmaps must be non-empty, otherwise get(0) throws.
        frameAction.init(bitmaps.get(0), width, height);
        frameAction.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, 0.85f,
                scale, scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }

}
