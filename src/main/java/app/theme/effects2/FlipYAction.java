/*
 * Builds the Y-axis variant of the two-layer effect. The outer layer enters with a Y_ANXIS_RE
 * rotation from 0 to 360 and stays with a ROTATE_Z SpringAnimation sized to the view. It exits
 * with a Z_ANXIS rotation from 0 to 360 that also receives the view size. The inner layer from
 * initWidget gets the first list bitmap in init, is drawn from drawWiget and is destroyed with the
 * outer layer.
 */
package app.theme.effects2;

import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ROTATION;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.STAY;

import java.util.List;

import animation.SpringAnimation;

public class FlipYAction extends ActionLayer {


    private ActionLayer innerAction;

    public FlipYAction(int totalTime, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, viewWidth, viewHeight);
        // The z offset is set through setZOffset after construction rather than passed to the
        // constructor; it takes the ThemeSwitcher.zDistance value current when this action is
        // built.
        this.stayAction.setZOffset(ThemeSwitcher.zDistance);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0.0f, 360.0f).withSpeed(ThemeSwitcher.zDistance).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.0f, 2.0f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360.0f).withSpeed(ThemeSwitcher.zDistance).withSize(viewWidth, viewHeight).build();
        setZView(ThemeSwitcher.zDistance);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // Depends on initWidget having assigned innerAction and on the list holding at least one
        // bitmap.
        this.innerAction.init(list.get(0), width, height);
        // width <= height picks 8, otherwise 6; a 720x1280 view gets 8 and a 1280x720 view gets 6.
        float scale = width <= height ? 8.0f : 6.0f;
        this.innerAction.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), -0.5f, 0.6f, scale, scale);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void initWidget() {
        this.innerAction = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        this.innerAction.setZView(-2.0f);
        // Both inner animations use the NONE rotation with a zero range, so the inner layer is
        // given no rotation of its own.
        this.innerAction.setEnterAnimation(new ActionBuilder(1200).withKeepAspect(true).withBoundsCopy(0.0f, 2.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).build());
        this.innerAction.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, -2.5f, 0.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).withKeepAspect(true).build());
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void drawWiget() {
        this.innerAction.drawFrame();
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void onDestroy() {
        super.onDestroy();
        this.innerAction.onDestroy();
    }
}
