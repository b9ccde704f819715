/*
 * Builds a slide template theme with three widget layers that move in coordinate animations.
 * widgetsMeta holds one row per widget and is built lazily. initWidget fills the widget slots
 * after the base setup, and the preview pass draws each of them in turn.
 */
package app.theme.preset2;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

/**
 * 滑动模板
 */
public class SlideTheme extends ThemeAction3 {

    protected SlideTheme() {
        super(0, 0, 0);
    }

    float[][] widgetsMeta;

    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        // Every slot in widgets is dereferenced here, so initWidget must have filled them before
        // any preview is drawn.
        for (ActionLayer actionLayer : widgets) {
            actionLayer.drawFramePreview();
        }
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // Built once per instance, with three rows that match the three widgets set up in
        // initWidget.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    new float[]{0, -0.915f, 1, 1},
                    new float[]{0, 0.915f, 1, 1},
                    new float[]{0, -0.6f, 2.5f, 5},
            };
        }
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        // Same stay settings as the scale theme: 1500 ms with no start offset.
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
        // The first two layers move in opposite horizontal directions and the third moves
        // vertically. Unlike the scale theme, this method does not read the metadata rows.
        widgets[0] = ThemeAction3.buildNewCoordinateTemplateAnimate(totalTime, AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.LEFT);
        widgets[1] = ThemeAction3.buildNewCoordinateTemplateAnimate(totalTime, AnimateInfo.ORIENTATION.LEFT, AnimateInfo.ORIENTATION.RIGHT);
        widgets[2] = ThemeAction3.buildNewCoordinateTemplateAnimate(totalTime, AnimateInfo.ORIENTATION.TOP, AnimateInfo.ORIENTATION.BOTTOM);
    }
}
