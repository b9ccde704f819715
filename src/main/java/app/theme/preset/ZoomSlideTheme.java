/*
 * Describes a four-widget ThemeAction3 theme. getWidgetsMeta lazily creates four four-float rows,
 * and initStayAction returns a 1500 StayAction with start offset 0. After super.initWidget, slot 0
 * animates LEFT to RIGHT and slots 1 and 2 use self-centred scale in/out with argument 1. Slot 3
 * differs by using buildNewScaleInOutTemplateAnimate(1, 1) rather than the self-centred variant.
 */
package app.theme.preset;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import stay.StayAction;

import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.LEFT;
import static com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION.RIGHT;

public class ZoomSlideTheme extends ThemeAction3 {
    @Override
    protected float[][] getWidgetsMeta() {
        // Built once and cached; the first row uses equal third and fourth values (1.35), unlike
        // the other rows, which double them.
        if (widgetsMeta == null)
            widgetsMeta = new float[][]{
                    new float[]{-0.4f, Float.MAX_VALUE, 1.35f, 1.35f},
                    new float[]{-0.75f, 0.4f, 1f, 2f},
                    new float[]{0.2f, -0.1f, 0.7f, 1.4f},
                    new float[]{Float.MAX_VALUE, Float.MAX_VALUE, 0.9f, 1.8f},};
        return widgetsMeta;
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stayAction = new StayAction(1500, false, 1,0.1f,1.1f);
        stayAction.setStartOffset(0);
        return stayAction;
    }

    @Override
    public void initWidget() {
        // Base initialisation runs first so these four slots override it.
        super.initWidget();
        widgets[0] = buildNewCoordinateTemplateAnimate(LEFT, RIGHT);
        widgets[1] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        widgets[2] = buildNewScaleInOutTemplateAnimateAtSelfCenter(1);
        // The only non-self-centred scale animation among the preset themes, paired with meta row
        // 3.
        widgets[3] = buildNewScaleInOutTemplateAnimate(1,1);
    }

    /**
     * Passes zero for all three ThemeAction3 constructor arguments.
     */
    protected ZoomSlideTheme() {
        super(0, 0, 0);
    }

    /**
     * Null until getWidgetsMeta first fills it.
     */
    float[][] widgetsMeta;
}
