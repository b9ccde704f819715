/*
 * Defines a three-widget theme: two widgets fade in and out, and a third moves in and out with
 * BOTTOM orientation. Each has a row of widget metadata, and there is a 1500 hold.
 */
package app.theme.widget4;

import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

/*
 * 渐显渐出
 */
public class CoordinateFadeTheme extends ThemeAction3 {


    @Override
    public void initWidget() {
        super.initWidget();
        // The widgets[0..2] slots are filled after super.initWidget, so these builds replace
        // whatever the parent put there.
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        widgets[1] = buildNewFadeInOutTemplateAnimate();
        widgets[2] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.BOTTOM, AnimateInfo.ORIENTATION.BOTTOM);
    }

    @Override
    protected ActionAnimation initStayAction() {
        // The start offset is cleared so the hold begins with no offset.
        ActionAnimation action = new StayAction(1500, false, 1, 0.1f, 1.1f);
        action.setStartOffset(0);
        return action;
    }

    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // The metadata table is built once and reused, one row per widget slot.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {-0.9f, 0.9f, 0.3f, 0.3f, 0.3f},
                    {0.9f, -0.9f, 0.3f, 0.3f, 0.3f},
                    {0, Float.MAX_VALUE, 1f, 2f, 1.4f},
            };
        }
        return widgetsMeta;
    }

    protected CoordinateFadeTheme() {
        super(0, 0, 0);
    }
}
