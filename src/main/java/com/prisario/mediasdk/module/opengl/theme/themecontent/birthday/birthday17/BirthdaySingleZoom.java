/*
 * Builds a birthday slide layer whose own enter, stay and out animations are set in the
 * constructor. It also holds one child layer made from the first resource bitmap. init places that
 * child according to the view's shape, drawWiget draws it, and onDestroy releases the parent and
 * then the child.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class BirthdaySingleZoom extends ActionLayer {
    /**
     * Child layer for res.get(0); it is built in the constructor, so it already exists when init,
     * drawWiget or onDestroy use it.
     */
    private ActionLayer contentView;

    public BirthdaySingleZoom(int totalTime, boolean isNoZaxis) {
        // The 1200, 2500 and 1200 passed here match the durations given below to the enter
        // builder, the StayAction and the out builder; change them together.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 3f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, -2f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.TOP).withCropTopLeft(1.1f, 1.1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2.f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        contentView = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        contentView.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 1f, 0f, 0f).withKeepAspect(true).withVisible(true).build());
        contentView.setZView(0);
    }

    @Override
    public void drawFrame() {
        super.drawFrame();
    }


    @Override
    public void drawWiget() {
        contentView.drawFrame();
    }

    @Override
    public void init(Bitmap bitmapShader, Bitmap bitmapNormal, List<Bitmap> res, int viewWidth, int viewHeight) {
        super.init(bitmapShader, bitmapNormal, res, viewWidth, viewHeight);
        // The test is strict, so square views take the portrait values: 1920x1080 gives scale 2
        // and startTop 0.75, while 1080x1080 and 1080x1920 both give 1.5 and 0.8.
        float scaleX = (viewWidth > viewHeight) ? 2.f : 1.5f;

        float startLeft = 0, startTop = (viewWidth > viewHeight) ? 0.75f : 0.8f;
        // res must hold at least one bitmap, otherwise get(0) throws IndexOutOfBoundsException.
        contentView.init(res.get(0), viewWidth, viewHeight);
        contentView.adjustScaling(viewWidth, viewHeight, res.get(0).getWidth(), res.get(0).getHeight(), startLeft, startTop, scaleX, scaleX);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView.onDestroy();
    }
}
