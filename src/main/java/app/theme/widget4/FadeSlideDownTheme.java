/*
 * Defines a three-widget theme in which widgets 0 and 1 fade in and out. Widget 2 moves along
 * bounds that are rebuilt from the screen's aspect ratio on every size change. It uses a 1500
 * hold.
 */
package app.theme.widget4;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;

import stay.StayAction;

/**
 * 渐显，扫入扫出
 */
public class FadeSlideDownTheme extends ThemeAction3 {

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewFadeInOutTemplateAnimate();
        widgets[1] = buildNewFadeInOutTemplateAnimate();
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation action = new StayAction(1500, false, 1, 0.1f, 1.1f);
        action.setStartOffset(0);
        return action;
    }

    @Override
    public void onSizeChanged(int screenWidth, int screenHeight) {
        super.onSizeChanged(screenWidth, screenHeight);
        // Scales 0.1515 by the screen's aspect ratio relative to 9:16. A 1080x1920 screen gives
        // 1080*16*0.1515/(1920*9) = 0.1515, and wider screens give more.
        float dis = screenWidth * 16f * 0.1515f / (screenHeight * 9f);
        // Widget 2 is replaced on every size change, and the parent's onSizeChanged runs first.
        widgets[2] = new ActionLayer(totalTime, 1200, 1500, 1200, true);
        ActionBuilder builder = new ActionBuilder(1200);
        // Enter takes dis with a negative sign, and exit takes it with a positive sign.
        builder.withVisible(true).withBoundsCopy(2f, -dis, 0, 0);
        widgets[2].setEnterAnimation(builder.build());

        ActionBuilder builder2 = new ActionBuilder(1200);
        builder2.withVisible(true).withBoundsCopy(0, 0, -2f, dis);
        widgets[2].setOutAnimation(builder2.build());
        // The new widget gets this theme's zView, as it is created after the parent has set up.
        widgets[2].setZView(zView);
    }


    float[][] widgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Built once on first call; each row belongs to the widget at the same index.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    {0.8f, 0.4f, 0.3f, 0.3f, 0.3f},
                    {-0.9f, -0.5f, 0.3f, 0.3f, 0.3f},
                    {0, 0.7f, 1.2f, 2.4f, 1.2f},
            };
        }
        return widgetsMeta;
    }

    protected FadeSlideDownTheme() {
        super(0, 0, 0);
    }
}
