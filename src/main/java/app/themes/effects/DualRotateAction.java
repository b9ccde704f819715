/*
 * Builds a two-layer slide. The outer layer enters from bounds offset (-2, 0, 0, 0) over a Y-axis
 * rotation range of 180 to 0, holds on a depth path, then leaves toward (0, 0, 0, -2). An inner
 * layer is drawn as the outer layer's widget. It enters with a Z-axis rotation range of 180 to 360
 * and a crop, and leaves with a crop. The constructor wires both layers; init then sizes the inner
 * layer to the first background texture. On destroy, both layers are released.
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

public class DualRotateAction extends ActionLayer {

    private ActionLayer innerAction;

    public DualRotateAction(int time, int oriWidth, int oriHeight) {
        super(time, 1200, 3000, 1200);
        // zOffset is read only once, here, so the depth follows whatever aspect ratio
        // loadBackground last applied before this object was built.
        stayAction = new DepthPath(3000, -10, WeddingTheme.zOffset);
        enterAnimation = (new ActionBuilder(1200).withBoundsCopy(-2.0F, 0.0F, 0.0F, 0.0F).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 180.0F, 0.0F).withSpeed(WeddingTheme.zOffset)).build();
        outAnimation = (new ActionBuilder(1200).withBoundsCopy(0.0F, 0.0F, 0.0F, -2.0F).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 0).withSpeed(WeddingTheme.zOffset)).build();

        // The inner layer has its own timing (1200 enter, 2500 stay, 1200 out), and its texture
        // arrives later, in init.
        innerAction = new ActionLayer(time, 1200, 2500, 1200);
        float incVal = 1.0f;
        ActionBuilder actionBuilder = new ActionBuilder(1200).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS_RE, 180, 360).withCropTopLeft(0.1F, 1).withSize(oriWidth, oriHeight);
        RotationMoveAction moveAction = new RotationMoveAction(actionBuilder);
        innerAction.setEnterAnimation(moveAction);
        ActionBuilder move = (new ActionBuilder(1200)).withCropTopLeft(1,0);
        innerAction.setOutAnimation(move.build());

        // The strict comparison sends square views to the 0.9 branch; init repeats the same test
        // on its own width and height.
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
        // A square view fails this test and gets the 2.0 scale, the same as landscape.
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
