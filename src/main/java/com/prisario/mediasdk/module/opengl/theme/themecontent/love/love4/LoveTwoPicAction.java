/*
 * Plays a one-picture scene. The outer layer enters over 1200 ms, stays 2500 ms and leaves over
 * 1200 ms. One child ActionLayer, built in initWidget, shows the picture with its own enter move
 * and fades from alpha 1 to 0 on exit. init gives the child the first bitmap and a vertex array
 * chosen by the output shape.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.love.love4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class LoveTwoPicAction extends ActionLayer {

    private ActionLayer action;

    public LoveTwoPicAction(int totalTime, boolean noZPos, int videoWidth, int videoHeight) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).setPosition(-2, 0, 0, 0).setOrientation(AnimateInfo.ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).setPosition(0, 0, 2, 0).setOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = noZPos;
    }

    @Override
    public void drawWiget() {
        action.drawFrame();
    }

    @Override
    public void init(Bitmap backgroud, Bitmap backgroudTopLayer, List<Bitmap> bitmaps, int videoWidth, int videoHeight) {
        super.init(backgroud, backgroudTopLayer, bitmaps, videoWidth, videoHeight);
        // action comes from initWidget, which must have run already; bitmaps needs at least one
        // entry.
        action.init(bitmaps.get(0), videoWidth, videoHeight);
        // Only the fourth and eighth values change with shape: 0.65 for square output and 0.8 for
        // portrait and landscape.
        if (videoWidth == videoHeight) {
            pos = new float[]{-1, 1, -1, 0.65f,
                    1, 1, 1, 0.65f};
        } else if (videoWidth < videoHeight) {
            pos = new float[]{-1, 1, -1, 0.8f,
                    1, 1, 1, 0.8f};
        } else {
            pos = new float[]{-1, 1, -1, 0.8f,
                    1, 1, 1, 0.8f};
        }
        // pos is not declared in this class; the inherited field is set above and then handed to
        // the child.
        action.setVertex(pos);
    }

    @Override
    public void initWidget() {
        // The child uses the same timing as the parent: 1200 ms enter, 2500 ms stay and 1200 ms
        // exit.
        action = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        action.setEnterAnimation(new ActionBuilder(1200).setPosition(0, 2, 0, 0).setEnabled(true).build());
        action.setZView(0);
        action.setOutAnimation(new ActionBuilder(1200).setOffset(0).setEnabled(true).setAlphaRange(1, 0).build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        action.onDestroy();
    }
}
