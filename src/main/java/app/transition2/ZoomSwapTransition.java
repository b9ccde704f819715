/*
 * Builds a transition that lays the first list bitmap at the parent's vertex positions with an
 * anchored enter, over a second bitmap that slides in from the top. The parent's own enter is a
 * crop animation built with speed 0. init binds both children after the parent, and onDestroy
 * frees them after the parent.
 */
package app.transition2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

public class ZoomSwapTransition extends ActionLayer {

    private ActionLayer firstAction, secondAction;


    public ZoomSwapTransition(int duration, boolean isNoZaxis, int w, int h) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .withSpeed(0).build();
        this.isNoZaxis = isNoZaxis;


        firstAction = new ActionLayer(duration, 1200, 2500, 1200, true);
        firstAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withAnchor(0, 1).build());

        secondAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        secondAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true)
                .withBoundsCopy(0, 1f, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)));
    }

    @Override
    public void drawWiget() {
        // The order is the reverse of the field order: secondAction is drawn first, so firstAction
        // is issued after it on every frame.
        secondAction.drawFrame();
        firstAction.drawFrame();
    }

    @Override
    public void init(Bitmap mareBitmap, Bitmap slaveBitmap, List<Bitmap> mImageBitmapList, int width, int height) {
        super.init(mareBitmap, slaveBitmap, mImageBitmapList, width, height);
        firstAction.init(mImageBitmapList.get(0), width, height);
        // This shares the parent's pos, read after super.init, so the layer follows the parent's
        // geometry instead of making a scaling call of its own.
        firstAction.setVertex(pos);
        // The list needs at least two bitmaps; the sliding layer takes index 1 and is scaled by
        // adjustScaling with 0.7f and 3, 3.
        secondAction.init(mImageBitmapList.get(1), width, height);
        secondAction.adjustScaling(
                width,
                height,
                mImageBitmapList.get(1).getWidth(),
                mImageBitmapList.get(1).getHeight(),
                0, 0.7f, 3, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
