/*
 * Runs a slide layer that enters and leaves as a whole while two child ActionLayer panels animate
 * over it. initWidget creates and configures the panels. init then binds middle.get(0) and
 * middle.get(1) to them, with geometry chosen by whether the view is portrait, square or
 * landscape. drawWiget draws the top panel and then the bottom one each frame, and onDestroy
 * releases both after the base layer.
 */
package com.prisario.mediasdk.module.opengl.theme.themecontent.travel.travel4;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class Travel4PanAction extends ActionLayer {


    /**
     * The 1200/2500/1200 timings passed up match the 1200 used by every ActionBuilder here and the
     * 2500 given to StayAction.
     */
    public Travel4PanAction(int totalTime, boolean isVideo) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3, 0.1F, 1.0F);
        // Both moves are of size 2 along x: the value sits in the first translate pair when
        // entering and in the second pair when leaving, and only the exit also scales by 1.1.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .translate(-2f, 0f, 0f, 0f)
                .setOrientation(ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .translate(0f, 0f, -2.0f, 0f)
                .setOrientation(ORIENTATION.LEFT)
                .setScale(1.1f, 1.1f));
        this.isNoZaxis = isVideo;
    }

    @Override
    public void drawWiget() {
        topPanel.drawFrame();
        bottomPanel.drawFrame();
    }

    @Override
    public void initWidget() {
        // This panel's total is 1200 less than the slide's, so 5000 becomes 3800. Its entry is
        // also held back by a 500 delay, and it leaves by fading alpha from 1.0 to 0 rather than
        // by moving.
        topPanel = new ActionLayer(totalTime - 1200, 1200, 2500, 1200, true);
        topPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .setOrientation(ORIENTATION.BOTTOM)
                .translate(0, 1, 0, 0)
                .setDelay(500)
                .setNoZAxis(true)));
        topPanel.setOutAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .setAlpha(1.0f, 0)
                .build());
        topPanel.setZView(-0.0f);

        // Unlike the top panel, this one passes 0 as its third timing value.
        bottomPanel = new ActionLayer(totalTime - 1200, 1200, 0, 1200, true);
        bottomPanel.setEnterAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(1f, 0f, 0f, 0f)
                .build());
        bottomPanel.setOutAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(0f, 0f, -1.0f, 0f)
                .build());
        bottomPanel.setZView(0);
    }

    private ActionLayer topPanel;
    private ActionLayer bottomPanel;

    @Override
    public void init(Bitmap background, Bitmap foreground, List<Bitmap> middle, int w, int h) {
        super.init(background, foreground, middle, w, h);
        {
            // Needs initWidget to have created both panels and middle to hold at least two
            // bitmaps; otherwise these calls throw.
            topPanel.init(middle.get(0), w, h);
            float[] s;
            // Read as four x,y pairs, the portrait quad spans the full width from y 1 down to
            // 0.45. Square and landscape share one band from 1.1 down to 0.2.
            if (w < h) {
                s = new float[]{-1f,
                        1f,
                        -1f,
                        0.45f,
                        1f,
                        1f,
                        1f,
                        0.45f,};

            } else if (w == h) {
                s = new float[]{-1f,
                        1.1f,
                        -1f,
                        0.2f,
                        1f,
                        1.1f,
                        1f,
                        0.2f,};

            } else {
                s = new float[]{-1f,
                        1.1f,
                        -1f,
                        0.2f,
                        1f,
                        1.1f,
                        1f,
                        0.2f,};
            }

            topPanel.setVertex(s);
        }
        {
            float bottomXoffset = -0.2f;
            float bottomYoffset;
            // With 1080x1920 the panel takes y -0.70 and scalPre 2. With 1080x1080 it takes -0.6,
            // and with 1920x1080 -0.55, both with scalPre 4. The x offset stays -0.2 in every
            // case.
            if (w < h) {
                bottomYoffset = -0.70f;
            } else if (w == h) {
                bottomYoffset = -0.6f;
            } else {
                bottomYoffset = -0.55f;
            }
            float scalPre;
            if (w < h) {
                scalPre = 2f;

            } else {
                scalPre = 4f;
            }

            bottomPanel.init(middle.get(1), w, h);
            // Passes both the view size and the bitmap's own size, with the same factor for both
            // axes.
            bottomPanel.adjustScaling(w, h, middle.get(1).getWidth(), middle.get(1).getHeight(), bottomXoffset, bottomYoffset, scalPre, scalPre);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topPanel.onDestroy();
        bottomPanel.onDestroy();
    }
}
