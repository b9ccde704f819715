/*
 * Builds a layer with a stay phase that uses 2f as its third argument, plus an overlay made from
 * the first source bitmap. The overlay's enter starts at (0, 1) with speed 0 and a narrow top-left
 * crop. No enter animation is set on the main layer, so it keeps the base default. The main layer
 * is drawn before the overlay on each frame.
 */
package app.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ZoomInFadeTheme extends ActionLayer {

    private ActionLayer overlayAction;

    public ZoomInFadeTheme(int durationMs, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(durationMs, 1200, 2500, 1200);

        stayAction = new StayAction(2500,true,2f,0.2f,1.0f);
        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        overlayAction = new ActionLayer(durationMs,1200,2500,1200,true);
        overlayAction.setZView(0f);
        // The start position (0, 1) matches the (0, 1) offset given to adjustScaling in init, so
        // the overlay begins where it is placed.
        overlayAction.setEnterAnimation(new ActionBuilder(1200)
                .withStartX(0f)
                .withStartY(1f)
                .withVisible(true)
                .withSpeed(0f)
                .withCropTopLeft(0.01f,1f)
                .build());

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
        // Places the overlay at vertical offset 1 with a scale of 1.2 on both axes.
        overlayAction.adjustScaling(dW,dH,bitmaps_srcFilter.get(0).getWidth(),bitmaps_srcFilter.get(0).getHeight(),0f,1f,1.2f,1.2f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayAction.onDestroy();
    }
}
