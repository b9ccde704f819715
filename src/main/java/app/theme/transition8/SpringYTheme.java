/*
 * Builds an animated layer that enters with a move and a full turn about Z, holds with a SPRING_Y
 * spring stay, and leaves with another move and a half turn about Z. Both the enter and out
 * animations are sized by srcW and srcH. Three child layers from the middle bitmaps fade and slide
 * in, and the third is placed by an explicit vertex array instead of adjustScaling. initWidget
 * must run before init, drawWiget and onDestroy, which dereference the child fields it sets.
 */
package app.theme.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class SpringYTheme extends ActionLayer {
    private ActionLayer firstPage, secondPage, thirdPage;

    public SpringYTheme(int totalTime, int srcW, int srcH) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y, TransitionDefaults.zView);

        enterAnimation = new ActionBuilder(1200).move(-2, -2, 0, 0).rotate(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                .zView(TransitionDefaults.zView).withSize(srcW, srcH).build();
        outAnimation = new ActionBuilder(1200).move(0, 0, 2, 2).rotate(AnimateInfo.ROTATION.Z_ANXIS, 0, 180)
                .zView(TransitionDefaults.zView).withSize(srcW, srcH).build();
        setZView(TransitionDefaults.zView);
    }

    @Override
    public void drawWiget() {
        firstPage.drawFrame();
        secondPage.drawFrame();
        thirdPage.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap choiceBitmap, List<Bitmap> middleBitmaps, int w, int h) {
        super.init(bitmap, choiceBitmap, middleBitmaps, w, h);
        firstPage.init(middleBitmaps.get(0), w, h);
        // Landscape gets 5 and every other shape gets 8: 1920x1080 gives 5, while 1080x1920 and
        // 1080x1080 give 8.
        float sxys = w > h ? 5 : 8;
        firstPage.adjustScaling(w, h, middleBitmaps.get(0).getWidth(), middleBitmaps.get(0).getHeight(), -0.5f, 0.6f, sxys, sxys);
        secondPage.init(middleBitmaps.get(1), w, h);
        secondPage.adjustScaling(w, h, middleBitmaps.get(1).getWidth(), middleBitmaps.get(1).getHeight(), 0.5f, 0.6f, sxys, sxys);
        thirdPage.init(middleBitmaps.get(2), w, h);
        // The three arrays share one layout of eight values. The x entries are plus or minus 1 for
        // portrait and square outputs and narrow to plus or minus 0.6 for landscape, while the
        // -0.8 entries of portrait become -0.7 for square and landscape.
        float[] v3;
        if (w < h) {
            v3 = new float[]{-1f, -0.8f, -1f, -1f, 1f, -0.8f, 1f, -1f};
        } else if (w == h) {
            v3 = new float[]{-1f, -0.7f, -1f, -1f, 1f, -0.7f, 1f, -1f};
        } else {
            v3 = new float[]{-0.6f, -0.7f, -0.6f, -1f, 0.6f, -0.7f, 0.6f, -1f};
        }
        thirdPage.setVertex(v3);
    }

    @Override
    public void initWidget() {
        firstPage = new ActionLayer(totalTime, 1200, 1800, 1200);
        // The fade starts at -0.5, below zero, and ends at 1, the same range used for the other
        // two pages.
        firstPage.setEnterAnimation(new ActionBuilder(1200).moveMode(true).move(-2, 0, 0, 0).alpha(-0.5f, 1f)
                .rotate(AnimateInfo.ROTATION.NONE, 0, 0).build());
        firstPage.setOutAnimation(new ActionBuilder(1200).moveMode(true).move(0, 0, 0, 2).rotate(AnimateInfo.ROTATION.NONE, 0, 0).build());
        secondPage = new ActionLayer(totalTime, 1200, 1800, 1200);
        secondPage.setEnterAnimation(new ActionBuilder(1200).alpha(-0.5f, 1f).move(2, 0, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                .moveMode(true).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).moveMode(true).move(0, 0, 0, 2).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                .build());
        firstPage.setZView(-2);
        secondPage.setZView(-2);
        thirdPage = new ActionLayer(totalTime, 1200, 1800, 1200, true);
        thirdPage.setEnterAnimation(new ActionBuilder(1200).alpha(-0.5f, 1f).move(0, -1, 0, -0f)
                .frameMode(true).zView(0).build());
        // The third page leaves only by fading from 1 to 0, with no move.
        thirdPage.setOutAnimation(new ActionBuilder(1200)
                .frameMode(true).zView(0).alpha(1f, 0).build());
        thirdPage.setZView(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPage.onDestroy();
        secondPage.onDestroy();
        thirdPage.onDestroy();
    }
}
