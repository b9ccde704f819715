/*
 * Defines the spring effect. The outer layer enters with a Z_ANXIS rotation from 0 to 360, stays
 * with a SPRING_Y SpringAnimation at ThemeSwitcher.zDistance, and exits with a Z_ANXIS rotation
 * from 0 to 180; both moves are sized to the view. The inner layer from initWidget holds the first
 * list bitmap and has an anchor set on its entry. It is drawn and destroyed along with the outer
 * layer.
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

public class SpringYAction extends ActionLayer {

    private ActionLayer innerAction;

    public SpringYAction(int totalTime, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y, ThemeSwitcher.zDistance);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2.0f, -2.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360.0f).withSpeed(ThemeSwitcher.zDistance).withSize(viewWidth, viewHeight).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 2.0f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 180.0f).withSpeed(ThemeSwitcher.zDistance).withSize(viewWidth, viewHeight).build();
        setZView(ThemeSwitcher.zDistance);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // Requires initWidget to have assigned innerAction and a list with at least one bitmap.
        this.innerAction.init(list.get(0), width, height);
        // Portrait and square views use 8, landscape uses 5: 1080x1920 gives 8 and 1920x1080 gives
        // 5.
        float scale = width <= height ? 8.0f : 5.0f;
        this.innerAction.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), -0.5f, 0.6f, scale, scale);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void initWidget() {
        // No setZView call is made on this inner layer, unlike the other actions in this package,
        // so its z is left as the ActionLayer constructor leaves it.
        this.innerAction = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        // Only the entry builder sets an anchor (-0.5, 1.0); the exit builder has none.
        this.innerAction.setEnterAnimation(new ActionBuilder(1200).withKeepAspect(true).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withAnchor(-0.5f, 1.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).build());
        this.innerAction.setOutAnimation(new ActionBuilder(1200).withKeepAspect(true).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).build());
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
