/*
 * Builds a picture layer that enters with a full turn about the Y axis, holds for 1800 ms on a
 * Z-rotation spring and leaves with a full turn about Z, while an inner layer shows the first
 * blurred bitmap. initWidget creates that inner layer and must run before init, which binds its
 * bitmap and fits it with the RIGHT_TOP orientation. drawWiget and onDestroy then forward to the
 * inner layer.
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
public class FlipZAction extends ActionLayer {

    public FlipZAction(int idInGroup, int width, int height) {
        // The three durations passed up match the 1200 ms enter builder, the 1800 ms spring and
        // the 1200 ms out builder below.
        super(idInGroup, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, STAY.ROTATE_Z, width, height);

        enterAnimation = new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0).withRotationRange(ROTATION.Y_ANXIS_RE, 0, 360).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, -2, 2).withRotationRange(ROTATION.Z_ANXIS, 0, 360).withSize(width, height).build();
    }


    @Override
    public void drawWiget() {
        innerWidget.drawFrame();
    }


    private ActionLayer innerWidget;

    @Override
    public void init(Bitmap preBmp, Bitmap nextBmp, List<Bitmap> blurPreBmp, int width, int height) {
        super.init(preBmp, nextBmp, blurPreBmp, width, height);
        // Only the first blurred bitmap is used, and an empty list throws here because get(0) is
        // called without a size check.
        innerWidget.init(blurPreBmp.get(0), width, height);
        innerWidget.adjustScalingFixedX(width, height,blurPreBmp.get(0).getWidth(), blurPreBmp.get(0).getHeight(), ORIENTATION.RIGHT_TOP);
    }

    @Override
    public void initWidget() {
        // Must run before init and drawWiget, since both dereference innerWidget.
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
