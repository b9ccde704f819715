/*
 * Builds an animated layer that enters moving and turning about the Y axis, holds with a ROTATE_Z
 * spring stay, and leaves moving while turning 270 degrees about Z. The stay and the out animation
 * also receive the source size srcW by srcH. Three child layers made from the middle bitmaps carry
 * their own enter and out moves. initWidget must run before init, drawWiget and onDestroy, which
 * dereference the child fields it sets, and init scales the children for the output size.
 */
package app.theme.transition8;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import animation.SpringAnimation;

import java.util.List;

public class RotateZTheme extends ActionLayer {
    private ActionLayer firstPage, secondPage, thirdPage;

    public RotateZTheme(int totalTime, int srcW, int srcH) {
        super(totalTime, 1200, 1800, 1200);
        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, srcW, srcH, TransitionDefaults.zView);
        enterAnimation = new ActionBuilder(1200).move(-2, 0, 0, 0).rotate(AnimateInfo.ROTATION.Y_ANXIS, 0, 360)
                .zView(TransitionDefaults.zView).build();
        outAnimation = new ActionBuilder(1200).move(0, 0, 0, 2).rotate(AnimateInfo.ROTATION.Z_ANXIS, 0, 270)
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
        // middleBitmaps must hold at least three bitmaps, since indexes 0 to 2 are read below.
        firstPage.init(middleBitmaps.get(0), w, h);
        // Only a square output gets 8: 1080x1080 gives 8, while 1080x1920 and 1920x1080 both give
        // 6.
        float sxys = w < h ? 6f : w == h ? 8 : 6;
        firstPage.adjustScaling(w, h, middleBitmaps.get(0).getWidth(), middleBitmaps.get(0).getHeight(), -0.5f, 0.6f, sxys, sxys);
        secondPage.init(middleBitmaps.get(1), w, h);
        secondPage.adjustScaling(w, h, middleBitmaps.get(1).getWidth(), middleBitmaps.get(1).getHeight(), 0.5f, 0.6f, sxys, sxys);
        thirdPage.init(middleBitmaps.get(2), w, h);
        // This is a three-way choice by shape: 720x1280 gives 1.2, 720x720 gives 1.5 and 1280x720
        // gives 2.
        float sxy = w < h ? 1.2f : w == h ? 1.5f : 2;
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
        firstPage.setZView(-2);
        secondPage = new ActionLayer(totalTime, 1200, 1800, 1200);
        secondPage.setEnterAnimation(new ActionBuilder(1200).move(1, 0, 0, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                .moveMode(true).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).moveMode(true).move(0, 0, 1, 0).rotate(AnimateInfo.ROTATION.NONE, 0, 0)
                .build());
        secondPage.setZView(-2);
        // Only the third page is built with the extra true flag and uses frameMode, with z 0
        // instead of the side pages' -2.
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
