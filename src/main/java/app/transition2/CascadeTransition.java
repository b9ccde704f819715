/*
 * Builds a transition that stacks four child ActionLayer instances on top of its own stay and
 * enter animations. Three children show the first list bitmap and slide in from the top, starting
 * 0, 500 and 1000 ms in. A fourth child shows the second bitmap and crops in from below. The
 * constructor fixes all timings, and init must run before drawing so that each child has a bitmap
 * and a size. drawWiget renders the children on every frame, and onDestroy releases them after the
 * parent.
 */
package app.transition2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

//层叠
public class CascadeTransition extends ActionLayer {

    /**
     * Child layers owned by this transition; each is built in the constructor, bound to a bitmap
     * in init and released in onDestroy.
     */
    private ActionLayer firstAction, secondAction, thirdAction, fourthAction;


    public CascadeTransition(int duration, boolean isNoZaxis, int w, int h) {
        super(duration, 1200, 2500, 1200,true);
        stayAction = new StayAction(2500, false, 1f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f)
                .withVisible(true).build();
        this.isNoZaxis = isNoZaxis;

        firstAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        firstAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0, -1, 0, 0).withVisible(true)));
        // The enter length of 1700 is the 1200 ms slide plus its 500 ms delay, so the layer stays
        // in its enter phase until the delayed move ends; the third layer uses 1200 + 1000 = 2200
        // the same way.
        secondAction = new ActionLayer(duration, 1700, 2500, 1200,true);
        secondAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0, -1, 0, 0).withDelay(500).withVisible(true)));
        thirdAction = new ActionLayer(duration, 2200, 2500, 1200,true);
        thirdAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0, -1, 0, 0).withDelay(1000).withVisible(true)));
        fourthAction = new ActionLayer(duration, 2200, 2500, 1200,true);
        // Only this layer takes the second bitmap; its plain crop animation lasts the full 2200
        // ms, so it ends together with the last delayed slide.
        fourthAction.setEnterAnimation(new ActionBuilder(2200)
                .withVisible(true)
                .withCropTopLeft(0.01f, 1f)
                .withStartX(0)
                .withStartY(1)
                .build());

    }

    @Override
    public void drawWiget() {
        // Children are drawn in field order, so fourthAction is issued last on each frame.
        firstAction.drawFrame();
        secondAction.drawFrame();
        thirdAction.drawFrame();
        fourthAction.drawFrame();
    }

    @Override
    public void init(Bitmap mareBitmap, Bitmap slaveBitmap, List<Bitmap> mImageBitmapList, int width, int height) {
        super.init(mareBitmap, slaveBitmap, mImageBitmapList, width, height);
        // The list must hold at least two bitmaps because index 1 is read below; the first three
        // layers share bitmap 0 and differ only in their scaling offsets (-0.6, -0.8, 0.6).
        firstAction.init(mImageBitmapList.get(0), width, height);
        firstAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP, -0.6f, 2);
        secondAction.init(mImageBitmapList.get(0), width, height);
        secondAction.adjustScaling(
                width,
                height,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                0, -0.8f, 4, 4);

        thirdAction.init(mImageBitmapList.get(0), width, height);
        thirdAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP, 0.6f, 2);

        fourthAction.init(mImageBitmapList.get(1), width, height);
        fourthAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(1).getWidth(),
                mImageBitmapList.get(1).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM, 0, 1.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
        fourthAction.onDestroy();
    }
}
