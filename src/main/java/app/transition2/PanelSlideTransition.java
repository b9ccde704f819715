/*
 * Builds a transition in which two panels, the first and second list bitmaps, crop in from
 * opposite vertical ends. One starts at startY -1 and is scaled with TOP orientation, the other
 * starts at startY 1 and is scaled with BOTTOM. The parent sets an outAnimation, the only
 * transition in this package to do so, and sets its Z view to 0. init binds the children after the
 * parent, drawWiget draws them in field order, and onDestroy frees them after the parent.
 */
package app.transition2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

//   面板滑动
public class PanelSlideTransition extends ActionLayer {

    private ActionLayer firstAction, secondAction;


    public PanelSlideTransition(int duration, boolean isNoZaxis, int w, int h) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f,0.2f,1f);
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f)
                .withVisible(true).build();
        this.isNoZaxis = isNoZaxis;

        // This applies to the parent layer only; the child layers built below are separate objects
        // with their own settings.
        setZView(0);
        firstAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        firstAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withCropTopLeft(0.01f, 1f).withStartX(0).withStartY(-1)
                .build());
        secondAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        secondAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withCropTopLeft(0.01f, 1f).withStartX(0).withStartY(1)
                .build());
    }

    @Override
    public void drawWiget() {
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void init(Bitmap mareBitmap, Bitmap slaveBitmap, List<Bitmap> mImageBitmapList, int width, int height) {
        super.init(mareBitmap, slaveBitmap, mImageBitmapList, width, height);
        // Both children span the full width and height and use offset 0 with the same factor 1.5f,
        // so they differ only in bitmap and orientation.
        firstAction.init(mImageBitmapList.get(0), width, height);
        firstAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP, 0, 1.5f);
        secondAction.init(mImageBitmapList.get(1), width, height);
        secondAction.adjustScalingWithOrientation(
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
    }
}
