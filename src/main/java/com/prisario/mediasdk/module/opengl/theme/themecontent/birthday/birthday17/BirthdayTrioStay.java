/*
 * Builds a birthday slide layer that enters with an ORIENTATION.BOTTOM move and leaves with an
 * ORIENTATION.LEFT one. It holds three child layers that have no enter animation of their own.
 * Instead, each child gets a stay action spanning totalTime with speed 0 and the same bounds, and
 * start arguments of 0, 1500 and 2000 stagger them. initWidget creates the children, init places
 * them according to shape, drawWiget draws them, and onDestroy releases them after the parent.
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

public class BirthdayTrioStay extends ActionLayer {
    private ActionLayer firstView;
    private ActionLayer secondView;
    private ActionLayer thirdView;

    public BirthdayTrioStay(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0f, -2f, 0f, 0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withCropTopLeft(1.1f, 1.1f)
        );
        outAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(0, 0f, 2, 0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)
        );
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        // Children are drawn in the order third, first, second, not in field order.
        thirdView.drawFrame();
        firstView.drawFrame();
        secondView.drawFrame();
    }

    @Override
    public void init(Bitmap bitmapShader, Bitmap bitmapNormal, List<Bitmap> res, int viewWidth, int viewHeight) {
        super.init(bitmapShader, bitmapNormal, res, viewWidth, viewHeight);

        float scaleX, scaleY, startLeft, startTop;
        // The outer children use scale 6 for portrait and square views and 4 for landscape; the
        // middle child uses 8 and 6.
        scaleX = viewWidth < viewHeight ? 6f : (viewWidth == viewHeight ? 6 : 4);
        scaleY = scaleX;

        // Every shape gives the same start: startTop is -1.4 for all three children, and startLeft
        // is 0.8 here and -0.7 and 0.7 for the others, so only scale depends on the view shape.
        startLeft = viewWidth < viewHeight ? 0.8f : (viewWidth == viewHeight) ? 0.8f : 0.8f;
        startTop = viewWidth < viewHeight ? -1.4f : (viewWidth == viewHeight) ? -1.4f : -1.4f;

        // res must hold at least three bitmaps, used in order, one per child.
        firstView.init(res.get(0), viewWidth, viewHeight);
        firstView.adjustScaling(viewWidth, viewHeight, res.get(0).getWidth(), res.get(0).getHeight(), startLeft, startTop, scaleX, scaleY);

        scaleX = (viewWidth < viewHeight) ? 8f : (viewWidth == viewHeight ? 8 : 6);
        scaleY = scaleX;

        startLeft = viewWidth < viewHeight ? -0.7f : (viewWidth == viewHeight) ? -0.7f : -0.7f;
        startTop = viewWidth < viewHeight ? -1.4f : (viewWidth == viewHeight) ? -1.4f : -1.4f;
        secondView.init(res.get(1), viewWidth, viewHeight);
        secondView.adjustScaling(viewWidth, viewHeight, res.get(1).getWidth(), res.get(1).getHeight(), startLeft, startTop, scaleX, scaleY);

        scaleX = (viewWidth < viewHeight) ? 6f : (viewWidth == viewHeight ? 6 : 4);
        scaleY = scaleX;

        startLeft = viewWidth < viewHeight ? 0.7f : (viewWidth == viewHeight) ? 0.7f : 0.7f;
        startTop = viewWidth < viewHeight ? -1.4f : (viewWidth == viewHeight) ? -1.4f : -1.4f;

        thirdView.init(res.get(2), viewWidth, viewHeight);
        thirdView.adjustScaling(viewWidth, viewHeight, res.get(2).getWidth(), res.get(2).getHeight(), startLeft, startTop, scaleX, scaleY);
    }

    @Override
    public void initWidget() {
        // The children are created here, so initWidget must run before init, drawWiget or
        // onDestroy use them. The stay argument is 2000 for all three; only the second argument
        // differs.
        this.firstView = new ActionLayer(totalTime, 0, 2000, 1200, true);
        // The stay is built over the whole totalTime with speed 0 and bounds (0, 2.5, 0, -1.5);
        // the builders for all three children are identical.
        this.firstView.setStayAction(
                new ActionBuilder(totalTime)
                        .withSpeed(0)
                        .withVisible(true)
                        .withBoundsCopy(0f, 2.5f, 0f, -1.5f).build());
        // -0.0f equals 0 under float comparison, so all three children share z 0, as in the other
        // layouts.
        this.firstView.setZView(-0.0f);

        this.secondView = new ActionLayer(totalTime, 1500, 2000, 1200, true);
        this.secondView.setStayAction(
                new ActionBuilder(totalTime)
                        .withSpeed(0)
                        .withVisible(true)
                        .withBoundsCopy(0f, 2.5f, 0f, -1.5f).build());
        this.secondView.setZView(-0.0f);

        this.thirdView = new ActionLayer(totalTime, 2000, 2000, 1200, true);
        this.thirdView.setStayAction(
                new ActionBuilder(totalTime)
                        .withSpeed(0)
                        .withVisible(true)
                        .withBoundsCopy(0f, 2.5f, 0f, -1.5f).build());
        this.thirdView.setZView(-0.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.firstView.onDestroy();
        this.secondView.onDestroy();
        this.thirdView.onDestroy();
    }
}
