/*
 * Shows the first alive bitmap as an inner layer over this layer, placed at the parent's pos. This
 * layer holds with fixed stay settings and leaves through a top-left crop out animation. init
 * binds the bitmap and must run before any drawing. drawWiget draws the parent and then the inner
 * layer, and onDestroy releases both.
 */
package app.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class ZoomOutTransition extends ActionLayer {
    private ActionLayer innerAction;

    public ZoomOutTransition(int durationMs, boolean isNoZaxis, int screenW, int screenH) {
        super(durationMs, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.2f, 1f);
        // Unlike its siblings, this sets outAnimation rather than enterAnimation, so the crop
        // belongs to the leaving phase.
        outAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .build();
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
        innerAction.init(aliveBiamps.get(0), sceneW, sceneH);
        innerAction.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        innerAction.onDestroy();
    }

}
