/*
 * Shows the first alive bitmap as an inner layer on top of this layer. This layer enters with a
 * top-left crop animation at speed 0 and then holds with the given stay settings. The inner layer
 * is placed at the parent's pos, and init must run before any drawing. drawWiget draws the parent
 * and then the inner layer, and onDestroy releases both.
 */
package app.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import stay.StayAction;

import java.util.List;

public class ScaleUpTransition extends ActionLayer {
    private ActionLayer innerAction;

    public ScaleUpTransition(int durationMs, boolean isNoZaxis, int screenW, int screenH) {
        super(durationMs, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true).withSpeed(0)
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
