/*
 * Combines three child panels, each holding one of the first three bitmaps, inside a layer that
 * spins in about Z, holds a 10° tilt and exits with a 180° reversed X rotation. initWidget creates
 * the panels, and init, drawWiget and onDestroy dereference them, so initWidget must run first.
 * init places the first panel with aspect-based values. It places the second and third relative to
 * the inherited cube array entries 2 to 5, read after super.init. drawWiget draws the third,
 * second and then first panel.
 */
package app.theme.slices;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class ThreePanelRotateTheme extends ActionLayer {
    private ActionLayer firstPanel;//入场动画  第一个画面
    private ActionLayer secondPanel;
    private ActionLayer thirdPanel;

    /**
     * The layer runs 1200 ms entry, 3000 ms stay and 1200 ms exit.
     */
    public ThreePanelRotateTheme(int duration, int w, int h) {
        super(duration, 1200, 3000, 1200);
        // An end angle of 370° equals 10° modulo 360, which matches the stay tilt below, so the
        // entry spin settles without a jump.
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(2, -2, 0.0f, 0.0f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 370.0f)
                .withSize(w, h).build();
        stayAction = new ActionBuilder(3000)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 10.0f, 10.0f)
                .withSize(w, h).build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f)
                .withRotationRange(AnimateInfo.ROTATION.X_ANXIS_RE, 0.0f, 180.0f).build();
    }

    @Override
    public void drawWiget() {
        thirdPanel.drawFrame();
        secondPanel.drawFrame();
        firstPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmaps, int w, int h) {
        super.init(bitmap, bitmap2, bitmaps, w, h);
        // Every branch gives y2 the value 4, which the second and third panels use as their last
        // two adjustScaling arguments.
        float y2 = 4.0f;
        // ex1 is 4.0 unless the output is landscape, where it is 3.0. ey1 is -0.8 for portrait,
        // -0.7 for square and -0.65 for landscape.
        float ex1 = w < h ? 4.0f : (w == h ? 4.0f : 3.0f);
        float ey1 = w < h ? -0.8f : (w == h ? -0.7f : -0.65f);
        // Reads bitmaps 0 to 2, so the list must hold at least three bitmaps.
        firstPanel.init(bitmaps.get(0), w, h);
        firstPanel.adjustScaling(w, h, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.5f, ey1, ex1, ex1);
        y2 = w < h ? 4.0f : (w == h ? 4.0f : 4.0f);
        //第二个
        float ex2 = w <= h ? cube[2] + 0.3f : cube[2] + 0.1f;
        float ey2 = cube[3];
        secondPanel.init(bitmaps.get(1), w, h);
        secondPanel.adjustScaling(w, h, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), ex2, ey2, y2, y2);
        //第三个
        float ex3 = w <= h ? cube[4] - 0.3f : cube[4] - 0.1f;
        float ey3 = cube[5];
        thirdPanel.init(bitmaps.get(2), w, h);
        thirdPanel.adjustScaling(w, h, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), ex3, ey3, y2, y2);
    }

    @Override
    public void initWidget() {
        //第一个入场动画
        firstPanel = new ActionLayer(totalTime, 2400, 2500, 1200, true);
        firstPanel.setZView(0.0f);
        firstPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(2400)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withDelay(1200)));
        //退场动画
        firstPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, 0.0f, 0.0f, -1.0f)
                .build());
        //第二个
        secondPanel = new ActionLayer(totalTime, 1500, 2500, 1200);
        secondPanel.setEnterAnimation(new ActionBuilder(1500)
                .withDelay(1000)
                .withAnchor(0.0f, 1.0f)
                .build());
        secondPanel.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1, 0.0f)
                .build());
        //第三个
        thirdPanel = new ActionLayer(totalTime, 1500, 2500, 1200);
        thirdPanel.setEnterAnimation(new ActionBuilder(1500)
                .withDelay(1000)
                .withAnchor(0.0f, 1.0f)
                .build());
        thirdPanel.setOutAnimation(new ActionBuilder(1200)
                .withAnchor(1, 0.0f)
                .build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
    }
}
