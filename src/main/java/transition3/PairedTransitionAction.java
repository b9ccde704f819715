/*
 * Pairs a front layer showing the first bitmap with a back layer showing the second, which enters
 * by a bounds copy from (0, 1) and stays under a StayAction2 built from the frame size and
 * offsets. The x and y offsets are chosen by frame shape twice, once in the constructor for the
 * stay action and again in init for adjustScaling, with the same results. init must run before
 * drawWiget draws front then back, and onDestroy releases all three layers.
 */
package transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction2;
import stay.StayAction;

public class PairedTransitionAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public PairedTransitionAction(int duration, boolean isNoZaxis,
            int superSampleWidth, int superSampleHeight) {
        super(duration, 1200, duration - 1200, 1200);
        stayAction = new StayAction(stayTime, true, 3f, 0.1f, 1);
        this.isNoZaxis = isNoZaxis;
        frontLayer = new ActionLayer(duration, 1200, stayTime, 1200, true);
        frontLayer.setZView(0);
        // The back layer gets a fixed 3000 as its third argument instead of the outer stayTime, so
        // this value does not change with duration.
        backLayer = new ActionLayer(duration, 1200, 3000, 1200, true);
        backLayer.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0, 1, 0, 0).withVisible(true).build());
        backLayer.setZView(0);
        float xOffSet;
        // The test reduces to width > height: landscape gets -0.86 and square or portrait -0.68,
        // so 1920x1080 gives -0.86 and 1080x1080 gives -0.68.
        if (superSampleWidth != superSampleHeight && superSampleWidth >= superSampleHeight) {
            xOffSet = -0.86f;
        } else {
            xOffSet = -0.68f;
        }
        float yOffSet = (superSampleWidth == superSampleHeight) ? 0.67f : (superSampleWidth < superSampleHeight) ?
                0.81f :
                0.73f;
        backLayer.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0).build());
        // StayAction2 receives its own length of 2500, separate from the 3000 passed to the back
        // layer above.
        backLayer.setStayAction(new StayAction2(2500, superSampleWidth, superSampleHeight, xOffSet, yOffSet));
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
        float offsetX;
        // These offsets repeat the values the constructor handed to StayAction2; changing one set
        // without the other would leave the stay action and the scaling using different offsets.
        if (superSampleWidth != superSampleHeight && superSampleWidth >= superSampleHeight) {
            offsetX = -0.86f;
        } else {
            offsetX = -0.68f;
        }
        float offsetY = (superSampleWidth == superSampleHeight) ? 0.67f : (superSampleWidth < superSampleHeight) ?
                0.81f :
                0.73f;
        // Index 1 is both loaded and measured for scaling, so the list needs at least two bitmaps.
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
