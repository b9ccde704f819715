/*
 * Builds the same three-layer structure as the scale variant, but with a different motion: the
 * outer and main layers enter with RIGHT orientation and a 2f first bounds value, and leave with
 * BOTTOM orientation and a 2f fourth bounds value. A scaled overlay carries the second picture.
 * initWidget must run before init, because init calls methods on layers that initWidget creates.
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

public class DualLayerZoomTransition extends ActionLayer {
    private ActionLayer mainLayer;
    private ActionLayer overlayLayer;

    public DualLayerZoomTransition(int duration, boolean noZAxis) {

        // The 1200, 2500, 1200 timing and both moves are copied into the main layer in initWidget;
        // change them together.
        super(duration, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2f, 0, 0, 0)
                .withOrientation(ORIENTATION.RIGHT));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, 2f)
                .withOrientation(ORIENTATION.BOTTOM));


        this.isNoZaxis = noZAxis;

    }

    @Override
    public void initWidget() {
        // The main layer's out bounds use +2f in the fourth slot, matching the outer out animation
        // above.
        mainLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        mainLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2f, 0, 0, 0).withOrientation(ORIENTATION.RIGHT)));
        mainLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2f).withOrientation(ORIENTATION.BOTTOM)));

        // The overlay layer holds the second picture. Its third timing value is 1500, shorter than
        // the main layer's 2500.
        overlayLayer = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        overlayLayer.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f).withVisible(true).withStartX(0).withStartY(0.8f).build());
        overlayLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void init(Bitmap p1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        // Needs at least two bitmaps: index 0 feeds the main layer and index 1 the overlay.
        super.init(p1, bitmap2, bitmaps, width, height);
        mainLayer.init(bitmaps.get(0), width, height);
        mainLayer.setVertex(pos);
        float scale;
        // For example, 1080x1920 picks 2.5, 1000x1000 picks 3.0 and 1920x1080 picks 2.0.
        if (width < height) {
            scale = 2.5f;
        } else if (width == height) {
            scale = 3.0f;
        } else {
            scale = 2.0f;
        }
        overlayLayer.init(bitmaps.get(1), width, height);
        // The overlay is scaled from the second bitmap's own pixel size, using the same (0, 0.8)
        // start point as its enter animation.
        overlayLayer.adjustScaling(width, height, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0, 0.8f, scale, scale);

    }

    @Override
    public void drawWiget() {
        // The main picture is drawn first, then the overlay.
        mainLayer.drawFrame();
        overlayLayer.drawFrame();
    }

    @Override
    public void onDestroy() {
        // The superclass is released first, then both inner layers.
        super.onDestroy();
        mainLayer.onDestroy();
        overlayLayer.onDestroy();
    }

}
