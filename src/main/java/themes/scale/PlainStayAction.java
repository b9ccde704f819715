/*
 * Supplies ThemeAction3 with a fixed widget table and a stay animation, which is built fresh on
 * each initStayAction call.
 */
package themes.scale;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class PlainStayAction extends ThemeAction3 {

    /**
     * The rows hold four and five values. This static array is returned as-is, so any write to it
     * affects every instance.
     */
    private static final float widgetsMeta[][] = new float[][]{
            {.0f, .0f, 1.f, 1.f},
            {.0f, .45f, 1.7f, 3.f, 3.f},
    };

    @Override
    protected float[][] getWidgetsMeta() {
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1f, 0.1f,1.1f);
        stayAction.setZOffset(.0f);
        return stayAction;
    }

    /**
     * RatioScaleAction passes this class to its superclass.
     */
    protected PlainStayAction() {
        super(0, 0, 0);
    }


}
