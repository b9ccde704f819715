/*
 * Defines a theme action with four widget slots. A static table supplies per-slot metadata through
 * getWidgetsMeta, and initStayAction builds the stay animation. initWidget fills the slots after
 * the superclass setup: slot 0 gets no animation, and slots 1 to 3 get coordinate template
 * animations.
 */
package animation.theme;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

public class ThemeAnimateWidgets extends ThemeAction3 {
    /**
     * Built once for the class and returned by reference. A caller that writes into the returned
     * arrays changes the table for every instance.
     */
    private static final float[][] widgetsMeta;

    static {
        widgetsMeta = new float[][]{
                {0f, 0f, 1f, 1f, 1f},
                {Float.MIN_VALUE, Float.MAX_VALUE, 0.4f, 0.75f, 0.6f},
                {Float.MIN_VALUE, Float.MIN_VALUE, 1.25f, 2.5f, 2.5f},
                {Float.MAX_VALUE, Float.MAX_VALUE, 1f, 1.6f, 1.25f}
        };
    }

    @Override
    protected float[][] getWidgetsMeta() {
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1f, 0.1f, 1.1f);
        stayAction.setStartOffset(0f);
        return stayAction;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // These assignments run after super.initWidget(), so they replace whatever the superclass
        // left in slots 0 to 3.
        widgets[0] = buildNoneAnimationWidget();

        // Slots 1 to 3 pass the same orientation as both arguments: bottom, left and right in
        // turn.
        widgets[1] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.BOTTOM, AnimateInfo.ORIENTATION.BOTTOM);
        widgets[2] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.LEFT, AnimateInfo.ORIENTATION.LEFT);
        widgets[3] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.RIGHT);
    }

    protected ThemeAnimateWidgets() {
        super(0, 0, 0);
    }
}
