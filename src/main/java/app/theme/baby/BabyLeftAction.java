/*
 * Builds a slide transition whose own content enters LEFT-oriented, cropped from the top-left, and
 * leaves BOTTOM-oriented. A full-screen top layer, a bottom layer, a fade layer and a particle
 * drawer run alongside it. The constructor sets each layer's timing and animations, and init binds
 * bitmaps 0 to 3 and sizes the bottom and fade layers by screen shape. drawWiget runs the base
 * drawing before the children, and onDestroy releases all of them.
 */
package app.theme.baby;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import com.prisario.mediasdk.module.opengl.theme.themecontent.baby.baby3.particle.BabyThreeDrawer;

import java.util.List;

import stay.StayAction;

public class BabyLeftAction extends ActionLayer {
    private ActionLayer bottomLayer;
    private ActionLayer fadeLayer;
    private BabyThreeDrawer particleDrawer;
    private ActionLayer topLayer;

    public BabyLeftAction(int totalTime, boolean isNoZaxis, int screenW, int screenH) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 1.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.0f, 1.0f));
        AnimateInfo.ORIENTATION outOrientation = AnimateInfo.ORIENTATION.BOTTOM;
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, -2.0f).withOrientation(outOrientation));
        this.isNoZaxis = isNoZaxis;
        // Mirrors this action's enter and exit moves but without the top-left crop.
        this.topLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        this.topLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        this.topLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, -2.0f).withOrientation(outOrientation)));
        this.topLayer.setZView(0.0f);
        int bottomAnimTime = totalTime - 1200;
        // Runs 1200 shorter than the action. Its entry is a DelayedMoveAnimation with
        // withDelay(500), oriented like the exit.
        this.bottomLayer = new ActionLayer(bottomAnimTime, 1700, 2500, 1200, true);
        this.bottomLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(outOrientation).withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f).withDelay(500).withVisible(true)));
        this.bottomLayer.setZView(0.0f);
        this.bottomLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        // Built with 0 as its third timing value, where the other layers pass 2500.
        this.fadeLayer = new ActionLayer(bottomAnimTime, 1200, 0, 1200, true);
        this.fadeLayer.setEnterAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).build());
        this.fadeLayer.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        this.fadeLayer.setZView(-0.0f);
        this.particleDrawer = new BabyThreeDrawer();
    }

    @Override
    public void drawWiget() {
        // Unlike the cloud actions, the base drawing runs before the child layers and particles.
        super.drawWiget();
        this.topLayer.drawFrame();
        this.bottomLayer.drawFrame();
        this.fadeLayer.drawFrame();
        this.particleDrawer.onDrawFrame();
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
    }

    @Override
    public void init(Bitmap bmSrc, Bitmap bmDst, List<Bitmap> bitmaps, int screenW, int screenH) {
        super.init(bmSrc, bmDst, bitmaps, screenW, screenH);
        this.topLayer.init(bitmaps.get(0), screenW, screenH);
        this.pos = new float[]{-1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f, -1.0f};
        this.topLayer.setVertex(this.pos);
        this.bottomLayer.init(bitmaps.get(1), screenW, screenH);
        // Portrait 1.5, square 1.8, landscape 2.0; e.g. 1920x1080 scales the bottom bitmap 2 by 2
        // at vertical offset -0.8.
        float scale = 1.5f;
        if (screenW < screenH) {
            scale = 1.5f;
        } else if (screenW == screenH) {
            scale = 1.8f;
        } else if (screenW > screenH) {
            scale = 2.0f;
        }
        this.bottomLayer.adjustScaling(screenW, screenH, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0.0f, -0.8f, scale, scale);
        // The fade layer is sized against the full screen, not a halved one, and scales 3 by 3 in
        // portrait and 4 by 4 otherwise, at vertical offset 0.85.
        float scale2 = screenW < screenH ? 3.0f : 4;
        this.fadeLayer.init(bitmaps.get(2), screenW, screenH);
        this.fadeLayer.adjustScaling(screenW, screenH, bitmaps.get(2).getWidth(), bitmaps.get(2).getHeight(), -0.0f, 0.85f, scale2, scale2);
        // Bitmaps 0 to 3 are read by index, so the list needs at least four entries.
        this.particleDrawer.init(bitmaps.get(3));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.bottomLayer.onDestroy();
        this.fadeLayer.onDestroy();
        this.topLayer.onDestroy();
        this.particleDrawer.onDestroy();
    }
}
