/*
 * Theme whose rotate layout comes from rotateWidgetsMeta, returned as it stands with no lazy
 * default. It uses a 1500 ms stay with start offset 0 and z 0.
 */
package themes;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class RotateMetaTheme extends ThemeAction3 {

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
    protected float initZView() {
        return 0f;
    }

    protected RotateMetaTheme() {
        super(0, 0, 0);
    }
}
