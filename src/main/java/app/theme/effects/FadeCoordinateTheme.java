/*
 * Five-widget theme: widget 0 fades in and out, widgets 1 and 2 move along coordinate paths
 * anchored top and bottom, and widgets 3 and 4 are relays of widgets 1 and 2. getWidgetsMeta
 * supplies one four-float row for each of those five slots, and initWidget fills the slots after
 * the base setup.
 */
package app.theme.effects;

import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;

public class FadeCoordinateTheme extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Built on the first call and cached, so later calls return the same array object.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0, 0.603125f, 1, 1},
                    {-0.7f, -0.75f, 1.2f, 1.2f},
                    {0.7f, 0.8f, 0.6f, 1.2f},
                    {0, -0.05f, 2.5f, 2.5f},
                    {0, -0.05f, 2.5f, 2.5f},
            };
        }
        return widgetsMeta;
    }


    @Override
    protected ActionAnimation initStayAction() {
        StayAction stayAction = new StayAction(1500, false, 1, 0.1f, 1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate(totalTime);
        widgets[1] = buildNewCoordinateTemplateAnimate(totalTime, ORIENTATION.TOP, ORIENTATION.TOP);
        widgets[2] = buildNewCoordinateTemplateAnimate(totalTime, ORIENTATION.BOTTOM, ORIENTATION.BOTTOM);
        initRelative();
        // widgets 3 and 4 follow widgets 1 and 2
        widgets[3] = relayWidget(widgets[1]);
        relative[3] = 1;
        widgets[4] = relayWidget(widgets[2]);
        relative[4] = 2;
    }

    protected FadeCoordinateTheme() {
        super(0, 0, 0);
    }
}
