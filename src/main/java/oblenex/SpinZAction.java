/*
 * Builds a picture layer that enters with a full turn about Z, holds for 1800 ms on a Y spring and
 * leaves with a half turn about Z. Both moves are given the output size. An inner layer created in
 * initWidget shows the first blurred bitmap; init binds it and fits it to the TOP orientation.
 * drawWiget draws only that inner layer, and onDestroy releases both layers.
 */
package oblenex;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

/**
 * 旋转动作
 */
public class SpinZAction extends ActionLayer {

    public SpinZAction(int idInGroup, int width, int height) {
        super(idInGroup, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, STAY.SPRING_Y);

        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2, -2, 0, 0).withRotationRange(ROTATION.Z_ANXIS, 0, 360).withSize(width, height).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 2).withRotationRange(ROTATION.Z_ANXIS, 0, 180).withSize(width, height).build();

    }


    @Override
    public void drawWiget() {
        innerWidget.drawFrame();
    }


    private ActionLayer innerWidget;

    @Override
    public void init(Bitmap preBmp, Bitmap nextBmp, List<Bitmap> blurPreBmp, int width, int height) {
        super.init(preBmp, nextBmp, blurPreBmp, width, height);
        // An empty blurred list throws here, because get(0) is called without a size check.
        innerWidget.init(blurPreBmp.get(0), width, height);
        // The fitted quad is discarded, because this action never moves the inner layer's vertices
        // after init.
        innerWidget.adjustScalingWithOrientation(width, height, blurPreBmp.get(0).getWidth(), blurPreBmp.get(0).getHeight(), ORIENTATION.TOP, 0.3f, 1.2f);
    }

    @Override
    public void initWidget() {
        // Must run before init and drawWiget, which both dereference innerWidget.
        innerWidget = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        innerWidget.setZView(0);
        innerWidget.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withAnchor(0.0f, 1.0f).build());
        innerWidget.setOutAnimation(new ActionBuilder(1200).withAnchor(1.0f, 0f).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerWidget.onDestroy();
    }

}
