/*
 * Builds a slide transition from three child layers, a particle drawer and a cloud drawer, on top
 * of this action's own RIGHT-oriented entry and BOTTOM-oriented exit. The constructor sets the
 * action's and top layer's timing and creates both drawers. initWidget builds the bottom and fade
 * layers from totalTime. init binds bitmaps 0 to 4 and sizes the layers by screen shape. Each
 * drawWiget call draws the three layers and then both drawers, and unlike BabyCloudAction nothing
 * moves the fade layer's vertices during the stay phase.
 */
package app.theme.baby;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby3.particle.BabyThreeCloudDrawer;
import com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby3.particle.BabyThreeDrawer;

import java.util.List;

import particle.CloudDrawerConfig;
import stay.StayAction;

public class BabyDualCloudAction extends ActionLayer {
    /**
     * Null until initWidget runs; init, drawWiget and onDestroy all dereference it and fadeLayer,
     * so initWidget must run before them.
     */
    private ActionLayer bottomLayer;
    private BabyThreeCloudDrawer cloudDrawer;
    private ActionLayer fadeLayer;
    private BabyThreeDrawer particleDrawer;
    private ActionLayer topLayer;

    public BabyDualCloudAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        AnimateInfo.ORIENTATION outOrientation = AnimateInfo.ORIENTATION.BOTTOM;
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withOrientation(outOrientation));
        this.isNoZaxis = isNoZaxis;
        // Given the same enter and exit moves as this action, so the top bitmap slides with it.
        this.topLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        this.topLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.RIGHT)));
        this.topLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, 2.0f).withOrientation(outOrientation)));
        this.topLayer.setZView(0.0f);
        this.particleDrawer = new BabyThreeDrawer();
        this.cloudDrawer = new BabyThreeCloudDrawer(new CloudDrawerConfig(2));
    }

    @Override
    public void drawWiget() {
        this.topLayer.drawFrame();
        this.bottomLayer.drawFrame();
        this.fadeLayer.drawFrame();
        this.particleDrawer.onDrawFrame();
        this.cloudDrawer.onDrawFrame();
    }

    @Override
    public void init(Bitmap bmSrc, Bitmap bmDst, List<Bitmap> bitmaps, int screenW, int screenH) {
        super.init(bmSrc, bmDst, bitmaps, screenW, screenH);
        this.topLayer.init(bitmaps.get(0), screenW, screenH);
        this.pos = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
        this.topLayer.setVertex(this.pos);
        this.bottomLayer.init(bitmaps.get(1), screenW, screenH);
        // Both branches give 2, so the bottom bitmap is scaled 2 by 2 on any screen. Only its
        // horizontal offset varies: 0 in portrait, 0.3 when square and 0.4 in landscape.
        float scale = screenW < screenH ? 2.0f : 2;
        float offset = screenW < screenH ? 0.0f : screenW == screenH ? 0.3f : 0.4f;
        this.bottomLayer.adjustScaling(screenW, screenH, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), offset, 0.9f, scale, scale);
        this.fadeLayer.init(bitmaps.get(2), screenW, screenH);
        // Portrait sizes the fade layer against full width and half height, landscape and square
        // against half width and full height. 1080x1920 gives 1080x960, offset (0,0.85) and scale
        // 4 by 8. 1920x1080 gives 960x1080, (-0.5,0.8) and 6 by 3.
        int xScale = screenW < screenH ? 1 : 2;
        int yScale = screenW < screenH ? 2 : 1;
        float offsetX = screenW >= screenH ? -0.5f : 0.0f;
        float scale2 = screenW < screenH ? 0.85f : 0.8f;
        float scale3 = screenW < screenH ? 4.0f : 6.0f;
        this.fadeLayer.adjustScaling(screenW / xScale, screenH / yScale, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), offsetX, scale2, scale3, screenW < screenH ? 8.0f : 3.0f);
        // Bitmaps are read by index up to 4, so the list needs at least five entries.
        this.particleDrawer.init(bitmaps.get(3));
        this.cloudDrawer.init(bitmaps.get(4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.bottomLayer.onDestroy();
        this.fadeLayer.onDestroy();
        this.topLayer.onDestroy();
        this.particleDrawer.onDestroy();
        this.cloudDrawer.onDestroy();
    }

    @Override
    public void initWidget() {
        // Durations derive from totalTime: the bottom layer runs 1200 shorter and the fade layer
        // 2500 shorter, so 6000 gives 4800 and 3500.
        this.bottomLayer = new ActionLayer(this.totalTime - 1200, 1200, 2500, 1200, true);
        this.bottomLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withDelay(500).withVisible(true)));
        this.bottomLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        this.bottomLayer.setZView(-0.0f);
        this.fadeLayer = new ActionLayer(this.totalTime - 2500, 1200, 2500, 1200, true);
        this.fadeLayer.setEnterAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withBoundsCopy(-1.0f, 0.0f, 0.0f, 0.0f).build());
        this.fadeLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        this.fadeLayer.setZView(-0.0f);
    }
}
