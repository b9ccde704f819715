/*
 * Draws three child layers as one timed unit with timing 1200 enter, 2500 stay and 1200 out. The
 * parent and the first child slide in from the top and leave to the left. The second and third
 * children get speed-0 enters with bounds offsets -1 and 2. init binds the children to textures 0,
 * 1 and 2, so the list needs at least three. It then places each child by frame aspect, putting
 * the small rectangles near the bottom in portrait frames.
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

public class ThreeLayerSlideUp extends ActionLayer {

    private ActionLayer firstLayer;

    private ActionLayer secondLayer;

    private ActionLayer thirdLayer;

    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    public ThreeLayerSlideUp(int totalTime, boolean isNoZaxis, int frameWidth, int frameHeight) {
        super(totalTime, 1200, 2500, 1200);
        // The third argument is 3 here, where the left-sliding variant passes 1.
        stayAction = new StayAction(2500, true, 3, 0.1f, 1);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2f, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2f, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setZView(0);
        secondLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondLayer.setZView(0);
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(-1, 0, 0, 0).build());
        thirdLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdLayer.setZView(0);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(2, 0, 0, 0).build());

    }


    @Override
    public void init(Bitmap bitmap, Bitmap bitmap1, List<Bitmap> texture, int frameWidth, int frameHeight) {
        super.init(bitmap, bitmap1, texture, frameWidth, frameHeight);
        firstLayer.init(texture.get(0), frameWidth, frameHeight);
        // pos still holds the rectangle from super.init at this point, so this call must stay
        // ahead of the reassignments below.
        firstLayer.setVertex(pos);
        secondLayer.init(texture.get(1), frameWidth, frameHeight);
        if (frameWidth == frameHeight) {
            pos = new float[]{-0.07F, 0.78F, -0.07F, 0.65F,
                    0.07F, 0.78F, 0.07F, 0.65F};
        } else if (frameWidth < frameHeight) {
            pos = new float[]{-0.07F, -0.87F, -0.07F, -0.97F,
                    0.07F, -0.87F, 0.07F, -0.97F};
        } else {
            pos = new float[]{-0.05F, 0.7F, -0.05F, 0.55F,
                    0.05F, 0.7F, 0.05F, 0.55F};
        }
        secondLayer.setVertex(pos);

        thirdLayer.init(texture.get(2), frameWidth, frameHeight);
        if (frameWidth == frameHeight) {
            pos = new float[]{-0.4F, 0.88F, -0.4F, 0.8F,
                    0.4F, 0.88F, 0.4F, 0.8F};
        } else if (frameWidth < frameHeight) {
            pos = new float[]{-0.4F, -0.8F, -0.4F, -0.85F,
                    0.4F, -0.8F, 0.4F, -0.85F};
        } else {
            pos = new float[]{-0.25F, 0.84F, -0.25F, 0.74F,
                    0.25F, 0.84F, 0.25F, 0.74F};
        }
        thirdLayer.setVertex(pos);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        firstLayer.onDestroy();
        secondLayer.onDestroy();
        thirdLayer.onDestroy();
    }
}
