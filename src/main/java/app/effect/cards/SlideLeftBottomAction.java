/*
 * Builds a card effect in which the main picture and a first overlay move in and out with the same
 * bounds and orientation, and a second overlay gets its own enter and exit animations. The
 * constructor builds both child layers. After the parent is set up, init sizes each child from the
 * first two bitmaps in topList. drawWiget draws the two children, and onDestroy releases them
 * together with the parent.
 */
package app.effect.cards;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class SlideLeftBottomAction extends ActionLayer {
    private ActionLayer firstAction, secondAction;

    public SlideLeftBottomAction(int totalTime, boolean isNoZaxis, int width, int height) {
        // The 1200, 2500 and 1200 passed here match the 1200 given to each enter and exit
        // ActionBuilder and the 2500 given to StayAction; both children receive the same three
        // values.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1f, 1f));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
        // firstAction repeats the parent's enter and exit bounds and orientations but leaves out
        // the parent's top-left crop, and setZView then puts it at depth zero.
        firstAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstAction.setZView(0f);
        firstAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, -2f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        secondAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondAction.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 1f, 0f, 0f).withVisible(true).build());
        secondAction.setOutAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(1f, 0f).build());
    }

    @Override
    public void init(Bitmap mid, Bitmap last, List<Bitmap> topList, int width, int height) {
        super.init(mid, last, topList, width, height);
        // topList must hold at least two bitmaps, because indexes 0 and 1 are read here; a shorter
        // list throws IndexOutOfBoundsException.
        firstAction.init(topList.get(0), width, height);
        firstAction.adjustScalingFixedX(width, height, topList.get(0).getWidth(), topList.get(0).getHeight(), AnimateInfo.ORIENTATION.TOP);
        secondAction.init(topList.get(1), width, height);
        secondAction.adjustScalingFixedX(width, height, topList.get(1).getWidth(), topList.get(1).getHeight(), AnimateInfo.ORIENTATION.BOTTOM);
    }

    @Override
    public void drawFramePreview() {
        // Besides the parent, only firstAction gets a preview pass.
        super.drawFramePreview();
        firstAction.drawFramePreview();
    }

    @Override
    public void drawWiget() {
        // Each frame, firstAction is drawn before secondAction.
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        // The children are created here and kept in private fields, so this layer releases them
        // along with itself.
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
