/*
 * Birthday slide that shows a main photo and a second, anchor-moved photo, then a star particle
 * overlay. This layer's own stay motion and cropping out animation are set in the constructor,
 * which also creates the star drawer. initWidget creates both sub-layers from totalTime. init
 * binds bitmaps 0, 1 and 2 to the main layer, the second layer and the stars, and scales the
 * layers for the screen's shape. Each frame draws the main layer, then the second layer, then the
 * stars outside the enter phase.
 */
package app.birthday2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionStatus;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.BDSixteenStarDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.birthday.birthday16.particle.StarParticleSystem;

import java.util.List;

import stay.StayAction;

public class BirthdayStarAction extends ActionLayer {
    private BDSixteenStarDrawer starDrawer;

    public BirthdayStarAction(int duration, boolean noZAxis) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        // This layer crops on its way out with (1.1, 1.1) and sets no enter animation of its own
        // here.
        outAnimation = new ActionBuilder(1200).withCropTopLeft(1.1f, 1.1f).withVisible(true).build();
        isNoZaxis = noZAxis;
        setZView(0);
        // The star drawer's bitmap is only supplied later, in init.
        starDrawer = new BDSixteenStarDrawer(new StarParticleSystem(1));
    }

    private ActionLayer firstAction;
    private ActionLayer secondAction;

    /**
     * The sub-layers are created here using totalTime; init, drawWiget and onDestroy all
     * dereference them, so this method must have run before any of those.
     */
    @Override
    public void initWidget() {
        firstAction = new ActionLayer(totalTime, 1200,
                2500, 1200, true);
        firstAction.setEnterAnimation(
                new ActionBuilder(1200).withVisible(true)
                        .withBoundsCopy(0, 2f, 0, 0).build()
        );
        // The main layer's out animation uses bounds (0, 0, 0, 1), while its enter animation uses
        // (0, 2, 0, 0).
        firstAction.setOutAnimation(
                new ActionBuilder(1200).withVisible(true)
                        .withBoundsCopy(0, 0, 0, 1f).build()
        );

        firstAction.setZView(-0f);


        // The second layer uses 2000 as its middle timing value where the main layer uses 2500,
        // and its anchor runs from (0, 1) on enter to (1, 0) on out.
        secondAction = new ActionLayer(totalTime, 1200,
                2000, 1200, true);
        secondAction.setEnterAnimation(
                new ActionBuilder(1200).withVisible(true)
                        .withAnchor(0, 1f).build()
        );
        secondAction.setOutAnimation(
                new ActionBuilder(1200).withVisible(true)
                        .withAnchor(1f, 0).build()
        );
        secondAction.setZView(-0f);
    }


    @Override
    public void drawWiget() {
        // 一级动画绘制（结构动画的总体走势）
        firstAction.drawFrame();
        // 二级动画绘制（结构动画的局部动画）
        secondAction.drawFrame();

        // Particles are drawn in every status except ENTER, and the null check skips them if the
        // drawer is absent.
        if (getStatus() != ActionStatus.ENTER) {
            if (starDrawer != null) {
                starDrawer.onDrawFrame();
            }
        }
    }

    @Override
    public void init(Bitmap lastBitmap, Bitmap currentBitmap, List<Bitmap> bitmapList, int width, int height) {
        super.init(lastBitmap, currentBitmap, bitmapList, width, height);
        // 初始化结构主层绘制
        firstAction.init(bitmapList.get(0), width, height);
        float scale = 2f;
        // Strict landscape gives scale 2, and portrait or square gives 1.5; the vertical centre is
        // 0.9 for portrait, 0.85 for square and 0.8 for landscape, so 1080x1920 gives 1.5 at 0.9.
        if ((width >= height) && (width != height)) {
            scale = 2f;
        } else {
            scale = 1.5f;
        }
        float centerPosition = 0;
        if (width < height) {
            centerPosition = 0.9f;
        } else {
            if (width == height) {
                centerPosition = 0.85f;
            } else {
                centerPosition = 0.8f;
            }
        }
        // 按比例填充图片到正确的位置
        firstAction.adjustScaling(width, height, bitmapList.get(0).getWidth(), bitmapList.get(0).getHeight(), 0, centerPosition, scale, scale);

        // Whatever the screen shape, the second layer ends up at scale 2, centred at (0.5, 0.4).
        scale = 2f;
        if ((width >= height) && (width != height)) {
            scale = 2f;
        } else {
            scale = 2f;
        }
        //初始化副层绘制
        secondAction.init(bitmapList.get(1), width, height);
        secondAction.adjustScaling(width, height, bitmapList.get(1).getWidth(), bitmapList.get(1).getHeight(), 0.5f, 0.4f, scale, scale);

        if (starDrawer != null) {
            starDrawer.init(bitmapList.get(2));
        }
    }

    @Override
    public void onDestroy() {
        // The parent is released first, then the two sub-layers, then the star drawer.
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        starDrawer.onDestroy();

    }
}
