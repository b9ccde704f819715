/*
 * Defines a ThemeAction3 preset with a fade in/out built with no argument, a scale in/out about
 * its own centre, and a RIGHT-to-LEFT coordinate move. Of the presets in this package, only this
 * one passes totalTime to the coordinate move. The second meta row is {-0.9, 0.1, 0.5, 0.5, 0.5},
 * and the stay action is a 1500 StayAction with alpha 0.
 */
package app.theme.presets2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

public class RightLeftMidTheme extends ThemeAction3 {
    float widgetsMeta[][];

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, 0.42f, 1, 1, 1},
                    {-0.9f, 0.1f, 0.5f, 0.5f, 0.5f},
                    {0, Float.MAX_VALUE, 1.2f, 2.4f, 1.2f},
            };
        }
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
        stayAction.setAlpha(0);
        return stayAction;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        widgets[2] = buildNewCoordinateTemplateAnimate(totalTime, AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.LEFT);
    }

    protected RightLeftMidTheme() {
        super(0, 0, 0);
    }
}
