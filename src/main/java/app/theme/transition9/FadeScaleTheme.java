/*
 * Sets up a two-layer transition with no overlay: slot 0 fades in and out and slot 1 scales in and
 * out about its own centre. The meta rows and stay action are the same as in
 * FadeScaleOverlayTheme.
 */
package app.theme.transition9;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

/**
 * Fading background and a layer scaled around its own centre.
 */
public class FadeScaleTheme extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Built once and reused, so callers share one array; row two's sizes work out to 1.8 and
        // 3.6.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, Float.MAX_VALUE, 1.00f, 1.00f},
                    {0, Float.MAX_VALUE, 1.0f * 1.8f, 2.0f * 1.8f},
            };
        }
        return widgetsMeta;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        // Passes 1, matching the slot it is assigned to.
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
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

    protected FadeScaleTheme() {
        super(0, 0, 0);
    }
}
