/*
 * Builds a transition that shows the first list bitmap twice, as two layers that slide in from the
 * top, with the second starting 500 ms after the first. Only bitmap 0 is read, so a list with one
 * item is enough. Each child is built in the constructor, bound in init after the parent, drawn in
 * field order and released after the parent in onDestroy.
 */
package app.transition2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

//交错移动动画
public class StaggeredSlideTransition extends ActionLayer {

    private ActionLayer firstAction, secondAction;


    public StaggeredSlideTransition(int duration, boolean isNoZaxis, int w, int h) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f,0.2f,1);
        this.isNoZaxis = isNoZaxis;

        firstAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        firstAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0, -1, 0, 0).withVisible(true)));
        // The enter length of 1700 is the 1200 ms move plus the 500 ms delay, which keeps this
        // layer in its enter phase until the delayed move is done; the first layer has no delay
        // and needs no extra time.
        secondAction = new ActionLayer(duration, 1700, 2500, 1200,true);
        secondAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0, -1, 0, 0).withDelay(500).withVisible(true)));
    }

    @Override
    public void drawWiget() {
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void init(Bitmap mareBitmap, Bitmap slaveBitmap, List<Bitmap> mImageBitmapList, int width, int height) {
        super.init(mareBitmap, slaveBitmap, mImageBitmapList, width, height);
        firstAction.init(mImageBitmapList.get(0), width, height);
        // The two copies use the same orientation and factor 2 and differ only in the sign of
        // their offset, -0.7f here and 0.7f below.
        firstAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP, -0.7f, 2);
        secondAction.init(mImageBitmapList.get(0), width, height);
        secondAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP, 0.7f, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();

    }
}
