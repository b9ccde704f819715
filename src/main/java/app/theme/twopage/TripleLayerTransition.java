/*
 * Builds a three-picture transition. A main layer moves with the outer layer, and two accent
 * layers are pinned near opposite corners. The constructor creates all inner layers from the given
 * duration. init loads bitmaps 0, 1 and 2 into the main, left and right layers and sizes the
 * accent layers by orientation. drawWiget draws them in a fixed order, and onDestroy releases all
 * three.
 */
package app.theme.twopage;

import android.graphics.Bitmap;

import stay.StayAction;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;

import java.util.List;

public class TripleLayerTransition extends ActionLayer {

    private ActionLayer mainLayer;
    private ActionLayer leftSparkLayer;
    private ActionLayer rightSparkLayer;

    public TripleLayerTransition(int duration, boolean noZAxis) {
        super(duration, 1200, 2500, 1200);
        // The hold uses 3f as its third value, where the dual-layer transitions use 1f.
        this.stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, -2f, 0, 0)
                .withOrientation(ORIENTATION.TOP));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, -2f, 0)
                .withOrientation(ORIENTATION.LEFT));

        this.isNoZaxis = noZAxis;

        // The main layer copies the outer enter (TOP, -2f in the second bounds slot) and out
        // (LEFT, -2f in the third slot).
        mainLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        mainLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2f, 0, 0).withOrientation(ORIENTATION.TOP)));
        mainLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, -2f, 0).withOrientation(ORIENTATION.LEFT)));

        // The accent layers pass 0 as their third timing value, where the main layer passes 2500.
        // The left layer's enter starts at (-1, 1).
        leftSparkLayer = new ActionLayer(duration, 1200, 0, 1200, true);
        leftSparkLayer.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f).withVisible(true).withStartX(-1).withStartY(1).build());
        leftSparkLayer.setOutAnimation(new ActionBuilder(1200).withAnchor(1,0).withVisible(true).build());

        // The right layer mirrors the left one: its enter starts at (1, -1), the opposite corner.
        rightSparkLayer = new ActionLayer(duration, 1200, 0, 1200, true);
        rightSparkLayer.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f).withVisible(true).withStartX(1).withStartY(-1).build());
        rightSparkLayer.setOutAnimation(new ActionBuilder(1200).withAnchor(1,0).withVisible(true).build());
    }

    @Override
    public void drawWiget() {
        // The right accent is drawn before the left, so the left one is painted last.
        mainLayer.drawFrame();
        rightSparkLayer.drawFrame();
        leftSparkLayer.drawFrame();
    }

    @Override
    public void init(Bitmap p1, Bitmap p2, List<Bitmap> p3, int width, int height) {
        // p3 must hold at least three bitmaps, one each for the main, left and right layers;
        // otherwise get(2) throws IndexOutOfBoundsException.
        super.init(p1, p2, p3, width, height);
        mainLayer.init(p3.get(0), width, height);
        mainLayer.setVertex(pos);
        leftSparkLayer.init(p3.get(1), width, height);
        // The left accent is fitted with LEFT_BOTTOM orientation from its own pixel size and the
        // (0, 0.8) values.
        leftSparkLayer.adjustScalingWithOrientation(width, height, p3.get(1).getWidth(), p3.get(1).getHeight(), ORIENTATION.LEFT_BOTTOM, 0f, 0.8f);
        rightSparkLayer.init(p3.get(2), width, height);
        // The right accent uses RIGHT_TOP orientation, matching its opposite starting corner.
        rightSparkLayer.adjustScalingWithOrientation(width, height, p3.get(2).getWidth(), p3.get(2).getHeight(), ORIENTATION.RIGHT_TOP, 0f, 0.8f);
    }

    @Override
    public void onDestroy() {
        // The superclass is released first, then all three inner layers.
        super.onDestroy();
        mainLayer.onDestroy();
        leftSparkLayer.onDestroy();
        rightSparkLayer.onDestroy();
    }
}
