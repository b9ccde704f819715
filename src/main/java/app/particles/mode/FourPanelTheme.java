/*
 * Builds a scene layer that shows three staggered upper panels and a bottom panel. The constructor
 * sets the layer's own spinning enter and exit moves and a spring stay action. initWidget creates
 * the four child ActionLayers with their animations, init loads bitmaps into them and scales each
 * to half the height, drawWiget draws them each frame, and onDestroy releases them. init,
 * drawWiget and onDestroy dereference the panels, so initWidget must have run before any of them.
 */
package app.particles.mode;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import animation.SpringAnimation;

import java.util.List;

public class FourPanelTheme extends ActionLayer {

    private ActionLayer leftPanel;
    private ActionLayer topPanel;
    private ActionLayer rightPanel;
    private ActionLayer bottomPanel;

    public FourPanelTheme(int scenePlayTime, int screenWidth, int screenHeight) {
        // The 1200, 1800 and 1200 passed here match the durations given to enterAnimation,
        // stayAction and outAnimation below.
        super(scenePlayTime, 1200, 1800, 1200);

        stayAction = new SpringAnimation(1800, AnimateInfo.STAY.SPRING_Y);
        enterAnimation = new ActionBuilder(1200).withBoundsCopy(-2, -2, 0, 0).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 360)
                .withSize(screenWidth, screenHeight).build();
        outAnimation = new ActionBuilder(1200).withBoundsCopy(0, 0, 2, 2).withRotationRange(AnimateInfo.ROTATION.Z_ANXIS, 0, 180)
                .withSize(screenWidth, screenHeight).build();
    }


    @Override
    public void drawWiget() {
        // The three upper panels sit at z -2.4 and the bottom one at 0, as set in initWidget.
        this.leftPanel.drawFrame();
        this.topPanel.drawFrame();
        this.rightPanel.drawFrame();
        this.bottomPanel.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> bmps, int width, int height) {
        super.init(bitmap, bitmap2, bmps, width, height);
        // Landscape uses 1.5, portrait 3.0 and square 2.5; for example, 1080 × 1920 gives 3.0.
        float scaleParam = 1.5f;
        if (width < height) {
            scaleParam = 3.0F;
        } else if (width == height) {
            scaleParam = 2.5f;
        }

        // bmps needs at least two bitmaps: the three upper panels share bmps.get(0) and the bottom
        // panel uses bmps.get(1).
        this.leftPanel.init(bmps.get(0), width, height);
        // Each panel is fitted into half the output height, with its own orientation.
        leftPanel.adjustScaling(width, height / 2, bmps.get(0).getWidth(), bmps.get(0).getHeight(),
                AnimateInfo.ORIENTATION.LEFT_TOP, scaleParam);

        this.topPanel.init(bmps.get(0), width, height);
        topPanel.adjustScaling(width, height / 2, bmps.get(0).getWidth(), bmps.get(0).getHeight(),
                AnimateInfo.ORIENTATION.TOP, scaleParam);

        this.rightPanel.init(bmps.get(0), width, height);
        rightPanel.adjustScaling(width, height / 2, bmps.get(0).getWidth(), bmps.get(0).getHeight(),
                AnimateInfo.ORIENTATION.RIGHT_TOP, scaleParam);

        this.bottomPanel.init(bmps.get(1), width, height);
        // The bottom panel always uses 3.0, whatever the aspect ratio.
        this.bottomPanel.adjustScaling(width, height / 2, bmps.get(1).getWidth(), bmps.get(1).getHeight(),
                AnimateInfo.ORIENTATION.BOTTOM, 3.0F);
    }

    @Override
    public void initWidget() {
        // The second argument grows with the enter delay: 1700, 2200 and 2700 are 1200 plus the
        // delays of 500, 1000 and 1500.
        this.leftPanel = new ActionLayer(totalTime, 1700, 0, 1200);
        this.leftPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).
                withBoundsCopy(0, -1, 0, 0).withDelay(500).withSpeed(-2.4f)));
        this.leftPanel.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withSpeed(-2.4f).build());
        this.leftPanel.setZView(-2.4f);

        this.topPanel = new ActionLayer(totalTime, 2200, 0, 1200);
        // The top panel ends its entry at the -0.1 bound, and its exit and stay action use that
        // same bound, so it holds the offset between entry and exit, while the left and right
        // panels end at 0.
        this.topPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(
                AnimateInfo.ORIENTATION.TOP).withDelay(1000).withBoundsCopy(0, -1, 0, -0.1f).withSpeed(-2.4f)));
        this.topPanel.setOutAnimation(new ActionBuilder(1200).withBoundsCopy(0, -0.1f, 0, -0.1f).withAnchor(1, 0).withSpeed(-2.4f).build());
        this.topPanel.setStayAction(new ActionBuilder(3000).withBoundsCopy(0, -0.1f, 0, -0.1f).withSpeed(-2.4f).build());
        this.topPanel.setZView(-2.4f);

        this.rightPanel = new ActionLayer(totalTime, 2700, 0, 1200);
        this.rightPanel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(
                AnimateInfo.ORIENTATION.TOP).withDelay(1500).withBoundsCopy(0, -1, 0, 0).withSpeed(-2.4f)));
        this.rightPanel.setZView(-2.4f);
        this.rightPanel.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withSpeed(-2.4f).build());

        // The extra true argument and zero speed set the bottom panel apart, and its entry has no
        // delay.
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
        this.topPanel.onDestroy();
        this.rightPanel.onDestroy();
        this.bottomPanel.onDestroy();
    }

}
