/*
 * Slides a clip in from the right (bounds x 2) and out toward the bottom (y 2). A second
 * ActionLayer follows the same path without the entry crop, at Z view 0, and is drawn through
 * drawWiget. init passes that layer the first mask and the parent's positions, and onDestroy
 * releases both layers.
 */
package transition.slide2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideRightBottomTransition extends ActionLayer {
    /**
     * The uncropped copy of the motion; it is created in the constructor and released in
     * onDestroy.
     */
    private ActionLayer noZaxisAction;

    public SlideRightBottomTransition(int duration, boolean icn, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500,false,1.0f, 0.1f, 1.1f);

        enterAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(2,0, 0,0) .withOrientation(AnimateInfo.ORIENTATION.RIGHT) .withCropTopLeft(1.1f, 1.1f));

        outAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, 0,2) .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        isNoZaxis = icn;

        // Built with the same duration and 1200, 2500, 1200 values as the parent, then given the
        // same enter and out moves minus the crop.
        noZaxisAction = new ActionLayer(duration,1200,2500,1200,true);
        noZaxisAction.setEnterAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(2,0, 0,0) .withOrientation(AnimateInfo.ORIENTATION.RIGHT) ));
        noZaxisAction.setOutAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, 0,2) .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        noZaxisAction.setZView(0f);

    }


    @Override
    public void drawWiget() {
        noZaxisAction.drawFrame();
    }


    @Override
    public void init(Bitmap out, Bitmap in, List<Bitmap> masks, int width, int height) {
        super.init(out, in, masks, width, height);
        // Requires a non-empty masks list, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        noZaxisAction.init(masks.get(0),width,height);
        noZaxisAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        noZaxisAction.onDestroy();
    }
}
