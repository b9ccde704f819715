/*
 * Pairs a main image layer, held by a scaling stay action, with a frame layer made from the first
 * overlay bitmap. The frame layer enters by copying bounds and is then scaled to the surface. It
 * is created in the constructor, sized in init after the base init, drawn as the widget and
 * released in onDestroy after the base layer.
 */
package app.transition.action;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ScaleBounceAction extends ActionLayer {
    public ScaleBounceAction(int time, boolean isNoZaxis) {
        super(time, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 4.0f, 0.1f, 1.0f);
        this.isNoZaxis = isNoZaxis;
        setZView(0.0F);
        frameAction = new ActionLayer(time, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 1, 0, 0)
                .withVisible(true)
                .withSpeed(0)
                .build());
        frameAction.setZView(0.0F);
    }

    private ActionLayer frameAction;

    @Override
    public void drawWiget() {
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        frameAction.init(list.get(0), width, height);
        // Portrait and square surfaces scale the frame by 2 and landscape ones by 3, and only
        // portrait gets offsetY 0.8. For example, 1920x1080 gives 3 and 0.7, and 1080x1080 gives 2
        // and 0.7.
        float scale = width < height ? 2 : width == height ? 2 : 3;
        float offsetY = width < height ? 0.8f : 0.7f;
        frameAction.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(),
                0, offsetY, scale, scale);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }
}
