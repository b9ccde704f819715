/*
 * Shows two image panels with x offsets of opposite sign, next to a crop enter animation on the
 * parent layer. Each panel enters with a bounds offset of 2 in the second slot and leaves with 2
 * in the fourth. The panels are created in initWidget. init scales and places them by orientation
 * from the first two widget bitmaps, and drawWiget draws them in order.
 */
package talnovio;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class ZoomPanelAction extends ActionLayer {

    private ActionLayer leftPanel;
    private ActionLayer rightPanel;

    public ZoomPanelAction(int position, boolean isNoZaxis) {
        super(position, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.1f, 1.1f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.1f, 1.1f)
                .withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);
    }

    @Override
    public void initWidget() {
        // init, drawWiget and onDestroy all use these panels, so initWidget has to run before
        // them. Both panels are built from the inherited totalTime, not from a position argument.
        leftPanel = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        leftPanel.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 2, 0, 0).build());
        leftPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 0, 0, 2).build());

        leftPanel.setZView(-0.0f);

        // The right panel's third timing value is 2000 here, against 2500 for the left panel.
        rightPanel = new ActionLayer(totalTime, 1200, 2000, 1200, true);
        rightPanel.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 2, 0, 0).build());

        rightPanel.setOutAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(0, 0, 0, 2).build());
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
        // (-0.5, 0.8) in portrait, (-0.6, 0.8) when square and (-0.5, 0.65) in landscape.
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
            vy = 0.65f;
        }

        // wiget must hold at least two bitmaps, index 0 for the left panel and index 1 for the
        // right.
        leftPanel.init(wiget.get(0), width, height);
        leftPanel.adjustScaling(width, height, wiget.get(0).getWidth(), wiget.get(0).getHeight(), vx, vy, scaleLeft, scaleLeft);
        rightPanel.init(wiget.get(1), width, height);

        // The right panel uses scale 4 in portrait and square and 3 in landscape, with offsets
        // (0.7, 0.8), (0.6, 0.8) and (0.5, 0.7). Its landscape y is 0.7, while the left panel's is
        // 0.65.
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
        // The parent's resources are released first, then the two panels.
        super.onDestroy();
        leftPanel.onDestroy();
        rightPanel.onDestroy();
    }
}
