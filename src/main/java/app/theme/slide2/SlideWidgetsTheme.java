/*
 * Defines a two-widget slide theme on ThemeAction3. It supplies per-widget metadata rows and a
 * 1500 stay animation starting at offset 0, then fills both widget slots after the base initWidget
 * runs.
 */
package app.theme.slide2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

public class SlideWidgetsTheme extends ThemeAction3 {

    /**
     * One five-value row per widget, in the same order as widgets[0] and widgets[1] in initWidget.
     */
    private static final float[][] widgetsMeta = new float[][] {
            {0.0f, 0.0f, 1.0f, 1.0f, 1.0f},
            {0.0f, 0.7f, 1.1f, 2.0f, 1.2f},
    };

    @Override
    protected float[][] getWidgetsMeta() {
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNoneAnimationWidget();
        // The second widget animates with RIGHT then LEFT orientations, while the first gets no
        // animation.
        widgets[1] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.LEFT);
    }

    protected SlideWidgetsTheme () {
        super(0, 0, 0);
    }


}
