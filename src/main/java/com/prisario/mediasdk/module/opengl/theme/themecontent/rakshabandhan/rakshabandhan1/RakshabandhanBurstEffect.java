/*
 * Configures a two-widget theme layer on ThemeAction3 by supplying layout rows, one rotated-widget
 * entry, and enter, stay and exit animations. The base class pulls these values through the
 * overridden getters and init methods. initWidget then sets widget 0 to a coordinate animation
 * with BOTTOM for both orientations and widget 1 to a fade in and out, both spanning totalTime.
 * The enter and exit moves each pass 1200 to their builder, and the stay action passes 1500 with a
 * start offset of 0.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.rakshabandhan.rakshabandhan1;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

public class RakshabandhanBurstEffect
        extends ThemeAction3 {
    public RakshabandhanBurstEffect(int gpuWidth, int gpuHeight, int totalFrame) {
        super(gpuWidth, gpuHeight, totalFrame, true);
        // Set to 2, which equals the number of widget slots that initWidget fills.
        notCoverWidgetsStartIndex = 2;
    }

    @Override
    public void drawFramePreview() {
        // Draws the base preview first, then each widget in array order, so widget 1 is drawn
        // after widget 0.
        super.drawFramePreview();
        for (ActionLayer widget : widgets) {
            widget.drawFramePreview();
        }
    }

    @Override
    protected float[][][] getRotateWidgetsMeta() { return rotateMeta; }
    float[][] cachedWidgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        // Built on the first call, after which the same array is returned each time; a caller that
        // edits it changes what later calls see.
        if(cachedWidgetsMeta == null) {
            cachedWidgetsMeta = new float[][]{
                    new float[]{0.0F, 0.5F, 1.0F, 1.0F},
                    new float[]{0.0F, 0.0F, 1.0F, 1.0F}
            };
        }
        return cachedWidgetsMeta;
    }

    /**
     * A single rotated entry holding one row of four values.
     */
    float[][][] rotateMeta = new float[][][] {
            new float[][]{ new float[]{ 0.55F, 0.78F, 0.00F, 0.38F} }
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
                        .withBoundsCopy(0F, 0F, -2F, 0F)
                        .withOrientation(AnimateInfo.ORIENTATION.RIGHT)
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
        // The base setup runs first, and slots 0 and 1 are then replaced with the template
        // animations.
        super.initWidget();
        widgets[0] = ThemeAction3.buildNewCoordinateTemplateAnimate(
                totalTime,
                AnimateInfo.ORIENTATION.BOTTOM,
                AnimateInfo.ORIENTATION.BOTTOM
        );
        widgets[1] = ThemeAction3.buildNewFadeInOutTemplateAnimate(totalTime);
    }

    @Override
    protected float initZView() {
        return 0.000000F;
    }
}
