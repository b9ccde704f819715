/*
 * Two-widget theme: widget 0 slides with the coordinate template from TOP to BOTTOM, and widget 1
 * scales in and out. Both use a 1500 ms stay with start offset 0 and z 0, and previews draw every
 * widget after the base preview.
 */
package themes;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import stay.StayAction;

public class SlideScaleTheme extends ThemeAction3 {
    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        if (widgetsMeta == null) {
            // One row of four numbers per widget; row 1 also supplies the scale template's
            // arguments.
            widgetsMeta = new float[][]{
                    {-0.5f, -0.4f, 1.6f, 1.6f},
                    {0.0f, 0.67f, 1.25f, 3.0f}};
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
        widgets[0] = ThemeAction3.buildNewCoordinateTemplateAnimate(totalTime, ORIENTATION.TOP, ORIENTATION.BOTTOM);
        // Passes row 1's first two values, 0.0 and 0.67, to the scale template; getWidgetsMeta
        // builds the rows if they are still null.
        widgets[1] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime, getWidgetsMeta()[1][0], getWidgetsMeta()[1][1]);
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

    protected SlideScaleTheme() {
        super(0, 0, 0);
    }

}
