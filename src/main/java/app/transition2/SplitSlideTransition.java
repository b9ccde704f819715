/*
 * Builds a half-screen transition in which the first list bitmap crops in from the top over 1200
 * ms and the second enters through an anchored animation over 1700 ms. The bottom layer's scale
 * factor depends on whether the view is portrait. init binds both children after the parent,
 * drawWiget draws top then bottom, and onDestroy releases them after the parent.
 */
package app.transition2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

//半分屏移动
public class SplitSlideTransition extends ActionLayer {

    private ActionLayer topAction;
    private ActionLayer bottomAction;

    public SplitSlideTransition(int duration, boolean isNoZaxis, int w, int h) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f,0.2f,1f);
        this.isNoZaxis = isNoZaxis;

        topAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        topAction.setEnterAnimation(new ActionBuilder(1200)
                .withCropTopLeft(0.01f, 1f)
                .withStartX(0)
                .withStartY(-1)
                .withVisible(true).build());

        // Its enter phase is 1700 ms, the same as its own animation, so it is still entering for
        // 500 ms after the top layer has finished.
        bottomAction = new ActionLayer(duration, 1700, 2500, 1200,true);
        bottomAction.setEnterAnimation(new ActionBuilder(1700)
                .withVisible(true)
                .withAnchor(0, 1).build());
    }

    @Override
    public void drawWiget() {
        topAction.drawFrame();
        bottomAction.drawFrame();
    }

    @Override
    public void init(Bitmap mareBitmap, Bitmap slaveBitmap, List<Bitmap> mImageBitmapList, int width, int height) {
        super.init(mareBitmap, slaveBitmap, mImageBitmapList, width, height);
        topAction.init(mImageBitmapList.get(0), width, height);
        topAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP, 0, 0.9f);

        bottomAction.init(mImageBitmapList.get(1), width, height);
        // Portrait views (width < height) get 1.5f and any other view gets 2f; for example
        // 1080x1920 gives 1.5f, while a square 1080x1080 gives 2f because equal sides are not
        // less.
        float f = width < height ? 1.5f : 2f;
        bottomAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(1).getWidth(),
                mImageBitmapList.get(1).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM, 0.6f, f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topAction.onDestroy();
        bottomAction.onDestroy();


    }
}
