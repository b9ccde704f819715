/*
 * Moves a clip in from the top (bounds y -2) with a 1.1 crop and out to x 2 under LEFT
 * orientation. A second layer with the same moves but no crop is drawn at Z view 0 through
 * drawWiget. init feeds that layer the first mask and the parent's positions, and onDestroy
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

public class SlideTopLeftTransition extends ActionLayer {
    private ActionLayer noZaxisAction;

    public SlideTopLeftTransition(int duration, boolean icn, int width, int height) {
        super(duration, 1200, 2500, 1200);
        // The hold uses 2500 with false, 3.0, 0.1, 1.1.
        stayAction = new StayAction(2500,false,3.0f, 0.1f, 1.1f);

        enterAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,-2, 0,0) .withOrientation(AnimateInfo.ORIENTATION.TOP) .withCropTopLeft(1.1f, 1.1f));

        outAnimation = new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, 2,0) .withOrientation(AnimateInfo.ORIENTATION.LEFT));
        isNoZaxis = icn;

        // Shares the parent's duration and its 1200, 2500, 1200 values, so its spans match.
        noZaxisAction = new ActionLayer(duration,1200,2500,1200,true);
        noZaxisAction.setEnterAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,-2, 0,0) .withOrientation(AnimateInfo.ORIENTATION.TOP) ));
        noZaxisAction.setOutAnimation(new MoveAnimation( new ActionBuilder(1200) .withBoundsCopy(0,0, 2,0) .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        noZaxisAction.setZView(0f);

    }


    @Override
    public void drawWiget() {
        noZaxisAction.drawFrame();
    }


    @Override
    public void init(Bitmap out, Bitmap in, List<Bitmap> masks, int width, int height) {
        super.init(out, in, masks, width, height);
        // get(0) throws IndexOutOfBoundsException when masks is empty, so at least one mask is
        // required.
        noZaxisAction.init(masks.get(0),width,height);
        noZaxisAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        noZaxisAction.onDestroy();
    }
}
