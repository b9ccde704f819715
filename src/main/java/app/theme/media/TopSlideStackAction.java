/*
 * Builds a composite scene in which a photo drops in from the top, holds, and leaves to the left.
 * A second image rises from the bottom after a delay and stays in front. The child layers are
 * built in the constructor. init loads the photo from contentBitmaps[0] and the overlay from
 * contentBitmaps[1], and drawWiget draws the photo and then the overlay.
 */
package app.theme.media;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import stay.StayAction;

import java.util.List;

/**
 * 画面滑入滑出，第二张图片延时出现
 */
public class TopSlideStackAction extends ActionLayer {

    private ActionLayer slideWidget;
    private ActionLayer overlayWidget;

    public TopSlideStackAction(int totalTime, boolean isNoZaxis) {
        super(totalTime, 1200, 2500, 1200);
        // The hold lasts 2500, matching the middle value passed to super.
        stayAction = new StayAction(2500, true, 3, 0.1f, 1);
        enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP));
        outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = isNoZaxis;

        // Widgets are created in the constructor with totalTime, not in initWidget, so they
        // exist before init.
        slideWidget = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        // The photo's moves match the parent's enter and exit moves.
        slideWidget.setEnterAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, -2, 0, 0).withOrientation(AnimateInfo.ORIENTATION.TOP)));
        slideWidget.setOutAnimation(new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0, 0, 2f, 0).withOrientation(AnimateInfo.ORIENTATION.LEFT)));

        // An enter duration of 1700 covers the 500 delay plus the 1200 move, and there is no stay
        // phase.
        overlayWidget = new ActionLayer(totalTime, 1700, 0, 1200, true);
        overlayWidget.setEnterAnimation(new DelayedMoveAnimation((new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0, 1f, 0, 0).withKeepAspect(true).withVisible(true)).withDelay(500)));
        overlayWidget.setOutAnimation(new ActionBuilder(1200).withSpeed(0f).withVisible(true).withAnchor(1, 0).build());
    }

    @Override
    public void drawFrame() {
        // Only delegates to the parent.
        super.drawFrame();
    }

    @Override
    public void drawWiget() {
        // The overlay is drawn after the photo, so it is painted over it.
        slideWidget.drawFrame();
        overlayWidget.drawFrame();
    }

    @Override
    public void init(Bitmap gl, Bitmap preGl, List<Bitmap> contentBitmaps, int width, int height) {
        super.init(gl, preGl, contentBitmaps, width, height);
        slideWidget.init(contentBitmaps.get(0), width, height);
        // The photo uses this layer's pos vertices, so it fills the same quad.
        slideWidget.setVertex(pos);

        overlayWidget.init(contentBitmaps.get(1), width, height);
        float centerY = width < height ? 0.75f : 0.6f;
        // The returned vertex array is not kept, because this action does not animate the
        // overlay's vertices afterwards.
        overlayWidget.adjustScaling(width, height, contentBitmaps.get(1).getWidth(), contentBitmaps.get(1).getHeight(), 0, centerY, 1.5f, 1.5f);
    }

    @Override
    public void onDestroy() {
        // The parent is released first, then both child layers.
        super.onDestroy();
        slideWidget.onDestroy();
        overlayWidget.onDestroy();
    }
}
