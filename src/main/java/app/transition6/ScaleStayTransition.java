/*
 * Shows the first alive bitmap as an inner layer over this layer, placed at the parent's pos. The
 * construction sets timing and the stay animation, and init binds the bitmap. drawWiget draws the
 * parent and then the inner layer, and onDestroy releases both.
 */
package app.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class ScaleStayTransition extends ActionLayer {
    private ActionLayer innerAction;

    public ScaleStayTransition(int durationMs, boolean isNoZaxis, int screenW, int screenH) {
        super(durationMs, 1200, 2500, 1200);
        // This differs from ScaleUpTransition in its stay settings and in keeping the default
        // enter animation.
        stayAction = new StayAction(2500, true, 2f, 0.2f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);
        innerAction = new ActionLayer(durationMs, 1200, 2500, 1200, true);
        innerAction.setEnterAnimation(new ActionBuilder(1200)
                .withAnchor(0, 1f)
                .withVisible(true)
                .build());
        innerAction.setZView(0);
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        innerAction.drawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap nextBitmap, List<Bitmap> aliveBiamps, int sceneW, int sceneH) {
        super.init(currentBitmap, nextBitmap, aliveBiamps, sceneW, sceneH);
        // aliveBiamps must hold at least one bitmap, or get(0) throws.
        innerAction.init(aliveBiamps.get(0), sceneW, sceneH);
        innerAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
    }

}
