/*
 * Defines a scene layer that shows the first bitmap fading in through an inner layer, with a stay
 * motion built using factor 2.0. init binds the inner layer to that bitmap and to the outer
 * position, so it must run before drawWiget. onDestroy releases both layers.
 */
package app.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ZoomSlideAction extends ActionLayer {

    private ActionLayer mainAction;

    public ZoomSlideAction(int time, boolean zAxisHide, int originWidth, int originHeight) {
        super(time, 1200, 2500, 1200);
        // These stay arguments are the same as in SplitSlideAction.
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);

        isNoZaxis = zAxisHide;
        mainAction = new ActionLayer(time, 1200, 2500, 1200, true);
        mainAction.setEnterAnimation(new ActionBuilder(1200)
                .interpolate(true)
                .alpha(0.0f, 1.0f)
                .build());

    }

    @Override
    public void init(Bitmap bitmap,
                     Bitmap back,
                     List<Bitmap> list,
                     int width,
                     int height) {
        super.init(bitmap, back, list, width, height);
        // Only index 0 of the list is used.
        mainAction.init(list.get(0), width, height);
        mainAction.setVertex(pos);
    }

    @Override
    public void drawWiget() {
        // The inner layer replaces the default widget drawing.
        mainAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainAction.onDestroy();
    }
}
