/*
 * Builds a four-layer slide transition on ActionLayer. The constructor sets this layer's own
 * enter, stay and out animations and creates four child ActionLayers, each with its own enter and
 * out animation. init gives each child one bitmap from frames and sizes or positions it for the w
 * by h surface. drawWiget draws the children in a fixed order, and onDestroy releases the parent
 * and then each child.
 */
package app.theme.move;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class LeftRightSlideAction extends ActionLayer {
    private ActionLayer frontViw, backViw, topViw, bottomViw;

    public LeftRightSlideAction(int totalTime, boolean isNoZaxis, int index, int size) {
        // These 1200, 2500, 1200 values match the 1200 ActionBuilder lengths below and the 2500
        // passed to StayAction.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 6f / 60, 1f);
        enterAnimation = new MoveAnimation(
                new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1f, 1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));

        this.isNoZaxis = isNoZaxis;

        frontViw = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frontViw.setEnterAnimation(
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2, 0, 0, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        frontViw.setOutAnimation(
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 0, -2).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        frontViw.setZView(0);

        backViw = new ActionLayer(totalTime, 1200, 0, 1200, true);
        backViw.setEnterAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(0, 1).build());
        backViw.setZView(0);
        backViw.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());

        // 1700 equals the 1200 move plus the 500 delay on this child's builder; bottomViw uses the
        // same pairing.
        topViw = new ActionLayer(totalTime - 1200, 1700, 2500, 1200, true);
        topViw.setEnterAnimation(
                new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, 1, 0, 0).withDelay(500).withVisible(true)));
        topViw.setZView(0);
        topViw.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
        bottomViw = new ActionLayer(totalTime, 1700, 0, 1200, true);
        bottomViw.setEnterAnimation(
                new ActionBuilder(1200).withBoundsCopy(-1, 0, 0, 0).withDelay(500).withVisible(true).build());
        bottomViw.setZView(0);
        bottomViw.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0).withVisible(true).withAnchor(1, 0).build());
    }


    @Override
    public void drawWiget() {
        // Every child sits at Z 0, and they are drawn front, back, top, bottom.
        frontViw.drawFrame();
        backViw.drawFrame();
        topViw.drawFrame();
        bottomViw.drawFrame();
    }

    @Override
    public void init(Bitmap front, Bitmap back, List<Bitmap> frames, int w, int h) {
        // frames needs at least four bitmaps, or List.get throws IndexOutOfBoundsException; index
        // 0 feeds front, 3 back, 1 top and 2 bottom.
        super.init(front, back, frames, w, h);
        frontViw.init(frames.get(0), w, h);
        frontViw.setVertex(pos);
        backViw.init(frames.get(3), w, h);
        backViw.setVertex(pos);
        // Portrait (w < h) gives 0.85 and 2f, and landscape gives 0.855 and 4f; a square surface
        // fails both tests and gets 0.855 with 2f. For 1080 by 1920 the top child scales with
        // 0.85, 2f, 2f.
        float bottomScale = w < h ? 0.85f : 0.855f;
        float bottomScale2 = w > h ? 4f : 2f;
        topViw.init(frames.get(1), w, h);
        topViw.adjustScaling(w, h, frames.get(1).getWidth(), frames.get(1).getHeight(), 0, bottomScale, bottomScale2, bottomScale2);
        // The two tests are mirrored: portrait yields -0.65 then -0.8, landscape -0.8 then -0.65,
        // and a square surface -0.65 for both.
        float bottomH1 = w > h ? -0.8f : -0.65f;
        float bottomH2 = w < h ? -0.8f : -0.65f;
        bottomViw.init(frames.get(2), w, h);
        bottomViw.adjustScaling(w, h, frames.get(2).getWidth(), frames.get(2).getHeight(), bottomH1, bottomH2, 4f, 4f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        topViw.onDestroy();
        bottomViw.onDestroy();
        frontViw.onDestroy();
        backViw.onDestroy();
    }

}
