/*
 * Draws two bitmap layers inside one action layer that has its own motion: 1200 entering with an
 * X-axis turn from 0 to 360, 1800 on a spring stay, and 1200 leaving with an X-axis turn from 0 to
 * 180. initWidget creates the child layers, init sizes and places them from the first two bitmaps,
 * drawWiget draws them, and onDestroy releases them after the parent. Since init, drawWiget and
 * onDestroy use the child fields, initWidget must run before them.
 */
package slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import animation.SpringAnimation;

public class SplitVerticalAction extends ActionLayer {
    private ActionLayer firstLayer, secondLayer;

    public SplitVerticalAction(int gl_width, int gl_height, int gl_rotate) {
        super(gl_width, 1200, 1800, 1200);
        this.stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X);
        this.enterAnimation = new ActionBuilder(1200).withBoundsCopy(2f, -2f, 0, 0).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360).build();
        this.outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2f).withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180).build();
    }

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
    }

    /**
     * 重画布局。
     */
    @Override
    public void init(Bitmap newWallPaper, Bitmap oldWallPaper, List<Bitmap> ortartBitmaps, final int width, final int height) {
        super.init(newWallPaper, oldWallPaper, ortartBitmaps, width, height);
        float fRatio;
        // Portrait gives 2, square 1.5 and landscape 1.2; for example 1920 by 1080 is landscape
        // and gives 1.2.
        if (width < height) {
            fRatio = 2;
        }else if (width == height) {
            fRatio = 1.5f;
        }   else {
            fRatio = 1.2f;
        }
        float fDeVicationY = width < height ? 0.6f : 0.5f;
        // At least two bitmaps are needed, because get(1) below throws IndexOutOfBoundsException
        // on a shorter list.
        firstLayer.init(ortartBitmaps.get(0), width, height);
        firstLayer.adjustScalingWithOrientation(width, height, ortartBitmaps.get(0).getWidth(), ortartBitmaps.get(0).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, fDeVicationY, fRatio);
        // fRatio is reused for the second layer, 4 in portrait and 6 otherwise, and is applied to
        // both axes.
        fRatio = width<height?4.f:6;
        secondLayer.init(ortartBitmaps.get(1), width, height);
        secondLayer.adjustScaling(width, height, ortartBitmaps.get(1).getWidth(), ortartBitmaps.get(1).getHeight(), -0.4f, -0.8f, fRatio, fRatio)
                ;
    }

    @Override
    public void initWidget() {
        // The child timing of 1200, 0, 1200 matches the parent's enter and exit lengths. The
        // second layer below uses the same builders with -1 where this one has 1.
        this.firstLayer = new ActionLayer(totalTime, 1200, 0, 1200, true);
        firstLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1f, 0, 0).withVisible(true).withSpeed(0f).build());
        firstLayer.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 1f).withVisible(true).withSpeed(0f).build());
        firstLayer.setZView(0f);
        this.secondLayer = new ActionLayer(totalTime, 1200, 0, 1200, true);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, -1f, 0, 0).withVisible(true).withSpeed(0f).build());
        secondLayer.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -1f).withVisible(true).withSpeed(0f).build());
        secondLayer.setZView(0f);

    }

    @Override
    public void onDestroy() {
        // The parent is released first, then each child.
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
    }


}
