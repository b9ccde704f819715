package app.themeaction;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

/**
 * Animation layer for one media item. The image has a 2500 stay phase and a 1200 out animation
 * with a 1.2 top-left crop. A second ActionLayer draws the first frame bitmap, with an enter
 * animation anchored at (0, 1). init must run before drawWiget, because it loads the overlay's
 * bitmap and vertices. onDestroy releases both layers.
 */
public class ScaleOutThemeAction extends ActionLayer {

    private ActionLayer frameAction;

    public ScaleOutThemeAction(int time, boolean noZ, int width, int height) {
        super(time, 1200, 2500, 1200);
        // Unlike ScaleThemeAction, the second StayAction argument is true here and the last
        // argument is 1 rather than 1.2.
        stayAction = new StayAction(2500, true, 1f, 0.2f, 1f);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true)
                .build();

        isNoZaxis = noZ;
        setZView(0);
        // The overlay repeats this layer's timing with an extra true flag. This layer owns it and
        // destroys it in onDestroy.
        frameAction = new ActionLayer(time, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
    }

    @Override
    public void drawWiget() {
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap oriBitmap, Bitmap blurBitmap, List<Bitmap> frameBitmapList, int viewWidth, int viewHeight) {
        super.init(oriBitmap, blurBitmap, frameBitmapList, viewWidth, viewHeight);
        // An empty frameBitmapList makes get(0) throw IndexOutOfBoundsException. The inherited pos
        // is passed to setVertex after super.init has run.
        frameAction.init(frameBitmapList.get(0), viewWidth, viewHeight);
        frameAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }
}
