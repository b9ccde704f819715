/*
 * Sets up a two-widget theme action with a 1500-length stay action, where the second widget's y
 * value depends on whether the view is portrait or landscape.
 */
package app.theme.pulse;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

public class PulseStayTheme extends ThemeAction3 {

    /**
     * This array is static, so the write in getWidgetsMeta changes it for every instance.
     */
    private final static float[][] widgetsMeta = {{0f, 0f, 1f, 1f, 1}, {0f, 0.2f, 1.3f, 2.6f, 1.5f}};

    @Override
    protected float[][] getWidgetsMeta() {
        // Portrait views set row 1's y to 0.2 and all others set it to 0.4, each time the meta is
        // read.
        if (width < height) {
            widgetsMeta[1][1] = 0.2f;
        } else {
            widgetsMeta[1][1] = 0.4f;
        }
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1f, 0.1f, 1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    protected PulseStayTheme() {
        super(0, 0, 0);
    }

}
