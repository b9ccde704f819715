/*
 * Defines a scene layer that shows the first bitmap, fading in through an inner layer, and then
 * scales by 1.2 on exit. init must run before drawWiget, because it binds the inner layer to the
 * first bitmap and the outer position. onDestroy releases both layers.
 */
package app.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SlideInAction extends ActionLayer {

    private ActionLayer mainAction;

    public SlideInAction(int time, boolean zAxisHide, int originWidth, int originHeight) {
        super(time, 1200, 2500, 1200);

        // Unlike the particle layers, this stay action is built with true and a final factor of
        // 1.0.
        stayAction = new StayAction(2500, true, 1.0f, 0.2f, 1.0f);
        // The scale is set on the exit animation rather than on the enter animation.
        outAnimation = new ActionBuilder(1200)
                .scale(1.2f, 1.2f)
                .interpolate(true)
                .build();

        isNoZaxis = zAxisHide;
        // Sets the view depth to 0.
        setZView(0.0f);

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
        // Only index 0 of the list is used, so one bitmap is enough here.
        mainAction.init(list.get(0), width, height);
        // pos is taken after super.init has set it, so the inner layer lines up with the outer
        // one.
        mainAction.setVertex(pos);
    }

    @Override
    public void drawWiget() {
        mainAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainAction.onDestroy();
    }
}
