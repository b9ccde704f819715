/*
 * Builds a layer with a crop-in enter and a stay phase that draws two child layers made from the
 * first source bitmap. The child layers use different offsets and scales. topAction and
 * bottomAction stay null until initWidget runs, so init, drawWiget and onDestroy all depend on it
 * having been called first. Both child layers take totalTime from the base layer.
 */
package app.transition4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class DualLayerTheme extends ActionLayer {

    private ActionLayer topAction;
    private ActionLayer bottomAction;

    public DualLayerTheme(int durationMs, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(durationMs, 1200, 2500, 1200);

        stayAction = new StayAction(2500,false,1.0f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f,1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;



    }


    @Override
    public void drawWiget() {
        // Draws only the two child layers, with top before bottom; super.drawWiget is not called.
        topAction.drawFrame();
        bottomAction.drawFrame();
    }

    @Override
    public void init(Bitmap markBitmap_srcFilter, Bitmap markBmFilter, List<Bitmap> bitmaps_srcFilter, int dW, int dH) {
        super.init(markBitmap_srcFilter, markBmFilter, bitmaps_srcFilter, dW, dH);


        // Sets the top layer's vertical offset to 0.7 on a portrait surface and 0.8 otherwise.
        float y = dW<dH ? 0.7f : 0.8f;
        topAction.init(bitmaps_srcFilter.get(0),dW,dH);
        topAction.adjustScaling(dW,dH,bitmaps_srcFilter.get(0).getWidth(),bitmaps_srcFilter.get(0).getHeight(),
                0f,y,1.2f,1.2f);


        bottomAction.init(bitmaps_srcFilter.get(0),dW,dH);
        bottomAction.adjustScaling(dW,dH,bitmaps_srcFilter.get(0).getWidth(),bitmaps_srcFilter.get(0).getHeight(),
                0.8f,-0.8f,2f,2f);
    }

    @Override
    public void initWidget() {
        topAction = new ActionLayer(totalTime, 500, 0, 1200, true);
        topAction.setEnterAnimation(new ActionBuilder(500).withAnchor(0f,1f).withVisible(true).build());

        int delay = 500;
        // Passes 1000 as the enter length, which equals the 500 ms delay plus the 500 ms enter
        // animation.
        bottomAction = new ActionLayer(totalTime, 1000, 0, 1200, true);
        bottomAction.setEnterAnimation(new ActionBuilder(500).withDelay(delay).withAnchor(0f,1f).withVisible(true).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topAction.onDestroy();
        bottomAction.onDestroy();
    }
}
