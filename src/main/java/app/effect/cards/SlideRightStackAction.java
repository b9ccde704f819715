/*
 * Builds a three-card stack effect that enters with rightward bounds and exits toward the bottom.
 * The main picture and the first two overlays share identical enter and exit settings, and a third
 * overlay uses zero-speed builders. The constructor creates every child, and init sizes them from
 * three bitmaps after the parent is set up. drawWiget draws them in a fixed order, and onDestroy
 * releases the children along with the parent.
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

public class SlideRightStackAction extends ActionLayer {

    private ActionLayer firstAction, secondAction, thirdAction;

    public SlideRightStackAction(int totalTime, int width, int height, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        // Durations 1200, 2500 and 1200 line up with the super call, and each child receives the
        // same values.
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, 2f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;
        // firstAction and secondAction repeat the parent's enter and exit builders exactly.
        firstAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT)));
        firstAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, 2f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
        secondAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(2f, 0f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.RIGHT)));
        secondAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 0f, 2f)
                .withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));

        thirdAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The third layer's enter and exit both pass withSpeed(0f) and keep the layer visible; the
        // exit sets the anchor to (1, 0).
        thirdAction.setEnterAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withBoundsCopy(0f, 1f, 0f, 0f).build());
        thirdAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0f).build());
    }

    @Override
    public void init(Bitmap mid, Bitmap last, List<Bitmap> topList, int width, int height) {
        super.init(mid, last, topList, width, height);

        // topList must contain at least three bitmaps; indexes 0 to 2 are read in turn.
        firstAction.init(topList.get(0), width, height);
        firstAction.adjustScalingFixedX(width, height, topList.get(0).getWidth(), topList.get(0).getHeight(), AnimateInfo.ORIENTATION.TOP);

        secondAction.init(topList.get(1), width, height);
        // secondAction reuses the parent's pos vertices rather than scaling to its bitmap.
        secondAction.setVertex(pos);

        thirdAction.init(topList.get(2), width, height);
        // The first and third layers are both scaled with a fixed X, anchored to the top and
        // bottom orientations respectively.
        thirdAction.adjustScalingFixedX(width, height, topList.get(2).getWidth(), topList.get(2).getHeight(), AnimateInfo.ORIENTATION.BOTTOM);

    }

    @Override
    public void drawWiget() {
        // Order matters: secondAction goes first, firstAction next, thirdAction last.
        secondAction.drawFrame();
        firstAction.drawFrame();
        thirdAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        // Releases the parent first and then each child it created.
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
        thirdAction.onDestroy();
    }
}
