/*
 * Defines a two-layer effect for one media item. The outer layer gets a 1200 ms enter animation
 * with a Y_ANXIS rotation from 0 to 360. Its 1800 ms stay phase is a ROTATE_Z SpringAnimation, and
 * its 1200 ms exit uses a Z_ANXIS rotation from 0 to 270, all placed at ThemeSwitcher.zDistance. A
 * second ActionLayer, created in initWidget with unrotated enter and exit animations, receives the
 * first bitmap of the list in init and is drawn through drawWiget. onDestroy releases both layers.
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

public class FlipRotateAction extends ActionLayer {

    /**
     * Second layer owned by this action; it is null until initWidget runs, so init, drawWiget and
     * onDestroy all depend on that call having happened first.
     */
    private ActionLayer innerAction;

    public FlipRotateAction(int totalTime, int viewWidth, int viewHeight) {
        // The three durations match the enter builder (1200), the SpringAnimation (1800) and the
        // out builder (1200) below.
        super(totalTime, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, viewWidth, viewHeight, ThemeSwitcher.zDistance);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS, 0.0f, 360.0f).withSpeed(ThemeSwitcher.zDistance).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 270.0f).withSpeed(ThemeSwitcher.zDistance).withSize(viewWidth, viewHeight).build();
        setZView(ThemeSwitcher.zDistance);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // The list must hold at least one bitmap; only its first element is used, and get(0) on an
        // empty list throws.
        this.innerAction.init(list.get(0), width, height);
        // Only a square view changes the scale: 1080x1920 and 1920x1080 both keep 6, while
        // 1080x1080 takes 8; the same value is passed for both scale arguments.
        float scale = 6.0f;
        if (width < height) {
            scale = 6.0f;
        } else if (width == height) {
            scale = 8.0f;
        }
        this.innerAction.adjustScaling(width, height, list.get(0).getWidth(), list.get(0).getHeight(), -0.5f, 0.6f, scale, scale);
    }

    @Override // com.prisario.mediasdk.module.opengl.theme.action.ActionLayer
    public void initWidget() {
        this.innerAction = new ActionLayer(this.totalTime, 1200, 1800, 1200);
        this.innerAction.setEnterAnimation(new ActionBuilder(1200).withKeepAspect(true).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).withKeepAspect(true).build());
        this.innerAction.setOutAnimation(new ActionBuilder(1200).withKeepAspect(true).withBoundsCopy(0.0f, 0.0f, -1.0f, 0.0f).withRotationRange(AnimateInfo.ROTATION.NONE, 0.0f, 0.0f).withKeepAspect(true).build());
        // Inner layer sits at z -2, in front of the outer layer placed at ThemeSwitcher.zDistance.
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
