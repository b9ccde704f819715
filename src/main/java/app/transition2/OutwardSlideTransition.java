/*
 * Builds a two-layer transition in which the first list bitmap is drawn at the parent's own vertex
 * positions with an anchored enter animation, and the second bitmap crops in from below. The
 * parent also runs a 1200 ms crop enter and a stay phase. init binds both children after the
 * parent, drawWiget draws them in field order, and onDestroy releases them after the parent.
 */
package app.transition2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

// 向外移动
public class OutwardSlideTransition extends ActionLayer {

    private ActionLayer firstAction, secondAction;

    public OutwardSlideTransition(int duration, boolean isNoZaxis, int w, int h) {
        super(duration, 1200, 2500, 1200,true);
        stayAction = new StayAction(2500, false, 1f,0.2f,1.2f);
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f)
                .withVisible(true).build();
        this.isNoZaxis = isNoZaxis;

        firstAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        firstAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true)
                .withAnchor(0, 1f).build());

        secondAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        secondAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withCropTopLeft(0.01f, 1f)
                .withStartX(0)
                .withStartY(1).build());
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
        // The parent's pos is read only after super.init has run, so this child copies the
        // parent's vertex data as it stands at that point instead of making its own scaling call.
        firstAction.setVertex(pos);
        // The list needs at least two bitmaps; index 1 feeds the layer that enters from startY 1
        // and is scaled with BOTTOM orientation and factor 0.9f.
        secondAction.init(mImageBitmapList.get(1), width, height);
        secondAction.adjustScalingWithOrientation(
                width,
                height,
                mImageBitmapList.get(1).getWidth(),
                mImageBitmapList.get(1).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM, 0, 0.9f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
