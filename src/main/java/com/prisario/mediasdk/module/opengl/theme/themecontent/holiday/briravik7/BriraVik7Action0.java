/*
 * Defines a ThemeAction3 theme step made of three widgets that stay visible and never animate. The
 * constructor sets the timings, builds visible-only enter and stay animations and sets the z view.
 * getWidgetsMeta and initWidget then give each slot one metadata row and one static widget.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.holiday.briravik7;

import androidx.annotation.Keep;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

public final class BriraVik7Action0 extends ThemeAction3 {

    @Keep
    public BriraVik7Action0(final int viewWidth, final int viewHeight, final int time) {
        // The timings are 1200, 2500 and 1200. enterTime and stayTime below come from this call.
        // The provider builds it with (width, height, duration): time is the clip's length.
        super(time, 1200,2500,1200, true);
        width = width;
        height = height;

        stayAction = initStayAction();
        enterAnimation =  initEnterAnimation();
        setZView(initZView());
        paddingCount = 1;
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // One five-value row per widget slot filled in initWidget; Float.MIN_VALUE is the smallest
        // positive float, so it sits near zero rather than being negative.
        return new float[][]{
                {0, 0, 1, 1, 1f},
                {Float.MIN_VALUE, Float.MIN_VALUE, 1, 1.6f, 1.2f},
                {0, Float.MAX_VALUE, 2, 2.6f, 3.0f},
        };
    }

    @Override
    protected ActionAnimation initEnterAnimation() {
        return new ActionBuilder(enterTime).withVisible(true).build();
    }

    @Override
    protected ActionAnimation initStayAction() {
        return new ActionBuilder(stayTime).withVisible(true).build();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Slots 0 to 2 match the three metadata rows above.
        widgets[0] = buildNoneAnimationWidget();
        widgets[1] = buildNoneAnimationWidget();
        widgets[2] = buildNoneAnimationWidget();
    }
}
