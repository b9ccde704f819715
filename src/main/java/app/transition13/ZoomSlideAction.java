/*
 * Runs a transition in which the front image moves in from the top and leaves to the left. A
 * second image makes a delayed move in behind it and fades out at the end. The constructor wires
 * this action and two child layers. init needs at least two images, binds them and sizes the back
 * layer from the surface's aspect. drawWiget draws front then back on every frame.
 */
package app.transition13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class ZoomSlideAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public ZoomSlideAction(int real_duration, boolean isNoZaxis, int width, int height) {
        super(real_duration, 1200, 2500, 1200);

        int expandFrames = 1200;
        int hideFrames = 1200;

        // Uses the same StayAction settings as ShakeAction, with 3f as the third argument where
        // the slide actions use 1f.
        stayAction = new StayAction(2500, true, 3f, 0.1f, 1.0f);

        AnimateInfo.ORIENTATION enterDirection = AnimateInfo.ORIENTATION.TOP;
        enterAnimation = new MoveAnimation(new ActionBuilder(expandFrames)
                .move(0f, 2.0f, 0f, 0f)
                .orientation(enterDirection));

        AnimateInfo.ORIENTATION outDirection = AnimateInfo.ORIENTATION.LEFT;
        // Only this action's out animation adds scale 1.1. frontLayer's matching out move has no
        // scale, so the two differ when leaving.
        outAnimation = new MoveAnimation(new ActionBuilder(hideFrames)
                .move(0f, 0f, -2.0f, 0f)
                .orientation(outDirection)
                .scale(1.1f, 1.1f));
        this.isNoZaxis = isNoZaxis;

        frontLayer = new ActionLayer(real_duration, expandFrames, 2500, hideFrames, true);
        frontLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(expandFrames)
                .move(0f, 2.0f, 0f, 0f)
                .orientation(enterDirection)));
        frontLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(hideFrames)
                .move(0f, 0f, -2.0f, 0f)
                .orientation(outDirection)));
        frontLayer.setZView(0f);

        // The back layer enters through a DelayedMoveAnimation with orientation BOTTOM, a move of
        // 1 on the second axis and a 500 delay, with no alpha fade on entry. It still fades out
        // from 1 to 0.
        backLayer = new ActionLayer(real_duration - expandFrames, expandFrames + 500, 0, hideFrames, true);
        backLayer.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(expandFrames)
                .orientation(AnimateInfo.ORIENTATION.BOTTOM)
                .move(0f, 1.0f, 0f, 0f)
                .withDelay(500)
                .noZaxis(true)
        ));
        backLayer.setZView(0f);
        backLayer.setOutAnimation(new ActionBuilder(hideFrames)
                .zView(0f)
                .noZaxis(true)
                .alpha(1.0f, 0.0f)
                .build());
    }

    @Override
    public void drawWiget() {
        frontLayer.drawFrame();
        backLayer.drawFrame();
    }

    @Override
    public void init(Bitmap start, Bitmap end, List<Bitmap> inImages, int width, int height) {
        super.init(start, end, inImages, width, height);
        frontLayer.init(inImages.get(0), width, height);
        frontLayer.setVertex(pos);

        // Per aspect, final scale, initScaleX and initScaleY are: square 1.5, 0.25, -0.8; portrait
        // 1.5, 0.25, -0.85; landscape 2.5, 0.5, -0.8.
        float finalStart;
        float finalEnd;
        float initScaleX;
        float initScaleY;

        if (width == height) {
            finalStart = 1.5f;
            finalEnd = 1.5f;
        } else if (width < height) {
            finalStart = 1.5f;
            finalEnd = 1.5f;
        } else {
            finalStart = 2.5f;
            finalEnd = 2.5f;
        }

        if (width == height) {
            initScaleX = 0.25f;
        } else if (width < height) {
            initScaleX = 0.25f;
        } else {
            initScaleX = 0.5f;
        }

        if (width == height) {
            initScaleY = -0.8f;
        } else if (width < height) {
            initScaleY = -0.85f;
        } else {
            initScaleY = -0.8f;
        }

        backLayer.init(inImages.get(1), width, height);
        // The returned vertex array is not kept.
        backLayer.adjustScaling(
                width,
                height,
                inImages.get(1).getWidth(),
                inImages.get(1).getHeight(),
                initScaleX,
                initScaleY,
                finalStart,
                finalEnd
        );
    }

    /**
     * Destroys this action, then both child layers it created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        backLayer.onDestroy();
        frontLayer.onDestroy();
    }

}
