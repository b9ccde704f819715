/*
 * Configures a two-widget theme layer on ThemeAction3 from layout rows, one rotated entry, and
 * enter, stay and exit animations that the base class reads. drawFramePreview draws the base
 * preview and then each widget in order. Widget 0 fades in and out over totalTime, while widget 1
 * is a coordinate animation with TOP and BOTTOM as its two orientations. Both the enter and exit
 * moves use RIGHT orientation and pass 1200 to the builder; the stay action passes 1500 with a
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

public class RakshabandhanHeartEffect extends ThemeAction3 {
    public RakshabandhanHeartEffect(int gpuWidth, int gpuHeight, int totalFrame) {
        super(gpuWidth, gpuHeight, totalFrame, true);
        // Set to 1, while initWidget fills two slots; the base class reads this value.
        notCoverWidgetsStartIndex = 1;
    }

    @Override
    public void drawFramePreview() {
        super.drawFramePreview();
        // Iterates widgets in array order, so the coordinate widget in slot 1 is drawn after the
        // fade widget in slot 0.
        for (ActionLayer widget : widgets) {
            widget.drawFramePreview();
        }
    }

    @Override
    protected float[][][] getRotateWidgetsMeta() { return rotateMeta; }
    float[][] cachedWidgetsMeta;

    @Override
    protected float[][] getWidgetsMeta() {
        if(cachedWidgetsMeta == null) {
            // The second row carries the values for the coordinate widget placed in slot 1.
            cachedWidgetsMeta = new float[][]{
                    new float[]{0.0F, 0.0F, 1.0F, 1.0F},
                    new float[]{0.0F,-0.75F, 1.6F, 3.6F}
            };
        }
        return cachedWidgetsMeta;
    }

    /**
     * final fixes only the reference; the nested array contents remain writable.
     */
    final float[][][] rotateMeta = {
            {{-0.40F, 0.42F, 0.000F, 0.411F}}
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
        super.initWidget();

        widgets[0] = ThemeAction3.buildNewFadeInOutTemplateAnimate(
                totalTime
        );
        // Takes the two orientations in the order TOP, then BOTTOM.
        widgets[1] = ThemeAction3.buildNewCoordinateTemplateAnimate(
                totalTime,
                AnimateInfo.ORIENTATION.TOP,
                AnimateInfo.ORIENTATION.BOTTOM
        );
    }

    @Override
    protected float initZView() {
        return 0.0f;
    }
}
