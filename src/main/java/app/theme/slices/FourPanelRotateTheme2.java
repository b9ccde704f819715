/*
 * Combines four child panels, each holding one of the first four bitmaps, inside a layer that
 * spins in about Z, holds a constant tilt and spins out. initWidget creates the panels and their
 * slide animations, and init and drawWiget dereference them, so initWidget must run first. init
 * picks position and scale values per aspect (portrait w < h, landscape w > h, square) and passes
 * them to each panel's adjustScaling. drawWiget draws the panels from first to fourth. onDestroy
 * releases the layer and then each panel.
 */
package app.theme.slices;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

public class FourPanelRotateTheme2 extends ActionLayer {
    private ActionLayer firstPanel;//入场动画  第一个画面
    private ActionLayer secondPanel;//第2个画面
    private ActionLayer thirdPanel;//第3个画面
    private ActionLayer fourthPanel;//第4个画面

    public FourPanelRotateTheme2(int duration, int w, int h) {
        super(duration, 1200, 1800, 1200);
        // A rotation range from -10 to -10 keeps the whole layer at a constant -10° Z tilt for the
        // stay.
        stayAction = new ActionBuilder(3000)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, -10.0f, -10.0f)
                .withSize(w, h).build();
        // Ending at 350° equals -10° modulo 360, so the entry spin finishes at the same angle as
        // the stay tilt, with no jump between them.
        enterAnimation = new ActionBuilder(1200)
                .withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 350.0f)
                .withSize(w, h).build();
        outAnimation = new ActionBuilder(1200)
                .withBoundsCopy(0.0f, 0.0f, -2.0f, 2.0f)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0.0f, 360.0f)
                .withSize(w, h).build();
    }

    @Override
    public void drawWiget() {
        firstPanel.drawFrame();
        secondPanel.drawFrame();
        thirdPanel.drawFrame();
        fourthPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bitmaps, int w, int h) {
        super.init(bitmap, bitmap2, bitmaps, w, h);
        // ey1 and ex1 depend on aspect, and ex1 is passed as both of the last two adjustScaling
        // arguments: 1.5 in portrait and 2 otherwise.
        float ey1, ex1;
        if (w < h) {
            ey1 = -0.85f;
            ex1 = 1.5f;
        } else if (w > h) {
            ey1 = -0.8f;
            ex1 = 2;
        } else {
            ey1 = -0.85f;
            ex1 = 2;
        }
        // Reads bitmaps 0 to 3, so the list must hold at least four bitmaps.
        firstPanel.init(bitmaps.get(0), w, h);
        firstPanel.adjustScaling(w, h, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.0f, ey1, ex1, ex1);
        // y2 is 4 in both branches. It is shared as the last two adjustScaling arguments of the
        // second and third panels.
        float y2;
        if (w < h) {
            y2 = 4.0f;
        } else {
            y2 = 4;
        }
        //第二个
        float ex2;
        if (w < h) {
            ex2 = -0.55f;
        } else if (w > h) {
            ex2 = -0.65f;
        } else {
            ex2 = -0.55f;
        }
        float ey2;
        if (w < h) {
            ey2 = -0.7f;
        } else if (w != h) {
            ey2 = -0.6f;
        } else {
            ey2 = -0.65f;
        }
        secondPanel.init(bitmaps.get(1), w, h);
        secondPanel.adjustScaling(w, h, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), ex2, ey2, y2, y2);
        //第三个
        float ex3;
        if (w < h) {
            ex3 = 0.7f;
        } else if (w != h) {
            ex3 = 0.85f;
        } else {
            ex3 = 0.8f;
        }
        float ey3;
        if (w < h) {
            ey3 = -0.8f;
        } else if (w != h) {
            ey3 = -0.7f;
        } else {
            ey3 = -0.8f;
        }
        thirdPanel.init(bitmaps.get(2), w, h);
        thirdPanel.adjustScaling(w, h, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), ex3, ey3, y2, y2);
        //第四个
        float ex4, ey4, ez4;
        // ez4 differs from the other panels' last arguments: 2.5 in portrait and square, 3.5 in
        // landscape. Example: with w = 1920 and h = 1080, the fourth panel gets 0.7, 0.7, 3.5,
        // 3.5.
        if (w < h) {
            ez4 = 2.5f;
        } else if (w != h) {
            ez4 = 3.5f;
        } else {
            ez4 = 2.5f;
        }
        if (w < h) {
            ex4 = 0.5f;
        } else if (w != h) {
            ex4 = 0.7f;
        } else {
            ex4 = 0.6f;
        }
        if (w < h) {
            ey4 = 0.8f;
        } else if (w != h) {
            ey4 = 0.7f;
        } else {
            ey4 = 0.8f;
        }

        fourthPanel.init(bitmaps.get(3), w, h);
        fourthPanel.adjustScaling(w, h, bitmaps.get(3).getWidth(), bitmaps.get(3).getHeight(), ex4, ey4, ez4, ez4);

    }

    @Override
    public void initWidget() {
        //第一个入场动画
        firstPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPanel.setZView(0.0f);
        // The builder is wrapped without calling build(), and the wrapper receives the builder
        // itself with TOP orientation.
        firstPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)));
        //退场动画
        firstPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, 0.0f, 0.0f, -1.0f)
                .build());
        //第二个
        secondPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondPanel.setZView(0.0f);
        // Across the four panels, each enter and exit animation has exactly one nonzero bounds
        // argument. The panels differ in which argument it is and in its sign.
        secondPanel.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true).withSpeed(0.0f).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f)
                .build());
        secondPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, 0.0f, -1.0f, 0)
                .build());
        //第三个
        thirdPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdPanel.setZView(0.0f);
        thirdPanel.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true).withSpeed(0.0f).withBoundsCopy(1.0f, 0.0f, 0.0f, 0.0f)
                .build());
        thirdPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, 0.0f, 1.0f, 0)
                .build());
        //第四个
        fourthPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        fourthPanel.setZView(0.0f);
        fourthPanel.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true).withSpeed(0.0f).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f)
                .build());
        fourthPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0.0f)
                .withBoundsCopy(0.0f, 0.0f, 0.0f, 1)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPanel.onDestroy();
        secondPanel.onDestroy();
        thirdPanel.onDestroy();
        fourthPanel.onDestroy();
    }
}
