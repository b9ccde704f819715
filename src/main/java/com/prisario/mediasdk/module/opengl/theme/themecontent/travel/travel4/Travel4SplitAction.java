/*
 * Runs a slide layer that drops in vertically and exits sideways, with a top panel over two side
 * panels that slide apart. All three panels are built in the constructor rather than in
 * initWidget, so they exist before init. init places the top panel with an explicit vertex quad
 * and the two side panels with adjustScaling, each chosen by whether the view is portrait, square
 * or landscape. drawWiget draws the top, left and right panels in that order, and onDestroy
 * releases them after the base layer.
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

public class Travel4SplitAction extends ActionLayer {

    public Travel4SplitAction(int totalTime, boolean isVideo) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3, 0.1F, 1.0F);
        // The entry offset of 2 is on y with TOP orientation. The exit offset of 2 is in the third
        // translate value with LEFT orientation.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .translate(0f, -2f, 0f, 0f)
                .setOrientation(ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .translate(0f, 0f, 2.0f, 0f)
                .setOrientation(ORIENTATION.LEFT));
        this.isNoZaxis = isVideo;
        // The top panel runs 1200 shorter than the slide, so 5000 becomes 3800. It waits an extra
        // 500 before entering and fades from alpha 1.0 to 0 when leaving.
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
        // The left and right panels mirror each other: left enters at -1 and leaves toward -1,
        // right enters at 1 and leaves toward 1. Both run the full totalTime with 0 as the third
        // timing value.
        leftPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        leftPanel.setEnterAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(-1.0f, 0f, 0f, 0f)
                .build());
        leftPanel.setOutAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(0f, 0f, -1.0f, 0f)
                .build());
        leftPanel.setZView(0);
        rightPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);

        rightPanel.setEnterAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(1.0f, 0f, 0f, 0f)
                .build());
        rightPanel.setOutAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(0f, 0f, 1.0f, 0f)
                .build());
        rightPanel.setZView(0);
    }

    @Override
    public void drawFrame() {
        super.drawFrame();

    }

    @Override
    public void drawWiget() {
        topPanel.drawFrame();
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    private ActionLayer topPanel;
    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    @Override
    public void init(Bitmap background, Bitmap foreground, List<Bitmap> middle, int w, int h) {
        super.init(background, foreground, middle, w, h);
        {
            // Needs middle to hold at least two bitmaps; get(2) is not read by this class.
            topPanel.init(middle.get(0), w, h);
            float[] s;
            // Square and landscape share the same band, from y 1 down to 0.55 across the full
            // width.
            if (w < h) {//竖屏放在上面 60%的地方
                s = new float[]{-1f,
                        1f,
                        -1f,
                        0.6f,
                        1f,
                        1f,
                        1f,
                        0.6f,};
            } else if (w == h) {
                s = new float[]{-1.0f,
                        1f,
                        -1.0f,
                        0.55f,
                        1.0f,
                        1f,
                        1.0f,
                        0.55f,};


            } else {
                s = new float[]{-1f,
                        1f,
                        -1f,
                        0.55f,
                        1f,
                        1f,
                        1f,
                        0.55f,};
            }
            topPanel.setVertex(s);
        }
        {
            float leftXoffset = -0.70f;
            float leftYoffset;
            // The left panel sits lower in taller views: y -0.85 portrait, -0.80 square, -0.75
            // landscape, always at x -0.70. The scale factor is 4 in portrait and 8 otherwise.
            if (w < h) {
                leftYoffset = -0.85f;

            } else if (w == h) {
                leftYoffset = -0.80f;
            } else {
                leftYoffset = -0.75f;
            }
            float scalPre;
            if (w < h) {
                scalPre = 4f;
            } else {
                scalPre = 8f;
            }
            leftPanel.init(middle.get(1), w, h);
            leftPanel.adjustScaling(w, h, middle.get(1).getWidth(), middle.get(1).getHeight(), leftXoffset, leftYoffset, scalPre, scalPre);

        }
        {
            float leftXoffset;
            float leftYoffset;
            // Square views share the portrait x offset but take their own y. A 1080x1920 view
            // gives x 0.6, y -0.65 and scalPre 4. A 1080x1080 view gives 0.6, -0.60 and 8. A
            // 1920x1080 view gives 0.7, -0.55 and 8.
            if (w <= h) {
                leftXoffset = 0.6f;
            } else {
                leftXoffset = 0.7f;
            }
            if (w < h) {
                leftYoffset = -0.65f;
            } else if (w == h) {
                leftYoffset = -0.60f;
            } else {
                leftYoffset = -0.55f;
            }
            float scalPre;
            if (w < h) {
                scalPre = 4f;
            } else {
                scalPre = 8f;
            }
            // Binds the same bitmap, middle.get(1), as the left panel and scales from its size.
            rightPanel.init(middle.get(1), w, h);
            rightPanel.adjustScaling(w, h, middle.get(1).getWidth(), middle.get(1).getHeight(), leftXoffset, leftYoffset, scalPre, scalPre);

        }
    }

    @Override
    public void onDestroy() {
        // Base layer first, then the three panels in the order they are drawn.
        super.onDestroy();
        topPanel.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
