/*
 * Builds a birthday slide layer whose enter builder uses ORIENTATION.LEFT and whose out builder
 * uses ORIENTATION.BOTTOM. It carries three child layers made from the first three resource
 * bitmaps. The children enter one after another with growing delays. init places them according to
 * the view's shape, drawWiget draws them in a fixed order, and onDestroy releases them after the
 * parent.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday17;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class BirthdayTrioCenter extends ActionLayer {
    private ActionLayer firstView;
    private ActionLayer secondView;
    private ActionLayer thirdView;

    public BirthdayTrioCenter(int totalTime, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        // Parent timing of 1200, 2500 and 1200 matches the enter builder, the StayAction and the
        // out builder below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1.f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(-2.5f, 0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.1f, 1.1f)
        );
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
        );
        this.isNoZaxis = isNoZaxis;
        // Each child's second argument is 1200 plus its enter delay: 1200 + 500 = 1700 here, and
        // 1200 + 1000 = 2200 and 1200 + 1500 = 2700 below. The stay argument is 2500 for this
        // child and 1500 for the other two.
        firstView = new ActionLayer(totalTime, 1700, 2500, 1200, true);
        firstView.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, 1f, 0, 0).withDelay(500).withVisible(true)));
        firstView.setZView(0);

        secondView = new ActionLayer(totalTime, 2200, 1500, 1200, true);
        secondView.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, 1f, 0, 0).withKeepAspect(true).withVisible(true).withDelay(1000)));
        // Only the middle child gets an out animation of its own, built with speed 1.
        secondView.setOutAnimation(
                new ActionBuilder(1200).withSpeed(1.f).build()
        );
        secondView.setZView(0);

        thirdView = new ActionLayer(totalTime, 2700, 1500, 1200, true);
        thirdView.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, 1f, 0, 0).withKeepAspect(true).withVisible(true).withDelay(1500)));
        thirdView.setZView(0);
    }

    @Override
    public void drawWiget() {
        // Children are drawn in the order third, first, second rather than field order; keep this
        // order if their draw sequence matters.
        thirdView.drawFrame();
        firstView.drawFrame();
        secondView.drawFrame();
    }

    @Override
    public void init(Bitmap bitmapShader, Bitmap bitmapNormal, List<Bitmap> res, int viewWidth, int viewHeight) {
        super.init(bitmapShader, bitmapNormal, res, viewWidth, viewHeight);
        float scaleX, scaleY, startLeft, startTop;
        // Portrait and landscape both give 3 and a square view gives 4; the int literals in the
        // inner branch are widened to float.
        scaleX = (viewWidth < viewHeight) ? 3f : (viewWidth == viewHeight ? 4 : 3);
        scaleY = scaleX;

        startLeft = 0f;
        // Vertical start depends on shape: 0.82 for portrait, 0.8 for square and 0.65 for
        // landscape, with startLeft fixed at 0.
        startTop = viewWidth < viewHeight ? 0.82f : (viewWidth == viewHeight) ? 0.8f : 0.65f;

        // res needs at least three bitmaps, one per child, or the later get calls throw
        // IndexOutOfBoundsException.
        firstView.init(res.get(0), viewWidth, viewHeight);
        firstView.adjustScaling(viewWidth, viewHeight, res.get(0).getWidth(), res.get(0).getHeight(), startLeft, startTop, scaleX, scaleY);

        scaleX = (viewWidth < viewHeight) ? 4f : (viewWidth == viewHeight ? 5 : 4);
        scaleY = scaleX;

        // The second and third children use mirrored horizontal starts: -0.2 and 0.2 for portrait
        // and square, -0.3 and 0.3 for landscape. Both use scale 4, or 5 when square, and startTop
        // 0.9 for portrait and 0.85 otherwise.
        startLeft = viewWidth < viewHeight ? -0.2f : (viewWidth == viewHeight) ? -0.2f : -0.3f;
        startTop = viewWidth < viewHeight ? 0.9f : (viewWidth == viewHeight) ? 0.85f : 0.85f;

        secondView.init(res.get(1), viewWidth, viewHeight);
        secondView.adjustScaling(viewWidth, viewHeight, res.get(1).getWidth(), res.get(1).getHeight(), startLeft, startTop, scaleX, scaleY);

        scaleX = (viewWidth < viewHeight) ? 4f : (viewWidth == viewHeight ? 5 : 4);
        scaleY = scaleX;

        startLeft = viewWidth < viewHeight ? 0.2f : (viewWidth == viewHeight) ? 0.2f : 0.3f;
        startTop = viewWidth < viewHeight ? 0.9f : (viewWidth == viewHeight) ? 0.85f : 0.85f;

        thirdView.init(res.get(2), viewWidth, viewHeight);
        thirdView.adjustScaling(viewWidth, viewHeight, res.get(2).getWidth(), res.get(2).getHeight(), startLeft, startTop, scaleX, scaleY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children are destroyed after the parent; the constructor created them, so none is null
        // here.
        this.firstView.onDestroy();
        this.secondView.onDestroy();
        this.thirdView.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();

    }
}
