/*
 * Shows three widgets that scale in and out over totalTime, at positions (0, -0.6867), (0, 0.6867)
 * and (0, -0.8), with a 1500-length stay action and a z view of 0. initWidget builds each widget's
 * animation from the matching row of the lazily built meta.
 */
package app.theme.scale;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;

public class ScaleTripleTheme extends ThemeAction3 {

    float[][] widgetsMeta;
    float[][][] rotateWidgetsMeta;

    @Override
    protected float[][][] getRotateWidgetsMeta() {
        return rotateWidgetsMeta;
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // Built once on first use; rows 0 and 1 mirror each other around y 0, and row 2 has larger
        // third and fourth values.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0f, -0.6867f, 1f, 2f},
                    {0f, 0.6867f, 1f, 2f},
                    {0f, -0.8f, 1.8f, 3.6f}
            };

        }
        return widgetsMeta;
    }

    @Override
    protected float initZView() {
        return 0f;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1f, 0.1f, 1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    @Override
    public void initWidget() {
        // This needs the meta to have at least three rows, one for each widget replaced here after
        // the base setup.
        super.initWidget();
        widgets[0] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime,
                getWidgetsMeta()[0][0], getWidgetsMeta()[0][1]);
        widgets[1] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime,
                getWidgetsMeta()[1][0], getWidgetsMeta()[1][1]);
        widgets[2] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime,
                getWidgetsMeta()[2][0], getWidgetsMeta()[2][1]);
    }

    protected ScaleTripleTheme() {
        super(0, 0, 0);
    }
}
