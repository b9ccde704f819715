/*
 * Builds the same two-child layout as the slide actions beside it: a front child pinned to a
 * bottom band and a back child on the base's vertices pos. drawWiget draws only the two children
 * and does not call super.drawWiget. The base uses the five-argument ActionLayer constructor with
 * true, does not call setZView, and sets no speed on its cropped enter animation. init must run
 * before drawing, because the children get their bitmaps only there.
 */
package themes.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class VertexWarpAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public VertexWarpAction(int duration, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(duration, 1200, 2500, 1200, true);
        stayAction = new StayAction(2500, false, 1f, .2f, 1.2f);
        // The enter animation crops from the top left by 1.2 on both axes and is visible.
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f).withVisible(true).build();
        this.isNoZaxis = isNoZaxis;

        frontLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        // The front child enters visible with speed 0 and withBoundsCopy(0, -1f, 0, 0). The back
        // child below enters anchored at (0, 1).
        frontLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, -1f, 0
                , 0).build());

        backLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        backLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
    }

    @Override
    public void drawWiget() {
        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap frontBitmap, Bitmap backBitmap, List<Bitmap> animateFrames, int surfaceWidth, int surfaceHeight) {
        super.init(frontBitmap, backBitmap, animateFrames, surfaceWidth, surfaceHeight);
        float[] endPos;
        // In portrait the band's top edge sits at y=-.65. Square and landscape both use y=-.8, so
        // a 1080x1080 surface and a 1920x1080 surface get the same band.
        if (surfaceWidth < surfaceHeight) {
            endPos = new float[]{-1, -.65f, -1, -1, 1, -.65f, 1, -1};

        } else if (surfaceWidth == surfaceHeight) {
            endPos = new float[]{-1, -.80f, -1, -1, 1, -.8f, 1, -1};

        } else {
            endPos = new float[]{-1, -.80f, -1, -1, 1, -.8f, 1, -1};

        }
        frontLayer.init(animateFrames.get(0), surfaceWidth, surfaceHeight);
        frontLayer.setVertex(endPos);
        backLayer.init(animateFrames.get(1), surfaceWidth, surfaceHeight);
        // pos is the inherited base vertex array, read after super.init has run.
        backLayer.setVertex(pos);
    }

    @Override
    public void onDestroy() {
        // The base is released first, then the front and back children.
        super.onDestroy();
        frontLayer.onDestroy();
        backLayer.onDestroy();
    }
}
