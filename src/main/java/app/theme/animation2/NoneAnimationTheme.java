/*
 * Supplies a one-widget theme action with no movement, used as the animation class MitmapTheme
 * passes to its parent. Its single widget covers the whole frame and is built in the constructor.
 * The stay action has 1500 as its first argument and starts with no offset.
 */
package app.theme.animation2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class NoneAnimationTheme extends ThemeAction3 {
    private static final float[][] widgetsMeta = {
            {
                    0, 0, 1f, 1f,//全屏
            }
    };

    public NoneAnimationTheme(int width, int height, int duration) {
        super(width, height, duration, true, true);
        setCoverWidgetsCount(1, 1);
        initWidgets();
    }

    @Override
    protected float[][] getWidgetsMeta() {
        return widgetsMeta;
    }

    public void initWidgets() {
        widgets[0] = buildNoneAnimationWidget();
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation action = new StayAction(1500,false,1f,0.1f,1.1f);
        // With an offset of 0, the stay begins at the start of the clip rather than after a delay.
        action.setStartOffset(0);
        return action;
    }
}
