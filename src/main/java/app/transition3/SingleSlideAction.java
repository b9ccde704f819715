/*
 * Builds a transition layer with its own crop-in enter animation that draws one child layer
 * anchored at (0, 1) with the first bitmap and this layer's vertex array. It matches the plain
 * variant except for the five-argument parent constructor, the stay settings and the enter
 * animation. init must precede drawWiget.
 */
package app.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SingleSlideAction extends ActionLayer {

    private ActionLayer drawer;

    public SingleSlideAction(int totalTime, boolean isNoZaxis, int clipStart, int duration) {
        super(totalTime, 1200, 2500, 1200, true);
        this.stayAction = new StayAction(2500, false, 1.0f, 0.2f, 1.2f);
        this.enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;
        this.drawer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        this.drawer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(0.0f, 1.0f).build());
    }

    @Override
    public void drawWiget() {
        this.drawer.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap1, Bitmap bitmap2, List<Bitmap> bitmaps, int START, int duration) {
        super.init(bitmap1, bitmap2, bitmaps, START, duration);
        // Throws on an empty bitmaps list.
        this.drawer.init(bitmaps.get(0), START, duration);
        // Kept after super.init so the child sees pos as the parent's init leaves it.
        this.drawer.setVertex(this.pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.drawer.onDestroy();
    }
}
