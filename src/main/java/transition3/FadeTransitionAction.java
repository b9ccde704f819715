/*
 * Builds a two-layer transition on top of ActionLayer: the constructor fixes the timing and the
 * back layer's enter and out animations, init loads the first two bitmaps into the front and back
 * layers, and each frame drawWiget draws both. The shape of the output frame (square, portrait or
 * landscape) picks the back layer's scaling intervals and offsets. init must run before drawing,
 * and onDestroy releases the outer layer and both inner ones.
 */
package transition3;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class FadeTransitionAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public FadeTransitionAction(int duration, boolean isNoZaxis,
            int superSampleWidth, int superSampleHeight) {
        super(duration, 1200, duration - 1200, 1200);
        // stayTime is read only after the superclass constructor has run, so the stay action gets
        // whatever value that constructor left in it.
        stayAction = new StayAction(stayTime, true, 3f, 0.1f, 1);
        this.isNoZaxis = isNoZaxis;
        frontLayer = new ActionLayer(duration, 1200, stayTime, 1200, true);
        frontLayer.setZView(0);
        backLayer = new ActionLayer(duration, 1200, 0, 1200, true);
        backLayer.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());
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
        // The front layer is drawn first and the back layer after it, both with Z view 0.
        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap last, Bitmap current, List<Bitmap> bitmaps, int superSampleWidth,
                     int superSampleHeight) {
        super.init(last, current, bitmaps, superSampleWidth, superSampleHeight);
        // bitmaps must hold at least two entries: index 0 feeds the front layer and index 1 the
        // back layer, otherwise get throws IndexOutOfBoundsException.
        frontLayer.init(bitmaps.get(0), superSampleWidth, superSampleHeight);
        frontLayer.setVertex(pos);
        // Square and portrait frames share interval 3 and only landscape uses 4; 1920x1080 fails
        // both the equality and the width<height test and gets 4, while 1080x1920 gets 3 with
        // offsets 0.69 and 0.78.
        float xInterval = (superSampleWidth == superSampleHeight) ? 3 : (superSampleWidth < superSampleHeight) ?
                3 :
                4;
        float yInterval = (superSampleWidth == superSampleHeight) ? 3 : (superSampleWidth < superSampleHeight) ?
                3 :
                4;
        float offsetX = (superSampleWidth == superSampleHeight) ? 0.72f : (superSampleWidth < superSampleHeight) ?
                0.69f :
                0.86f;
        float offsetY = (superSampleWidth == superSampleHeight) ? 0.68f : (superSampleWidth < superSampleHeight) ?
                0.78f :
                0.73f;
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
