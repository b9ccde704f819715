/*
 * Builds a two-card effect that enters from the top and exits to the left. A first overlay copies
 * those motions, and a second overlay starts after a delay. The constructor builds both children,
 * and init sizes the first with a fixed X and the second with a scale that depends on screen
 * shape. drawWiget draws both children, and onDestroy releases them with the parent.
 */
package app.effect.cards;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class SlideTopStackAction extends ActionLayer {

    private ActionLayer firstAction, secondAction;

    public SlideTopStackAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        // The third StayAction argument is 3f here, against 1f and 2f in the sibling stack
        // effects.
        stayAction = new StayAction(2500, true, 3f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, -2f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;
        // firstAction copies the parent's enter and exit bounds and orientations.
        firstAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstAction.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, -2f, 0f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstAction.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0f, 0f, 2f, 0f)
                .withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        // The 1700 enter time equals the 1200 builder duration plus the withDelay(500) below, and
        // the stay time is 0, unlike the 2500 the other layers use.
        secondAction = new ActionLayer(totalTime, 1700, 0, 1200, true);
        secondAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)
                .withBoundsCopy(0f, 1f, 0f, 0f).withEnabled(true).withVisible(true).withDelay(500)));
        secondAction.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1f, 0f).build());
    }

    @Override
    public void init(Bitmap mid, Bitmap last, List<Bitmap> topList, int width, int height) {
        super.init(mid, last, topList, width, height);

        firstAction.init(topList.get(0), width, height);
        firstAction.adjustScalingFixedX(width, height, topList.get(0).getWidth(), topList.get(0).getHeight(), AnimateInfo.ORIENTATION.TOP);

        // topList needs at least two bitmaps, since indexes 0 and 1 are read.
        secondAction.init(topList.get(1), width, height);

        // portrait screens use a larger scale than landscape or square ones
        float topRectScale;
        // The test is width >= height, so square surfaces take the landscape value: 1920x1080 and
        // 1080x1080 give 0.60, while 1080x1920 gives 0.75.
        if (width >= height) {
            topRectScale = 0.60f;
        } else {
            topRectScale = 0.75f;
        }
        // The computed scale goes in as the sixth argument, between 0f and the two 1.2f values.
        secondAction.adjustScaling(width, height, topList.get(1).getWidth(), topList.get(1).getHeight(), 0f, topRectScale, 1.2f, 1.2f);
    }

    @Override
    public void drawFrame() {
        // Only delegates to the parent.
        super.drawFrame();
    }


    @Override
    public void drawWiget() {
        // firstAction is drawn before secondAction.
        firstAction.drawFrame();
        secondAction.drawFrame();
    }

    @Override
    public void onDestroy() {
        // Releases the parent and then both children.
        super.onDestroy();
        firstAction.onDestroy();
        secondAction.onDestroy();
    }
}
