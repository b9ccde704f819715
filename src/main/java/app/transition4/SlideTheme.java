/*
 * Has the same structure as the slide-down layer: a main layer with a crop-in enter and a stay
 * phase, plus one overlay made from the first source bitmap. The overlay enters from the top
 * through a delayed bounds-copy move and leaves with an anchored out animation. Only the overlay's
 * placement differs between the two layers.
 */
package app.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideTheme extends ActionLayer {

    private ActionLayer overlayAction;


    public SlideTheme(int durationMs, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(durationMs, 1200, 2500, 1200);

        stayAction = new StayAction(2500,false,1.0f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true).build();

        this.isNoZaxis = isNoZaxis;
        setZView(0f);

        // A stay time of 0 means the overlay's enter animation is followed directly by its exit.
        overlayAction = new ActionLayer(durationMs,1200, 0,1200,true);
        overlayAction.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withVisible(true)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0,1,0,0)
        ));
        overlayAction.setOutAnimation(new ActionBuilder(1200).withAnchor(1f,0f).withVisible(true).build());
    }

    @Override
    public void drawWiget() {
        // Draws the overlay alone; the base layer's drawWiget is skipped.
        overlayAction.drawFrame();

    }

    @Override
    public void init(Bitmap markBitmap_srcFilter, Bitmap markBmFilter, List<Bitmap> bitmaps_srcFilter, int dW, int dH) {
        super.init(markBitmap_srcFilter, markBmFilter, bitmaps_srcFilter, dW, dH);
        overlayAction.init(bitmaps_srcFilter.get(0),dW,dH);
        // Offsets the overlay by 0.7 vertically and scales it by 2 on both axes, which makes it
        // larger than in the slide-down variant.
        overlayAction.adjustScaling(dW,dH,bitmaps_srcFilter.get(0).getWidth(),bitmaps_srcFilter.get(0).getHeight(),0f,0.7f,2f,2f);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overlayAction.onDestroy();
    }
}
