/*
 * Draws a base layer and two child layers that slide in. The constructor sets the base's stay and
 * cropped enter animations and gives each child its own enter motion. init binds the children to
 * the first two animation frames and places them, drawWiget draws the base and then both children,
 * and onDestroy releases them in the same order. The front child is pinned to a band along the
 * bottom of the surface, and the back child uses the base's vertices pos.
 */
package themes.slide;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;

import java.util.List;

import stay.StayAction;

public class SkewSlideAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public SkewSlideAction(int duration, boolean isNoZaxis, int surfaceWidth, int surfaceHeight) {
        super(duration, 1200, 2500, 1200);
        stayAction = new StayAction(2500, false, 1f, .2f, 1.2f);
        // The base's enter animation crops from the top left by 1.2 on both axes, is visible and
        // has speed 0.
        enterAnimation = new ActionBuilder(1200).withCropTopLeft(1.2f, 1.2f)
                .withVisible(true)
                .withSpeed(0).build();
        this.isNoZaxis = isNoZaxis;
        setZView(0);

        frontLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        frontLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withBoundsCopy(0, -1f, 0
                , 0).build());

        backLayer = new ActionLayer(duration, 1200, 2500, 1200, true);
        backLayer.setEnterAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0).withAnchor(0, 1).build());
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
        float[] endPos;
        // The eight values are four x,y corners spanning the full width. Portrait runs y from -1
        // up to -.65 (a height of .35). Square and landscape both run from -1 to -.8 (a height of
        // .2), so a 1920x1080 surface gets the thinner band.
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
        super.onDestroy();
        frontLayer.onDestroy();
        backLayer.onDestroy();
    }
}
