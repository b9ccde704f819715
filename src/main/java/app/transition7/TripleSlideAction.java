/*
 * Defines a transition whose layer enters with a bounds copy of (-2,0,0,0) along LEFT with a 1.0
 * top-left crop and leaves with (0,0,0,-2) along BOTTOM. Three child pages are drawn inside it in
 * first, second, third order. The first page repeats the layer's slides at Z view 0, the second
 * enters from a (0,-1,0,0) bounds copy, and the third enters from a (0,1) anchor with a stay of 0.
 * init binds the list's first three bitmaps, copying pos to the first page and fitting the other
 * two with their own scaling calls.
 */
package app.transition7;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;
import stay.StayAction;

import java.util.List;

public class TripleSlideAction extends ActionLayer {
    /**
     * 第一页
     */
    private ActionLayer firstPage;
    /**
     * 第二页
     */
    private ActionLayer secondPage;
    /**
     * 第三页
     */
    private ActionLayer thirdPage;

    public TripleSlideAction(int totalTime, boolean isNoZaxis, int width, int height) {
        // The 1200, 2500 and 1200 values match the enter builder, the StayAction and the out
        // builder below.
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 1f, 0.1f, 1f);
        enterAnimation =
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT).withCropTopLeft(1.0f, 1.0f));
        outAnimation =
                new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, -2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM));
        this.isNoZaxis = isNoZaxis;

        firstPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        firstPage.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(-2.0f, 0.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT)));
        // Z view 0 is set only on the first page.
        firstPage.setZView(0)  ;
        firstPage.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 0.0f, -2.0f).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));

        secondPage = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        secondPage.setEnterAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -1.0f, 0.0f, 0.0f).withVisible(true).build());
        secondPage.setOutAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(1.0f, 0.0f).build());

        // Its stay value is 0, against 2500 for the parent and the other pages.
        thirdPage = new ActionLayer(totalTime, 1200, 0, 1200, true);
        thirdPage.setEnterAnimation(new ActionBuilder(1200).withAnchor(0.0f, 1.0f).withVisible(true).build());
        thirdPage.setOutAnimation(new ActionBuilder(1200).withVisible(true).withAnchor(1.0f, 0.0f).build());

    }

    @Override
    public void drawWiget() {
        firstPage.drawFrame();
        secondPage.drawFrame();
        thirdPage.drawFrame();
    }

    @Override
    public void init(Bitmap bitmap, Bitmap bitmap2, List<Bitmap> list, int screenWidth, int screenHeight) {
        super.init(bitmap, bitmap2, list, screenWidth, screenHeight);
        // Needs at least three bitmaps in the list; with fewer, List.get throws
        // IndexOutOfBoundsException.
        firstPage.init(list.get(0), screenWidth, screenHeight);
        firstPage.setVertex(pos);
        secondPage.init(list.get(1), screenWidth, screenHeight);
        // The second page is fitted along TOP with adjustScalingFixedX instead of copying pos.
        secondPage.adjustScalingFixedX(screenWidth, screenHeight, list.get(1).getWidth(), list.get(1).getHeight(), AnimateInfo.ORIENTATION.TOP);
        thirdPage.init(list.get(2), screenWidth, screenHeight);
        // The ratio is 0.75 for portrait (width below height) and 0.6 otherwise; the -0.3 passed
        // next differs from the 0 used by ShakeTransitionAction and SlideTopBottomAction.
        float defaultRation = 0.6f;
        if (screenWidth < screenHeight) {
            defaultRation = 0.75f;
        }
        thirdPage.adjustScaling(screenWidth, screenHeight, list.get(2).getWidth(), list.get(2).getHeight(), -0.3f, defaultRation, 1.5f, 1.5f);
    }

    @Override
    public void drawFramePreview() {
        // The preview draws the parent and then only the first page, leaving out the second and
        // third.
        super.drawFramePreview();
        firstPage.drawFramePreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firstPage.onDestroy();
        secondPage.onDestroy();
        thirdPage.onDestroy();
    }
}
