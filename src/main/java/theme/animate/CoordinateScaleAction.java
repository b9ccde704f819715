/*
 * Defines a theme action with two widget layers: one built by the coordinate template with BOTTOM
 * passed for both orientations, and one built by the scale in/out template from the first two
 * values of the second metadata row. Its stay animation lasts 1500 with rotation 1 and depth
 * bounds 0.1 and 1.1, starting at offset zero. Preview drawing runs the action's own preview first
 * and then each widget's preview in turn.
 */
package theme.animate;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

public class CoordinateScaleAction extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float initZView() {
        return 0;
    }

    protected CoordinateScaleAction() {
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
        widgets[0] = buildNewCoordinateTemplateAnimate(totalTime, AnimateInfo.ORIENTATION.BOTTOM, AnimateInfo.ORIENTATION.BOTTOM);
        // Row 1 gives 0.0 and 0.594 here; the row's last two values, 1.8181 each, are not passed
        // to this builder.
        widgets[1] = buildNewScaleInOutTemplateAnimate(totalTime, getWidgetsMeta()[1][0],getWidgetsMeta()[1][1]);
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // Built lazily on the first call and kept, so later calls return the same array; each row
        // holds four floats.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    new float[]{
                            0.0f, 0.55f, 1.0f, 1.0f
                    },
                    new float[]{
                            0.0f, 0.594f, 1.8181f, 1.8181f
                    },
            };
        }
        return widgetsMeta;
    }

    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        // Expects initWidget to have filled every slot of widgets, since each entry is
        // dereferenced.
        for (ActionLayer widget : widgets) {
            widget.drawFramePreview();
        }
    }
}
