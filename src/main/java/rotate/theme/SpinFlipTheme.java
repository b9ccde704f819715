/*
 * Builds a one-widget theme whose layout comes from one row of floats, and whose enter, stay and
 * exit motions come from ActionBuilder and SpringAnimation. getWidgetsMeta creates the row once
 * and rewrites its second value on every call from the width and height fields. initWidget fills
 * widget slot 0. onSizeChanged either rebuilds that slot when it is empty or pushes the row's
 * values into the existing layer and its enter and out animations.
 */
package rotate.theme;

import com.prisario.mediasdk.module.opengl.theme.action.ActionAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ThemeAction3;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;
import app.theme.transition8.TransitionDefaults;
import animation.SpringAnimation;

public class SpinFlipTheme extends ThemeAction3 {

    /**
     * Shared with onSizeChanged; because element 1 is overwritten in place, any holder of this
     * array sees the latest orientation value.
     */
    float[][] meta;
    public SpinFlipTheme(int bgPosition,int width, int height) {
        super(bgPosition, width, height);
    }

    @Override
    protected float[][] getWidgetsMeta() {
        if (meta == null) {
            meta = new float[][]{
                    {0,   0.65f,3.0f,3.0f,2.8f},
            };
        }
        // For example, 720x1280 gives 0.75, while 1080x1080 or 1920x1080 gives 0.6, so the initial
        // 0.65 is never returned.
        if (width<height){
            meta[0][1] = 0.75f;
        }else {
            meta[0][1] = 0.6f;
        }
        return meta;
    }

    @Override
    protected ActionAnimation initEnterAnimation() {
        // A full 0-to-360 turn about Y over 1200 ms, so the widget ends facing the way it started.
        return new ActionBuilder(1200).withBoundsCopy(-2,0,0,0).withRotationRange(ROTATION.Y_ANXIS, 0, 360).withSpeed(TransitionDefaults.zView).build();
    }

    @Override
    protected ActionAnimation initOutAnimation() {
        // Only three quarters of a turn about Z, and unlike the enter animation it also receives
        // the current width and height.
        return new ActionBuilder(1200).withBoundsCopy(0,0,0,2).withRotationRange(ROTATION.Z_ANXIS, 0, 270)
                .withSpeed(TransitionDefaults.zView).withSize(width,height).build();
    }

    @Override
    protected ActionAnimation initStayAction() {
        SpringAnimation action =  new SpringAnimation(1500, STAY.ROTATE_Z,width,height,TransitionDefaults.zView);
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
        // This branch only builds the layer; the size values are not applied here.
        if (actionLayer == null) {
            widgets[0] = buildNewScaleInOutTemplateAnimateAtSelfCenter(0);
        } else {
            // portrait uses column 2, square uses column 4 when present, otherwise column 3
            int size;
            // Traced: 720x1280 picks index 2 (3.0), 1080x1080 picks index 4 (2.8), and 1920x1080
            // picks index 3 (3.0). These use the parameters, while getWidgetsMeta above used the
            // fields.
            if (width<height){
                size = 2;
            }else if (width==height&&meta[0].length>4){
                size = 4;
            }else {
                size = 3;
            }
            // The chosen column value is passed twice, once for each of the last two arguments.
            actionLayer.j(width, height,meta[0][0],meta[0][1],meta[0][size],meta[0][size]);
            widgets[0].getEnterAnimation().y(null,meta[0][1],null,null);
            widgets[0].getOutAnimation().y(null,null,null,meta[0][1]);
        }
    }

    @Override
    protected float initZView() {
        return TransitionDefaults.zView;
    }

}
