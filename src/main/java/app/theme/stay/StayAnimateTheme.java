/*
 * Defines a two-widget theme with a 1500 ms stay action that has no start offset. initWidget first
 * calls super and then fills both slots: widget 0 does not move, and widget 1 moves along new
 * template coordinates from right to left. The constructor is protected, so instances come through
 * StayAnimateThemeProvider.
 */
package app.theme.stay;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

public class StayAnimateTheme extends ThemeAction3 {

    private static final float[][] widgetsMeta = {
            {0, 0, 1, 1, 1},
            {0, 0.25f, 1.2f, 3, 1.4f},
    };

    @Override
    protected float[][] getWidgetsMeta() {
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation animation = new StayAction(1500, false, 1, 0.1f, 1.1f);
        animation.setStartOffset(0);
        return animation;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNoneAnimationWidget();
        widgets[1] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.LEFT);
    }

    protected StayAnimateTheme() {
        super(0, 0, 0);
    }
}
