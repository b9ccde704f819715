/*
 * Plays a two-picture scene. The outer layer enters over 1200 ms, holds for 2500 ms and leaves
 * over 1200 ms. Two child ActionLayer instances are built in initWidget, given their bitmaps and
 * scaling in init, and drawn in drawWiget on each frame. Both children delay their entry by 500 ms
 * and fade their alpha from 1 to 0 on exit. The first child's total time is 1200 ms shorter than
 * the scene's, so it finishes earlier, and onDestroy releases the outer layer and then both
 * children.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class LoveDualPicAction extends ActionLayer {

    private ActionLayer firstAction, secondAction;

    public LoveDualPicAction(int totalTime, boolean noZPos, int videoWidth, int videoHeight) {
        // The timing passed up is total, enter, stay and exit in milliseconds; the enter and out
        // animations below use the same 1200 ms, so they span those phases.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).setPosition(0, -2, 0, 0).setOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).setPosition(0, 0, 2, 0).setOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = noZPos;
    }

    @Override
    public void drawWiget() {
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void init(Bitmap backgroud, Bitmap backgroudTopLayer, List<Bitmap> bitmaps, int videoWidth, int videoHeight) {
        // firstAction and secondAction must already exist here, so initWidget has to have run.
        // bitmaps needs at least two entries, or get(1) throws.
        super.init(backgroud, backgroudTopLayer, bitmaps, videoWidth, videoHeight);
        // The scale centre depends on the output shape: square picks 2.5, portrait 1.8 and
        // landscape 3. For example, 1080x1920 is portrait, which gives 1.8 on both axes.
        float centerX = videoWidth == videoHeight ? 2.5f : (videoWidth < videoHeight) ? 1.8f : 3;
        float centerY = videoWidth == videoHeight ? 2.5f : (videoWidth < videoHeight) ? 1.8f : 3;
        firstAction.init(bitmaps.get(0), videoWidth, videoHeight);
        firstAction.adjustScaling(videoWidth, videoHeight, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, 0.8f, centerX, centerY);

        // The second picture takes larger values from the same three-way choice: 3.5 for square,
        // 2.5 for portrait and 4 for landscape.
        float centerX2 = videoWidth == videoHeight ? 3.5f : videoWidth < videoHeight ? 2.5f : 4f;
        float centerY2 = videoWidth == videoHeight ? 3.5f : videoWidth < videoHeight ? 2.5f : 4f;
        secondAction.init(bitmaps.get(1), videoWidth, videoHeight);
        secondAction.adjustScaling(videoWidth, videoHeight, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0, 0.8f, centerX2, centerY2);
    }

    @Override
    public void initWidget() {
        // Total time is reduced by one 1200 ms exit phase, and the enter phase of 1200 + 500
        // matches the 1200 ms move plus the 500 ms delay set on the animation below.
        firstAction = new ActionLayer(totalTime - 1200, 1200 + 500, 2500, 1200, true);
        firstAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).setOrientation(AnimateInfo.ORIENTATION.BOTTOM).setPosition(0, 1, 0, 0).setDelay(500).setEnabled(true)));
        firstAction.setZView(0);
        firstAction.setOutAnimation(new ActionBuilder(1200).setOffset(0).setEnabled(true).setAlphaRange(1, 0).build());
        // The stay time here is 0, unlike the 2500 ms given to the first child; the enter phase
        // again covers the 500 ms delay plus the 1200 ms move.
        secondAction = new ActionLayer(totalTime, 1200 + 500, 0, 1200, true);
        secondAction.setEnterAnimation(new ActionBuilder(1200).setPosition(2, 0, 0, 0).setDelay(500).setEnabled(true).build());
        secondAction.setZView(0);
        secondAction.setOutAnimation(new ActionBuilder(1200).setOffset(0).setEnabled(true).setAlphaRange(1, 0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
