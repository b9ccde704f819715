/*
 * Builds a slide item that pairs this layer with a second ActionLayer, whose enter animation is a
 * delayed move from the bottom edge. The constructor sets up both layers, and init gives the
 * second layer the first bitmap of the list and scales it. drawLast draws only that second layer,
 * and onDestroy releases both layers. init must run before any drawing, because the second layer
 * only gets its bitmap there.
 */
package app.theme.effect2;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

/**
 * 底部滑动
 */

public class BottomSlideAction extends ActionLayer {
    /**
     * Second layer, built in the constructor and given its bitmap in init; it is released together
     * with this layer in onDestroy.
     */
    private ActionLayer frameAction;

    public BottomSlideAction(int totalTime, boolean noZAxis, int folder, int colorIndex) {
        super(totalTime, 1200, 2500, 1200);
        stayAction = new StayAction(2500, true, 2.0f, 0.2f, 1f);
        isNoZaxis = noZAxis;
        setZView(0f);
        frameAction = new ActionLayer(totalTime, 1200, 2500, 1200, true);
        frameAction.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withVisible(true).withSpeed(0f)
                .withBoundsCopy(0, 1, 0, 0).withOrientation(AnimateInfo.ORIENTATION.BOTTOM)));
    }

    @Override
    public void drawLast() {
        // The super version is not called, so this layer adds nothing of its own at this step
        // beyond the second layer.
        frameAction.drawFrame();
    }

    @Override
    public void init(Bitmap leftBmp, Bitmap rightBmp, List<Bitmap> bitmaps, int width, int height) {
        super.init(leftBmp, rightBmp, bitmaps, width, height);
        // Both branches give 3, so portrait and landscape scale the same.
        float scale = width < height ? 3f : 3;
        // bitmaps must hold at least one bitmap, otherwise get(0) throws here.
        frameAction.init(bitmaps.get(0), width, height);
        frameAction.adjustScaling(width, height, bitmaps.get(0).getWidth(), bitmaps.get(0).getHeight(), 0, 0.85f,
                scale, scale);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        frameAction.onDestroy();
    }
}
