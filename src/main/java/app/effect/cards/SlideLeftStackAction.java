/*
 * Builds a three-card stack effect. The main picture and two overlays share one set of leftward
 * enter and exit bounds, and a third overlay uses its own cropped animation. The child layers are
 * assigned only in initWidget, not in the constructor, so initWidget has to run before init,
 * drawWiget or onDestroy use them; otherwise those fields are still null. After the parent is set
 * up, init sizes each child from topList, and drawWiget draws the children in a fixed order.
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

public class SlideLeftStackAction extends ActionLayer {
    private ActionLayer firstAction, secondAction, thirdAction;

    public SlideLeftStackAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        // The third StayAction argument is 2f here, against 1f and 3f in the other stack effects.
        // The 2500 equals the stay duration passed to super.
        stayAction = new StayAction(2500, true, 2f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
    }

    @Override
    public void drawWiget() {
        // secondAction is drawn first and thirdAction last, so firstAction comes between them.
        secondAction.drawFrame();
        firstAction.drawFrame();
        thirdAction.drawFrame();
    }

    @Override
    public void init(Bitmap mid, Bitmap last, List<Bitmap> topList, int width, int height) {
        super.init(mid, last, topList, width, height);

        // topList needs at least three bitmaps, since indexes 0, 1 and 2 are read; a shorter list
        // throws IndexOutOfBoundsException.
        firstAction.init(topList.get(0), width, height);
        firstAction.adjustScalingFixedX(width, height, topList.get(0).getWidth(), topList.get(0).getHeight(), AnimateInfo.ORIENTATION.TOP);

        secondAction.init(topList.get(1), width, height);
        // secondAction takes the parent's pos vertices directly instead of being scaled from its
        // own bitmap size.
        secondAction.setVertex(pos);

        thirdAction.init(topList.get(2), width, height);
        // The 0.4f here is the same value that the third layer's enter animation passes to
        // withStartX.
        thirdAction.adjustScalingWithOrientation(width, height, topList.get(2).getWidth(), topList.get(2).getHeight(), AnimateInfo.ORIENTATION.BOTTOM, 0.4f, 1.3f);
    }

    @Override
    public void initWidget() {
        firstAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // firstAction and secondAction get the same enter and exit bounds and orientations as the
        // parent.
        firstAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        secondAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        secondAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        thirdAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The third layer's enter is a plain ActionBuilder animation with a top-left crop and
        // start offsets, not a MoveAnimation like the other two.
        thirdAction.setEnterAnimation(new ActionBuilder(1200).withCropTopLeft(0.01f, 1f)
                .withVisible(true).withStartY(1f).withStartX(0.4f).build());

        // The exit keeps the layer visible and sets the anchor to (1, 0).
        thirdAction.setOutAnimation(new ActionBuilder(1200).withAnchor(1f, 0f).withVisible(true).build());
    }

    @Override
    public void onDestroy() {
        // All three children are released after the parent.
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
    }
}
