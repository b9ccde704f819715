/*
 * Builds a transition whose main layer moves in with TOP orientation, holds for 2500 ms and moves
 * out with LEFT orientation. One extra panel layer shows the first bitmap in the list and enters
 * with BOTTOM orientation after a 500 ms delay. The panel is drawn through drawWiget, sized in
 * init and destroyed right after the main layer.
 */
package app.transition;

import android.graphics.Bitmap;

import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.ActionLayer;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.ActionBuilder;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.DelayedMoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.action.moveaction.MoveAnimation;
import com.prisario.mediasdk.module.opengl.theme.base.AnimateInfo;

import java.util.List;

import stay.StayAction;

public class SlideDownTransition extends ActionLayer {
    private ActionLayer panel;

    public SlideDownTransition(int totalTime, boolean noZAxis) {
        // The 1200, 2500 and 1200 passed here match the enter builder, the stay action and the out
        // builder below.
        super(totalTime, 1200, 2500, 1200);
        this.stayAction = new StayAction(2500, true, 3.0f, 0.1f, 1.0f);
        this.enterAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, -2.0f, 0.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.TOP));
        this.outAnimation = new MoveAnimation(new ActionBuilder(1200).withBoundsCopy(0.0f, 0.0f, 2.0f, 0.0f).withOrientation(AnimateInfo.ORIENTATION.LEFT));
        this.isNoZaxis = noZAxis;
        // The panel's third timing, 1200 + 1300 = 2500, equals the main layer's stay time, and its
        // total is totalTime minus 1200.
        panel = new ActionLayer(totalTime - 1200, 1200, 1200 + 1300, 1200, true);
        panel.setEnterAnimation(new DelayedMoveAnimation(new ActionBuilder(1200).withOrientation(AnimateInfo.ORIENTATION.BOTTOM).withBoundsCopy(0.0f, 1,
                0.0f, 0.0f).withDelay(500).withVisible(true)));
        panel.setOutAnimation(
                new ActionBuilder(1200).withSpeed(0.0f).withVisible(true).withAnchor(1.0f, 0.0f).build());
        panel.setZView(-0.0f);
    }

    @Override
    public void drawFrame() {
        super.drawFrame();
    }

    @Override
    public void drawWiget() {
        panel.drawFrame();
    }

    @Override
    public void init(Bitmap bkBitmap, Bitmap s, List<Bitmap> bmpList, int width, int height) {
        super.init(bkBitmap, s, bmpList, width, height);
        // bmpList must hold at least one bitmap for this call.
        panel.init(bmpList.get(0), width, height);
        float sx = width > height ? 0.7f: 0.8f;

        // Landscape halves the width and portrait halves the height. For 1920x1080 the call gets
        // 960, 1080, the bitmap size, 0, 0.7, 4 and 2, while a square surface keeps both sizes
        // with 0.8, 4 and 4. Integer division drops the half on odd sizes.
        panel.adjustScaling(
                width > height ? width / 2 : width, width < height ? height / 2 : height,
                bmpList.get(0).getWidth(),
                bmpList.get(0).getHeight(), 0, sx,
                width < height ? 2f : 4f, width > height ? 2f : 4f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panel.onDestroy();
    }
}
