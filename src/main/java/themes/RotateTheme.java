/*
 * Rotate theme that takes its layout from rotateWidgetsMeta as it stands and uses a 1500 ms stay
 * with start offset 0. Its preview draws the base preview and then every widget.
 */
package themes;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class RotateTheme extends ThemeAction3 {

    float[][][] rotateWidgetsMeta;

    @Override
    protected float[][][] getRotateWidgetsMeta() {
        return rotateWidgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        StayAction action = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
        action.setStartOffset(0);
        return action;
    }


    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        // Visits every widget the base class holds, in array order.
        for (ActionLayer actionLayer : widgets) {
            actionLayer.drawFramePreview();
        }
    }

    @Override
    protected float initZView() {
        return 0f;
    }

    protected RotateTheme() {
        super(0, 0, 0);
    }
}
