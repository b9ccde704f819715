/*
 * Shows a main image together with two extra images taken from the option bitmaps. The outer layer
 * and leftAction both drop in from the top and leave to the left. rightAction has no stay phase:
 * it slides in from the right and leaves with its own anchor. drawWiget draws the two inner
 * layers, and init needs both option bitmaps before drawing.
 */
package theme.action;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo.ORIENTATION;
import stay.StayAction;

import java.util.List;

public class SplitSlideAction extends ActionLayer {
    private ActionLayer leftAction;
    private ActionLayer rightAction;

    public SplitSlideAction(int duration, boolean isNoZaxis) {
        // Sets the outer timing: 1200 ms enter, 2500 ms stay and 1200 ms out.
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, -2f, 0, 0)
                .withOrientation(ORIENTATION.TOP));

        outAnimation = new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2f, 0)
                .withOrientation(ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;

        // Uses the same timing and motion as the outer layer, so the first extra image moves
        // together with the main one.
        leftAction = new ActionLayer(duration, 1200, 2500, 1200, true);

        leftAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, -2f, 0, 0).withVisible(true)
                .withOrientation(ORIENTATION.TOP)));

        leftAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200)
                .withBoundsCopy(0, 0, 2f, 0).withVisible(true)
                .withOrientation(ORIENTATION.LEFT)));


        // The stay length is 0, so this layer goes straight from its enter motion to its out
        // motion.
        rightAction = new ActionLayer(duration, 1200, 0, 1200, true);
        rightAction.setEnterAnimation(new ActionBuilder(1200)
                .withVisible(true)
                .withBoundsCopy(1f, 0, 0, 0)
                .withOrientation(ORIENTATION.RIGHT).build());

        rightAction.setOutAnimation(new ActionBuilder(1200).withVisible(true)
                .withBoundsCopy(0, 0, -1.5f, 0).withAnchor(1f, 0)
                .withOrientation(ORIENTATION.LEFT).build());

    }

    @Override
    public void drawFrame() {
        super.drawFrame();
    }

    @Override
    public void drawWiget() {
        // The right layer is drawn after the left one, so it appears on top where they overlap.
        leftAction.drawFrame();
        rightAction.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> optionBitmaps, int width, int height) {
        super.init(bitmap, bitmap2, optionBitmaps, width, height);
        leftAction.init(optionBitmaps.get(0), width, height);
        // Copies the base layer's vertex positions, so the left image covers the same area as the
        // main image.
        leftAction.setVertex(pos);
        rightAction.init(optionBitmaps.get(1), width, height);
        float startY = width < height ? 0.75f : 0.6f;
        // Scales the second extra image by 1.5, shifted to x -0.4. Portrait surfaces use a lower
        // startY of 0.75; landscape or square ones use 0.6. The returned vertices are not kept.
        rightAction.adjustScaling(width, height,
                optionBitmaps.get(1).getWidth(), optionBitmaps.get(1).getHeight(), -0.4f, startY, 1.5f, 1.5f);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        leftAction.onDestroy();
        rightAction.onDestroy();
    }

}
