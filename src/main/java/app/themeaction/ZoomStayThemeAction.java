/*
 * Animation layer for one media item. It has only a stay phase, with no enter or out animation set
 * here. A second ActionLayer draws the first frame bitmap, anchored at (0, 1). init must precede
 * drawWiget, and onDestroy releases both layers.
 */
package app.themeaction;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import stay.StayAction;

import java.util.List;

public class ZoomStayThemeAction extends ActionLayer {
    private ActionLayer frameAction;

    public ZoomStayThemeAction(int time, boolean noZ, int width, int height) {
        // Unlike WideStayThemeAction, the middle super value here is 2500, matching the
        // StayAction. The StayAction arguments are the same as WideStayThemeAction's.
        super(time, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1f);

        // Unlike the scale layers, this constructor does not call setZView(0).
        isNoZaxis = noZ;

        // The overlay is owned by this layer and destroyed in onDestroy.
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
        // is read after super.init has run.
        frameAction.init(frameBitmapList.get(0), viewWidth, viewHeight);
        frameAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }
}
