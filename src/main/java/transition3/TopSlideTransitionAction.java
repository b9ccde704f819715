/*
 * Builds the same front and back layer arrangement as the other transitions here. The back layer's
 * entrance is wrapped in a DelayedMoveAnimation with TOP orientation and a bounds copy from (0,
 * -1) after a 500 delay. init picks scaling intervals and offsets by frame shape and loads the
 * first two bitmaps; drawWiget draws front then back, and onDestroy releases all three layers.
 */
package transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class TopSlideTransitionAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public TopSlideTransitionAction(int duration, boolean isNoZaxis,
            int superSampleWidth, int superSampleHeight) {
        super(duration, 1200, duration - 1200, 1200);
        stayAction = new StayAction(stayTime, true, 1f, 0.1f, 1);
        this.isNoZaxis = isNoZaxis;
        frontLayer = new ActionLayer(duration, 1200, stayTime, 1200, true);
        frontLayer.setZView(0);
        // The 1700 second argument is 1200 plus the 500 delay set on the enter animation.
        backLayer = new ActionLayer(duration - 1200, 1200 + 500, 0, 1200, true);
        // The builder is handed to DelayedMoveAnimation unbuilt, unlike the other animations here,
        // which call build() first.
        backLayer.setEnterAnimation(new DelayedMoveAnimation(
                new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0, -1, 0, 0).withDelay(500).withVisible(true)));
        backLayer.setZView(0);
        backLayer.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0).build());
    }

    @Override
    public void drawFrame() {
        super.drawFrame();
    }

    @Override
    public void drawWiget() {
        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap last, Bitmap current, List<Bitmap> bitmaps, int superSampleWidth,
            int superSampleHeight) {
        super.init(last, current, bitmaps, superSampleWidth, superSampleHeight);
        frontLayer.init(bitmaps.get(0), superSampleWidth, superSampleHeight);
        frontLayer.setVertex(pos);
        float xInterval = (superSampleWidth == superSampleHeight) ? 3 : (superSampleWidth < superSampleHeight) ?
                3 :
                4;
        float yInterval = (superSampleWidth == superSampleHeight) ? 3 : (superSampleWidth < superSampleHeight) ?
                3 :
                4;
        // Square frames get 0.74 here, against 0.72 in FadeTransitionAction; 1080x1920 yields
        // intervals of 3 and offsets of 0.69 and 0.75.
        float offsetX = (superSampleWidth == superSampleHeight) ? 0.74f : (superSampleWidth < superSampleHeight) ?
                0.69f :
                0.86f;
        float offsetY = (superSampleWidth == superSampleHeight) ? 0.68f : (superSampleWidth < superSampleHeight) ?
                0.75f :
                0.73f;
        // Requires at least two bitmaps, since the second one's pixel size feeds adjustScaling.
        backLayer.init(bitmaps.get(1), superSampleWidth, superSampleHeight);
        backLayer.adjustScaling(superSampleWidth, superSampleHeight, bitmaps.get(1).getWidth(),
                bitmaps.get(1).getHeight(), offsetX, offsetY, xInterval, yInterval);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backLayer.onDestroy();
        frontLayer.onDestroy();
    }
}
