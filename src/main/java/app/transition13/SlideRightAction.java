/*
 * Runs a transition in which the front image moves in from the right and leaves toward the bottom.
 * A second image slides in behind it after a 500 delay and fades out at the end. The constructor
 * wires this action and two child layers. init needs at least two images, binds them and sizes the
 * back layer from the surface's aspect. drawWiget draws front then back with no extra stay-phase
 * work.
 */
package app.transition13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideRightAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public SlideRightAction(int real_duration, boolean isNoZaxis, int width, int height) {
        super(real_duration, 1200, 2500, 1200);

        int expandFrames = 1200;
        int hideFrames = 1200;

        stayAction = new StayAction(2500, true, 1f, 0.1f, 1.0f);

        AnimateInfo.ORIENTATION enterDirection = AnimateInfo.ORIENTATION.RIGHT;
        enterAnimation = new MoveAnimation(new ActionBuilder(expandFrames)
                .move(2.0f, 0f, 0f, 0f)
                .orientation(enterDirection));

        AnimateInfo.ORIENTATION outDirection = AnimateInfo.ORIENTATION.BOTTOM;
        outAnimation = new MoveAnimation(new ActionBuilder(hideFrames)
                .move(0f, 0f, 0f, 2.0f)
                .orientation(outDirection)
        );
        this.isNoZaxis = isNoZaxis;

        // frontLayer reuses this action's enter and out moves and directions; change both together
        // to keep them aligned.
        frontLayer = new ActionLayer(real_duration, expandFrames, 2500, hideFrames, true);
        frontLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(expandFrames)
                .move(2.0f, 0f, 0f, 0f)
                .orientation(enterDirection)));
        frontLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(hideFrames)
                .move(0f, 0f, 0f, 2.0f)
                .orientation(outDirection)));
        frontLayer.setZView(0f);

        // Unlike in SlideLeftAction, the back layer enters with a move of -1 on the first axis,
        // delayed by 500, rather than an alpha fade. It still fades out from 1 to 0.
        backLayer = new ActionLayer(real_duration - expandFrames, expandFrames + 500, 0, hideFrames, true);
        backLayer.setEnterAnimation(new ActionBuilder(expandFrames)
                .move(-1f, 0f, 0f, 0f)
                .withDelay(500)
                .noZaxis(true)
                .build());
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

        // Per aspect, final scale, initScaleX and initScaleY are: square 2.0, -0.55, -0.65;
        // portrait 2.0, -0.5, -0.8; landscape 2.5, -0.7, -0.6. Both init values are passed as the
        // fifth and sixth adjustScaling arguments.
        float finalStart;
        float finalEnd;
        float initScaleX;
        float initScaleY;

        if (width == height) {
            finalStart = 2.0f;
            finalEnd = 2.0f;
        } else if (width < height) {
            finalStart = 2.0f;
            finalEnd = 2.0f;
        } else {
            finalStart = 2.5f;
            finalEnd = 2.5f;
        }

        if (width == height) {
            initScaleX = -0.55f;
        } else if (width < height) {
            initScaleX = -0.5f;
        } else {
            initScaleX = -0.7f;
        }

        if (width == height) {
            initScaleY = -0.65f;
        } else if (width < height) {
            initScaleY = -0.8f;
        } else {
            initScaleY = -0.6f;
        }

        backLayer.init(inImages.get(1), width, height);
        // The returned vertex array is not kept, unlike in ShakeAction.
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
