/*
 * Describes a three-widget ThemeAction3 theme. getWidgetsMeta lazily creates one four-float row
 * for each of the three widget slots that initWidget fills. initStayAction supplies a StayAction
 * of 1500 starting at offset 0. initWidget lets the base class run first, then places a TOP-to-TOP
 * coordinate animation in slot 0 and self-centred scale in/out animations in slots 1 and 2.
 */
package app.theme.preset;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import stay.StayAction;

import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.TOP;

public class FadeSlideTheme extends ThemeAction3 {
    @Override
    protected float[][] getWidgetsMeta() {
        // Built once and cached in widgetsMeta, so later calls return the same array.
        if (widgetsMeta == null)
            widgetsMeta = new float[][]{
                    new float[]{0, Float.MIN_VALUE, 1, 1},
                    new float[]{-0.75f, 0.4f, 1f, 2f},
                    new float[]{0.1f, -0.1f, 0.7f, 1.4f},
            };
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1,0.1f,1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    @Override
    public void initWidget() {
        // super.initWidget runs first, so these assignments override whatever it placed in slots 0
        // to 2.
        super.initWidget();
        widgets[0] = buildNewCoordinateTemplateAnimate(TOP, TOP);
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        widgets[2] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
    }

    /**
     * All three base constructor arguments are zero.
     */
    protected FadeSlideTheme() {
        super(0, 0, 0);
    }

    /**
     * Package-private and null until the first getWidgetsMeta call.
     */
    float[][] widgetsMeta;
}
