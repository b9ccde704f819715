/*
 * Defines a theme action with one widget layer, built by the coordinate template with TOP passed
 * for both orientations. Its stay animation lasts 1500 with rotation 1 and depth bounds 0.1 and
 * 1.1, starting at offset zero. It does not override preview drawing.
 */
package theme.animate;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

public class CoordinateTopAction extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float initZView() {
        return 0;
    }

    protected CoordinateTopAction() {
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
        widgets[0] = buildNewCoordinateTemplateAnimate(totalTime, AnimateInfo.ORIENTATION.TOP, AnimateInfo.ORIENTATION.TOP);
    }

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            // A single four-float row, built once and reused; its second value is -0.44, where the
            // bottom-oriented action uses 0.55.
            widgetsMeta = new float[][]{
                    new float[]{
                            0.0f, -0.44f, 1.0f, 1.0f
                    },
            };
        }
        return widgetsMeta;
    }

}
