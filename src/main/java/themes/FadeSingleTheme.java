/*
 * Same single-row, 1500 ms fade setup as a plain fade theme. With no preview override, the base
 * ThemeAction3 preview alone handles drawFramePreview.
 */
package themes;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class FadeSingleTheme extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{{0f, 0f, 1f, 1f}};
        }
        return widgetsMeta;
    }


    @Override
    protected ActionAnimation initStayAction() {
        StayAction action = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
        action.setStartOffset(0);
        return action;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Overwrites widget 0 only after super.initWidget has filled the widgets array.
        widgets[0] = ThemeAction3.buildNewFadeInOutTemplateAnimate(totalTime);
    }


    @Override
    protected float initZView() {
        return 0f;
    }

    protected FadeSingleTheme() {
        super(0, 0, 0);
    }
}
