/*
 * Builds a transition layer that draws one child layer anchored at (0, 1) with the first bitmap,
 * positioned with this layer's own vertex array. The child gets its bitmap only in init, so init
 * must come before drawWiget.
 */
package app.transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class PlainDrawAction extends ActionLayer {

    private ActionLayer drawer;

    public PlainDrawAction(int totalTime, boolean isNoZaxis, int clipStart, int duration) {
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1.0f);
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
        // Placed after super.init so the child reads pos as super.init leaves it.
        this.drawer.setVertex(this.pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.drawer.onDestroy();
    }
}
