/*
 * Builds a main layer whose crop-in enter has speed 0, with a stay phase, plus an overlay made
 * from the first source bitmap. The overlay starts at (0, 0.8) with a narrow top-left crop. The
 * main layer is drawn first and the overlay second.
 */
package app.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ZoomInTheme extends ActionLayer {

    private ActionLayer overlayAction;


    public ZoomInTheme(int durationMs, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(durationMs, 1200, 2500, 1200);

        stayAction = new StayAction(2500,false,1.0f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true)
                .withSpeed(0f)
                .build();
        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        overlayAction = new ActionLayer(durationMs,1200,2500,1200,true);
        overlayAction.setZView(0f);
        // The start y of 0.8 matches the 0.8 vertical offset passed to adjustScaling in init, so
        // the overlay's enter starts where the overlay is placed.
        overlayAction.setEnterAnimation(new ActionBuilder(1200)
                .withStartX(0f)
                .withStartY(0.8f)
                .withVisible(true)
                .withSpeed(0f)
                .withCropTopLeft(0.01f,1f).build());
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
        // Scales the overlay by 1.2 on both axes, the same factor used by the main layer's enter
        // crop.
        overlayAction.adjustScaling(dW,dH,bitmaps_srcFilter.get(0).getWidth(),bitmaps_srcFilter.get(0).getHeight(),0f,0.8f,1.2f,1.2f);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayAction.onDestroy();
    }
}
