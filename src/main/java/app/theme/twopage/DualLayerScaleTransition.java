/*
 * Builds a two-picture transition with three animated layers. The outer layer holds the move-in,
 * hold and move-out settings. A main layer shows the first picture, and an overlay layer shows the
 * second picture scaled to the surface's shape. initWidget creates the inner layers and init loads
 * and sizes them, so initWidget must run before init. drawWiget draws the inner layers each frame
 * and onDestroy releases them.
 */
package app.theme.twopage;

import android.graphics.Bitmap;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

public class DualLayerScaleTransition extends ActionLayer {
    private ActionLayer mainLayer;
    private ActionLayer overlayLayer;

    public DualLayerScaleTransition(int duration, boolean noZAxis) {

        // The 1200, 2500, 1200 values are repeated in the main layer's constructor in initWidget;
        // keep both in step when editing the timing.
        super(duration, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2f, 0, 0)
                .withOrientation(ORIENTATION.BOTTOM));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2f, 0)
                .withOrientation(ORIENTATION.LEFT));
        this.isNoZaxis = noZAxis;

    }

    @Override
    public void initWidget() {
        // The main layer uses the inherited totalTime and the same enter (BOTTOM) and out (LEFT)
        // moves as the outer layer, so the picture gets the outer layer's motion settings.
        mainLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        mainLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 2f, 0, 0)
                .withOrientation(ORIENTATION.BOTTOM)));
        mainLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2f, 0)
                .withOrientation(ORIENTATION.LEFT)));

        // The overlay's third timing value is 1500 where the main layer uses 2500. Its enter
        // starts at (0, 0.8), the same point later passed to adjustScaling.
        overlayLayer = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        overlayLayer.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f)
                .withVisible(true)
                .withStartX(0f)
                .withStartY(0.8f)
                .build());
        overlayLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f)
                .withVisible(true)
                .withAnchor(1f, 0f)
                .build());
    }

    @Override
    public void init(Bitmap p1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        // super.init runs first and pos is read after it. bitmaps must hold at least two entries,
        // because get(1) throws IndexOutOfBoundsException otherwise.
        super.init(p1, bitmap2, bitmaps, width, height);
        mainLayer.init(bitmaps.get(0), width, height);
        mainLayer.setVertex(pos);
        float scale;
        // Scale follows the surface shape: a 720x1280 surface gives 2.5, a 1080x1080 surface gives
        // 3.0, and a 1920x1080 surface falls through to 2.0.
        if (width < height) {
            scale = 2.5f;
        } else if (width == height) {
            scale = 3.0f;
        } else {
            scale = 2.0f;
        }
        overlayLayer.init(bitmaps.get(1), width, height);
        // Fits the second bitmap using its own pixel size, the (0, 0.8) start point and the chosen
        // scale on both axes.
        overlayLayer.adjustScaling(width, height, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0f, 0.8f, scale, scale);

    }

    @Override
    public void drawWiget() {
        // The overlay is drawn second, after the main layer.
        mainLayer.drawFrame();
        overlayLayer.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainLayer.onDestroy();
        overlayLayer.onDestroy();
    }

}
