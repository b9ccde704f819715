/*
 * Configures a single-widget theme layer on ThemeAction3. It provides one layout row, one rotated
 * entry, and enter, stay and exit animations for the base class to read. The enter move uses
 * BOTTOM orientation and the exit move uses TOP, each passing 1200 to the builder; the stay action
 * passes 1500. initWidget fills only slot 0, with a fade in and out over totalTime.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.rakshabandhan.rakshabandhan1;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

public class RakshabandhanStarEffect
        extends ThemeAction3 {
    public RakshabandhanStarEffect(int gpuWidth, int gpuHeight, int totalFrame) {
        super(gpuWidth, gpuHeight, totalFrame, true);
        // Set to 1, which equals the number of widget slots that initWidget fills.
        notCoverWidgetsStartIndex = 1;
    }

    @Override
    protected float[][][] getRotateWidgetsMeta() { return rotateMeta; }

    float[][] cachedWidgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        if(cachedWidgetsMeta == null) {
            // Holds only one row, matching the single widget placed in slot 0.
            cachedWidgetsMeta = new float[][]{
                    new float[]{0.0F, 0.0F, 1.0F, 1.0F}
            };
        }
        return cachedWidgetsMeta;
    }

    float[][][] rotateMeta = new float[][][] {
            new float[][]{ new float[]{ 0.15F, 0.35F, 0.00F, 0.158F} }
    };

    @Override
    protected ActionAnimation initEnterAnimation() {
        return new MoveAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(0F, 2F, 0F, 0F)
                        .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                        .withCropTopLeft(1.1F, 1.1F )
        );
    }

    @Override
    protected ActionAnimation initOutAnimation() {
        return new MoveAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(0F, 0F, 0F, 2F)
                        .withOrientation(AnimateInfo.ORIENTATION.TOP)
                        .withCropTopLeft(1.1F, 1.1F )
        );
    }

    @Override
    protected ActionAnimation initStayAction() {
        ActionAnimation stay = new StayAction(1500,false, 1.0F, 0.1F, 1.1F );
        stay.setStartOffset(0F);
        return stay;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Only slot 0 is replaced after the base setup.
        widgets[0] = ThemeAction3.buildNewFadeInOutTemplateAnimate(totalTime);
    }

    @Override
    protected float initZView() {
        return 0.000000F;
    }
}
