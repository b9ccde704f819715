/*
 * Shows a base action layer with two child layers, both entering visible and anchored at (0, 1).
 * init gives the front child animateFrames[0] and the base's vertices pos. It gives the back child
 * animateFrames[1], scaled to the surface from that bitmap's own size against the bottom
 * orientation. drawWiget draws base, front and back in that order, and onDestroy releases them in
 * the same order.
 */
package themes.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class TiltSlideAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public TiltSlideAction(int duration, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(duration, 1200, 2500, 1200);
        // The stay animation passes true with 2f, .2f and 1f.
        stayAction = new StayAction(2500, true, 2f, .2f, 1f);
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        frontLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        frontLayer.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());

        backLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        backLayer.setEnterAnimation(new ActionBuilder(1200).withAnchor(0, 1).withVisible(true).build());
    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap frontBitmap, Bitmap backBitmap, List<Bitmap> animateFrames, int surfaceWidth, int surfaceHeight) {
        // super.init runs first, and pos is read after it.
        super.init(frontBitmap, backBitmap, animateFrames, surfaceWidth, surfaceHeight);
        frontLayer.init(animateFrames.get(0), surfaceWidth, surfaceHeight);
        frontLayer.setVertex(pos);
        backLayer.init(animateFrames.get(1), surfaceWidth, surfaceHeight);
        // The back child gets no explicit vertices. Its geometry comes from adjustScaling with the
        // frame's width and height, orientation BOTTOM and 1f, so animateFrames needs at least two
        // bitmaps.
        backLayer.adjustScaling(surfaceWidth, surfaceHeight, animateFrames.get(1).getWidth(), animateFrames.get(1).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, 1f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frontLayer.onDestroy();
        backLayer.onDestroy();
    }
}
