/*
 * Runs two stacked layers together. The main image layer enters with a top-left crop, holds and
 * leaves, while a frame layer built from the first overlay bitmap enters anchored and takes the
 * main layer's vertex positions. Both layers use the same 1200, 2500, 1200 timing values. The
 * frame layer is created in the constructor, drawn as the widget and released in onDestroy after
 * the base layer.
 */
package app.transition.action;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class FadeSlideAction extends ActionLayer {
    public FadeSlideAction(int time, boolean isNoZaxis) {
        super(time, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.0f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.1f, 1.1f)
                .withVisible(true)
                .build();
        this.isNoZaxis = isNoZaxis;
        setZView(0.0F);
        frameAction = new ActionLayer(time, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withAnchor(0, 1)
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
        // Needs a non-empty list. This runs after super.init so that setVertex gets the positions
        // the base init left in pos.
        frameAction.init(list.get(0), width, height);
        frameAction.setVertex(pos);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }
}
