/*
 * Shows a title strip. An outer layer has a 1200 enter, a 2500 stay and no out phase. It draws an
 * inner slide layer, which enters from bounds offset (0, -1, 0, 0) and is placed on a fixed quad
 * whose extent depends on orientation. init passes the first background texture to the slide;
 * onDestroy releases both layers.
 */
package transition.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class TitleSlideAction extends ActionLayer {

    private ActionLayer slide;

    public TitleSlideAction(int time, boolean isNoZaxis) {
        // An out duration of 0 gives the outer layer no exit animation.
        super(time, 1200, 2500, 0);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0F);
        this.isNoZaxis = isNoZaxis;
        setZView(0.0f);
        // The slide is built with an extra true flag and only an enter animation.
        slide = new ActionLayer(time, 1200, 2500, 1200, true);
        ActionBuilder actionBuilder = new ActionBuilder(1200).withBoundsCopy(0, -1, 0, 0).withVisible(true).withSpeed(0.0f);
        slide.setEnterAnimation(actionBuilder.build());
        slide.setZView(0.0f);
    }

    @Override
    public void drawWiget() {
        slide.drawFrame();
    }

    @Override
    public void init(Bitmap maskBit, Bitmap alphaMask, List<Bitmap> backTexture, int width, int height) {
        super.init(maskBit, alphaMask, backTexture, width, height);
        // Only the first background texture is used; an empty list throws
        // IndexOutOfBoundsException.
        slide.init(backTexture.get(0), width, height);
        float[] val;
        if (width<height){  // 竖屏
            // Read in x,y pairs, the portrait quad spans x from -0.8 to 0.8 and y from -0.95 to
            // -0.8.
            val = new float[]{-0.8f, -0.8f, -0.8f, -0.95f, 0.8f, -0.8f, 0.8f, -0.95f};
        }else if(width==height){  // 等宽
            // The square quad keeps the same x span but is taller, with y from -0.95 to -0.75.
            val = new float[]{-0.8f, -0.75f, -0.8f, -0.95f, 0.8f, -0.75f, 0.8f, -0.95f};
        }else {
            // The landscape quad is narrower, with x from -0.4 to 0.4, and taller, with y from
            // -1.0 to -0.7.
            val = new float[]{-0.4f, -0.7f, -0.4f, -1.0f, 0.4f, -0.7f, 0.4f, -1.0f};
        }
        slide.setVertex(val);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        slide.onDestroy();
    }
}
