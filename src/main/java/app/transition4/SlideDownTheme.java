/*
 * Builds a layer with a crop-in enter and a stay phase that draws a single overlay made from the
 * first source bitmap. The overlay enters from the top through a delayed move that copies bounds
 * and leaves with an anchored out animation. The overlay is created in the constructor, so init
 * and drawWiget can use it at once.
 */
package app.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideDownTheme extends ActionLayer {

    private ActionLayer overlayAction;


    public SlideDownTheme(int durationMs, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(durationMs, 1200, 2500, 1200);

        stayAction = new StayAction(2500,false,1.0f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true).build();

        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        // Passes 0 as the overlay's stay time, so it goes straight from its 1200 ms enter to its
        // 1200 ms exit.
        overlayAction = new ActionLayer(durationMs,1200,0,1200,true);
        overlayAction.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200)
            .withVisible(true)
            .withOrientation(AnimateInfo.ORIENTATION.TOP)
            .withBoundsCopy(0,1,0,0)
        ));
        overlayAction.setOutAnimation(new ActionBuilder(1200).withAnchor(1f,0f).withVisible(true).build());
    }


    @Override
    public void drawWiget() {
        // Only the overlay is drawn here, because super.drawWiget is not called.
        overlayAction.drawFrame();

    }

    @Override
    public void init(Bitmap markBitmap_srcFilter, Bitmap markBmFilter, List<Bitmap> bitmaps_srcFilter, int dW, int dH) {
        super.init(markBitmap_srcFilter, markBmFilter, bitmaps_srcFilter, dW, dH);
        overlayAction.init(bitmaps_srcFilter.get(0),dW,dH);
        // Offsets the overlay by 0.8 vertically and scales it by 1.2 on both axes.
        overlayAction.adjustScaling(dW,dH,bitmaps_srcFilter.get(0).getWidth(),bitmaps_srcFilter.get(0).getHeight(),0f,0.8f,1.2f,1.2f);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayAction.onDestroy();
    }
}
