/*
 * Shows two image panels that enter with a bounds offset of 2 in the second slot and leave with 2
 * in the fourth. Meanwhile the parent layer stays visible and crops on its way out. The panels are
 * created in initWidget rather than the constructor. init scales and places them by orientation
 * from the first two widget bitmaps, and drawWiget draws them in order.
 */
package talnovio;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SplitPanelAction extends ActionLayer {

    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    public SplitPanelAction(int position, boolean isNoZaxis) {
        super(position, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        this.outAnimation = new ActionBuilder(1200)
                .withVisible(true).withCropTopLeft(1.1f, 1.1f).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
    }

    @Override
    public void initWidget() {
        // init, drawWiget and onDestroy all dereference these panels, so initWidget must run
        // before them. Both panels take the inherited totalTime as their first argument, not the
        // constructor's position.
        leftPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        leftPanel.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 2, 0, 0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 0, 0, 2).build());

        leftPanel.setZView(-0.0f);

        // The right panel's third timing value is 2000, against 2500 for the left panel.
        rightPanel = new ActionLayer(totalTime, 1200, 2000, 1200, true);
        rightPanel.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 2, 0, 0).build());

        rightPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 0, 0, 2).build());
        // -0.0f compares equal to 0f, so both panels use the same z value the parent set for
        // itself.
        rightPanel.setZView(-0.0f);

    }

    @Override
    public void drawWiget() {
        leftPanel.drawFrame();
        rightPanel.drawFrame();
    }

    @Override
    public void init(Bitmap pic1, Bitmap pic2, List<Bitmap> wiget, int width, int height) {
        super.init(pic1, pic2, wiget, width, height);
        // The left panel uses scale 3 in portrait and 4 when square or landscape. Its offsets are
        // (-0.5, 0.8) in portrait, (-0.6, 0.8) when square and (-0.5, 0.7) in landscape.
        float scaleLeft = 3;
        if (width < height) {
            scaleLeft = 3;
        } else if (width == height) {
            scaleLeft = 4;
        } else {
            scaleLeft = 4;
        }

        float vx, vy;
        vx = -0.5f;
        if (width < height) {
            vx = -0.5f;
        } else if (width == height) {
            vx = -0.6f;
        } else {
            vx = -0.5f;
        }

        vy = 0.8f;
        if (width < height) {
            vy = 0.8f;
        } else if (width == height) {
            vy = 0.8f;
        } else {
            vy = 0.7f;
        }

        // wiget must hold at least two bitmaps, index 0 for the left panel and index 1 for the
        // right.
        leftPanel.init(wiget.get(0), width, height);
        leftPanel.adjustScaling(width, height, wiget.get(0).getWidth(), wiget.get(0).getHeight(), vx, vy, scaleLeft, scaleLeft);
        rightPanel.init(wiget.get(1), width, height);

        // The right panel swaps the scale pattern, using 4 in portrait and square and 3 in
        // landscape. Its offsets are (0.7, 0.8), (0.6, 0.8) and (0.5, 0.7). When square or
        // landscape, its x exactly mirrors the left panel's.
        scaleLeft = 3;
        if (width < height) {
            scaleLeft = 4;
        } else if (width == height) {
            scaleLeft = 4;
        } else {
            scaleLeft = 3;
        }

        vx = 0.5f;
        if (width < height) {
            vx = 0.7f;
        } else if (width == height) {
            vx = 0.6f;
        } else {
            vx = 0.5f;
        }

        vy = 0.8f;
        if (width < height) {
            vy = 0.8f;
        } else if (width == height) {
            vy = 0.8f;
        } else {
            vy = 0.7f;
        }

        rightPanel.adjustScaling(width, height, wiget.get(1).getWidth(), wiget.get(1).getHeight(), vx, vy, scaleLeft, scaleLeft);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
