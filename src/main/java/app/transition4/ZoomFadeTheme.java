/*
 * Builds a layer with a stay phase and a crop out animation, plus an overlay made from the first
 * source bitmap that enters from an anchor. The overlay reuses this layer's vertex positions, so
 * both cover the same area. Each frame, this layer is drawn first and the overlay second.
 */
package app.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ZoomFadeTheme extends ActionLayer {

    private ActionLayer overlayAction;


    public ZoomFadeTheme(int durationMs, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(durationMs, 1200, 2500, 1200);

        stayAction = new StayAction(2500,true,1.0f,0.2f,1.0f);
        // Only the exit is customized on the main layer; enterAnimation is left as the base class
        // set it.
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        overlayAction = new ActionLayer(durationMs,1200,2500,1200,true);
        overlayAction.setEnterAnimation(
                new ActionBuilder(1200).withAnchor(0f,1f).withVisible(true).build()
        );
        overlayAction.setZView(0f);

    }


    @Override
    public void drawWiget() {
        super.drawWiget();
        overlayAction.drawFrame();
    }

    @Override
    public void init(Bitmap markBitmap_srcFilter, Bitmap markBmFilter, List<Bitmap> bitmaps_srcFilter, int dW, int dH) {
        super.init(markBitmap_srcFilter, markBmFilter, bitmaps_srcFilter, dW, dH);

        overlayAction.init(bitmaps_srcFilter.get(0),dW,dH);
        // Passes the base layer's pos vertices to the overlay instead of calling adjustScaling.
        // This line comes after super.init so that pos is read after the base setup has run.
        overlayAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayAction.onDestroy();
    }
}
