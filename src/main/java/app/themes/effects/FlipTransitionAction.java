/*
 * Builds a two-layer transition. The outer layer enters from bounds offset (0, -2, 0, 0) with a
 * Y-axis rotation range of 0 to 0, holds on a depth path, then leaves anchored at (1, 0). An inner
 * layer is drawn as the outer layer's widget. It enters through a cropping RotationMoveAction,
 * holds for a fixed 1600, and leaves anchored at (1, 0). The constructor wires both layers; init
 * sizes the inner layer to the first background texture. On destroy, both layers are released.
 */
package app.themes.effects;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.RotationMoveAction;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.DepthPath;
import app.motion.FixedStayAction;

public class FlipTransitionAction extends ActionLayer {

    private ActionLayer innerAction;

    public FlipTransitionAction(int time, int oriWidth, int oriHeight) {
        super(time, 1200, 3000, 1200);
        // zOffset is read only at construction, so the depth matches the aspect ratio
        // loadBackground last set.
        stayAction = new DepthPath(3000, -10, WeddingTheme.zOffset);
        enterAnimation = (new ActionBuilder(1200).withBoundsCopy(0.0F, -2.0F, 0.0F, 0.0F).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 0).withSpeed(WeddingTheme.zOffset)).build();
        outAnimation = (new ActionBuilder(1200).withAnchor(1,0).withSpeed(WeddingTheme.zOffset)).build();

        innerAction = new ActionLayer(time, 1200, 2500, 1200);
        // The inner stay is given a fixed 1600 duration, which differs from the 2500 stay passed
        // to the inner layer's constructor.
        innerAction.setStayAction(new FixedStayAction(1600));
        // No rotation range is set on this builder, so the RotationMoveAction gets only the crop
        // and the view size.
        ActionBuilder actionBuilder = new ActionBuilder(1200).withCropTopLeft(0.1F, 1).withSize(oriWidth, oriHeight);
        RotationMoveAction moveAction = new RotationMoveAction(actionBuilder);
        innerAction.setEnterAnimation(moveAction);
        ActionBuilder move = (new ActionBuilder(1200)).withAnchor(1,0);
        innerAction.setOutAnimation(move.build());
        float incVal = 1.0f;
        // The strict comparison sends square views to the 0.9 pivot and range value.
        if (oriWidth > oriHeight) {  // 横屏
            incVal = 1.0f;
        } else {
            incVal = 0.9f;
        }

        ((RotationMoveAction) innerAction.getEnterAnimation()).setPivot(0, incVal);
        innerAction.getOutAnimation().withRange(true, 0, incVal);
    }

    @Override
    public void drawWiget() {
        innerAction.drawFrame();
    }

    @Override
    public void init(Bitmap maskBit, Bitmap alphaMask, List<Bitmap> backTexture, int width, int height) {
        super.init(maskBit, alphaMask, backTexture, width, height);
        float scalex = 1.f;
        float scaly = 1.f;
        // Portrait views get a 1.5 scale; square and landscape views get 2.0.
        if (width < height) {  // 竖屏
            scalex = 1.5f;
            scaly = 1.5f;
        } else {
            scalex = 2.0f;
            scaly = 2.0f;
        }
        float incVal;
        if (width> height) {  // 横屏
            incVal = 1.0f;
        } else {
            incVal = 0.9f;
        }
        // Only the first background texture is used; an empty list throws
        // IndexOutOfBoundsException.
        innerAction.init(backTexture.get(0), width, height);
        innerAction.adjustScaling(width, height, backTexture.get(0).getWidth(), backTexture.get(0).getHeight(), 0, incVal, scalex, scaly);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
    }

    @Override
    protected void wedThemeSpecialDeal() {
        super.wedThemeSpecialDeal();
        // After the base adjustment, the model matrix is shifted by -0.2 along y.
        Matrix.translateM(matrix, 0, 0 , -0.2f, 0);
    }
}
