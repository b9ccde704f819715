/*
 * Describes a three-widget ThemeAction3 theme. getWidgetsMeta lazily creates three four-float
 * rows, each with the fourth value twice the third (1.2/2.4, 1/2, 0.7/1.4). The stay action is a
 * 1500 StayAction starting at offset 0. After super.initWidget, slot 0 animates LEFT to RIGHT, and
 * slots 1 and 2 get self-centred scale in/out animations with argument 1.
 */
package app.theme.preset;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import stay.StayAction;

import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.LEFT;
import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.RIGHT;

public class SlideZoomTheme extends ThemeAction3 {
    @Override
    protected float[][] getWidgetsMeta() {
        // Lazily created and cached; the null check prevents rebuilding on each call.
        if (widgetsMeta == null)
            widgetsMeta = new float[][]{
                    new float[]{0, Float.MIN_VALUE, 1.2f, 2.4f},
                    new float[]{1f, 0.25f, 1f, 2f},
                    new float[]{0.1f, -0.2f, 0.7f, 1.4f},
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
        // Runs before the assignments, so slots 0 to 2 end up with the animations below.
        super.initWidget();
        widgets[0] = buildNewCoordinateTemplateAnimate(LEFT, RIGHT);
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        widgets[2] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
    }

    /**
     * Zero for all three base constructor arguments.
     */
    protected SlideZoomTheme() {
        super(0, 0, 0);
    }

    /**
     * Package-private cache that stays null until the first getWidgetsMeta call.
     */
    float[][] widgetsMeta;
}
