/*
 * Describes a four-widget ThemeAction3 theme. Its layout rows are created lazily in getWidgetsMeta
 * and its stay action is 1500 with start offset 0. After super.initWidget, slot 0 animates TOP to
 * TOP and slot 1 RIGHT to LEFT. Slots 2 and 3 use self-centred scale in/out animations with
 * argument 2.
 */
package app.theme.preset;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import stay.StayAction;

import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.LEFT;
import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.RIGHT;
import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.TOP;

public class FlipSlideTheme extends ThemeAction3 {
    @Override
    protected float[][] getWidgetsMeta() {
        // Lazily cached: the array is created only while widgetsMeta is null. Rows 1 to 3 keep the
        // fourth value at twice the third (1.2/2.4, 1/2, 0.7/1.4).
        if (widgetsMeta == null)
            widgetsMeta = new float[][]{
                    new float[]{0, -0.85f, 1, 1},
                    new float[]{0, Float.MAX_VALUE, 1.2f, 2.4f},
                    new float[]{1f, 0.25f, 1f, 2f},
                    new float[]{-0.3f, -0.5f, 0.7f, 1.4f},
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
        // Called before the assignments so that these four slots override what the base class set.
        super.initWidget();
        widgets[0] = buildNewCoordinateTemplateAnimate(TOP, TOP);
        widgets[1] = buildNewCoordinateTemplateAnimate(RIGHT, LEFT);
        widgets[2] = buildNewScaleInOutTemplateAnimateAtSelfCenter(2);
        widgets[3] = buildNewScaleInOutTemplateAnimateAtSelfCenter(2);
    }

    /**
     * Zero arguments to ThemeAction3, as in the other preset themes.
     */
    protected FlipSlideTheme() {
        super(0, 0, 0);
    }

    /**
     * Holds the cached rows; it stays null until getWidgetsMeta runs.
     */
    float[][] widgetsMeta;
}
