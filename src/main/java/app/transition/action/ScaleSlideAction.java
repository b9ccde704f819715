/*
 * Pairs a main image layer, held by a scaling stay action, with a frame layer made from the first
 * overlay bitmap that enters by copying bounds and is scaled to fit the surface. The setup matches
 * ScaleBounceAction except that the main layer's last timing value is 0 while the frame layer
 * keeps 1200, and the stay action uses 3.0 instead of 4.0.
 */
package app.transition.action;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ScaleSlideAction extends ActionLayer {
    public ScaleSlideAction(int time, boolean isNoZaxis) {
        super(time, 1200, 2500, 0);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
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
        // Needs a non-empty list, because the first overlay bitmap is both the frame texture and
        // the source of the size used for scaling.
        super.init(bitmap, bitmap2, list, width, height);
        frameAction.init(list.get(0), width, height);
        // For example, a 1080x1920 portrait surface gives scale 2 and offsetY 0.8, landscape
        // 1920x1080 gives 3 and 0.7, and squares get 2 and 0.7.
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
