/*
 * Draws a base layer with two child layers whose stay value is 0. The front child enters over
 * animateFrames[0] anchored at (0, 1). The back child over animateFrames[1] enters through a
 * DelayedMoveAnimation wrapping a top-oriented move and leaves with an anchored out animation.
 * init places the front child on the base's vertices pos and scales the back child from its own
 * bitmap size. drawWiget and onDestroy handle base, front and back in that order.
 */
package themes.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class ZoomOutAction extends ActionLayer {
    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public ZoomOutAction(int duration, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        // The base passes 3000 as its stay timing, while its StayAction uses 2500.
        super(duration, 1200, 3000, 1200);
        stayAction = new StayAction(2500, true, 2f, .2f, 1f);
        this.isNoZaxis = isNoZaxis;
        frontLayer = new ActionLayer(duration, 1200, 0, 1200, true);
        frontLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(0, 1).build());

        backLayer = new ActionLayer(duration, 1200, 0, 1200, true);
        // DelayedMoveAnimation receives the builder itself rather than a built animation, unlike
        // the other animations in this class.
        backLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true).withOrientation
                (AnimateInfo.ORIENTATION.TOP).withBoundsCopy(0, 1, 0, 0)));
        // Only the back child sets an out animation, anchored at (1, 0).
        backLayer.setOutAnimation(new ActionBuilder(1200).withAnchor(1, 0).withVisible(true).build());

    }

    @Override
    public void drawWiget() {
        super.drawWiget();
        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap frontBitmap, Bitmap backBitmap, List<Bitmap> animateFrames, int surfaceWidth, int surfaceHeight) {
        super.init(frontBitmap, backBitmap, animateFrames, surfaceWidth, surfaceHeight);
        frontLayer.init(animateFrames.get(0), surfaceWidth, surfaceHeight);
        frontLayer.setVertex(pos);
        // targetH is 4 for every orientation, so the call is always adjustScaling(w, h, bitmapW,
        // bitmapH, 0, .80f, 4, 4).
        float targetH = surfaceWidth < surfaceHeight ? 4f : surfaceWidth == surfaceHeight ? 4 : 4;
        backLayer.init(animateFrames.get(1), surfaceWidth, surfaceHeight);
        backLayer.adjustScaling(surfaceWidth, surfaceHeight, animateFrames.get(1).getWidth(), animateFrames.get(1).getHeight(), .0f, .80f, targetH, targetH);
    }

    @Override
    public void onDestroy() {
        // The base is released first, then the front and back children.
        super.onDestroy();
        frontLayer.onDestroy();
        backLayer.onDestroy();
    }

}
