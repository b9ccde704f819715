/*
 * Configures a two-widget theme layer on ThemeAction3 using the same scheme of layout rows, one
 * rotated entry, and enter, stay and exit animations read by the base class. Unlike the layers
 * that override drawFramePreview, previewing here is left entirely to ThemeAction3. The enter move
 * uses RIGHT orientation and the exit move uses LEFT, each passing 1200 to the builder; the stay
 * action passes 1500. initWidget sets widget 0 to a coordinate animation with TOP for both
 * orientations and widget 1 to a fade spanning totalTime.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.rakshabandhan.rakshabandhan1;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

public class RakshabandhanGlowEffect
        extends ThemeAction3 {
    public RakshabandhanGlowEffect(int gpuWidth, int gpuHeight, int totalFrame) {
        super(gpuWidth, gpuHeight, totalFrame, true);
        // Set to 2, which equals the number of widget slots that initWidget fills.
        notCoverWidgetsStartIndex = 2;
    }

    @Override
    protected float[][][] getRotateWidgetsMeta() { return rotateMeta; }
    float[][] cachedWidgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Created once on the first call and shared afterwards, so edits to the returned array
        // persist.
        if(cachedWidgetsMeta == null) {
            cachedWidgetsMeta = new float[][]{
                    new float[]{0.0F, -0.5F, 1.0F, 0.6667F},
                    new float[]{0.0F, 0.0F, 1.0F, 1.0F}
            };
        }
        return cachedWidgetsMeta;
    }

    float[][][] rotateMeta = new float[][][] {
            new float[][]{ new float[]{ 0.60F, -0.65F, 0.00F, 0.538F} }
    };

    @Override
    protected ActionAnimation initEnterAnimation() {
        return new MoveAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(2F, 0F, 0F, 0F)
                        .withOrientation(AnimateInfo.ORIENTATION.RIGHT)
                        .withCropTopLeft(1.1F, 1.1F )
        );
    }

    @Override
    protected ActionAnimation initOutAnimation() {
        return new MoveAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(0F, 0F, 2F, 0F)
                        .withOrientation(AnimateInfo.ORIENTATION.LEFT)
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
        // Slots 0 and 1 are written only after the base initWidget has run.
        super.initWidget();
        widgets[0] = ThemeAction3.buildNewCoordinateTemplateAnimate(
                totalTime,
                AnimateInfo.ORIENTATION.TOP,
                AnimateInfo.ORIENTATION.TOP
        );
        widgets[1] = ThemeAction3.buildNewFadeInOutTemplateAnimate(totalTime);
    }

    @Override
    protected float initZView() {
        return 0.000000F;
    }
}
