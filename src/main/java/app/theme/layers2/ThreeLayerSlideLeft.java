/*
 * Draws three child layers as one timed unit, all sharing the timing totalTime, 1200 enter, 2500
 * stay and 1200 out. The constructor gives the parent and the first child a slide in from the left
 * and out to the bottom. The other two children get an enter built with speed 0. init must run
 * before drawWiget: it binds children to textures 0, 1 and 2, so the list needs at least three,
 * and places each child by frame aspect.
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

public class ThreeLayerSlideLeft extends ActionLayer {

    private ActionLayer firstLayer;

    private ActionLayer secondLayer;

    private ActionLayer thirdLayer;

    /**
     * Children draw in fixed order: first, second, third.
     */
    @Override
    public void drawWiget() {
        firstLayer.drawFrame();
        secondLayer.drawFrame();
        thirdLayer.drawFrame();
    }

    public ThreeLayerSlideLeft(int totalTime, boolean isNoZaxis, int frameWidth, int frameHeight) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1, 0.1f, 1);
        // The parent enter moves from bounds offset -2 on the first axis, and the exit goes to -2
        // on the fourth.
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1,1));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
        firstLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        firstLayer.setZView(0);
        secondLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondLayer.setZView(0);
        // Speed 0 with visible true gives this child an enter that does not advance.
        secondLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, -1, 0, 0).build());
        thirdLayer = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        thirdLayer.setZView(0);
        thirdLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, -1, 0, 0).build());

    }


    @Override
    public void init(Bitmap bitmap, Bitmap bitmap1, List<Bitmap> texture, int frameWidth, int frameHeight) {
        super.init(bitmap, bitmap1, texture, frameWidth, frameHeight);
        firstLayer.init(texture.get(0), frameWidth, frameHeight);
        // This must come before pos is reassigned below, so the first layer gets the rectangle
        // left by super.init. Each later branch allocates a new array and never changes the one
        // already passed.
        firstLayer.setVertex(pos);
        secondLayer.init(texture.get(1), frameWidth, frameHeight);
        // The three branches cover square, portrait (width < height) and landscape frames. Each
        // array holds four x,y corners; for the square case x spans -0.07..0.07 and y spans
        // 0.65..0.78.
        if (frameWidth == frameHeight) {
            pos = new float[]{-0.07F, 0.78F, -0.07F, 0.65F,
                    0.07F, 0.78F, 0.07F, 0.65F};
        } else if (frameWidth < frameHeight) {
            pos = new float[]{-0.07F, 0.9F, -0.07F, 0.8F,
                    0.07F, 0.9F, 0.07F, 0.8F};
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
            pos = new float[]{-0.4F, 0.97F, -0.4F, 0.92F,
                    0.4F, 0.97F, 0.4F, 0.92F};
        } else {
            pos = new float[]{-0.25F, 0.84F, -0.25F, 0.74F,
                    0.25F, 0.84F, 0.25F, 0.74F};
        }
        // After init returns, pos holds the third layer's rectangle.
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
