/*
 * Builds one theme scene from five child ActionLayers stacked over this layer's own stay and crop
 * enter animations. The constructor fixes each child's timing and enter animation. init binds the
 * children to the first five alive bitmaps and places them, drawWiget draws them on each frame,
 * and onDestroy releases them after the parent. init must run before any drawing, because the
 * children get their bitmaps and placement only there.
 */
package app.transition6;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class LayeredCompositeTransition extends ActionLayer {
    /**
     * Each child shows one alive bitmap: layerN takes index N-1.
     */
    private ActionLayer layer1, layer2, layer3, layer4, layer5;

    public LayeredCompositeTransition(int durationMs, boolean isNoZaxis, int screenW, int screenH) {
        super(durationMs, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, 0.2f, 1.2f);
        enterAnimation = new ActionBuilder(1200)
                .withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        layer1 = new ActionLayer(durationMs, 1200, 2500, 1200, true);
        layer1.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withSpeed(0)
                .withAnchor(0, 1f)
                .build());
        layer1.setZView(0);

        // The second argument, 1700, is the 1200 ms enter plus the 500 ms delay below. layer3
        // follows the same rule, 2200 for its 1000 ms delay, so a changed delay needs the matching
        // sum here.
        layer2 = new ActionLayer(durationMs, 1700, 2500, 1200, true);
        layer2.setZView(0);
        layer2.setEnterAnimation(new ActionBuilder(1200)
                .withDelay(500)
                .withVisible(true)
                .withSpeed(0f)
                .withAnchor(0, 1f)
                .build());

        layer3 = new ActionLayer(durationMs, 2200, 0, 1200, true);
        layer3.setEnterAnimation(new ActionBuilder(1200)
                .withDelay(1000)
                .withVisible(true)
                .withSpeed(0f)
                .withAnchor(0, 1f)
                .build());

        layer4 = new ActionLayer(durationMs, 1200, 0, 1200, true);
        // This MoveAnimation is also stored in this layer's own enterAnimation, replacing the crop
        // animation built above, so both layers hold one instance.
        layer4.setEnterAnimation(enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(2, 0, 0, 0)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT)));

        layer5 = new ActionLayer(durationMs, 1200, 0, 1200, true);
    }

    @Override
    public void drawWiget() {
        // layer5 is drawn first, then layers 1 to 4 in order, so layer4 with its move-in comes
        // last.
        layer5.drawFrame();
        layer1.drawFrame();
        layer2.drawFrame();
        layer3.drawFrame();
        layer4.drawFrame();
    }

    @Override
    public void init(Bitmap currentBitmap, Bitmap nextBitmap, List<Bitmap> aliveBiamps, int sceneW, int sceneH) {
        // aliveBiamps needs at least five entries; with fewer, one of the get calls below throws
        // IndexOutOfBoundsException.
        super.init(currentBitmap, nextBitmap, aliveBiamps, sceneW, sceneH);

        float rate = sceneW < sceneH ? 4f : 4;

        layer1.init(aliveBiamps.get(0), sceneW, sceneH);
        // The two offsets place each picture differently; layers 1 to 3 use scale 4 and layer4
        // uses 3.
        layer1.adjustScaling(sceneW, sceneH, aliveBiamps.get(0).getWidth(), aliveBiamps.get(0).getHeight(),
                -0.4f, 0.6f, rate, rate);

        layer2.init(aliveBiamps.get(1), sceneW, sceneH);
        layer2.adjustScaling(sceneW, sceneH, aliveBiamps.get(1).getWidth(), aliveBiamps.get(1).getHeight(),
                -0.8f, -0.2f, rate, rate);

        layer3.init(aliveBiamps.get(2), sceneW, sceneH);
        layer3.adjustScaling(sceneW, sceneH, aliveBiamps.get(2).getWidth(), aliveBiamps.get(2).getHeight(),
                -0.7f, -0.7f, rate, rate);

        rate = sceneW < sceneH ? 3f : 3;
        layer4.init(aliveBiamps.get(3), sceneW, sceneH);
        layer4.adjustScaling(sceneW, sceneH, aliveBiamps.get(3).getWidth(), aliveBiamps.get(3).getHeight(),
                0.6f, 0.8f, rate, rate);

        layer5.init(aliveBiamps.get(4), sceneW, sceneH);
        // layer5 takes this layer's pos as its vertices, so it covers the parent's area instead of
        // being placed by adjustScaling.
        layer5.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        layer1.onDestroy();
        layer2.onDestroy();
        layer3.onDestroy();
        layer4.onDestroy();
        layer5.onDestroy();
    }
}
