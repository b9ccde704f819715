/*
 * Moves a clip in from the top (bounds y 2) and out to the left (x -2.5). Unlike the other slides,
 * the 1.1 crop is on the exit move, and the hold is built with true, 3.0, 0.1, 1.0. A second layer
 * at Z view 0 repeats both moves without the crop; init gives it the first mask and the parent's
 * positions, and drawWiget and onDestroy forward to it.
 */
package transition.slide2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideTopLeftScaleTransition extends ActionLayer {
    private ActionLayer noZaxisAction;

    public SlideTopLeftScaleTransition(int duration, boolean icn, int width, int height) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500,true,3.0f, 0.1f, 1.0f);

        enterAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,2, 0,0) .withOrientation(AnimateInfo.ORIENTATION.TOP));
        // The exit travels 2.5 units left, farther than the 2-unit entry, and it carries the crop.
        outAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, -2.5f,0) .withOrientation(AnimateInfo.ORIENTATION.LEFT) .withCropTopLeft(1.1f, 1.1f));
        isNoZaxis = icn;

        noZaxisAction = new ActionLayer(duration,1200,2500,1200,true);
        noZaxisAction.setEnterAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,2, 0,0) .withOrientation(AnimateInfo.ORIENTATION.TOP) ));
        // The overlay's exit matches the parent's -2.5 distance but omits the crop.
        noZaxisAction.setOutAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, -2.5f,0) .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        noZaxisAction.setZView(0f);

    }


    @Override
    public void drawWiget() {
        noZaxisAction.drawFrame();
    }


    @Override
    public void init(Bitmap out, Bitmap in, List<Bitmap> masks, int width, int height) {
        super.init(out, in, masks, width, height);
        // masks must hold at least one bitmap; pos is read after super.init has run.
        noZaxisAction.init(masks.get(0),width,height);
        noZaxisAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        noZaxisAction.onDestroy();
    }
}
