/*
 * Builds a transition layer with two child layers fed from different bitmaps: the first entry goes
 * into a thin band whose enter animation is wrapped in a DelayedMoveAnimation with bottom
 * orientation, and the second into an anchored, scaled picture. The parent's own enter animation
 * uses speed 0. init must run before drawWiget, and the bitmaps list needs at least two entries
 * because index 1 is read.
 */
package app.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

import stay.StayAction;

public class DualSlideAction extends ActionLayer {

    private ActionLayer leftDrawer;
    private ActionLayer rightDrawer;

    public DualSlideAction(int totalTime, boolean isNoZaxis, int clipStart, int duration) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        this.enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).withSpeed(0.0f).build();
        this.isNoZaxis = isNoZaxis;
        this.leftDrawer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        this.leftDrawer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true).withOrientation(ORIENTATION.BOTTOM).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f)));
        this.rightDrawer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        this.rightDrawer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(0.0f, 1.0f).build());
    }

    @Override
    public void drawWiget() {
        this.leftDrawer.drawFrame();
        this.rightDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int START, int duration) {
        super.init(bitmap1, bitmap2, bitmaps, START, duration);
        this.leftDrawer.init(bitmaps.get(0), START, duration);
        // Four x,y pairs spanning x from -1 to 1 and y from 0.7 to 1 give the left child a band
        // along the top of that range.
        this.leftDrawer.setVertex(new float[]{-1.0f, 1.0f, -1.0f, 0.7f, 1.0f, 1.0f, 1.0f, 0.7f});
        // Larger scale when the first dimension is smaller than the second
        float scale = (float) (START < duration ? 5 : 4);
        // Reads index 1, so a list with fewer than two bitmaps throws here.
        this.rightDrawer.init(bitmaps.get(1), START, duration);
        // The same scale goes to both scale arguments, with the offset fixed at (0, 0.85).
        this.rightDrawer.adjustScaling(START, duration, bitmaps.get(1).getWidth(), bitmaps.get(1).getHeight(), 0.0f, 0.85f, scale, scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.leftDrawer.onDestroy();
        this.rightDrawer.onDestroy();
    }
}
