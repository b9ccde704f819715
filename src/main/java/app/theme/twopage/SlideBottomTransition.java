/*
 * Runs a single-picture slide. The outer layer and an inner main layer both enter with RIGHT
 * orientation and leave with BOTTOM orientation. initWidget creates the main layer, init loads the
 * first bitmap into it, and drawWiget draws only that layer. initWidget must run before init.
 */
package app.theme.twopage;

import android.graphics.Bitmap;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

public class SlideBottomTransition extends ActionLayer {

    private ActionLayer mainLayer;

    public SlideBottomTransition(int duration, boolean noZAxis) {
        // Uses the same 1200, 2500, 1200 timing and hold settings as the other transitions in this
        // package.
        super(duration, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2f, 0, 0, 0)
                .withOrientation(ORIENTATION.RIGHT));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 0, -2f)
                .withOrientation(ORIENTATION.BOTTOM));
        this.isNoZaxis = noZAxis;

    }

    @Override
    public void initWidget() {
        mainLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        mainLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2f, 0, 0, 0).withOrientation(ORIENTATION.RIGHT)));
        // The main layer's out animation uses +2f in the fourth bounds slot, unlike the outer out
        // animation.
        mainLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2f).withOrientation(ORIENTATION.BOTTOM)));
    }

    @Override
    public void init(Bitmap p1, Bitmap bitmap2, List<Bitmap> bitmaps, int width, int height) {
        // Only bitmaps.get(0) is used, so the list needs at least one entry. pos is read after
        // super.init has run.
        super.init(p1, bitmap2, bitmaps, width, height);
        mainLayer.init(bitmaps.get(0), width, height);
        mainLayer.setVertex(pos);
    }

    @Override
    public void drawWiget() {
        // No overlay or particles are drawn; each frame draws the main picture only.
        mainLayer.drawFrame();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainLayer.onDestroy();
    }

}
