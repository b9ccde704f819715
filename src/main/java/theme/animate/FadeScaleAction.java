/*
 * Defines a theme action with two widget layers: a fade in/out layer built from the total time
 * alone, and a scale in/out layer built from the first two values of the second metadata row. Its
 * stay animation lasts 1500 with rotation 1 and depth bounds 0.1 and 1.1, starting at offset zero.
 * Preview drawing runs the action's own preview and then each widget's.
 */
package theme.animate;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class FadeScaleAction extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float initZView() {
        return 0;
    }

    protected FadeScaleAction () {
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
        // The fade layer takes only totalTime, so row 0 of the metadata is not read here.
        widgets[0] = buildNewFadeInOutTemplateAnimate(totalTime);
        // Row 1 gives 0.0 and 0.4 to the scale builder.
        widgets[1] = buildNewScaleInOutTemplateAnimate(totalTime, getWidgetsMeta()[1][0],getWidgetsMeta()[1][1]);
    }

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            // Created on first access and cached in the field; rows hold four floats.
            widgetsMeta = new float[][]{
                    new float[]{
                            0.0f, 0f, 1.0f, 1.0f
                    },
                    new float[]{
                            0.0f, 0.4f, 1.0f, 1.0f
                    },
            };
        }
        return widgetsMeta;
    }

    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        // Each slot of widgets must be set by initWidget before a preview is drawn.
        for (ActionLayer widget : widgets) {
            widget.drawFramePreview();
        }
    }
}
