/*
 * Defines a ThemeAction3 preset whose coordinate widget is built with TOP as both orientations,
 * alongside a fade in/out given totalTime and a scale in/out about its own centre. The stay action
 * is a 1500 StayAction with alpha set to 0, and the meta table is built once on demand.
 */
package app.theme.presets2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

public class TopDropTheme extends ThemeAction3 {
    float widgetsMeta[][];

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            // The third row starts with Float.MIN_VALUE, the smallest positive float (about
            // 1.4e-45), not the most negative one, so both entries are positive but effectively
            // zero.
            widgetsMeta = new float[][]{
                    {0, 0.42f, 1, 1, 1},
                    {-0.75f, 0.9f, 0.5f, 0.5f, 0.5f},
                    {Float.MIN_VALUE, Float.MIN_VALUE, 1.2f, 2.4f, 1.2f},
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
        widgets[2] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.TOP, AnimateInfo.ORIENTATION.TOP);
    }

    protected TopDropTheme() {
        super(0, 0, 0);
    }
}
