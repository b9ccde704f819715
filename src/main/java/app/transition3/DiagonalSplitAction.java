/*
 * Builds a transition layer that draws two child layers holding the same first bitmap, starting
 * from opposite ends of one diagonal. Unlike the cross variant it sets no enter animation of its
 * own and uses the four-argument parent constructor. The children get their bitmap and placement
 * only in init, so init must run before drawWiget.
 */
package app.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class DiagonalSplitAction extends ActionLayer {

    private ActionLayer firstDrawer;
    private ActionLayer secondDrawer;

    public DiagonalSplitAction(int totalTime, boolean isNoZaxis, int clipStart, int duration) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
        this.isNoZaxis = isNoZaxis;
        this.firstDrawer = new ActionLayer(totalTime, 800, 2500, 1200, true);
        // The first child starts at (-1, -1) and the second at (1, 1), the two ends of the same
        // diagonal.
        this.firstDrawer.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(-1.0f).withStartY(-1.0f).build());
        this.secondDrawer = new ActionLayer(totalTime, 800, 2500, 1200, true);
        this.secondDrawer.setEnterAnimation(new ActionBuilder(800).withVisible(true).withCropTopLeft(0.01f, 1.0f).withStartX(1.0f).withStartY(1.0f).build());
    }

    @Override
    public void drawWiget() {
        this.firstDrawer.drawFrame();
        this.secondDrawer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int START, int duration) {
        super.init(bitmap1, bitmap2, bitmaps, START, duration);
        // Throws on an empty bitmaps list, as both children read index 0.
        this.firstDrawer.init(bitmaps.get(0), START, duration);
        this.firstDrawer.adjustScaling(START, duration, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), -0.9f, -0.9f, 1.5f, 1.5f);
        this.secondDrawer.init(bitmaps.get(0), START, duration);
        // Offset (0.9, 0.9) lies on the same side as this child's start (1, 1); the first child's
        // offset and start are both negative.
        this.secondDrawer.adjustScaling(START, duration, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0.9f, 0.9f, 1.5f, 1.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.firstDrawer.onDestroy();
        // Children are released after the parent layer, in the order they were created.
        this.secondDrawer.onDestroy();
    }
}
