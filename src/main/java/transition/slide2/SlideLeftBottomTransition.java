/*
 * Slides a clip in from the left and out toward the bottom, and draws a second layer that repeats
 * the same path without the 1.1 crop, at Z view 0. The constructor builds both layers. init then
 * gives the second layer the first mask bitmap and the parent's vertex positions, and drawWiget
 * and onDestroy forward to it.
 */
package transition.slide2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideLeftBottomTransition extends ActionLayer {
    private ActionLayer noZaxisAction;

    public SlideLeftBottomTransition(int duration, boolean icn, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(3000,false,1.0f, 0.1f, 1.1f);

        enterAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(-2,0, 0,0) .withOrientation(AnimateInfo.ORIENTATION.LEFT) .withCropTopLeft(1.1f, 1.1f));

        outAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, 0,-2) .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        isNoZaxis = icn;

        // The overlay gets the same duration and the same 1200, 2500, 1200 values as the parent.
        noZaxisAction = new ActionLayer(duration,1200,2500,1200,true);
        noZaxisAction.setEnterAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(-2,0, 0,0) .withOrientation(AnimateInfo.ORIENTATION.LEFT) ));
        noZaxisAction.setOutAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, 0,-2) .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        noZaxisAction.setZView(0f);

    }


    @Override
    public void drawWiget() {
        noZaxisAction.drawFrame();
    }


    @Override
    public void init(Bitmap out, Bitmap in, List<Bitmap> masks, int width, int height) {
        super.init(out, in, masks, width, height);
        // masks must hold at least one bitmap, because get(0) throws IndexOutOfBoundsException on
        // an empty list. pos is read after super.init has run.
        noZaxisAction.init(masks.get(0),width,height);
        noZaxisAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        noZaxisAction.onDestroy();
    }
}
