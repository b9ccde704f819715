/*
 * Builds a birthday slide layer that enters with an ORIENTATION.LEFT move and leaves with an
 * ORIENTATION.BOTTOM one. It holds a row of three child layers, each entering with an
 * ORIENTATION.TOP move, and every child starts 500 later than the one before. The children are
 * created in initWidget rather than in the constructor. init then places them according to the
 * view's shape, drawWiget draws them in field order, and onDestroy releases them after the parent.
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

public class BirthdayTrioLeft extends ActionLayer {
    private ActionLayer firstView;
    private ActionLayer secondView;
    private ActionLayer thirdView;

    public BirthdayTrioLeft(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.f, 0.1f, 1.f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)
        );
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, 2f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
        );
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        // The three children are assigned only in initWidget, so it must have run before the first
        // draw.
        firstView.drawFrame();
        secondView.drawFrame();
        thirdView.drawFrame();
    }

    @Override
    public void init(Bitmap bitmapShader, Bitmap bitmapNormal, List<Bitmap> res, int viewWidth, int viewHeight) {
        super.init(bitmapShader, bitmapNormal, res, viewWidth, viewHeight);
        float scaleX, scaleY, startLeft, startTop;

        // Portrait and square views share scale 5 and the same start points; landscape drops to
        // scale 4 and moves the outer children in from -0.7 and 0.7 to -0.4 and 0.4.
        scaleX = (viewWidth < viewHeight) ? 5f : (viewWidth == viewHeight ? 5 : 4);
        scaleY = scaleX;

        startLeft = viewWidth < viewHeight ? -0.7f : (viewWidth == viewHeight) ? -0.7f : -0.4f;
        // startTop is the same for every shape: -0.9 for the outer children and -0.85 for the
        // middle one, so only scale and startLeft vary.
        startTop = viewWidth < viewHeight ? -0.9f : (viewWidth == viewHeight) ? -0.9f : -0.9f;

        // res must hold at least three bitmaps, used in order for the first, second and third
        // child.
        firstView.init(res.get(0), viewWidth, viewHeight);
        firstView.adjustScaling(viewWidth, viewHeight, res.get(0).getWidth(), res.get(0).getHeight(), startLeft, startTop, scaleX, scaleY);

        scaleX = (viewWidth < viewHeight) ? 5f : (viewWidth == viewHeight ? 5 : 4);
        scaleY = scaleX;

        startLeft = viewWidth < viewHeight ? 0f : (viewWidth == viewHeight) ? 0f : 0f;
        startTop = viewWidth < viewHeight ? -0.85f : (viewWidth == viewHeight) ? -0.85f : -0.85f;
        secondView.init(res.get(1), viewWidth, viewHeight);
        secondView.adjustScaling(viewWidth, viewHeight, res.get(1).getWidth(), res.get(1).getHeight(), startLeft, startTop, scaleX, scaleY);

        scaleX = (viewWidth < viewHeight) ? 5f : (viewWidth == viewHeight ? 5 : 4);
        scaleY = scaleX;

        startLeft = viewWidth < viewHeight ? 0.7f : (viewWidth == viewHeight) ? 0.7f : 0.4f;
        startTop = viewWidth < viewHeight ? -0.9f : (viewWidth == viewHeight) ? -0.9f : -0.9f;

        thirdView.init(res.get(2), viewWidth, viewHeight);
        thirdView.adjustScaling(viewWidth, viewHeight, res.get(2).getWidth(), res.get(2).getHeight(), startLeft, startTop, scaleX, scaleY);
    }

    @Override
    public void initWidget() {
        // Uses the inherited totalTime. The second arguments 1200, 1700 and 2200 equal the enter
        // duration 1200 plus the delays 0, 500 and 1000, and each child's stay argument is 0.
        this.firstView = new ActionLayer(totalTime, 1200, 0, 1200, true);
        this.firstView.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0.0f, -1.0f, 0, 0).withKeepAspect(true).withVisible(true)));

        this.secondView = new ActionLayer(totalTime, 1700, 0, 1200, true);
        this.secondView.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withDelay(500).withBoundsCopy(0.0f, -1.0f, 0, 0).withKeepAspect(true).withVisible(true)));
        this.thirdView = new ActionLayer(totalTime, 2200, 0, 1200, true);
        this.thirdView.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withDelay(1000).withBoundsCopy(0.0f, -1.0f, 0, 0).withKeepAspect(true).withVisible(true)));

        // All three children share z 0.
        this.firstView.setZView(0);
        this.secondView.setZView(0);
        this.thirdView.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The children are used without null checks, so initWidget must have created them before
        // this runs.
        this.firstView.onDestroy();
        this.secondView.onDestroy();
        this.thirdView.onDestroy();
    }
}
