/*
 * Sets up the X-axis variant of the two-layer effect. The outer layer enters with an X_ANXIS_RE
 * rotation from 0 to 360, stays with a ROTATE_X SpringAnimation at ThemeSwitcher.zDistance, and
 * leaves with an X_ANXIS_RE rotation from 0 to 180. The inner layer, built in initWidget, takes
 * the first list bitmap in init and is drawn from drawWiget. Both layers are destroyed together.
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

public class FlipXAction extends ActionLayer {

    private ActionLayer innerAction;

    public FlipXAction(int totalTime) {
        super(totalTime, 1200, 1800, 1200);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(2.0f, -2.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0.0f, 360.0f).withSpeed(ThemeSwitcher.zDistance).build();
        // This SpringAnimation is built without the view size, which this constructor does not
        // take.
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X, ThemeSwitcher.zDistance);
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0.0f, 180.0f).withSpeed(ThemeSwitcher.zDistance).build();
        setZView(ThemeSwitcher.zDistance);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // innerAction must already exist, so initWidget has to have run before init; the list
        // needs at least one bitmap.
        this.innerAction.init(list.get(0), width, height);
        // Portrait and square views use 8 and landscape uses 6. For example, 1080x1080 gives 8 and
        // 1920x1080 gives 6, and the same value is passed for both scale arguments.
        float scale = width <= height ? 8.0f : 6.0f;
        this.innerAction.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), -0.5f, 0.6f, scale, scale);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void initWidget() {
        this.innerAction = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        // Both inner animations use the NONE rotation with a zero range, so the inner layer is
        // given no rotation of its own, and they reuse the 1200 ms phase length.
        this.innerAction.setEnterAnimation(new ActionBuilder(1200).withKeepAspect(true).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).withKeepAspect(true).build());
        this.innerAction.setOutAnimation(new ActionBuilder(1200).withKeepAspect(true).withBoundsCopy(0.0f, 0.0f, -1.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).withKeepAspect(true).build());
        this.innerAction.setZView(-2.0f);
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
