/*
 * Describes an eight-widget ThemeAction3 theme. getWidgetsMeta lazily creates eight four-float
 * rows: two at sizes 1/2 and 0.7/1.4, then six more. In the six later rows the third value is 3, 4
 * or 5 and the fourth is written as exactly twice it. initStayAction returns a 1500 StayAction
 * with start offset 0. After super.initWidget, slots 0 and 1 get self-centred scale in/out
 * animations with argument 0, and slots 2 to 7 each get a BOTTOM-to-TOP coordinate animation.
 */
package app.theme.preset;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import stay.StayAction;

import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.BOTTOM;
import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.TOP;

public class GridPopTheme extends ThemeAction3 {
    @Override
    protected float[][] getWidgetsMeta() {
        // Created only on the first call; later calls return the cached array.
        if (widgetsMeta == null)
            widgetsMeta = new float[][]{
                    new float[]{-1, 0.4f, 1f, 2f},
                    new float[]{0, 0, 0.7f, 1.4f},

                    new float[]{-0.2f, -0.85f, 4f, 4f * 2},
                    new float[]{0.85f, -0.6f, 3f, 3f * 2},
                    new float[]{0.9f, 0.2f, 5f, 5f * 2},
                    new float[]{-0.6f, 0.65f, 3f, 3f * 2},
                    new float[]{0.7f, 0.7f, 5f, 5f * 2},
                    new float[]{0.1f, 1f, 3f, 3f * 2},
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
        // Base initialisation first, so these eight assignments replace what it set.
        super.initWidget();
        widgets[0] = buildNewScaleInOutTemplateAnimateAtSelfCenter(0);

        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(0);

        // Slots 2 to 7 share the same BOTTOM-to-TOP animation and differ only through their meta
        // rows.
        widgets[2] = buildNewCoordinateTemplateAnimate(BOTTOM, TOP);

        widgets[3] = buildNewCoordinateTemplateAnimate(BOTTOM, TOP);

        widgets[4] = buildNewCoordinateTemplateAnimate(BOTTOM, TOP);

        widgets[5] = buildNewCoordinateTemplateAnimate(BOTTOM, TOP);

        widgets[6] = buildNewCoordinateTemplateAnimate(BOTTOM, TOP);

        widgets[7] = buildNewCoordinateTemplateAnimate(BOTTOM, TOP);
    }

    /**
     * Passes zeros for all three base constructor arguments.
     */
    protected GridPopTheme() {
        super(0, 0, 0);
    }

    /**
     * Package-private cache, null until getWidgetsMeta fills it.
     */
    float[][] widgetsMeta;
}
