/*
 * Defines one ThemeAction3 effect by overriding its hooks: a zero Z view, two rows of widget
 * metadata, enter and out move animations, a stay action, and two scale-in-out widgets spanning
 * the whole action time. ThemeRenderer picks this effect when adjust % 5 is 4.
 */
package app.theme.effect4;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import stay.StayAction;

public class ScaleInOutEffect extends ThemeAction3 {
    float[][] widgetsMeta;

    @Override
    protected float initZView() {
        return 0f;
    }

    public ScaleInOutEffect(int time, int videoWidth, int videoHeight) {
        super(time, videoWidth, videoHeight, true);
    }

    @Override
    protected float[][] getWidgetsMeta() {
        // Built on the first call and cached, so every later call returns the same two rows of
        // four values.
        if (widgetsMeta == null) {
            widgetsMeta = new float[][]{
                    new float[]{0, 0.6f, 1.5f, 3},
                    new float[]{.5f, -.8f / 1f, 2, 4},
            };
        }
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initEnterAnimation() {
        return new MoveAnimation(
                new ActionBuilder(1200).setTranslate(2, 0, 0, 0).setOrientation(ORIENTATION.RIGHT).setScale(1.1f, 1.1f));
    }

    @Override
    protected ActionAnimation initOutAnimation() {
        // Same length, orientation and 1.1 scale as the enter animation; only the translate
        // arguments differ.
        return new MoveAnimation(
                new ActionBuilder(1200).setTranslate(0, 0, -2, 0).setOrientation(ORIENTATION.RIGHT).setScale(1.1f, 1.1f));
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation sa = new StayAction(1500, false,1, 0.1f, 1.1f);
        // The stay phase is given no start offset.
        sa.setStartOffset(0);
        return sa;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Widget 0 takes the first two values of metadata row 0, which are 0 and 0.6, while widget
        // 1 uses the fixed values 1 and -1.
        widgets[0] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime, getWidgetsMeta()[0][0], getWidgetsMeta()[0][1]);
        widgets[1] = ThemeAction3.buildNewScaleInOutTemplateAnimate(totalTime, 1, -1);
    }
}
