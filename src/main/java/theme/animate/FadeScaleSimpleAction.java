/*
 * Defines the same two layers as the fade-and-scale action, a fade in/out layer and a scale in/out
 * layer, over the same 1500 stay animation with depth bounds 0.1 and 1.1. It differs in that both
 * metadata rows are zero in their first two values, and it does not override preview drawing.
 */
package theme.animate;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class FadeScaleSimpleAction extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float initZView() {
        return 0;
    }

    protected FadeScaleSimpleAction () {
        super(0, 0, 0);
    }

    @Override
    protected ActionAnimation initStayAction() {
        boolean video = false;
        float background_rotate_angle = 1;
        float z_highest = 0.1f;
        float z_lowest = 1.1f;
        ActionAnimation stayAction = new StayAction(1500, video, background_rotate_angle, z_highest, z_lowest);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate(totalTime);
        // Row 1 gives 0.0 and 0.0, so the scale builder receives zero for both of these values.
        widgets[1] = buildNewScaleInOutTemplateAnimate(totalTime, getWidgetsMeta()[1][0],getWidgetsMeta()[1][1]);
    }

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            // Built once on first call and reused; both rows are identical.
            widgetsMeta = new float[][]{
                    new float[]{
                            0.0f, 0f, 1.0f, 1.0f
                    },
                    new float[]{
                            0.0f, 0f, 1.0f, 1.0f
                    },
            };
        }
        return widgetsMeta;
    }

}
