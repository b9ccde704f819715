/*
 * Sets up a three-layer transition. Slot 0 fades in and out, slot 1 is animated from LEFT to
 * RIGHT, and slot 2 scales in and out about its own centre. The first two meta rows hold
 * Float.MIN_VALUE and the last holds Float.MAX_VALUE.
 */
package app.theme.transition9;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

/**
 * Fading background, a layer moving from left to right, and a layer scaled around its own centre.
 */
public class FadeSlideScaleTheme extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Cached on the first call. The third row's sizes come to 1.8 and 3.6, the same as the
        // scaled layer in the two-layer themes.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, Float.MIN_VALUE, 1.00f, 1.00f},
                    {0, Float.MIN_VALUE, 1f, 2f},
                    {0, Float.MAX_VALUE, 1.0f * 1.8f, 2.0f * 1.8f},
            };
        }
        return widgetsMeta;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        // Different start and end orientations give a left-to-right movement.
        widgets[1] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.LEFT, AnimateInfo.ORIENTATION.RIGHT);
        // Passes 2 here, where the two-layer themes pass 1; the value follows the slot index.
        widgets[2] = buildNewScaleInOutTemplateAnimateAtSelfCenter(2);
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

    protected FadeSlideScaleTheme() {
        super(0, 0, 0);
    }
}
