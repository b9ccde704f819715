/*
 * Builds a transition whose layer enters with a bounds copy of (-2,0,0,0) along LEFT and leaves
 * with (0,0,2,0), with two child pages drawn inside it. The first page repeats the layer's slides,
 * and the second enters and leaves with zero-speed, anchored moves. init binds the list's first
 * two bitmaps to the pages and gives both the parent's pos as vertices. drawWiget draws the first
 * page and then the second.
 */
package app.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class DoublePageSlideAction extends ActionLayer {

    /**
     * 第一页
     */
    private ActionLayer firstPage;
    /**
     * 第二页
     */
    private ActionLayer secondPage;

    public DoublePageSlideAction(int totalTime, boolean isNoZaxis) {
        // The 1200, 2500 and 1200 values match the enter builder, the StayAction and the out
        // builder set up below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2f, 0.1f, 1f);
        enterAnimation =
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;

    }


    @Override
    public void drawWiget() {
        firstPage.drawFrame();
        secondPage.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int screenWidth, int screenHeight) {
        // The parent is initialised before the pages, which then take its pos array as their
        // vertices. The list must hold at least two bitmaps, or List.get throws
        // IndexOutOfBoundsException.
        super.init(bitmap, bitmap2, list, screenWidth, screenHeight);
        firstPage.init(list.get(0), screenWidth, screenHeight);
        firstPage.setVertex(pos);
        secondPage.init(list.get(1), screenWidth, screenHeight);
        secondPage.setVertex(pos);
    }

    @Override
    public void initWidget() {
        // firstPage and secondPage are assigned only here, so this must have run before init,
        // drawWiget or onDestroy dereference them.
        firstPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPage.setEnterAnimation(
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        firstPage.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));

        // The second page keeps a 3000 stay, against the 2500 used by the parent and the first
        // page.
        secondPage = new ActionLayer(totalTime, 1200, 3000, 1200, true);
        secondPage.setEnterAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(0.0f, 1.0f).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
    }

    @Override
    public void onDestroy() {
        // The parent is released first and then both pages, which initWidget must already have
        // created.
        super.onDestroy();
        firstPage.onDestroy();
        secondPage.onDestroy();
    }

}
