/*
 * Defines a ThemeAction3 preset whose coordinate widget moves from RIGHT to LEFT, with a fade
 * in/out built from totalTime and a scale in/out about its own centre. Its meta table and its 1500
 * StayAction with alpha 0 are identical to LeftRightEdgeTheme's; only the fade argument and the
 * move direction differ.
 */
package app.theme.presets2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

public class RightLeftEdgeTheme extends ThemeAction3 {
    float widgetsMeta[][];

    @Override
    protected float[][] getWidgetsMeta() {
        // The table is allocated once and the same array is returned on every later call.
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
        widgets[0] = buildNewFadeInOutTemplateAnimate(totalTime);
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        widgets[2] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.LEFT);
    }

    protected RightLeftEdgeTheme() {
        super(0, 0, 0);
    }
}
