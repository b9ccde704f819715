/*
 * Configures a two-widget theme layer on ThemeAction3 from layout rows, one rotated entry, and
 * enter, stay and exit animations that the base class reads. Previewing is left to ThemeAction3
 * because drawFramePreview is not overridden here. The enter move uses LEFT orientation and the
 * exit move uses BOTTOM, each passing 1200 to the builder. initWidget sets widget 0 to a fade and
 * widget 1 to a coordinate animation with BOTTOM and then TOP.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.rakshabandhan.rakshabandhan1;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

public class RakshabandhanSparkleEffect
        extends ThemeAction3 {
    public RakshabandhanSparkleEffect(int gpuWidth, int gpuHeight, int totalFrame) {
        super(gpuWidth, gpuHeight, totalFrame, true);
        // Set to 1, while initWidget fills two slots.
        notCoverWidgetsStartIndex = 1;
    }

    @Override
    protected float[][][] getRotateWidgetsMeta() { return rotateMeta; }
    float[][] cachedWidgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        if(cachedWidgetsMeta == null) {
            // The second row equals the heart layer's second row except for the sign of its second
            // value, 0.75 here against -0.75 there.
            cachedWidgetsMeta = new float[][]{
                    new float[]{0.0F, 0.0F, 1.0F, 1.0F},
                    new float[]{0.0F,0.75F, 1.6F, 3.6F},
            };
        }
        return cachedWidgetsMeta;
    }

    float[][][] rotateMeta = new float[][][] {
            new float[][]{ new float[]{ 0.42F, -0.45F, 0.00F, 0.522F} }
    };

    @Override
    protected ActionAnimation initEnterAnimation() {
        return new MoveAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(-2F, 0F, 0F, 0F)
                        .withOrientation(AnimateInfo.ORIENTATION.LEFT)
                        .withCropTopLeft(1.1F, 1.1F )
        );
    }

    @Override
    protected ActionAnimation initOutAnimation() {
        return new MoveAnimation(
                new ActionBuilder(1200)
                        .withBoundsCopy(0F, 0F, 0F, -2F)
                        .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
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
        widgets[0] = ThemeAction3.buildNewFadeInOutTemplateAnimate(totalTime);
        // Takes the two orientations in the order BOTTOM, then TOP, which is the reverse of the
        // heart layer's order.
        widgets[1] = ThemeAction3.buildNewCoordinateTemplateAnimate(
                totalTime,
                AnimateInfo.ORIENTATION.BOTTOM,
                AnimateInfo.ORIENTATION.TOP
        );
    }

    @Override
    protected float initZView() {
        return 0.000000F;
    }
}
