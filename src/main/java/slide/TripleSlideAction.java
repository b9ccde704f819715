/*
 * Draws three bitmap layers inside one action layer that has its own motion: 1200 entering with a
 * Y-axis turn from 0 to 360, 1800 on a spring stay about Z, and 1200 leaving with a Z-axis turn
 * from 0 to 360. The stay and the exit both receive gl_height and gl_rotate. initWidget creates
 * the three children, init sizes and places them from the first three bitmaps, drawWiget draws
 * them in order, and onDestroy releases them after the parent. init, drawWiget and onDestroy all
 * use the child fields, so initWidget must run first.
 */
package slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

public class TripleSlideAction extends ActionLayer {
    private ActionLayer firstLayer, secondLayer, thirdLayer;

    public TripleSlideAction(int gl_width, int gl_height, int gl_rotate) {
        super(gl_width, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, gl_height, gl_rotate);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(2f, 0, 0, 0).withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0,-2f, 2f).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(gl_height, gl_rotate).build();
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    /**
     * 重画布局。
     */
    @Override
    public void init(Bitmap newWallPaper, Bitmap oldWallPaper, List<Bitmap> ortartBitmaps, final int width, final int height) {
        super.init(newWallPaper, oldWallPaper, ortartBitmaps, width, height);
        float fRatio;
        // Portrait gives 2, square 1.5 and landscape 1.2 for the first layer, which is anchored at
        // BOTTOM.
        if (width < height) {
            fRatio = 2;
        }else if (width == height) {
            fRatio = 1.5f;
        }   else {
            fRatio = 1.2f;
        }
        // This offset is negative, -0.6 in portrait and -0.5 otherwise, while SplitVerticalAction
        // uses the positive values.
        float fDeVicationY = width < height ? -0.6f : -0.5f;
        // At least three bitmaps are needed, because get(2) below throws IndexOutOfBoundsException
        // on a shorter list.
        firstLayer.init(ortartBitmaps.get(0), width, height);
        firstLayer.adjustScalingWithOrientation(width, height, ortartBitmaps.get(0).getWidth(), ortartBitmaps.get(0).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, fDeVicationY, fRatio);
        // The second and third layers share this ratio, 8 in portrait and 10 otherwise, on both
        // axes, and are placed at (-0.8, -0.7) and (0.8, 0.2).
        fRatio = width<height?8.f:10;
        secondLayer.init(ortartBitmaps.get(1), width, height);
        secondLayer.adjustScaling(width, height, ortartBitmaps.get(1).getWidth(), ortartBitmaps.get(1).getHeight(), -0.8f, -0.7f, fRatio, fRatio);
        thirdLayer.init(ortartBitmaps.get(2), width, height);
        thirdLayer.adjustScaling(width, height, ortartBitmaps.get(2).getWidth(), ortartBitmaps.get(2).getHeight(), 0.8f, 0.2f, fRatio, fRatio);

    }

    @Override
    public void initWidget() {
        this.firstLayer = new ActionLayer(totalTime, 1200, 0, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1f, 0, 0).withVisible(true).withSpeed(0f).build());
        firstLayer.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 1f).withVisible(true).withSpeed(0f).build());
        firstLayer.setZView(0f);
        this.secondLayer = new ActionLayer(totalTime, 1200, 0, 1200, true);
        // The second and third layers put -1 and 1 in the same bound slots, so each mirrors the
        // other. The first layer uses the vertical slots instead.
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(-1f, 0, 0, 0).withVisible(true).withSpeed(0f).build());
        secondLayer.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -1f, 0).withVisible(true).withSpeed(0f).build());
        secondLayer.setZView(0f);
        this.thirdLayer = new ActionLayer(totalTime, 1200, 0, 1200, true);
        thirdLayer.setZView(0f);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f).withBoundsCopy(1f, 0, 0, 0).build());
        thirdLayer.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 1f, 0).withVisible(true).withSpeed(0f).build());
    }

    @Override
    public void onDestroy() {
        // The parent is released first, then each of the three children.
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
    }


}
