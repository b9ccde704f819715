/*
 * Runs a slide layer that enters from one side and exits downward while three child panels animate
 * over it. The top and middle panels are placed by explicit vertex quads, and the bottom one by
 * adjustScaling. init picks each geometry by whether the view is portrait, square or landscape. It
 * binds the bitmaps at middle.get(0), get(1) and get(2) in that order, so middle must hold at
 * least three. drawWiget draws the panels top, middle, bottom each frame, and onDestroy releases
 * all three after the base layer.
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

public class Travel4SlideAction extends ActionLayer {


    public Travel4SlideAction(int totalTime, boolean isVideo) {
        super(totalTime, 1200, 2500, 1200);
        // Differs from the pan and split slides only in the third StayAction argument, 1.0F here
        // against 3 there.
        stayAction = new StayAction(2500, true, 1.0F, 0.1F, 1.0F);
        // The enter offset of 2 is in the first translate value with RIGHT orientation. The exit
        // offset of 2 is in the fourth value with BOTTOM orientation, so the exit runs along y
        // instead of x.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .translate(2f, 0f, 0f, 0f)
                .setOrientation(ORIENTATION.RIGHT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .translate(0f, 0f, 0.0f, 2f)
                .setOrientation(ORIENTATION.BOTTOM));
        this.isNoZaxis = isVideo;
    }

    @Override
    public void drawWiget() {
        topPanel.drawFrame();
        middlePanel.drawFrame();
        bottomPanel.drawFrame();
    }

    @Override
    public void initWidget() {
        // Runs 1200 shorter than the slide, so 6000 becomes 4800. Its entry waits an extra 500,
        // and it leaves by fading alpha from 1.0 to 0.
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

        // Middle and bottom panels get the full totalTime and 0 as the third timing value, unlike
        // the top panel.
        middlePanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        // Enters with its offset on y and leaves with it in the fourth translate value, so this
        // panel moves vertically while the bottom panel moves along x.
        middlePanel.setEnterAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(0f, -1.0f, 0f, 0f)
                .build());
        middlePanel.setOutAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(0f, 0f, 0.0f, -1f)
                .build());
        middlePanel.setZView(0);

        bottomPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        bottomPanel.setEnterAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(1f, 0f, 0f, 0f)
                .build());
        bottomPanel.setOutAnimation(new ActionBuilder(1200)
                .setZ(0)
                .setNoZAxis(true)
                .translate(0f, 0f, 1.0f, 0f)
                .build());
        bottomPanel.setZView(0);

    }

    private ActionLayer topPanel;
    private ActionLayer middlePanel;
    private ActionLayer bottomPanel;

    @Override
    public void init(Bitmap background, Bitmap foreground, List<Bitmap> middle, int w, int h) {
        super.init(background, foreground, middle, w, h);

        {
            // init uses all three panels, so initWidget must already have run.
            topPanel.init(middle.get(0), w, h);
            float[] s;
            // Portrait spans y 1 to 0.5 across the full width. Square rises to 1.1 and stops at
            // 0.35, and landscape spans 1 to 0.35.
            if (w < h) {

                s = new float[]{-1f,
                        1f,
                        -1f,
                        0.5f,
                        1f,
                        1f,
                        1f,
                        0.5f,};
            } else if (w == h) {
                s = new float[]{-1f,
                        1.1f,
                        -1f,
                        0.35f,
                        1f,
                        1.1f,
                        1f,
                        0.35f,};
            } else {
                s = new float[]{-1f,
                        1f,
                        -1f,
                        0.35f,
                        1f,
                        1f,
                        1f,
                        0.35f,};

            }

            topPanel.setVertex(s);
        }
        {
            float s[];

            // These quads run along the lower edge from y -1 up to -0.65 in portrait and
            // landscape, and up to -0.6 for a square view.
            if (w < h) {
                s = new float[]{-1f,
                        -0.65f,
                        -1f,
                        -1f,
                        1f,
                        -0.65f,
                        1f,
                        -1f,};
            } else if (w == h) {
                s = new float[]{-1f,
                        -0.6f,
                        -1f,
                        -1f,
                        1f,
                        -0.6f,
                        1f,
                        -1f,};
            } else {
                s = new float[]{-1f,
                        -0.65f,
                        -1f,
                        -1f,
                        1f,
                        -0.65f,
                        1f,
                        -1f,};
            }

            middlePanel.init(middle.get(1), w, h);
            middlePanel.setVertex(s);
        }
        {
            // The offsets are the same for every aspect; only the scale factor changes, 4 when w <
            // h and 8 otherwise. A 1080x1920 view uses 4 and a 1920x1080 view uses 8.
            float leftXoffset = 0.7f;
            float leftYoffset = -0.5f;
            float scalPre;
            if (w < h) {
                scalPre = 4f;
            } else {
                scalPre = 8f;
            }
            bottomPanel.init(middle.get(2), w, h);
            // Uses middle.get(2), the third bitmap, with its own width and height.
            bottomPanel.adjustScaling(w, h, middle.get(2).getWidth(), middle.get(2).getHeight(), leftXoffset, leftYoffset, scalPre, scalPre);

        }
    }

    @Override
    public void onDestroy() {
        // Base layer first, then each of the three panels in draw order.
        super.onDestroy();
        topPanel.onDestroy();
        middlePanel.onDestroy();
        bottomPanel.onDestroy();
    }
}
