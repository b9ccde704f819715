/*
 * Single-widget fade theme whose one meta row spans (0, 0, 1, 1). After base setup, widget 0 is
 * replaced by the fade template. It uses a 1500 ms stay with zero start offset and z 0, and
 * previews draw every widget after the base preview.
 */
package themes;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

public class FadeInOutTheme extends ThemeAction3 {

    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Built once on first call and reused afterwards.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{{0f, 0f, 1f, 1f}};
        }
        return widgetsMeta;
    }


    @Override
    protected ActionAnimation initStayAction() {
        StayAction action = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
        action.setStartOffset(0);
        return action;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Runs after super.initWidget, which must already provide at least one slot; it overwrites
        // widget 0.
        widgets[0] = ThemeAction3.buildNewFadeInOutTemplateAnimate(totalTime);
    }

    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        for (ActionLayer actionLayer : widgets) {
            actionLayer.drawFramePreview();
        }
    }

    @Override
    protected float initZView() {
        return 0f;
    }

    protected FadeInOutTheme() {
        super(0, 0, 0);
    }
}
