/*
 * Builds a scene layer with two staggered upper panels and a bottom panel. The constructor sets a
 * Z-rotating spring stay action sized to the screen, a spinning entry and a Y-axis turn for exit.
 * initWidget creates the three child ActionLayers, init loads bitmaps into them and scales them to
 * half the height, drawWiget draws them every frame, and onDestroy releases them. init, drawWiget
 * and onDestroy dereference the panels, so initWidget must have run first.
 */
package app.particles.mode;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import animation.SpringAnimation;

import java.util.List;

public class ThreePanelTheme extends ActionLayer {

    private ActionLayer leftPanel;
    private ActionLayer rightPanel;
    private ActionLayer bottomPanel;

    public ThreePanelTheme(int scenePlayTime, int screenWidth, int screenHeight) {
        // The 1200, 1800 and 1200 match the durations of the enter, stay and exit actions built
        // below.
        super(scenePlayTime, 1200, 1800, 1200);

        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.ROTATE_Z, screenWidth, screenHeight);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2, 2, 0, 0)
                .withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360).withSize(screenWidth, screenHeight).build();
        // Unlike the entry, the exit gets no withSize call and turns only 0 to 90 about
        // Y_ANXIS_RE.
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 0)
                .withRotationRange(AnimateInfo.ROTATION.Y_ANXIS_RE, 0, 90).build();
    }

    @Override
    public void drawWiget() {
        this.leftPanel.drawFrame();
        this.rightPanel.drawFrame();
        this.bottomPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int width, int height) {
        super.init(bitmap, bitmap2, list, width, height);
        // Landscape gives 1.5, portrait 3.0 and square 2.5; for example, 1920 × 1080 gives 1.5.
        float scaleParam = 1.5f;
        if (width < height) {
            scaleParam = 3.0F;
        } else if (width == height) {
            scaleParam = 2.5f;
        }
        // list needs at least two bitmaps: both upper panels use list.get(0) and the bottom panel
        // uses list.get(1).
        this.leftPanel.init(list.get(0), width, height);
        leftPanel.adjustScaling(width, height / 2, list.get(0).getWidth(), list.get(0).getHeight(),
                AnimateInfo.ORIENTATION.LEFT_TOP, scaleParam);

        this.rightPanel.init(list.get(0), width, height);
        rightPanel.adjustScaling(width, height / 2, list.get(0).getWidth(), list.get(0).getHeight(),
                AnimateInfo.ORIENTATION.RIGHT_TOP, scaleParam);
        this.bottomPanel.init(list.get(1), width, height);
        // A fixed 3.0 is used regardless of the aspect ratio.
        this.bottomPanel.adjustScaling(width, height / 2, list.get(1).getWidth(), list.get(1).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM, 3.0F);
    }

    @Override
    public void initWidget() {
        // The values 1700 and 2200 are 1200 plus the enter delays of 500 and 1000.
        this.leftPanel = new ActionLayer(totalTime, 1700, 0, 1200);
        this.leftPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP)
                .withBoundsCopy(0, -1, 0, -0.1f).withDelay(500).withSpeed(-2.4f)));
        // Here the left panel ends its entry at the -0.1 bound, and its exit and stay action use
        // that same bound, so it holds the offset, while the right panel ends at 0.
        this.leftPanel.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, -0.1f, 0, -0.1f).withAnchor(1, 0).withSpeed(-2.4f).build());
        this.leftPanel.setStayAction(new ActionBuilder(3000).withBoundsCopy(0, -0.1f, 0, -0.1f).withSpeed(-2.4f).build());
        this.leftPanel.setZView(-2.4f);

        this.rightPanel = new ActionLayer(totalTime, 2200, 0, 1200);
        this.rightPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).
                withBoundsCopy(0, -1, 0, 0).withDelay(1000).withSpeed(-2.4f)));
        this.rightPanel.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withSpeed(-2.4f).build());
        this.rightPanel.setZView(-2.4f);

        // The bottom panel enters with no delay at zero speed and stays visible on exit; its extra
        // true argument sets it apart from the upper panels.
        this.bottomPanel = new ActionLayer(totalTime, 1200, 0, 1200, true);
        this.bottomPanel.setZView(0.0f);
        this.bottomPanel.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, 1, 0, 0).build());
        this.bottomPanel.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withVisible(true).withSpeed(0).build());
    }

    @Override
    public void onDestroy() {
        // Releases the layer's own resources first, then those of each panel.
        super.onDestroy();
        this.leftPanel.onDestroy();
        this.rightPanel.onDestroy();
        this.bottomPanel.onDestroy();
    }

}
