/*
 * Defines a transition whose layer enters with a bounds copy of (0,-2,0,0) along TOP and leaves
 * with (0,0,2,0) along LEFT. A first page repeats those moves, and a second page comes in along
 * BOTTOM from a (0,1,0,0) bounds copy after a 500 delay, keeping its aspect. init binds the first
 * page to the list's first bitmap with the parent's pos as vertices, and it scales the second
 * page's bitmap with a ratio chosen by screen shape. drawWiget draws the first page and then the
 * second.
 */
package app.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class SlideTopBottomAction extends ActionLayer {
    /**
     * 第一页
     */
    private ActionLayer firstPage;
    /**
     * 第二页
     */
    private ActionLayer secondPage;

    public SlideTopBottomAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1f);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;

        firstPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPage.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        firstPage.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));

        // The 1700 first value equals the 1200 animation plus the 500 withDelay, and its stay
        // value is 0, against 2500 for the parent and the first page.
        secondPage = new ActionLayer(totalTime, 1700, 0, 1200, true);
        secondPage.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0.0f, 1.0f, 0.0f, 0.0f).withKeepAspect(true).withVisible(true).withDelay(500)));
        // The exit is a zero-speed, visible move anchored at (1,0), built directly rather than
        // wrapped in a MoveAnimation.
        secondPage.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
    }

    @Override
    public void drawWiget() {
        firstPage.drawFrame();
        secondPage.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int screenWidth, int screenHeight) {
        super.init(bitmap, bitmap2, list, screenWidth, screenHeight);
        firstPage.init(list.get(0), screenWidth, screenHeight);
        firstPage.setVertex(pos);
        secondPage.init(list.get(1), screenWidth, screenHeight);
        float defaultRation = 0.6f;
        // Portrait screens use 0.75 and landscape or square screens 0.6; the list must hold at
        // least two bitmaps.
        if (screenWidth < screenHeight) {
            defaultRation = 0.75f;
        }
        secondPage.adjustScaling(screenWidth, screenHeight, list.get(1).getWidth(), list.get(1).getHeight(), 0f, defaultRation, 1.5f, 1.5f);
    }

    @Override
    public void drawFrame() {
        // Only forwards to the parent's drawFrame.
        super.drawFrame();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPage.onDestroy();
        secondPage.onDestroy();
    }
}
