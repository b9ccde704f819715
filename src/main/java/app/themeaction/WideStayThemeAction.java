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

public class WideStayThemeAction extends ActionLayer {

    private ActionLayer frameAction;

    public WideStayThemeAction(int time, boolean noZ, int width, int height) {
        // The middle value passed to super is 3000, while the StayAction and the overlay use 2500.
        super(time, 1200, 3000, 1200);
        // Compared with ScaleOutThemeAction, the third StayAction argument is 2 instead of 1.
        // Unlike the scale layers, this constructor does not call setZView(0).
        stayAction = new StayAction(2500, true, 2f, 0.2f, 1f);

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
