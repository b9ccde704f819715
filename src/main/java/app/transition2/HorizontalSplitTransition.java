/*
 * Builds a split transition in which the first and second list bitmaps enter from opposite corners
 * as two half-height panels. Both children use the same 1200 ms enter timing. They are bound in
 * init after the parent, drawn left then right, and released after the parent in onDestroy.
 */
package app.transition2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

// 水平分割
public class HorizontalSplitTransition extends ActionLayer {

    private ActionLayer leftAction, rightAction;

    public HorizontalSplitTransition(int duration, boolean isNoZaxis, int w, int h) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f,0.2f,1f);
        this.isNoZaxis = isNoZaxis;

        // This layer starts at (-1, -1) and the right layer at (1, 1), so the two panels move in
        // from opposite corners.
        leftAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        leftAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true)
                .withCropTopLeft(0.01f, 1f)
                .withStartX(-1).withStartY(-1).build());

        rightAction = new ActionLayer(duration, 1200, 2500, 1200,true);
        rightAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withCropTopLeft(0.01f, 1f)
                .withStartX(1)
                .withStartY(1)
                .build());

    }

    @Override
    public void drawWiget() {
        leftAction.drawFrame();
        rightAction.drawFrame();
    }

    @Override
    public void init(Bitmap mareBitmap, Bitmap slaveBitmap, List<Bitmap> mImageBitmapList, int width, int height) {
        super.init(mareBitmap, slaveBitmap, mImageBitmapList, width, height);

        leftAction.init(mImageBitmapList.get(0), width, height);
        // The target is half the view height by integer division, so 1920 gives 960 and an odd
        // 1081 gives 540; the two layers pass different ORIENTATION constants, LEFT_TOP here and
        // RIGHT_BOTTOM below.
        leftAction.adjustScaling(
                width,
                height / 2,
                mImageBitmapList.get(0).getWidth(),
                mImageBitmapList.get(0).getHeight(),
                AnimateInfo.ORIENTATION.LEFT_TOP, 1.5f);

        // The list needs at least two bitmaps, since this layer reads index 1.
        rightAction.init(mImageBitmapList.get(1), width, height);
        rightAction.adjustScaling(
                width,
                height / 2,
                mImageBitmapList.get(1).getWidth(),
                mImageBitmapList.get(1).getHeight(),
                AnimateInfo.ORIENTATION.RIGHT_BOTTOM, 1.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftAction.onDestroy();
        rightAction.onDestroy();
    }
}
