/*
 * Builds a one-widget theme with the same layout flow as SpinFlipTheme, but on BaseThemeAction and
 * with its own numbers. The row's second value is rewritten from the width and height fields on
 * each getWidgetsMeta call. onSizeChanged then picks one of the last three columns by orientation
 * and feeds it, with that second value, into widget slot 0 and its enter and out animations.
 */
package rotate.theme;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.BaseThemeAction;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import app.theme.transition8.TransitionDefaults;
import animation.SpringAnimation;

public class SpinScaleTheme extends BaseThemeAction {

    float[][] meta;
    public SpinScaleTheme(int bgPosition,int width, int height) {
        super(bgPosition, width, height);
    }

    @Override
    protected float[][] getWidgetsMeta() {
        if (meta == null) {
            meta = new float[][]{
                    {0,   0.75f,2.2f,2.6f,2.2f},
            };
        }
        // For example, portrait gives 0.75, matching the initial value, and square or landscape
        // gives 0.65.
        if (width<height){
            meta[0][1] = 0.75f;
        }else {
            meta[0][1] = 0.65f;
        }
        return meta;
    }

    @Override
    protected ActionAnimation initEnterAnimation() {
        // Uses the Y_ANXIS_RE rotation for one full turn, with the first bounds value at 2 where
        // SpinFlipTheme uses -2.
        return new ActionBuilder(1200).withBoundsCopy(2,0,0,0).withRotationRange(ROTATION.Y_ANXIS_RE, 0, 360)
                .withSpeed(TransitionDefaults.zView).build();
    }

    @Override
    protected ActionAnimation initOutAnimation() {
        // A full 0-to-360 turn about Z, so the widget leaves at its starting angle.
        return new ActionBuilder(1200).withBoundsCopy(0,0,-2,2).withRotationRange(ROTATION.Z_ANXIS, 0, 360)
                .withSpeed(TransitionDefaults.zView).withSize(width,height).build();
    }

    @Override
    protected ActionAnimation initStayAction() {
        // Lasts 1800 ms, and unlike SpinFlipTheme the constructor gets no zView argument, so the
        // depth comes only from setZOffset.
        SpringAnimation action =  new SpringAnimation(1800, STAY.ROTATE_Z,width,height);
        action.setZOffset(TransitionDefaults.zView);
        return action;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        widgets[0] = buildNewScaleInOutTemplateAnimateAtSelfCenter(0);
    }

    @Override
    public void onSizeChanged( final int width, final int height) {
        super.onSizeChanged(width, height);
        float[][] meta = getWidgetsMeta();
        ActionLayer actionLayer = widgets[0];
        if (actionLayer == null) {
            widgets[0] = buildNewScaleInOutTemplateAnimateAtSelfCenter(0);
        } else {
            // portrait uses column 2, square uses column 4 when present, otherwise column 3
            int size;
            // Traced: portrait picks 2.2, 1080x1080 picks index 4 (2.2), and landscape picks index
            // 3 (2.6).
            if (width<height){
                size = 2;
            }else if (width==height&&meta[0].length>4){
                size = 4;
            }else {
                size = 3;
            }
            actionLayer.j(width, height,meta[0][0],meta[0][1],meta[0][size],meta[0][size]);
            // Enter receives the second value in its second slot, while out receives it in its
            // fourth.
            widgets[0].getEnterAnimation().y(null,meta[0][1],null,null);
            widgets[0].getOutAnimation().y(null,null,null,meta[0][1]);
        }
    }

    @Override
    protected float initZView() {
        return TransitionDefaults.zView;
    }

}
