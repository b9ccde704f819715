/*
 * A main image layer holds with a stay action and leaves through a top-left crop exit animation.
 * Meanwhile a frame layer made from the first overlay bitmap enters anchored and reuses the main
 * layer's vertex positions. The frame layer exists only after initWidget runs, so that call must
 * come before init, drawWiget or onDestroy.
 */
package app.transition.action;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ZoomOutAction extends ActionLayer {
    public ZoomOutAction(int time, boolean isNoZaxis) {
        super(time, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.1f, 1.1f)
                .withVisible(true)
                .build();
        this.isNoZaxis = isNoZaxis;
        setZView(0.0F);
    }

    private ActionLayer frameAction;

    @Override
    public void drawWiget() {
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // Needs a non-empty list. This runs after super.init so that setVertex gets the positions
        // the base init left in pos.
        frameAction.init(list.get(0), width, height);
        frameAction.setVertex(pos);
    }

    @Override
    public void initWidget() {
        // Uses the inherited totalTime, so the frame layer matches the total the base layer holds
        // when initWidget runs.
        frameAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withAnchor(0, 1)
                .build());
        frameAction.setZView(0.0F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }
}
