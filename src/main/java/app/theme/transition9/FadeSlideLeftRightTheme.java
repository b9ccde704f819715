/*
 * Sets up a three-layer transition. A fading layer sits in slot 0, a layer animated from LEFT to
 * LEFT in slot 1, and one animated from RIGHT to RIGHT in slot 2. Each widget slot has its own
 * meta row, so the three rows line up with the three assignments in initWidget.
 */
package app.theme.transition9;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

/**
 * Fading background, one layer moving along the left and one along the right.
 */
public class FadeSlideLeftRightTheme extends ThemeAction3 {


    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Created on the first call and then returned unchanged. Rows one and two start at -0.3
        // and 0.6 and have sizes 2 by 4 and 2.5 by 5.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, Float.MAX_VALUE, 1.00f, 1.00f},
                    {-0.3f, Float.MAX_VALUE, 2.0f, 4.0f},
                    {0.6f, Float.MAX_VALUE, 2.5f, 5.0f},
            };
        }
        return widgetsMeta;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        // The same orientation is passed for both arguments, so this layer starts and ends on the
        // left.
        widgets[1] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.LEFT, AnimateInfo.ORIENTATION.LEFT);
        // Mirrors slot 1 on the right side.
        widgets[2] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.RIGHT);
    }

    @Override
    protected ActionAnimation initStayAction() {
        StayAction stayAction = new StayAction(
                1500,
                false,
                1.0f,
                0.1f,
                1.1f);
        stayAction.setStartOffset(0.0f);
        return stayAction;
    }

    protected FadeSlideLeftRightTheme() {
        super(0, 0, 0);
    }
}
