/*
 * Builds an animated layer that enters moving and spinning a full turn about the X axis, holds
 * with a ROTATE_X spring stay at TransitionDefaults.zView, and leaves moving while turning half a
 * turn. Three child layers built from the middle bitmaps carry their own enter and out moves.
 * initWidget must run before init, drawWiget and onDestroy, which all dereference the child fields
 * it sets. init then scales each child for the output size.
 */
package app.theme.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class RotateXTheme extends ActionLayer {
    private ActionLayer firstPage, secondPage, thirdPage;

    public RotateXTheme(int totalTime) {
        super(totalTime, 1200, 1800, 1200);

        enterAnimation = new ActionBuilder(1200).move(2, -2, 0, 0).rotate(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 360)
                .zView(TransitionDefaults.zView).build();

        // The stay uses a fixed 1800 ms, the same stay length given to super, so its length does
        // not depend on totalTime.
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_X, TransitionDefaults.zView);

        outAnimation = new ActionBuilder(1200).move(0, 0, 0, 2).rotate(AnimateInfo.ROTATION.X_ANXIS_RE, 0, 180)
                .zView(TransitionDefaults.zView).build();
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
        // Portrait and square outputs share 8 and landscape gets 6: 720x1280 and 720x720 give 8,
        // while 1280x720 gives 6.
        float sxys = w <= h ? 8 : 6;
        firstPage.adjustScaling(w, h, middleBitmaps.get(0).getWidth(), middleBitmaps.get(0).getHeight(), -0.5f, 0.6f, sxys, sxys);
        secondPage.init(middleBitmaps.get(1), w, h);
        secondPage.adjustScaling(w, h, middleBitmaps.get(1).getWidth(), middleBitmaps.get(1).getHeight(), 0.5f, 0.6f, sxys, sxys);
        thirdPage.init(middleBitmaps.get(2), w, h);
        // The third page uses the same split, 1.5 when height is at least width and 2 otherwise,
        // with -0.8 in the place where the side pages pass 0.6.
        float sxy = w <= h ? 1.5f : 2;
        thirdPage.adjustScaling(w, h, middleBitmaps.get(2).getWidth(), middleBitmaps.get(2).getHeight(), 0f, -0.8f, sxy, sxy);
    }

    @Override
    public void initWidget() {
        firstPage = new ActionLayer(totalTime, 1200, 1800, 1200);
        firstPage.setEnterAnimation(
                new ActionBuilder(1200).moveMode(true).move(-1, 0, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                        .moveMode(true).build());
        firstPage.setOutAnimation(new ActionBuilder(1200).moveMode(true).move(0, 0, -1, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                .moveMode(true).build());
        // The two side pages sit at z -2, while the third page uses 0, set both on its layer and
        // in its builders.
        firstPage.setZView(-2);
        secondPage = new ActionLayer(totalTime, 1200, 1800, 1200);
        secondPage.setEnterAnimation(new ActionBuilder(1200).move(1, 0, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                .moveMode(true).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).moveMode(true).move(0, 0, 1, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                .build());
        secondPage.setZView(-2);
        thirdPage = new ActionLayer(totalTime, 1200, 1800, 1200, true);
        thirdPage.setEnterAnimation(new ActionBuilder(1200).move(0, -1, 0, 0).zView(0)
                .frameMode(true).build());
        thirdPage.setOutAnimation(new ActionBuilder(1200).frameMode(true).move(0, 0, 0, -1).zView(0).build());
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
