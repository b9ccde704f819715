/*
 * Defines a ThemeAction3 preset with three widgets built after the parent's setup: a fade in/out
 * built with no argument, a scale in/out about its own centre, and a coordinate move from LEFT to
 * RIGHT. getWidgetsMeta supplies a fixed three-row float table, and initStayAction supplies a 1500
 * StayAction with alpha set to 0.
 */
package app.theme.presets2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

public class LeftRightEdgeTheme extends ThemeAction3 {
    float widgetsMeta[][];

    @Override
    protected float[][] getWidgetsMeta() {
        // The table is built on the first call only; later calls return the same array, so changes
        // made through it persist.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, 0.42f, 1, 1, 1},
                    {1, -1f, 0.5f, 0.5f, 0.5f},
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
        widgets[2] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.LEFT, AnimateInfo.ORIENTATION.RIGHT);
    }

    protected LeftRightEdgeTheme() {
        super(0, 0, 0);
    }
}
