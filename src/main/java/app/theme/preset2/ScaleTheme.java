/*
 * Builds a scale animation theme with two widget layers and a 1500 ms stay action. initWidget
 * reads its start values from the first two numbers of each row of widgetsMeta.
 */
package app.theme.preset2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

import stay.StayAction;

/**
 * 伸缩动画
 */
public class ScaleTheme extends ThemeAction3 {

    protected ScaleTheme() {
        super(0, 0, 0);
    }

    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // The table is built on first access and reused after that, so initWidget and the base
        // class read the same rows.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    new float[]{0, 0.760f, 1, 2},
                    new float[]{-1, -1f, 0.833f, 1.666f},
            };
        }
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        // The stay action starts with no offset, at the beginning of its timeline.
        ActionAnimation action = new StayAction(1500, false, 1.0f, 0.1f, 1.1f);
        action.setStartOffset(0.0f);
        return action;
    }

    @Override
    protected float initZView() {
        return 0.f;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Each widget gets a scale-in-out animation over totalTime, using row 0 and row 1 of the
        // metadata as its two start values.
        widgets[0] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime, getWidgetsMeta()[0][0], getWidgetsMeta()[0][1]);
        widgets[1] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime, getWidgetsMeta()[1][0], getWidgetsMeta()[1][1]);
    }
}
