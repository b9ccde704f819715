/*
 * Defines a theme action whose widget layout comes from a fixed two-row metadata table shared by
 * all instances. Its stay animation lasts 1500 with rotation 1 and depth bounds 0.1 and 1.1,
 * starting at offset zero.
 */
package theme.widget;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class WidgetStayAction extends ThemeAction3 {

    /**
     * Rows hold five floats here, unlike the four-float rows of the animate actions; the same
     * static array is returned to every caller, so any change to it reaches all instances.
     */
    private static final float[][] widgetsMeta = new float[][]{
            new float[]{
                    0.0f, 0.0f, 1.0f, 1.0f, 1.0f
            },
            new float[]{
                    0.0f, -0.85f, 1.2f, 2.4f, 1.2f
            }
    };

    protected WidgetStayAction() {
        super(0, 0, 0);
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1, 0.1f, 1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    @Override
    protected float[][] getWidgetsMeta() {
        return widgetsMeta;
    }
}
