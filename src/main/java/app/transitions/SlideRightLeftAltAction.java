/*
 * Defines a slide transition with three widgets whose animated pair runs RIGHT then LEFT and LEFT
 * then RIGHT. The shown metadata, stay action and widget setup match SlideRightLeftAction value
 * for value.
 */
package app.transitions;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import stay.StayAction;

public class SlideRightLeftAltAction extends ThemeAction3 {
    float[][] metaCache = null;
    @Override
    protected float[][] getWidgetsMeta() {
        // Built once and cached, so every call returns the same array, with one row of five values
        // for each of the three slots filled in initWidget. In rows two and three the last two
        // values are twice and 1.5 times the third, so 2.0 gives 4.0 and 3.0.
        if(metaCache == null){
            metaCache = new float[][]{
                    {0.0f, 0.0f, 1.0f, 1.0f, 1.0f},
                    {0.0f, 0.25f, 1.8f, 3.6f, 2.7f},
                    {0.0f, 0.65f, 2.0f, 4.0f, 3.0f}
            };
        }
        return metaCache;
    }


    @Override
    protected ActionAnimation initStayAction() {
        StayAction stay = new StayAction(1500,false,
                1.0f, 0.1f, 1.1f);
        stay.setStartOffset(0.0f);
        return stay;
    }

    @Override
    public void initWidget() {
        // super.initWidget runs first; all three slots are assigned after it.
        super.initWidget();
        //init widgets
        this.widgets[0] = buildNoneAnimationWidget();

        // Widget 1 takes RIGHT then LEFT, and widget 2 takes the reverse pair.
        this.widgets[1] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.RIGHT, AnimateInfo.ORIENTATION.LEFT);
        this.widgets[2] = buildNewCoordinateTemplateAnimate(AnimateInfo.ORIENTATION.LEFT, AnimateInfo.ORIENTATION.RIGHT);
    }

    /**
     * Protected, so only code in app.transitions and subclasses can call it directly.
     */
    protected SlideRightLeftAltAction() {
        super(0, 0, 0);
    }

}
