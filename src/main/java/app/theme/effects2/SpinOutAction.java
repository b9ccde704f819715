/*
 * Defines the spin-out effect. The outer layer enters with a Z_ANXIS rotation from 0 to 360 using
 * the view size, stays with a ROTATE_Z SpringAnimation at ThemeSwitcher.zDistance, and leaves with
 * a Y_ANXIS_RE rotation from 0 to 90. Its inner layer is built with the five-argument ActionLayer
 * constructor at z 0, with speed 0 and visibility set on both moves. In init it is scaled smaller
 * than in the other actions and placed with a negative y offset.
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

public class SpinOutAction extends ActionLayer {


    private ActionLayer innerAction;

    public SpinOutAction(int totalTime, int viewWidth, int viewHeight) {
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, viewWidth, viewHeight, ThemeSwitcher.zDistance);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2.0f, 2.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360.0f).withSize(viewWidth, viewHeight).withSpeed(ThemeSwitcher.zDistance).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0.0f, 90.0f).withSpeed(ThemeSwitcher.zDistance).build();
        setZView(ThemeSwitcher.zDistance);
    }


    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // innerAction comes from initWidget, which must run before this; the list needs at least
        // one bitmap.
        this.innerAction.init(list.get(0), width, height);
        // Scale and y offset both follow the view shape: 1080x1920 gives scale 1.5 and offset
        // -0.9, 1920x1080 gives 2 and -0.85; the x offset is 0 in both cases.
        float scale = width <= height ? 1.5f : 2.f;
        this.innerAction.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), 0f, width <= height ? -0.9f : -0.85f, scale, scale);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void initWidget() {
        // The extra true argument selects the five-argument ActionLayer constructor; the phase
        // lengths still match the outer layer's 1200/1800/1200.
        this.innerAction = new ActionLayer(this.totalTime, 1200, 1800, 1200, true);
        this.innerAction.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f).build());
        this.innerAction.setOutAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 0.0f, 0.0f, -1.0f).build());
        this.innerAction.setZView(0.0f);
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
