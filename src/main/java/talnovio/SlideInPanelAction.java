/*
 * Shows two image panels next to the parent layer's own crop enter animation. Each panel enters
 * after an 800 delay with a bounds offset of -2 or +2 in the first slot, and leaves with the same
 * sign in the third slot. The constructor builds both panels and their animations, and init scales
 * and places them by orientation from the first two widget bitmaps. drawWiget draws the left
 * panel, then the right.
 */
package talnovio;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideInPanelAction extends ActionLayer {

    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    public SlideInPanelAction(int position, boolean isNoZaxis, int width, int height) {
        super(position, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.1f, 1.1f)
                .withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        // The 2000 here equals the 800 delay plus the 1200 length of the enter animation below.
        leftPanel = new ActionLayer(position, 2000, 2500, 1200);
        // Both enter animations are wrapped in DelayedMoveAnimation with speed -3 and LEFT
        // orientation. They differ only in the sign of the bounds offset, and the right panel
        // mirrors it with +2.
        leftPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withSpeed(-3f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)
                .withBoundsCopy(-2, 0, 0, 0)
                .withDelay(800)));
        leftPanel.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2, 0).build());

        rightPanel = new ActionLayer(position, 2000, 2500, 1200);
        rightPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200)
                .withSpeed(-3f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)
                .withBoundsCopy(2, 0, 0, 0)
                .withDelay(800)));
        rightPanel.setOutAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2, 0)
                .build());
    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap pic1, Bitmap pic2, List<Bitmap> wiget, int width, int height) {
        super.init(pic1, pic2, wiget, width, height);
        // The left panel uses scale 2 in portrait, 2.5 when square and 3 in landscape. Its offsets
        // in the same order are (-0.5, 0.8), (-0.7, 0.8) and (-0.8, 0.85).
        float scaleLeft;
        if (width < height) {
            scaleLeft = 2;
        } else if (width == height) {
            scaleLeft = 2.5f;
        } else {
            scaleLeft = 3;
        }
        float vx;
        if (width < height) {
            vx = -0.5f;
        } else if (width == height) {
            vx = -0.7f;
        } else {
            vx = -0.8f;
        }
        float vy;
        vy = 0.8f;
        if (width < height) {
            vy = 0.8f;
        } else if (width == height) {
            vy = 0.8f;
        } else {
            vy = 0.85f;
        }

        // wiget needs at least two bitmaps, index 0 for the left panel and index 1 for the right.
        leftPanel.init(wiget.get(0), width, height);
        leftPanel.adjustScaling(width, height, wiget.get(0).getWidth(), wiget.get(0).getHeight(), vx, vy, scaleLeft, scaleLeft);
        rightPanel.init(wiget.get(1), width, height);
        // scaleLeft, vx and vy are reused for the right panel. It uses scale 3 in portrait and
        // square and 2 in landscape, x values of 0.7, 0.8 and 0.85, and y 0.8 in every case.
        scaleLeft = 3;

        if (width < height) {
            scaleLeft = 3;
        } else if (width == height) {
            scaleLeft = 3;
        } else {
            scaleLeft = 2;
        }

        vx = 0.8f;
        if (width < height) {
            vx = 0.7f;
        } else if (width == height) {
            vx = 0.8f;
        } else {
            vx = 0.85f;
        }

        vy = 0.8f;
        if (width < height) {
            vy = 0.8f;
        } else if (width == height) {
            vy = 0.8f;
        } else {
            vy = 0.8f;
        }
        rightPanel.adjustScaling(width, height, wiget.get(1).getWidth(), wiget.get(1).getHeight(), vx, vy, scaleLeft, scaleLeft);
    }

    @Override
    public void onDestroy() {
        // The parent is released first, then both panels it created.
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
