/*
 * Builds an animated layer that enters moving and spinning about the X axis, holds with a spring
 * stay, and leaves moving and spinning about the Y axis, all at the TransitionDefaults.zView
 * depth. Three child layers, one per middle bitmap, carry their own enter and out animations.
 * initWidget creates them, init loads and scales them for the output size, drawWiget renders them
 * and onDestroy releases them. initWidget must run first, because the other three methods
 * dereference the fields it sets.
 */
package app.theme.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class CrossSpinTheme extends ActionLayer {
    private ActionLayer firstPage, secondPage, thirdPage;

    /**
     * The stay length is the time left after the two 1200 ms phases. For example, totalTime 4200
     * gives a stay of 1800. A totalTime below 2400 gives a negative stay.
     */
    public CrossSpinTheme(int totalTime) {
        super(totalTime, 1200, 1800, 1200);
        SpringAnimation animateInfo = new SpringAnimation(totalTime - 2400, AnimateInfo.STAY.SPRING_Y);
        animateInfo.setZOffset(TransitionDefaults.zView);
        stayAction = animateInfo;
        enterAnimation = new ActionBuilder(1200).move(0, -2.5f, 0, 0).rotate(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360)
                .zView(TransitionDefaults.zView).build();
        outAnimation = new ActionBuilder(1200).move(0, 0, -2.5f, 0).rotate(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 360)
                .zView(TransitionDefaults.zView).build();
        setZView(TransitionDefaults.zView);
    }

    @Override
    public void drawWiget() {
        // The third page is drawn first, ahead of the two side pages, while the other themes in
        // this package draw it last.
        thirdPage.drawFrame();
        firstPage.drawFrame();
        secondPage.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap choiceBitmap, List<Bitmap> middleBitmaps, int w, int h) {
        super.init(bitmap, choiceBitmap, middleBitmaps, w, h);
        // middleBitmaps must hold at least three bitmaps, since indexes 0 to 2 are read here.
        firstPage.init(middleBitmaps.get(0), w, h);
        float sxys = w < h ? 3f : 3;
        // Only a strictly landscape output gets 0.6: 1920x1080 gives 0.6, while 1080x1920 and
        // 1080x1080 both give 0.7.
        float intevar = w >= h ? w == h ? 0.7f : 0.6f : 0.7f;
        // The first and second pages get mirrored values, -0.7 and 0.7, for the same argument, and
        // share every other scaling input.
        firstPage.adjustScaling(w, h, middleBitmaps.get(0).getWidth(), middleBitmaps.get(0).getHeight(), -0.7f, intevar, sxys, sxys);
        secondPage.init(middleBitmaps.get(1), w, h);
        secondPage.adjustScaling(w, h, middleBitmaps.get(1).getWidth(), middleBitmaps.get(1).getHeight(), 0.7f, intevar, sxys, sxys);
        thirdPage.init(middleBitmaps.get(2), w, h);
        float sxy3 = w < h ? 2 : 2;
        thirdPage.adjustScaling(w, h, middleBitmaps.get(2).getWidth(), middleBitmaps.get(2).getHeight(), 0, 0.8f, sxy3, sxy3);
    }

    @Override
    public void initWidget() {
        firstPage = new ActionLayer(totalTime, 1200, 1800, 1200, true);
        firstPage.setEnterAnimation(new ActionBuilder(1200).frameMode(true).zView(0).move(-1, 0, 0, 0).build());
        firstPage.setOutAnimation(new ActionBuilder(1200).frameMode(true).zView(0).move(0, 0, -1, 0).build());
        firstPage.setZView(0);
        secondPage = new ActionLayer(totalTime, 1200, 1800, 1200, true);
        secondPage.setEnterAnimation(new ActionBuilder(1200).frameMode(true).zView(0).move(1, 0, 0, 0).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).frameMode(true).zView(0).move(0, 0, 1, 0).build());
        secondPage.setZView(0);
        thirdPage = new ActionLayer(totalTime, 1200, 1800, 1200, true);
        // The third page fades from 0 to full alpha and back out instead of moving.
        thirdPage.setEnterAnimation(new ActionBuilder(1200).frameMode(true).zView(0).alpha(0, 1f).build());
        thirdPage.setOutAnimation(new ActionBuilder(1200).frameMode(true).zView(0).alpha(1f, 0).build());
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
