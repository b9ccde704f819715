/*
 * A main image layer enters with a top-left crop and holds, while a frame layer made from the
 * first overlay bitmap enters anchored and reuses the main layer's vertex positions. The frame
 * layer is created in initWidget rather than the constructor. So initWidget must run before init,
 * drawWiget or onDestroy, which all use the frame layer without a null check.
 */
package app.transition.action;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SlideUpAction extends ActionLayer {
    public SlideUpAction(int time, boolean isNoZaxis) {
        super(time, 1200, 2500, 0);
        stayAction = new StayAction(2500, false, 1.0f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200)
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
        // Needs a non-empty list, since the first overlay bitmap becomes the frame texture.
        frameAction.init(list.get(0), width, height);
        frameAction.setVertex(pos);
    }

    @Override
    public void initWidget() {
        // Sized from the inherited totalTime rather than a constructor argument, so it follows
        // whatever total the base layer holds when this runs.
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
