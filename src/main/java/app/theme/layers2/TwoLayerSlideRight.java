/*
 * Draws two child layers as one timed unit with timing 1200 enter, 2500 stay and 1200 out. The
 * parent and the first child slide in from the right and leave toward the bottom. The second child
 * gets a speed-0 enter from bounds offset -1. init binds textures 0 and 1 and positions the second
 * child by frame aspect.
 */
package app.theme.layers2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class TwoLayerSlideRight extends ActionLayer {

    private ActionLayer firstLayer;

    private ActionLayer secondLayer;

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
    }

    public TwoLayerSlideRight(int totalTime, boolean isNoZaxis, int frameWidth, int frameHeight) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1, 0.1f, 1);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.RIGHT)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, 2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        firstLayer.setZView(0);
        secondLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondLayer.setZView(0);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(-1, 0, 0, 0).build());
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap1, List<Bitmap> textureList, int frameWidth, int frameHeight) {
        super.init(bitmap, bitmap1, textureList, frameWidth, frameHeight);
        firstLayer.init(textureList.get(0), frameWidth, frameHeight);
        // Uses the pos left by super.init before it is reassigned. The new arrays below do not
        // change the one passed here.
        firstLayer.setVertex(pos);
        secondLayer.init(textureList.get(1), frameWidth, frameHeight);
        if (frameWidth == frameHeight) {
            pos = new float[]{-0.5F, 0.9F, -0.5F, 0.8F,
                    0.5F, 0.9F, 0.5F, 0.8F};
        } else if (frameWidth < frameHeight) {
            pos = new float[]{-0.3F, 0.9F, -0.3F, 0.85F,
                    0.9F, 0.9F, 0.9F, 0.85F};
        } else {
            pos = new float[]{-0.3F, 0.84F, -0.3F, 0.74F,
                    0.3F, 0.84F, 0.3F, 0.74F};
        }
        secondLayer.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        // Children are released after the parent, in creation order.
        secondLayer.onDestroy();
    }
}
