/*
 * Runs a transition in which the front image moves in from the left and leaves toward the bottom.
 * A second image fades in behind it and fades out at the end. The constructor wires this action
 * and two child layers with matching enter and out moves. init needs at least two images, binds
 * them and sizes the back layer. drawWiget draws front then back on every frame, with no extra
 * stay-phase work.
 */
package app.transition13;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideLeftAction extends ActionLayer {

    private ActionLayer frontLayer;
    private ActionLayer backLayer;

    public SlideLeftAction(int real_duration, boolean isNoZaxis, int width, int height) {
        super(real_duration, 1200, 2500, 1200);

        int expandFrames = 1200;
        int hideFrames = 1200;

        // Differs from ShakeAction's StayAction only in the third argument, 1f here instead of 3f.
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1.0f);

        AnimateInfo.ORIENTATION enterDirection = AnimateInfo.ORIENTATION.LEFT;
        enterAnimation = new MoveAnimation(new ActionBuilder(expandFrames)
                .move(-2.0f, 0f, 0f, 0f)
                .orientation(enterDirection)
                .scale(1f, 1f));

        AnimateInfo.ORIENTATION outDirection = AnimateInfo.ORIENTATION.BOTTOM;
        outAnimation = new MoveAnimation(
                new ActionBuilder(hideFrames)
                        .move(0f, 0f, 0f, -2.0f)
                        .orientation(outDirection)
        );
        this.isNoZaxis = isNoZaxis;

        // frontLayer reuses this action's enter and out move offsets and directions; edit both
        // together to keep them aligned.
        frontLayer = new ActionLayer(real_duration, expandFrames, 2500, hideFrames, true);
        frontLayer.setEnterAnimation(new MoveAnimation(new ActionBuilder(expandFrames)
                .move(-2.0f, 0f, 0f, 0f)
                .orientation(enterDirection)));
        frontLayer.setOutAnimation(new MoveAnimation(new ActionBuilder(hideFrames)
                .move(0f, 0f, 0f, -2.0f)
                .orientation(outDirection)));
        frontLayer.setZView(0f);

        // The back layer only fades: alpha goes from 0 to 1 over expandFrames on entry and from 1
        // to 0 over hideFrames on leaving, with a zero z view.
        backLayer = new ActionLayer(real_duration - expandFrames, expandFrames + 500, 0, hideFrames, true);
        backLayer.setEnterAnimation(new ActionBuilder(expandFrames)
                .zView(0f)
                .noZaxis(true)
                .alpha(0f, 1.0f)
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

        // All three aspect cases set both final scales to 1, and only initScaleX varies: 0.75 for
        // square, 0.82 for portrait and 0.7 for landscape. The 0.82 default is therefore always
        // overwritten.
        float finalStart;
        float finalEnd;
        float initScaleX = 0.82f;

        if (width == height) {
            finalStart = 1f;
            finalEnd = 1f;
        } else if (width < height) {
            finalStart = 1f;
            finalEnd = 1f;
        } else {
            finalStart = 1f;
            finalEnd = 1f;
        }

        if (width == height) {
            initScaleX = 0.75f;
        } else if (width < height) {
            initScaleX = 0.82f;
        } else {
            initScaleX = 0.7f;
        }

        backLayer.init(inImages.get(1), width, height);
        // The returned vertex array is not kept, unlike in ShakeAction.
        backLayer.adjustScaling(
                width,
                height,
                inImages.get(1).getWidth(),
                inImages.get(1).getHeight(),
                0,
                initScaleX,
                finalStart,
                finalEnd
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backLayer.onDestroy();
        frontLayer.onDestroy();
    }
}
