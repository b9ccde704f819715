/*
 * Builds a transition layer that, besides its own stay and crop-in enter animations, owns two
 * child layers showing the same first bitmap from the list. The children enter from opposite
 * corners over 800 and are placed at mirrored offsets. init must run before drawWiget, since the
 * children only get their bitmap and scaling there, and onDestroy releases this layer before both
 * children.
 */
package app.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class CrossFlipAction extends ActionLayer {

    private ActionLayer leftDrawer;
    /**
     * Both children get this layer's totalTime, so their timing runs on the same clip length.
     */
    private ActionLayer rightDrawer;

    public CrossFlipAction(int totalTime, boolean isNoZaxis, int clipStart, int duration) {
        super(totalTime, 1200, 2500, 1200, true);
        this.stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        this.enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        this.leftDrawer = new ActionLayer(totalTime, 800, 2500, 1200, true);
        this.leftDrawer.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(1.0f).withStartY(-1.0f).build());
        this.rightDrawer = new ActionLayer(totalTime, 800, 2500, 1200, true);
        this.rightDrawer.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(-1.0f).withStartY(1.0f).build());
    }

    @Override
    public void drawWiget() {
        this.leftDrawer.drawFrame();
        this.rightDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int START, int duration) {
        super.init(bitmap1, bitmap2, bitmaps, START, duration);
        // bitmaps must hold at least one entry; both children read index 0, so get(0) throws on an
        // empty list.
        this.leftDrawer.init(bitmaps.get(0), START, duration);
        this.leftDrawer.adjustScaling(START, duration, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.9f, -0.9f, 1.5f, 1.5f);
        this.rightDrawer.init(bitmaps.get(0), START, duration);
        // Offsets (-0.9, 0.9) mirror the left child's (0.9, -0.9), just as the start points (-1,
        // 1) and (1, -1) set in the constructor mirror each other.
        this.rightDrawer.adjustScaling(START, duration, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), -0.9f, 0.9f, 1.5f, 1.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.leftDrawer.onDestroy();
        this.rightDrawer.onDestroy();
    }
}
